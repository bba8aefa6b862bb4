/*
 * Base activity for the app's screens, giving each subclass shared setup and helpers. On creation
 * it registers itself with MyApplication, logs the top activity's class on newer API levels,
 * paints the status bar white with dark text, and makes sure a "token" preference exists. It
 * offers a loading spinner (openZz/closeZz) and a bottom share sheet that sends a web link to five
 * platforms through the Umeng share API, or opens a report screen. shareListener joins the two:
 * starting a share shows the spinner and every outcome hides it. Subclasses may set mVideoView,
 * which the lifecycle overrides resume, pause, ask about back presses and release.
 */
package com.lin.streetdance.view;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.githang.statusbar.StatusBarCompat;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.JbActivity;
import com.lin.streetdance.base.MyApplication;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

/**
 * 作用：公共Activity
 **/
public abstract class BaseActivity2<T extends ExoVideoView> extends FragmentActivity  {
    /**
     * Static, so one loading dialog is shared by every activity built on this class. Each openZz
     * call replaces it, and closeZz dismisses the one this activity created.
     */
    public static AlertDialog dialog_get;

    /**
     * The spinner created by this instance. closeZz only touches this one, so closing in one
     * activity never dismisses a spinner another activity put into the static dialog_get.
     */
    private AlertDialog loadingDialog;

    /**
     * Null unless a subclass assigns it, so every lifecycle hook below checks it before use.
     */
    protected T mVideoView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds this activity to the collection kept by MyApplication.
        MyApplication.addActivity(this);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Build.VERSION.SDK is the API level as a string; after parsing, the branch runs only for
        // API 22 and above.
        int sdkVersion = Integer.parseInt(Build.VERSION.SDK);// android api 版本号
        if(sdkVersion>21){
            // 获取栈顶Activity
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity; // cn中存放的是类名(包名+类名)
            String cls = cn.getClassName(); // 当前前台应用的类名
            Timber.e("当前包名加类名cls:" + cls);
        }

        //状态栏字变黑 开始
        int MY_COLOR = Color.parseColor("#ffffff");
        // The true flag asks for dark status bar icons, so they stay readable on the white colour.
        StatusBarCompat.setStatusBarColor(this, MY_COLOR,true);
        //状态栏字变黑 结束

