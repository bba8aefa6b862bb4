/*
 * Runs a match screen that can show a countdown, a paywall, recorded videos with inserted ad runs,
 * or a live stream preceded by ads, along with a chat room whose messages scroll over the video as
 * danmaku. While the server's `type` is "1", a one-second polling thread asks `http_detailis` for
 * the match state, and each answer decides which of those modes to set up. Two players cooperate:
 * `mVideoView` plays all clips of an ad run as one concatenated source, and `videoViewMp4`, taken
 * from the picture-in-picture manager, plays the match content. State listeners hand playback
 * between them using the shared fields `type`, `videoPlayPostion`, `dvert_video_arrData` and
 * `guanggao_close`. Chat credentials come from a separate request, followed by an IM login and a
 * group join, and the five tab fragments are told of page changes through static callback fields.
 */
package com.lin.streetdance.activity.live;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.exo.ExoMediaSourceHelper;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.five.HyzxActivity;
import com.lin.streetdance.activity.one.ForScreenActivity;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.activity.one.VideoGuangGaoWebActivity;
import com.lin.streetdance.activity.one.VideoListActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.DanMuBean;
import com.lin.streetdance.bean.advert_video_arrBean;
import com.lin.streetdance.fragment.live.Live1Fragment;
import com.lin.streetdance.fragment.live.Live2Fragment;
import com.lin.streetdance.fragment.live.Live3Fragment;
import com.lin.streetdance.fragment.live.Live4Fragment;
import com.lin.streetdance.fragment.live.Live5Fragment;
import com.lin.streetdance.tool.BiliDanmukuParser;
import com.lin.streetdance.tool.LinDanmakuView;
import com.lin.streetdance.tool.cache.ProxyVideoCacheManager;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.video.AdControlView;
import com.lin.streetdance.view.BaseActivity2;
import com.lin.streetdance.view.HeightProvider;
import com.lin.streetdance.view.MyViewPager;
import com.lin.streetdance.view.biaoqing.ExpressionShowFragment;
import com.lin.streetdance.view.biaoqing.ExpressionTextView;
import com.lin.streetdance.view.jianpan.KeyboardVisibleEvent;
import com.lin.streetdance.view.videosmall.PIPManager;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

//直播界面
public class LiveMainActivity extends BaseActivity2 implements VodControlView.interfaceSmallWindow, VodControlView.interfaceForscreen, View.OnClickListener, ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener, VodControlView.interfaceShowDanMu {
    /**
     * Content controller shared by every live path; it carries the danmaku layer from `addView`
     * and gains its default components once, in `startLiveVideo`.
     */
    StandardVideoController controller;
    PIPManager mPIPManager;
    /**
     * Taken from the video view manager under the "pip" key so that `mPIPManager` can move the
     * same player into a floating window; it plays recorded and live content, while `mVideoView`
     * plays only ads.
     */
    VideoView videoViewMp4;
    TextView tv_time_new_01;
    TextView tv_time_new_02;
    TextView tv_time_new_03;
    TextView tv_time_new_04;
    TextView tv_time_gd1;
    TextView tv_time_gd2;
    TextView tv_time_gd3;
    TextView tv_time_gd4;

    FrameLayout fragment2;
    ImageView iv_select1;
    ImageView iv_select2;
    ImageView iv_select3;
    ImageView iv_select4;

    TextView tv_mh1;
    TextView tv_mh2;
    TextView tv_mh3;
    TextView tv_gd_mc;

    ImageView iv_back;
    LinearLayout ll_dialog;

    TextView tv_bs_title;

    //倒计时
    RelativeLayout rl_countdown;
    /**
     * Holder for `videoViewMp4`; the type "2" and type "3" paths attach the player here.
     */
    FrameLayout playerContainer;
    //返回
    RelativeLayout relativelayout_fanhui;
    //无信号
    ImageView iv_notLive;
    /**
     * Paywall overlay, made visible only when the detail response has type "4".
     */
    View view_vip;
    RelativeLayout rl_share;
    TabLayout tab_layout;
    MyViewPager viewPager;
    /**
     * Holds five fragments in tab order; its size must stay equal to `NUM_ITEMS` and to the length
     * of `strings`, because the adapter indexes both lists with the same position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();


    MyAdapter fragmentAdater;
    /**
     * Page count returned by `MyAdapter.getCount`; a value above five would make `getItem` and
     * `getPageTitle` index past their lists.
     */
    static final int NUM_ITEMS = 5;

    //标签标题
    private String[] strings = {"主页", "数据", "互动", "视频", "竞猜"};

    String shareImage;
    String shareTitle;
    String shareBody;
    String shareUrl;
    String live_rtmp = "";
    /**
     * Read by the polling handler on every tick and by the ad completion listener; `onStart`
     * resets it to "1" so that the next tick fetches the state again.
     */
    String type = "1";//1=预约请看倒计时：2=录播买过：3=直播（已买过）;4=请买买看
    /**
     * Integer copy of the same server type; only `videoType != 1` lets chat text appear as a
     * danmaku.
     */
    int videoType;
    ImageView iv_bq;
    ExpressionTextView et_body;
    /**
     * Stays empty until `http_InitIM` succeeds; the type "3" event uses that emptiness to send the
     * user to login instead of opening the input box.
     */
    String im_user_id = "";
    /**
     * One of four hex strings set by the colour buttons; it is sent with each chat message, and
     * `http_InitIM` compares against it to pick the selected artwork.
     */
    String messageColor = "#000000";
    String messageCategory = "";
    String messageSendName = "";


    /**
     * Static, so it holds whatever was set last; `onPageSelected` calls this and
     * `mUpdateViewInterface2` directly, so both must be registered before the first page change.
     */
    public static updateViewInterface mUpdateViewInterface;

    public interface updateViewInterface {
        void updateView(int position);
    }

    public static updateViewInterface2 mUpdateViewInterface2;

    public interface updateViewInterface2 {
        void updateView2(int position);
    }

    public void setupdateViewInterface(updateViewInterface mUpdateViewInterface) {
        this.mUpdateViewInterface = mUpdateViewInterface;
    }

    public void setupdateViewInterface2(updateViewInterface2 mUpdateViewInterface2) {
        this.mUpdateViewInterface2 = mUpdateViewInterface2;
    }

    /**
     * Last content URL chosen for the content player; `showfaceForscreen` passes it to the cast
     * screen.
     */
    String videoUrl = "";

    //弹幕控件
    LinDanmakuView mDanmakuView;
    DanmakuContext mDanmakuContext;
    BaseDanmakuParser mParser;
    /**
     * Parity toggle for the emoji button: starting from 1, the first tap makes it 2 (even) and
     * opens the emoji panel, the next makes it 3 (odd) and brings back the keyboard.
     */
    int bodyType = 1;


    StandardVideoController mController2;
    String group_id;
    /**
     * Loop flag read by the polling thread; `stopThread` clears it so that the loop ends after its
     * current pass.
     */
    boolean running;
    Thread thread;
    //腾讯IM
    String im_user_sig;
    /**
     * Index into `dvert_video_arrData` of the entry now playing; the mp4 completion listener
     * advances it and wraps it to 0.
     */
    int videoPlayPostion = 0;
    /**
     * For type "2" the whole list is replaced by `advert_video_arr`; for type "3" the single
     * `live_advert` entry is appended to it.
     */
    List<advert_video_arrBean> dvert_video_arrData = new ArrayList<>();

