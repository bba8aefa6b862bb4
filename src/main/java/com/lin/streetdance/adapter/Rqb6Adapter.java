/*
 * Fills a ranking RecyclerView from a list of SupperMainChildBean entries, one row per entry,
 * showing a 1-based rank, the entry name, a nested user name and a fan count. Tapping the name or
 * the round avatar opens LiveMainActivity for the entry's live_id, saving that id to
 * MyApplication.sharedPreferencesLiveID first, or shows a toast when the id is empty. The avatar
 * comes from the entry's logo through Glide with a circle crop, and a local image replaces it when
 * the logo is empty or reading it throws.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.SupperMainChildBean;

import java.util.List;

/**
 * 排行榜的适配器
 */
public class Rqb6Adapter extends RecyclerView.Adapter<Rqb6Adapter.MyViewHolder> {

    /**
     * Rows are read from this list by index at bind time and again at click time; it is the
     * caller's own list, not a copy, so the caller must notify the adapter after changing it.
     */
    List<SupperMainChildBean> data;
    /**
     * Used to inflate rows and as the context for Glide requests, toasts and started activities.
     */
    Activity mContext;

    public Rqb6Adapter(Activity context, List<SupperMainChildBean> data) {

        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        //加载item布局
        final View view = View.inflate(mContext, R.layout.rqb6adapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Only position 0 shows line1. Because getItemViewType gives each position its own type, a
        // holder is only rebound at the same position, so this VISIBLE never shows up on another
        // row.
        if (position == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }
        // Rank is position plus one: position 0 shows NO.1, position 9 shows NO.10.
        holder.textview1.setText("NO." + (position + 1));
        holder.textview2.setText(data.get(position).getName());
        // A null nested name shows two spaces instead, so the row's earlier text is still
        // replaced.
        holder.textview3.setText(data.get(position).getAuthen_user_name().getName() != null ? data.get(position).getAuthen_user_name().getName() : "  ");
        holder.textview4.setText(data.get(position).getFans_num());

        holder.textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Uses the position captured at bind time; an empty live_id shows the toast and
                // starts nothing.
                if (data.get(position).getLive_id().length() > 0) {
                    Intent intent = new Intent(mContext, LiveMainActivity.class);
                    intent.putExtra("live_id", data.get(position).getLive_id());
                    //存储live_id
                    SharedPreferences.Editor editor = MyApplication.sharedPreferencesLiveID.edit();
                    // commit() writes synchronously, so the live_id is already saved when
                    // startActivity runs below.
                    editor.putString("live_id", data.get(position).getLive_id());
                    editor.commit();

                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,"没有找到赛事信息",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Same action as the name click, so the avatar and the name both lead to the same live
        // screen.
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (data.get(position).getLive_id().length() > 0) {
                    Intent intent = new Intent(mContext, LiveMainActivity.class);
                    intent.putExtra("live_id", data.get(position).getLive_id());
                    //存储live_id
                    SharedPreferences.Editor editor = MyApplication.sharedPreferencesLiveID.edit();
                    editor.putString("live_id", data.get(position).getLive_id());
                    editor.commit();

                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,"没有找到赛事信息",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //加载头像到控件，图片遮罩
        RequestOptions options = RequestOptions.circleCropTransform();
        //加载头像，进行异常捕获
        try {
            // An empty logo loads the local image; if reading the logo throws, for instance
            // length() on a null logo, the catch loads the same image.
            if (data.get(position).getLogo().length() > 0) {
                Glide.with(mContext)
                        .load(data.get(position).getLogo())
                        .apply(options)
                        .into(holder.image1);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.hengxian)
                        .apply(options)
                        .into(holder.image1);
            }
        } catch (Exception ex) {
            Glide.with(mContext)
                    .load(R.mipmap.hengxian)
                    .apply(options)
                    .into(holder.image1);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returning the position makes every row its own view type, so n rows give n types and a
     * holder is only reused for its own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        LinearLayout line1;
        TextView textview1, textview2, textview3,textview4;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            image1 = itemView.findViewById(R.id.image1);
            line1 = itemView.findViewById(R.id.line1);
            textview1 = itemView.findViewById(R.id.textview1);
            textview2 = itemView.findViewById(R.id.textview2);
            textview3 = itemView.findViewById(R.id.textview3);
            textview4 = itemView.findViewById(R.id.textview4);

        }
    }
}
