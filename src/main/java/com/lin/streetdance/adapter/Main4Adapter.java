/*
 * Binds a ranked list of warband entries into rows showing a one-based rank, the warband name, a
 * value from getSw(), the warband avatar and a sponsor avatar. Tapping the name or the warband
 * avatar starts ZdMainActivity with "warband_id". Tapping the sponsor avatar does one of three
 * things, depending on the sponsor's show flag: nothing, a toast, or starting ZzxDetalisActivity
 * with the sponsor's id, name and avatar. Both image loads fall back to the hengxian mipmap. The
 * sponsor block has its own try block, so a failure there does not affect the warband image.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.activity.one.ZzxDetalisActivity;
import com.lin.streetdance.bean.SupperMainChildBean;

import java.util.List;

public class Main4Adapter extends RecyclerView.Adapter<Main4Adapter.MyViewHolder> {

    /**
     * Serves as the Glide lifecycle owner and as the context for starting activities.
     */
    Activity mContext;
    List<SupperMainChildBean> data;

    public Main4Adapter(Activity mContext, List<SupperMainChildBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.main4adapter_item, null);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {


        // Only position 0 shows line1. Each position has its own view type, so that holder stays
        // with row 0.
        if (i == 0) {
            holder.line1.setVisibility(View.VISIBLE);
        }

        // Position 2, for example, shows "NO.3".
        holder.textview1.setText("NO." + (i + 1));
        holder.textview2.setText(data.get(i).getWarband_name());
        holder.textview3.setText(data.get(i).getSw());

        // The name and the avatar open the same warband page. Both listeners are set before any
        // image code, so they are attached even when an image load throws.
        holder.textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZdMainActivity.class);
                intent.putExtra("warband_id", data.get(i).getId());
                mContext.startActivity(intent);
            }
        });
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZdMainActivity.class);
                intent.putExtra("warband_id", data.get(i).getId());
                mContext.startActivity(intent);
            }
        });

        RequestOptions photoImage = RequestOptions.circleCropTransform();

        try {
            // If this throws, the catch loads the placeholder into the same view.
            Glide.with(mContext).load(data.get(i).getWarband_avatar()).apply(photoImage).into(holder.image1);
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.hengxian).apply(photoImage).into(holder.image1);
        }
        try {

            // An empty avatar string loads the placeholder directly. A null sponsor info or null
            // avatar makes this line throw, which skips the tap listener below and falls to the
            // catch.
            if (data.get(i).getSponsor_info().getSponsor_avatar().length() > 0) {
                Glide.with(mContext).load(data.get(i).getSponsor_info().getSponsor_avatar()).apply(photoImage).into(holder.image2);
            } else {
                Glide.with(mContext).load(R.mipmap.hengxian).apply(photoImage).into(holder.image2);
            }

            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null show flag makes the tap do nothing. "0" shows a short toast saying
                    // the sponsor's page is not open. Any other value opens the sponsor detail
                    // screen.
                    if (data.get(i).getSponsor_info().getShow() != null) {

                        if (data.get(i).getSponsor_info().getShow().equals("0")) {
                            Toast.makeText(mContext, "赞助商主页未开启", Toast.LENGTH_SHORT).show();
                        } else {
                            // The sponsor fields are read when the tap happens, from the entry at
                            // index i.
                            Intent intent = new Intent(mContext, ZzxDetalisActivity.class);
                            intent.putExtra("id", data.get(i).getSponsor_info().getId());
                            intent.putExtra("sponsor_name", data.get(i).getSponsor_info().getSponsor_name());
                            intent.putExtra("sponsor_avatar", data.get(i).getSponsor_info().getSponsor_avatar());
                            mContext.startActivity(intent);
                        }
                    }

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
