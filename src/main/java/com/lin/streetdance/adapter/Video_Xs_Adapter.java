/*
 * Shows a ranked list of Video_Xs_AdapterBean entries, each with a "NO." rank, a name and a
 * circular avatar that falls back to a bundled image.
 */
package com.lin.streetdance.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.Video_Xs_AdapterBean;

import java.util.List;

import timber.log.Timber;

public class Video_Xs_Adapter extends BaseQuickAdapter<Video_Xs_AdapterBean,  BaseViewHolder> {

    /**
     * Holds the rank just computed. convert overwrites it first thing on every call, so no value
     * carries over from one row to the next.
     */
    int i = 0;

    public Video_Xs_Adapter(int layoutResId, @Nullable List<Video_Xs_AdapterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video_Xs_AdapterBean item) {
        // The "NO." rank comes from the item's position in the list.
        i = helper.getLayoutPosition() + 1;
        // For example, layout position 0 shows "NO.1" and position 4 shows "NO.5".
        helper.setText(R.id.text1, "NO." + i).setText(R.id.text2, item.getName());
        RequestOptions options = RequestOptions.circleCropTransform();

        // Logs every avatar URL that gets bound, at error level, through Timber.
        Timber.e("投递的地主之" + item.getAvatar());

        // An empty or null URL shows the bundled a140 image, so a reused row does not keep the
        // previous entry's avatar.
        if (item.getAvatar() != null && item.getAvatar().length() > 0) {
            Glide.with(mContext).
                    load(item.getAvatar()).
                    apply(options).
                    into((ImageView) helper.getView(R.id.image1));
        } else {
            Glide.with(mContext).
                    load(R.mipmap.a140).
                    apply(options).
                    into((ImageView) helper.getView(R.id.image1));
        }


    }


}
