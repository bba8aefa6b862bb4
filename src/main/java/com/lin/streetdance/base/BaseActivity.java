/*
 * Abstract base for the app's activities. onCreate registers the activity with MyApplication,
 * gives it a white status bar with dark icons, and makes sure a "token" preference exists. It also
 * provides a loading dialog kept in a static field (openZz, closeZz), a title-bar helper, JSON
 * list parsing, keyboard hiding and a bottom share sheet. Each of the sheet's five platform rows
 * starts a Umeng web share that reports to shareListener. onActivityResult passes results on to
 * UMShareAPI, and onDestroy cancels OkHttpUtils requests tagged with this activity.
 */
package com.lin.streetdance.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.githang.statusbar.StatusBarCompat;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.JbActivity;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

import timber.log.Timber;

/**
 * 作用：公共Activity
 * Subclasses set their content view and call initView() and addView() themselves.
 **/
public abstract class BaseActivity extends FragmentActivity {
    /**
     * One loading dialog shared by every activity: each openZz replaces it.
     */
    public static AlertDialog dialog_get;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.addActivity(this);

        //状态栏字变黑 开始
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        //状态栏字变黑 结束

        //解决token为null的情况 开始
        // Requests send the token with a null default, and a null header value fails, so a
        // missing token is stored as "".
        String temp = MyApplication.sharedPreferences.getString("token", null);
        // A null default comes back only when the key is missing, so a stored token, even an empty
        // one, is left as it is. commit writes synchronously, so the value is saved before the
        // subclass's onCreate goes on.
        if (null == temp) {
            SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
            editor.putString("token", "");
            editor.commit();
        }
        //解决token为null的情况 结束
    }

    protected abstract void initView();

    protected abstract void addView();

    /**
     * Holds the sheet built by the last showPop_share call. shareListener and every row click act
     * on this one field.
     */
    Dialog dialogShare;

    //微信
    public void Cshwx() {
        PlatformConfig.setWeixin(AppConfig.WX_ID, "YOUR_WEIXIN_APP_SECRET");
    }

    //开启转圈圈
    public void openZz() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        View layout_get = LayoutInflater.from(this).inflate(R.layout.dialog_get, null);
        RelativeLayout relativeLayout_1 = (RelativeLayout) layout_get.findViewById(R.id.relativelayout_1);
        // Tapping the dialog's layout dismisses whichever dialog dialog_get holds at that moment.
        relativeLayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_get.dismiss();
            }
        });
        ImageView iv = (ImageView) layout_get.findViewById(R.id.image1_loding);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        operatingAnim.setInterpolator(new LinearInterpolator());
        iv.startAnimation(operatingAnim);
        builder.setCancelable(true);
        builder.setView(layout_get);
        builder.setTitle("");
        // The previous spinner has to be closed before dialog_get is overwritten. Otherwise it
        // would stay on screen with no reference left to dismiss it, for example when onStart
        // fires twice.
        closeZz();
        dialog_get = builder.create();
        // A newly created dialog is not yet showing, so this shows it. Setting the dim amount to 0
        // after show leaves the screen behind it undimmed.
        if (dialog_get != null && !dialog_get.isShowing()) {
            dialog_get.show();
            dialog_get.getWindow().setDimAmount(0.0f);
        }
    }

    //关闭转圈圈
    public void closeZz() {
        // Does nothing if no dialog was ever opened or it is already gone, so every listener path
        // can call it freely.
        if (dialog_get != null && dialog_get.isShowing()) {
            dialog_get.dismiss();
        }
    }

    /**
     * titleBar: the layout must hold relativelayout_back and textview_title.
     */
    public void setTitleBar(String title_mid) {
        // The back area finishes the activity, which returns to whatever screen started it.
        RelativeLayout relativelayout_back = (RelativeLayout) findViewById(R.id.relativelayout_back);
        relativelayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textview_title = (TextView) findViewById(R.id.textview_title);
        textview_title.setText(title_mid);
    }

    /**
     * Despite its name, this parses rather than serialises. It turns the org.json array back into
     * text, and fastjson maps each element's fields onto classType, giving a List<T>.
     */
    public <T> List<T> toJson(JSONArray json, Class<T> classType) throws JSONException {
        return JSON.parseArray(json.toString(), classType);
    }

    /**
     *@describe 作用：隐藏键盘
     **/
    public void closeKeyboard() {
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Logs at error level through Timber. The message appears only if a Timber tree has been
     * planted.
     */
    public void showLog(String msg) {
        Timber.e(msg);
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            openZz();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            closeZz();
            // Only a finished share closes the sheet; after an error or a cancel another
            // platform can be picked.
            dialogShare.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            closeZz();
            // Errors are only logged. The sheet stays open so the user can pick another platform.
            Timber.e("Activity分享" + "onError()" + platform.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            closeZz();
        }
    };

    //分享一个网页链接
    public void showPop_share(final String share_Url, final String shareTitle, final String shareImage, final String shareBody) {
        // Each call builds a new sheet and stores it in dialogShare, which the listeners and click
        // handlers then use.
        dialogShare = new Dialog(this, R.style.FullHeightDialog);
        dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogShare.setContentView(R.layout.share_dialog);
        Window window = dialogShare.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity, full width and wrapped height make the sheet sit across the bottom edge
        // of the screen.
        window.setGravity(Gravity.BOTTOM);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // All five rows share the same link, title, image and text and differ only in their target
        // platform.
        setShareClick(R.id.line_wxhy, SHARE_MEDIA.WEIXIN, share_Url, shareTitle, shareImage, shareBody);
        setShareClick(R.id.line_pyq, SHARE_MEDIA.WEIXIN_CIRCLE, share_Url, shareTitle, shareImage, shareBody);
        setShareClick(R.id.line_qq, SHARE_MEDIA.QQ, share_Url, shareTitle, shareImage, shareBody);
        setShareClick(R.id.line_qqkongjian, SHARE_MEDIA.QZONE, share_Url, shareTitle, shareImage, shareBody);
        setShareClick(R.id.line_weibo, SHARE_MEDIA.SINA, share_Url, shareTitle, shareImage, shareBody);
        //举报
        LinearLayout line_jubao = (LinearLayout) dialogShare.findViewById(R.id.line_jubao);
        // The report row closes the sheet first, then opens JbActivity without any extras.
        line_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
                startActivity(new Intent(BaseActivity.this, JbActivity.class));
            }
        });
        //取消
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        };
        // Both views dismiss the sheet without sharing.
        dialogShare.findViewById(R.id.relativelayout_1).setOnClickListener(close);
        dialogShare.findViewById(R.id.relativelayout_2).setOnClickListener(close);
        dialogShare.show();
    }

    private void setShareClick(int id, final SHARE_MEDIA platform, final String share_Url, final String shareTitle, final String shareImage, final String shareBody) {
        dialogShare.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new UMWeb is built on each tap. The thumbnail comes from the shareImage
                // string, and the body is sent both as the description and as the share text.
                UMWeb web = new UMWeb(share_Url);
                web.setTitle(shareTitle);//标题
                web.setThumb(new UMImage(BaseActivity.this, shareImage));  //缩略图
                web.setDescription(shareBody);//描述
                new ShareAction(BaseActivity.this).withMedia(web)
                        .setPlatform(platform)
                        .withText(shareBody)
                        .setCallback(shareListener)
                        .share();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs this forwarding to finish share and auth flows that return through an
        // activity result. A subclass that overrides this method must call super.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消请求
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