    private ExoMediaSourceHelper mHelper;
    private VideoView.SimpleOnStateChangeListener adStateListener;
    private VideoView.SimpleOnStateChangeListener mp4StateListener;
    /**
     * Guards `controller.addDefaultControlComponent` so that repeated `startLiveVideo` calls do
     * not stack duplicate control layers.
     */
    private boolean liveDefaultControlAdded;

    /**
     * Receives the total ad run time in `startGuangGao`, so it must be set before the first ad run
     * starts.
     */
    public static getAllVideoTime mgetAllVideoTime;

    public interface getAllVideoTime {
        void getAllTime(int allTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_main);
        // Fetched first and independently of the views; its result only lands in `shareUrl`, which
        // is read when the share button is tapped.
        http_ShareUrl();
        // Registered before the views exist, so an event arriving this early would still run the
        // handlers; `onDestroy` unregisters.
        EventBus.getDefault().register(this);
        initView();
        addView();
        setOnclick();
        getKeyHight();//获取键盘的高度
        // Runs after `addView` has placed `mDanmakuView` in the controller; it releases and then
        // prepares that view with the parser and context that `sendBarrage` later relies on, so
        // barrages need this step first.
        initBarrage();//初始化弹幕控件
    }

    @Override
    protected void onStart() {
        super.onStart();
        // `guanggao_close` is true whenever no ad run is active; setting `type` back to "1" makes
        // the next one-second tick call `http_detailis`, so the playback mode is re-decided
        // shortly after each return to the screen.
        if (guanggao_close) {
            type = "1";
            // Starting only when no thread exists keeps a single poller; `stopThread` sets the
            // field back to null.
            if (thread == null) {
                startThread();
            }
            // IM credentials and colour permissions are fetched again on every start.
            http_InitIM();//进入聊天IM地址
        }

    }

    private void setOnclick() {
        iv_bq.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_select1.setOnClickListener(this);
        iv_select2.setOnClickListener(this);
        iv_select3.setOnClickListener(this);
        iv_select4.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Inherited player field, bound here to `video_view2`; this activity uses it only for ad
        // runs.
        mVideoView = findViewById(R.id.video_view2);
        view_vip = findViewById(R.id.view_vip);
        // Built in code rather than found in the layout; `addView` adds it to the content
        // controller as a control component.
        mDanmakuView = new LinDanmakuView(this);

        rl_color_select = findViewById(R.id.rl_color_select);
        iv_select1 = rl_color_select.findViewById(R.id.iv_select1);
        iv_select2 = rl_color_select.findViewById(R.id.iv_select2);
        iv_select3 = rl_color_select.findViewById(R.id.iv_select3);
        iv_select4 = rl_color_select.findViewById(R.id.iv_select4);

        ll_dialog = findViewById(R.id.ll_dialog);
        iv_back = findViewById(R.id.iv_back);
        et_body = findViewById(R.id.et_body);
        iv_bq = findViewById(R.id.iv_bq);
        fragment2 = findViewById(R.id.fragment2);
        rl_share = findViewById(R.id.rl_share);


        rl_countdown = findViewById(R.id.rl_countdown);
        tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        playerContainer = (FrameLayout) findViewById(R.id.player_container);
        mPIPManager = PIPManager.getInstance();
        videoViewMp4 = getVideoViewManager().get("pip");

        relativelayout_fanhui = findViewById(R.id.relativelayout_fanhui);
        iv_notLive = findViewById(R.id.iv_notLive);

        tv_time_new_01 = findViewById(R.id.tv_time_new_01);
        tv_time_new_02 = findViewById(R.id.tv_time_new_02);
        tv_time_new_03 = findViewById(R.id.tv_time_new_03);
        tv_time_new_04 = findViewById(R.id.tv_time_new_04);
        tv_time_gd1 = findViewById(R.id.tv_time_gd1);
        tv_time_gd2 = findViewById(R.id.tv_time_gd2);
        tv_time_gd3 = findViewById(R.id.tv_time_gd3);
        tv_time_gd4 = findViewById(R.id.tv_time_gd4);
        tv_bs_title = findViewById(R.id.tv_bs_title);

        tv_mh1 = findViewById(R.id.tv_mh1);
        tv_mh2 = findViewById(R.id.tv_mh2);
        tv_mh3 = findViewById(R.id.tv_mh3);
        tv_gd_mc = findViewById(R.id.tv_gd_mc);

    }


    @Override
    protected void addView() {

        mHelper = ExoMediaSourceHelper.getInstance(this);

        //修改字体
        Typeface typeface = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "videotext.ttf");
        tv_time_new_01.setTypeface(typeface);
        tv_time_new_02.setTypeface(typeface);
        tv_time_new_03.setTypeface(typeface);
        tv_time_new_04.setTypeface(typeface);
        tv_time_gd1.setTypeface(typeface);
        tv_time_gd2.setTypeface(typeface);
        tv_time_gd3.setTypeface(typeface);
        tv_time_gd4.setTypeface(typeface);

        tv_bs_title.setTypeface(typeface);
        tv_mh1.setTypeface(typeface);
        tv_mh2.setTypeface(typeface);
        tv_mh3.setTypeface(typeface);
        tv_gd_mc.setTypeface(typeface);


        //获取焦点时不弹出系统软键盘
        et_body.setShowSoftInputOnFocus(false);


