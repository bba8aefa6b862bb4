/*
 * Plays a video detail page with an ad pre-roll, a danmaku overlay and two tabbed child fragments
 * for intro and comments. On each resume, regCallback registers listeners with the child
 * fragments. The first fragment's fangfa2 callback delivers the play URL, danmaku JSON, ad list
 * and VIP flag, which choose between a VIP cover, an ad sequence on mVideoView, or direct playback
 * on videoView. When the ad sequence completes, startVideoMp4 hides the ad player and moves
 * playback, fullscreen and floating-window state to the main player. The main player's state
 * listener builds, pauses, resumes and seeks the danmaku overlay.
 */
package com.lin.streetdance.activity.one;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.exo.ExoMediaSourceHelper;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.five.HyzxActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Advert_listBean;
import com.lin.streetdance.bean.DanMuBean;
import com.lin.streetdance.fragment.child.VideoChild1Fragment;
import com.lin.streetdance.fragment.child.VideoChild2Fragment;
import com.lin.streetdance.tool.BiliDanmukuParser;
import com.lin.streetdance.tool.LinDanmakuView;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.video.AdControlView;
import com.lin.streetdance.view.BaseActivity2;
import com.lin.streetdance.view.ExoVideoView;
import com.lin.streetdance.view.videosmall.PIPManager;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the emoji-grid click and delete listeners, plus the control bar's danmaku toggle,
 * floating-window and casting callbacks.
 */
