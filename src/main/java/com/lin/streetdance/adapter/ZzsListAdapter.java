/*
 * Adapter that shows one round sponsor logo per list item, loaded by Glide with a circle crop. The
 * click listener for each item has three outcomes depending on its show flag. "0" shows a toast.
 * null does nothing. Any other value opens ZzxDetalisActivity with the sponsor's id, name and
 * avatar. A null list counts as empty.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.ZzxDetalisActivity;
import com.lin.streetdance.bean.ZzsListBean;

import java.util.List;

/**
 * 战队主页的赞助商: one round logo per sponsor. A tap opens the sponsor page, or, when its
 * show flag is "0", says that the page is not open (as Main4Adapter does).
 */
public class ZzsListAdapter extends RecyclerView.Adapter<ZzsListAdapter.MyViewHolder> {
    List<ZzsListBean> data;
    Activity mContext;

    public ZzsListAdapter(Activity mContext, List<ZzsListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null root drops the layout root's own layout_width and layout_height, as in
        // SsListAdapter.
        View view = View.inflate(mContext, R.layout.scadapterscadapter_item2, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The final item is captured by the listener, so a tap acts on the sponsor bound at this
        // position.
        final ZzsListBean item = data.get(position);
        Glide.with(mContext).load(item.getSponsor_avatar()).apply(RequestOptions.circleCropTransform()).into(holder.image1);
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling "0".equals first cannot throw on a null flag. A null flag falls through
                // to the next test and is ignored.
                if ("0".equals(item.getShow())) {
                    Toast.makeText(mContext, "赞助商主页未开启", Toast.LENGTH_SHORT).show();
                } else if (item.getShow() != null) {
                    Intent intent = new Intent(mContext, ZzxDetalisActivity.class);
                    // The name and avatar travel as extras together with the id, so the detail
                    // page has them at hand.
                    intent.putExtra("id", item.getId());
                    intent.putExtra("sponsor_name", item.getSponsor_name());
                    intent.putExtra("sponsor_avatar", item.getSponsor_avatar());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
        }
    }
}
