/*
 * Shows a sponsor's detail page. The name and round avatar come from the Intent extras, the HTML
 * body and share fields come from getSponsorInfo, and the share link comes from getShowUrl.
 * onCreate starts both requests, and they run independently, each filling some of the share*
 * fields. The more button passes whatever those fields hold at that moment to showPop_share. Until
 * the responses arrive the fields are empty strings, except shareBody, which is fixed.
 */
package com.lin.streetdance.activity.one;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ZzxDetalisActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout relativelayout_back;
    RelativeLayout relativelayout_more;
    ImageView image1;
    TextView textview1;
    WebView webview1;

    /**
     * shareImage, shareID and shareTitle are overwritten by http_details from the response.
     */
    String shareImage = "";
    String shareID = "";
    String shareTitle = "";
    String shareBody = "查看商户详细信息";
    /**
     * Set only by http_ShareUrl, from url_list.sponsor_url.
     */
    String shareUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzxdetalisactivity);
        // Must be set before http_ShareUrl, which sends shareID as the id in its request.
        shareID = getIntent().getStringExtra("id");
        http_ShareUrl();
        Cshwx();
        initView();
        addView();
        http_details();
    }

    @Override
    protected void initView() {
        relativelayout_back = (RelativeLayout) findViewById(R.id.relativelayout_back);
        image1 = (ImageView) findViewById(R.id.image1);
        textview1 = (TextView) findViewById(R.id.textview1);
        webview1 = (WebView) findViewById(R.id.webview1);
        relativelayout_more = (RelativeLayout) findViewById(R.id.relativelayout_more);
    }

    @Override
    protected void addView() {
        relativelayout_back.setOnClickListener(this);
        relativelayout_more.setOnClickListener(this);

        // Name and avatar come from the extras, so they appear before the network answers;
        // circleCropTransform crops the avatar to a circle.
        textview1.setText(getIntent().getStringExtra("sponsor_name"));
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(ZzxDetalisActivity.this).load(getIntent().getStringExtra("sponsor_avatar")).apply(options).into(image1);

    }

    @Override
    public void onClick(View v) {
        // The more button shares the current field values, so a click before the responses arrive
        // shares an empty URL, title and image.
        switch (v.getId()) {
            case R.id.relativelayout_back:
                finish();
                break;
            case R.id.relativelayout_more:
                showPop_share(shareUrl, shareTitle, shareImage, shareBody);
                break;
        }
    }


    /**
     * Signs and posts the Intent id like the other requests. The callback calls closeZz before
     * parsing, so the overlay closes even if parsing fails.
     */
    public void http_details() {
        openZz();
        String time = r_l.dateToStamp();
        Map<String, String> data1 = new HashMap<>();
        data1.put("id", getIntent().getStringExtra("id"));

        String sign = r_l.getKey(new Gson().toJson(data1), time, "");
        String data = new Gson().toJson(data1);
        String httpUurl = AppConfig.URL + "/api/sponsor/getSponsorInfo";
        OkHttpUtils.post().url(httpUurl).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time)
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
                            // A logged-out code opens the login screen, but the check below still
                            // runs, so that response's msg is also shown as a toast unless its
                            // code is "0".
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZzxDetalisActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // The HTML is rendered with a null base URL, so relative links
                                // inside it have no page to resolve against.
                                webview1.loadDataWithBaseURL(null, jsonObject.getJSONObject("data").getJSONObject("info").getString("content"), "text/html", "UTF-8", null);

                                // Share image, id and title come from the server's info object and
                                // replace the empty defaults.
                                shareImage = jsonObject.getJSONObject("data").getJSONObject("info").getString("sponsor_avatar");
                                shareID = jsonObject.getJSONObject("data").getJSONObject("info").getString("id");
                                shareTitle = jsonObject.getJSONObject("data").getJSONObject("info").getString("sponsor_name");

                            } else {
                                Toast.makeText(ZzxDetalisActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Sends shareID, so it relies on onCreate having read the id extra first. Of url_list, only
     * the sponsor_url entry is kept.
     */
    public void http_ShareUrl() {
        openZz();
        String time = r_l.dateToStamp();
        Map<String, String> data1 = new HashMap<>();
        data1.put("id", shareID);
        String sign = r_l.getKey(new Gson().toJson(data1), time, "");
        String data = new Gson().toJson(data1);

        String httpUurl = AppConfig.URL + "/api/home/getShowUrl";

        OkHttpUtils.post().url(httpUurl).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time)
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
                            // Handled the same way as in http_details: a logged-out code opens the
                            // login screen, and any code other than "0" shows msg in a toast.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZzxDetalisActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject jsonObject2 = jsonObject.getJSONObject("data").getJSONObject("url_list");
                                shareUrl = jsonObject2.getString("sponsor_url");

                            } else {
                                Toast.makeText(ZzxDetalisActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


}
