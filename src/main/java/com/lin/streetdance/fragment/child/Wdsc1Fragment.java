/*
 * Supplies PageListFragment with the endpoint, page size, row class and adapter for the
 * collected-articles list. All requests, paging and refresh happen in the base class.
 */
package com.lin.streetdance.fragment.child;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.adapter.Wdsc1Adapter;
import com.lin.streetdance.bean.Wdsc1FragmentBean;

import java.util.List;

/**
 * 我的收藏-资讯: the articles the signed-in user collected, from /api/user/myCollect, 10
 * per page. Rows come from data.paginate.data, as in /api/user/myFans.
 */
public class Wdsc1Fragment extends PageListFragment<Wdsc1FragmentBean> {

    public static Fragment newInstance() {
        return new Wdsc1Fragment();
    }

    @Override
    protected String path() {
        return "/api/user/myCollect";
    }

    @Override
    protected String limit() {
        return "10";
    }

    @Override
    protected Class<Wdsc1FragmentBean> bean() {
        return Wdsc1FragmentBean.class;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<Wdsc1FragmentBean> rows) {
        // rows is the base class's dataList itself, which the base class fills page by page and
        // clears on refresh.
        return new Wdsc1Adapter(getActivity(), rows);
    }
}
