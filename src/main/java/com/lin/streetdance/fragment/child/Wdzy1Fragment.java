package com.lin.streetdance.fragment.child;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.adapter.Wdsc1Adapter;
import com.lin.streetdance.bean.Wdsc1FragmentBean;

import java.util.List;
import java.util.Map;

/**
 * 战队主页-动态: the warband's articles, from /api/warband/getWarbandDynamic, 10 per page. A row
 * opens the article. Rows come from data.paginate.data, as in /api/user/myFans.
 */
public class Wdzy1Fragment extends PageListFragment<Wdsc1FragmentBean> {

    public static Fragment newInstance() {
        return new Wdzy1Fragment();
    }

    @Override
    protected String path() {
        return "/api/warband/getWarbandDynamic";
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
        return new Wdsc1Adapter(getActivity(), rows);
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // The warband comes from the host ZdzyActivity's intent, as in Wdzy3Fragment.
        params.put("warband_id", getActivity().getIntent().getStringExtra("warband_id"));
    }
}
