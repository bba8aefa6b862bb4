/*
 * Sets a new password after verification, reusing the wjmm2activity layout and the "忘记密码" title of
 * the recovery flow. Tapping button_1 posts type "2", the phone and verify_code from the starting
 * intent, and both password fields to /api/user/setPassword. On code "0", outApp clears stored
 * preferences and opens LoginActivity with an "outApp" extra. The server msg is toasted on every
 * parsed response.
 */
package com.lin.streetdance.activity.five;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

// 修改密码的  验证通过输入新密码界面
public class Wjmm3Activity extends BaseActivity implements View.OnClickListener {

    EditText edit_1,edit_2;
    Button button_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wjmm2activity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        edit_1 = findViewById(R.id.edit_1);
        edit_2 = findViewById(R.id.edit_2);
        button_1 = findViewById(R.id.button_1);
    }
    @Override
    protected void addView() {
        setTitleBar("忘记密码");
        button_1.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_1: {
                http_getYzm2();
                break;
            }
        }
    }

    public void http_getYzm2() {
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        // Unlike Wjmm2Activity, this request adds type "2" and goes to setPassword instead of
        // forgetPassword; the other four fields are built the same way.
        map.put("type", "2");
        // phone and verify_code are read from the intent that starts this screen; if an extra is
        // missing, its map value is null.
        map.put("phone", getIntent().getStringExtra("phone"));
        map.put("verify_code", getIntent().getStringExtra("verify_code"));
        map.put("password", edit_1.getText().toString());
        map.put("repassword", edit_2.getText().toString());

        String key = r_l.getKey(new Gson().toJson(map), timestamp,"");
        String URL = AppConfig.URL + "/api/user/setPassword";
        OkHttpUtils.post()
                .url(URL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", new Gson().toJson(map))
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
                        Toast.makeText(Wjmm3Activity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(Wjmm3Activity.this);
                            }
                            // Neither this branch nor outApp calls finish on this activity.
                            if (object.getString("code").equals("0")) {
                                outApp(Wjmm3Activity.this);// 退出APP 重新登录
                            }
                            // On success this toast runs after outApp, so the server msg is shown
                            // while LoginActivity opens.
                            Toast.makeText(Wjmm3Activity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * This differs from Wjmm2Activity.outApp in three ways: onTerminate runs before LoginActivity
     * is started, the intent carries the extra "outApp", and the passed activity is not finished.
     */
    public static void outApp(Activity activity){

        // commit writes synchronously, so the cleared preferences, token included, are in place
        // before the login screen starts.
        MyApplication.sharedPreferences.edit().clear().commit(); // 清空配置文件

        ((MyApplication)activity.getApplication()).onTerminate();
        Intent intent=new Intent(activity, LoginActivity.class);
        intent.putExtra("outApp","outApp");
        activity.startActivity(intent);
    }
}
