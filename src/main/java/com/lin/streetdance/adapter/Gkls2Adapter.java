/*
 * Fills a fixed three-row list using the gkls1adapter_item layout, binding only image1 to the same
 * remote image on every row, with rounded corners and no caching. The other views in that layout
 * keep whatever the layout itself defines, and rows have no click handling.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;

public class Gkls2Adapter extends RecyclerView.Adapter<Gkls2Adapter.MyViewHolder> {
    Activity mContext;

    public Gkls2Adapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(mContext, R.layout.gkls1adapter_item, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        RoundedCorners rounded= new RoundedCorners(16);
        RequestOptions options1 = new RequestOptions().transforms(rounded).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // The URL is constant, so all three rows show one picture, downloaded again on each bind
        // because both caches are skipped.
        Glide.with(mContext).asBitmap().load("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2314813076,2463130179&fm=26&gp=0.jpg").apply(options1).into(myViewHolder.image1);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on any data.
        return 3;
    }
    @Override
    public int getItemViewType(int position) {
        // View type equals position, as in Gkls1Adapter, so holders are not shared between rows.
        return position;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1=itemView.findViewById(R.id.image1);
        }
    }
}
