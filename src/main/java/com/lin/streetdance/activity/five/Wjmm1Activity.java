/*
 * First step of password recovery: the user requests an SMS code for a phone number and then
 * submits that code for checking. Tapping text1 validates the phone, starts mCountDownTimerUtils
 * on text1 and calls http_getYzm, which posts the phone with type "4" to /api/sms/sendSms; any
 * failure ends the countdown early. Tapping button1 calls http_getYzm2, which posts phone, type
 * "4" and captcha to /api/sms/verifySms. On code "0" it opens Wjmm2Activity with the returned
 * verify_code and the phone as extras. Neither request sends a User-Token header, and onDestroy
 * cancels any running timer.
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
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
import com.lin.streetdance.tool.CountDownTimerUtils;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

// 忘记密码1
public class Wjmm1Activity extends BaseActivity implements View.OnClickListener {

    Button button1;
    TextView text1;
    /**
     * This is null until the first valid send tap. Every send tap creates a new instance, so the
     * field refers only to the latest timer.
     */
    CountDownTimerUtils mCountDownTimerUtils;
    EditText edit_phone,edit_yzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wjmm1activity);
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
        text1.setOnClickListener(this);
        button1.setOnClickListener(this);
        setTitleBar("忘记密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button1:{
                // The check uses the untrimmed length, so "   " (length 3) passes here and is then
                // sent as the empty trimmed string "".
                if(edit_yzm.getText().toString().length()>0){
                    http_getYzm2(edit_yzm.getText().toString().trim());
                }else {
                    Toast.makeText(this, "输入验证码", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case R.id.text1:{
                // Both the non-empty check and r_l.PhoneYz must pass before the timer is created
                // and the SMS is requested; otherwise a toast asks for a correct number.
                if(edit_phone.getText().toString().trim().length()>0&&r_l.PhoneYz(edit_phone.getText().toString().trim()))
                {
                    // The timer starts before the request, so text1 changes at once. Read as
                    // milliseconds, 60000L and 1000L are 60 s and 1 s.
                    mCountDownTimerUtils = new CountDownTimerUtils(text1, 60000L, 1000L);
                    mCountDownTimerUtils.start();
                    http_getYzm(edit_phone.getText().toString().trim());
                }else {
                    Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }

    // 获取验证码
    public void http_getYzm(String phone) {
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Both SMS calls on this screen send type "4".
        map.put("type", "4");
        String key = r_l.getKey(new Gson().toJson(map),timestamp, "");
        String URL = AppConfig.URL + "/api/sms/sendSms";
        OkHttpUtils.post()
                .url(URL)
                .addParams("data", new Gson().toJson(map))
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
                        // When the send fails, onFinish and then cancel end the timer early. The
                        // same pair is used below for a code other than "0".
                        if (mCountDownTimerUtils != null) {
                            mCountDownTimerUtils.onFinish();
                            mCountDownTimerUtils.cancel();
                        }
                        Toast.makeText(Wjmm1Activity.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(Wjmm1Activity.this);
                            }
                            // Any code other than "0" ends the timer early. The server msg is
                            // toasted on every parsed response, success included.
                            if (!object.getString("code").equals("0")) {
                                mCountDownTimerUtils.onFinish();
                                mCountDownTimerUtils.cancel();
                            }
                            Toast.makeText(Wjmm1Activity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimerUtils != null) {
            // Cancelling here stops the timer from running on after the screen is destroyed. The
            // field is null if no code was ever requested.
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    public void http_getYzm2(String captcha) {
        openZz();
        String timestamp = r_l.dateToStamp();
        // The map is final so the callback can pass the exact phone that was verified to
        // Wjmm2Activity. The phone is read from edit_phone when button1 is tapped, not when the
        // SMS was sent.
        final HashMap<String, String> map = new HashMap<>();
        map.put("phone", edit_phone.getText().toString().trim());
        map.put("type", "4");
        map.put("captcha", captcha);
        String key = r_l.getKey(new Gson().toJson(map),timestamp, "");
        String URL = AppConfig.URL + "/api/sms/verifySms";
        OkHttpUtils.post()
                .url(URL)
                .addParams("data", new Gson().toJson(map))
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
                        Toast.makeText(Wjmm1Activity.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(Wjmm1Activity.this);
                            }
                            if(object.getString("code").equals("0")){
                                // The verify_code value from data and the phone are the only two
                                // extras that Wjmm2Activity reads back.
                                String verifyCode= object.getJSONObject("data").getString("verify_code");


                                Intent it=new Intent(Wjmm1Activity.this,Wjmm2Activity.class);
                                it.putExtra("verify_code",verifyCode);
                                it.putExtra("phone", map.get("phone"));
                                startActivity(it);
                            }else {
                                Toast.makeText(Wjmm1Activity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
