/*
 * Binds VideoChild1FragmentBean items into a video card layout for BaseQuickAdapter. In convert,
 * five text fields are filled from the bean and the cover image is loaded asynchronously by Glide.
 * Nothing is kept between calls, so each bind fully rewrites the row.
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
import com.lin.streetdance.bean.VideoChild1FragmentBean;

import java.util.List;

public class VideolistAdapter extends BaseQuickAdapter<VideoChild1FragmentBean, BaseViewHolder> {

    public VideolistAdapter(int layoutResId, @Nullable List<VideoChild1FragmentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoChild1FragmentBean item) {
        // The chained setText calls return the same holder. Duration, name, author, comment count
        // and praise count go into text1 to text5 in that order.
        helper.setText(R.id.text1, item.getLong_time())
                .setText(R.id.text2, item.getVideo_name())
                .setText(R.id.text3, item.getAuthor())
                .setText(R.id.text4, item.getComment_num())
                .setText(R.id.text5, item.getPraised_num());

        // Glide's RoundedCorners takes a radius in pixels, so the corner size is 16 px whatever
        // the screen density.
        RoundedCorners roundedCorners= new RoundedCorners(16);
        // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result on
        // disk. Memory caching is left on, so scrolling back to a card can reuse the decoded
        // bitmap.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);

        // mContext is the context field held by BaseQuickAdapter. asBitmap decodes the cover URL
        // from getDefault_img as a still bitmap before the rounded-corner transform is applied.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getDefault_img())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.image1));
    }
}
