/*
 * Binds each SsBean to one row of a BaseQuickAdapter list. The base class inflates the layout id
 * given to the constructor and calls convert per item, which fills three labelled texts and loads
 * the poster with Glide.
 */
package com.lin.streetdance.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.SsBean;

import java.util.List;

public class WdssAdapter extends BaseQuickAdapter<SsBean, BaseViewHolder> {

    public WdssAdapter(int layoutResId, @Nullable List<SsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SsBean item) {
        // Each label is joined to the bean value by string concatenation, so a null value would
        // show as the text "null".
        helper.setText(R.id.text1, "赛事名称："+item.getName())
                .setText(R.id.text2, "赛事时间："+item.getDate())
                .setText(R.id.text3, "审核状态："+item.getStatus_des());
        Glide.with(mContext).load(item.getPosters()).into((ImageView) helper.getView(R.id.image1));
    }

}
