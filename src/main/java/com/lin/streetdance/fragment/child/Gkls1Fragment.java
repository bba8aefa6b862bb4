/*
 * Shows a paged list from the /api/history/informationIndex endpoint in a RecyclerView with
 * pull-to-refresh and load-more. onCreateView inflates the layout, looks up the views, wires the
 * adapter and the refresh listeners, then requests the first page. Each later refresh or load-more
 * changes the shared page counter and calls http_getList again. The response callback appends
 * parsed beans to dataList, the same list instance the adapter was built with, so
 * notifyDataSetChanged is enough to redraw. On a network or parse failure the counter is stepped
 * back, so the next load-more asks for the same page again.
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
import com.lin.streetdance.adapter.Gkls1Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Gkls1FragmentBean;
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

public class Gkls1Fragment extends BaseFragment {
    /**
     * 1-based page number sent with each request; reset to 1 on refresh, incremented before a
     * load-more request and decremented again on a network or parse failure.
     */
    int page=1;
    /**
     * Backing list handed to mAdapter; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same instance.
     */
    List<Gkls1FragmentBean>dataList=new ArrayList<>();
    /**
     * nodata is made visible only when the accumulated list is still empty after a successful
     * response.
     */
    View view,nodata;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    Gkls1Adapter mAdapter;
    /**
     * Fragment的构造 初始化
     */
    public static Fragment newInstance() {
        Gkls1Fragment tab01Fragment = new Gkls1Fragment();
        return tab01Fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is stored in the field because initView looks up its children from it, so this
        // assignment must come before initView.
        view = View.inflate(getActivity(), R.layout.gklsfragment, null);
        initView();
        addView();
        // The first request runs only after initView and addView, because its callback uses
        // refreshLayout, mAdapter and nodata.
        http_getList();
        return view;
    }
    protected void initView() {
        nodata=view.findViewById(R.id.nodata);
        recyclerview=view.findViewById(R.id.recyclerview);
        refreshLayout=view.findViewById(R.id.refreshLayout);
    }

    protected void addView() {
       // The adapter receives the dataList reference itself, which is why appending to dataList
       // and notifying is enough to show new rows.
       mAdapter=new Gkls1Adapter(getActivity(),dataList);
       recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
       recyclerview.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more and clears any no-more-data flag left by an earlier empty
                // page, so paging works again after a refresh.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page=1;
                // Clearing and notifying before the request empties the screen at once; the
                // response then appends page 1 to an empty list.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; for example, if page 3 fails it falls
                // back to 2, so the next pull asks for 3 again.
                page++;
                http_getList();
            }
        });
    }

    public void http_getList(){
        String timestamp= r_l.dateToStamp();
        Map<String, String> params = new HashMap();
        params.put("page",page+"");
        params.put("limit","10");
        // The params map is serialized once for r_l.getKey together with the timestamp, and the
        // result is sent as the sign field; data2 is a second serialization of the same map, sent
        // as the data field.
        String key =r_l.getKey(new Gson().toJson(params),timestamp, "");
        String data2 = new Gson().toJson(params);
        String path = AppConfig.URL+"/api/history/informationIndex";
        OkHttpUtils.post()
                .url(path)
                .addHeader("User-Token",MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",data2)
                .addParams("sign",key)
                .addParams("timestamp",timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Both spinners are finished because this callback serves the initial
                        // request, refreshes and load-more alike.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // The guard keeps page at 1 or above when the first page fails.
                        if (page > 1) {
                            page--;
                        }
                    }
                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // For the AppConfig.OUT_APP_CODE code, r_l.startLogin is called with
                            // the activity, and processing then carries on to the success check
                            // below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(getActivity());
                            }
                            // Only code "0" counts as success, and the items are nested as
                            // data.list.data.
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject listObject = dataObject.getJSONObject("list");
                                JSONArray baomingList = listObject.getJSONArray("data");
                                // The base class's toJson turns the array into Gkls1FragmentBean
                                // objects; they are appended, so load-more pages pile up behind
                                // the earlier ones.
                                List<Gkls1FragmentBean> list = toJson(baomingList, Gkls1FragmentBean.class);
                                dataList.addAll(list);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page marks the end and stops further load-more until
                                // the next refresh clears the flag.
                                if (list.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                                // This checks the accumulated list, not just this page, so an
                                // empty later page keeps the earlier rows and the placeholder
                                // stays hidden.
                                if (dataList.size() == 0) {
                                    nodata.setVisibility(View.VISIBLE);
                                } else {
                                    nodata.setVisibility(View.GONE);
                                }
                            } else {
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response is handled like a network failure: the page is
                            // stepped back and both spinners are stopped.
                            if (page>1){
                                page--;
                            }
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }
}
