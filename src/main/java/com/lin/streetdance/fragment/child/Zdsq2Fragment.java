/*
 * Shows a paged list of applyRecord entries requested with join_status "1", with pull-to-refresh
 * and load-more. onCreateView binds the views, sets up the listeners and adapter in addView, then
 * loads page 1 through http_cjzd. Later loads reuse http_cjzd with the current page. The listeners
 * and the response callback share page and dataList: successful pages are appended in place and
 * the adapter is notified, while failures roll page back and show a toast. Each request calls
 * openZz and each callback calls closeZz, including requests started by a refresh or load-more.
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
import com.lin.streetdance.adapter.Zdsq2FragmentAdapter;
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

public class Zdsq2Fragment extends BaseFragment {
    View view;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    Zdsq2FragmentAdapter mAdapter;
    View nodata;

    /**
     * One-based page number. Load-more raises it before the request, and every failure except a
     * JSON error lowers it again, never below 1.
     */
    int page = 1;
    /**
     * mAdapter is built from this list and refreshed with notifyDataSetChanged, so the list is
     * only cleared or appended to, never replaced.
     */
    List<ZdsqActivityBean> dataList = new ArrayList<>();

    public static Fragment newInstance() {
        Fragment fragment = new Zdsq2Fragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the zdsq1fragment layout, so that layout must keep the recyclerview,
        // refreshLayout and nodata ids looked up in initView.
        view = View.inflate(getActivity(), R.layout.zdsq1fragment, null);
        initView();
        // The adapter and listeners must exist before http_cjzd runs, because its callback
        // notifies mAdapter.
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
                // Refresh undoes the no-more-data state left by an empty page, resets page to 1
                // and clears the rows before requesting, so page 1 is not appended after old rows.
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
                // Example: after pages 1 and 2 the counter becomes 3. A failed request sets it
                // back to 2, so the next load-more retries page 3.
                page++;
                http_cjzd();
            }
        });
        mAdapter = new Zdsq2FragmentAdapter(getActivity(), dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mAdapter);

    }

    public void http_cjzd() {
        // Paired with closeZz as the first step of both onError and onResponse.
        openZz();
        //密钥参数组装
        String time = r_l.dateToStamp();

        Map map = new HashMap();
        map.put("page", "" + page);
        // Page size is fixed at 20 rows and sent as a string, like the other values.
        map.put("limit", "20");
        map.put("warband_id", getActivity().getIntent().getStringExtra("warband_id"));

        map.put("join_status","1");

        // The sign is computed over the same JSON string that is posted as data, so the map must
        // stay unchanged between the two toJson calls.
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
                        closeZz();
                        // A network failure reverts a load-more's increment and ends both the
                        // refresh and load-more indicators, since either gesture may have started
                        // the request.
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // "" + turns a null exception message into the text "null" instead of
                        // failing.
                        Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();

                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jo.getString("code").equals("0")) {

                                List<ZdsqActivityBean> list = toJson(jo.getJSONObject("data").getJSONObject("apply").
                                        getJSONArray("data"), ZdsqActivityBean.class);

                                // Rows are appended to the shared list. A preceding refresh has
                                // already emptied it.
                                dataList.addAll(list);

                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);

                                // Only a page with zero rows sets no-more-data. A short page such
                                // as 5 of 20 still allows one more load-more, which then comes
                                // back empty.
                                if (list.size() == 0) {


                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();

                                //list是空的时候
                                if (dataList.size() == 0) {
                                    // Decided by the whole accumulated list, so the placeholder
                                    // appears only when no page has returned rows.
                                    nodata.setVisibility(View.VISIBLE);
                                } else {
                                    nodata.setVisibility(View.GONE);

                                }


                            } else {
                                // Server-side failure: revert the page counter as in onError, end
                                // both indicators and show the server's msg.
                                if (page > 1) {
                                    page--;
                                }
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                Toast.makeText(getActivity(), "" + jo.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Unparseable or unexpected JSON ends both indicators and shows the
                            // parser message, but page keeps its current value.
                            e.printStackTrace();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }


                });


    }

}
