/*
 * Pages the news list into a single-column list. onCreateView builds the views, sets the adapter
 * on dataList and the gesture listeners, and requests the first page. Each request posts page and
 * a fixed limit of 10 as signed JSON. Rows are read from data.information_list.data rather than
 * the paginate key the child lists use, appended to dataList, and redrawn. Refresh resets the page
 * counter to 1, load-more advances it, and a network error steps it back.
 */
package com.lin.streetdance.fragment.main;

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
import com.lin.streetdance.adapter.MainNewsAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.InformationBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home tab's "其它" page: the news list of /api/informations/index, 10 per page, read from
 * data.information_list.data as MainChild1Fragment's load-more does. A row opens the article.
 */
public class MainChild2Fragment extends BaseFragment {
    /**
     * 1-based number of the page last asked for, read when each request is built.
     */
    int page = 1;
    /**
     * All news rows since the last refresh. The adapter is built on this same object, so it is
     * only appended to or cleared.
     */
    List<InformationBean> dataList = new ArrayList<>();
    View view, nodata;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    MainNewsAdapter mAdapter;

    public static Fragment newInstance() {
        return new MainChild2Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.childlistfragment, null);
        initView();
        // Adapter and listeners come before the first request, because the response callback uses
        // mAdapter, refreshLayout and nodata.
        addView();
        http_getList();
        return view;
    }

    private void initView() {
        nodata = view.findViewById(R.id.nodata);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    private void addView() {
        mAdapter = new MainNewsAdapter(getActivity(), dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // An empty page turned no-more-data on earlier, so refresh turns paging back on
                // before restarting at page 1.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                // The old rows are cleared and redrawn at once, so they are gone while the first
                // page loads.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Advanced before the request is sent; onError undoes it if the request fails.
                page++;
                http_getList();
            }
        });
    }

    public void http_getList() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", "10");
        // The sign and data are both made from the same unchanged map, so the signed JSON is
        // exactly the JSON sent.
        String key = r_l.getKey(new Gson().toJson(params), timestamp, "");
        String data = new Gson().toJson(params);
        String path = AppConfig.URL + "/api/informations/index";
        OkHttpUtils.post()
                .url(path)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Steps back so the next load-more repeats the failed page. If page 4
                        // fails, page drops to 3, and the next load-more sends 4 again. Page 1 is
                        // never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // Both indicators are finished because either gesture, or neither on the
                        // first load, may have started this request.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // Finished as successful even when the code below is not 0.
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                // Nothing returns after r_l.startLogin, so the code check below
                                // still runs for this response.
                                r_l.startLogin(getActivity());
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // This response nests its rows under information_list, not
                                // paginate as in the child lists.
                                JSONArray array = jsonObject.getJSONObject("data").getJSONObject("information_list").getJSONArray("data");
                                List<InformationBean> list = toJson(array, InformationBean.class);
                                dataList.addAll(list);
                                // An empty page ends paging until the next refresh.
                                if (list.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                                // The empty view shows only when no rows are loaded at all, such
                                // as an empty first page.
                                nodata.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                            } else {
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; the indicators were already
                            // finished above.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
