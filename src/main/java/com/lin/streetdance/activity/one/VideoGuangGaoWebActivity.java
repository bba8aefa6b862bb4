/*
 * Shows the page from the url extra in a WebView and, when an id extra is present, reports one ad
 * click for that id to the server on creation. The WebView runs JavaScript, blocks file access,
 * allows zoom and keeps DOM storage and databases. Links keep loading inside it. The back key
 * steps through the WebView's history before closing the screen.
 */
package com.lin.streetdance.activity.one;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.githang.statusbar.StatusBarCompat;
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

public class VideoGuangGaoWebActivity extends BaseActivity {
    WebView webview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoguanggaowebactivity);

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        initView();
        addView();
        // The click report is sent only when an id was passed; the page loads either way.
        if (getIntent().getStringExtra("id") != null) {
            http_list();
        }
    }

    @Override
    protected void initView() {
        webview1 = findViewById(R.id.webview);
    }

    @Override
    protected void addView() {
        setTitleBar("广告");
        WebSettings settings = webview1.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setAllowFileAccess(false);//不允许访问文件
        settings.setBuiltInZoomControls(true);//是否支持缩放

        // The url extra is loaded before the WebViewClient and the storage settings below are set.
        webview1.loadUrl(getIntent().getStringExtra("url"));
        showLog("显示网页地址==" + getIntent().getStringExtra("url"));
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.setWebViewClient(new WebViewClient() {

            //所有链接跳转会走此方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回false让WebView自己处理
                return false;
            }
        });
        webview1.getSettings().setJavaScriptEnabled(true);
        //支持本地存储，若为true则下次进入有记忆
        webview1.getSettings().setDomStorageEnabled(true);
        //支持内置数据库
        webview1.getSettings().setDatabaseEnabled(true);
    }

    //实现回退键效果
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes to the previous page. Once it has none, back
        // finishes the activity and returns false without passing the key to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview1.canGoBack()) {
            webview1.goBack();// 返回前一个页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //上报广告点击
    public void http_list() {

        // The body is a JSON object holding only the id extra, signed with the timestamp the same
        // way VideoActivity signs its list request. Both callbacks ignore the result, so the page
        // never waits on it.
        final String timestamp_string = r_l.dateToStamp();      //获取时间戳
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", getIntent().getStringExtra("id"));
        String sign = r_l.getKey(new Gson().toJson(map), timestamp_string, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/advert/clickVideoAdvert";
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data).
                addParams("sign", sign).addParams("timestamp", timestamp_string).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
