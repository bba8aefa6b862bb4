/*
 * Shows the signed-in user's membership screen. Each onStart posts a signed member-info request
 * and fills in the name, avatar, VIP expiry, frame image and verification badge from the reply.
 * Tapping text_ljjf posts a second signed request for payment info, then opens FkActivity with
 * request code 1001, passing the amount, fee description, order id and a label chosen from
 * is_renewal. Both requests show the overlay through openZz and close it in either callback, and
 * both call r_l.startLogin when the reply code equals AppConfig.OUT_APP_CODE. The screen finishes
 * when request 1001 comes back with result code 8858.
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

public class HyzxActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Bound in initView; text_ljjf also takes the click listener and may have its label replaced
     * by the member-info reply.
     */
    TextView text_ljjf,textview_name,textview_vipTime;
    ImageView image1,image_rz,image_xk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyzxactivity);
        // initView must run before addView, because addView attaches the listener to text_ljjf and
        // would get a null view otherwise.
        initView();
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fetch sits in onStart rather than onCreate, so the screen reloads every time it
        // becomes visible again, for example after FkActivity returns without a result that
        // finishes it.
        http_Pldetail();
    }

    @Override
    protected void initView() {
        text_ljjf = findViewById(R.id.text_ljjf);
        image1 = findViewById(R.id.image1);
        textview_name = findViewById(R.id.textview_name);
        textview_vipTime = findViewById(R.id.textview_vipTime);
        image_rz = findViewById(R.id.image_rz);
        image_xk = findViewById(R.id.image_xk);

    }

    @Override
    protected void addView() {
        text_ljjf.setOnClickListener(this);
        setTitleBar("会员中心");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_ljjf:
                http_Money();
                break;
        }
    }


    /**
     * Fetches the member info and fills the header views. The params map holds only a fixed demo
     * entry, so data is the same JSON text on every call.
     */
    public void http_Pldetail(){
        openZz();
        String t = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        params.put("renlin", "demo");
        String bizContent = new Gson().toJson(params);
        // The sign is computed from the same JSON text that is sent as data, together with the
        // timestamp t that is also sent, so the three values must stay in step.
        String s = r_l.getKey(bizContent, t, "");
        String data = new Gson().toJson(params);
        String url = AppConfig.URL+"/api/member/getMemberInfo";

        // The token header comes from shared preferences and is null if no token was ever stored.
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null)).addParams("data",data).addParams("sign",s).addParams("timestamp",t).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
            }

            @Override
            public void onResponse(String response, int id) {
                closeZz();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                        r_l.startLogin(HyzxActivity.this);
                    }
                    // This is not an else of the check above, so after startLogin the reply is
                    // still tested against "0".
                    if (jsonObject.getString("code").equals("0")){

                        // From here on, jsonObject points at data.user; a missing key throws
                        // JSONException, which skips all remaining view updates.
                        jsonObject = jsonObject.getJSONObject("data").getJSONObject("user");
                        String base64_name = jsonObject.getString("base64_name");
                        String vip = jsonObject.getString("vip");
                        String authentication_status = jsonObject.getString("authentication_status");
                        String vip_ext_time = jsonObject.getString("vip_ext_time");
                        String flag = jsonObject.getString("flag");
                        String avatar = jsonObject.getString("avatar");
                        String authentication_type = jsonObject.getString("authentication_type");
                        String photo_frame = jsonObject.getString("photo_frame");

                        // flag is compared as the string "true". text_ljjf is relabelled only for
                        // non-members; members keep the label from the layout.
                        if (flag.equals("true")){
                            textview_vipTime.setText("VIP会员至"+vip_ext_time);
                        }else {
                            textview_vipTime.setText("您还不是VIP会员");
                            text_ljjf.setText("立即开通");
                        }

                        textview_name.setText(base64_name);
                        RequestOptions ro = RequestOptions.circleCropTransform();
                        Glide.with(HyzxActivity.this).load(avatar).apply(ro).into(image1);
                        // image_xk and image_rz are made visible here but never hidden, so once
                        // shown they stay shown across later onStart refreshes.
                        if (vip.equals("1")){
                            image_xk.setVisibility(View.VISIBLE);
                            Glide.with(HyzxActivity.this).load(photo_frame).into(image_xk);
                        }
                        if (authentication_status.equals("1")){
                            image_rz.setVisibility(View.VISIBLE);
                            // authentication_type "1" picks the huangvip background; every other
                            // value, including an empty string, picks lanvip.
                            if (authentication_type.equals("1")){
                                image_rz.setBackgroundResource(R.mipmap.huangvip);
                            }else {
                                image_rz.setBackgroundResource(R.mipmap.lanvip);
                            }
                        }

                    }else {
                        // Shows the server's msg for any code other than "0", including the
                        // login-expired code handled above.
                        Toast.makeText(HyzxActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Requests payment details for opening or renewing membership and forwards them to FkActivity.
     * It is signed the same way as http_Pldetail.
     */
    public void http_Money(){
        openZz();
        String t = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        params.put("renlin", "demo");
        String bizContent = new Gson().toJson(params);
        String s = r_l.getKey(bizContent, t, "");
        String data = new Gson().toJson(params);
        String url = AppConfig.URL+"/api/member/getPayInfo";

        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null)).addParams("data",data).addParams("sign",s).addParams("timestamp",t).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
            }

            @Override
            public void onResponse(String response, int id) {
                closeZz();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                        r_l.startLogin(HyzxActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")){

                        String is_renewal = jsonObject.getJSONObject("data").getString("is_renewal");
                        String need_amount = jsonObject.getJSONObject("data").getString("need_amount");
                        String order_id = jsonObject.getJSONObject("data").getString("order_id");
                        String fee_describe_str = jsonObject.getJSONObject("data").getString("fee_describe_str");

                        String rzlb = "";
                        // is_renewal "true" labels the payment as a renewal; any other value
                        // labels it as a first-time opening.
                        if (is_renewal.equals("true")){
                            rzlb = "会员续费";
                        }else {
                            rzlb = "会员开通";
                        }

                        Intent intent = new Intent(HyzxActivity.this,FkActivity.class);
                        intent.putExtra("need_amount",need_amount);
                        intent.putExtra("fee_describe",fee_describe_str);
                        intent.putExtra("order_id",order_id);
                        intent.putExtra("rzlb",rzlb);
                        // Request code 1001 is the one onActivityResult checks before it finishes
                        // this screen.
                        startActivityForResult(intent,1001);

                    }else {
                        Toast.makeText(HyzxActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: a different result code from FkActivity leaves this screen open,
        // and onStart then reloads the member info.
        if (resultCode == 8858){
            if (requestCode == 1001){
                finish();
            }

        }
    }
}
