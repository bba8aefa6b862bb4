/*
 * Shows the video collection in the same list layout the paged fragments use, but with no paging
 * state, no request and no empty-view handling. The view is built in onCreateView, and its rows
 * come only from the adapter.
 */
package com.lin.streetdance.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.R;
import com.lin.streetdance.adapter.Wdsc2Adapter;
import com.lin.streetdance.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 我的收藏-视频. Wdsc2Adapter holds its own fixed rows, so nothing is requested and the list
 * neither refreshes nor pages.
 */
public class Wdsc2Fragment extends BaseFragment {
    View view;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;

    public static Fragment newInstance() {
        return new Wdsc2Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the layout of the paged lists. Its nodata view is never looked up here, so it
        // stays as the layout defines it.
        view = View.inflate(getActivity(), R.layout.childlistfragment, null);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Both gestures are switched off on the layout itself, so pulling does nothing; no refresh
        // or load-more listener is set.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given only a context, no list, so nothing in this fragment can change the
        // rows it shows.
        recyclerview.setAdapter(new Wdsc2Adapter(getActivity()));
        return view;
    }
}
