/*
 * Second step of password recovery: sets a new password using the phone and verify_code that
 * Wjmm1Activity put in the starting intent. Tapping button_1 posts phone, verify_code, password
 * and repassword to /api/user/forgetPassword. On code "0" the screen finishes, and outApp clears
 * stored preferences and sends the user to LoginActivity. Any other code toasts the server msg and
 * leaves the screen open for another try.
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

public class Wjmm2Activity extends BaseActivity implements View.OnClickListener {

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
        // Both extras are set by Wjmm1Activity after a successful verifySms. Without them,
        // getStringExtra yields null for these entries.
        map.put("phone", getIntent().getStringExtra("phone"));
        map.put("verify_code", getIntent().getStringExtra("verify_code"));
        // The passwords are sent exactly as typed, neither trimmed nor compared here. The response
        // code and msg alone decide the outcome.
        map.put("password", edit_1.getText().toString());
        map.put("repassword", edit_2.getText().toString());

        String key = r_l.getKey(new Gson().toJson(map), timestamp,"");
        String URL = AppConfig.URL + "/api/user/forgetPassword";
        // The User-Token header carries the stored token, or null if none is stored.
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
                        Toast.makeText(Wjmm2Activity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(Wjmm2Activity.this);
                            }
                            if (object.getString("code").equals("0")) {
                                // finish runs before outApp, and outApp then calls finish on this
                                // same activity again after starting LoginActivity.
                                finish();
                                outApp(Wjmm2Activity.this);
                            }else {
                                Toast.makeText(Wjmm2Activity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Called on the success path above. clear().commit() removes every stored key, including token
     * and autograph, and writes synchronously before LoginActivity is started.
     */
    public static void outApp(Activity activity){
        MyApplication.sharedPreferences.edit().clear().commit(); // 清空配置文件
        activity.startActivity(new Intent(activity, LoginActivity.class));
        ((MyApplication)activity.getApplication()).onTerminate();
        activity.finish();
    }
}
