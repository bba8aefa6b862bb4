/*
 * Supplies PageListFragment with the endpoint, page size, row class and adapter for the
 * followed-users list. The base class does the requests, paging and refresh; this class only
 * answers its four questions.
 */
package com.lin.streetdance.fragment.child;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.adapter.Wdgz1Adapter;
import com.lin.streetdance.bean.Wdgz1FragmentBean;

import java.util.List;

/**
 * 我的关注-用户: the users the signed-in user follows, from /api/user/myFollow, 20 per page.
 * Rows come from data.paginate.data, as in /api/user/myFans.
 */
public class Wdgz1Fragment extends PageListFragment<Wdgz1FragmentBean> {

    public static Fragment newInstance() {
        return new Wdgz1Fragment();
    }

    @Override
    protected String path() {
        return "/api/user/myFollow";
    }

    @Override
    protected String limit() {
        return "20";
    }

    @Override
    protected Class<Wdgz1FragmentBean> bean() {
        return Wdgz1FragmentBean.class;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<Wdgz1FragmentBean> rows) {
        // rows is the base class's dataList itself, so the adapter sees each page as it is
        // appended.
        return new Wdgz1Adapter(getActivity(), rows);
    }
}
