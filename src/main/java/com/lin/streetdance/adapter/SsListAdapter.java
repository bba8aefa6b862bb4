/*
 * Adapter that shows one sponsor logo per list item, loaded by Glide from the item's avatar. Each
 * bind attaches a click listener for that item. The listener opens ShouYeWebActivity with the
 * item's redirect as "url" and a fixed title, and does nothing if the redirect is null or empty. A
 * null list counts as empty.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.bean.sponsor;

import java.util.List;

/**
 * 搜索结果里赛事的赞助商: one logo per sponsor. A tap opens its redirect link, when it has one,
 * in ShouYeWebActivity (as Sc_ZzsAdapter does).
 */
public class SsListAdapter extends RecyclerView.Adapter<SsListAdapter.MyViewHolder> {
    List<sponsor> data;
    Activity mContext;

    public SsListAdapter(Activity mContext, List<sponsor> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means attributes on the layout's root that need a parent,
        // such as layout_width and layout_height, are not applied.
        View view = View.inflate(mContext, R.layout.scadapterscadapter_item2, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The final item is captured by the listener below. When a holder is recycled, its next
        // bind replaces the listener with one for the new item.
        final sponsor item = data.get(position);
        Glide.with(mContext).load(item.getSponsor_avatar()).into(holder.image1);
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redirect is checked at tap time, so an item without a link can still be
                // tapped but opens nothing.
                if (item.getRedirect() != null && item.getRedirect().length() > 0) {
                    Intent intent = new Intent(mContext, ShouYeWebActivity.class);
                    intent.putExtra("url", item.getRedirect());
                    intent.putExtra("title", "赞助商");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
        }
    }
}
