/*
 * Supplies PageListFragment with the endpoint, page size, row class and adapter for the
 * followed-warbands list. Requests, paging, refresh and the empty view are all handled by the base
 * class.
 */
package com.lin.streetdance.fragment.child;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.adapter.Wdgz2Adapter;
import com.lin.streetdance.bean.Wdgz2FragmentBean;

import java.util.List;

/**
 * 我的关注-战队: the warbands the signed-in user follows, from /api/user/myFollowWarband, 20
 * per page. Rows come from data.paginate.data, as in /api/user/myFans.
 */
public class Wdgz2Fragment extends PageListFragment<Wdgz2FragmentBean> {

    public static Fragment newInstance() {
        return new Wdgz2Fragment();
    }

    @Override
    protected String path() {
        return "/api/user/myFollowWarband";
    }

    @Override
    protected String limit() {
        return "20";
    }

    @Override
    protected Class<Wdgz2FragmentBean> bean() {
        return Wdgz2FragmentBean.class;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<Wdgz2FragmentBean> rows) {
        // rows is the base class's dataList itself, so each loaded page reaches this adapter
        // through notifyDataSetChanged.
        return new Wdgz2Adapter(getActivity(), rows);
    }
}
