/*
 * Binds a ranked list of users in a RecyclerView. Each row shows its rank, name, fan count, the
 * user's circle avatar and the avatar of the user's team. Tapping the name or the row opens the
 * user's page with user_id, and the row tap also passes the avatar. Tapping the team avatar opens
 * the team page. Missing team data falls back to a placeholder image and leaves that tap unset.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.bean.SupperMainChildBean;

import java.util.List;

/**
 * 主页面列表adapter
 */
public class Main1Adapter extends RecyclerView.Adapter<Main1Adapter.MyViewHolder>  {
    /**
     * The adapter reads rows by position straight from this list, so changes to it must be
     * followed by a notify call.
     */
    List<SupperMainChildBean> data;
    Activity mContext;

    public Main1Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the item root's XML layout attributes have no
        // parent to apply to.
        View view = View.inflate(mContext, R.layout.main1adapter_item, null);
        MyViewHolder n = new MyViewHolder(view);
        return n;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // The divider is only ever made visible here, never hidden. This holds because each
        // position has its own view type, so the holder for row 0 is never reused for another row.
        if (position == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }
        // The rank comes from the position: position 0 shows "NO.1".
        holder.textview1.setText("NO." + (position + 1));
        holder.textview2.setText(data.get(position).getName());
        holder.textview3.setText(data.get(position).getFans_num());
        // Listeners capture the bind-time position and read data at click time, so the list must
        // still hold that index when the row is tapped.
        holder.textview2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent mintent = new Intent(mContext, GrMainActivity.class);
                mintent.putExtra("user_id", data.get(position).getUser_id());
                mContext.startActivity(mintent);
            }
        });
        holder.relativelayout_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent mintent = new Intent(mContext, GrMainActivity.class);
                mintent.putExtra("user_id", data.get(position).getUser_id());
                mintent.putExtra("auth_avatar", data.get(position).getAuth_avatar());
                mContext.startActivity(mintent);
            }
        });

        RequestOptions options = RequestOptions.circleCropTransform();
        // Any exception while starting the avatar load swaps in the placeholder image.
        try {
            Glide.with(mContext).load(data.get(position).getAuth_avatar()).apply(options).into(holder.image1);
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.hengxian).apply(options).into(holder.image1);
        }
        // The team avatar is read through a chain of nested objects. A null at any link throws
        // before the click listener is set, so the catch loads the placeholder and the image gets
        // no tap action.
        try {
            Glide.with(mContext).load(data.get(position).getWarband_user_info().getWarband_info().getWarband_avatar()).apply(options).into(holder.image2);
            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mintent = new Intent(mContext, ZdMainActivity.class);
                    mintent.putExtra("warband_id", data.get(position).getWarband_user_info().getWarband_id());
                    mContext.startActivity(mintent);
                }
            });
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.hengxian).apply(options).into(holder.image2);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1, image2;
        TextView textview1, textview2, textview3;
        RelativeLayout relativelayout_1;
        LinearLayout line1;

        public MyViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            image2 = (ImageView) view.findViewById(R.id.image2);
            line1 = (LinearLayout) view.findViewById(R.id.line1);
            textview1 = (TextView) view.findViewById(R.id.textview1);
            textview2 = (TextView) view.findViewById(R.id.textview2);
            textview3 = (TextView) view.findViewById(R.id.textview3);
            relativelayout_1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);


        }
    }
}
