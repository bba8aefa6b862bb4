/*
 * Fills a ranking RecyclerView from SupperMainChildBean entries, each row showing a 1-based rank,
 * a name, the entry's guest grade, a round avatar, and the warband name and warband image of the
 * entry. The name and avatar open GrMainActivity with the entry's user_id; the warband name and
 * image open ZdMainActivity with the warband id. Each part sits in its own try block, so a failure
 * in one falls back locally: a local picture for the avatar or warband image, a dash for the
 * warband name.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.bean.SupperMainChildBean;

import java.util.List;

/**
 * 排行榜界面的适配器
 */
public class Rqb8Adapter extends RecyclerView.Adapter<Rqb8Adapter.MyViewHolder> {

    /**
     * The caller's list; every bind and every click reads its entry from it by position.
     */
    List<SupperMainChildBean> data;
    Activity mContext;
    //给它传递一些数据以及上下文
    public Rqb8Adapter(Activity context, List<SupperMainChildBean> data){

        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        //加载item布局
        final View view = View.inflate(mContext, R.layout.rqb8adapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Only the first row shows line1; because the view type equals the position, this holder
        // stays with position 0.
        if (position==0){
            holder.line1.setVisibility(View.VISIBLE);
        }
        // Rank is position plus one: position 2 shows NO.3.
        holder.textview1.setText("NO." + (position+1));
        holder.textview2.setText(data.get(position).getName());
        // Differs from the sibling ranking adapter only in this field: the fourth text shows the
        // guest grade.
        holder.textview4.setText(data.get(position).getGuest_grade());

        //点击事件
        holder.textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Intent intent = new Intent(mContext, GrMainActivity.class);

                // Reads user_id from the list at click time with the position captured when the
                // row was bound.
                intent.putExtra("user_id",data.get(position).getUser_id());

                mContext.startActivity(intent);

            }
        });
        //加载头像到控件，图片遮罩
        RequestOptions options = RequestOptions.circleCropTransform();
        //加载头像，进行异常捕获
        try {

            Glide.with(mContext).
                    load(data.get(position).getAuth_avatar()).
                    apply(options).
                    into(holder.image1);

            // Reached only when the avatar request did not throw; otherwise the catch shows the
            // placeholder and no avatar listener is set in this bind.
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    Intent intent = new Intent(mContext, GrMainActivity.class);

                    intent.putExtra("user_id",data.get(position).getUser_id());

                    mContext.startActivity(intent);
                }
            });
        }catch (Exception ex){
            Glide.with(mContext).
                    load(R.mipmap.hengxian).
                    apply(options).
                    into(holder.image1);
        }

        //第二步，战队名显示
        try {
            // Throws when the entry has no warband info, in which case the catch shows a dash and
            // the name gets no listener here.
            holder.textview3.setText(data.get(position).getWarband_user_info().getWarband_info().getWarband_name());

            holder.textview3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    Intent intent = new Intent(mContext,ZdMainActivity.class);
                    intent.putExtra("warband_id",data.get(position).getWarband_user_info().getWarband_id());
                    mContext.startActivity(intent);
                }
            });
        }catch (Exception ex){
            holder.textview3.setText("-");
        }

        //第三步，战队图片获取并展示
        try {
            Glide.with(mContext)
                    .load(data.get(position).getWarband_user_info().getWarband_info().getWarband_avatar())
                    .apply(options)
                    .into(holder.image_zd);

            // Same destination as tapping the warband name.
            holder.image_zd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    Intent intent = new Intent(mContext,ZdMainActivity.class);
                    intent.putExtra("warband_id",data.get(position).getWarband_user_info().getWarband_id());
                    mContext.startActivity(intent);
                }
            });
        }catch (Exception ex){
            Glide.with(mContext)
                    .load(R.mipmap.hengxian)
                    .apply(options)
                    .into(holder.image_zd);
            // An empty listener overrides any earlier one, so the placeholder image does nothing
            // when tapped.
            holder.image_zd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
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
        // One view type per position, so holders are never moved between ranks.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView image1,image_zd;
        LinearLayout line1;
        TextView textview1,textview2,textview3,textview4;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            image1=itemView.findViewById(R.id.image1);
            line1=itemView.findViewById(R.id.line1);
            textview1=itemView.findViewById(R.id.textview1);
            textview2=itemView.findViewById(R.id.textview2);
            textview3=itemView.findViewById(R.id.textview3);
            image_zd=itemView.findViewById(R.id.image_zd);
            textview4=itemView.findViewById(R.id.textview4);
        }
    }
}
