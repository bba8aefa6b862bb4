/*
 * Shows one sponsor logo per row from Sponsor_list entries and opens ShouYeWebActivity with the
 * sponsor's redirect URL and a fixed title when that logo is tapped.
 */
package com.lin.streetdance.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.bean.Sponsor_list;

import java.util.List;

/**
 * 赞助商的适配器
 */

public class Sc_ZzsAdapter extends BaseQuickAdapter<Sponsor_list, BaseViewHolder> {

    public Sc_ZzsAdapter(final int layoutResId, @Nullable final List<Sponsor_list> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Sponsor_list item) {


        // The logo is loaded with Glide as-is, with no crop.
        final ImageView imageView = helper.getView(R.id.image1);

        //加载图片
        Glide.with(mContext)
                .load(item.getSponsor_avatar())
                .into(imageView);

        // A new listener is set on every bind, so a reused row always opens the current item's
        // redirect; an empty redirect makes the tap do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //传递内容过去
                if (item.getRedirect().length() > 0) {

                    Intent intent = new Intent(mContext, ShouYeWebActivity.class);
                    intent.putExtra("url", item.getRedirect());
                    intent.putExtra("title", "赞助商");
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
