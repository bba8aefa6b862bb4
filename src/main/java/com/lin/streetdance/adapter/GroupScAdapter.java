/*
 * Binds each ScActivityBean as a group row holding a nested SwipeRecyclerView, filled by a new
 * ScAdapter over that group's entries on every bind. Tapping an entry stores its id as live_id in
 * MyApplication.sharedPreferencesLiveID and opens LiveMainActivity with the same id as an extra.
 */
package com.lin.streetdance.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.ScActivityBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class GroupScAdapter extends BaseQuickAdapter<ScActivityBean, BaseViewHolder> {
    public GroupScAdapter(int layoutResId, @Nullable List<ScActivityBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ScActivityBean item) {
        SwipeRecyclerView recyclerview= helper.getView(R.id.recyclerview);
        ScAdapter adapter = new ScAdapter(R.layout.ssadapter_item, item.getData());
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(adapter);
        recyclerview.setHasFixedSize(true);
        // Keeps up to 2000 child views off screen, and with nested scrolling off, scroll gestures
        // are left to the outer list.
        recyclerview.setItemViewCacheSize(2000);
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Intent intent=new Intent(mContext, LiveMainActivity.class);
                intent.putExtra("live_id",item.getData().get(position).getId());
                SharedPreferences.Editor editor = MyApplication.sharedPreferencesLiveID.edit();
                editor.putString("live_id", item.getData().get(position).getId());
                // commit writes synchronously, so the id is saved before LiveMainActivity is
                // started.
                editor.commit();
                mContext.startActivity(intent);
            }
        });
    }
}
