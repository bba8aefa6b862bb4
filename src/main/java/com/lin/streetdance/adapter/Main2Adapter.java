/*
 * Binds a ranked list of teams in a RecyclerView. Each row shows its rank, team name, fan count,
 * team avatar and sponsor avatar. Tapping the name or the team avatar opens the team page with the
 * row's id. Tapping the row opens the sponsor page only when sponsor info and its show flag are
 * present and show is not "0". All binding after the divider step sits in one try block, so an
 * exception stops the rest of that row's setup without notice.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.activity.one.ZzxDetalisActivity;
import com.lin.streetdance.bean.SupperMainChildBean;

import java.util.List;

/**
 * 主页面列表adapter
 */
public class Main2Adapter extends RecyclerView.Adapter<Main2Adapter.MyViewHolder> {
    List<SupperMainChildBean> data;
    Activity mContext;

    public Main2Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.main2adapter_item, null);
        MyViewHolder n = new MyViewHolder(view);
        return n;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The divider is only ever made visible. Per-position view types keep the holder for row 0
        // from being reused by other rows.
        if (position == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }
        // Any exception in the steps below, such as a null sponsor avatar, skips everything after
        // it for this row.
        try {
            holder.textview1.setText("NO." + (position + 1));
            holder.textview2.setText(data.get(position).getWarband_name());//战队名字
            holder.textview3.setText(data.get(position).getFans_num());//粉丝数量
            holder.textview2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent mintent = new Intent(mContext, ZdMainActivity.class);
                    mintent.putExtra("warband_id", data.get(position).getId());
                    mContext.startActivity(mintent);
                }
            });
            holder.relativelayout_2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A row without sponsor info or a show flag does nothing when tapped.
                    if (data.get(position).getSponsor_info() != null && data.get(position).getSponsor_info().getShow() != null) {

                        // A show value of "0" means the sponsor page is turned off and only a
                        // toast appears. Any other value opens it with the sponsor's id, name and
                        // avatar.
                        if (data.get(position).getSponsor_info().getShow().equals("0")) {
                            Toast.makeText(mContext, "赞助商主页未开启", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent mintent = new Intent(mContext, ZzxDetalisActivity.class);
                            mintent.putExtra("id", data.get(position).getSponsor_info().getId());
                            mintent.putExtra("sponsor_name", data.get(position).getSponsor_info().getSponsor_name());
                            mintent.putExtra("sponsor_avatar", data.get(position).getSponsor_info().getSponsor_avatar());
                            mContext.startActivity(mintent);
                        }
                    }
                }
            });
            RequestOptions options = RequestOptions.circleCropTransform();
            // If starting the team avatar load throws, the placeholder is shown and the avatar
            // gets no tap action.
            try {
                Glide.with(mContext).load(data.get(position).getWarband_avatar()).apply(options).into(holder.image1);
                holder.image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mintent = new Intent(mContext, ZdMainActivity.class);
                        mintent.putExtra("warband_id", data.get(position).getId());
                        mContext.startActivity(mintent);
                    }
                });

            } catch (Exception e) {
                Glide.with(mContext).load(R.mipmap.hengxian).apply(options).into(holder.image1);
            }

            // The placeholder is loaded first, so rows without a sponsor or with an empty sponsor
            // avatar keep it. A later load into the same view replaces it.
            Glide.with(mContext).load(R.mipmap.hengxian).apply(options).into(holder.image2);
            if (data.get(position).getSponsor_info() != null) {
                // A null sponsor avatar string throws here, ending this row's binding in the outer
                // catch.
                if (data.get(position).getSponsor_info().getSponsor_avatar().length() > 0) {
                    Glide.with(mContext).load(data.get(position).getSponsor_info().getSponsor_avatar()).apply(options).into(holder.image2);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returning the position makes every row its own view type, so holders are never shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1, image2;
        TextView textview1, textview2, textview3;
        RelativeLayout relativelayout_2;
        LinearLayout line1;

        public MyViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            image2 = (ImageView) view.findViewById(R.id.image2);
            line1 = (LinearLayout) view.findViewById(R.id.line1);
            textview1 = (TextView) view.findViewById(R.id.textview1);
            textview2 = (TextView) view.findViewById(R.id.textview2);
            textview3 = (TextView) view.findViewById(R.id.textview3);
            relativelayout_2 = (RelativeLayout) view.findViewById(R.id.relativelayout_2);

        }
    }
}
