/*
 * Shows each string of its list as one line of text in text1, and Sj2Adapter uses it for the
 * nested rows.
 */
package com.lin.streetdance.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;

import java.util.List;

/**
 * 内层列表，每个条目显示一行文字
 */

public class Sj3Adapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public Sj3Adapter(final int layoutResId, @Nullable final List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.text1,item);

    }

}
