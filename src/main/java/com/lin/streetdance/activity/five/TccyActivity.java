/*
 * Lists the members of a warband, 20 per page, with pull-to-refresh, load-more and a search box.
 * Each query posts page, limit, the trimmed search text, the warband_id passed in the starting
 * intent and type, signed as on the other screens and sent with the stored token. The shared page
 * counter and dataList tie the pieces together: refresh and search reset them to the first page,
 * load-more bumps page, and a successful response appends its user array to dataList, which the
 * adapter shows.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.TccyAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.TccyActivityBean;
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

/***
 * 踢出成员
 */
public class TccyActivity extends BaseActivity implements View.OnKeyListener{
    EditText edit_search;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    /**
     * Starts at 1 and is sent as a string; load-more increments it before the request, and onError
     * steps it back so the next attempt asks for the same page.
     */
    int page = 1;
    /**
     * The adapter is given this same list, so clearing or appending here followed by
     * notifyDataSetChanged updates what is shown.
     */
    List<TccyActivityBean> dataList = new ArrayList<>();
    TccyAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tccyactivity);
        initView();
        addView();
        // The first query runs after addView has created mAdapter, which the success callback
        // uses.
        http_cjzd();
    }

    @Override
    protected void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        edit_search = findViewById(R.id.edit_search);
    }

    @Override
    protected void addView() {
        setTitleBar("踢出成员");
        edit_search.setOnKeyListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Load-more is re-enabled and the no-more-data flag cleared, since an earlier
                // empty page may have set it.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                // The list is cleared before the request so the new first page is not appended
                // after old rows.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_cjzd();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                http_cjzd();
            }
        });
        mAdapter = new TccyAdapter(TccyActivity.this,dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(TccyActivity.this));
        recyclerview.setAdapter(mAdapter);

    }

    //成员接口
    public void http_cjzd() {
        openZz();
        String timestamp = r_l.dateToStamp();
        final Map<String, String> map_ = new HashMap<>();
        map_.put("page",""+page);
        map_.put("limit","20");
        map_.put("name",edit_search.getText().toString().trim());
        // warband_id must have been passed in the starting intent; it is read again on every
        // query.
        map_.put("warband_id",getIntent().getStringExtra("warband_id"));
        map_.put("type","2");//成员
        //生成签名
        final String key = r_l.getKey(new Gson().toJson(map_), timestamp, "");
        final String json = new Gson().toJson(map_);
        final String URL = AppConfig.URL + "/api/warband/getWarbandUser";
        OkHttpUtils.post()
                .url(URL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                // Stepping back only above 1 keeps page at least 1; a failed load of page 3
                // returns it to 2, so the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(TccyActivity.this);
                    }
                    // A code equal to OUT_APP_CODE has already started the login screen, and the
                    // code is still checked here.
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<TccyActivityBean> zjbjList = toJson(data.getJSONArray("user"), TccyActivityBean.class);
                        dataList.addAll(zjbjList);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        // Only an empty page marks the end: a page of 7 rows still allows another
                        // load-more, which then returns 0 rows and sets no-more-data.
                        if (zjbjList.size() == 0){
                            refreshLayout.setNoMoreData(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-zero code the server's msg is shown and both indicators are
                        // stopped as failed, while page keeps its new value.
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(TccyActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter is handled; other keys return false so the EditText processes them normally.
        if (null != event && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {// 修改回车键功能
            // The search runs on key release, while the press itself returns true and is consumed.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // 先隐藏键盘
                closeKeyboard();
                // As in onRefresh, the no-more-data state is reset so the new results can be paged.
                refreshLayout.setNoMoreData(false);
                dataList.clear();
                page = 1;
                // Setting the same adapter again rebinds the now-empty list before the new results
                // arrive.
                recyclerview.setAdapter(mAdapter);
                http_cjzd();
                return false;
            }
            return true;
        }
        return false;
    }
}
