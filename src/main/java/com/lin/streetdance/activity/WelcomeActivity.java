/*
 * Shows a full-screen splash screen that asks the server for an opening advert, then moves on to
 * MainActivity. onCreate sets the layout, wires the click handling and posts the advert request.
 * The response decides what happens next. If there is an image, the activity shows it, reports a
 * view and starts a one-second countdown on a Handler. Otherwise it hides the advert views and
 * opens MainActivity after a one-second delay. The countdown, the skip text and an image tap share
 * the Handler, the runnable and the redirect fields. A tap stops the countdown and opens the
 * advert's target, and returning from the web target continues to MainActivity.
 */
package com.lin.streetdance.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lin.streetdance.MainActivity;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.activity.one.VideoListActivity;
import com.lin.streetdance.activity.one.WelcomeGuangGaoWebActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.GifUtil;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_time;
    GifImageView iv_welcome;
    CardView cardview_1;
    ImageView iv_tiaozhuan;
    TextView tv_gg;
    /**
     * Seconds left on the countdown. Starting from 5, the ticks show 4, 3, 2 and 1, and the fifth
     * tick (about five seconds in) opens MainActivity.
     */
    int timeLong = 5;
    /**
     * Advert id taken from the response. http_add_ggNum sends it, and tiaoZhuan passes it to the
     * web advert page.
     */
    String id = "";
    /**
     * Target of an image tap. It stays empty until a successful response fills it, and while it is
     * empty, taps on the image are ignored.
     */
    String redirect_value = "";
    String redirect_type = "";
    /**
     * Cleared on the first image tap so that repeated taps cannot open the target more than once.
     */
    boolean sfdj = true;
    /**
     * Cleared on the first skip tap so that repeated taps cannot start MainActivity more than
     * once.
     */
    boolean sfdj2 = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out as if the status bar were absent and hides the status bar, giving a
        // full-screen splash.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.welcomeactivity);
        initView();
        addView();

        // The request is asynchronous, so the splash layout stays on screen until one of its
        // callbacks chooses where to go.
        http_down_welcomeImg();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time: {
                if (sfdj2) {
                    sfdj2 = false;
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            }
            case R.id.iv_welcome: {
                // The countdown is stopped before opening the target so that the timer cannot
                // later start MainActivity on top of it.
                if (sfdj && redirect_value.length() > 0) {
                    sfdj = false;
                    stopRunnable();
                    tiaoZhuan(WelcomeActivity.this, redirect_type, redirect_value);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // tiaoZhuan starts the web advert page with request code 1, so coming back from it,
        // whatever the result, continues to MainActivity.
        if (requestCode == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    Handler mHandler;
    Runnable runnable;

    /**
     * Creates a fresh Handler and a runnable that reposts itself every 1000 ms, counting timeLong
     * down and updating the skip text on each tick.
     */
    private void startRunnable() {
        mHandler = new Handler();
        runnable = new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void run() {
                // The check comes before the decrement, so the tick that finds 1 navigates instead
                // of showing 0.
                if (timeLong == 1) {
                    stopRunnable();
                    //倒计时结束，跳转到主页
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                timeLong--;
                tv_time.setText(timeLong + " 跳过");
                //每 1 秒，消息队列传送线程来执行runnable中的方法
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Does nothing if the countdown was never started, because mHandler is still null then.
     */
    private void stopRunnable() {
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Used on every path where no advert is shown. Its Handler is not stored, so stopRunnable and
     * onDestroy cannot cancel this delayed start.
     */
    private void startMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void initView() {
        tv_time = findViewById(R.id.tv_time);
        iv_welcome = findViewById(R.id.iv_welcome);
        cardview_1 = findViewById(R.id.cardview_1);
        iv_tiaozhuan = findViewById(R.id.iv_tiaozhuan);
        tv_gg = findViewById(R.id.tv_gg);
    }


    @Override
    protected void addView() {
        tv_time.setOnClickListener(this);
        iv_welcome.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick keeps the countdown from starting MainActivity after this
        // activity is gone.
        if (runnable != null && mHandler != null) {
            //停止 Handler
            mHandler.removeCallbacks(runnable);
        }
    }


    /**
     * Signs the JSON of a one-entry map together with a timestamp using r_l.getKey. It posts data,
     * sign and timestamp along with the stored token as the User-Token header, and tags the
     * request with this activity.
     */
    private void http_down_welcomeImg() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> map = new HashMap<>();
        map.put("chenxue", "2");
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");
        // The same serialization that was signed is sent as data, so the sign matches the payload.
        String data = new Gson().toJson(map);
        OkHttpUtils
                .post()
                .url(AppConfig.URL + "/api/advert/getOpenAdvert")
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any request failure skips the advert and opens MainActivity after a
                        // second.
                        showLog("广告接口错误");
                        //跳转到主页
                        startMain();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog("广告接口" + response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            //判断接口是否正常
                            if (jsonObject.getString("code").equals("0")) {
                                WelcomeActivity.this.id = jsonObject.getJSONObject("data").getString("id");
                                String img_url = jsonObject.getJSONObject("data").getString("img_url");
                                redirect_value = jsonObject.getJSONObject("data").getString("redirect_value");
                                redirect_type = jsonObject.getJSONObject("data").getString("redirect_type");

                                // An empty img_url means there is no advert to show.
                                if (img_url.length() > 0) {
                                    // The last three characters choose the loader. For example,
                                    // "…/open.gif" yields "gif" and goes to GifUtil, while
                                    // "…/open.png" yields "png" and goes to Glide as a bitmap. The
                                    // check is case-sensitive, so "GIF" goes to Glide.
                                    String tag = img_url.substring(img_url.length() - 3, img_url.length());
                                    if (tag.equals("gif")) {
                                        GifUtil.loadImage(iv_welcome, img_url);
                                    } else {
                                        Glide.with(WelcomeActivity.this)
                                                .asBitmap()
                                                .load(img_url)
                                                .into(iv_welcome);
                                    }
                                    //吧广告浏览次数加一
                                    http_add_ggNum();
                                    //开始倒计时计数
                                    startRunnable();
                                    // The advert label, skip card and jump icon are shown only
                                    // when an image is being displayed.
                                    tv_gg.setVisibility(View.VISIBLE);
                                    cardview_1.setVisibility(View.VISIBLE);
                                    iv_tiaozhuan.setVisibility(View.VISIBLE);
                                } else {
                                    tv_gg.setVisibility(View.GONE);
                                    cardview_1.setVisibility(View.GONE);
                                    iv_tiaozhuan.setVisibility(View.GONE);
                                    //跳转到主页
                                    startMain();
                                }
                            } else {
                                tv_gg.setVisibility(View.GONE);
                                cardview_1.setVisibility(View.GONE);
                                iv_tiaozhuan.setVisibility(View.GONE);
                                //跳转到主页
                                startMain();
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing field in data ends the same way as
                            // having no advert.
                            tv_gg.setVisibility(View.GONE);
                            cardview_1.setVisibility(View.GONE);
                            iv_tiaozhuan.setVisibility(View.GONE);
                            //跳转到主页
                            startMain();
                            e.printStackTrace();
                        }


                    }
                });
    }


    /**
     * Reports one view of the advert in id. It must run after onResponse has set id, and the
     * server's reply is ignored.
     */
    public void http_add_ggNum() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String SendSIGN = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String data = new Gson().toJson(map);
        OkHttpUtils
                .post()
                .url(AppConfig.URL + "/api/advert/watchOpenAdvert")
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", SendSIGN)
                .addParams("timestamp", timestamp)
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


    /**
     * 跳转页面
     *
     * @param activity
     * @param new_type  1网页、2新闻、3视频、4直播间、5视频列表
     * @param new_value
     */
    private void tiaoZhuan(Activity activity, final String new_type, final String new_value) {
        // new_type selects the target page. Only type 1 is started for a result; types 2 to 5 use
        // startActivity, so onActivityResult does not run when they return.
        if (new_type.equals("1")) {
            Intent intent = new Intent(WelcomeActivity.this, WelcomeGuangGaoWebActivity.class);
            intent.putExtra("url", new_value);
            intent.putExtra("id", id);
            startActivityForResult(intent, 1);
        } else if (new_type.equals("2")) {
            Intent newsDetailIntent = new Intent(activity, NewsDetailActivity.class);
            newsDetailIntent.putExtra("id", new_value);
            activity.startActivity(newsDetailIntent);
        } else if (new_type.equals("3")) {
            Intent vedioDetailIntent = new Intent(activity, VideoDetailsActivity.class);
            vedioDetailIntent.putExtra("id", new_value);
            //记录当前观看的视频
            SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
            editor.putString("videoId", new_value);
            editor.commit();


            activity.startActivity(vedioDetailIntent);
        } else if (new_type.equals("4")) {
            Intent liveMainIntent = new Intent(activity, LiveMainActivity.class);
            liveMainIntent.putExtra("live_id", new_value);
            // Stores the live room id in its own preferences as well as passing it in the intent.
            SharedPreferences.Editor editor = MyApplication.sharedPreferencesLiveID.edit();
            editor.putString("live_id", new_value);
            editor.commit();
            activity.startActivity(liveMainIntent);
        } else if (new_type.equals("5")) {
            Intent vediolistIntent = new Intent(activity, VideoListActivity.class);
            vediolistIntent.putExtra("id", new_value);
            vediolistIntent.putExtra("title", "视频");
            startActivity(vediolistIntent);
        }
    }
}
