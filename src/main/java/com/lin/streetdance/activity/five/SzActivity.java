/*
 * Settings screen with four rows and a logout button. Three rows simply open BjzlActivity,
 * HbsjActivity or GyActivity. The password row first asks /api/user/checkSetPassword and opens
 * Szmm2Activity or SzmmActivity according to the flag it returns. Logout posts the device data to
 * /api/user/logout and then calls outApp on any parsed reply. outApp wipes every saved preference,
 * opens LoginActivity and calls onTerminate on the application.
 */
package com.lin.streetdance.activity.five;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SzActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout relativelayout_1;//编辑资料
    RelativeLayout relativelayout_2;//修改密码
    RelativeLayout relativelayout_3;//绑定手机
    RelativeLayout relativelayout_4;//关于
    Button button_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.szactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);
        relativelayout_4 = (RelativeLayout) findViewById(R.id.relativelayout_4);
        button_out = (Button) findViewById(R.id.button_out);
    }

    @Override
    protected void addView() {
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
        relativelayout_4.setOnClickListener(this);
        button_out.setOnClickListener(this);
        setTitleBar("设置");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_out:
                // The local logout happens in the response callback; a network error only shows a
                // toast and keeps the session.
                http_outApp();

                break;
            case R.id.relativelayout_1:
                startActivity(new Intent(SzActivity.this, BjzlActivity.class));
                break;
            case R.id.relativelayout_2:
                http_user_qxgz();
                break;
            case R.id.relativelayout_3:
                startActivity(new Intent(SzActivity.this, HbsjActivity.class));
                break;
            case R.id.relativelayout_4:
                startActivity(new Intent(SzActivity.this, GyActivity.class));
                break;
        }
    }

    /**
     * 退出APP
     */
    public void http_outApp() {
        openZz();
        String TimeStamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        params.put("device", "android");
        // The device number comes from r_l.getAppToken.
        params.put("device_no", r_l.getAppToken());
        String jsonString = new Gson().toJson(params);

        String sign = r_l.getKey(jsonString, TimeStamp, "");
        String json = new Gson().toJson(params);
        String url = AppConfig.URL + "/api/user/logout";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", TimeStamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(SzActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(SzActivity.this);
                            }
                            // A code other than "0" only shows the server message; the local
                            // logout below still runs.
                            if (!jsonObject.getString("code").equals("0")) {
                                Toast.makeText(SzActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }
                            // Reached whenever the reply parses as JSON and has "code" and, where
                            // needed, "msg"; a JSONException skips it.
                            outApp(SzActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Static and takes any Activity, so other screens can run the same local logout.
     */
    public static void outApp(Activity context) {
        // clear() removes every key, including "token". commit writes synchronously, so the
        // storage is already empty when LoginActivity starts.
        MyApplication.sharedPreferences.edit().clear().commit();
        Intent intent = new Intent(context, LoginActivity.class);
        // The "outApp" extra marks that LoginActivity was opened by a logout.
        intent.putExtra("outApp", "outApp");
        context.startActivity(intent);
        ((MyApplication) context.getApplication()).onTerminate();

    }

    /**
     * Unlike the other requests, this one does not call openZz, and onError is empty, so on a
     * network error the row tap has no visible effect.
     */
    public void http_user_qxgz() {
        String TimeStamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        params.put("user_ref", "sample_user");
        String jsonString = new Gson().toJson(params);
        String sign = r_l.getKey(jsonString, TimeStamp, "");

        String json = new Gson().toJson(params);
        String url = AppConfig.URL + "/api/user/checkSetPassword";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", TimeStamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(SzActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                String flag = jsonObject.getJSONObject("data").getString("flag");
                                // Only the exact string "true" opens Szmm2Activity; "false" or any
                                // other value opens SzmmActivity.
                                if (flag.equals("true")) {
                                    startActivity(new Intent(SzActivity.this, Szmm2Activity.class));
                                } else {
                                    startActivity(new Intent(SzActivity.this, SzmmActivity.class));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
