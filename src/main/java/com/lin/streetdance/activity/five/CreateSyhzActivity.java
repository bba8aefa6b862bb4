/*
 * Shows a five-field contact form and posts it to the server once every field is non-blank.
 * onCreate binds the views and the button listener. The click handler checks the fields in order,
 * and http_addSyhz sends the values with a sign and timestamp, closing the screen when the server
 * answers with code 0.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class CreateSyhzActivity extends BaseActivity implements View.OnClickListener {
    Button button_create;
    EditText edit_1;
    EditText edit_2;
    EditText edit_3;
    EditText edit_4;
    EditText edit_5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createsyhzactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        button_create=findViewById(R.id.button_create);
        edit_1=findViewById(R.id.edit_1);
        edit_2=findViewById(R.id.edit_2);
        edit_3=findViewById(R.id.edit_3);
        edit_4=findViewById(R.id.edit_4);
        edit_5=findViewById(R.id.edit_5);
    }

    @Override
    protected void addView() {
        button_create.setOnClickListener(this);
        setTitleBar("商业合作");
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_create:
                // The checks stop at the first field that is blank after trimming and show that
                // field's prompt. Only when all five pass is the request sent.
                if (edit_1.getText().toString().trim().length()>0){
                    if (edit_2.getText().toString().trim().length()>0){
                        if (edit_3.getText().toString().trim().length()>0){
                            if (edit_4.getText().toString().trim().length()>0){
                                if (edit_5.getText().toString().trim().length()>0){
                                    http_addSyhz();
                                }else{
                                    Toast.makeText(this, "请输入合作意向", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(this, "请输入微信号", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void http_addSyhz() {
        openZz();
        //请求参数
        String time = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();
        // The checks trim, but the values sent here are the raw text, with any leading or trailing
        // spaces.
        map.put("name", edit_1.getText().toString());
        map.put("tel", edit_2.getText().toString());
        map.put("wxcode", edit_3.getText().toString());
        map.put("email", edit_4.getText().toString());
        map.put("intention", edit_5.getText().toString());
        // The sign comes from r_l.getKey over the map's JSON and the timestamp, and both are also
        // sent as parameters. The data parameter is a second serialization of the same unchanged
        // map.
        String key = r_l.getKey(new Gson().toJson(map), time, "");
        String data = new Gson().toJson(map);
        String link = AppConfig.URL + "/api/business/addBusiness";
        //联网请求
        OkHttpUtils.post()
                .url(link)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(CreateSyhzActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject ob = new JSONObject(response);//第一层

                            // The session-expiry branch opens login but does not return. The
                            // code-0 check and the msg toast below still run.
                            if (ob.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(CreateSyhzActivity.this);
                            }

                            if (ob.getString("code").equals("0")) {
                                finish();
                            }
                            // The server's msg is shown for every reply that parses. On success
                            // this happens after finish() has been requested.
                            Toast.makeText(CreateSyhzActivity.this,""+ob.getString("msg"),Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
