/*
 * Binds a ranked list of users into main7adapter_item rows with a one-based rank, a name, a value
 * from getSw(), the user's avatar and the avatar of their warband. Tapping the name or the avatar
 * starts GrMainActivity with "user_id". Tapping the warband avatar starts ZdMainActivity with the
 * nested warband id. Each image has its own try block: a failure loads the hengxian mipmap and
 * skips any listener set inside that block.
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

public class Main7Adapter extends RecyclerView.Adapter<Main7Adapter.MyViewHolder> {

    /**
     * Serves as the Glide lifecycle owner and as the context that starts the profile and warband
     * screens.
     */
    Activity mContext;
    List<SupperMainChildBean> data;

    public Main7Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.main7adapter_item, null);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {

        // Only row 0 shows line1. Because each position has its own view type, that holder is not
        // reused for later rows.
        if (i == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }
        // The rank is one-based: position 0 shows "NO.1".
        holder.textview1.setText("NO." + (i + 1));
        holder.textview2.setText(data.get(i).getName());
        holder.textview3.setText(data.get(i).getSw());

        // Set outside any try block, so the name tap is attached even if both image loads throw.
        holder.textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GrMainActivity.class);
                intent.putExtra("user_id", data.get(i).getUser_id());
                mContext.startActivity(intent);
            }
        });

        RequestOptions photoImage = RequestOptions.circleCropTransform();
        try {
            // If this load throws, the avatar listener below is not attached and the catch shows
            // the placeholder.
            Glide.with(mContext).load(data.get(i).getAuth_avatar()).apply(photoImage).into(holder.image1);

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GrMainActivity.class);
                    intent.putExtra("user_id", data.get(i).getUser_id());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.hengxian).apply(photoImage).into(holder.image1);
        }
        try {

            // An empty warband avatar loads the placeholder. An exception anywhere in the
            // three-level chain, such as a null warband user info, skips the listener and falls to
            // the catch.
            if (data.get(i).getWarband_user_info().getWarband_info().getWarband_avatar().length() > 0) {
                Glide.with(mContext).load(data.get(i).getWarband_user_info().getWarband_info().getWarband_avatar()).apply(photoImage).into(holder.image2);
            } else {
                Glide.with(mContext).load(R.mipmap.hengxian).apply(photoImage).into(holder.image2);
            }

            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZdMainActivity.class);
                    // The warband id is read through the same chain when the tap happens, from the
                    // entry at index i.
                    intent.putExtra("warband_id", data.get(i).getWarband_user_info().getWarband_info().getId());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.hengxian).apply(photoImage).into(holder.image2);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are reused only at
        // the same position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1, image2, image3;
        LinearLayout line1;
        TextView textview1, textview2, textview3;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
            line1 = itemView.findViewById(R.id.line1);
            textview1 = itemView.findViewById(R.id.textview1);
            textview2 = itemView.findViewById(R.id.textview2);
            textview3 = itemView.findViewById(R.id.textview3);
        }
    }
}
