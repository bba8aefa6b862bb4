/*
 * Changes the signed-in user's password. The save button posts the old password and the new one
 * twice, all trimmed, with the stored token as the User-Token header, and a "0" code logs the user
 * out through outApp. The forgot-password link opens Wjmm1Activity instead. Requests use the same
 * data, sign and timestamp form as the SMS screens, and outApp is static so any Activity can call
 * it.
 */
package com.lin.streetdance.activity.five;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

/****
 * 设置密码
 */
public class SzmmActivity extends BaseActivity implements View.OnClickListener{
    EditText edit_1,edit_2,edit_3;
    TextView textview_wjmm;
    Button button_1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The szmmactivity layout must contain textview_wjmm, edit_1, edit_2, edit_3 and button_1.
        setContentView(R.layout.szmmactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        textview_wjmm = findViewById(R.id.textview_wjmm);
        edit_1 = findViewById(R.id.edit_1);
        edit_2 = findViewById(R.id.edit_2);
        edit_3 = findViewById(R.id.edit_3);
        button_1 = findViewById(R.id.button_1);
    }

    @Override
    protected void addView() {
        setTitleBar("设置密码");
        textview_wjmm.setOnClickListener(this);
        button_1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.textview_wjmm:/**忘记密码*/
                startActivity(new Intent(SzmmActivity.this,Wjmm1Activity.class));
                break;
            case R.id.button_1:/**保存密码*/
                // No local checks are made here; empty fields or a repeat that differs from the
                // new password are left to the server, whose msg is then shown.
                http_update_user2();
                break;
        }
    }


    //修改密码
    public void http_update_user2() {
        openZz();
        String timestamp = r_l.dateToStamp();
        final Map<String, String> map_ = new HashMap<>();
        // edit_1 is sent as the old password, edit_2 as the new one and edit_3 as its repeat.
        map_.put("type","1");
        map_.put("oldpassword",edit_1.getText().toString().trim());
        map_.put("password",edit_2.getText().toString().trim());
        map_.put("repassword",edit_3.getText().toString().trim());
        //生成签名
        final String key = r_l.getKey(new Gson().toJson(map_), timestamp, "");
        final String json = new Gson().toJson(map_);
        final String URL = AppConfig.URL + "/api/user/setPassword";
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
                Toast.makeText(SzmmActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // The overlay is closed before parsing, so it goes away even when the body cannot
                // be parsed.
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(SzmmActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        // Success ends the session, so the new password is used on the next login.
                        outApp((SzmmActivity.this));
                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(SzmmActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears every saved preference, the token included, with a synchronous commit before opening
     * LoginActivity, then calls the application's onTerminate.
     */
    public static void outApp(Activity context) {
        MyApplication.sharedPreferences.edit().clear().commit();
        context.startActivity(new Intent(context, LoginActivity.class));
        ((MyApplication) context.getApplication()).onTerminate();
    }
}
