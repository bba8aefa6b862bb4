/*
 * Shows an outer list whose rows each hold a nested RecyclerView listing the first size strings of
 * that row through Sj3Adapter.
 */
package com.lin.streetdance.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;

import java.util.List;

/**
 * 外层列表，每个条目用Sj3Adapter展示前size个字符串
 */

public class Sj2Adapter extends BaseQuickAdapter<List<String>,BaseViewHolder> {

    /**
     * Count of leading strings shown per row; a row with fewer strings makes subList throw
     * IndexOutOfBoundsException. Example: size 3 and a row of 5 strings shows the first 3.
     */
    int size;
    public Sj2Adapter(final int layoutResId, @Nullable final List<List<String>> data,int size) {
        super(layoutResId, data);

        this.size = size;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final List<String> item) {
        final RecyclerView recyclerView=helper.getView(R.id.recyclerview);

        // subList is a view over the row's own list, not a copy; the inner adapter and layout
        // manager are rebuilt on every bind.
        final Sj3Adapter sj3Adapter=new Sj3Adapter(R.layout.sjadapter3_item,item.subList(0,size));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(sj3Adapter);


    }

}
