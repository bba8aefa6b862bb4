/*
 * Binds a ranked list of live entries into main5adapter_item rows with a one-based rank, a name,
 * the authenticated user's name, a watch count and a circular logo. Tapping the user-name text
 * writes the entry's live id to MyApplication.sharedPreferencesLiveID and starts LiveMainActivity
 * with the same id as the "live_id" extra. The logo loads from getLogo() when it is non-empty. It
 * falls back to the hengxian mipmap when the value is empty or the lookup throws.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class Main5Adapter extends RecyclerView.Adapter<Main5Adapter.MyViewHolder> {

    Activity mContext;
    List<SupperMainChildBean> data;

    public Main5Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.main5adapter_item, null);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {

        // Only row 0 shows line1. Because every position has its own view type, that holder is not
        // reused for other rows.
        if (i == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }
        holder.textview1.setText("NO." + (i + 1));
        holder.textview2.setText(data.get(i).getName());
        // A null user name shows two spaces, so the text view keeps its height.
        holder.textview3.setText(data.get(i).getAuthen_user_name().getName() != null ? data.get(i).getAuthen_user_name().getName() : "  ");
        holder.textview4.setText(data.get(i).getWatch_num());

        // The id is both stored in shared preferences and put on the intent. commit() writes
        // synchronously, so the stored value is in place before the activity starts.
        holder.textview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "3333333", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, LiveMainActivity.class);
                intent.putExtra("live_id", data.get(i).getLive_id());
                SharedPreferences.Editor edit = MyApplication.sharedPreferencesLiveID.edit();
                edit.putString("live_id", data.get(i).getLive_id());
                edit.commit();
                mContext.startActivity(intent);
            }
        });


        RequestOptions photoImage = RequestOptions.circleCropTransform();

        try {

            // An empty logo string loads the placeholder. A null logo throws on length(), and the
            // catch then loads the same placeholder.
            if (data.get(i).getLogo().length() > 0) {
                Glide.with(mContext).load(data.get(i).getLogo()).apply(photoImage).into(holder.image1);
            } else {
                Glide.with(mContext).load(R.mipmap.hengxian).apply(photoImage).into(holder.image1);
            }

        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.hengxian).apply(photoImage).into(holder.image1);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, which limits holder reuse to that position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        LinearLayout line1;
        TextView textview1, textview2, textview3, textview4;
        RelativeLayout relativelayout_1;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            line1 = itemView.findViewById(R.id.line1);
            textview1 = itemView.findViewById(R.id.textview1);
            textview2 = itemView.findViewById(R.id.textview2);
            textview3 = itemView.findViewById(R.id.textview3);
            textview4 = itemView.findViewById(R.id.textview4);
            relativelayout_1 = itemView.findViewById(R.id.relativelayout_1);

        }
    }
}
