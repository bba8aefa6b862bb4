/*
 * Binds a ranked list of teams (warbands), where each list entry is itself a team. Each row shows
 * rank, member count, fan count, team name and a circular team avatar. Both the row container and
 * the avatar open ZdMainActivity with the entry's id as warband_id. Each position uses its own
 * view type, so a holder is reused only for the position it was first bound to.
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
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.bean.SupperMainChildBean;

import java.util.List;

public class Rqb3Adapter extends RecyclerView.Adapter<Rqb3Adapter.MyViewHolder> {

    /**
     * Host activity used to inflate rows, to own Glide requests and to start the team page.
     */
    Activity mContext;
    /**
     * Team entries, read by index at bind time and again when a row is tapped.
     */
    List<SupperMainChildBean> data;

    public Rqb3Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders never carry row-0 state into another row.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are dropped and the
        // LayoutManager's defaults apply.
        View view = View.inflate(mContext, R.layout.rqbadapter3_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {

        // Only the first row reveals line1. No reset is needed because the holder stays with
        // position 0.
        if (i == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }
        holder.textview_num.setText("NO." + data.get(i).getRank_num());
        // The member count is appended to a fixed label, so a people_num of 12 becomes "战队成员：12".
        holder.textview_zdcy.setText("战队成员：" + data.get(i).getPeople_num());
        holder.textview_fansNum.setText(data.get(i).getFans_num());
        holder.textview_zd_name.setText(data.get(i).getWarband_name());
        //加载图片
        RequestOptions options = RequestOptions.circleCropTransform();

        //加载第一张图片
        try {
            // Shows the team avatar, or the bundled head image if the load call throws.
            Glide.with(mContext).load(data.get(i).getWarband_avatar()).apply(options).into(holder.image1);
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.head).apply(options).into(holder.image1);
        }
        // The row and the avatar both pass the entry's own id, not a nested warband id, as
        // warband_id.
        holder.line_zd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(mContext, ZdMainActivity.class);
                newIntent.putExtra("warband_id", data.get(i).getId());
                mContext.startActivity(newIntent);
            }
        });
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(mContext, ZdMainActivity.class);
                newIntent.putExtra("warband_id", data.get(i).getId());
                mContext.startActivity(newIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per team entry.
        return data.size();
    }

    /**
     * Holds the child views found once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        LinearLayout line1;
        TextView textview_zdcy;
        TextView textview_zd_name;
        TextView textview_fansNum;
        TextView textview_num;
        LinearLayout line_zd;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            line1 = (LinearLayout) itemView.findViewById(R.id.line1);
            textview_zdcy = (TextView) itemView.findViewById(R.id.textview_zdcy);
            textview_zd_name = (TextView) itemView.findViewById(R.id.textview_zd_name);
            textview_fansNum = (TextView) itemView.findViewById(R.id.textview_fansNum);
            textview_num = (TextView) itemView.findViewById(R.id.textview_num);
            line_zd = (LinearLayout) itemView.findViewById(R.id.line_zd);
        }
    }
}
