/*
 * Draws a row of size indicator items, each holding two images, where only the item at index gdxb
 * shows image1 and every other item shows image2. The index and the count are set once in the
 * constructor and nothing here changes them.
 */
package com.lin.streetdance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.R;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {
    /**
     * Index of the highlighted item; a value outside 0 to size-1 leaves every item on image2.
     */
    int gdxb;
    private LayoutInflater mInflater;
    int size;
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image1,image2;

        public ViewHolder(View view) {
            super(view);
        }
    }
    public BannerAdapter(Context context,int gdxb,int size) {
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
        }
        this.gdxb=gdxb;
        this.size=size;
    }
    @Override
    public int getItemCount() {
        // The count comes from size alone, not from any data list.
        return size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.banneradapter_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.image1 = view.findViewById(R.id.image1);
        holder.image2 = view.findViewById(R.id.image2);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both visibilities are set in each branch because holders are reused; with gdxb 2 and
        // size 4, positions 0, 1 and 3 show image2 and position 2 shows image1.
        if (gdxb==position){
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.GONE);
        }else {
            holder.image2.setVisibility(View.VISIBLE);
            holder.image1.setVisibility(View.GONE);
        }
    }
}
