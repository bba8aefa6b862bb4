/*
 * Shows a paged list of users fetched for the warband whose id comes from the launching intent,
 * filtered by the text in the search box. Pull-to-refresh, the Enter key in the search box and
 * every onStart reset to page 1 and clear the list, while load-more advances the page. All of
 * these paths end in http_cjzd, which appends each result page to dataList, the list shared with
 * the adapter. finishFailed undoes a page advance when a request or its response fails. initView
 * must run before addView, because addView attaches listeners and the adapter to the views that
 * initView finds.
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
import com.lin.streetdance.adapter.YqcyAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.YqcyActivityBean;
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

public class YqcyActivity extends BaseActivity implements View.OnKeyListener{
    RecyclerView recyclerview;
    EditText edit_search;
    YqcyAdapter mAdapter;
    /**
     * 1-based page number sent with each request. Load-more increments it before the request, and
     * finishFailed decrements it again on failure.
     */
    int page = 1;
    /**
     * The same list instance is handed to YqcyAdapter, so it is only cleared and appended to.
     * Assigning a new list would leave the adapter showing the old one.
     */
    List<YqcyActivityBean> dataList = new ArrayList<>();
    RefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yqcyactivity);
        initView();
        // addView creates mAdapter, and onStart uses it right after onCreate returns, so this call
        // must stay in onCreate.
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so the list is reloaded from page 1 each time the activity
        // becomes visible, not only on creation.
        page=1;
        refreshLayout.setNoMoreData(false);
        dataList.clear();
        mAdapter.notifyDataSetChanged();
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
        setTitleBar("邀请成员");
        edit_search.setOnKeyListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables loading after an earlier empty page set the no-more-data state, so
                // paging can start over from page 1.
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
                // The page is advanced before the request; if the request fails, finishFailed
                // moves it back so the same page is asked for next time.
                page++;
                http_cjzd();
            }
        });
        mAdapter = new YqcyAdapter(this,dataList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
    }
    /**
     * Posts the current page, the page size, the warband id and the search text as JSON, together
     * with a sign and a timestamp. On code "0" it appends the returned page to dataList and ends
     * the refresh/load-more animation. Any other code, a network error or a parse error goes
     * through finishFailed instead.
     */
    public void http_cjzd(){
        openZz();
        String date=r_l.dateToStamp();
        HashMap<String, String> hashMap1=new HashMap<>();
        hashMap1.put("page",page+"");
        // Pages hold up to 20 rows. With 45 matching users, pages 1 to 3 return 20, 20 and 5 rows.
        // The request for page 4 returns 0 rows, and only then is no-more-data set.
        hashMap1.put("limit","20");
        hashMap1.put("warband_id",getIntent().getStringExtra("warband_id"));
        // The search text is read again on every page, so load-more continues the same filtered
        // query. Text typed without pressing Enter already changes the next load-more.
        hashMap1.put("name",edit_search.getText().toString().trim());
        // The sign is computed from the JSON of this map plus the timestamp. json2 serializes the
        // same map, so the data and the sign describe the same content.
        String key = r_l.getKey(new Gson().toJson(hashMap1),date,"");
        String json2 = new Gson().toJson(hashMap1);
        String url= AppConfig.URL+"/api/warband/getNoneWarbandUser";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token",MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", json2)
                .addParams("sign", key)
                .addParams("timestamp", date)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        finishFailed();
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // A logout code sends the user to login. The code is then still
                            // compared with "0" below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(YqcyActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")){
                                // The rows sit at data.list.data in the response.
                                JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONObject("list").getJSONArray("data");
                                List<YqcyActivityBean> list=toJson(jsonArray,YqcyActivityBean.class);
                                dataList.addAll(list);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page marks the end of the list and stops further
                                // load-more. A short page that is not empty does not.
                                if (list.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            }else {
                                // Shows the server's msg and rolls back the page, so a failed
                                // load-more can be retried.
                                Toast.makeText(YqcyActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                finishFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishFailed();
                        }
                    }
                });
    }
    private void finishFailed(){
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        // The page only goes back when it was advanced. For example, a failed load of page 3
        // returns page to 2, and the next load-more asks for page 3 again. Page 1 never drops to
        // 0.
        if (page>1){
            page--;
        }
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key is handled; every other key returns false and is left to the
        // EditText.
        if ((event != null)&&(KeyEvent.KEYCODE_ENTER==event.getKeyCode())) {
            if(KeyEvent.ACTION_UP!=event.getAction()){
                // Enter key-down is consumed, so the search starts once, on key-up.
                return true;
            }
            closeKeyboard();
            dataList.clear();
            page=1;
            refreshLayout.setNoMoreData(false);
            // Attaching the adapter again redraws the list from the now-empty dataList, which
            // takes the place of notifyDataSetChanged here.
            recyclerview.setAdapter(mAdapter);
            http_cjzd();
            return false;
        }
        return false;
    }
}
