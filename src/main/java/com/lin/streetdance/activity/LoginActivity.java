/*
 * Login screen with two buttons, each of which asks the Umeng SDK for the user's WeChat or QQ
 * profile through getPlatformInfo. One listener serves both platforms. It shows the loading dialog
 * on start and closes it on every outcome. On success it hands the platform type and the returned
 * "code" to BdsjActivity and finishes this screen. On error or cancel it only shows a toast and
 * the user can try again.
 */
package com.lin.streetdance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.BdsjActivity;
import com.lin.streetdance.base.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Login screen: the user signs in with WeChat or QQ. The platform hands back an auth code, and
 * BdsjActivity binds a phone to it ("type" 1 WeChat, 2 QQ), which saves the session and profile.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    Button button_wx, button_qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initView has to run first, because addView sets listeners on the buttons that initView
        // looks up.
        initView();
        addView();
    }

    @Override
    protected void initView() {
        button_wx = findViewById(R.id.button_wx);
        button_qq = findViewById(R.id.button_qq);
    }

    @Override
    protected void addView() {
        setTitleBar("登录");
        button_wx.setOnClickListener(this);
        button_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_wx:
                // The reply comes back through authListener. BaseActivity.onActivityResult passes
                // results on to UMShareAPI so the SDK can complete the flow after the platform app
                // returns.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.button_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
        }
    }

    /**
     * The field is initialised when the activity is constructed, so it exists before any button
     * can be clicked.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            openZz();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            closeZz();
            // The phone binding finishes the login, so this screen closes.
            Intent intent = new Intent(LoginActivity.this, BdsjActivity.class);
            // Any platform other than QQ is sent as "1". Only WEIXIN and QQ are ever requested
            // here.
            intent.putExtra("type", platform == SHARE_MEDIA.QQ ? "2" : "1");
            // If the map has no "code" entry, get returns null and the extra is sent as null.
            intent.putExtra("auth_code", data.get("code"));
            startActivity(intent);
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            closeZz();
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            closeZz();
            Toast.makeText(LoginActivity.this, "已取消授权", Toast.LENGTH_SHORT).show();
        }
    };
}
