/*
 * Shows the user's warband screen: two RecyclerViews, one for warbands and one for invites, both
 * filled from a single POST to /api/warband/myWarband. onResume calls http_getList each time the
 * screen comes to the foreground, so a band created in CjzdActivity appears on return with no
 * extra wiring. The response's data.warband and data.invite arrays are turned by toJson into data1
 * and data2, and each list is wrapped in a fresh adapter. The same two lists decide whether the
 * empty view and the invite heading are visible. openZz is called before the request, and closeZz
 * is called on both callback paths.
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
import com.lin.streetdance.adapter.Wdzd2Adapter;
import com.lin.streetdance.adapter.WdzdAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.WdzdActivityBean1;
import com.lin.streetdance.bean.WdzdActivityBean2;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

// 我的战队
public class WdzdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each successful load replaces these lists rather than adding to them, and the adapters are
     * built over whatever list these fields hold at that moment.
     */
    List<WdzdActivityBean1> data1=new ArrayList<>();
    List<WdzdActivityBean2> data2=new ArrayList<>();
    RecyclerView recyclerview,recyclerview2;
    WdzdAdapter mAdapter;
    Wdzd2Adapter mAdapter2;
    TextView text_cjzd;
    View nodata;
    TextView textview_yqxx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdzdactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview2 = findViewById(R.id.recyclerview2);
        text_cjzd = findViewById(R.id.text_cjzd);
        nodata = findViewById(R.id.nodata);
        textview_yqxx = findViewById(R.id.textview_yqxx);
    }

    @Override
    protected void addView() {
        text_cjzd.setOnClickListener(this);
        setTitleBar("我的战队");

    }

    @Override
    public void onClick(View view) {
        // Only text_cjzd is registered with this listener in addView, so the switch has a single
        // case.
        switch (view.getId()){
            case R.id.text_cjzd:{
                startActivity(new Intent(WdzdActivity.this, CjzdActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens here and not in onCreate, the list is fetched on first show and
        // again on every resume, for example after coming back from CjzdActivity.
        http_getList();
    }


    public void http_getList(){
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("like", "sample_user");
        // The map is serialized to JSON twice: once for r_l.getKey together with the timestamp,
        // and once as the data parameter. For this one-entry map both give the same string, and
        // the three values are sent together as data, sign and timestamp.
        String key = r_l.getKey(new Gson().toJson(map),timestamp, "");
        String data = new Gson().toJson(map);
        String URL = AppConfig.URL + "/api/warband/myWarband";
        // The User-Token header carries the token from sharedPreferences; when no token is stored,
        // getString returns null.
        OkHttpUtils.post()
                .url(URL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
                        Toast.makeText(WdzdActivity.this, "网络错误", Toast.LENGTH_SHORT).show();

                    }
                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(s);
                            // A code equal to AppConfig.OUT_APP_CODE calls r_l.startLogin, but the
                            // callback does not return there, so the "0" check below still runs on
                            // the same code.
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(WdzdActivity.this);
                            }
                            if(object.getString("code").equals("0")){
                                // Both arrays are read from the data object. If either key is
                                // missing, a JSONException is thrown and caught below, which
                                // leaves the previous lists and adapters on screen.
                                data1 = toJson(object.getJSONObject("data").getJSONArray("warband"),WdzdActivityBean1.class);
                                data2 = toJson(object.getJSONObject("data").getJSONArray("invite"),WdzdActivityBean2.class);
                                mAdapter = new WdzdAdapter(WdzdActivity.this, data1);
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(WdzdActivity.this);
                                recyclerview.setLayoutManager(layoutManager);
                                recyclerview.setAdapter(mAdapter);
                                // 判断是否为空 将空ui显示或隐藏
                                if(data1.size()==0&&data2.size()==0){
                                    nodata.setVisibility(View.VISIBLE);
                                }else {
                                    nodata.setVisibility(View.GONE);
                                }
                                // The invite heading is shown when there are invites and hidden
                                // when there are none.
                                if(data2.size()>0){
                                    textview_yqxx.setVisibility(View.VISIBLE);
                                }else {
                                    textview_yqxx.setVisibility(View.GONE);
                                }

                                mAdapter2 = new Wdzd2Adapter(WdzdActivity.this, data2);
                                RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(WdzdActivity.this);
                                recyclerview2.setLayoutManager(layoutManager2);
                                recyclerview2.setAdapter(mAdapter2);

                            }else {
                                Toast.makeText(WdzdActivity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed body only prints the stack trace; closeZz has already
                            // been called at the top of onResponse.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
