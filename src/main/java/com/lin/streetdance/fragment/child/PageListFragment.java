/*
 * Base for the paged lists in this package. onCreateView sets up the shared list layout, wires
 * pull-to-refresh and load-more, and asks for the first page. Each request posts the page number,
 * the subclass's limit and any putParams keys as signed JSON to path(). Parsed rows are appended
 * to dataList, which is the same list the subclass's adapter was built on. Refresh resets the page
 * counter to 1, load-more advances it, and a failed or refused request steps it back.
 */
package com.lin.streetdance.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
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
 * A list page asked page by page (page, limit) and read from
 * data.paginate.data, as in /api/user/myFans: pull to refresh, load more until an empty page.
 */
public abstract class PageListFragment<T> extends BaseFragment {
    /**
     * 1-based number of the page last asked for. http_getList reads it when the request is built.
     */
    int page = 1;
    /**
     * Holds every row loaded since the last refresh, across pages. It is only appended to or
     * cleared, never replaced, because the adapter was built on this object.
     */
    List<T> dataList = new ArrayList<>();
    View view, nodata;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    RecyclerView.Adapter<?> mAdapter;

    /** The endpoint under AppConfig.URL, e.g. "/api/user/myFollow". */
    protected abstract String path();

    protected abstract String limit();

    /**
     * The class each element of data.paginate.data is converted to.
     */
    protected abstract Class<T> bean();

    protected abstract RecyclerView.Adapter<?> adapter(List<T> rows);

    /** Request keys beside page and limit. */
    protected void putParams(Map<String, String> params) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. The views are looked up first, then the adapter and listeners are
        // set, and only then is the first page requested, because the callback uses mAdapter,
        // refreshLayout and nodata.
        view = View.inflate(getActivity(), R.layout.childlistfragment, null);
        initView();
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
        mAdapter = adapter(dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // An earlier empty page turned no-more-data on, so refresh turns paging back on
                // before starting again from page 1.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                dataList.clear();
                // The list is emptied and redrawn at once, so the old rows disappear while the
                // first page loads.
                mAdapter.notifyDataSetChanged();
                http_getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                http_getList();
            }
        });
    }

    public void http_getList() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // putParams runs after page is put and before limit. A subclass key named limit is
        // therefore overwritten, while one named page would replace the counter.
        putParams(params);
        params.put("limit", limit());
        // The sign comes from the same JSON text that is sent as data. Both are made from the
        // unchanged map, so they match.
        String key = r_l.getKey(new Gson().toJson(params), timestamp, "");
        String data = new Gson().toJson(params);
        String path = AppConfig.URL + path();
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
                        // Both indicators are finished because either gesture, or neither on the
                        // first load, may have started this request.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Stepping back makes the next load-more ask for the same page again. For
                        // example, if page 3 fails, page drops to 2, and the next load-more sends
                        // 3. On page 1 nothing changes.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Nothing returns after r_l.startLogin, so the code check below still
                            // runs for this response.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONArray array = jsonObject.getJSONObject("data").getJSONObject("paginate").getJSONArray("data");
                                List<T> list = toJson(array, bean());
                                dataList.addAll(list);
                                // An empty page ends paging until the next refresh.
                                if (list.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                                // The empty view shows only when no rows are loaded at all, as
                                // with an empty first page. An empty later page keeps the rows
                                // already shown.
                                nodata.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                            } else {
                                // Same step back as in onError, so a refused page is asked for
                                // again by the next load-more.
                                if (page > 1) {
                                    page--;
                                }
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
