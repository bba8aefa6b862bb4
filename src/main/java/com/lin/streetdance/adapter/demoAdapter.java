package com.lin.streetdance.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * convert binds nothing, so each row shows its layout as inflated and its String item is ignored.
 */
public class demoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * @param layoutResId   The layout resource id of each item.
     * @param data          The item data.
     */
    public demoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
    }
}
