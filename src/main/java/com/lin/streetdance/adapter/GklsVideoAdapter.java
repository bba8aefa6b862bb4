/*
 * Binds each video entry to a row: text1, text2 and text3 take its long_time value, title and
 * author, and image1 shows its default image with 16 pixel rounded corners.
 */
package com.lin.streetdance.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.GklsVideoAdapterBean;

import java.util.List;

public class GklsVideoAdapter extends BaseQuickAdapter<GklsVideoAdapterBean, BaseViewHolder> {

    public GklsVideoAdapter(int layoutResId, @Nullable List<GklsVideoAdapterBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GklsVideoAdapterBean item) {
        helper.setText(R.id.text1,item.getLong_time())
                .setText(R.id.text2,item.getTitle())
                .setText(R.id.text3,item.getAuthor());
        RoundedCorners rounded= new RoundedCorners(16);
        // Unlike the news lists, disk caching of all variants and the memory cache are on, so a
        // row scrolled back into view can reuse the bitmap already loaded.
        RequestOptions options1 = new RequestOptions().transforms(rounded).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        Glide.with(mContext).asBitmap().load(item.getDefault_img()).apply(options1).into((ImageView) helper.getView(R.id.image1));
    }
}
