/*
 * Base fragment that gives subclasses the same helpers as BaseActivity, all working through
 * getActivity(). These are a static loading dialog, keyboard hiding, fastjson list parsing and a
 * parser for comment-detail replies, plus a bottom share sheet for web links. Its shareListener
 * also notifies the static mUpdateShareNum callback after a successful share. Every helper calls
 * getActivity(), so each one is meant for use while the fragment is attached.
 */
package com.lin.streetdance.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.JbActivity;
import com.lin.streetdance.bean.Back_comment_list;
import com.lin.streetdance.bean.PinglunErJiBean;
import com.lin.streetdance.bean.VideoChild2FragmentBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import timber.log.Timber;

/**
 * 作用：公共Fragment
 * Subclasses declare their own initView()/addView() (some private), so none is declared here.
 **/
public class BaseFragment extends Fragment {
    /**
     * One loading dialog shared by every fragment: each openZz replaces it.
     */
    public static AlertDialog dialog_get;

    /**
     * Turns the org.json array back into text and lets fastjson map each element onto classType.
     */
    public <T> List<T> toJson(JSONArray json, Class<T> classType) throws JSONException {
        return JSON.parseArray(json.toString(), classType);
    }

    /**
     * Reads a comment-detail reply: comment_info, and the page of replies in
     * back_comment_list.data.
     */
    public PinglunErJiBean toJson2(JSONObject json) throws JSONException {
        // getJSONObject and getJSONArray throw JSONException when a key is missing. So a reply
        // without comment_info, back_comment_list or its data fails the whole parse instead of
        // returning a partly filled bean.
        PinglunErJiBean bean = new PinglunErJiBean();
        // The comment object goes through text and is parsed by fastjson into
        // VideoChild2FragmentBean.
        bean.setComment_info(JSON.parseObject(json.getJSONObject("comment_info").toString(), VideoChild2FragmentBean.class));
        bean.setBack_comment_list(toJson(json.getJSONObject("back_comment_list").getJSONArray("data"), Back_comment_list.class));
        return bean;
    }

    public void showLog(String msg) {
        Timber.e(msg);
    }

    //开启转圈圈
    public void openZz() {
        // This dialog_get is a separate static field from BaseActivity's, so an activity's closeZz
        // does not close a spinner opened by a fragment, and the reverse holds too.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialogNoBg);
        View layout_get = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get, null);
        RelativeLayout relativeLayout_1 = (RelativeLayout) layout_get.findViewById(R.id.relativelayout_1);
        relativeLayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_get.dismiss();
            }
        });
        ImageView iv = (ImageView) layout_get.findViewById(R.id.image1_loding);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        operatingAnim.setInterpolator(new LinearInterpolator());
        iv.startAnimation(operatingAnim);
        builder.setCancelable(true);
        builder.setView(layout_get);
        builder.setTitle("");
        // The old spinner is closed before the field is overwritten, so only one fragment spinner
        // stays reachable and on screen.
        closeZz();
        dialog_get = builder.create();
        if (dialog_get != null && !dialog_get.isShowing()) {
            dialog_get.show();
            dialog_get.getWindow().setDimAmount(0.0f);
        }
    }

    //关闭转圈圈
    public void closeZz() {
        if (dialog_get != null && dialog_get.isShowing()) {
            dialog_get.dismiss();
        }
    }

    /**
     *@describe 作用：隐藏键盘
     **/
    public void closeKeyboard() {
        // getActivity() is used directly here, so this must be called only while the fragment is
        // attached.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Told after every finished share, so the page can count it.
     */
    public interface UpdateShareNum {
        void updateShareNum();
    }

    /**
     * Static, so a listener set on any instance hears the shares of every fragment.
     */
    public static UpdateShareNum mUpdateShareNum;

    /**
     * Writes the static field, so the last call from any fragment wins, and the listener stays in
     * place until it is replaced.
     */
    public void setUpdateShareNum(UpdateShareNum updateShareNum) {
        mUpdateShareNum = updateShareNum;
    }

    Dialog dialogShare;

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            openZz();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a successful share closes the sheet and triggers the count callback. Errors and
            // cancels leave both untouched.
            closeZz();
            dialogShare.dismiss();
            if (mUpdateShareNum != null) {
                mUpdateShareNum.updateShareNum();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            closeZz();
            Timber.e("Fragment分享" + "onError()" + platform.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            closeZz();
        }
    };

    /**
     * Shares a web link; videoId is the video the link opens (the counting callback reads the
     * same id itself).
     */
    public void showPop_share(final String share_Url, final String shareTitle, final String shareImage, final String shareBody, final String videoId) {
        // Each call builds a new sheet and stores it in dialogShare, which the listeners and row
        // clicks then use.
        dialogShare = new Dialog(getActivity(), R.style.FullHeightDialog);
        dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogShare.setContentView(R.layout.share_dialog);
        Window window = dialogShare.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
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
        dialogShare.findViewById(R.id.line_jubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report row closes the sheet before opening JbActivity without extras.
                dialogShare.dismiss();
                startActivity(new Intent(getActivity(), JbActivity.class));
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
                // A new UMWeb is built on each tap. The body is sent both as the description and
                // as the share text, and the thumbnail comes from the shareImage string.
                UMWeb web = new UMWeb(share_Url);
                web.setTitle(shareTitle);//标题
                web.setThumb(new UMImage(getActivity(), shareImage));  //缩略图
                web.setDescription(shareBody);//描述
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(platform)
                        .withText(shareBody)
                        .setCallback(shareListener)
                        .share();
            }
        });
    }
}
