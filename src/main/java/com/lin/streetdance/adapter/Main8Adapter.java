/*
 * Shows a numbered ranking list of SupperMainChildBean entries, one row each, with a rank label,
 * name, guest grade, a circular avatar and a circular warband image. onCreateViewHolder inflates
 * main8adapter_item and MyViewHolder looks up its views once. onBindViewHolder fills them from
 * data at the row's position and wires clicks that open GrMainActivity for the user or
 * ZdMainActivity for the warband. The list is kept by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.bean.SupperMainChildBean;

import java.util.List;

public class Main8Adapter extends RecyclerView.Adapter<Main8Adapter.MyViewHolder> {
    List<SupperMainChildBean> data;
    Activity mContext;


    public Main8Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so RecyclerView attaches the row itself when laying it out.
        View view = View.inflate(mContext, R.layout.main8adapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the first row shows line1. Since getItemViewType gives each position its own type,
        // a holder made for row 0 is only bound to row 0.
        if (position == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }
        // The rank label is 1-based: position 0 shows "NO.1", position 9 shows "NO.10".
        holder.textview1.setText("NO." + (position + 1));
        holder.textview2.setText(data.get(position).getName());
        holder.textview3.setText(data.get(position).getGuest_grade());
        // The listener reads data when tapped, so it opens whatever user sits at this index at
        // that moment.
        holder.textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GrMainActivity.class);
                intent.putExtra("user_id", data.get(position).getUser_id());
                mContext.startActivity(intent);
            }
        });
        // circleCropTransform crops to a circle; the same options serve both images and every
        // fallback.
        RequestOptions requestOptions2 = RequestOptions.circleCropTransform();
        // If the avatar load throws, the hengxian mipmap is shown instead, and the avatar gets no
        // click listener because the listener is set after the load.
        try {
            Glide.with(mContext).load(data.get(position).getAuth_avatar()).apply(requestOptions2).into(holder.image1);
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GrMainActivity.class);
                    intent.putExtra("user_id", data.get(position).getUser_id());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.hengxian).apply(requestOptions2).into(holder.image1);
        }

        try {
            // A null anywhere in this chain throws NullPointerException into the catch below,
            // which shows the placeholder and leaves image2 without a click listener. An empty
            // avatar string shows the placeholder but still makes the image open the warband.
            if (data.get(position).getWarband_user_info().getWarband_info().getWarband_avatar().length() > 0) {
                Glide.with(mContext).load(data.get(position).getWarband_user_info().getWarband_info().getWarband_avatar()).apply(requestOptions2).into(holder.image2);
            } else {
                Glide.with(mContext).load(R.mipmap.hengxian).apply(requestOptions2).into(holder.image2);
            }
            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZdMainActivity.class);
                    // The warband's id goes under "warband_id" for ZdMainActivity to read.
                    intent.putExtra("warband_id", data.get(position).getWarband_user_info().getWarband_info().getId());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.hengxian).apply(requestOptions2).into(holder.image2);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout line1;
        ImageView image1, image2, image3;
        TextView textview1, textview2, textview3;

        public MyViewHolder(View view) {
            super(view);
            image1 = view.findViewById(R.id.image1);
            image2 = view.findViewById(R.id.image2);
            image3 = view.findViewById(R.id.image3);
            line1 = view.findViewById(R.id.line1);
            textview1 = view.findViewById(R.id.textview1);
            textview2 = view.findViewById(R.id.textview2);
            textview3 = view.findViewById(R.id.textview3);

        }
    }

    /**
     * Returning the position makes every row its own view type, so holders are never shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
