/*
 * Binds a phone number to a third-party login. The user enters a phone number, requests an SMS
 * verification code and submits both, together with the type and auth_code extras the activity was
 * started with. Every request follows one pattern: a parameter map is serialized to JSON with
 * Gson, signed by r_l.getKey with a fresh timestamp, and posted as the data, sign and timestamp
 * form fields. On a successful bind the returned token is committed to
 * MyApplication.sharedPreferences, and the two follow-up calls read it back for their User-Token
 * header. The profile call then stores the user's fields and hands over to MainActivity.
 */
package com.lin.streetdance.activity.one;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lin.streetdance.MainActivity;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.CountDownTimerUtils;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the back, submit and get-code views; onClick dispatches on
 * the view id.
 */
public class BdsjActivity extends BaseActivity implements View.OnClickListener {
    int logonType = 1;
    ImageView imageview_back;
    RelativeLayout relativelayout_yzm;
    TextView textview1;
    EditText edit_phone, edit_yzm;
    Button button_login;
    TextView textview_get_yzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdsjactivity);
        // initView must run before addView, because addView attaches listeners to the views
        // initView looks up. Both need the layout set on the line above.
        this.initView();
        this.addView();

    }

    @Override
    protected void initView() {
        relativelayout_yzm = (RelativeLayout) this.findViewById(R.id.relativelayout_yzm);
        imageview_back = (ImageView) this.findViewById(R.id.imageview_back);
        button_login = (Button) this.findViewById(R.id.button_login);
        textview_get_yzm = (TextView) this.findViewById(R.id.textview_get_yzm);
        edit_phone = (EditText) this.findViewById(R.id.edit_phone);
        edit_yzm = this.findViewById(R.id.edit_yzm);
        textview1 = (TextView) this.findViewById(R.id.textview1);
    }

    @Override
    protected void addView() {
        imageview_back.setOnClickListener(this);
        button_login.setOnClickListener(this);
        textview_get_yzm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                this.finish();
                break;
            case R.id.button_login:
                // Submitting only checks that both trimmed fields are non-empty. The phone
                // number's length is checked only when a code is requested, not here.
                if (edit_phone.getText().toString().trim().length() > 0) {
                    if (edit_yzm.getText().toString().trim().length() > 0) {
                        http_login();
                    } else {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.textview_get_yzm:
                // A code is requested only for exactly 11 trimmed characters. For example, "138
                // 0000 0000" with inner spaces is 13 characters and is rejected, while leading and
                // trailing spaces are dropped before counting.
                if (edit_phone.getText().toString().trim().length() == 11) {
                    // The request is sent before the countdown is created. Its callbacks read
                    // mCountDownTimerUtils, so they rely on the field being set by the time a
                    // reply is handled.
                    http_getYzm();
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // server; the failure paths in http_getYzm end it again.
                    mCountDownTimerUtils = new CountDownTimerUtils(textview_get_yzm, 60000, 1000);
                    mCountDownTimerUtils.start();
                } else {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Holds the countdown from the latest code request. It is null until the first valid request,
     * which is why onDestroy checks it.
     */
    CountDownTimerUtils mCountDownTimerUtils;

    //第三方登陆
    public void http_login() {
        // openZz is paired with closeZz in both callbacks below, so it is undone on a network
        // error and on any reply.
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();
        // type and auth_code are read from the launching intent; this activity never sets them
        // itself.
        map.put("type", getIntent().getStringExtra("type"));
        map.put("device", "android");
        map.put("device_no", r_l.getAppToken());
        map.put("auth_code", getIntent().getStringExtra("auth_code"));
        map.put("phone", edit_phone.getText().toString().trim());
        map.put("captcha", edit_yzm.getText().toString().trim());
        // The map is serialized twice, once for the signature and once for the data field. It must
        // not change between the two calls, so that the signed JSON and the sent JSON are the same
        // string.
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/user/thirdBindPhone";
        OkHttpUtils.post().url(url).addParams("data", data).addParams("sign", sign).addParams("timestamp", timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                Toast.makeText(BdsjActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response, int id) {
                closeZz();
                try {
                    JSONObject obj = new JSONObject(response);
                    // This check is independent of the success test below, so after startLogin
                    // runs the code value is still tested against "0" and can reach the msg toast.
                    if (obj.getString("code").equals(AppConfig.OUT_APP_CODE)) {

                        r_l.startLogin(BdsjActivity.this);
                    }
                    if (obj.getString("code").equals("0")) {


                        // The token must be stored before the two calls below, which read it from
                        // the same preferences for their User-Token header. A reply without
                        // data.token throws JSONException, which is only printed.
                        SharedPreferences.Editor edit_veify_code = MyApplication.sharedPreferences.edit();
                        edit_veify_code.putString("token", obj.getJSONObject("data").getString("token"));
                        edit_veify_code.commit();
                        // Both requests are started back to back and do not wait for each other;
                        // only the profile call leads on to MainActivity.
                        http_getToken();
                        http_user_detail();

                    } else {
                        Toast.makeText(BdsjActivity.this, obj.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches data.uptoken and stores it under the key uptoken. Failures, including network
     * errors, are ignored without any message or cleanup.
     */
    public void http_getToken() {


        String timestamp = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();
        map.put("device", "android");
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/qiniu/getUpToken";
        // Sends the token saved by http_login as User-Token; the body itself carries only the
        // device.
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data).addParams("sign", sign)
                .addParams("timestamp", timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final String response, int id) {


                try {


                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("code").equals(AppConfig.OUT_APP_CODE)) {

                        r_l.startLogin(BdsjActivity.this);
                    }
                    if (obj.getString("code").equals("0")) {

                        obj.getJSONObject("data").getString("domain");
                        String uptoken = obj.getJSONObject("data").getString("uptoken");
                        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                        editor.putString("uptoken", uptoken);
                        editor.commit();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取用户详情
    public void http_user_detail() {
        // Identifies the user through the User-Token header; the data map holds one fixed entry,
        // which is signed like every other request.
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();
        map.put("sample_key", "sample_value");
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/user/getUserInfo";
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data).addParams("sign", sign)
                .addParams("timestamp", timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                Toast.makeText(BdsjActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response, int id) {
                closeZz();

                try {


                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("code").equals(AppConfig.OUT_APP_CODE)) {

                        r_l.startLogin(BdsjActivity.this);
                    }
                    if (obj.getString("code").equals("0")) {
                        // data.user must be present and hold each of the fourteen keys read next.
                        // A missing one throws, lands in the outer catch, and nothing is stored.
                        JSONObject data_data = obj.getJSONObject("data").getJSONObject("user");
                        String user_id = data_data.getString("user_id");
                        String show_id = data_data.getString("show_id");
                        String phone = data_data.getString("phone");
                        String nick_name = data_data.getString("nick_name");
                        String base64_name = data_data.getString("base64_name");
                        String sex = data_data.getString("sex");
                        String birthday = data_data.getString("birthday");
                        String country_code = data_data.getString("country_code");
                        String province_code = data_data.getString("province_code");
                        String city_code = data_data.getString("city_code");
                        String avatar = data_data.getString("avatar");
                        String fans_num = data_data.getString("fans_num");
                        String follow_num = data_data.getString("follow_num");
                        String last_time = data_data.getString("last_time");
                        String autograph = "";
                        String back_img = "";
                        String vip = "";
                        String back_file_id = "";
                        String files_id = "";
                        String authentication_type = "";
                        String authentication_status = "";
                        String country_name = "";
                        String province_name = "";
                        String city_name = "";
                        String photo_frame = "";
                        // These eleven keys are read in one block. If any one is absent, the
                        // handler prints the exception and returns before any preference is
                        // written or MainActivity is opened.
                        try {
                            autograph = data_data.getString("autograph");
                            back_img = data_data.getString("back_img");
                            vip = data_data.getString("vip");
                            back_file_id = data_data.getString("back_file_id");
                            files_id = data_data.getString("files_id");
                            authentication_type = data_data.getString("authentication_type");
                            authentication_status = data_data.getString("authentication_status");
                            country_name = data_data.getString("country_name");
                            province_name = data_data.getString("province_name");
                            city_name = data_data.getString("city_name");
                            photo_frame = data_data.getString("photo_frame");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // All profile values go into one editor with a single commit, and that
                        // commit happens before MainActivity is started.
                        SharedPreferences.Editor edit_veify_code = MyApplication.sharedPreferences.edit();
                        edit_veify_code.putString("files_id", files_id);
                        edit_veify_code.putString("back_file_id", back_file_id);
                        edit_veify_code.putString("user_id", user_id);
                        edit_veify_code.putString("show_id", show_id);
                        edit_veify_code.putString("phone", phone);
                        edit_veify_code.putString("nick_name", nick_name);
                        edit_veify_code.putString("base64_name", base64_name);
                        edit_veify_code.putString("sex", sex);
                        edit_veify_code.putString("birthday", birthday);
                        edit_veify_code.putString("country_code", country_code);
                        edit_veify_code.putString("province_code", province_code);
                        edit_veify_code.putString("city_code", city_code);
                        edit_veify_code.putString("avatar", avatar);
                        edit_veify_code.putString("fans_num", fans_num);
                        edit_veify_code.putString("follow_num", follow_num);
                        edit_veify_code.putString("last_time", last_time);
                        edit_veify_code.putString("autograph", autograph);
                        edit_veify_code.putString("back_img", back_img);
                        edit_veify_code.putString("vip", vip);
                        edit_veify_code.putString("authentication_type", authentication_type);
                        edit_veify_code.putString("authentication_status", authentication_status);
                        edit_veify_code.putString("acountry_name", country_name);
                        edit_veify_code.putString("province_name", province_name);
                        edit_veify_code.putString("city_name", city_name);
                        edit_veify_code.putString("photo_frame", photo_frame);
                        edit_veify_code.commit();
                        // This screen finishes before MainActivity is started; the tab extra set
                        // to login is what MainActivity receives from this path.
                        finish();
                        Intent intent = new Intent(BdsjActivity.this, MainActivity.class);
                        intent.putExtra("tab", "login");
                        startActivity(intent);

                    } else {
                        Toast.makeText(BdsjActivity.this, obj.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests an SMS code for the entered phone with type 6. The reply's msg is shown whether the
     * request succeeded or not.
     */
    public void http_getYzm() {
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", edit_phone.getText().toString().trim());
        map.put("type", "6");

        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String url = AppConfig.URL + "/api/sms/sendSms";
        OkHttpUtils.post().url(url).addParams("data", new Gson().toJson(map)).addParams("sign", sign).addParams("timestamp", timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                // On a network error, the countdown's finish step runs at once and the timer is
                // then cancelled, ending it early because no code was sent.
                mCountDownTimerUtils.onFinish();
                mCountDownTimerUtils.cancel();
                Toast.makeText(BdsjActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response, int id) {
                closeZz();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("code").equals(AppConfig.OUT_APP_CODE)) {

                        r_l.startLogin(BdsjActivity.this);
                    }
                    // Only code "0" keeps the countdown running; any other code ends it the same
                    // way as a network error.
                    if (!obj.getString("code").equals("0")) {


                        mCountDownTimerUtils.onFinish();
                        mCountDownTimerUtils.cancel();
                    }
                    Toast.makeText(BdsjActivity.this, obj.getString("msg") + "", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a valid code request. It is cancelled here so it stops
        // driving textview_get_yzm, which it was given, once the screen is gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }


    }
}
