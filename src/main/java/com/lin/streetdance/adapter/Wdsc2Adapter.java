/*
 * Shows a fixed list of three cards, each loading the same hard-coded web image into its
 * ImageView. RecyclerView takes the size from getItemCount, inflates one item layout per view type
 * in onCreateViewHolder, and starts a Glide load into the holder's image in onBindViewHolder. No
 * list data is held, so every position looks the same.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;

public class Wdsc2Adapter extends RecyclerView.Adapter<Wdsc2Adapter.MyViewHolder>{

    Activity mContext;

    public Wdsc2Adapter(Activity context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.wdsc2adapter_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Corners are rounded by 16 pixels, and both the disk and memory caches are skipped, so
        // each bind downloads the image again instead of reusing a cached copy.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mContext).asBitmap()
                .load("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2314813076,2463130179&fm=26&gp=0.jpg")
                .apply(requestOptions)
                .into(holder.image1);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position){
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
        }
    }

}
