/*
 * Shows an advertisement web page from the "url" Intent extra in a WebView. When an "id" extra is
 * present, it also reports the ad click to the server. onCreate sets a white status bar, addView
 * configures the WebView and loads the page, and then the count request is sent. Back presses walk
 * back through the WebView history before closing the screen.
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
import java.util.Map;

import okhttp3.Call;

public class WelcomeGuangGaoWebActivity extends BaseActivity {
    WebView webview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoguanggaowebactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);//白底颜色
        initView();
        addView();

        // Without an id no counting request is sent, but the page still loads.
        if(getIntent().getStringExtra("id")!=null){
            http_list();
        }
    }

    @Override
    protected void initView() {
        webview1 = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void addView() {
        setTitleBar("广告");

        WebSettings settings = webview1.getSettings();//设置webview的基本属性

        // JavaScript is turned on, while file access, including access from file URLs, stays off.
        settings.setJavaScriptEnabled(true);//支持js的使用
        settings.setAllowFileAccess(false);//不允许加载本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);


        // The page starts loading before the WebViewClient and the DOM storage and database flags
        // below are set.
        webview1.loadUrl(getIntent().getStringExtra("url"));
        showLog("显示网页地址=="+getIntent().getStringExtra("url"));

        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.getSettings().setJavaScriptEnabled(true);

        webview1.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果页面中链接，如果希望点击链接继续在当前browser中响应，
                // 而不是新开Android的系统browser中响应该链接，必须覆盖 webview的WebViewClient对象。
                return false;
            }
        });

        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.getSettings().setDomStorageEnabled(true);//开启本地DOM存储
        webview1.getSettings().setDatabaseEnabled(true);//开启数据库存储

    }



    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }



    /**
     * Back with history goes one page back, and other keys go to the base class. Back on the first
     * page finishes the activity and returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回按钮的时候判断有没有上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && webview1.canGoBack()) {
            webview1.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();//结束当前页面
        return false;
    }



    /**
     * 广告点击量统计
     */
    public void http_list() {
        // Posts {"id": ...} with a sign and a timestamp, in the same way as the other requests in
        // this package but without openZz. Both callbacks are empty, so neither success nor
        // failure changes the screen.
        String time = r_l.dateToStamp();
        Map<String, String> data1 = new HashMap<>();
        data1.put("id", getIntent().getStringExtra("id"));

        String sign = r_l.getKey(new Gson().toJson(data1), time, "");
        String data = new Gson().toJson(data1);
        showLog("铭文"+data);
        String httpUurl = AppConfig.URL + "/api/advert/clickOpenAdvert";
        OkHttpUtils.post().url(httpUurl).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }
}
