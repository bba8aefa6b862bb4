/*
 * Shows a paged list of challenge records in a RecyclerView, with pull-to-refresh and load-more.
 * onCreate finds the views, then wires the listeners and the adapter, then requests page 1. A
 * refresh resets page to 1 and empties dataList; a load-more raises page; both then call
 * http_tzjl. The adapter is built over dataList itself, so each response appends to that shared
 * list and then notifies the adapter. The nodata view and the footer's no-more-data flag are set
 * from what the latest response added.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.TzjlAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.TzjlActivityBean;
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

public class TzjlActivity extends BaseActivity {
    TzjlAdapter mAdapter;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    /**
     * Page number is 1-based and sent with each request. Load-more raises it before the call and
     * onError lowers it again, so a failed page is asked for again on the next load-more.
     */
    int page = 1;
    /**
     * The adapter is given this list object, so it must be changed in place with clear and addAll,
     * never replaced, or the adapter would keep showing the old list.
     */
    List<TzjlActivityBean> dataList = new ArrayList<>();
    View nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tzjlactivity);
        initView();
        // addView creates mAdapter, so it has to run before http_tzjl, whose callback calls
        // notifyDataSetChanged on it.
        addView();
        http_tzjl();
    }
    @Override
    protected void initView() {
        nodata = findViewById(R.id.nodata);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void addView() {
        setTitleBar("挑战记录");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Load-more is turned back on and the no-more-data flag cleared, because an
                // earlier empty page may have set it.
                TzjlActivity.this.refreshLayout.setEnableLoadMore(true);
                TzjlActivity.this.refreshLayout.setNoMoreData(false);
                page = 1;
                // The list is cleared and the adapter notified at once, so old rows disappear
                // before the new first page arrives.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_tzjl();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                page++;
                http_tzjl();
            }
        });
        mAdapter = new TzjlAdapter(this,dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Posts the current page to the challenge record endpoint at 20 rows per page. The reply
     * arrives later in the callback, which appends to dataList, so the method itself changes no
     * list state.
     */
    public void http_tzjl(){
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String ,String> hashMap =new HashMap<>();
        hashMap.put("page",page+"");
        hashMap.put("limit","20");
        hashMap.put("challenge_id","");
        String sign = "";
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        // The same timestamp goes into the key and into the request. data is serialised from the
        // same map in the same way, so the server gets the text the sign was made from.
        sign = r_l.getKey(json,timestamp,"");
        String data = new Gson().toJson(hashMap);
        String msg_url = AppConfig.URL+"/api/challenge/challengeRecord";
        // The token comes from shared preferences and is null when none is stored. tag(this) marks
        // the request with this activity.
        OkHttpUtils.post()
                .url(msg_url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", data)
                .addParams("sign",sign)
                .addParams("timestamp",timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        // Both finish calls are made because the callback does not know whether a
                        // refresh or a load-more started the request.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Page 1 is never lowered. Example: a load-more raised page from 2 to 3,
                        // the call fails, and page drops back to 2.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // startLogin does not end this method, so the code check below still
                            // runs on the same response.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(TzjlActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data1 = jsonObject.getJSONObject("data");
                                JSONObject list = data1.getJSONObject("list");
                                JSONArray data2 = list.getJSONArray("data");
                                // The records sit at data.list.data. A missing key throws
                                // JSONException, which the catch below handles.
                                List<TzjlActivityBean> tzjlActivityBeans =  toJson(data2,TzjlActivityBean.class);
                                dataList.addAll(tzjlActivityBeans);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // Only an empty page marks the end, so the footer stops offering
                                // load-more. A short page that is not empty leaves load-more on.
                                if(tzjlActivityBeans.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                                // This is checked against the whole list, not this page. An empty
                                // later page keeps the rows already loaded visible.
                                if(dataList.size()==0){
                                    nodata.setVisibility(View.VISIBLE);
                                }else{
                                    nodata.setVisibility(View.GONE);
                                }
                            }else{
                                // Any code other than "0" fails both spinners and shows the
                                // server's msg text as a short toast.
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                Toast.makeText(TzjlActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure only stops the spinners. dataList and page are left
                            // as they are.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            e.printStackTrace();
                        }
                    }
                });
    }
}
