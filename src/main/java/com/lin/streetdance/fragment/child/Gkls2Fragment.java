/*
 * Shows a paged list of video entries from /api/history/videoIndex, 20 per page, with
 * pull-to-refresh and load-more, and opens VideoDetailsActivity when an item is tapped.
 * onCreateView only inflates the layout, binds the views and registers the refresh listeners. The
 * list, adapter, click handler and first request are set up in onStart, so paging restarts from
 * page 1 every time the fragment starts. http_list calls openZz before each request and closeZz on
 * every callback path. Refresh, load-more and the response callback all work on the shared page
 * counter and list.
 */
package com.lin.streetdance.fragment.child;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.adapter.GklsVideoAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.GklsVideoAdapterBean;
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

public class Gkls2Fragment extends BaseFragment {
    int page=1;
    /**
     * Backing list for the adapter; taps read ids from it by position, so it must hold exactly
     * what the adapter shows.
     */
    List<GklsVideoAdapterBean> list=new ArrayList<>();
    View view;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    GklsVideoAdapter mAdapter;

    public static Fragment newInstance() {
        Gkls2Fragment fragment = new Gkls2Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root must be stored before initView, which finds its children through this field.
        view=View.inflate(getActivity(), R.layout.gklsfragment2,null);
        initView();
        addView();
        // No request is made here; onStart issues the first one.
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets paging state on each start: page 1, the no-more-data flag cleared and the list
        // emptied, all before a fresh adapter is attached.
        page=1;
        refreshLayout.setNoMoreData(false);
        list.clear();
        // Each start creates a new adapter around the same list; the refresh listener reads the
        // mAdapter field when it fires, so it notifies whichever adapter is current.
        mAdapter=new GklsVideoAdapter(R.layout.gklsvideoadapter_item,list);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's id goes into the intent extra and into the resident-data
                // preferences under videoId; commit writes it synchronously, before the activity
                // starts.
                Intent intent =new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("id",list.get(position).getId());
                SharedPreferences.Editor edit = MyApplication.sharedPreferencesResidentData.edit();
                edit.putString("videoId",list.get(position).getId());
                edit.commit();
                getActivity().startActivity(intent);
            }
        });
        // The request is issued after the adapter is attached, because its callback appends to
        // list and notifies mAdapter.
        http_list();
    }

    protected void initView() {
        refreshLayout=view.findViewById(R.id.refreshLayout);
        recyclerview=view.findViewById(R.id.recyclerview);
    }

    protected void addView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more and clears the end flag set by an earlier empty page, then
                // reloads from page 1 into an emptied list.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page=1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                http_list();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; onError steps it back, so a failed page
                // 4 returns the counter to 3.
                page++;
                http_list();
            }
        });
    }

    public void http_list(){
        // Each openZz here is matched by closeZz in onError or at the end of onResponse.
        openZz();
        String timestamp= r_l.dateToStamp();
        Map<String, String> params = new HashMap();
        params.put("page",page+"");
        params.put("limit","20");
        String data=new Gson().toJson(params);
        // The JSON of page and limit is passed with the timestamp to r_l.getKey, and the result is
        // sent as sign; data2 is a second serialization of the same map, sent as the data field.
        String sign=r_l.getKey(data,timestamp,"");
        String data2= new Gson().toJson(params);
        String path = AppConfig.URL+"/api/history/videoIndex";
        OkHttpUtils.post()
                .url(path)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",data2)
                .addParams("sign",sign)
                .addParams("timestamp",timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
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
                            // Success is code "0"; in this endpoint the items are the array at
                            // data.list directly.
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONArray baomingList = dataObject.getJSONArray("list");
                                // Parsed beans are appended so load-more pages follow the earlier
                                // ones; list2 keeps this page apart for the end check.
                                List<GklsVideoAdapterBean> list2 = toJson(baomingList, GklsVideoAdapterBean.class);
                                list.addAll(list2);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page marks the end of the data until a refresh or the
                                // next onStart clears the flag.
                                if (list2.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Any other code only stops both spinners; no message is shown.
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            // A malformed response is logged and both spinners are stopped.
                            e.printStackTrace();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        }
                        // This runs after the success branch, the other-code branch and the catch
                        // alike, so the indicator opened in http_list is closed for every
                        // response.
                        closeZz();
                    }
                });
    }
}
