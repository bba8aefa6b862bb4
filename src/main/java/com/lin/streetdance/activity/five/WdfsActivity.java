/*
 * Lists the user's fans page by page, with pull-to-refresh and load-more, using a WdfsAdapter over
 * dataList. onCreate binds the views, then addView attaches the refresh listeners and the adapter,
 * then http_cjzd fetches page 1. A refresh resets page and empties dataList; a load-more raises
 * page. Each successful response appends its rows to dataList, updates the nodata view and the
 * no-more-data flag, and notifies the adapter.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.WdfsAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.WdfsActivityBean;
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

public class WdfsActivity extends BaseActivity {

    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    /**
     * Page is 1-based. Load-more raises it before requesting, and onError lowers it again, so a
     * failed page is retried next time.
     */
    int page = 1;
    WdfsAdapter mAdapter;
    /**
     * This is the same list object the adapter holds, so it is only cleared or appended to, never
     * reassigned.
     */
    List<WdfsActivityBean> dataList = new ArrayList<>();
    View nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdfsactivity);
        initView();
        addView();
        // The first request comes after addView, because the response handler needs mAdapter to
        // exist.
        http_cjzd();
    }
    @Override
    protected void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        nodata = findViewById(R.id.nodata);
    }
    @Override
    protected void addView() {
        setTitleBar("我的粉丝");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // An earlier empty page may have switched load-more off through the no-more-data
                // flag, so a refresh clears that flag first.
                WdfsActivity.this.refreshLayout.setEnableLoadMore(true);
                WdfsActivity.this.refreshLayout.setNoMoreData(false);
                page = 1;
                // Rows are dropped at once so stale fans do not stay on screen while page 1
                // reloads.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_cjzd();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                page++;
                http_cjzd();
            }
        });
        mAdapter = new WdfsAdapter(this,dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
    }
    /**
     * Requests one page of fans, 20 per page, for the current page value. The callback appends to
     * dataList, so a refresh must clear the list before calling this.
     */
    public void http_cjzd(){
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String ,String> hashMap =new HashMap<>();
        hashMap.put("page",page+"");
        hashMap.put("limit","20");
        String sign = "";
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        // The same timestamp is used for the key and sent as its own parameter. data is the same
        // map serialised the same way as json.
        sign = r_l.getKey(json,timestamp,"");
        String data = new Gson().toJson(hashMap);
        String msg_url = AppConfig.URL+"/api/user/myFans";
        OkHttpUtils.post()
                .url(msg_url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", data)
                .addParams("sign",sign)
                .addParams("timestamp",timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        // The rollback keeps page at 1 or more. For example, a failed request for
                        // page 4 leaves page at 3, so the next load-more asks for 4 again.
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
                            // startLogin is called but the method goes on, so the "0" check below
                            // still runs on this response.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(WdfsActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data1 = jsonObject.getJSONObject("data");
                                // The fan rows sit under data.paginate.data. A missing key throws
                                // JSONException and goes to the catch.
                                JSONObject paginate = data1.getJSONObject("paginate");
                                JSONArray data2 = paginate.getJSONArray("data");
                                List<WdfsActivityBean> wdfsActivityBeans = toJson(data2,WdfsActivityBean.class);
                                dataList.addAll(wdfsActivityBeans);
                                // The empty view depends on the total loaded so far, so it shows
                                // only when the first page comes back empty.
                                if(dataList.size()==0){
                                    nodata.setVisibility(View.VISIBLE);
                                }else{
                                    nodata.setVisibility(View.GONE);
                                }
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page is taken as the end of the list and stops further
                                // load-more. A non-empty page keeps load-more on.
                                if(wdfsActivityBeans.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            }else{
                                // Any code other than "0" stops both spinners and shows the
                                // server's msg. The list is left unchanged.
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                Toast.makeText(WdfsActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // On a parse failure both spinners stop and the error is only printed.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            e.printStackTrace();
                        }
                    }
                });
    }
}
