/*
 * Binds a list of Live_list entries to rows of ssadapter_item. Each row shows dates, a time and a
 * name, an optional VIP icon, a horizontal sponsor list, and at most one of five status panels
 * chosen from status, status_desc and start_status. Tapping a row saves its id in
 * sharedPreferencesLiveID and opens LiveMainActivity with the same id as the "live_id" extra.
 * isItemHeader and getGroupName expose grouping by desc_time, where a new group starts whenever
 * desc_time differs from the previous row's.
 */
package com.lin.streetdance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.adapter.Sc_ZzsAdapter;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Live_list;
import com.lin.streetdance.view.HorizontalListView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    /**
     * Held by reference. getItemCount allows null, but the bind and grouping methods read from it
     * directly.
     */
    private List<Live_list> mList;
    private Context mContext;

    public RecyclerViewAdapter(Context mContext, List<Live_list> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ssadapter_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        viewHolder.line_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent livemainintent = new Intent(mContext, LiveMainActivity.class);
                // The id is read from the list when the row is tapped, not when it is bound.
                livemainintent.putExtra("live_id", mList.get(position).getId());
                // Saved with commit() before startActivity, so the stored live_id is already
                // written when the new activity starts.
                SharedPreferences.Editor editor = MyApplication.sharedPreferencesLiveID.edit();
                // 用putString的方法保存数据
                editor.putString("live_id", mList.get(position).getId());
                // 提交当前数据
                editor.commit();
                mContext.startActivity(livemainintent);
            }
        });


        // Only the exact string "1" shows the VIP icon. Any other value hides it, so a recycled
        // row never keeps a previous icon.
        if (mList.get(position).getVip().equals("1")) {
            viewHolder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_vip.setVisibility(View.GONE);
        }

        viewHolder.text1.setText(mList.get(position).getStart_date());

        viewHolder.text2.setText(mList.get(position).getStart_time());

        viewHolder.text3.setText(mList.get(position).getStart_date());

        viewHolder.text4.setText(mList.get(position).getName());

        // A new sponsor adapter and horizontal layout manager are created on every bind, one per
        // row.
        Sc_ZzsAdapter sczzsAdapter = new Sc_ZzsAdapter(R.layout.scadapterscadapter_item2, mList.get(position).getSponsor_list());
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        //设置一个线性排列器。默认是java LinearLayoutManager.VERTICAL（垂直布局）
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        //setLayoutManager 一维数据
        viewHolder.recyclerview_zzs.setLayoutManager(linearLayoutManager2);
        viewHolder.recyclerview_zzs.setAdapter(sczzsAdapter);

        // All five panels are reset first, so a recycled view never keeps the previous row's
        // panel. When no rule below matches, the row shows no panel.
        viewHolder.relativelayout_1.setVisibility(View.GONE);
        viewHolder.relativelayout_2.setVisibility(View.GONE);
        viewHolder.relativelayout_3.setVisibility(View.GONE);
        viewHolder.relativelayout_4.setVisibility(View.GONE);
        viewHolder.relativelayout_5.setVisibility(View.GONE);
        //未开播
        if (mList.get(position).getStatus().equals("2")) {
            viewHolder.relativelayout_1.setVisibility(View.VISIBLE);
            viewHolder.relativelayout_2.setVisibility(View.GONE);
            viewHolder.relativelayout_3.setVisibility(View.GONE);
            viewHolder.relativelayout_4.setVisibility(View.GONE);
            viewHolder.relativelayout_5.setVisibility(View.GONE);
        }
        //图文直播
        if (mList.get(position).getStatus_desc().equals("图文详情")) {
            if (mList.get(position).getStatus().equals("1") && mList.get(position).getStart_status().equals("1")) {
                //图文直播中
                viewHolder.relativelayout_5.setVisibility(View.VISIBLE);
                viewHolder.relativelayout_1.setVisibility(View.GONE);
                viewHolder.relativelayout_3.setVisibility(View.GONE);
                viewHolder.relativelayout_4.setVisibility(View.GONE);
                viewHolder.relativelayout_2.setVisibility(View.GONE);
            } else if (mList.get(position).getStatus().equals("1") && mList.get(position).getStart_status().equals("2")) {
                //最近战况
                viewHolder.relativelayout_2.setVisibility(View.VISIBLE);
                viewHolder.relativelayout_1.setVisibility(View.GONE);
                viewHolder.relativelayout_3.setVisibility(View.GONE);
                viewHolder.relativelayout_4.setVisibility(View.GONE);
                viewHolder.relativelayout_5.setVisibility(View.GONE);
            }

        }
        //视频直播
        if (mList.get(position).getStatus_desc().equals("视频直播")) {
            if (mList.get(position).getStatus().equals("1") && mList.get(position).getStart_status().equals("1")) {
                //视频直播中
                viewHolder.relativelayout_4.setVisibility(View.VISIBLE);
                viewHolder.relativelayout_1.setVisibility(View.GONE);
                viewHolder.relativelayout_3.setVisibility(View.GONE);
                viewHolder.relativelayout_5.setVisibility(View.GONE);
                viewHolder.relativelayout_2.setVisibility(View.GONE);
            } else if (mList.get(position).getStatus().equals("1") && mList.get(position).getStart_status().equals("2")) {
                //最近战况
                viewHolder.relativelayout_3.setVisibility(View.VISIBLE);
                viewHolder.relativelayout_1.setVisibility(View.GONE);
                viewHolder.relativelayout_2.setVisibility(View.GONE);
                viewHolder.relativelayout_4.setVisibility(View.GONE);
                viewHolder.relativelayout_5.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return (mList == null) ? 0 : mList.size();
    }


    //判断item的类型是不是头部
    public boolean isItemHeader(int position) {
        // Position 0 always starts a group. Example: desc_time values A, A, B give true, false,
        // true. Positions at or past the list size also return true.
        if (position == 0) {
            return true;
        } else {
            if (position < mList.size()) {//最好加个范围判断
                return !mList.get(position - 1).getDesc_time().equals(mList.get(position).getDesc_time());
            } else {
                return true;
            }
        }
    }

    //根据position获取分组名
    public String getGroupName(int position) {
        // Position must be between 0 and size minus 1; there is no range check here.
        return mList.get(position).getDesc_time();
    }

    /**
     * Looks up every child view once per inflated row, so binds reuse the references instead of
     * searching again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text1, text2, text3, text4;
        HorizontalListView listview1;
        RelativeLayout relativelayout_1, relativelayout_2, relativelayout_3, relativelayout_4, relativelayout_5;
        RecyclerView recyclerview_zzs;
        LinearLayout line_main;
        ImageView iv_vip;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            text4 = itemView.findViewById(R.id.text4);
            listview1 = itemView.findViewById(R.id.listview1);
            recyclerview_zzs = itemView.findViewById(R.id.recyclerview_zzs);
            relativelayout_1 = itemView.findViewById(R.id.relativelayout_1);
            relativelayout_2 = itemView.findViewById(R.id.relativelayout_2);
            relativelayout_3 = itemView.findViewById(R.id.relativelayout_3);
            relativelayout_4 = itemView.findViewById(R.id.relativelayout_4);
            relativelayout_5 = itemView.findViewById(R.id.relativelayout_5);
            line_main = itemView.findViewById(R.id.line_main);
        }
    }
}
