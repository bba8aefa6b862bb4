/*
 * Shows a two-column grid of pictures fetched page by page from /api/Careerpictures/index, with
 * pull-to-refresh and load-more. onCreate finds the views, wires the adapter to the shared
 * dataList, then loads page 1. Each request posts the page number as JSON together with a
 * timestamp and a sign value. On success the returned items are appended to dataList, which the
 * adapter reads directly. Failures go through loadFailed, which ends both refresh animations and
 * steps page back.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.JcsyAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.JcsyActivityBean;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JcsyActivity extends BaseActivity {
    RecyclerView recyclerview;
    JcsyAdapter mAdapter;
    RefreshLayout refreshLayout;

    /**
     * Page number sent in the next request: starts at 1, goes up on load-more, returns to 1 on
     * refresh, and goes down again in loadFailed when a request fails.
     */
    int page=1;
    /**
     * The same list instance is handed to JcsyAdapter, so it is cleared and appended in place
     * rather than reassigned, letting notifyDataSetChanged show the changes.
     */
    List<JcsyActivityBean> dataList=new ArrayList<>();
    View nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jcsyactivity);
        Cshwx();
        // initView must run before addView, because addView uses the recyclerview and
        // refreshLayout that initView looks up.
        initView();
        addView();
        http_getList();
    }

    @Override
    protected void initView() {
        recyclerview=findViewById(R.id.recyclerview);
        refreshLayout=findViewById(R.id.refreshLayout);
        nodata=findViewById(R.id.nodata);
    }

    @Override
    protected void addView() {
        setTitleBar("精彩生涯");
        mAdapter= new JcsyAdapter(this,dataList);
        recyclerview.setLayoutManager(new GridLayoutManager(this,2));
        recyclerview.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh re-enables load-more and clears the no-more-data flag an earlier empty
                // page may have set, then reloads from page 1 with an emptied list.
                JcsyActivity.this.refreshLayout.setEnableLoadMore(true);
                JcsyActivity.this.refreshLayout.setNoMoreData(false);
                page=1;
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                http_getList();
            }
        });
    }

    public void http_getList() {
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> h2=new HashMap<>();
        h2.put("page",page+"");
        // The JSON string built from h2 is passed with the timestamp to r_l.getKey for the sign
        // parameter and is also sent as data, so both must come from identical map contents.
        String myinfo_sign=r_l.getKey(new Gson().toJson(h2), timestamp,"");
        String info=new Gson().toJson(h2);
        String myinfo_url= AppConfig.URL+"/api/Careerpictures/index";
        OkHttpUtils
                .post()
                .url(myinfo_url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", info)
                .addParams("sign", myinfo_sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        loadFailed();
                    }
                    @Override
                    public void onResponse(String response, int id) {closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The session-expired code opens login through r_l.startLogin, and the
                            // same code is still compared against "0" below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(JcsyActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")){
                                // Items sit at data.picture_list.data; a missing key throws
                                // JSONException, which lands in the catch branch and calls
                                // loadFailed.
                                List<JcsyActivityBean> bean =toJson(jsonObject.getJSONObject("data").getJSONObject("picture_list").getJSONArray("data"),JcsyActivityBean.class);
                                JcsyActivity.this.dataList.addAll(bean);
                                // Both finish calls are made because the callback cannot tell
                                // whether a refresh or a load-more started the request.
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page marks the end of the list, so further load-more
                                // gestures stop requesting until a refresh clears the flag.
                                if (bean.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                                // nodata appears only when the whole accumulated list is empty,
                                // e.g. page 1 returning zero items, not when a later page comes
                                // back empty.
                                if (dataList.size()==0){
                                    nodata.setVisibility(View.VISIBLE);
                                }else {
                                    nodata.setVisibility(View.GONE);
                                }
                            }else {
                                Toast.makeText(JcsyActivity.this, jsonObject.getString("msg")+"", Toast.LENGTH_SHORT).show();
                                loadFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadFailed();
                        }
                    }
                });
    }

    private void loadFailed() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        // Undoes the increment from onLoadMore so the same page is retried: if loading page 3
        // fails, page goes back to 2 and the next load-more asks for 3 again, while page 1 is
        // never lowered to 0.
        if (page>1) {
            page--;
        }
    }
}
