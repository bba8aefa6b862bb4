/*
 * Shows a paged list of applyRecord entries requested with join_status "0", with pull-to-refresh
 * and load-more. onCreateView binds the views, wires the listeners and adapter in addView, then
 * loads page 1. Every later load goes through http_cjzd with the current page. The page counter
 * and dataList are shared by the two listeners and the response callback. Rows are appended to
 * dataList in place and the adapter is notified, while failures roll the page counter back so the
 * same page is asked for again.
 */
package com.lin.streetdance.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.Zdsq1FragmentAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.ZdsqActivityBean;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Zdsq1Fragment extends BaseFragment {
    View view;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    Zdsq1FragmentAdapter mAdapter;
    View nodata;

    /**
     * One-based page number sent to the server. Load-more raises it before requesting, and failed
     * requests lower it again.
     */
    int page = 1;
    /**
     * mAdapter is built from this list and is refreshed with notifyDataSetChanged after each
     * change, so the list is changed in place rather than replaced.
     */
    List<ZdsqActivityBean> dataList = new ArrayList<>();

    public static Fragment newInstance() {
        Fragment fragment = new Zdsq1Fragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.zdsq1fragment, null);
        initView();
        // Must run before the first request, since the callback uses mAdapter and refreshLayout.
        addView();

        http_cjzd();

        return view;
    }

    protected void initView() {

        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        nodata = view.findViewById(R.id.nodata);
    }

    protected void addView() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh re-enables load-more and clears the no-more-data flag that an empty page
                // may have set, then restarts from page 1. Clearing and notifying before the
                // request empties the screen at once, so the new page 1 is not appended after
                // stale rows.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_cjzd();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with pages 1 and 2 shown, page becomes 3. If that request fails it is
                // put back to 2, so the next load-more asks for 3 again.
                page++;
                http_cjzd();
            }
        });
        mAdapter = new Zdsq1FragmentAdapter(getActivity(), dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mAdapter);

    }

    public void http_cjzd() {
        //密钥参数组装
        String time = r_l.dateToStamp();

        Map map = new HashMap();
        // All values are sent as strings: the page number, 20 rows per page, the intent's
        // warband_id and join_status "0".
        map.put("page", "" + page);
        map.put("limit", "20");
        map.put("warband_id", getActivity().getIntent().getStringExtra("warband_id"));

        map.put("join_status","0");

        // The sign covers the same JSON string that is sent as data.
        String sign = r_l.getKey(new Gson().toJson(map), time, "");

        String value = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/warband/applyRecord";
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", value)
                .addParams("sign", sign)
                .addParams("timestamp", time)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure, undo a load-more's increment while page 1 stays as
                        // it is. Both indicators are ended as failed because the callback cannot
                        // tell whether a refresh or a load-more started it.
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jo.getString("code").equals("0")) {

                                // The rows for this page are read from data.apply.data and
                                // converted with the inherited toJson into ZdsqActivityBean items.
                                List<ZdsqActivityBean> list = toJson(jo.getJSONObject("data").getJSONObject("apply").
                                        getJSONArray("data"), ZdsqActivityBean.class);

                                // New rows are appended. After a refresh the list was already
                                // cleared, so page 1 replaces the old contents.
                                dataList.addAll(list);

                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);

                                // Only an empty page sets no-more-data, which stops load-more
                                // until the next refresh resets it. Example: with 45 rows, pages
                                // of 20, 20 and 5 arrive, and the empty page 4 sets the flag.
                                if (list.size() == 0) {


                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();

                                //list是空的时候
                                if (dataList.size() == 0) {
                                    // The placeholder depends on the whole list, not on this page,
                                    // so an empty page 4 after 45 rows keeps the list visible.
                                    nodata.setVisibility(View.VISIBLE);
                                } else {
                                    nodata.setVisibility(View.GONE);

                                }


                            } else {
                                // A non-zero code gets the same rollback as onError, and the
                                // server's msg is shown as well.
                                if (page > 1) {
                                    page--;
                                }
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                Toast.makeText(getActivity(), "" + jo.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Unexpected JSON ends both indicators as failed but leaves page
                            // unchanged, unlike the other failure paths.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            e.printStackTrace();
                        }

                    }


                });


    }

}
