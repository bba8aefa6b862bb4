/*
 * Lists the user's competitions with refresh and load-more, using a MultipleStatusView that
 * switches between loading, empty and content states. A create button only proceeds after an
 * attestation check. onStart, not onCreate, resets paging, builds a fresh WdssAdapter over list
 * and loads page 1, so the list reloads each time the screen becomes visible again, for example
 * after returning from a detail or edit screen. Tapping a row opens a detail or an edit screen
 * depending on its status_des text. The create button calls http_sfrz, which opens
 * CreateSsActivity only for an attested user whose type is not "1".
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.WdssAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.SsBean;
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

import timber.log.Timber;

public class WdssActivity extends BaseActivity {
    RefreshLayout refreshLayout;
    RecyclerView recyclerview;
    WdssAdapter mAdapter;
    int page = 1;
    /**
     * This list is shared with the adapter built in onStart, and is cleared in place on each start
     * and on each refresh.
     */
    List<SsBean> list = new ArrayList<>();
    /**
     * Starts in loading state on every start. It ends in the empty or content state once a
     * response or failure is handled.
     */
    MultipleStatusView multiple_status_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdss);
        initView();
        addView();
        addFgy();
    }
    /**
     * Wires textCreate to the attestation check. Nothing opens until http_sfrz's response arrives.
     */
    private void addFgy() {
        TextView textCreate = findViewById(R.id.textCreate);
        textCreate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http_sfrz();
                    }
                }
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting here means page, the no-more-data flag and list start clean on every start,
        // not just the first.
        page = 1;
        refreshLayout.setNoMoreData(false);
        list.clear();
        // A new adapter is made each time, so the item listener below is attached again to it. The
        // refresh listener reaches the current adapter through the mAdapter field.
        mAdapter = new WdssAdapter(R.layout.wdssadapter_item, list);
        multiple_status_view.showLoading();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose status_des is one of these three open the detail screen. "审核未通过"
                // opens the edit screen. Any other status does nothing. Both screens receive the
                // row's id and its status text.
                if(list.get(position).getStatus_des().equals("待审核")
                        ||list.get(position).getStatus_des().equals("赛事结束")
                        ||list.get(position).getStatus_des().equals("审核通过")
                ){
                    //进入详情
                    Intent intent = new Intent(WdssActivity.this,DetailSsActivity.class);
                    intent.putExtra("competition_id",list.get(position).getId());
                    intent.putExtra("type",list.get(position).getStatus_des());
                    startActivity(intent);
                }else if(list.get(position).getStatus_des().equals("审核未通过")){
                    Intent intent = new Intent(WdssActivity.this,EditSsActivity.class);
                    intent.putExtra("competition_id",list.get(position).getId());
                    intent.putExtra("type",list.get(position).getStatus_des());
                    startActivity(intent);

                }


            }
        });
        // This loads page 1 after the reset above. Refresh and load-more later call the same
        // method.
        http_list();
    }
    @Override
    protected void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        multiple_status_view = (MultipleStatusView) findViewById(R.id.multiple_status_view);
    }

    @Override
    protected void addView() {
        setTitleBar("我的赛事");
        // These listeners are set once in addView, unlike the item listener, which onStart sets
        // again on each new adapter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // A previous empty page may have set the no-more-data flag, which would otherwise
                // block load-more after the refresh.
                WdssActivity.this.refreshLayout.setEnableLoadMore(true);
                WdssActivity.this.refreshLayout.setNoMoreData(false);
                page = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                http_list();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Page is raised before the call. onError lowers it again so the same page is
                // asked for on the next try.
                page++;
                http_list();
            }
        });

    }
    /**
     * Fetches one page of the user's competitions, 20 rows per page. The callback appends the rows
     * to list, sets the status view and closes the overlay opened here.
     */
    public void http_list() {
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> hashMap = new HashMap<String, String>();

        hashMap.put("page", page+"");
        hashMap.put("limit", 20+"");
        String sign = "";
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        // The sign is made from json with the same timestamp that is sent. data is the same map
        // serialised the same way.
        sign = r_l.getKey(json, timestamp, "");
        String data = new Gson().toJson(hashMap);
        String msg_url = AppConfig.URL + "/api/Competitions/index";
        OkHttpUtils.post()
                .url(msg_url)
                .addHeader("User-Token",  MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Page 1 is never lowered. A failed load-more from 2 to 3 puts page back
                        // to 2.
                        if(page>1){
                            page--;
                        }
                        loadFailed();
                        // closeZz runs after loadFailed, so the overlay goes only after the
                        // spinners and the status view are settled.
                        closeZz();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The whole raw response is logged through Timber at error level on each
                        // reply.
                        Timber.e("赛事列表"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // startLogin does not return from here, so the code check below still
                            // runs on the same response.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(WdssActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {

                                JSONObject data = jsonObject.getJSONObject("data");
                                // Rows here sit directly under data.data, not under a further
                                // nested list object.
                                JSONArray data1 = data.getJSONArray("data");

                                List<SsBean> ssBeans = toJson(data1,SsBean.class);
                                list.addAll(ssBeans);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);

                                // This is judged on the whole list, so an empty load-more page
                                // keeps the rows already shown.
                                if(list.size()==0){
                                    multiple_status_view.showEmpty();
                                }else{
                                    multiple_status_view.showContent();
                                }

                                // Only an empty page sets no-more-data. After that, load-more is
                                // off until a refresh or the next start clears the flag.
                                if(ssBeans.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();

                            }else{
                                // Any code other than "0" goes through loadFailed, then shows the
                                // server's msg as a toast.
                                loadFailed();
                                Toast.makeText(WdssActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A malformed response shows the empty state when nothing is loaded
                            // instead of leaving the loading view up.
                            loadFailed();
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the overlay closes on success, on a
                        // non-"0" code and on a parse failure alike.
                        closeZz();
                    }
                });
    }

    /** Ends the refresh and load-more spinners and shows the empty view only when nothing is loaded. */
    private void loadFailed() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        // A failed load-more with rows already loaded returns to content, so earlier rows stay
        // visible.
        if(list.size()==0){
            multiple_status_view.showEmpty();
        }else{
            multiple_status_view.showContent();
        }
    }
    /**
     * Asks the server whether the user is attested before allowing creation. Unlike http_list, it
     * shows no overlay and does not touch paging or the list.
     */
    public void http_sfrz() {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The map holds one fixed key/value pair, which is serialised and signed in the same way
        // as the list request.
        hashMap.put("demo_key", "demo_value");
        String sign = "";
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        sign = r_l.getKey(json, timestamp, "");
        String data = new Gson().toJson(hashMap);
        String msg_url = AppConfig.URL + "/api/user/checkAttestation";
        OkHttpUtils.post()
                .url(msg_url)
                .addHeader("User-Token",  MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure gives a generic toast, and nothing else changes.
                        Toast.makeText(WdssActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // There is no login redirect here, and any code other than "0" ends
                            // without any message.
                            if (jsonObject.getString("code").equals("0")) {
                                // Both fields are read with getString, so a JSON boolean true
                                // still compares equal to "true".
                                String is_attestation = jsonObject.getJSONObject("data").getString("is_attestation");
                                String type = jsonObject.getJSONObject("data").getString("type");

                                // Only is_attestation "true" together with a type other than "1"
                                // opens CreateSsActivity. Type "1" and users who are not attested
                                // get the same toast.
                                if(is_attestation.equals("true")){
                                    //是认证用户，同时判断是否是企业用户

                                    if(type.equals("1")){
                                        Toast.makeText(WdssActivity.this,"您还不是企业认证用户", Toast.LENGTH_SHORT).show();
                                    }else{

                                        startActivity(new Intent(WdssActivity.this,CreateSsActivity.class));
                                    }
                                }else{
                                    //不是认证用户
                                    Toast.makeText(WdssActivity.this, "您还不是企业认证用户", Toast.LENGTH_SHORT).show();

                                }


                            }

                        } catch (JSONException e) {

                            // A malformed response is only printed, and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
