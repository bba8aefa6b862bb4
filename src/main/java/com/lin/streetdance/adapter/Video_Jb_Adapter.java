/*
 * Lists Video_Jb_AdapterBean entries, each as a type name, a name and a circular avatar.
 */
package com.lin.streetdance.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.Video_Jb_AdapterBean;

import java.util.List;

public class Video_Jb_Adapter extends BaseQuickAdapter<Video_Jb_AdapterBean,  BaseViewHolder> {



    public Video_Jb_Adapter(int layoutResId, @Nullable List<Video_Jb_AdapterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video_Jb_AdapterBean item) {




        helper.setText(R.id.text1, item.getGust_type_name()).setText(R.id.text2, item.getName());
        RequestOptions options = RequestOptions.circleCropTransform();

        // A null or empty avatar URL falls back to the bundled a140 image, so a reused row never
        // keeps the previous entry's avatar. Both branches apply the same circle crop.
        if(item.getAvatar() !=null && item.getAvatar().length()>0) {
            Glide.with(mContext).
                    load(item.getAvatar())
                    .apply(options).
                    into((ImageView) helper.getView(R.id.image1));
        }else{
            Glide.with(mContext).
                    load(R.mipmap.a140)
                    .apply(options).
                    into((ImageView) helper.getView(R.id.image1));
        }



    }




}
