/*
 * Fills one cell of the two-column grid that Video_List_Adapter builds for each group. The cell
 * shows the VideoList item's watch and praise counts, duration, two video names, competition name,
 * a rounded cached cover and a VIP badge.
 */
package com.lin.streetdance.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.VideoList;

import java.util.List;

public class VideoListChildAdapter extends BaseQuickAdapter<VideoList,  BaseViewHolder> {



    public VideoListChildAdapter(int layoutResId, @Nullable List<VideoList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoList item) {

        // Each value is joined with "" so numeric getters become text for setText. A null value
        // shows as the word "null", and the second name goes into tv_vs.
        helper.setText(R.id.text1, ""+item.getWatchNum()).
                setText(R.id.text2, ""+item.getPraisedNum()).
                setText(R.id.text3, ""+item.getLongTime())  .
                setText(R.id.text4, ""+item.getVideoNameA()).
            setText(R.id.tv_vs, ""+item.getVideoNameB()).
                setText(R.id.text5, ""+item.getCompetitionName());


        RoundedCorners roundedCorners = new RoundedCorners(16);;
//通过RequestOptions扩展功能
        RequestOptions options = new RequestOptions().transforms(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);


        Glide.with(mContext).
                asBitmap().
                load(item.getDefaultImg()).apply(options).
                into((ImageView) helper.getView(R.id.image1));

        ImageView iv_vip=helper.getView(R.id.iv_vip);

        // Any value other than "1" hides the badge. The badge is reset on every bind because cells
        // are reused.
        if(item.getVip().equals("1")){
            iv_vip.setVisibility(View.VISIBLE);
        }else{
            iv_vip.setVisibility(View.GONE);
        }

    }
}
