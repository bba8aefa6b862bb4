/*
 * Lists members of the warband whose id arrives in the intent extra "warband_id", loaded 20 per
 * page from /api/warband/getWarbandUser with pull-to-refresh and load-more. onCreate sets up the
 * views, listeners and adapter. onStart then clears dataList and loads page 1, so the list is
 * rebuilt every time the screen becomes visible again. Each response carries a curr_type value
 * that is copied onto every returned item before the items are appended to dataList, which
 * QxszAdapter shares. Failures end both refresh animations and show a toast with the error or
 * server message.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.QxszAdapter;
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QxszActivity extends BaseActivity {
    RecyclerView recyclerview;
    QxszAdapter mAdapter;
    RefreshLayout refreshLayout;
    int page=1;
    List<TccyActivityBean> dataList=new ArrayList<>();
    /**
     * Holds the latest curr_type from the server; each page overwrites it and stamps it on that
     * page's items.
     */
    String curr_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdjlzractivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        recyclerview=findViewById(R.id.recyclerview);
        refreshLayout=findViewById(R.id.refreshLayout);
    }

    /**
     * Runs after onCreate, so mAdapter already exists from addView when notifyDataSetChanged is
     * called here. Reloading here rather than in onCreate means page 1 is fetched again each time
     * the activity returns to the foreground.
     */
    @Override
    protected void onStart() {
        super.onStart();
        page=1;
        dataList.clear();
        mAdapter.notifyDataSetChanged();
        http_cjzd();
    }

    @Override
    protected void addView() {
        setTitleBar("权限设置");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh undoes any earlier end-of-list state and starts again from page 1 with
                // an empty list.
                QxszActivity.this.refreshLayout.setEnableLoadMore(true);
                QxszActivity.this.refreshLayout.setNoMoreData(false);
                page=1;
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_cjzd();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                http_cjzd();
            }
        });
        // The adapter keeps the dataList reference, so the list is only ever cleared and appended
        // in place.
        mAdapter= new QxszAdapter(this,dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
    }

    public void http_cjzd() {
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> h2=new HashMap<>();
        h2.put("page",page+"");
        h2.put("limit","20");
        // warband_id is read from the launching intent on every request and sent with the fixed
        // type 0 and limit 20.
        h2.put("warband_id",getIntent().getStringExtra("warband_id"));
        h2.put("type","0");
        // r_l.getKey receives the same JSON string that is sent as data, plus the timestamp, so
        // both must be built from the same map.
        String myinfo_sign=r_l.getKey(new Gson().toJson(h2), timestamp,"");
        String info=new Gson().toJson(h2);
        String myinfo_url= AppConfig.URL+"/api/warband/getWarbandUser";
        OkHttpUtils
                .post()
                .url(myinfo_url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", info)
                .addParams("sign", myinfo_sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        // Steps back the page that onLoadMore incremented so the next load-more
                        // retries it; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // The message is concatenated with "" so a null message shows as the text
                        // "null" instead of passing null to Toast.
                        Toast.makeText(QxszActivity.this, e.getMessage()+"", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The expired-session code opens login through r_l.startLogin, and the
                            // response is still checked for "0" afterwards.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(QxszActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")){
                                // data.curr_type and data.user must both exist; if either is
                                // missing a JSONException is thrown, and the catch only ends the
                                // animations.
                                curr_type=jsonObject.getJSONObject("data").getString("curr_type");
                                List<TccyActivityBean> bean =toJson(jsonObject.getJSONObject("data").getJSONArray("user"),TccyActivityBean.class);
                                // Each item of this page gets the same curr_type, e.g. if the
                                // response holds curr_type "1", every bean appended from it holds
                                // "1".
                                for (int i = 0; i < bean.size(); i++) {
                                    bean.get(i).setCurr_type(curr_type);
                                }
                                QxszActivity.this.dataList.addAll(bean);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page stops further load-more requests; a refresh clears
                                // this flag again.
                                if (bean.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            }else {
                                // A non-zero code ends both animations and shows the server's msg,
                                // while page keeps its current value.
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                Toast.makeText(QxszActivity.this, jsonObject.getString("msg")+"", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }
}
