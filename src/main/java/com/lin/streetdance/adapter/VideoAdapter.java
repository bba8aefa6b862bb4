/*
 * Binds VideoActivityBean items in a BaseQuickAdapter list, where each row shows the item's name,
 * a poster with 16-pixel rounded corners and a VIP badge. Posters use Glide's full disk cache and
 * memory cache, so rows seen before load from cache instead of the network.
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
import com.lin.streetdance.bean.VideoActivityBean;

import java.util.List;

public class VideoAdapter  extends BaseQuickAdapter<VideoActivityBean,  BaseViewHolder> {


    public VideoAdapter(int layoutResId, @Nullable List<VideoActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoActivityBean item) {
        helper.setText(R.id.text1, item.getName());


        RoundedCorners roundedCorners = new RoundedCorners(16);;
//通过RequestOptions扩展功能
        RequestOptions options = new RequestOptions().transforms(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);


            Glide.with(mContext).
                    asBitmap().
                    load(item.getPosters()).apply(options).
                    into((ImageView) helper.getView(R.id.image1));



        ImageView iv_vip=helper.getView(R.id.iv_vip);

        // Only the exact string "1" shows the badge. Both branches set visibility because row
        // views are reused, and otherwise a badge shown for an earlier item would stay visible.
        if(item.getVip().equals("1")){
            iv_vip.setVisibility(View.VISIBLE);
        }else{
            iv_vip.setVisibility(View.GONE);
        }


    }
}
