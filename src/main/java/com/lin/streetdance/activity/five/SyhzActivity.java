/*
 * Lists business cooperation entries 20 at a time from /api/business/getBusinessList, using a page
 * counter shared by every load path. onStart clears the list and reloads page 1 each time the
 * screen becomes visible, so returning from CreateSyhzActivity shows fresh data. Pull to refresh
 * does the same reset, and load-more raises page before fetching. Each successful reply is
 * appended to dataList, which the adapter displays. A failed request moves page back one step so
 * that the next load-more asks for the same page again.
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.SyhzAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.SyhzActivityBean;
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

public class SyhzActivity extends BaseActivity implements View.OnClickListener {

    TextView text_tj;//添加
    RecyclerView recyclerview;
    SyhzAdapter mAdapter;
    RefreshLayout refreshLayout;
    /**
     * A 1-based number for the page most recently requested; load-more raises it before the
     * request, and the failure paths lower it again.
     */
    int page = 1;
    /**
     * The adapter is given this same list instance, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    List<SyhzActivityBean> dataList = new ArrayList<>();
    View nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syhzactivity);
        initView();
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate; mAdapter already exists by then, because addView
        // created it. Clearing the list before the fetch keeps a reload from appending page 1 a
        // second time.
        dataList.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        http_cjzd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_tj:
                startActivity(new Intent(SyhzActivity.this, CreateSyhzActivity.class));
                break;
        }
    }

    @Override
    protected void initView() {
        text_tj = (TextView) findViewById(R.id.text_tj);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        nodata = findViewById(R.id.nodata);
    }

    @Override
    protected void addView() {
        text_tj.setOnClickListener(this);
        setTitleBar("商业合作");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // An earlier empty page may have set the no-more state, so a refresh switches
                // load-more back on before fetching from page 1.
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
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Worked case: with page 2 loaded, load-more sets page to 3; if that request
                // fails, the error path sets it back to 2.
                page++;
                http_cjzd();
            }
        });
        // mAdapter is created only here, so onStart and the listeners above rely on addView having
        // run first.
        mAdapter = new SyhzAdapter(SyhzActivity.this, dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(SyhzActivity.this));
        recyclerview.setAdapter(mAdapter);
    }

    public void http_cjzd() {
        openZz();
        String TimeStamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", "20");
        String jsonString = new Gson().toJson(params);
        String sign = r_l.getKey(jsonString, TimeStamp, "");

        String json = new Gson().toJson(params);
        String url = AppConfig.URL + "/api/business/getBusinessList";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", TimeStamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // The guard keeps page at 1 or above; a failed refresh of page 1 stays on
                        // 1.
                        if (page > 1) page--;
                        Toast.makeText(SyhzActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(SyhzActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // Rows are read from data.paginate.data.
                                JSONArray array = jsonObject.getJSONObject("data").getJSONObject("paginate").getJSONArray("data");
                                List<SyhzActivityBean> data = toJson(array, SyhzActivityBean.class);
                                dataList.addAll(data);
                                // The empty view depends on the whole list, not on this page; for
                                // example, an empty page 3 after earlier rows keeps it hidden.
                                if (dataList.size() == 0) {
                                    nodata.setVisibility(View.VISIBLE);
                                } else {
                                    nodata.setVisibility(View.GONE);
                                }
                                // Both indicators are finished whichever gesture started the
                                // request.
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // Only an empty page switches load-more off; a short page, such as
                                // 7 rows, leaves it on, so the next load-more fetches an empty
                                // page and then stops.
                                if (data.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }

                                mAdapter.notifyDataSetChanged();
                            } else {
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                if (page > 1) page--;
                                Toast.makeText(SyhzActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse error finishes both indicators as failed and shows a toast,
                            // and page is left as it is.
                            e.printStackTrace();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            Toast.makeText(SyhzActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
