/*
 * Runs the management screen for one warband, identified by the warband_id intent extra that every
 * request and every launched screen reuses. Each onResume posts manageWarband. Its reply rebuilds
 * the member grid, hides the sections whose auth flags are "false", fills the member limit and the
 * application switch, and sets the bottom bar label. The plus and minus images, the switch and the
 * bottom bar each post a single change. When a limit or switch change fails, the screen calls
 * http_getList again so the controls show the stored values. Every request uses the same form: the
 * parameter map as JSON in data, a sign from r_l.getKey over that JSON and the timestamp, and the
 * stored token in the User-Token header.
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.GlzdAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.AuthBean;
import com.lin.streetdance.bean.GlzdActivityBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the navigation rows, the plus and minus images and
 * the bottom bar, all registered in addView.
 */
public class GlzdActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glzdactivity);
        // Must follow setContentView because the lookups need the inflated layout; addView must
        // come after it because it uses the looked-up views.
        initView();
        addView();
    }
    RecyclerView recyclerview;
    /**
     * Replaced by a new list on every successful load, so members are never appended twice across
     * reloads.
     */
    List<GlzdActivityBean> dataList = new ArrayList<>();
    /**
     * Recreated on each successful load and attached again, rather than being updated in place.
     */
    GlzdAdapter mAdapter;
    RelativeLayout relativelayout_zdjlzr,relativelayout_qxsz,relativelayout_zzsgl,relativelayout_zdsq,relativelayout_dibu;
    EditText edit_cysx;
    ImageView image_jian,image_jia;
    Switch switch1;
    /**
     * Permission flags from the latest load, held as the strings "true" and "false" and compared
     * by text.
     */
    AuthBean mAuthBean;
    TextView textview_wcl;
    RelativeLayout relativelayout_1,relativelayout_2;
    TextView textview1;
    /**
     * True only while the load callback sets the switch from server data. This lets the switch
     * listener tell that change apart from a user tap.
     */
    boolean loadingSwitch;
    @Override
    protected void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        relativelayout_zdjlzr = findViewById(R.id.relativelayout_zdjlzr);
        relativelayout_qxsz = findViewById(R.id.relativelayout_qxsz);
        relativelayout_zzsgl = findViewById(R.id.relativelayout_zzsgl);
        relativelayout_zdsq = findViewById(R.id.relativelayout_zdsq);
        edit_cysx = findViewById(R.id.edit_cysx);
        image_jian = findViewById(R.id.image_jian);
        image_jia = findViewById(R.id.image_jia);
        switch1 = findViewById(R.id.switch1);
        textview_wcl = findViewById(R.id.textview_wcl);
        relativelayout_dibu = findViewById(R.id.relativelayout_dibu);
        relativelayout_1 = findViewById(R.id.relativelayout_1);
        relativelayout_2 = findViewById(R.id.relativelayout_2);
        textview1 = findViewById(R.id.textview1);
    }

    @Override
    protected void addView() {
        image_jian.setOnClickListener(this);
        image_jia.setOnClickListener(this);
        relativelayout_zdsq.setOnClickListener(this);
        relativelayout_zzsgl.setOnClickListener(this);
        relativelayout_zdjlzr.setOnClickListener(this);
        relativelayout_qxsz.setOnClickListener(this);
        relativelayout_dibu.setOnClickListener(this);
        setTitleBar("管理战队");
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this guard, reflecting is_apply from the server would post
                // setWarbandApply again. Its failure path reloads, which would set the switch
                // again.
                if(loadingSwitch){
                    return;
                }
                // The checked state maps to "1" and the unchecked state to "0", the values sent as
                // is_apply.
                if(isChecked){
                    http_zdsq("1");
                }else{
                    http_zdsq("0");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each navigation case forwards the same warband_id extra this screen received.
        Intent intent ;
        switch (v.getId()){
            case R.id.relativelayout_zdjlzr:
                intent = new Intent(GlzdActivity.this,ZdjlzrActivity.class);
                intent.putExtra("warband_id",getIntent().getStringExtra("warband_id"));
                startActivity(intent);
                break;
            case R.id.relativelayout_qxsz:
                intent = new Intent(GlzdActivity.this,QxszActivity.class);
                intent.putExtra("warband_id",getIntent().getStringExtra("warband_id"));
                startActivity(intent);
                break;
            case R.id.relativelayout_zdsq:
                intent = new Intent(GlzdActivity.this,ZdsqActivity.class);
                intent.putExtra("warband_id",getIntent().getStringExtra("warband_id"));
                startActivity(intent);
                break;
            case R.id.relativelayout_dibu:
                // The label text picks the action. Only the text written when tuichu is "true"
                // leads to quit. Any other text, including whatever the layout holds before a
                // load, leads to dismiss.
                if(textview1.getText().toString().equals("退出战队")){
                    http_tczd();
                }else{
                    http_jszd();
                }
                break;
            case R.id.relativelayout_zzsgl:
                intent = new Intent(GlzdActivity.this,ZzglActivity.class);
                intent.putExtra("warband_id",getIntent().getStringExtra("warband_id"));
                startActivity(intent);
                break;
            case R.id.image_jian:
                try {
                    // For example, field text "5" becomes "4" before http_people reads it. The
                    // value is not clamped here, so the server reply decides whether it stands.
                    edit_cysx.setText( (Integer.parseInt(edit_cysx.getText().toString())-1)+"");
                } catch (NumberFormatException e) {
                    // Empty or non-numeric text ends the case here, so no limit request is sent.
                    break;
                }
                http_people();
                break;
            case R.id.image_jia:
                try {
                    edit_cysx.setText( (Integer.parseInt(edit_cysx.getText().toString())+1)+"");
                } catch (NumberFormatException e) {
                    break;
                }
                http_people();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first show and any return from a child screen or
        // from login.
        http_getList();
    }

    public void http_getList() {
        // Paired with closeZz in both callbacks, so the failure path closes it as well.
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> map1 = new HashMap<>();

        map1.put("warband_id", getIntent().getStringExtra("warband_id"));
        // The sign covers the same map JSON that is sent as data, together with the timestamp sent
        // beside it.
        String sign = r_l.getKey(new Gson().toJson(map1), timestamp, "");
        String json = new Gson().toJson(map1);
        String url = AppConfig.URL + "/api/warband/manageWarband";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Opening login does not stop processing. The code is still checked
                            // against "0" below, and a non-zero code shows its msg.
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(GlzdActivity.this);
                            }
                            if(jsonObject.getString("code").equals("0")){
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data").getJSONObject("warband");
                                // Only the member array is parsed into beans. The auth object and
                                // counts are read separately below.
                                dataList = toJson(jsonObject1.getJSONArray("user"),GlzdActivityBean.class);
                                mAuthBean = JSON.parseObject(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONObject("auth").toString(),AuthBean.class);

                                // These sections are only ever hidden; nothing in this class makes
                                // them visible again while the activity lives.
                                if(mAuthBean.getShangxian().equals("false")){
                                    relativelayout_1.setVisibility(View.GONE);
                                }
                                if(mAuthBean.getOpenapply().equals("false")){
                                    relativelayout_2.setVisibility(View.GONE);
                                }
                                if(mAuthBean.getApply().equals("false")){
                                    relativelayout_zdsq.setVisibility(View.GONE);
                                }
                                if(mAuthBean.getZhuanrang().equals("false")){
                                    relativelayout_zdjlzr.setVisibility(View.GONE);
                                }
                                if(mAuthBean.getQuanxian().equals("false")){
                                    relativelayout_qxsz.setVisibility(View.GONE);
                                }
                                if(mAuthBean.getZanzhu().equals("false")){
                                    relativelayout_zzsgl.setVisibility(View.GONE);
                                }
                                if(mAuthBean.getTuichu().equals("true")){
                                    textview1.setText("退出战队");
                                }
                                // Checked after tuichu, so when both flags are "true" the bottom
                                // bar shows the dismiss text and a click dismisses.
                                if(mAuthBean.getJiesan().equals("true")){
                                    textview1.setText("解散战队");
                                }

                                // Adds two entries whose only field is nick_name, set to the add
                                // and subtract characters. They always follow the members, so they
                                // fill the last grid cells.
                                GlzdActivityBean mGlzdActivityBean = new GlzdActivityBean();
                                mGlzdActivityBean.setNick_name("加");
                                GlzdActivityBean mGlzdActivityBean1 = new GlzdActivityBean();
                                mGlzdActivityBean1.setNick_name("减");
                                dataList.add(mGlzdActivityBean);
                                dataList.add(mGlzdActivityBean1);
                                mAdapter = new GlzdAdapter(GlzdActivity.this,dataList);
                                // The grid has five columns. For example, 8 members plus the 2
                                // extra entries make 10 items in two full rows.
                                recyclerview.setLayoutManager(new GridLayoutManager(GlzdActivity.this,5));;
                                recyclerview.setAdapter(mAdapter);
                                // limit_num is shown as text. The plus and minus handlers later
                                // parse it as an int.
                                edit_cysx.setText(jsonObject1.getString("limit_num"));

                                // The flag brackets both setChecked calls so the listener skips
                                // them. setChecked notifies synchronously, so it is back to false
                                // before any user tap.
                                loadingSwitch = true;
                                if(jsonObject1.getString("is_apply").equals("1")){
                                    switch1.setChecked(true);
                                }else{
                                    switch1.setChecked(false);
                                }
                                loadingSwitch = false;

                                int applyNum = jsonObject1.getInt("apply_num");
                                // Only a positive count is written. At zero the label is
                                // cleared.
                                if(applyNum > 0){
                                    textview_wcl.setText(applyNum+"");
                                }else{
                                    textview_wcl.setText("");
                                }

                            }else{
                                // A toast duration of 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(GlzdActivity.this,jsonObject.getString("msg")+"",0).show();
                            }

                        } catch (JSONException e) {
                            // A malformed reply or a missing key is only logged, and the views
                            // keep whatever the earlier load set.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Sets whether the warband accepts applications: "1" for on, "0" for off, as chosen by the
     * switch. Success changes nothing on screen; any other code shows the server msg and, but for
     * a login-expired code (onResume reloads on return from login), reloads the stored state.
     */
    public void http_zdsq(String is_apply) {
        // Unlike the other requests, this one calls neither openZz nor closeZz.
        String timestamp = r_l.dateToStamp();
        Map<String, String> map1 = new HashMap<>();

        map1.put("warband_id", getIntent().getStringExtra("warband_id"));
        map1.put("is_apply",is_apply);
        String sign = r_l.getKey(new Gson().toJson(map1), timestamp, "");
        String json = new Gson().toJson(map1);
        String url = AppConfig.URL + "/api/warband/setWarbandApply";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(GlzdActivity.this,"网络请求失败",0).show();
                        // Reloading brings the switch back to the stored state. The reload sets it
                        // under loadingSwitch, so no new request follows.
                        http_getList();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(GlzdActivity.this);
                            }
                            if(jsonObject.getString("code").equals("0")){

                            }else{
                                Toast.makeText(GlzdActivity.this,jsonObject.getString("msg")+"",0).show();
                                if(!jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                    http_getList();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Posts quitWarband for this warband. On code "0" it closes the screen, and it shows the
     * server msg for every reply that parses.
     */
    public void http_tczd() {
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> map1 = new HashMap<>();

        map1.put("warband_id", getIntent().getStringExtra("warband_id"));
        String sign = r_l.getKey(new Gson().toJson(map1), timestamp, "");
        String json = new Gson().toJson(map1);
        String url = AppConfig.URL + "/api/warband/quitWarband";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(GlzdActivity.this,"网络请求失败",0).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(GlzdActivity.this);
                            }
                            if(jsonObject.getString("code").equals("0")){
                               // finish does not cancel the toast below, so the msg is still shown
                               // after a successful quit.
                               finish();
                            }
                            Toast.makeText(GlzdActivity.this,jsonObject.getString("msg")+"",0).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as http_tczd but posts dismissWarband. A successful reply also finishes the screen
     * and shows the msg.
     */
    public void http_jszd() {
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> map1 = new HashMap<>();

        map1.put("warband_id", getIntent().getStringExtra("warband_id"));
        String sign = r_l.getKey(new Gson().toJson(map1), timestamp, "");
        String json = new Gson().toJson(map1);
        String url = AppConfig.URL + "/api/warband/dismissWarband";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(GlzdActivity.this,"网络请求失败",0).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(GlzdActivity.this);
                            }
                            if(jsonObject.getString("code").equals("0")){
                               finish();
                            }
                            Toast.makeText(GlzdActivity.this,jsonObject.getString("msg")+"",0).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the member limit exactly as the field text reads. When the limit is not saved, the
     * message is shown and the screen reloads the stored limit; a login-expired code only opens
     * login, and onResume reloads on return.
     */
    public void http_people() {
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> map1 = new HashMap<>();

        map1.put("warband_id", getIntent().getStringExtra("warband_id"));
        // The limit is sent as the raw field text. The plus and minus handlers have already
        // written the new number into the field.
        map1.put("limit_num", edit_cysx.getText().toString() );
        String sign = r_l.getKey(new Gson().toJson(map1), timestamp, "");
        String json = new Gson().toJson(map1);
        String url = AppConfig.URL + "/api/warband/setWarbandLimit";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(GlzdActivity.this,"网络请求失败",0).show();
                        // A network failure also reloads, which replaces the edited field text
                        // with the stored limit.
                        http_getList();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(GlzdActivity.this);
                            }
                            // On success the field already shows the sent value, so nothing is
                            // updated.
                            if(jsonObject.getString("code").equals("0")){

                            }else if(!jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                Toast.makeText(GlzdActivity.this,jsonObject.getString("msg")+"",0).show();
                                http_getList();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
