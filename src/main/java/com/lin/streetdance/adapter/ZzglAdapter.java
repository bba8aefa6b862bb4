/*
 * Lists sponsorship entries with the sponsor's round avatar, name, company and a description, and
 * opens XgzzActivity for an entry when its row is tapped. The tap packs three things into the new
 * intent: the entry's id, the whole entry object and the warband_id taken from the hosting
 * activity's own intent. That activity gets the team id without this adapter storing it.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.XgzzActivity;
import com.lin.streetdance.bean.ZzglActivityBean;

import java.util.List;

/**
 * 赞助管理页面适配器
 */

public class ZzglAdapter extends RecyclerView.Adapter<ZzglAdapter.MyViewHolder> {

    /**
     * An Activity so the click handler can read its launch intent for warband_id.
     */
    Activity mContext;//上下文
    List<ZzglActivityBean> data;
    public ZzglAdapter(Activity context, List<ZzglActivityBean> data){
        this.mContext  = context;
        this.data = data;
    }
    @NonNull
    @Override
    //执行onCreateViewHolder方法
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //一个布局对象
        View view = View.inflate(mContext, R.layout.zzgladapter_item,null);
        return new MyViewHolder(view);
    }

    @Override
    //执行onBindViewHolder方法
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(mContext).load(data.get(position).getSponsor_avatar()).apply(requestOptions).into(holder.image1);
        holder.relativelayout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from data when the row is tapped, using the position captured at
                // bind.
                Intent intent = new Intent(mContext,XgzzActivity.class);
                intent.putExtra("id",data.get(position).getId());
                // Passing the bean itself through putExtra requires ZzglActivityBean to be
                // Serializable or Parcelable.
                intent.putExtra("bean",data.get(position));
                // getStringExtra returns null when the hosting activity was started without
                // warband_id, and that null is passed on.
                intent.putExtra("warband_id",mContext.getIntent().getStringExtra("warband_id"));
                mContext.startActivity(intent);
            }
        });
        holder.textview_sh.setText(data.get(position).getDesc());
        holder.textview1.setText(data.get(position).getSponsor_name());
        // The company is prefixed with the label 所属公司：, so company "X" shows as "所属公司：X".
        holder.textview2.setText("所属公司：" + data.get(position).getCompany());
    }

    @Override
    //返回条目数
    public int getItemCount() {
        // data must not be null, and an empty list shows no rows.
        return data.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        //一个内部类
        ImageView image1;
        TextView textview_sh;
        TextView textview1, textview2;
        RelativeLayout relativelayout_main;


        public MyViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            textview_sh = (TextView) view.findViewById(R.id.textview_sh);
            textview1 = (TextView) view.findViewById(R.id.textview1);
            textview2 = (TextView) view.findViewById(R.id.textview2);
            relativelayout_main = (RelativeLayout) view.findViewById(R.id.relativelayout_main);
        }
    }
    @Override
    //返回position
    public int getItemViewType(int position) {
        // Each position is its own view type, so recycled holders are never moved between
        // positions.
        return position;
    }

}
