/*
 * Binds each BaseBean into a BaseQuickAdapter row: short name and warband name as text, the
 * warband avatar cropped to a circle, and an image2 background chosen by isSfxz().
 */
package com.lin.streetdance.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.BaseBean;

import java.util.List;

public class JiaBin2Adapter  extends BaseQuickAdapter<BaseBean, BaseViewHolder> {




    public JiaBin2Adapter(int layoutResId, @Nullable List<BaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        // isSfxz() true picks a138 and false picks yuan_no, so every rebind sets the marker from
        // the item's current flag.
        helper.setText(R.id.text1, item.getShort_name()).setText(R.id.text2, item.getWarband_name())
                .setBackgroundRes(R.id.image2,item.isSfxz()?R.mipmap.a138:R.mipmap.yuan_no);

        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(mContext).load(item.getWarband_avatar()).apply(options).into( (ImageView)helper.getView(R.id.image1));


    }
}
