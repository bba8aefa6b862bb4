/*
 * Shows saved news items as cards with a rounded cover, title, date with author, comment count and
 * praise count. Tapping a card opens NewsDetailActivity for that item's infor_id. The adapter only
 * reads the list it is given and sends no requests of its own.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.bean.Wdsc1FragmentBean;

import java.util.List;

public class Wdsc1Adapter extends RecyclerView.Adapter<Wdsc1Adapter.MyViewHolder> {

    /**
     * The list is supplied by the caller, and only positions below its size are bound.
     */
    List<Wdsc1FragmentBean> data;
    Activity mContext;

    public Wdsc1Adapter(Activity mContext, List<Wdsc1FragmentBean> data) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card layout is inflated without a parent, so RecyclerView assigns its layout params
        // on attach.
        View view = View.inflate(mContext, R.layout.wdsc1adapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The cover gets 16 px rounded corners.
        RoundedCorners roundedCorners = new RoundedCorners(16);
        // Both the disk and memory caches are disabled, so every bind downloads and decodes the
        // cover again, including when scrolling back to a card.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mContext)
                .asBitmap()
                .load(data.get(position).getImg())
                .apply(requestOptions)
                .into(holder.image1);


        holder.textview1.setText(data.get(position).getTitle()); //标题
        // The comment and praise counts go straight into textview3 and textview4.
        holder.textview3.setText(data.get(position).getComment_num());
        holder.textview4.setText(data.get(position).getPraised_num());
        // The creation date and author share one label, separated by a single space. For example,
        // "2 days" and "Ann" become "2 days Ann".
        holder.textview2.setText(data.get(position).getCreated_at() + " " + data.get(position).getAuthor());

        // The listener captures the bind-time position and reads the item's id only when tapped.
        holder.relativelayout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                // The item's infor_id is passed under the plain "id" extra.
                intent.putExtra("id", data.get(position).getInfor_id());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image1;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        RelativeLayout relativelayout_main;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            textview3 = (TextView) itemView.findViewById(R.id.textview3);
            textview4 = (TextView) itemView.findViewById(R.id.textview4);

            relativelayout_main = (RelativeLayout) itemView.findViewById(R.id.relativelayout_main);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only ever
        // rebound to the same index.
        return position;
    }
}
