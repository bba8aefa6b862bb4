/*
 * Shows SyhzActivityBean entries as rows with name, phone number and review status, and opens
 * SyhzDetailActivity for the tapped row, passing its id and status.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.SyhzDetailActivity;
import com.lin.streetdance.bean.SyhzActivityBean;

import java.util.List;

public class SyhzAdapter extends RecyclerView.Adapter<SyhzAdapter.MyViewHolder> {
    Activity mContext;
    List<SyhzActivityBean> data;

    public SyhzAdapter(Activity mContext,List<SyhzActivityBean> data){
        this.mContext=mContext;
        this.data=data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // Inflated without a parent, so the inflater does not apply the layout_ params of the
        // item's root view.
        View view = View.inflate(mContext, R.layout.syhzadapter_item, null);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.textview1.setText("姓名： "+data.get(position).getName());
        holder.textview2.setText("手机号："+data.get(position).getTel());
        // Status "0" shows pending review, "1" approved and "2" failed; any other value leaves the
        // text the layout set.
        if(data.get(position).getStatus().equals("0")){
            holder.textview3.setText("待审核");
        }else if(data.get(position).getStatus().equals("1")){
            holder.textview3.setText("审核通过");
        }else if(data.get(position).getStatus().equals("2")){
            holder.textview3.setText("审核失败");
        }
        holder.relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SyhzDetailActivity.class);
                // "id" and "status" are the keys SyhzDetailActivity must read to get the tapped
                // row's values.
                intent.putExtra("id",data.get(position).getId());
                intent.putExtra("status",data.get(position).getStatus());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView keeps a separate
     * pool per position and a holder is only reused for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        //每个条目使用各自的position作为viewType
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  textview1,textview2,textview3;
        RelativeLayout relativelayout_1;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            textview3 = (TextView) itemView.findViewById(R.id.textview3);
            relativelayout_1 = (RelativeLayout)itemView.findViewById(R.id.relativelayout_1);
        }
    }


}