        // Black is the default chat colour, so the fourth button starts with its selected artwork.
        messageColor = "#000000";
        iv_select1.setBackgroundResource(R.mipmap.a166);
        iv_select2.setBackgroundResource(R.mipmap.a167);
        iv_select3.setBackgroundResource(R.mipmap.a168);
        iv_select4.setBackgroundResource(R.mipmap.a160);
        // Lays disabled artwork over any button already disabled, so a default selection cannot
        // show a disabled colour as available.
        updateSelectColor();


        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop_share(shareUrl, shareTitle, shareImage, shareBody);
            }
        });


        fragmentList.add(Live1Fragment.newInstance());
        fragmentList.add(Live2Fragment.newInstance());
        fragmentList.add(Live3Fragment.newInstance());
        fragmentList.add(Live4Fragment.newInstance());
        fragmentList.add(Live5Fragment.newInstance());
        // The adapter reads `fragmentList` and `strings`, so both are filled before this line.
        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        //给Viewpager设置适配器
        viewPager.setAdapter(fragmentAdater);//给ViewPager设置适配器
        tab_layout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("滑动的下标", "==" + position);
                // Both static callbacks receive the new page index; they are called without
                // checks, so they must already be set.
                mUpdateViewInterface.updateView(position);
                mUpdateViewInterface2.updateView2(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //返回
        relativelayout_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置文字颜色
        setTextColor(Color.parseColor("#ffffff"), Color.parseColor("#000000"));
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0 and 1 get white selected text on a black bar, and tabs 2 to 4 get black
                // selected text on a white bar; unselected text stays #cccccc in both cases.
                if (tab.getPosition() <= 1) {
                    setTextColor(Color.parseColor("#ffffff"), Color.parseColor("#000000"));
                } else {
                    setTextColor(Color.parseColor("#000000"), Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        //监听视频的状态==监听是否循环播放！
        mp4StateListener = new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                showLog("播放的状态" + new Gson().toJson(dvert_video_arrData));
                // Content completion drives the playlist: it drops any poll ticks still queued on
                // `mHandler`, then picks the next entry.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    mHandler.removeCallbacksAndMessages(null);
                    //视频是否循环播放
                    videoPlayPostion++;
                    if (videoPlayPostion < dvert_video_arrData.size()) {
                        if (dvert_video_arrData.get(videoPlayPostion).getShow_advert().equals("1")) {
                            setGgVideoSeting();
                            startGuangGao();
                        } else {
                            startMp4();
                        }
                    } else {
                        videoPlayPostion = 0;
                        if (dvert_video_arrData.size() > 0) {
                            startMp4();
                        }
                    }
                    iv_notLive.setVisibility(View.GONE);

                } else if (playState == VideoView.STATE_ERROR) {
                    iv_notLive.setVisibility(View.VISIBLE);
                } else if (playState == VideoView.STATE_IDLE) {
                    iv_notLive.setVisibility(View.VISIBLE);
                } else {
                    iv_notLive.setVisibility(View.GONE);
                }
            }
        };
        // Attached to a player that comes from a manager rather than this layout, so `onDestroy`
        // removes this same listener instance.
        videoViewMp4.addOnStateChangeListener(mp4StateListener);
        et_body.setOnEditorActionListener(new mEditorActionListener());


        //添加控制器
        controller = new StandardVideoController(this);
        // Attaching the danmaku view to the controller places barrages over the content player.
        controller.addControlComponent(mDanmakuView);
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }

        videoViewMp4.setVideoController(controller);
    }


    /**
     * Builds a fresh controller for `mVideoView` from the current entry's total ad time and ad
     * list; `startGuangGao` only sets the source and starts, so this must run first. A non-numeric
     * `all_advert_time` makes `parseInt` throw.
     */
    private void setGgVideoSeting() {
        mController2 = new StandardVideoController(LiveMainActivity.this);
        AdControlView adControlView = new AdControlView(this, LiveMainActivity.this, Integer.parseInt(dvert_video_arrData.get(videoPlayPostion).getAll_advert_time()), dvert_video_arrData.get(videoPlayPostion).getAdvert_list());
        Log.e("time的时间=总时间", dvert_video_arrData.get(videoPlayPostion).getAll_advert_time());


        //广告事件回调
        adControlView.setListener(new AdControlView.AdControlListener() {
            @Override
            public void onAdClick(int time) {
                // Treats `time` as the seconds left in the whole run: with ads of 10, 20 and 30
                // seconds, ad 0 is chosen while time ≥ 50 (20 + 30), ad 1 while time ≥ 30, and ad
                // 2 otherwise, because its remaining-after sum is 0. That ad's redirect is then
                // opened.
                int index = 0;
                for (int i = 0; i < dvert_video_arrData.get(videoPlayPostion).getAdvert_list().size(); i++) {
                    index++;
                    int time2 = 0;
                    for (int j = index; j < dvert_video_arrData.get(videoPlayPostion).getAdvert_list().size(); j++) {
                        time2 = time2 + Integer.parseInt(dvert_video_arrData.get(videoPlayPostion).getAdvert_list().get(j).getLong_time());
                    }
                    if (time >= time2) {
                        tiaoZhuan(LiveMainActivity.this, dvert_video_arrData.get(videoPlayPostion).getAdvert_list().get(i).getRedirect_type(), dvert_video_arrData.get(videoPlayPostion).getAdvert_list().get(i).getRedirect_value(), dvert_video_arrData.get(videoPlayPostion).getAdvert_list().get(i).getId());
                        break;
                    }
                }
            }

            @Override
            public void onSkipAd() {

                //判断用户是否登陆
                if (MyApplication.sharedPreferences.getString("base64_name", null) != null && MyApplication.sharedPreferences.getString("base64_name", null).length() > 0) {
                    startActivity(new Intent(LiveMainActivity.this, HyzxActivity.class));
                    finish();
                } else {
                    Intent intent = new Intent(LiveMainActivity.this, LoginActivity.class);
                    intent.putExtra("video", "2");
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onTouPing() {
                Toast.makeText(LiveMainActivity.this, "广告结束后才可以投屏", Toast.LENGTH_SHORT).show();
            }

            /**
             * 播放完某个广告回调
             */
            @Override
            public void onBroadcastPosition(int position) {
                Log.e("广告播放完成的", "==" + position);
                // Reports the ad at `position` within the current entry's ad list to the view
                // counter endpoint.
                http_add_Video_ggNum(dvert_video_arrData.get(videoPlayPostion).getAdvert_list().get(position).getId());
            }
        });

        mController2.addControlComponent(adControlView);
        mVideoView.setVideoController(mController2);
        // Removing the old listener before adding a new one matters, because each ad run rebuilds
        // the controller; otherwise every earlier listener would also fire on completion and start
        // the content again.
        if (adStateListener != null) {
            mVideoView.removeOnStateChangeListener(adStateListener);
        }
        adStateListener = new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // After an ad run, type "2" plays the current recorded entry and type "3" starts
                // the live stream; any other type leaves the screen idle.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    //视频是否循环播放
                    if (type.equals("2")) {
                        startMp4();
                    } else if (type.equals("3")) {
                        showLog("播放广告地址==直播");
                        startLiveVideo();
                    }
                }
            }
        };
        mVideoView.addOnStateChangeListener(adStateListener);
    }

    /**
     * Switches from the ad run to content: it shows share, marks the ad run closed, hides the ad
     * player and, if the ad player was full screen, moves full screen over to the content player.
     */
    private void startMp4() {
        rl_share.setVisibility(View.VISIBLE);
        guanggao_close = true;
        mVideoView.setVisibility(View.GONE);
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
            videoViewMp4.startFullScreen();
        }
        videoUrl = dvert_video_arrData.get(videoPlayPostion).getVideo_url();
        // Releasing first makes the player load the new URL from the start instead of carrying
        // over the previous entry's state.
        videoViewMp4.release();
        videoViewMp4.setUrl(videoUrl);
        // If the floating window is showing, it is closed so that playback returns to this screen;
        // otherwise this activity is registered as the one the window returns to.
        if (mPIPManager.isStartFloatWindow()) {
            mPIPManager.stopFloatWindow();
        } else {
            mPIPManager.setActClass(LiveMainActivity.class);
        }
        // The URL is always set, but playback starts by itself only when `r_l.isWifi` returns
        // true; otherwise the user must press play.
        if (r_l.isWifi(this)) {
            videoViewMp4.start();
        }
    }

    /**
     * Starts an ad run: it hides share, marks `guanggao_close` false so `onStart` will not restart
     * polling mid-run, and shows the ad player over the content.
     */
    private void startGuangGao() {
        rl_share.setVisibility(View.GONE);
        guanggao_close = false;
        mVideoView.setVisibility(View.VISIBLE);
        // Gives listeners the same total that `AdControlView` received, so both count down over
        // the same span.
        mgetAllVideoTime.getAllTime(Integer.parseInt(dvert_video_arrData.get(videoPlayPostion).getAll_advert_time()));
        ProxyVideoCacheManager.getProxy(this);
        mVideoView.release();

        //把所有广告视频拼接成一个播放源
        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
        for (int i = 0; i < dvert_video_arrData.get(videoPlayPostion).getAdvert_list().size(); i++) {
            concatenatingMediaSource.addMediaSource(mHelper.getMediaSource(dvert_video_arrData.get(videoPlayPostion).getAdvert_list().get(i).getVideo_url()));
        }

        mVideoView.setMediaSource(concatenatingMediaSource);
        mVideoView.start();
    }

    /**
     * 获取键盘的高度
     */
    private void getKeyHight() {
        // Sizes the emoji panel to the keyboard height and hides the input dialog when the
        // keyboard closes in keyboard mode.
        new HeightProvider(this).init().setHeightListener(new HeightProvider.HeightListener() {
            @Override
            public void onHeightChanged(int i) {
                // Heights of 500 or less are ignored; the first larger height is stored and
                // reused. For example, a first report of 820 saves "820", and a later report of
                // 900 still sets the panel to 820.
                if (i > 500) {
                    if (MyApplication.sharedPreferences.getString("keyboardHeight", "") != null && MyApplication.sharedPreferences.getString("keyboardHeight", "").length() > 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment2.getLayoutParams();
                        layoutParams.height = Integer.parseInt(MyApplication.sharedPreferences.getString("keyboardHeight", ""));// 表情区高度设成已保存的键盘高度
                        fragment2.setLayoutParams(layoutParams);
                        Timber.e("播放高度1=" + MyApplication.sharedPreferences.getString("keyboardHeight", ""));
                    } else {
                        Timber.e("播放高度2=" + MyApplication.sharedPreferences.getString("keyboardHeight", ""));
                        SharedPreferences.Editor edit = MyApplication.sharedPreferences.edit();
                        edit.putString("keyboardHeight", i + "");
                        edit.commit();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment2.getLayoutParams();
                        layoutParams.height = Integer.parseInt(MyApplication.sharedPreferences.getString("keyboardHeight", ""));// 表情区高度设成已保存的键盘高度
                        fragment2.setLayoutParams(layoutParams);
                    }
                }

                // Height 0 means the keyboard has closed; in emoji mode `isCloseKey` is false, so
                // the dialog stays open to show the panel.
                if (i == 0 && isCloseKey) {
                    ll_dialog.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * `color1` is the selected tab text colour and `color2` the tab bar background; unselected
     * text is fixed.
     */
    private void setTextColor(int color1, int color2) {
        tab_layout.setTabTextColors(Color.parseColor("#cccccc"), color1);
        tab_layout.setBackgroundColor(color2);
    }

    /**
     * EventBus消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(HashMap<String, String> maps) {
        // Type "4" tears down polling, events and the floating window; type "3" opens chat input
        // or login; a map with `messageBody` and no matching type is shown as a barrage.
        if (maps.get("type") != null && maps.get("type").equals("4")) {
            stopThread();
            EventBus.getDefault().unregister(this);
            mPIPManager.reset();
        } else if (maps.get("type") != null && maps.get("type").equals("3")) {
            // A non-empty `im_user_id` means `http_InitIM` has already succeeded, so the input
            // dialog opens with the keyboard forced up.
            if (im_user_id.length() > 0) {
                ll_dialog.setVisibility(View.VISIBLE);
                et_body.setFocusable(true);
                et_body.setFocusableInTouchMode(true);
                et_body.requestFocus();
                InputMethodManager imm = (InputMethodManager) et_body.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                r_l.startLogin(this);
            }
        } else if (maps.get("messageBody") != null) {
            // Barrages are skipped when `videoType` is 1.
            if (videoType != 1) {//除开录播
                sendBarrage(maps.get("messageBody"));
            }
        }
    }


    /**
     * vodcontroller页面投屏回调
     */
    @Override
    public void showfaceForscreen() {
        // Sends the current content URL to the cast screen.
        Intent intent = new Intent(this, ForScreenActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        startActivity(intent);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // `TextDialog` tracks keyboard visibility; when the keyboard is up, a synthetic
                // BACK key is injected from a worker thread, because `Instrumentation`'s
                // synchronous key methods refuse to run on the main thread, and that key closes
                // the keyboard.
                if (TextDialog) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        }
                    }).start();
                } else {
                    ll_dialog.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_bq:
                // Even values switch to emoji mode: the keyboard is closed and
                // `ExpressionShowFragment` fills `fragment2`, whose height comes from
                // `getKeyHight`. Odd values refocus the text box and force the keyboard up.
                bodyType = bodyType + 1;
                if (bodyType % 2 == 0) {
                    isCloseKey = false;
                    iv_bq.setBackgroundResource(R.mipmap.text);
                    closeKeyboard();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment2, ExpressionShowFragment.newInstance()).commit();
                } else {
                    isCloseKey = true;
                    iv_bq.setBackgroundResource(R.mipmap.a173);
                    et_body.setFocusable(true);
                    et_body.setFocusableInTouchMode(true);
                    et_body.requestFocus();
                    InputMethodManager imm = (InputMethodManager) et_body.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            // Each colour button stores its hex string and swaps in its selected artwork while
            // resetting the other three; `updateSelectColor` then keeps disabled buttons in
            // disabled artwork.
            case R.id.iv_select1:
                messageColor = "#c7a47e";
                iv_select1.setBackgroundResource(R.mipmap.a157);
                iv_select2.setBackgroundResource(R.mipmap.a167);
                iv_select3.setBackgroundResource(R.mipmap.a168);
                iv_select4.setBackgroundResource(R.mipmap.a169);
                updateSelectColor();
                break;
            case R.id.iv_select2:
                messageColor = "#c77e7e";
                iv_select1.setBackgroundResource(R.mipmap.a166);
                iv_select2.setBackgroundResource(R.mipmap.a158);
                iv_select3.setBackgroundResource(R.mipmap.a168);
                iv_select4.setBackgroundResource(R.mipmap.a169);
                updateSelectColor();
                break;
            case R.id.iv_select3:
                messageColor = "#7e96c7";
                iv_select1.setBackgroundResource(R.mipmap.a166);
                iv_select2.setBackgroundResource(R.mipmap.a167);
                iv_select3.setBackgroundResource(R.mipmap.a159);
                iv_select4.setBackgroundResource(R.mipmap.a169);
                updateSelectColor();
                break;
            case R.id.iv_select4:
                messageColor = "#000000";
                iv_select1.setBackgroundResource(R.mipmap.a166);
                iv_select2.setBackgroundResource(R.mipmap.a167);
                iv_select3.setBackgroundResource(R.mipmap.a168);
                iv_select4.setBackgroundResource(R.mipmap.a160);
                updateSelectColor();
                break;
        }
    }

    /**
     * 切换弹幕显示时的回调
     */
    @Override
    public void showDanMu(boolean b) {
        // Called by the content controller's danmaku toggle; the layer is only shown or hidden,
        // and queued barrages are kept.
        if (b) {
            mDanmakuView.show();
        } else {
            mDanmakuView.hide();
        }
    }

    /**
     * 进入直播的初始化地址
     */

    public void http_detailis() {

        // Signed request: the JSON of the parameter map, the timestamp and an empty string go to
        // `r_l.getKey`, and data, sign and timestamp are posted with the stored token header.
        String new_timestamp = r_l.dateToStamp();
        Map<String, String> mapssss = new HashMap<>();
        // `live_id` is read from shared preferences rather than the intent, which is why
        // `tiaoZhuan` writes it there before opening another live screen.
        mapssss.put("live_id", MyApplication.sharedPreferencesLiveID.getString("live_id", ""));
        mapssss.put("data_type", "1");

        String json = new Gson().toJson(mapssss);
        String url_sign = "";
        String key = r_l.getKey(json, new_timestamp, url_sign);

        String data_json = new Gson().toJson(mapssss);
        Log.e("参数", data_json);
        String url = AppConfig.URL + "/api/Competitionlives/show";
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data_json).addParams("sign", key).addParams("timestamp", new_timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                showLog("首页赛程直播视频返回数据源" + response);


                try {
                    JSONObject jsonObject_null = new JSONObject(response);
                    // Only code "0" changes the screen; any other code, a network error or a JSON
                    // error leaves the current state as it is.
                    if (jsonObject_null.getString("code").equals("0")) {
                        //分享标题
                        shareImage = jsonObject_null.getJSONObject("data").getString("logo");
                        shareTitle = jsonObject_null.getJSONObject("data").getString("name") + "赛事详情";
                        JSONObject jsonObject1 = jsonObject_null.getJSONObject("data").getJSONObject("video_data");

                        // The same field feeds both `type` and `videoType`; `getInt` throws
                        // JSONException when the value is not numeric, which skips the rest of the
                        // update.
                        type = jsonObject1.getString("type");
                        videoType = jsonObject1.getInt("type");

                        String serverTime = jsonObject1.getString("server_date_time");
                        String startTime = jsonObject1.getString("start_date_time");

                        competition_name = jsonObject1.getString("competition_name");
                        shareBody = "点击观看" + competition_name + "赛事详情";
                        tv_bs_title.setText(competition_name);

                        // Type "4" hides the countdown and shows the paywall overlay, whose tap
                        // goes to membership or login as the ad skip does.
                        if (type.equals("4")) {
                            rl_countdown.setVisibility(View.GONE);
                            view_vip.setVisibility(View.VISIBLE);
                            view_vip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //判断用户是否登陆
                                    if (MyApplication.sharedPreferences.getString("base64_name", null) != null && MyApplication.sharedPreferences.getString("base64_name", null).length() > 0) {
                                        startActivity(new Intent(LiveMainActivity.this, HyzxActivity.class));
                                        finish();
                                    } else {
                                        Intent intent_orther = new Intent(LiveMainActivity.this, LoginActivity.class);
                                        intent_orther.putExtra("video", "2");
                                        startActivity(intent_orther);
                                        finish();
                                    }
                                }
                            });
                        } else if (type.equals("2")) {
                            rl_countdown.setVisibility(View.GONE);
                            // Type "2" replaces the playlist with the server's entries;
                            // `videoPlayPostion` keeps its value, so it must still lie within the
                            // new list.
                            dvert_video_arrData = toJson(jsonObject_null.getJSONObject("data").getJSONObject("video_data").getJSONArray("advert_video_arr"), advert_video_arrBean.class);

                            view_vip.setVisibility(View.GONE);
                            final VodControlView controller = new VodControlView(LiveMainActivity.this, true, true, new VodControlView.jingyinInterface() {
                                @Override
                                public void jingyin(boolean isJingyin) {
                                    videoViewMp4.setMute(isJingyin);
                                }
                            });
                            controller.showBottomProgress(false);
                            controller.setInterfaceSmallWindow(LiveMainActivity.this);
                            controller.setInterfaceForscreen(LiveMainActivity.this);
                            controller.setInterfaceShowDanMu(LiveMainActivity.this);

                            // Recorded content needs no further polling, so the thread stops here.
                            stopThread();

                            if (dvert_video_arrData.size() > 0) {
                                videoUrl = dvert_video_arrData.get(videoPlayPostion).getVideo_url();
                            }

                            StandardVideoController controller2 = new StandardVideoController(LiveMainActivity.this);
                            // A new controller with the default components titled by
                            // `competition_name` plus the danmaku layer; adding the shared danmaku
                            // view may throw if it is already attached elsewhere, and the catch
                            // ignores that.
                            controller2.addDefaultControlComponent(competition_name, false);
                            try {
                                controller2.addControlComponent(mDanmakuView);
                            } catch (Exception e) {

                            }
                            showLog("视频地址" + videoUrl);
                            videoViewMp4.setVideoController(controller2);
                            videoViewMp4.setUrl(videoUrl);
                            videoViewMp4.setVideoController(controller2);
                            // When the floating window is active it is closed, and the new
                            // controller copies the player's current state so that its UI matches
                            // playback already in progress.
                            if (mPIPManager.isStartFloatWindow()) {
                                mPIPManager.stopFloatWindow();
                                controller2.setPlayerState(videoViewMp4.getCurrentPlayerState());
                                controller2.setPlayState(videoViewMp4.getCurrentPlayState());
                            } else {
                                mPIPManager.setActClass(LiveMainActivity.class);
                            }
                            try {
                                // `addView` throws when the player already has a parent, which
                                // happens on repeated responses; the catch lets later calls
                                // continue.
                                playerContainer.addView(videoViewMp4);
                            } catch (Exception e) {

                            }

                            //广告循环播放段
                            if (dvert_video_arrData.size() > 0 && dvert_video_arrData.get(videoPlayPostion).getShow_advert().equals("1")) {
                                if (dvert_video_arrData.get(videoPlayPostion).getAdvert_list() != null && dvert_video_arrData.get(videoPlayPostion).getAdvert_list().size() > 0) {
                                    setGgVideoSeting();
                                    startGuangGao();
                                    if (dvert_video_arrData.size() == 0) {
                                        if (r_l.isWifi(LiveMainActivity.this)) {
                                            mVideoView.setVisibility(View.GONE);
                                            videoViewMp4.start();
                                        }
                                    }
                                } else {
                                    if (r_l.isWifi(LiveMainActivity.this)) {
                                        mVideoView.setVisibility(View.GONE);
                                        videoViewMp4.start();
                                    }
                                }
                            } else {
                                if (r_l.isWifi(LiveMainActivity.this)) {
                                    mVideoView.setVisibility(View.GONE);
                                    videoViewMp4.start();
                                }
                            }
                        } else if (type.equals("3")) {
                            rl_countdown.setVisibility(View.GONE);
                            shareTitle = jsonObject_null.getJSONObject("data").getString("name") + "直播进行中";
                            shareBody = "点击观看" + competition_name + "直播";
                            live_rtmp = jsonObject_null.getJSONObject("data").getJSONObject("video_data").getString("live_rtmp");

                            videoUrl = jsonObject_null.getJSONObject("data").getJSONObject("video_data").getString("live_rtmp");
                            // `live_advert` is parsed with fastjson into the playlist bean;
                            // `videoPlayPostion` then selects which entry's `show_advert` is
                            // checked.
                            advert_video_arrBean ad_video_Arr = JSON.parseObject(jsonObject_null.getJSONObject("data").getJSONObject("video_data").getJSONObject("live_advert").toString(), advert_video_arrBean.class);
                            dvert_video_arrData.add(ad_video_Arr);
                            if (dvert_video_arrData.get(videoPlayPostion).getShow_advert().equals("1")) {
                                // Both the flag and a non-empty `advert_list` are needed before
                                // the ad run; otherwise the stream starts directly.
                                if (jsonObject_null.getJSONObject("data").getJSONObject("video_data").getJSONObject("live_advert").getJSONArray("advert_list").length() > 0) {
                                    setGgVideoSeting();
                                    startGuangGao();
                                } else {
                                    Log.e("执行播放直播", "直播进行中");
                                    startLiveVideo();
                                }
                            } else {
                                Log.e("执行播放直播", "直播进行中");
                                startLiveVideo();
                            }

                        } else if (type.equals("1")) {
                            // Countdown digits update only while at least one of the four fields
                            // is not "00"; once all four read "00", later responses leave them
                            // unchanged.
                            if (!tv_time_new_01.getText().toString().equals("00") || !tv_time_new_02.getText().toString().equals("00") || !tv_time_new_03.getText().toString().equals("00") || !tv_time_new_04.getText().toString().equals("00")) {
                                r_l.getDatePoor(startTime, serverTime, tv_time_new_01, tv_time_new_02, tv_time_new_03, tv_time_new_04);
                            }

                            // The countdown panel is shown and the paywall hidden; polling keeps
                            // running because `type` is still "1".
                            rl_countdown.setVisibility(View.VISIBLE);
                            view_vip.setVisibility(View.GONE);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 添加广告请求
     */
    public void http_add_Video_ggNum(String ad_id) {
        // Same signed request pattern as `http_detailis`, carrying only the ad id; the response is
        // not read.
        String new_timestamp = r_l.dateToStamp();
        Map<String, String> mapssss = new HashMap<>();
        mapssss.put("id", ad_id);
        String json = new Gson().toJson(mapssss);
        String url_sign = "";
        String key = r_l.getKey(json, new_timestamp, url_sign);

        String data_json = new Gson().toJson(mapssss);
        String url = AppConfig.URL + "/api/advert/watchVideoAdvert";
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data_json).addParams("sign", key).addParams("timestamp", new_timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * Set from the detail response; used as the title in both content controllers and in the share
     * body.
     */
    String competition_name;

    //视频直播的地址
    private void startLiveVideo() {

        // Adds the title layer to the shared controller only on the first live start.
        if (!liveDefaultControlAdded) {
            controller.addDefaultControlComponent(competition_name, false);
            liveDefaultControlAdded = true;
        }
        rl_share.setVisibility(View.VISIBLE);
        // Marks the ad run closed, so `onStart` will poll again after the user returns.
        guanggao_close = true;

        view_vip.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        // The live stream needs no polling; `stopThread` does nothing when no thread exists.
        stopThread();
        final VodControlView vodControlView = new VodControlView(LiveMainActivity.this, true, false, new VodControlView.jingyinInterface() {
            @Override
            public void jingyin(boolean isJingyin) {
                videoViewMp4.setMute(isJingyin);
            }
        });
        vodControlView.showBottomProgress(false);
        vodControlView.setInterfaceSmallWindow(LiveMainActivity.this);
        vodControlView.setInterfaceForscreen(LiveMainActivity.this);
        vodControlView.setInterfaceShowDanMu(LiveMainActivity.this);

        // An empty RTMP address shows the no-signal image, but the empty URL is still set below.
        if (live_rtmp.length() == 0) {
            iv_notLive.setVisibility(View.VISIBLE);
        }
        videoViewMp4.setUrl(live_rtmp);
        videoViewMp4.setVideoController(controller);
        // Same floating window handover as the recorded path, applied to the shared `controller`.
        if (mPIPManager.isStartFloatWindow()) {
            mPIPManager.stopFloatWindow();
            controller.setPlayerState(videoViewMp4.getCurrentPlayerState());
            controller.setPlayState(videoViewMp4.getCurrentPlayState());
        } else {
            mPIPManager.setActClass(LiveMainActivity.class);
        }
        if (r_l.isWifi(this)) {
            videoViewMp4.start();
        }
        try {
            // Swallows the exception `addView` throws when the player already has a parent, for
            // example on a second live start.
            playerContainer.addView(videoViewMp4);
        } catch (Exception e) {

        }
    }


    /**
     * 初始化聊天IM地址
     */

    public void http_InitIM() {

        String new_timestamp = r_l.dateToStamp();
        Map<String, String> maps = new HashMap<>();
        maps.put("live_id", MyApplication.sharedPreferencesLiveID.getString("live_id", ""));
        // Same endpoint as `http_detailis`, but `data_type` "6" returns the interaction block with
        // IM credentials and colour permissions.
        maps.put("data_type", "6");

        String json = new Gson().toJson(maps);
        String url_sign = "";
        String key = r_l.getKey(json, new_timestamp, url_sign);
        String data_json = new Gson().toJson(maps);
        String url = AppConfig.URL + "/api/Competitionlives/show";
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data_json).addParams("sign", key).addParams("timestamp", new_timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                showLog("互动直播" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // `OUT_APP_CODE` sends the user to login; the code is then still checked
                    // against "0", so only one of the two branches applies.
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(LiveMainActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        group_id = jsonObject.getJSONObject("data").getJSONObject("interaction").getString("group_id");
                        im_user_id = jsonObject.getJSONObject("data").getJSONObject("interaction").getString("im_user_id");
                        im_user_sig = jsonObject.getJSONObject("data").getJSONObject("interaction").getString("im_user_sig");
                        messageCategory = jsonObject.getJSONObject("data").getJSONObject("interaction").getString("logo_type");
                        messageSendName = jsonObject.getJSONObject("data").getJSONObject("interaction").getString("nick_name");

                        showLog("互动直播的群组ID==" + group_id);

                        //初始化腾讯IM
                        if (group_id.length() > 0) {
                            initQQ();
                        }

                        showLog("是否为空" + group_id);
                        // Colour permissions apply only when a token is stored; `getString`
                        // returning null here would throw.
                        if (MyApplication.sharedPreferences.getString("token", null).length() > 0) {
                            JSONObject jsonObject_color = jsonObject.getJSONObject("data").getJSONObject("interaction").getJSONObject("color");

                            // A colour with status "0" is disabled and gets its disabled artwork.
                            // Enabled buttons get selected artwork only for the current
                            // message colour.
                            if (jsonObject_color.getJSONObject("yellow").getString("status").equals("0")) {
                                iv_select1.setEnabled(false);
                                iv_select1.setBackgroundResource(R.mipmap.a171);
                            } else {
                                iv_select1.setEnabled(true);
                                if (messageColor.equals("#c7a47e")) {
                                    iv_select1.setBackgroundResource(R.mipmap.a157);
                                } else {
                                    iv_select1.setBackgroundResource(R.mipmap.a166);
                                }
                            }

                            if (jsonObject_color.getJSONObject("red").getString("status").equals("0")) {
                                iv_select2.setEnabled(false);
                                iv_select2.setBackgroundResource(R.mipmap.a170);
                            } else {
                                iv_select2.setEnabled(true);
                                if (messageColor.equals("#c77e7e")) {
                                    iv_select2.setBackgroundResource(R.mipmap.a158);
                                } else {
                                    iv_select2.setBackgroundResource(R.mipmap.a167);
                                }
                            }

                            if (jsonObject_color.getJSONObject("blue").getString("status").equals("0")) {
                                iv_select3.setEnabled(false);
                                iv_select3.setBackgroundResource(R.mipmap.a165);
                            } else {
                                iv_select3.setEnabled(true);
                                if (messageColor.equals("#7e96c7")) {
                                    iv_select3.setBackgroundResource(R.mipmap.a159);
                                } else {
                                    iv_select3.setBackgroundResource(R.mipmap.a168);
                                }
                            }

                            if (jsonObject_color.getJSONObject("black").getString("status").equals("0")) {
                                iv_select4.setEnabled(false);
                                iv_select4.setBackgroundResource(R.mipmap.a172);
                            } else {
                                iv_select4.setEnabled(true);
                                if (messageColor.equals("#000000")) {
                                    iv_select4.setBackgroundResource(R.mipmap.a160);
                                } else {
                                    iv_select4.setBackgroundResource(R.mipmap.a169);
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Called after each colour selection, because that code sets enabled artwork on all four
     * buttons; this puts disabled artwork back on buttons that `http_InitIM` disabled.
     */
    private void updateSelectColor() {
        if (!iv_select1.isEnabled()) {
            iv_select1.setBackgroundResource(R.mipmap.a171);
        }
        if (!iv_select2.isEnabled()) {
            iv_select2.setBackgroundResource(R.mipmap.a170);
        }
        if (!iv_select3.isEnabled()) {
            iv_select3.setBackgroundResource(R.mipmap.a165);
        }
        if (!iv_select4.isEnabled()) {
            iv_select4.setBackgroundResource(R.mipmap.a172);
        }

    }


    /**
     * Interrupting wakes the sleep; the catch only logs, so the loop then posts one more tick
     * before it sees `running` false and exits.
     */
    private void stopThread() {
        if (thread != null) {
            running = false;
            thread.interrupt();
            thread = null;
        }
    }


    /**
     * Posts a message every second to `mHandler`, so the UI work runs on the main thread; the
     * handler decides whether to fetch or to stop.
     */
    private void startThread() {
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        });
        thread.start();
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showLog("开始执行刷新" + type);
                // Type "1" fetches the state every second; types "2" and "3" stop the thread; any
                // other type, such as "4", makes the tick do nothing while the thread keeps
                // running.
                if (type.equals("1")) {
                    http_detailis();//进入直播的统一地址(包括倒计时时间)
                } else if (type.equals("2") || type.equals("3")) {
                    stopThread();
                }
            }
        }
    };

    /**
     * 分享链接
     */
    public void http_ShareUrl() {
        String new_timestamp = r_l.dateToStamp();
        Map<String, String> mapssss = new HashMap<>();
        // The share request sends the live id under key "id" rather than "live_id".
        mapssss.put("id", MyApplication.sharedPreferencesLiveID.getString("live_id", ""));

        String json = new Gson().toJson(mapssss);
        String url_sign = "";
        String key = r_l.getKey(json, new_timestamp, url_sign);

        String data_json = new Gson().toJson(mapssss);
        String url = AppConfig.URL + "/api/home/getShowUrl";
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data_json).addParams("sign", key).addParams("timestamp", new_timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject_null = new JSONObject(response);
                    if (jsonObject_null.getString("code").equals("0")) {
                        JSONObject jsonObject = jsonObject_null.getJSONObject("data").getJSONObject("url_list");
                        // Stored for the share popup; if the tap comes before this response
                        // arrives, the popup receives null.
                        shareUrl = jsonObject.getString("live_url");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showSmallWindow() {
        // Full screen is left before the window moves to the overlay.
        if (videoViewMp4.isFullScreen()) {
            videoViewMp4.stopFullScreen();
        }
        //悬浮窗权限检查
        AndPermission.with(this)
                .overlay()
                .onGranted(aVoid -> {
                    //动态申请权限成功相关逻辑
                    mPIPManager.startFloatWindow();
                    mPIPManager.resume();
                    finish();
                })
                .onDenied(aVoid -> {
                    //动态申请权限失败的相关逻辑
                    Log.e("发起弹框", "8858错误");
                })
                .start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pausing and resuming are delegated to the PIP manager, which owns the content player.
        mPIPManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPIPManager.pause();
        // Closing the keyboard on pause stops it from staying up over the next screen.
        closeKeyboard();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: the poller stops, events stop, the content player loses this
        // screen's listener, the floating window is reset and the danmaku view is released.
        super.onDestroy();
        stopThread();
        EventBus.getDefault().unregister(this);
        videoViewMp4.removeOnStateChangeListener(mp4StateListener);
        mPIPManager.reset();
        mDanmakuView.release();
    }

    @Override
    public void onBackPressed() {
        // If the PIP manager reports that it handled back, the activity stays open.
        if (mPIPManager.onBackPress()) return;
        super.onBackPressed();
    }


    @Override
    public void expressionDeleteClick(View v) {
        // Deletion is delegated to the expression fragment, acting on `et_body`.
        ExpressionShowFragment.delete(et_body);
    }

    @Override
    public void expressionClick(String str) {
        // Appends the expression to the end of the text, not at the cursor, and moves the cursor
        // to the end.
        String str_new = et_body.getText().toString() + str;
        et_body.setText(str_new);
        et_body.setSelection(str_new.length());
    }

    /**
     * 输入框监听
     */
    private class mEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            showLog("输入框监听" + actionId);
            // Counts editor actions across the activity's lifetime.
            jt++;
            switch (v.getId()) {
                case R.id.et_body:
                    // actionId 4 is `EditorInfo.IME_ACTION_SEND`; nothing is sent until the IM
                    // group is known.
                    if (group_id != null && group_id.length() > 0 && actionId == 4) {
                        ll_dialog.setVisibility(View.GONE);
                        closeKeyboard();
                        // An empty box only closes the dialog and sends nothing.
                        if (et_body.getText().toString().length() > 0) {
                            // The chat payload is a JSON map of text, colour, sender category and
                            // nickname, sent as a plain group text message.
                            HashMap<String, String> chatMap = new HashMap<>();
                            chatMap.put("messageBody", et_body.getText().toString());
                            chatMap.put("messageColor", messageColor);
                            chatMap.put("messageCategory", messageCategory);
                            chatMap.put("messageSendName", "" + messageSendName);

                            //发送IM消息
                            SendAllMessage(new Gson().toJson(chatMap));
                            if (videoType != 1) {//除开录播
                                sendBarrage(et_body.getText().toString());
                            }
                        }
                    }
                    break;
            }
            // Returning false leaves the action to the editor's default handling too.
            return false;
        }
    }


    private void SendAllMessage(String message) {
        // Sends to `group_id` at normal priority; both outcomes clear and refocus the text box.
        V2TIMManager.getInstance().sendGroupTextMessage(message, group_id, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                showLog("QQ-发送群聊失败" + desc + "结果=" + code);
                // Error code 10017 gets the muted notice; other errors are only logged.
                if (code == 10017) {
                    Toast.makeText(LiveMainActivity.this, "您已被禁言，请联系客服！", Toast.LENGTH_SHORT).show();
                }
                et_body.setText("");
                et_body.setFocusable(true);
                et_body.setFocusableInTouchMode(true);
                et_body.requestFocus();
            }

            @Override
            public void onSuccess(V2TIMMessage message_return) {

                showLog("QQ-发送群聊成功");
                // Passes the raw JSON just sent to the registered listener, which must be set
                // before the first successful send.
                mPostListInterface.getMessage(message);
                et_body.setText("");
                et_body.setFocusable(true);
                et_body.setFocusableInTouchMode(true);
                et_body.requestFocus();
            }
        });


    }

    /**
     * Updated from `KeyboardVisibleEvent`; the back icon reads it to choose between closing the
     * keyboard and hiding the dialog.
     */
    boolean TextDialog = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibleEvent event) {
        if (event.isVisible) {
            TextDialog = true;
        } else {
            TextDialog = false;
        }
    }


    /**
     * 登录腾讯IM并加入群聊
     */
    private void initQQ() {
        Timber.e("QQ-IM链接状态==已经成功连接到腾讯云服务器");
        //IM登录
        V2TIMManager.getInstance().login(im_user_id, im_user_sig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Timber.e("QQ-登录错误" + desc + code + "自定义im_user_id=" + im_user_id);
            }

            @Override
            public void onSuccess() {
                Timber.e("QQ-登录成功");
                //加入群聊
                V2TIMManager.getInstance().joinGroup(group_id, im_user_id, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        Timber.e("QQ-加入群聊成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Timber.e("QQ-加入群聊错误" + desc + code);
                    }
                });
            }
        });
    }


    /**
     * Static listener for sent messages; set by whichever caller invokes `setPostListInterface`.
     */
    public static PostListInterface mPostListInterface;

    public void setPostListInterface(PostListInterface postListInterface) {
        mPostListInterface = postListInterface;
    }

    public interface PostListInterface {
        void getMessage(String message);
    }

    /**
     * Given to the parser as its source list; it starts empty, and new barrages are added through
     * `sendBarrage`.
     */
    List<DanMuBean> listDanMuBean = new ArrayList<>();

    /**
     * Prepares the danmaku layer: up to 5 right-to-left scrolling lines, overlap prevention for
     * scrolling and top-fixed barrages, and view-based rendering of each text.
     */
    private void initBarrage() {

        if (mDanmakuView != null) {
            mDanmakuView.release();
        }

        //最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);
        //是否防止弹幕重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        mDanmakuContext = DanmakuContext.create();
        if (mDanmakuView != null) {
            //设置弹幕样式
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
            // The parser gets the Bilibili-style loader's data source; since the list is empty,
            // nothing is preloaded.
            mParser = new BiliDanmukuParser(listDanMuBean);
            IDataSource<?> dataSource = loader.getDataSource();
            mParser.load(dataSource);
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    showLog("弹幕进度 执行start");
                    mDanmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void drawingFinished() {

                }
            });
            mDanmakuView.prepare(mParser, mDanmakuContext);

            mDanmakuView.showFPS(false); //是否显示FPS
            mDanmakuView.enableDanmakuDrawingCache(true);
            // Stroke style with width 3, 1.2 times the scroll speed and 1.2 times the text size;
            // duplicate merging is off, so repeated messages each appear.
            mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                    .setDuplicateMergingEnabled(false) //是否启用合并重复弹幕
                    .setScrollSpeedFactor(1.2f)
                    .setScaleTextSize(1.2f)
                    .setCacheStuffer(new ViewCacheStuffer<MyViewHolder>() {

                        @Override
                        public MyViewHolder onCreateViewHolder(int viewType) {
                            View v = View.inflate(getApplicationContext(), R.layout.layout_view_cache, null);
                            MyViewHolder holder = new MyViewHolder(v);
                            return holder;
                        }

                        @Override
                        public void onBindViewHolder(int type, MyViewHolder viewHolder, BaseDanmaku danmaku,
                                                     AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
                            // Copies the displayer's paint so the cached view draws with the size
                            // and colour set on the danmaku.
                            if (paint != null) {
                                viewHolder.mText.getPaint().set(paint);
                            }
                            viewHolder.mText.setText(danmaku.text);
                        }

                        @Override
                        public void releaseResource(BaseDanmaku danmaku) {
                            danmaku.setTag(null);
                        }

                        @Override
                        public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
                            // Timed-out barrages get no preparation.
                            if (danmaku.isTimeOut()) {
                                return;
                            }
                        }


                    }, null)
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair);

        }


    }

    /**
     * Holds the text view from `layout_view_cache`; the cache stuffer binds each barrage's text
     * into it.
     */
    public class MyViewHolder extends ViewCacheStuffer.ViewHolder {
        private final TextView mText;

        public MyViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.text);
        }
    }

    int jt = 0;

    private void sendBarrage(String et_body) {
        // Builds a right-to-left live barrage; `mDanmakuContext` and `mParser` come from
        // `initBarrage`, which must have run first.
        final BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = et_body;
        danmaku.padding = 0;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = true;
        // Scheduled 1200 ms ahead of the view's clock, so it enters slightly after sending.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        // Scales by screen density: density 3.0 gives 20 × 2.4 = 48, and density 1.0 gives 8.
        danmaku.textSize = 20 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.WHITE; // 重要：如果有图文混排，最好不要设置描边(设textShadowColor=0)，否则会进行第二次复杂的绘制
        mDanmakuView.addDanmaku(danmaku);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void setgetAllVideoTime(getAllVideoTime mgetAllVideoTime) {
        this.mgetAllVideoTime = mgetAllVideoTime;
    }


    /**
     * Serves the fixed fragment list; `setupWithViewPager` reads the tab titles from
     * `getPageTitle`.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from `strings` by the same index as the fragments.
            return strings[position];
        }
    }

    /**
     * Opens an ad's target by `redirect_type`: "1" a web page with the ad id, "2" news, "3" a
     * video, "4" another live screen, "5" a video list; other values open nothing.
     */
    private void tiaoZhuan(Activity mActivity, String redirect_type, String redirect_value, String id) {
        if (redirect_type.equals("1")) {
            Intent intent = new Intent(LiveMainActivity.this, VideoGuangGaoWebActivity.class);
            intent.putExtra("url", redirect_value);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if (redirect_type.equals("2")) {
            //新闻
            Intent intent = new Intent(mActivity, NewsDetailActivity.class);
            intent.putExtra("id", redirect_value);
            mActivity.startActivity(intent);
        } else if (redirect_type.equals("3")) {
            //视频
            Intent intent = new Intent(mActivity, VideoDetailsActivity.class);
            intent.putExtra("id", redirect_value);
            // The video screen gets the id both as an extra and in resident preferences.
            SharedPreferences.Editor edit = MyApplication.sharedPreferencesResidentData.edit();
            edit.putString("videoId", redirect_value);
            edit.commit();
            mActivity.startActivity(intent);
        } else if (redirect_type.equals("4")) {
            //直播
            Intent intent = new Intent(mActivity, LiveMainActivity.class);
            intent.putExtra("live_id", redirect_value);
            // `live_id` goes into preferences because a new `LiveMainActivity` reads its id from
            // there in every request.
            SharedPreferences.Editor edit = MyApplication.sharedPreferencesLiveID.edit();
            edit.putString("live_id", redirect_value);
            edit.commit();
            mActivity.startActivity(intent);
        } else if (redirect_type.equals("5")) {
            Intent intent = new Intent(LiveMainActivity.this, VideoListActivity.class);
            intent.putExtra("id", redirect_value);
            intent.putExtra("title", "视频");
            startActivity(intent);
        }

        // Every type except "0" is reported as a click, including values that opened no screen.
        if (!redirect_type.equals("0")) {
            http_gg_click(id);
        }
    }

    /**
     * True in keyboard mode; when it is false, closing the keyboard does not hide the input
     * dialog.
     */
    boolean isCloseKey = true;
    View rl_color_select;
    /**
     * False only while an ad run plays on `mVideoView`; `startMp4` and `startLiveVideo` set it
     * back to true.
     */
    boolean guanggao_close = true;

    /**
     * Same signed request pattern, posting the clicked ad's id to the click endpoint; the response
     * is not read.
     */
    public void http_gg_click(String id) {
        String new_timestamp = r_l.dateToStamp();
        Map<String, String> mapssss = new HashMap<>();
        mapssss.put("id", id + "");
        String json = new Gson().toJson(mapssss);
        String url_sign = "";
        String key = r_l.getKey(json, new_timestamp, url_sign);

        String data_json = new Gson().toJson(mapssss);
        String url = AppConfig.URL + "/api/advert/clickVideoAdvert";
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data_json).addParams("sign", key).addParams("timestamp", new_timestamp).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

}
