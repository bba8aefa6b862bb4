/*
 * Binds Video_gr_AdapterBean items into video cards. Each card shows watch and praise counts,
 * duration, two video names, the competition name, a rounded cached cover and a VIP badge. It
 * follows the same pattern as Video_sj_Adapter, but reads underscore-named getters such as
 * video_name_a and puts the second name in text44.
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
import com.lin.streetdance.bean.Video_gr_AdapterBean;

import java.util.List;

public class Video_gr_Adapter extends BaseQuickAdapter<Video_gr_AdapterBean,  BaseViewHolder> {



    public Video_gr_Adapter(int layoutResId, @Nullable List<Video_gr_AdapterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video_gr_AdapterBean item) {

        // Joining each value with "" turns numbers into text and null into "null". Here the second
        // video name goes into text44, not tv_vs.
        helper.setText(R.id.text1, ""+item.getWatch_num()).setText(R.id.text2, ""+item.getPraised_num()).setText(R.id.text44, ""+item.getVideo_name_b())  .setText(R.id.text3, ""+item.getLong_time())  .setText(R.id.text4, ""+item.getVideo_name_a())  .setText(R.id.text5, ""+item.getCompetition_name());


        RoundedCorners roundedCorners = new RoundedCorners(16);;
//通过RequestOptions扩展功能
        RequestOptions options = new RequestOptions().transforms(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);


            // A 16-pixel rounded cover with Glide's full disk cache and memory cache, so scrolling
            // back to a card reuses the cached bitmap.
            Glide.with(mContext).
                    asBitmap().
                    load(item.getDefault_img()).apply(options).
                    into((ImageView) helper.getView(R.id.image1));



        ImageView iv_vip=helper.getView(R.id.iv_vip);

        // The badge shows only for the exact string "1", and it is hidden otherwise so that a
        // reused card does not keep it.
        if(item.getVip().equals("1")){
            iv_vip.setVisibility(View.VISIBLE);
        }else{
            iv_vip.setVisibility(View.GONE);
        }


    }
}
