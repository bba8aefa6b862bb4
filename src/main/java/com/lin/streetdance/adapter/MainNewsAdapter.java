/*
 * Lists news items from InformationBean, showing title, author, comment count, watch count and a
 * cover image per row. Tapping a row opens NewsDetailActivity with the item's id under "id", then
 * raises that item's watch count in the list and redraws so the new number shows. Each position
 * gets its own view type, so a holder is only ever bound to one row.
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
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.bean.InformationBean;
import com.lin.streetdance.tool.GlideRoundTransform;

import java.util.List;

public class MainNewsAdapter extends RecyclerView.Adapter<MainNewsAdapter.MyViewHolder> {
    List<InformationBean> data;
    Activity mContext;

    public MainNewsAdapter(Activity mContext, List<InformationBean> data){
        this.mContext=mContext;
        this.data=data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the row when it lays it out.
        View view  = View.inflate(mContext,R.layout.mainchild1fragment_item,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.textview_title.setText(data.get(position).getTitle());
        holder.textview_zuozhe.setText(data.get(position).getAuthor());
        holder.textview_newsnum.setText(data.get(position).getComment_num());
        holder.textview_dianzan.setText(data.get(position).getWatch_num());
        Glide.with(mContext).load(data.get(position).getImg())
                .apply(new RequestOptions().transform(new GlideRoundTransform(0))).into(holder.image1);

        // The whole row is the tap target; the listener reads data at tap time, not bind time.
        holder.line_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,NewsDetailActivity.class);
                intent.putExtra("id",data.get(position).getId());
                mContext.startActivity(intent);
                // The watch count is kept as a string, so it is parsed, incremented and turned
                // back into text: "41" becomes "42". parseInt throws NumberFormatException for
                // anything but a plain integer, and this happens after the activity has already
                // been started. Only the bean in memory changes here.
                data.get(position).setWatch_num((Integer.parseInt(data.get(position).getWatch_num())+1)+"");
                // Rebinds every row so the incremented watch count shows.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textview_title,textview_zuozhe,textview_newsnum,textview_dianzan;
        ImageView image1;
        LinearLayout line_main;
        public MyViewHolder(View v) {
            super(v);
            image1=v.findViewById(R.id.image1);
            textview_title=v.findViewById(R.id.textview_title);
            textview_zuozhe=v.findViewById(R.id.textview_zuozhe);
            textview_newsnum=v.findViewById(R.id.textview_newsnum);
            textview_dianzan=v.findViewById(R.id.textview_dianzan);
            line_main=v.findViewById(R.id.line_main);
        }
    }

    /**
     * One view type per position, so each holder is only rebound to the row it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
