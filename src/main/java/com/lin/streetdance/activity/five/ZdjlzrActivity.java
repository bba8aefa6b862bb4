/*
 * Lists the members of the warband whose id comes from the launching intent, with pull-to-refresh
 * and paged load-more. The list loads once in onCreate. Refresh resets to page 1 and clears the
 * list, and load-more advances the page before calling http_cjzd. http_cjzd appends each page to
 * dataList, the list shared with ZdjlzrAdapter, and rolls the page back when the request fails or
 * the server returns an error code.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.ZdjlzrAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZdjlzrActivity extends BaseActivity{
    RecyclerView recyclerview;
    ZdjlzrAdapter mAdapter;
    /**
     * 1-based page sent with each request. It is advanced by load-more and moved back on failure.
     */
    int page = 1;
    /**
     * The same instance is held by ZdjlzrAdapter, so it is only cleared and appended to, never
     * reassigned.
     */
    List<TccyActivityBean> dataList = new ArrayList<>();
    RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdjlzractivity);
        initView();
        addView();
        // Runs after addView, so mAdapter and the listeners exist before the first response
        // arrives.
        http_cjzd();
    }

    @Override
    protected void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void addView() {
        setTitleBar("战队经理转让");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Lifts the no-more-data state that an earlier empty page set, so paging can start
                // again from page 1.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page=1;
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_cjzd();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                http_cjzd();
            }
        });
        mAdapter = new ZdjlzrAdapter(this,dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
    }
    /**
     * Posts page, limit 20, the warband id and type "1" as JSON, together with a sign and a
     * timestamp. On code "0" it appends the user array to dataList.
     */
    public void http_cjzd(){
        openZz();
        String date=r_l.dateToStamp();
        HashMap<String, String> hashMap1=new HashMap<>();
        hashMap1.put("page",page+"");
        hashMap1.put("limit","20");
        hashMap1.put("warband_id",getIntent().getStringExtra("warband_id"));
        hashMap1.put("type","1");
        String key = r_l.getKey(new Gson().toJson(hashMap1),date,"");
        String json2 = new Gson().toJson(hashMap1);
        String url= AppConfig.URL+"/api/warband/getWarbandUser";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token",MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", json2)
                .addParams("sign", key)
                .addParams("timestamp", date)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Undoes the load-more increment. For example, a failed page 2 returns
                        // page to 1, and the next load-more asks for page 2 again.
                        if (page>1) page--;
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(ZdjlzrActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")){
                                // Rows are read from data.user.
                                JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("user");
                                List<TccyActivityBean> list=toJson(jsonArray,TccyActivityBean.class);
                                dataList.addAll(list);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page ends paging. A short page that is not empty still
                                // lets one more request run, and that request returns the empty
                                // page.
                                if (list.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            }else {
                                // Shows the server's msg and rolls back the page, as the
                                // network-error branch does.
                                Toast.makeText(ZdjlzrActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                if (page>1) page--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
