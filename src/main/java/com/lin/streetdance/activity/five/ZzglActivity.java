/*
 * Lists sponsors for the warband_id passed in the Intent, 20 per page, with pull-to-refresh and
 * load-more. onStart resets to page 1 and reloads, so the list is fetched again each time the
 * screen becomes visible, including after returning from TjzzActivity. The add button opens that
 * screen with the same warband_id. Each response is appended to dataList, which the adapter reads
 * by reference.
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.ZzglAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.ZzglActivityBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZzglActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    /**
     * One-based number of the page to request. Load-more increments it before the call, and a
     * failed call steps it back.
     */
    int page = 1;

    TextView text_tj;

    String curr_type;


    /**
     * Handed to ZzglAdapter by reference, so it is cleared and appended in place, and each change
     * is followed by notifyDataSetChanged.
     */
    List<ZzglActivityBean> dataList = new ArrayList<>();
    ZzglAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzglactivity);
        initView();
        addView();
    }

    /**
     * mAdapter is created in addView during onCreate, which runs before onStart, so it is set by
     * the time this reset clears the list and notifies it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        page = 1;
        refreshLayout.setNoMoreData(false);
        dataList.clear();
        mAdapter.notifyDataSetChanged();
        http_cjzd();
    }

    @Override
    protected void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        text_tj = findViewById(R.id.text_tj);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.text_tj:
                intent = new Intent(this, TjzzActivity.class);
                intent.putExtra("warband_id", getIntent().getStringExtra("warband_id"));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void addView() {
        text_tj.setOnClickListener(this);
        setTitleBar("赞助管理");


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull re-enables load-more, clears the no-more-data flag, empties the list and
                // requests page 1 again.
                ZzglActivity.this.refreshLayout.setEnableLoadMore(true);
                ZzglActivity.this.refreshLayout.setNoMoreData(false);
                page = 1;
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_cjzd();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the following page; the results are appended after the existing rows.
                page++;
                http_cjzd();
            }
        });
        mAdapter = new ZzglAdapter(this, dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
    }

    // 赞助列表
    public void http_cjzd() {
        // The request posts the signed data/sign/timestamp form with page, limit 20, the Intent's
        // warband_id and a fixed type of "0".
        openZz();
        String timestamp = r_l.dateToStamp();
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap();
        map.put("page", page + "");
        map.put("limit", "20");
        map.put("warband_id", getIntent().getStringExtra("warband_id"));
        map.put("type", "0");

        String json = gson.toJson(map);
        String key = r_l.getKey(json, timestamp, "");

        String data = gson.toJson(map);

        String url = AppConfig.URL + "/api/sponsor/getSponsorList";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        // Undoes the load-more increment so that the next attempt asks for the
                        // same page again; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        Toast.makeText(ZzglActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZzglActivity.this);
                            }
                            if (object.getString("code").equals("0")) {
                                // Rows are read from data.paginate.data and converted to
                                // ZzglActivityBean objects through the base class's toJson.
                                JSONArray data = object.getJSONObject("data").getJSONObject("paginate").getJSONArray("data");

                                List<ZzglActivityBean> list = toJson(data, ZzglActivityBean.class);
                                dataList.addAll(list);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // Only an empty page marks the end and turns off load-more. A
                                // short page, such as 5 rows on page 2, still allows one more
                                // request, which will return empty.
                                if (list.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A parsed response with a code other than "0" finishes both
                                // indicators as failed and toasts the server's msg.
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                Toast.makeText(ZzglActivity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
