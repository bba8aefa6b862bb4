/*
 * Shows the page given in the "url" intent extra inside a WebView, under the title from the
 * "title" extra. When an "id" extra is present, it also posts a signed banner-click report to the
 * server and ignores the reply. The back key walks the page history before closing the screen.
 * Links open inside the same view.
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

public class ShouYeWebActivity extends BaseActivity {
    WebView webview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouyewebactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        initView();
        addView();

        // Only launches that carry an ad ID report a click.
        if (getIntent().getStringExtra("id") != null) {
            http_list();
        }
    }

    @Override
    protected void initView() {
        webview1 = (WebView) findViewById(R.id.webview);

    }

    @Override
    protected void addView() {
        setTitleBar(getIntent().getStringExtra("title"));

        // JavaScript and DOM/database storage are on because pages may need them; file access from
        // pages and from file URLs is off. Zoom controls are enabled.
        WebSettings webSettings = webview1.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);
        webview1.loadUrl(getIntent().getStringExtra("url"));
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.getSettings().setJavaScriptEnabled(true);
        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        webview1.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                return false;

            }

        });
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.getSettings().setDomStorageEnabled(true);
        webview1.getSettings().setDatabaseEnabled(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history while there is any, and otherwise finishes the
        // activity. Every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview1.canGoBack()) {
            webview1.goBack();
            return true;

        }
        // Closes the screen once no page history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //广告点击量
    public void http_list() {
        String datatime = r_l.dateToStamp();

        Map<String, String> par = new HashMap<>();
        // The "id" extra is sent as the JSON "data", signed with r_l.getKey and the timestamp.
        par.put("id", getIntent().getStringExtra("id"));
        String json = new Gson().toJson(par);
        String md5 = r_l.getKey(json, datatime, "");

        String jsonss = new Gson().toJson(par);
        String url = AppConfig.URL + "/api/banner/click";
        // Sends the stored login token as "User-Token"; with no saved token the header value is
        // null. Both outcomes are ignored, so a failed report has no visible effect.
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", jsonss).addParams("sign", md5).addParams("timestamp", datatime).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });

    }

    /**
     * Loads each URL in the given view and consumes the event.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
}
