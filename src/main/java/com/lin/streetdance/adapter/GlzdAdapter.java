/*
 * Shows group members, where two marker entries act as buttons: an entry whose nick name is 加
 * opens YqcyActivity and one whose nick name is 减 opens TccyActivity, each receiving the
 * warband_id extra copied from the hosting activity's own intent. Every other entry shows the
 * member's avatar and nick name and opens GrMainActivity for that user.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.activity.five.TccyActivity;
import com.lin.streetdance.activity.five.YqcyActivity;
import com.lin.streetdance.bean.GlzdActivityBean;

import java.util.List;

public class GlzdAdapter extends RecyclerView.Adapter<GlzdAdapter.MyViewHolder> {
    List<GlzdActivityBean> data;
    /**
     * Must be the Activity whose launching intent carries warband_id, since the marker buttons
     * read it from getIntent().
     */
    Activity mContext;

    public GlzdAdapter(Activity mContext,List<GlzdActivityBean> data) {
        this.data=data;
        this.mContext=mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(mContext, R.layout.glzdadapter_item, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // The nick name must be non-null, since equals is called on it before any branch is
        // chosen.
        if (data.get(position).getNick_name().equals("加")) {
            // Marker icons are set as the view background rather than loaded as the image, and the
            // name label is hidden.
            myViewHolder.image1.setBackgroundResource(R.mipmap.jia_bian);
            myViewHolder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, YqcyActivity.class);
                    // Passes the host's warband_id through unchanged; if the host intent lacks it,
                    // the extra is null.
                    intent.putExtra("warband_id",mContext.getIntent().getStringExtra("warband_id"));
                    mContext.startActivity(intent);
                }
            });
            myViewHolder.textview1.setVisibility(View.GONE);
        }else if (data.get(position).getNick_name().equals("减")){
            myViewHolder.image1.setBackgroundResource(R.mipmap.jian_bian);
            myViewHolder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, TccyActivity.class);
                    intent.putExtra("warband_id",mContext.getIntent().getStringExtra("warband_id"));
                    mContext.startActivity(intent);
                }
            });
            myViewHolder.textview1.setVisibility(View.GONE);
        }else {
            RoundedCorners rounded= new RoundedCorners(16);
            RequestOptions options1 = new RequestOptions().transforms(rounded).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
            // The avatar uses rounded corners with full disk and memory caching, as in
            // GklsVideoAdapter.
            Glide.with(mContext).asBitmap().load(data.get(position).getAvatar()).apply(options1).into(myViewHolder.image1);
            myViewHolder.textview1.setText(data.get(position).getNick_name());
            myViewHolder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, GrMainActivity.class);
                    intent.putExtra("user_id",data.get(position).getUser_id());
                    intent.putExtra("auth_avatar",data.get(position).getAvatar());
                    mContext.startActivity(intent);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Per-position view types mean a holder bound as a marker is never rebound for a member at
        // another position, so the hidden label and marker background stay in their own rows.
        return position;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        TextView textview1;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1=itemView.findViewById(R.id.image1);
            textview1=itemView.findViewById(R.id.textview1);
        }
    }
}
