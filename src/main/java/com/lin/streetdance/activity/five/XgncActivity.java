/*
 * Lets the user edit a nickname. The field starts from the locally stored value, and a live
 * counter shows its length against a limit of 10. Saving posts the trimmed text to the server as
 * JSON data, with a sign value from r_l.getKey over that data and a timestamp, and the stored
 * token as a header. On code "0" the new name is written back to the same preference key that
 * filled the field. The screen closes once the response has been handled without a JSON error.
 */
package com.lin.streetdance.activity.five;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public class XgncActivity extends BaseActivity implements View.OnClickListener{
    RelativeLayout relativelayout_back;
    TextView textview_sava;
    EditText edit_name;
    /**
     * Shows the length of edit_name as "n/10"; the TextWatcher added in addView keeps it current.
     */
    TextView textview_xx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xgncactivity);
        // initView must run before addView, because addView uses the views it looks up.
        initView();
        addView();
    }

    protected void initView() {
        relativelayout_back = (RelativeLayout) findViewById(R.id.relativelayout_back);
        textview_sava = (TextView) findViewById(R.id.textview_sava);
        edit_name = (EditText) findViewById(R.id.edit_name);
        textview_xx = (TextView) findViewById(R.id.textview_xx);
    }

    protected void addView() {

        // With no stored name, getString returns null, and TextView.setText(null) shows an empty
        // field, so the counter below starts at "0/10".
        edit_name.setText(MyApplication.sharedPreferences.getString("base64_name", null));
        // The counter is set here because the TextWatcher is attached after this setText and so
        // does not fire for the initial text.
        textview_xx.setText(edit_name.getText().toString().length() + "/10");

        relativelayout_back.setOnClickListener(this);
        textview_sava.setOnClickListener(this);


        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is refreshed only for 0 to 10 characters. Past 10 the toast repeats
                // on every edit and the counter keeps its last value. Clearing the field shows
                // "0/10".
                if (s.toString().length() > 0){
                    if (s.length() <= 10){
                        textview_xx.setText(s.length() + "/10");
                    }else{
                        Toast.makeText(XgncActivity.this,"输入文字字数请小于10个字！",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    textview_xx.setText("0/10");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relativelayout_back:
                finish();
                break;
            case R.id.textview_sava:
                // A name of only spaces counts as empty; the trimmed text is what gets sent and
                // later stored.
                if (edit_name.getText().toString().trim().length() > 0){
                    http_update_user(edit_name.getText().toString().trim());
                }else{
                    Toast.makeText(XgncActivity.this,"请输入昵称",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void http_update_user(final String nick_name){
        openZz();
        // The single timestamp t feeds both the sign and the timestamp param, so both must come
        // from this one call.
        String t = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();

        // Gson turns this map into a JSON object such as {"keyword":"nick_name","value":"abc"};
        // HashMap order may differ.
        map.put("keyword", "nick_name");
        map.put("value", nick_name);

        String data = new Gson().toJson(map);
        String sign = r_l.getKey(data,t,"");

        String url = AppConfig.URL + "/api/user/editPersonalUserInfo";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",t)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(XgncActivity.this,"网络请求失败，请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // A code equal to AppConfig.OUT_APP_CODE opens login, but handling
                            // still goes on to the checks below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(XgncActivity.this);
                            }

                            if (jsonObject.getString("code").equals("0")){

                                SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();

                                // Written under the key read in addView, so reopening this screen
                                // shows the saved name; commit writes synchronously.
                                editor.putString("base64_name",nick_name);
                                editor.commit();
                            }else{
                                Toast.makeText(XgncActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }

                            // Reached on success and on a non-zero code alike; on a non-zero code
                            // the msg toast is shown first.
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