        //解决token为null的情况 开始
        String temp=MyApplication.sharedPreferences.getString("token", null);
        // A missing token is stored as "", so later getString("token", null) reads get a non-null
        // value. commit writes synchronously, so the value exists before the subclass's onCreate
        // goes on.
        if(null==temp){
            SharedPreferences.Editor editor=MyApplication.sharedPreferences.edit();
            editor.putString("token", "");
            editor.commit();
        }
        //解决token为null的情况 结束

    }

    /**
     * Set by showPop_share; shareListener.onResult dismisses it, so a share must start from that
     * sheet.
     */
    Dialog dialogShare;

    //开始 分享
    //微信
    public void Cshwx(){
        // Registers the WeChat app id and secret in the share library's static platform config,
        // which is global to the process.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    //开启转圈圈
    public void openZz(){
            // Closing first means repeated calls replace this activity's spinner instead of
            // stacking a second one on top.
            closeZz();
            //开始loding
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity2.this, R.style.dialogNoBg);
        getLayoutInflater();
            View layout_get = LayoutInflater.from(BaseActivity2.this).inflate(R.layout.dialog_get, null);
            RelativeLayout relativeLayout_1= (RelativeLayout) layout_get.findViewById(R.id.relativelayout_1);
            relativeLayout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the background closes the dialog this activity is showing.
                    loadingDialog.dismiss();
                }
            });
            ImageView iv = (ImageView) layout_get.findViewById(R.id.image1_loding);
            // A linear interpolator keeps the rotation at constant speed, with no easing at the
            // start or end of each turn.
            Animation operatingAnim = AnimationUtils.loadAnimation(BaseActivity2.this, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv.startAnimation(operatingAnim);
            // Cancelable, so the back key can also dismiss the spinner.
            builder.setCancelable(true);
            builder.setView(layout_get);
            builder.setTitle("");
            loadingDialog = builder.create();
            // Published to the static field; when several activities call openZz, the last call
            // wins.
            dialog_get = loadingDialog;
            if (dialog_get != null && !dialog_get.isShowing()) {
                dialog_get.show();
                // A dim amount of 0 leaves the screen behind undarkened, so only the spinning
                // image shows.
                dialog_get.getWindow().setDimAmount(0.0f);
            }
        }
    //关闭转圈圈
    public void closeZz(){
        // Safe to call before any openZz (null) and after the dialog is already gone (not
        // showing).
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Passed as the callback to every ShareAction built in showPop_share.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Timber.e("Activity分享"+"onStart()"+platform.toString());
            // The spinner covers the time until the share library reports a result, error or
            // cancel, each of which calls closeZz.
            openZz();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            closeZz();
            Timber.e("Activity分享"+"onResult()"+platform.toString());
            // Only a successful share closes the sheet; after an error or cancel it stays open, so
            // the user can pick another platform.
            dialogShare.dismiss();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            closeZz();
            Timber.e("Activity分享"+"onError()"+platform.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            closeZz();
            Timber.e("Activity分享"+"onCancel()"+platform.toString());
        }
    };
    //结束  分享

    protected abstract void initView();
    /**
     * Neither hook is called in this class, so each subclass decides when to run initView and
     * addView.
     */
    protected abstract void addView();
    /**
     * titleBar
     */
    public  void setTitleBar(String title_mid){
        // Needs a layout with relativelayout_back and textview_title, so call it after
        // setContentView. The back area simply finishes the activity.
        RelativeLayout relativelayout_back= (RelativeLayout) findViewById(R.id.relativelayout_back);
        relativelayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textview_title= (TextView) findViewById(R.id.textview_title);
        textview_title.setText(title_mid);
    }

    /**
     * The method's own T hides the class's type parameter. The org.json array is turned into text
     * and parsed by fastjson; for example, [{"a":1}] with Foo.class gives a one-element List of
     * Foo.
     */
    public  <T> List<T> toJson(JSONArray json, Class<T> classType) throws JSONException {
        return JSON.parseArray(json.toString(),classType);
    }

    /**
     *@describe 作用：隐藏键盘
     **/
    public  void closeKeyboard(){
        // peekDecorView returns null while the window has no decor yet; then no keyboard can be
        // showing and nothing is done.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void showLog(String msg){
        Timber.e(msg);
    }

    /**
     * Builds a new dialog on each call and stores it in dialogShare, replacing any earlier sheet.
     */
    public   void showPop_share(final String share_Url, final String shareTitle, final String shareImage, final String shareBody) {
        dialogShare = new Dialog(this, R.style.FullHeightDialog);
        // The transparent background lets the layout's own shape show. Bottom gravity with full
        // width makes the dialog sit as a sheet along the bottom edge.
        dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogShare.setContentView(R.layout.share_dialog);
        Window window = dialogShare.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        LinearLayout line_wxhy= (LinearLayout) dialogShare.findViewById(R.id.line_wxhy);
        LinearLayout line_pyq= (LinearLayout) dialogShare.findViewById(R.id.line_pyq);
        LinearLayout line_qq= (LinearLayout) dialogShare.findViewById(R.id.line_qq);
        LinearLayout line_qqkongjian= (LinearLayout) dialogShare.findViewById(R.id.line_qqkongjian);
        LinearLayout line_weibo= (LinearLayout) dialogShare.findViewById(R.id.line_weibo);
        /**
         * 开始 分享
         */
        //微信好友
        line_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every platform row builds the same payload: the link, its title, a thumbnail
                // loaded from the shareImage URL and the description as both description and text.
                // Only the SHARE_MEDIA target differs.
                UMWeb web = new UMWeb(share_Url);
                web.setTitle(shareTitle);//标题
                UMImage image = new UMImage(BaseActivity2.this,shareImage);
                web.setThumb(image);  //缩略图
                web.setDescription(shareBody);//描述
                new ShareAction(BaseActivity2.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(shareBody)
                        .setCallback(shareListener)
                        .share();
            }
        });
        //微信朋友圈
        line_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(share_Url);
                web.setTitle(shareTitle);//标题
                UMImage image = new UMImage(BaseActivity2.this,shareImage);
                web.setThumb(image);  //缩略图
                web.setDescription(shareBody);//描述
                // Same payload as the WeChat friend row, sent to WeChat Moments.
                new ShareAction(BaseActivity2.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(shareBody)
                        .setCallback(shareListener)
                        .share();
            }
        });
        //QQ好友
        line_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(share_Url);
                web.setTitle(shareTitle);//标题
                UMImage image = new UMImage(BaseActivity2.this,shareImage);
                web.setThumb(image);  //缩略图
                web.setDescription(shareBody);//描述
                // Same payload, sent to a QQ friend.
                new ShareAction(BaseActivity2.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withText(shareBody)
                        .setCallback(shareListener)
                        .share();
            }
        });
        //QQ空间
        line_qqkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(share_Url);
                web.setTitle(shareTitle);//标题
                UMImage image = new UMImage(BaseActivity2.this,shareImage);
                web.setThumb(image);  //缩略图
                web.setDescription(shareBody);//描述
                // Same payload, sent to QQ Zone.
                new ShareAction(BaseActivity2.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withText(shareBody)
                        .setCallback(shareListener)
                        .share();
            }
        });
        //微博
        line_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(share_Url);
                web.setTitle(shareTitle);//标题
                UMImage image = new UMImage(BaseActivity2.this,shareImage);
                web.setThumb(image);  //缩略图
                web.setDescription(shareBody);//描述
                // Same payload, sent to Weibo.
                new ShareAction(BaseActivity2.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText(shareBody)
                        .setCallback(shareListener)
                        .share();
            }
        });
        //举报
        LinearLayout line_jubao= (LinearLayout) dialogShare.findViewById(R.id.line_jubao);
        line_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet before opening the report screen, so it is gone when the user
                // returns.
                dialogShare.dismiss();
                Intent intent = new Intent(BaseActivity2.this, JbActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 结束 分享
         */
        /**
         * 取消按钮 开始
         */
        RelativeLayout relativeLayout_1= (RelativeLayout) dialogShare.findViewById(R.id.relativelayout_1);
        // Both the cancel area and the bottom area only dismiss the sheet, without sharing.
        relativeLayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });
        /**
         * 取消按钮 结束
         */

        /**
         * 最底部 按钮_底部 开始
         */
        RelativeLayout relativeLayout_2= (RelativeLayout) dialogShare.findViewById(R.id.relativelayout_2);
        relativeLayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });
        /**
         * 最底部 按钮_底部 结束
         */



        dialogShare.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the platform apps that the share library opened back to it, so it
        // can deliver them to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //下面是视频播放的代码  开始
    protected VideoViewManager getVideoViewManager() {
        // Returns the player library's single process-wide manager.
        return VideoViewManager.instance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player follows the activity: it resumes here and pauses in onPause.
        if (mVideoView != null)
            mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    public void onBackPressed() {
        // The video view gets the back press first, for example to leave fullscreen; the activity
        // handles it only when there is no view or the view returns false.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeZz();
        // Clears the static field only if it still holds this activity's spinner. A newer spinner
        // opened by another activity is kept, while this destroyed activity's dialog is no longer
        // reachable from it.
        if (dialog_get == loadingDialog) {
            dialog_get = null;
        }
        /**
         * 取消请求
         */
        OkHttpUtils.getInstance().cancelTag(this);
        if (mVideoView != null) {
            // The player is released last, after the spinner and the OkHttp requests tagged with
            // this activity.
            mVideoView.release();
        }
    }
    //下面是视频播放的代码 结束
}
