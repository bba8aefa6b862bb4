/*
 * Binds one thing per Live1FragmentZzsBean row, the sponsor avatar in image1. Any other views in
 * the item layout keep their XML content.
 */
package com.lin.streetdance.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.Live1FragmentZzsBean;

import java.util.List;

public class Video_Jj_Adapter extends BaseQuickAdapter<Live1FragmentZzsBean,  BaseViewHolder> {


    public Video_Jj_Adapter(int layoutResId, @Nullable List<Live1FragmentZzsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Live1FragmentZzsBean item) {


        // No transform, cache option or fallback image is set, so Glide's defaults apply to
        // whatever getSponsor_avatar returns.
        Glide.with(mContext).
                load(item.getSponsor_avatar()).
                into((ImageView) helper.getView(R.id.image1));



    }
}
