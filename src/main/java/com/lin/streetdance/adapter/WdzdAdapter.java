/*
 * Lists the user's warbands and picks per item status what the row offers. Status "1" makes the
 * row open ZdMainActivity and, for types "0" to "3", shows a manage button that opens
 * GlzdActivity. Status "0" shows text5 and makes the row open EditZdActivity with a tab extra. Any
 * other status shows text_shsb, which opens EditZdActivity with only the id. The list comes from
 * the caller and is read by index at bind time and again inside each click handler.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.EditZdActivity;
import com.lin.streetdance.activity.five.GlzdActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.bean.WdzdActivityBean1;

import java.util.List;

public class WdzdAdapter extends RecyclerView.Adapter<WdzdAdapter.MyViewHolder>{

    Activity mContext;
    List<WdzdActivityBean1> data1;

    public WdzdAdapter(Activity context, List<WdzdActivityBean1> data) {
        mContext = context;
        data1 = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.wdzdadapter_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Rounded by 16 pixels with disk and memory caches off, so the avatar is downloaded on
        // every bind.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mContext).asBitmap()
                .load(data1.get(position).getWarband_avatar())
                .apply(requestOptions)
                .into(holder.image1);

        holder.text1.setText(data1.get(position).getWarband_name());
        holder.text2.setText("战队队长："+data1.get(position).getLeader_name());
        // Shows members over the limit, e.g. people_num 5 and limit_num 20 give "战队人数：5/20".
        holder.text3.setText("战队人数："+data1.get(position).getPeople_num()+"/"+data1.get(position).getLimit_num());
        holder.text4.setText("战队简介："+data1.get(position).getDescribe());

        // getStatus and getType must not be null, since equals is called on them directly.
        if (data1.get(position).getStatus().equals("1")){
            // Types "0" through "3" show the manage button; any other type leaves it as the layout
            // set it.
            if (data1.get(position).getType().equals("1") || data1.get(position).getType().equals("2") || data1.get(position).getType().equals("3") || data1.get(position).getType().equals("0")){
                holder.button_glzd.setVisibility(View.VISIBLE);
                holder.button_glzd.setText("管理战队");
                holder.button_glzd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GlzdActivity.class);
                        // The whole bean goes into the intent, which putExtra only accepts because
                        // WdzdActivityBean1 is Serializable or Parcelable.
                        intent.putExtra("bean", data1.get(position));
                        intent.putExtra("warband_id", data1.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
            }
            if (data1.get(position).getType().equals("0")){

            }

            holder.relativelayout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, ZdMainActivity.class);
                    // This adapter passes the item's getId as warband_id to ZdMainActivity.
                    intent1.putExtra("warband_id", data1.get(position).getId());
                    mContext.startActivity(intent1);
                }
            });
        }else if (data1.get(position).getStatus().equals("0")){
            // Status "0" reveals text5 and routes the row tap to EditZdActivity.
            holder.text5.setVisibility(View.VISIBLE);
            holder.relativelayout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, EditZdActivity.class);
                    intent1.putExtra("id", data1.get(position).getId());
                    // The tab extra "8858" is sent only from this branch; the fallback branch
                    // below passes the id alone.
                    intent1.putExtra("tab", "8858");
                    mContext.startActivity(intent1);
                }
            });
        }else{
            // Reached for any status other than "1" or "0", including unexpected values; only
            // text_shsb gets a click listener here, and the row gets none.
            holder.text_shsb.setVisibility(View.VISIBLE);
            holder.text_shsb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, EditZdActivity.class);
                    intent1.putExtra("id", data1.get(position).getId());
                    mContext.startActivity(intent1);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    @Override
    public int getItemViewType(int position){
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        TextView text1, text2, text3, text4, text5, text_shsb;
        Button button_glzd;
        RelativeLayout relativelayout_1;

        public MyViewHolder(View itemView) {
            super(itemView);
            text_shsb = (TextView) itemView.findViewById(R.id.text_shsb);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            text1 = (TextView) itemView.findViewById(R.id.text1);
            text2 = (TextView) itemView.findViewById(R.id.text2);
            text3 = (TextView) itemView.findViewById(R.id.text3);
            text4 = (TextView) itemView.findViewById(R.id.text4);
            text5 = (TextView) itemView.findViewById(R.id.text5);
            button_glzd = (Button) itemView.findViewById(R.id.button_glzd);
            relativelayout_1 = (RelativeLayout) itemView.findViewById(R.id.relativelayout_1);
        }
    }

}
