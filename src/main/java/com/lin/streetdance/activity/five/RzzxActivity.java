/*
 * Shows the certification centre, whose two rows each close this screen and open GrrzActivity or
 * QyrzActivity. onCreate binds the views in initView, sets the title and listeners in addView,
 * then makes line1Main visible. http_sfrz posts a user_ref to /api/user/checkAttestation. When the
 * reply says is_attestation is "true", it replaces this screen with GrrzEditActivity for type "1"
 * or QyrzEditActivity for any other type, handing on is_edit and is_pay; otherwise it reveals
 * line1Main.
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lin.streetdance.R;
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

public class RzzxActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout relativelayout_1;//个人认证
    RelativeLayout relativelayout_2;//企业认证
    /**
     * Container made visible by onCreate, and again by http_sfrz when the reply has is_attestation
     * other than "true".
     */
    LinearLayout line1Main;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rzzxactivity);
        // initView must run before addView, because addView attaches listeners to the fields
        // initView fills in; swapped, those fields would still be null.
        initView();
        addView();
        line1Main.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        line1Main = (LinearLayout) findViewById(R.id.line1Main);
    }

    @Override
    protected void addView() {
        setTitleBar("认证中心");
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativelayout_1:
                // finish() comes before startActivity, but the new screen still opens because
                // finish only schedules the close; the centre leaves the back stack, so Back from
                // the opened screen skips it.
                finish();
                startActivity(new Intent(RzzxActivity.this, GrrzActivity.class));
                break;
            case R.id.relativelayout_2:
                finish();
                startActivity(new Intent(RzzxActivity.this, QyrzActivity.class));
                break;
        }
    }

    public void http_sfrz() {
        openZz();
        // One TimeStamp value is used both for computing sign and for the timestamp parameter, so
        // the two always match.
        String TimeStamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        params.put("user_ref", "sample_user");
        String jsonString = new Gson().toJson(params);
        String sign = r_l.getKey(jsonString, TimeStamp, "");

        // A second serialization of the same unchanged map, so it yields the same text that sign
        // was computed from.
        String json = new Gson().toJson(params);
        String url = AppConfig.URL + "/api/user/checkAttestation";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", TimeStamp)
                .tag(this)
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
                            // startLogin does not end the handler; the code is still checked
                            // against "0" below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(RzzxActivity.this);
                            }

                            if (jsonObject.getString("code").equals("0")) {
                                // Every field is read as a string from "data"; a missing key
                                // throws JSONException, which the catch below only prints, so the
                                // screen stays as it is.
                                String is_attestation = jsonObject.getJSONObject("data").getString("is_attestation");
                                String type = jsonObject.getJSONObject("data").getString("type");
                                String is_edit = jsonObject.getJSONObject("data").getString("is_edit");
                                String is_pay = jsonObject.getJSONObject("data").getString("is_pay");
                                // Worked case: is_attestation "true" with type "2" takes the else
                                // branch and opens QyrzEditActivity.
                                if (is_attestation.equals("true")) {
                                    if (type.equals("1")) {
                                        finish();
                                        Intent intent = new Intent(RzzxActivity.this, GrrzEditActivity.class);
                                        intent.putExtra("is_edit", is_edit);
                                        intent.putExtra("is_pay", is_pay);
                                        startActivity(intent);
                                    } else {
                                        finish();
                                        Intent intent = new Intent(RzzxActivity.this, QyrzEditActivity.class);
                                        intent.putExtra("is_edit", is_edit);
                                        intent.putExtra("is_pay", is_pay);
                                        startActivity(intent);
                                    }
                                } else {
                                    line1Main.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Appending "" turns the message into a string before it is shown.
                                Toast.makeText(RzzxActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
