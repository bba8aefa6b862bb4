/*
 * Binds a ranked list of users into rows showing rank, name, score, a circular avatar and team
 * (warband) name and avatar. The user area opens GrMainActivity with user_id and auth_avatar, the
 * relativelayout_bf area opens VideoOpenActivity with the row's video_url, and the team name and
 * avatar open ZdMainActivity. Missing team data falls back to "-" and a placeholder image. Each
 * position is its own view type, so holders are reused only for the position they were first bound
 * to.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.activity.one.VideoOpenActivity;
import com.lin.streetdance.bean.SupperMainChildBean;

import java.util.List;

public class Rqb2Adapter extends RecyclerView.Adapter<Rqb2Adapter.MyViewHolder> {

    /**
     * Host activity used to inflate rows, to own Glide requests and to start the user, team and
     * video screens.
     */
    Activity mContext;
    /**
     * Read by position at bind time and again inside every click handler.
     */
    List<SupperMainChildBean> data;

    public Rqb2Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * A distinct type per position keeps each holder tied to one row, which the row-0 visibility
     * branch relies on.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the rqbadapter2_item layout, which has the video area (relativelayout_bf) and the
        // line_user container. It is inflated without a parent, so the root's XML layout params
        // are not applied.
        View view = View.inflate(mContext, R.layout.rqbadapter2_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {

        // Only the first row shows line1, and it is never hidden again because holders do not
        // change position.
        if (i == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }
        // For example, a rank_num of 7 displays as "NO.7".
        holder.textview_num.setText("NO." + data.get(i).getRank_num());
        holder.textview_name.setText(data.get(i).getName());
        // The fan-count view shows the score here.
        holder.textview_fansNum.setText(data.get(i).getScore());

        // Passes both the user id and the avatar URL to the personal page.
        holder.line_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(mContext, GrMainActivity.class);
                newIntent.putExtra("user_id", data.get(i).getUser_id());
                newIntent.putExtra("auth_avatar", data.get(i).getAuth_avatar());
                mContext.startActivity(newIntent);
            }
        });

        // The getter chain runs inside onClick, so its try catches a missing team at tap time and
        // the tap then does nothing. This id comes from getWarband_info().getId(), while the team
        // avatar's handler passes getWarband_user_info().getWarband_id().
        holder.textview_zd_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent newIntent = new Intent(mContext, ZdMainActivity.class);
                    newIntent.putExtra("warband_id", data.get(i).getWarband_user_info().getWarband_info().getId());
                    mContext.startActivity(newIntent);
                } catch (Exception e) {
                }
            }
        });

        // Opens the video player with this row's video_url.
        holder.relativelayout_bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoOpenActivity.class);
                intent.putExtra("videoUrl", data.get(i).getVideo_url());
                mContext.startActivity(intent);
            }
        });

        //加载图片
        RequestOptions options = RequestOptions.circleCropTransform();

        //小组
        try {
            // The name is set in its own try, apart from the click handler above, so a missing
            // team only changes the text to "-".
            holder.textview_zd_name.setText(data.get(i).getWarband_user_info().getWarband_info().getWarband_name());
        } catch (Exception e) {
            holder.textview_zd_name.setText("-");
        }

        try {
            // If the user avatar load throws, the bundled head image is shown instead.
            Glide.with(mContext).load(data.get(i).getAuth_avatar()).apply(options).into(holder.image1);
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.head).apply(options).into(holder.image1);
        }
        //加载战队图片

        try {
            // A null in the team getter chain throws before into(), so the click listener below is
            // attached only when team data exists.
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
            // Without team data the avatar shows the hengxian image and a no-op listener replaces
            // any earlier one.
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
        // Row count equals the list size.
        return data.size();
    }

    /**
     * Caches the row's child views once per inflated view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        LinearLayout line1;
        TextView textview_name;
        TextView textview_zd_name;
        TextView textview_fansNum;
        TextView textview_num;
        LinearLayout line_user;
        RelativeLayout relativelayout_bf;
        ImageView image_zd;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            line1 = (LinearLayout) itemView.findViewById(R.id.line1);
            textview_name = (TextView) itemView.findViewById(R.id.textview_name);
            textview_zd_name = (TextView) itemView.findViewById(R.id.textview_zd_name);
            textview_fansNum = (TextView) itemView.findViewById(R.id.textview_fansNum);
            textview_num = (TextView) itemView.findViewById(R.id.textview_num);
            line_user = (LinearLayout) itemView.findViewById(R.id.line_user);
            relativelayout_bf = (RelativeLayout) itemView.findViewById(R.id.relativelayout_bf);
            image_zd = (ImageView) itemView.findViewById(R.id.image_zd);
        }
    }
}
