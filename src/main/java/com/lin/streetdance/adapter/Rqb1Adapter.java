/*
 * Binds a ranked list of users into rows showing rank, name, fan count, a circular avatar and the
 * user's team (warband) name and avatar. Taps on the user area open GrMainActivity with the row's
 * user_id and auth_avatar, and taps on the team name or team avatar open ZdMainActivity with the
 * warband_id. When the team info is missing, the getter chain throws and the catch blocks show "-"
 * and a placeholder image with do-nothing tap handlers. Each position gets its own view type, so a
 * holder is reused only for the position it was first bound to.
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

public class Rqb1Adapter extends RecyclerView.Adapter<Rqb1Adapter.MyViewHolder> {

    /**
     * Host activity used as the inflation context, as the Glide request owner and to start detail
     * screens. It must be an Activity because startActivity is called on it without a new-task
     * flag.
     */
    Activity mContext;
    /**
     * Rows are read by position both at bind time and again inside click handlers, so a tap reads
     * whatever the list holds at that index when it happens.
     */
    List<SupperMainChildBean> data;

    public Rqb1Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Returning the position makes every row its own view type, and RecyclerView only reuses
     * holders within a type. This is why the row-0 branch in onBindViewHolder never needs to hide
     * line1 again.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout_* attributes are not applied and the
        // LayoutManager supplies default layout params.
        View view = View.inflate(mContext, R.layout.rqbadapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {

        // Only the first row shows line1. There is no else branch because holders never move to
        // another position (see getItemViewType).
        if (i == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }
        // The rank is prefixed with "NO.", so a rank_num of 3 displays as "NO.3".
        holder.textview_num.setText("NO." + data.get(i).getRank_num());
        holder.textview_name.setText(data.get(i).getName());
        holder.textview_fansNum.setText(data.get(i).getFans_num());

        // The whole user area opens the personal page and passes the avatar URL along with the
        // user id.
        holder.line_gr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(mContext, GrMainActivity.class);
                newIntent.putExtra("user_id", data.get(i).getUser_id());
                newIntent.putExtra("auth_avatar", data.get(i).getAuth_avatar());

                mContext.startActivity(newIntent);
            }
        });
        // The listener is attached before the name text is set. If getWarband_info() is null,
        // setText throws after the listener is already set, and the catch then overwrites it. The
        // listener's own getter chain only runs later, at tap time.
        try {
            //小组
            holder.textview_zd_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newIntent = new Intent(mContext, ZdMainActivity.class);
                    newIntent.putExtra("warband_id", data.get(i).getWarband_user_info().getWarband_id());
                    mContext.startActivity(newIntent);
                }
            });
            holder.textview_zd_name.setText(data.get(i).getWarband_user_info().getWarband_info().getWarband_name());
        } catch (Exception e) {
            // Replaces any listener set in the try, so a row without team info does nothing when
            // its team name is tapped.
            holder.textview_zd_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.textview_zd_name.setText("-");
        }
        // One circle-crop option object is shared by both avatar loads below.
        RequestOptions options = RequestOptions.circleCropTransform();
        try {
            Glide.with(mContext).load(data.get(i).getAuth_avatar()).apply(options).into(holder.image1);
        } catch (Exception e) {
            // Falls back to the bundled head image when the user avatar load throws.
            Glide.with(mContext).load(R.mipmap.head).apply(options).into(holder.image1);
        }
        //加载战队图片

        try {
            // A null anywhere in the getter chain throws NullPointerException before into() runs.
            // The click listener is set only after the load call returns, so it is attached only
            // when the team data exists.
            Glide.with(mContext).load(data.get(i).getWarband_user_info().getWarband_info().getWarband_avatar()).apply(options).into(holder.image_zd);
            holder.image_zd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newIntent = new Intent(mContext, ZdMainActivity.class);
                    newIntent.putExtra("warband_id", data.get(i).getWarband_user_info().getWarband_id());
                    mContext.startActivity(newIntent);
                }
            });
        } catch (Exception e) {
            // Missing team info shows the hengxian image and a no-op listener instead of the team
            // avatar.
            Glide.with(mContext).load(R.mipmap.hengxian).apply(options).into(holder.image_zd);
            holder.image_zd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // One row per list entry, with no header or footer rows.
        return data.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding does not call findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        LinearLayout line1;
        TextView textview_name;
        TextView textview_zd_name;
        TextView textview_fansNum;
        TextView textview_num;
        LinearLayout line_gr;
        ImageView image_zd;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            line1 = (LinearLayout) itemView.findViewById(R.id.line1);
            textview_name = (TextView) itemView.findViewById(R.id.textview_name);
            textview_zd_name = (TextView) itemView.findViewById(R.id.textview_zd_name);
            textview_fansNum = (TextView) itemView.findViewById(R.id.textview_fansNum);
            textview_num = (TextView) itemView.findViewById(R.id.textview_num);
            line_gr = (LinearLayout) itemView.findViewById(R.id.line_gr);
            image_zd = (ImageView) itemView.findViewById(R.id.image_zd);
        }
    }
}
