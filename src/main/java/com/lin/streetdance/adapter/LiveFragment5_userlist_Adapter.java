/*
 * Binds a list of prize winners, each row showing a sequence number, name, phone and
 * circle-cropped avatar, with an error placeholder if the image fails. A header section inside the
 * row layout is shown only on the first row.
 */
package com.lin.streetdance.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.win_userBean;

import java.util.List;

/**
 * 直播获奖用户adapter
 */

public class LiveFragment5_userlist_Adapter extends BaseQuickAdapter<win_userBean, BaseViewHolder> {


    public LiveFragment5_userlist_Adapter(int layoutResId, @Nullable List<win_userBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, win_userBean item) {
        ImageView iv_heard = helper.getView(R.id.iv_heard);
        LinearLayout ll1 = helper.getView(R.id.ll1);
        helper
                .setText(R.id.tv_1, item.getXuhao() + "")
                .setText(R.id.tv_2, item.getName() + "")
                .setText(R.id.tv_3, item.getPhone() + "");
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.a140).apply(options).into(iv_heard);
        // The header is shown only when the layout position is 0; every other position hides it,
        // so recycled rows always get the right state.
        if (helper.getLayoutPosition() > 0) {
            //不是第一个
            ll1.setVisibility(View.GONE);
        } else {
            ll1.setVisibility(View.VISIBLE);
        }
    }

}
