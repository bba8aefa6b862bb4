/*
 * Shows team join applications read-only, each row with a round-cropped avatar, name, fan count
 * and description. It inflates the same row layout as Zdsq1FragmentAdapter but binds no click
 * handlers and never changes line1's visibility. Those parts therefore appear as the layout file
 * defines them.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.ZdsqActivityBean;

import java.util.List;

/**
 * 战队申请列表适配器（仅展示）
 */

public class Zdsq2FragmentAdapter extends RecyclerView.Adapter<Zdsq2FragmentAdapter.MyViewHolder> {

    /**
     * Used only as the context for inflating rows and for Glide.
     */
    Activity mContext;//上下文
    List<ZdsqActivityBean> data;
    public Zdsq2FragmentAdapter(Activity context, List<ZdsqActivityBean> data){
        this.mContext  = context;
        this.data = data;
    }
    @NonNull
    @Override
    //执行onCreateViewHolder方法
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //一个布局对象
        View view = View.inflate(mContext, R.layout.zdsq1fragmentadapter_item,null);
        return new MyViewHolder(view);
    }

    @Override
    //执行onBindViewHolder方法
    public void onBindViewHolder(@NonNull final MyViewHolder holder,final int position) {
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(mContext).load(data.get(position).getAvatar()).apply(requestOptions).into(holder.image1);
        holder.textview1.setText(data.get(position).getBase64_name());
        // The text is the fan count with 粉丝 and two trailing spaces, so 5 shows as "5粉丝  ".
        holder.textview2.setText(data.get(position).getFans_num() + "粉丝  ");
        holder.textview3.setText(data.get(position).getDesc());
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
        TextView textview1,textview2,textview3;
        LinearLayout line1;

        public MyViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            textview1 = (TextView) view.findViewById(R.id.textview1);
            textview2 = (TextView) view.findViewById(R.id.textview2);
            textview3 = (TextView) view.findViewById(R.id.textview3);
            line1 = (LinearLayout) view.findViewById(R.id.line1);
        }
    }
    @Override
    //返回position
    public int getItemViewType(int position) {
        // The position as view type keeps each row's holder in its own recycled-pool slot.
        return position;
    }
}
