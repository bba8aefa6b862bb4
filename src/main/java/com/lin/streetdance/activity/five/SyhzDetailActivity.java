/*
 * Shows one business cooperation entry, chosen by the "id" intent extra, and lets the user edit
 * it. On creation it loads the entry from /api/business/getBusinessInfo into five input fields and
 * the rejection reason text. The server's status then decides whether the submit button shows:
 * only status "2" shows it. Pressing submit checks the five fields in order. If all are non-blank,
 * it posts them with the same id to /api/business/editBusiness and closes the screen when the code
 * is "0".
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
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SyhzDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the "remark" field of the loaded entry.
     */
    TextView textview_yy;//驳回原因
    Button button_create;
    EditText edit_1;
    EditText edit_2;
    EditText edit_3;
    EditText edit_4;
    EditText edit_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syhzdetailactivity);
        initView();
        addView();
        // The load comes after initView, because the response writes into the bound fields.
        http_getDetails();
    }

    @Override
    protected void initView() {
        textview_yy = (TextView) findViewById(R.id.textview_yy);
        button_create = (Button) findViewById(R.id.button_create);
        edit_1 = (EditText) findViewById(R.id.edit_1);
        edit_2 = (EditText) findViewById(R.id.edit_2);
        edit_3 = (EditText) findViewById(R.id.edit_3);
        edit_4 = (EditText) findViewById(R.id.edit_4);
        edit_5 = (EditText) findViewById(R.id.edit_5);
    }

    @Override
    protected void addView() {
        button_create.setOnClickListener(this);
        setTitleBar("商业合作");
        // Sets the button's state before the load; the response overrides it. Callers must pass a
        // "status" extra, since calling equals on a missing extra would throw.
        if (getIntent().getStringExtra("status").equals("2")) {
            button_create.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_create:
                // Checks run in order: name, phone, WeChat id, email, intention. The first blank
                // field shows its toast and stops the rest. Because of trim, text made only of
                // spaces counts as blank; for example, a name of "  " gives the name prompt.
                if (edit_1.getText().toString().trim().length() > 0) {
                    if (edit_2.getText().toString().trim().length() > 0) {
                        if (edit_3.getText().toString().trim().length() > 0) {
                            if (edit_4.getText().toString().trim().length() > 0) {
                                if (edit_5.getText().toString().trim().length() > 0) {
                                    http_addSyhz();
                                } else {
                                    Toast.makeText(SyhzDetailActivity.this, "请输入合作意向", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SyhzDetailActivity.this, "请输入邮箱", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SyhzDetailActivity.this, "请输入微信号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SyhzDetailActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SyhzDetailActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void http_getDetails() {
        openZz();
        String TimeStamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        // The same "id" extra is sent by http_addSyhz, so the edit goes to the entry that was
        // loaded.
        params.put("id", getIntent().getStringExtra("id"));
        String jsonString = new Gson().toJson(params);
        String sign = r_l.getKey(jsonString, TimeStamp, "");
        String json = new Gson().toJson(params);
        String url = AppConfig.URL + "/api/business/getBusinessInfo";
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
                        Toast.makeText(SyhzDetailActivity.this, "网络错误，加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(SyhzDetailActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // Fields are filled one after another from data.info. If a key is
                                // missing, getString throws and the rest are skipped; for example,
                                // without "email", fields 1 to 3 are filled and the others keep
                                // their earlier text.
                                edit_1.setText(jsonObject.getJSONObject("data").getJSONObject("info").getString("name") + "");
                                edit_2.setText(jsonObject.getJSONObject("data").getJSONObject("info").getString("tel") + "");
                                edit_3.setText(jsonObject.getJSONObject("data").getJSONObject("info").getString("wxcode") + "");
                                edit_4.setText(jsonObject.getJSONObject("data").getJSONObject("info").getString("email") + "");
                                edit_5.setText(jsonObject.getJSONObject("data").getJSONObject("info").getString("intention") + "");
                                textview_yy.setText(jsonObject.getJSONObject("data").getJSONObject("info").getString("remark") + "");
                                // Whether the button shows depends on the server status, not on
                                // the intent extra checked in addView.
                                if (jsonObject.getJSONObject("data").getJSONObject("info").getString("status").equals("2")) {
                                    button_create.setVisibility(View.VISIBLE);
                                } else {
                                    button_create.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void http_addSyhz() {
        openZz();
        String TimeStamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        // The untrimmed text is sent, although validation checked the trimmed text.
        params.put("name", edit_1.getText().toString());
        params.put("tel", edit_2.getText().toString());
        params.put("wxcode", edit_3.getText().toString());
        params.put("email", edit_4.getText().toString());
        params.put("intention", edit_5.getText().toString());
        String jsonString = new Gson().toJson(params);
        String sign = r_l.getKey(jsonString, TimeStamp, "");
        String json = new Gson().toJson(params);
        String url = AppConfig.URL + "/api/business/editBusiness";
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
                        Toast.makeText(SyhzDetailActivity.this, "网络错误，提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(SyhzDetailActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // finish() only schedules the close, so the toast below still
                                // shows the server message, on success as well as on failure.
                                finish();

                            }
                            Toast.makeText(SyhzDetailActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
