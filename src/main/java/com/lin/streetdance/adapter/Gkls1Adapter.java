/*
 * Lists news items as rows with a rounded cover image, title, creation time and author, grouped
 * under day headers taken from each item's today_yesterday_longalong code. A header shows only on
 * the first row of each run of equal codes, and tapping a row opens NewsDetailActivity with that
 * item's information id under the "id" extra. The adapter keeps the list it was given, so changes
 * to it show only after a notify call.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.bean.Gkls1FragmentBean;

import java.util.List;

public class Gkls1Adapter extends RecyclerView.Adapter<Gkls1Adapter.MyViewHolder> {
    List<Gkls1FragmentBean> data;
    Activity mContext;

    public Gkls1Adapter(Activity mContext,List<Gkls1FragmentBean> data) {
        this.mContext = mContext;
        this.data=data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(mContext, R.layout.gkls1adapter_item, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        RoundedCorners rounded= new RoundedCorners(16);
        // Both Glide caches are off, so the cover is fetched again on every bind, and the 16 pixel
        // corner rounding is applied to the bitmap.
        RequestOptions options1 = new RequestOptions().transforms(rounded).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(mContext).asBitmap().load(data.get(position).getImg()).apply(options1).into(myViewHolder.image1);
        myViewHolder.textview1.setText(data.get(position).getTitle());
        myViewHolder.textview2.setText(data.get(position).getCreated_at());
        myViewHolder.textview3.setText(data.get(position).getAuthor());

        // Code "1" labels the header 今天 (today), "2" 昨天 (yesterday) and "3" 更早 (earlier); any
        // other code leaves the layout's text as it is.
        if (data.get(position).getToday_yesterday_longalong().equals("1")){
            myViewHolder.textview_time.setText("今天");
        }else if (data.get(position).getToday_yesterday_longalong().equals("2")){
            myViewHolder.textview_time.setText("昨天");
        }else if (data.get(position).getToday_yesterday_longalong().equals("3")){
            myViewHolder.textview_time.setText("更早");
        }
        // Position 0 is never hidden; for codes 1, 1, 2, 2 the header shows on rows 0 and 2 and is
        // gone on rows 1 and 3.
        if (position>0){
            if (data.get(position).getToday_yesterday_longalong().equals(data.get(position-1).getToday_yesterday_longalong())){
                myViewHolder.textview_time.setVisibility(View. GONE);
            }else {
                myViewHolder.textview_time.setVisibility(View. VISIBLE);
            }
        }
        myViewHolder.relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, NewsDetailActivity.class);
                // Uses the position captured at bind time, so the id sent is that of the row as it
                // was last bound.
                intent.putExtra("id",data.get(position).getInformation_id());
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
        // Each position is its own view type, so a holder is only ever rebound to the position it
        // was created for.
        return position;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        TextView textview1,textview2,textview3,textview_time;
        RelativeLayout relativelayout_1;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1=itemView.findViewById(R.id.image1);
            textview1=itemView.findViewById(R.id.textview1);
            textview2=itemView.findViewById(R.id.textview2);
            textview3=itemView.findViewById(R.id.textview3);
            textview_time=itemView.findViewById(R.id.textview_time);
            relativelayout_1=itemView.findViewById(R.id.relativelayout_1);
        }
    }
}
