/*
 * Rebinds the account to a new phone number in two steps. Tapping text1 validates the number,
 * starts a 60-second countdown on text1 and asks the server to send an SMS code. Tapping button1
 * posts that number with the entered code to changePhone and closes the screen on success.
 * mCountDownTimerUtils is shared by the tap handler, the SMS callbacks that reset it on failure,
 * and onDestroy, which cancels it.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.CountDownTimerUtils;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HbsjActivity extends BaseActivity implements View.OnClickListener {
    Button button1;
    TextView text1;
    EditText edit_phone, edit_yzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hbsjactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        button1 = findViewById(R.id.button1);
        text1 = findViewById(R.id.text1);
        edit_phone = findViewById(R.id.edit_phone);
        edit_yzm = findViewById(R.id.edit_yzm);

    }

    @Override
    protected void addView() {
        button1.setOnClickListener(this);
        text1.setOnClickListener(this);
        setTitleBar("换绑手机");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text1:
                // The trimmed number must be non-empty and pass r_l.PhoneYz. The countdown starts
                // before the request, and 60000 ms with 1000 ms ticks gives sixty one-second
                // steps.
                if (edit_phone.getText().toString().trim().length() > 0 && r_l.PhoneYz(edit_phone.getText().toString().trim())) {
                    mCountDownTimerUtils = new CountDownTimerUtils(text1, 60000L, 1000L);
                    mCountDownTimerUtils.start();
                    http_getYzm(edit_phone.getText().toString().trim());
                } else {
                    Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button1:
                // Only checks that a code was typed. http_getYzm2 reads the phone field again, so
                // it sends whatever the field holds at submit time.
                if (edit_yzm.getText().toString().length() > 0) {
                    http_getYzm2();
                } else {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Created anew on each valid code request. The SMS callbacks and onDestroy act on whichever
     * instance it holds at that moment.
     */
    CountDownTimerUtils mCountDownTimerUtils;

    /**
     * Requests an SMS code with type "5". Unlike the other requests here, it sends no User-Token
     * header.
     */
    public void http_getYzm(String phone) {
        openZz();

        String timestamp = r_l.dateToStamp();
        HashMap<String, String> params_map = new HashMap<>();
        params_map.put("phone", phone);
        params_map.put("type", "5");
        final String sign = r_l.getKey(new Gson().toJson(params_map), timestamp, "");

        String url = AppConfig.URL + "/api/sms/sendSms";

        OkHttpUtils
                .post()
                .url(url)
                .addParams("data", new Gson().toJson(params_map))
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        // On a network error the countdown is reset the same way as a refused
                        // send: onFinish is called directly, then cancel stops the ticks.
                        mCountDownTimerUtils.onFinish();
                        mCountDownTimerUtils.cancel();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(HbsjActivity.this);
                            }
                            if (!jsonObject.getString("code").equals("0")) {
                                // sending failed: reset the countdown so the user can retry
                                mCountDownTimerUtils.onFinish();
                                mCountDownTimerUtils.cancel();
                            }
                            // The server msg is shown on success and failure alike.
                            Toast.makeText(HbsjActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a valid code request, so it can still be null here.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }

    }

    /**
     * Posts the trimmed phone and the captcha as typed, without trimming, to changePhone with the
     * User-Token header. Code "0" finishes the activity, any other code toasts the server msg, and
     * a network error shows a generic toast.
     */
    public void http_getYzm2() {
        openZz();

        String timestamp = r_l.dateToStamp();
        HashMap<String, String> params_map = new HashMap<>();
        params_map.put("phone", edit_phone.getText().toString().trim());
        params_map.put("captcha", edit_yzm.getText().toString());
        final String sign = r_l.getKey(new Gson().toJson(params_map), timestamp, "");

        String url = AppConfig.URL + "/api/user/changePhone";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", new Gson().toJson(params_map))
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(HbsjActivity.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(HbsjActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                finish();
                            } else {
                                Toast.makeText(HbsjActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }
}