public class VideoDetailsActivity extends BaseActivity2 implements ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener,
        VodControlView.interfaceShowDanMu, VodControlView.interfaceSmallWindow, VodControlView.interfaceForscreen {
    ImageView iv_back;
    View view_vip;
    /**
     * Main-content player, taken from the view manager under the "pip" key in initView; ads play
     * on the separate mVideoView instead.
     */
    VideoView videoView;

    /**
     * 遍历的数组
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * 标题的数组
     */
    private String[] strings = {"简介", "评论"};
    /**
     * 与TabLayout相关联
     */
    TabLayout tab_layout;
    ViewPager viewPager;
    //返回
    RelativeLayout relativelayout_fanhui;


    PIPManager mPIPManager;
    /**
     * viewpager适配器声明
     */
    MyAdapter fragmentAdater;


    /**
     * Created in code in initView and added to the main controller in addView. findViews rebuilds
     * it, and onDestroy and onBackPressed set it to null after release, which is why later uses
     * check for null.
     */
    private LinDanmakuView mDanmakuView;
    /**
     * Parser and context are both replaced each time findViews runs.
     */
    private BaseDanmakuParser mParser;
    private DanmakuContext mContext;
    /**
     * Static, so the listener set by setBq1 is shared by every instance of this activity;
     * expressionClick assumes one has been set.
     */
    public static Bq1 mBq1;//表情接口1
    public static Bq2 mBq2;//表情接口2

    /**
     * Receives emoji text picked in the emoji grid, forwarded by expressionClick.
     */
    public interface Bq1 {
        void gengxin1(String gengxin1);
    }

    /**
     * Receives the delete-key view from the emoji grid, forwarded by expressionDeleteClick.
     */
    public interface Bq2 {
        void gengxin2(View keyCode);
    }

    /**
     * 定义fragment个数
     */
    static final int NUM_ITEMS = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // Pan mode shifts the window instead of resizing it when the keyboard opens, so the player
        // layout is not resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run first, because addView uses videoView, viewPager and mDanmakuView,
        // which initView looks up or creates.
        initView();
        addView();


    }


    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        view_vip = findViewById(R.id.view_vip);
        mVideoView = (ExoVideoView) findViewById(R.id.video_view);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        relativelayout_fanhui = (RelativeLayout) findViewById(R.id.relativelayout_fanhui);
        // The overlay is built in code rather than taken from the layout; addView attaches it to
        // the controller.
        mDanmakuView = new LinDanmakuView(this);


        //显示小屏幕
        playerContainer = findViewById(R.id.player_container);
        //开启画中画模式
        mPIPManager = PIPManager.getInstance();
        // Every setUrl and start of the main video in this class goes through this instance.
        videoView = getVideoViewManager().get("pip");
    }


    /**
     * Kept in a field so startVideoMp4 can copy the player and play state into it after a floating
     * window closes.
     */
    StandardVideoController controller;
    VideoView.SimpleOnStateChangeListener videoStateListener;

    @Override
    protected void addView() {


        // Builds an ExoPlayer media source for each ad URL in startGuangGao.
        mHelper = ExoMediaSourceHelper.getInstance(this);


        //添加视频和简介评论
        fragmentList.add(VideoChild1Fragment.newInstance());
        fragmentList.add(VideoChild2Fragment.newInstance());
        /**
         * 将fragment和适配器进行关联
         */
        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        // The adapter serves the two fragments added above, and the tab bar takes its titles from
        // the adapter's getPageTitle.
        if (fragmentAdater != null & viewPager != null) {
            viewPager.setAdapter(fragmentAdater);
            //关联
            tab_layout.setupWithViewPager(viewPager);
            relativelayout_fanhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


        // The mute callback mutes only the main player, not the ad player.
        VodControlView vodControlView = new VodControlView(this, true, true,
                new VodControlView.jingyinInterface() {
                    @Override
                    public void jingyin(boolean b1) {
                        videoView.setMute(b1);
                    }
                });

        // This activity receives the control bar's danmaku toggle, floating-window and casting
        // requests through showDanMu, showSmallWindow and showfaceForscreen.
        vodControlView.setInterfaceShowDanMu(this);//显示隐藏控制功能
        vodControlView.setInterfaceSmallWindow(this);//开启画中画功能
        vodControlView.setInterfaceForscreen(this);//投屏功能

        controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(AppConfig.VIDEO_TITLE_NAME, false);
        controller.addControlComponent(mDanmakuView);
        controller.addControlComponent(vodControlView);


        videoView.setVideoController(controller); //设置控制器
        // Kept in a field so onDestroy can remove exactly this listener.
        videoStateListener = new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        break;
                    case VideoView.STATE_PLAYING:

                        // Position 0 means playback starts from the beginning, so the overlay is
                        // built anew. Any other PLAYING transition, such as after a pause, resumes
                        // the existing overlay.
                        if (videoView.getCurrentPosition() == 0) {
                            http_getBarrage();
                        } else {
                            if (mDanmakuView != null) {
                                mDanmakuView.resume();//视频控制器，恢复弹幕
                            }
                        }

                        break;
                    case VideoView.STATE_PAUSED:
                        if (mDanmakuView != null) {
                            mDanmakuView.pause();//视频控制器，暂停弹幕
                        }
                        break;
                    case VideoView.STATE_PREPARING:
                        break;
                    case VideoView.STATE_PREPARED:
                        break;
                    case VideoView.STATE_ERROR:
                        break;
                    case VideoView.STATE_BUFFERING:
                        break;
                    case VideoView.STATE_BUFFERED:
                        // At the end of buffering a prepared danmaku is moved to the video's
                        // position; otherwise it is built through findViews.
                        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                            // Seeking to the player's position realigns the overlay with the video
                            // after buffering.
                            mDanmakuView.seekTo(videoView.getCurrentPosition());
                        } else {
                            http_getBarrage();
                        }
                        break;
                    // isFastClick lets only one refresh through when completion is reported again
                    // within a second. This relies on mInterfaceUpdateFragment1 having been set.
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        //视频播放完成，刷新简介页
                        if (isFastClick()) {
                            showLog("视频播放完成");
                            mInterfaceUpdateFragment1.updateFragment1_New();
                        }
                        break;
                }
            }
        };
        videoView.addOnStateChangeListener(videoStateListener);
    }


    //上次调用的时间
    private static long lastClickTime;

    /**
     * 距上次调用已超过MIN_CLICK_DELAY_TIME时返回true
     */
    public static boolean isFastClick() {

        // Returns true only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous
        // call. The timestamp is updated on every call, so calls under a second apart keep
        // returning false. Example: calls at t, t+500 and t+1200 give true, false, false, because
        // the third is only 700 ms after the second. lastClickTime is static, so all instances
        // share one window.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static final int MIN_CLICK_DELAY_TIME = 1000;


    /**
     * @function 跳转路由
     */
    private void tiaoZhuan(Activity activity, String type, String id, String id1) {
        // type selects the target: "1" opens a web page for result 1001 with id as the URL and id1
        // as the ad id, "2" an article, "3" a video, "4" a live room, "5" a video category list.
        // type must not be null. Types "1" and "5" start from this activity rather than from the
        // passed one.
        Log.e("判定的值==", type + "<<");
        if (type.equals("1")) {
            //H5
            Intent intent = new Intent(this, VideoGuangGaoWebActivity.class);
            intent.putExtra("url", id);
            intent.putExtra("id", id1);
            startActivityForResult(intent, 1001);
        } else if (type.equals("2")) {
            //图文
            Intent intent = new Intent(activity, NewsDetailActivity.class);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        } else if (type.equals("3")) {
            //视频
            Intent intent = new Intent(activity, VideoDetailsActivity.class);
            intent.putExtra("id", id);
            // Stores the video id before starting a new detail screen; fangfa2 later reads
            // "videoId" from this store to report the current id.
            SharedPreferences.Editor edit = MyApplication.sharedPreferencesResidentData.edit();
            edit.putString("videoId", id);
            edit.commit();
            activity.startActivity(intent);
        } else if (type.equals("4")) {
            //直播
            Intent intent = new Intent(activity, LiveMainActivity.class);
            intent.putExtra("live_id", id);
            // The live id is written to its own preferences file as well as passed in the intent.
            SharedPreferences.Editor edit = MyApplication.sharedPreferencesLiveID.edit();
            edit.putString("live_id", id);
            edit.commit();
            activity.startActivity(intent);
        } else if (type.equals("5")) {
            //视频分类
            Intent intent = new Intent(activity, VideoListActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", "视频");
            startActivity(intent);
        }

        // Every type except "0" counts as an ad click, including values that none of the branches
        // above handle.
        if (!type.equals("0")) {
            //广告点击
            http_gg_click(id1);
        }

    }

    private ExoMediaSourceHelper mHelper;

    //点击广告后
    public void http_gg_click(String ad_id) {
        // Reports an ad click by posting the ad id as JSON under "data", together with a timestamp
        // and a sign built from that JSON and timestamp. The user token header comes from shared
        // preferences. Both callbacks are empty, so the response and any failure are dropped.
        // Concatenating "" turns a null id into the text "null".
        String timestamp = r_l.dateToStamp();
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("id", ad_id + "");
        String sign = r_l.getKey(new Gson().toJson(hashMap), timestamp, "");
        String json = new Gson().toJson(hashMap);
        String finalUrl = AppConfig.URL + "/api/advert/clickVideoAdvert";

        OkHttpUtils.post()
                .url(finalUrl)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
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
     * Builds the ad controller for mVideoView. Clicks map to redirects, skipping leads to
     * membership or login, and a finished sequence hands off to startVideoMp4. all_advert_time
     * must parse as an int, or NumberFormatException is thrown here.
     */
    private void initGgVideo() {
        mController2 = new StandardVideoController(this);

        AdControlView adControlView =
                new AdControlView(this, Integer.parseInt(all_advert_time), Advert_list);
        adControlView.setListener(new AdControlView.AdControlListener() {
            @Override
            public void onAdClick(int p) {
                //(广告点击跳转)
                int sum;
                // Picks the first ad i whose following ads add up to no more than p. With lengths
                // 5, 10 and 15, the sums are 25, 15 and 0, so p = 20 selects index 1 and p = 3
                // selects index 2. The last ad's sum is 0, so any non-negative p selects some ad.
                for (int i = 0; i < Advert_list.size(); i++) {
                    sum = 0;
                    for (int j = i + 1; j < Advert_list.size(); j++) {
                        sum = sum + Integer.parseInt(Advert_list.get(j).getLong_time());
                    }
                    if (p >= sum) {
                        tiaoZhuan(VideoDetailsActivity.this,
                                Advert_list.get(i).getRedirect_type(), Advert_list.get(i).getRedirect_value(),
                                Advert_list.get(i).getId()
                        );
                        break;
                    }
                }
            }

            @Override
            public void onSkipAd() {
                //判断是否登录
                if (MyApplication.sharedPreferences.getString("base64_name", null) != null && MyApplication.sharedPreferences.getString("base64_name", null).length() > 0) {
                    //登陆了
                    startActivity(new Intent(VideoDetailsActivity.this, HyzxActivity.class));
                    finish();
                } else {
                    //没登陆
                    Intent its = new Intent(VideoDetailsActivity.this, LoginActivity.class);
                    its.putExtra("video", "1");
                    startActivity(its);
                }
            }

            @Override
            public void onTouPing() {
                Toast.makeText(VideoDetailsActivity.this, "广告结束后才可以投屏", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBroadcastPosition(int p1) {
                //广告播放完成
                Log.e("广告播放完成的", "==" + p1);
                http_add_Video_ggNum(Advert_list.get(p1).getId());
            }
        });
        //将广告控制组件添加到控制器
        mController2.addControlComponent(adControlView, false);

        mVideoView.setVideoController(mController2); //设置控制器
        // Only completion is acted on: once the concatenated ad sequence has played through, the
        // main video starts.
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoView播放状态
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        break;
                    case VideoView.STATE_PLAYING:
                        break;
                    case VideoView.STATE_PAUSED:
                        break;
                    case VideoView.STATE_PREPARING:
                        break;
                    case VideoView.STATE_BUFFERING:
                        break;
                    case VideoView.STATE_ERROR:
                        break;
                    case VideoView.STATE_BUFFERED:
                        break;
                    case VideoView.STATE_PREPARED:
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        //播放广告完成
                        startVideoMp4();
                        break;
                }
            }
        });
    }


    //广告播放完成上传次数
    public void http_add_Video_ggNum(String ad_id) {
        // Same signed post as http_gg_click but to the watch endpoint, sent once per finished ad
        // through onBroadcastPosition. Here the id is put in the map as is, without string
        // concatenation.
        String timestamp = r_l.dateToStamp();
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("id", ad_id);
        String sign = r_l.getKey(new Gson().toJson(hashMap), timestamp, "");
        String json = new Gson().toJson(hashMap);
        String finalUrl = AppConfig.URL + "/api/advert/watchVideoAdvert";

        OkHttpUtils.post()
                .url(finalUrl)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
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

    private void startGuangGao() {
        showLog("播放广告==》");
        // All ads are chained into one source in list order, so they play back to back under a
        // single start. An empty list gives an empty source.
        ConcatenatingMediaSource source = new ConcatenatingMediaSource();
        source.clear();
        for (int i = 0; i < Advert_list.size(); i++) {
            source.addMediaSource(mHelper.getMediaSource(Advert_list.get(i).getVideo_url()));
        }
        showLog("广告大小" + source.getSize());
        mVideoView.setMediaSource(source);
        mVideoView.start();
    }


    /**
     * 开始播放视频
     */
    private void startVideoMp4() {
        // Hides the ad player, carries fullscreen over to the main player and loads videoUrl.
        // Playback starts automatically only when r_l.isWifi returns true; otherwise the main
        // player is loaded but not started.
        mVideoView.setVisibility(View.GONE);

        //设置全屏
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
            videoView.startFullScreen();
        }

        videoView.setUrl(videoUrl);


        // If the video was already in a floating window, the window is closed and the player's
        // states are copied into controller, so the control bar matches playback that was already
        // running.
        if (mPIPManager.isStartFloatWindow()) {
            mPIPManager.stopFloatWindow();
            controller.setPlayerState(videoView.getCurrentPlayerState());
            controller.setPlayState(videoView.getCurrentPlayState());
        } else {
            mPIPManager.setActClass(VideoDetailsActivity.class);
        }


        if (r_l.isWifi(this)) {
            videoView.start();
        }

        // If videoView still has another parent, addView throws IllegalStateException, which the
        // empty catch ignores.
        try {
            playerContainer.removeView(videoView);
            playerContainer.addView(videoView);
        } catch (Exception e) {

        }
    }

    private StandardVideoController mController2;

    /**
     * Filled by fangfa2. listDanMuBean feeds findViews, Advert_list feeds the ad sequence and
     * click mapping, and all_advert_time and videoUrl are read by initGgVideo and startVideoMp4.
     */
    List<DanMuBean> listDanMuBean = new ArrayList<>();
    List<Advert_listBean> Advert_list = new ArrayList<>();
    String all_advert_time = "";
    String videoUrl = "";


    //显示小窗口
    @Override
    public void showSmallWindow() {
        // Uses two permission steps: the overlay permission through XXPermissions, then
        // AndPermission's overlay flow. Only after the second grant does the floating window start
        // and this activity finish. Denial at the first step opens app settings; denial at the
        // second does nothing.
        XXPermissions.with(this).permission(Manifest.permission.SYSTEM_ALERT_WINDOW).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                //全屏情况下应该先关闭全屏
                if (videoView.isFullScreen()) {
                    videoView.stopFullScreen();
                }

                AndPermission.with(VideoDetailsActivity.this)
                        .overlay()
                        .onGranted(data -> {
                            //开启画中画
                            mPIPManager.startFloatWindow();
                            mPIPManager.resume();
                            finish();

                        })
                        .onDenied(data -> {

                        })
                        .start();
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                Toast.makeText(VideoDetailsActivity.this, "为不影响您的正常使用请您开启所有权限！", Toast.LENGTH_SHORT).show();
                XXPermissions.gotoPermissionSettings(VideoDetailsActivity.this);

            }
        });
    }


    @Override
    public void showfaceForscreen() {
        // Hands the main video URL set by fangfa2 to the casting screen.
        Intent its = new Intent(this, ForScreenActivity.class);
        its.putExtra("videoUrl", videoUrl);
        startActivity(its);
    }


    @Override
    public void expressionClick(String value) {
        // Forwards to the static listener; setBq1 must have been called, or this throws
        // NullPointerException.
        mBq1.gengxin1(value);
    }


    @Override
    public void expressionDeleteClick(View v) {
        // Forwards to the static listener; setBq2 must have been called, or this throws
        // NullPointerException.
        mBq2.gengxin2(v);
    }


    public void setBq1(Bq1 bq1) {
        mBq1 = bq1;
    }

    public void setBq2(Bq2 bq2) {
        mBq2 = bq2;
    }


    /**
     * 点击的视频ID
     */
    public interface InterfaceVideoID {
        void setVideoId(String i3);
    }

    /**
     * Static, like the other listener fields; fangfa2 calls it with the stored "videoId".
     */
    public static InterfaceVideoID mInterfaceVideoID;

    public void setInterfaceVideoID(InterfaceVideoID interfaceVideoID) {
        mInterfaceVideoID = interfaceVideoID;
    }


    //显示隐藏弹幕
    @Override
    public void showDanMu(boolean isShow) {
        // Shows or hides the existing overlay without rebuilding it; mDanmakuView must not have
        // been released to null.
        if (isShow) {
            mDanmakuView.show();
        } else {
            mDanmakuView.hide();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share API, including result 1001 from the web page opened
        // by tiaoZhuan.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /*初始化弹幕*/
    private void findViews() {
        // Releases any previous overlay, then prepares a new one from listDanMuBean with a fresh
        // context. The prepared callback starts drawing, so the overlay begins only after parsing
        // finishes.
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
        // 最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);

        // 是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mContext = DanmakuContext.create();


        if (mDanmakuView != null) {
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI); //bilibili格式的加载器
            // The custom parser takes its entries from listDanMuBean, while the loader's data
            // source is still handed to it through load.
            mParser = new BiliDanmukuParser(listDanMuBean);    //自定义解析器。
            IDataSource<?> dataSource = loader.getDataSource();
            mParser.load(dataSource);
            mDanmakuView.setCallback(new DrawHandler.Callback() {

                public void danmakuShown(BaseDanmaku danmaku) {
                }

                public void drawingFinished() {

                }

                @Override
                public void prepared() {
                    showLog("弹幕进度 执行start");
                    mDanmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {
                }
            });


            // prepare comes after setCallback, so the prepared event reaches the callback that
            // calls start.
            mDanmakuView.prepare(mParser, mContext);


            mDanmakuView.showFPS(false);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }


    //接口
    public static InterfafceGetVideoTime mInterfafceGetVideoTime;

    public interface InterfafceGetVideoTime {
        void GetVideoTime(Long value);
    }

    /**
     * Static field; fangfa4 reports the main player's position to it.
     */
    public void setInterfafceGetVideoTime(InterfafceGetVideoTime interfafceGetVideoTime) {
        mInterfafceGetVideoTime = interfafceGetVideoTime;
    }


    //获取弹幕
    public void http_getBarrage() {
        // Does nothing until fangfa2 has parsed at least one danmaku, so state changes before that
        // leave the overlay unprepared.
        if (listDanMuBean.size() > 0) {
            findViews();
        }
    }


    //适配器
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override

        public Fragment getItem(int position) {
            return fragmentList.get(position);

        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return strings[position];

        }

        @Override

        public int getCount() {

            // Fixed at NUM_ITEMS, matching the two fragments in fragmentList and the two titles in
            // strings; changing one means changing all three.
            return NUM_ITEMS;

        }

    }


    /*首页刷新接口*/
    public interface InterfaceUpdateFragment1 {
        void updateFragment1(String value);

        void updateFragment1_New();
    }

    /**
     * Used on playback completion and by fangfa1 to pass on the first fragment's JSON message.
     */
    public static InterfaceUpdateFragment1 mInterfaceUpdateFragment1;

    public void setInterfaceUpdateFragment1(InterfaceUpdateFragment1 interfaceUpdateFragment1) {
        mInterfaceUpdateFragment1 = interfaceUpdateFragment1;
    }


    /**
     * Parent into which startVideoMp4 reattaches videoView.
     */
    FrameLayout playerContainer;

    /**
     * 第一个fragment监听
     */
    private void regCallback() {
        // Runs on every onResume and registers listeners through new fragment instances. fangfa2
        // is the entry point that decides between VIP cover, ads and direct play.
        new VideoChild1Fragment().setVideoOneInterface(new VideoChild1Fragment.VideoOneInterface() {
            @Override
            public void fangfa1(String jsonMessage) {
                mInterfaceUpdateFragment1.updateFragment1(jsonMessage);

            }

            @Override
            public void fangfa2(String coverUrl, String playUrl, String danmu,
                                 String advertStr, String advert_type, String all_advert_time1, String vip,
                                 String play_user_num) {
                // Stored for initGgVideo, which parses it as an int for the ad control view.
                all_advert_time = all_advert_time1;
                //视频url
                videoUrl = playUrl;

                try {
                    // A parse failure is only printed, leaving Advert_list as it was.
                    JSONArray jsonArray1 = new JSONArray(advertStr);
                    Advert_list = toJson(jsonArray1, Advert_listBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only strings longer than six characters are parsed; shorter ones keep the
                // previous danmaku list.
                if (danmu.length() > 6) {
                    try {
                        JSONArray jsonArray = new JSONArray(danmu);
                        listDanMuBean = toJson(jsonArray, DanMuBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                mInterfaceVideoID.setVideoId(MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
                // Both players are released before a path is chosen, so a repeated callback starts
                // from stopped players.
                videoView.release();
                mVideoView.release();
                // vip "1" shows the cover image in iv_back under view_vip and hides the ad player;
                // nothing is started on this path.
                if (vip.equals("1")) {
                    showLog("显示vip===");
                    mVideoView.setVisibility(View.GONE);
                    view_vip.setVisibility(View.VISIBLE);
                    Glide.with(VideoDetailsActivity.this)
                            .asBitmap()
                            .load(coverUrl)
                            .into(iv_back);
                    view_vip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Unlike onSkipAd, this screen finishes in both branches.
                            if (MyApplication.sharedPreferences.getString("base64_name", null) != null && MyApplication.sharedPreferences.getString("base64_name", null).length() > 0) {
                                //登陆了
                                startActivity(new Intent(VideoDetailsActivity.this, HyzxActivity.class));
                                finish();
                            } else {
                                //没登陆
                                Intent its = new Intent(VideoDetailsActivity.this, LoginActivity.class);
                                its.putExtra("video", "1");
                                startActivity(its);
                                finish();
                            }
                        }
                    });
                } else {
                    // Attaches a fresh ad controller and replaces the completion listener on the
                    // ad player each time this callback runs.
                    initGgVideo();
                    showLog("执行次数+0000");

                    view_vip.setVisibility(View.GONE);

                    // advert_type "1" plays the ad sequence first, and its completion starts the
                    // main video; any other value starts the main video at once.
                    if (advert_type.equals("1")) {
                        mVideoView.setVisibility(View.VISIBLE);
                        startGuangGao();
                    } else {
                        startVideoMp4();
                    }
                }
            }

            @Override
            public void fangfa3(String value) {
                // Both fragments' fangfa3 hide the tab bar for "true" and show it for any other
                // value.
                if (value.equals("true")) {
                    tab_layout.setVisibility(View.GONE);
                } else {
                    tab_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        //第二个
        new VideoChild2Fragment().setVideoOneInterface(new VideoChild2Fragment.VideoTwoInterface() {
            @Override
            public void fangfa3(String value) {
                if (value.equals("true")) {
                    tab_layout.setVisibility(View.GONE);
                } else {
                    tab_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fangfa4(String value) {
                if (value != null) {
                    // Replies with the main player's current position whenever a non-null value
                    // arrives; mInterfafceGetVideoTime must be set.
                    mInterfafceGetVideoTime.GetVideoTime(videoView.getCurrentPosition());
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        showLog("声明周期+onDestroy()");
        super.onDestroy();
        // Frees both players, detaches the state listener added in addView, releases the overlay
        // and resets the floating-window manager.
        videoView.release();
        videoView.removeOnStateChangeListener(videoStateListener);
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        mPIPManager.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        showLog("声明周期+onPause()");
        // Pausing the manager and the ad player here is matched by the resume calls in onResume.
        mPIPManager.pause();

        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        regCallback();
        // Resumes the overlay only if it was prepared and then paused, so an unprepared or
        // released overlay is left alone.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
        mPIPManager.resume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void onBackPressed() {
        showLog("声明周期+onBackPressed()");
        // If the floating-window manager consumes back, the activity stays; otherwise it finishes
        // and the overlay is released.
        if (mPIPManager.onBackPress()) return;
        super.onBackPressed();

        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        showLog("声明周期+onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        // Sets the danmaku margin to 20 in portrait and 40 in landscape; any exception thrown
        // while setting it is ignored.
        try {
            if (mDanmakuView != null) {
                //监听视频是横屏 还是竖屏
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //切换成为竖屏
                    mDanmakuView.getConfig().setDanmakuMargin(20);
                } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //切换成为横屏
                    mDanmakuView.getConfig().setDanmakuMargin(40);
                }
            }
        } catch (Exception e) {

        }
    }
}
