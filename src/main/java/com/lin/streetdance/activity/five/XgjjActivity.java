/*
 * Edits the user's profile introduction. edit_body is prefilled from the "autograph" preference,
 * and the text is saved through /api/user/editPersonalUserInfo with keyword "autograph" and the
 * trimmed text as value. On code "0" the same text is written back to the "autograph" preference,
 * so the local copy matches what was sent. The screen closes after any parsed response, and
 * relativelayout_back closes it without saving.
 */
package com.lin.streetdance.activity.five;

import android.content.SharedPreferences;
import android.os.Bundle;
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

// 修改简介
public class XgjjActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout relativelayout_back;

    EditText edit_body;
    TextView textview_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xgjjactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        relativelayout_back = findViewById(R.id.relativelayout_back);
        edit_body = findViewById(R.id.edit_body);
        textview_save = findViewById(R.id.textview_save);
    }

    @Override
    protected void addView() {
        relativelayout_back.setOnClickListener(this);
        textview_save.setOnClickListener(this);

        // The default "" leaves the field empty when no introduction is stored, for example after
        // the password screens' outApp has cleared the preferences.
        edit_body.setText(MyApplication.sharedPreferences.getString("autograph",""));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relativelayout_back:{
                finish();
                break;
            }
            case R.id.textview_save:{
                // The text is trimmed before both the check and the request, so "  hi  " is saved
                // as "hi" and input of only spaces is refused with a toast.
                if(edit_body.getText().toString().trim().length()>0)
                {
                    http_update_user(edit_body.getText().toString().trim());
                }else
                {
                    Toast.makeText(this, "请输入简介", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }


    /**
     * body is final because the success callback stores exactly this string, not whatever
     * edit_body holds when the response arrives.
     */
    public void http_update_user(final String body){
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        // keyword names the field that value belongs to, and it matches the preference key used
        // locally.
        map.put("keyword", "autograph");
        map.put("value", body);
        String key = r_l.getKey(new Gson().toJson(map),timestamp, "");
        String data = new Gson().toJson(map);
        String URL = AppConfig.URL + "/api/user/editPersonalUserInfo";
        OkHttpUtils.post()
                .url(URL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
                        Toast.makeText(XgjjActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(XgjjActivity.this);
                            }
                            if(object.getString("code").equals("0")){
                                // The preference is stored only on code "0". commit writes
                                // synchronously before finish, so the next time this screen opens
                                // it reads the new text.
                                SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();

                                editor.putString("autograph", body);
                                editor.commit();
                            }else {
                                Toast.makeText(XgjjActivity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                            // finish runs on success and, after the msg toast, on any other code.
                            // It does not run when the network fails or the body is not valid
                            // JSON; in those cases the screen stays open with the text still in
                            // edit_body.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
