/*
 * Binds a ranked list of live events. Each row shows its position-based rank, name, the organizer
 * name, watch count and a circular logo. Tapping the name or the logo checks live_id: a non-empty
 * id is saved under "live_id" in MyApplication.sharedPreferencesLiveID and passed to
 * LiveMainActivity, and an empty id shows a short toast instead. Each position is its own view
 * type, so holders are reused only for the same position.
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

public class Rqb5Adapter extends RecyclerView.Adapter<Rqb5Adapter.MyViewHolder> {

    /**
     * Host activity used to inflate rows, show toasts, own Glide requests and start the live
     * screen.
     */
    Activity mContext;
    /**
     * Event entries, read by index at bind time and again inside the click handlers.
     */
    List<SupperMainChildBean> data;

    public Rqb5Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // A separate type per position keeps row-0 visibility from leaking into other rows.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        View view = View.inflate(mContext, R.layout.rqb5adapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {

        // Only the first row shows line1_new, and the holder is never rebound to another position.
        if(i == 0){
            holder.line1_new.setVisibility(View.VISIBLE);
        }
        // The rank comes from the list position, not from a rank field, so index 0 displays "NO.1"
        // and index 4 displays "NO.5".
        holder.textview1.setText("NO." + (i+1));
        holder.textview2.setText(data.get(i).getName());
        // When the organizer name is null, two spaces are shown so the view keeps its line height
        // instead of collapsing to empty text.
        holder.textview3.setText(data.get(i).getAuthen_user_name().getName()!=null?data.get(i).getAuthen_user_name().getName():"  ");
        holder.textview4.setText(data.get(i).getWatch_num());

        holder.textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty live_id is required. With an empty one, the tap only shows a toast
                // and nothing is saved.
                if (data.get(i).getLive_id().length() > 0) {
                    Intent newIntent = new Intent(mContext, LiveMainActivity.class);
                    newIntent.putExtra("live_id", data.get(i).getLive_id());

                    // commit() writes synchronously, so the stored live_id is already on disk
                    // before LiveMainActivity starts.
                    SharedPreferences.Editor shar = MyApplication.sharedPreferencesLiveID.edit();
                    shar.putString("live_id", data.get(i).getLive_id());
                    shar.commit();

                    mContext.startActivity(newIntent);
                } else {
                    Toast.makeText(mContext, "没有找到赛事信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same behavior as the name tap: save live_id, then open the live screen, or show the
        // toast when the id is empty.
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(i).getLive_id().length() > 0) {
                    Intent newIntent = new Intent(mContext, LiveMainActivity.class);
                    newIntent.putExtra("live_id", data.get(i).getLive_id());
                    SharedPreferences.Editor shar = MyApplication.sharedPreferencesLiveID.edit();
                    shar.putString("live_id", data.get(i).getLive_id());
                    shar.commit();
                    mContext.startActivity(newIntent);
                } else {
                    Toast.makeText(mContext, "没有找到赛事信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //加载图片
        RequestOptions options = RequestOptions.circleCropTransform();

        // An empty logo string loads the hengxian image. If reading or loading the logo throws
        // (for example a null logo fails at length()), the catch shows the same image.
        try {
            if (data.get(i).getLogo().length() > 0) {
                Glide.with(mContext).load(data.get(i).getLogo()).apply(options).into(holder.image1);
            }else{
                Glide.with(mContext).load(R.mipmap.hengxian).apply(options).into(holder.image1);
            }
        }catch (Exception e){
            Glide.with(mContext).load(R.mipmap.hengxian).apply(options).into(holder.image1);
        }

    }

    @Override
    public int getItemCount() {
        // One row per event entry.
        return data.size();
    }

    /**
     * Caches the logo, the first-row divider and the four text views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        LinearLayout line1_new;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            line1_new = (LinearLayout)itemView.findViewById(R.id.line1_new);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            textview3 = (TextView) itemView.findViewById(R.id.textview3);
            textview4 = (TextView) itemView.findViewById(R.id.textview4);
        }
    }
}
