/*
 * Verifies a phone number by SMS before a password is set. Tapping text1 checks the phone field,
 * starts a countdown on text1 and posts a send request. Tapping button1 posts the typed code with
 * the phone to be checked. Both requests serialize a field map to JSON with Gson and send it as
 * data, along with a sign computed from that same JSON and a timestamp. The countdown field is
 * shared by the tap handler, the send callbacks and onDestroy, which stop it on failure or when
 * the screen goes away. A successful check opens Wjmm3Activity with the returned verify_code and
 * the phone.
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
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 验证手机号
 */
public class Szmm2Activity extends BaseActivity implements View.OnClickListener{
    Button button1;
    TextView text1;
    EditText edit_phone,edit_yzm;
    /**
     * Stays null until the first valid send tap, so onDestroy checks it before cancelling; each
     * later valid tap replaces it with a new timer.
     */
    CountDownTimerUtils mCountDownTimerUtils;/***验证码定时*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is wjmm1activity, so it must contain the ids button1, text1, edit_phone and
        // edit_yzm looked up in initView.
        setContentView(R.layout.wjmm1activity);
        // initView must run before addView, because addView sets listeners on the views that
        // initView looks up.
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
        setTitleBar("设置密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.text1:/**验证码*/
                // A send is attempted only when the trimmed phone is non-empty and passes
                // r_l.PhoneYz; otherwise a toast asks for a correct number and no timer is
                // created.
                if (edit_phone.getText().toString().trim().length() > 0
                        &&r_l.PhoneYz(edit_phone.getText().toString().trim())){

                    // A fresh timer is built on text1 with 60000 and 1000 and started before the
                    // request, so the callbacks below can stop it if sending fails.
                    mCountDownTimerUtils = new CountDownTimerUtils(text1, 60000, 1000);
                    mCountDownTimerUtils.start();
                    //去请求验证码接口
                    http_getYzm(edit_phone.getText().toString().trim());
                }else {
                    Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.button1:/**下一步按钮*/
                // The phone is read again from edit_phone at tap time and sent along with the
                // code.
                if (edit_yzm.getText().toString().length() > 0){
                    http_getYzm2(edit_yzm.getText().toString().trim(),edit_phone.getText().toString().trim());
                }else {
                    Toast.makeText(this, "输入验证码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //获取验证码
    public void http_getYzm(String phone) {
        openZz();
        String timestamp = r_l.dateToStamp();
        // The same map is serialized twice, once for the sign and once as the data param, so both
        // carry identical JSON as long as the map is not changed between the two calls.
        final Map<String, String> map_ = new HashMap<>();
        map_.put("phone",phone);
        map_.put("type","3");
        //生成签名
        final String key = r_l.getKey(new Gson().toJson(map_), timestamp, "");
        final String URL = AppConfig.URL + "/api/sms/sendSms";
        final String json = new Gson().toJson(map_);
        OkHttpUtils.post()
                .url(URL)
                .addParams("data", json)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                // On a network failure the timer gets onFinish and then cancel, which ends the
                // countdown early before the error toast is shown.
                mCountDownTimerUtils.onFinish();
                mCountDownTimerUtils.cancel();
                Toast.makeText(Szmm2Activity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // closeZz runs before parsing, so the overlay is removed even if the body is not
                // valid JSON and the catch below only prints the error.
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A code equal to AppConfig.OUT_APP_CODE calls r_l.startLogin, and processing
                    // still continues with the checks below.
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                        r_l.startLogin(Szmm2Activity.this);
                    }
                    String code = jsonObject.getString("code");
                    if (!code.equals("0")){//请求失败，恢复验证码定时
                        mCountDownTimerUtils.onFinish();
                        mCountDownTimerUtils.cancel();
                    }
                    // The server's msg is shown whether or not the code was "0".
                    Toast.makeText(Szmm2Activity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if a valid send tap happened, so it is null when the user leaves
        // without requesting a code.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }

    }
    //验证码下一步
    public void http_getYzm2(String captcha,final String phone) {
        openZz();
        String timestamp = r_l.dateToStamp();
        // This map holds phone, captcha and type, and is signed and sent the same way as in
        // http_getYzm.
        final Map<String, String> map_ = new HashMap<>();
        map_.put("phone",phone);
        map_.put("captcha",captcha);
        map_.put("type","3");
        //生成签名
        final String key = r_l.getKey(new Gson().toJson(map_), timestamp, "");
        final String URL = AppConfig.URL + "/api/sms/verifySms";
        final String json = new Gson().toJson(map_);
        OkHttpUtils.post()
                .url(URL)
                .addParams("data", json)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the send request, a failed verify leaves any running countdown untouched.
                closeZz();
                Toast.makeText(Szmm2Activity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(Szmm2Activity.this);
                    }
                    if (jsonObject.getString("code").equals("0")){
                        // getJSONObject and getString throw JSONException if data or verify_code
                        // is missing, which lands in the catch and leaves the user on this screen
                        // with no message.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String verify_code = data.getString("verify_code");
                        // The next screen receives verify_code from the response, so it depends on
                        // this request having succeeded.
                        Intent intent = new Intent(Szmm2Activity.this, Wjmm3Activity.class);
                        intent.putExtra("verify_code",verify_code);
                        // The trimmed phone that was sent with the verify request.
                        intent.putExtra("phone",phone);
                        startActivity(intent);
                    }else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(Szmm2Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
