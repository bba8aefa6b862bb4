/*
 * Binds a ranked list of SupperMainChildBean entries into rows that show a rank label, a name, a
 * score, a circular avatar and a second circular image. onCreateViewHolder inflates
 * main3adapter_item, and MyViewHolder looks up its child views once. onBindViewHolder fills those
 * views from the entry at the bound position. It also wires taps that start GrMainActivity with
 * "user_id", ZdMainActivity with "warband_id", or VideoOpenActivity with "videoUrl". Each image
 * load has its own try block, so a failure on one image falls back to the hengxian mipmap without
 * stopping the rest of the bind.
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
import com.lin.streetdance.activity.one.VideoOpenActivity;
import com.lin.streetdance.bean.SupperMainChildBean;

import java.util.List;

public class Main3Adapter extends RecyclerView.Adapter<Main3Adapter.MyViewHolder> {

    /**
     * Serves as the Glide lifecycle owner and as the context that starts every target activity.
     */
    Activity mContext;
    /**
     * Indexed by adapter position; the adapter keeps the list reference it was given and reads it
     * on every bind and every tap.
     */
    List<SupperMainChildBean> data;

    public Main3Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent; MyViewHolder then finds the child views once, so later binds
        // do not search the view tree again.
        View view = View.inflate(mContext, R.layout.main3adapter_item, null);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {

        // Only the first row makes line1 visible. Because getItemViewType gives each position its
        // own type, the holder built for position 0 is not reused for other positions.
        if (i == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }

        // The rank is one-based: position 0 shows "NO.1" and position 9 shows "NO.10".
        holder.textview1.setText("NO." + (i + 1));
        holder.textview2.setText(data.get(i).getName());
        holder.textview3.setText(data.get(i).getScore());

        RequestOptions photoImage = RequestOptions.circleCropTransform();

        try {
            // Glide.with(mContext) ties the request to the activity's lifecycle, and the circle
            // crop makes the avatar round. If anything in this block throws, the two listeners
            // below are not attached and the catch loads the placeholder instead.
            Glide.with(mContext).load(data.get(i).getAuth_avatar()).apply(photoImage).into(holder.image1);
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GrMainActivity.class);
                    // data.get(i) is read when the tap happens, using the position captured at
                    // bind time.
                    intent.putExtra("user_id", data.get(i).getUser_id());
                    mContext.startActivity(intent);
                }
            });
            holder.textview2.setOnClickListener(new View.OnClickListener() {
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
            // The warband avatar sits three objects deep. An exception anywhere in that chain,
            // such as calling a method on a null intermediate, skips the tap listener and shows
            // the placeholder.
            Glide.with(mContext).load(data.get(i).getWarband_user_info().getWarband_info().getWarband_avatar()).apply(photoImage).into(holder.image2);
            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZdMainActivity.class);
                    intent.putExtra("warband_id", data.get(i).getWarband_user_info().getWarband_info().getId());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.hengxian).apply(photoImage).into(holder.image2);
        }

        // Bound outside any try block, so the video tap is attached on every bind, whatever
        // happened to the image loads above.
        holder.image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoOpenActivity.class);
                intent.putExtra("videoUrl", data.get(i).getVideo_url());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is reused only at
        // the position it was first bound to.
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
