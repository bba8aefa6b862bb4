/*
 * Shows news items from NewsDetailActivityBean2 as rows with title, author, praise count and a
 * rounded image, and opens NewsDetailActivity with the item's id when a row is tapped. The
 * LayoutInflater is built once in the constructor from the given Context. onCreateViewHolder both
 * inflates the row and fills the holder's view fields, which ViewHolder's constructor leaves
 * unset. Rows share the default view type, so holders are recycled across positions, and each bind
 * resets every view it uses.
 */
package com.lin.streetdance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.lin.streetdance.bean.NewsDetailActivityBean2;

import java.util.List;

public class NewsHAdapter extends RecyclerView.Adapter<NewsHAdapter.ViewHolder>
{
    private LayoutInflater mInflater;

    List<NewsDetailActivityBean2> data;
    Context context;

    public NewsHAdapter(Context context, List<NewsDetailActivityBean2> data)
    {
        // The inflater is taken once from the caller's context and reused for every row.
        mInflater = LayoutInflater.from(context);
        this.context=context;
        this.data=data;
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType)
    {
        // Inflating against parent without attaching keeps the item XML's layout params and leaves
        // attaching to RecyclerView.
        View view = mInflater.inflate(R.layout.newshadapter_item, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The fields are filled here and not in ViewHolder's constructor, so a holder built any
        // other way has null views.
        viewHolder.relativelayout_main=view.findViewById(R.id.relativelayout_main);
        viewHolder.textview_title=view.findViewById(R.id.textview_title);
        viewHolder.textview_zz=view.findViewById(R.id.textview_zz);
        viewHolder.textview_dzs=view.findViewById(R.id.textview_dzs);
        viewHolder.image1=view.findViewById(R.id.image1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        holder.textview_title.setText(data.get(position).getTitle());
        holder.textview_zz.setText(data.get(position).getAuthor());
        holder.textview_dzs.setText(data.get(position).getPraised_num());
        // The corner radius is 16 pixels.
        RoundedCorners roundedCorners= new RoundedCorners(16);
        // Both caches are skipped, so every bind loads the image from its source again, including
        // when a recycled row scrolls back into view.
        RequestOptions options= new RequestOptions().transforms(roundedCorners).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // asBitmap decodes to a still bitmap, so an animated source shows one frame.
        Glide.with(context).asBitmap().load(data.get(position).getImg()).apply(options).into(holder.image1);

        // The listener is replaced on every bind, so a recycled holder opens the item now at its
        // position, not the one it showed before.
        holder.relativelayout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, NewsDetailActivity.class);
                intent.putExtra("id",data.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout relativelayout_main;
        TextView textview_title,textview_zz,textview_dzs;
        ImageView image1;
        public ViewHolder(View view)
        {
            super(view);
        }
    }


}
