/*
 * Drives sign-in through the phone-binding screen. Tapping the WeChat button on LoginActivity
 * finishes it and starts BdsjActivity with type "1". There the phone and the SMS code the server
 * recorded complete the sign-in. The tests check the session saved on success and the toasts for
 * each local or server refusal.
 */
package com.lin.streetdance.account;

import android.widget.EditText;
import android.widget.TextView;

import com.lin.streetdance.MainActivity;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.one.BdsjActivity;
import com.lin.streetdance.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AccountBase {

    private BdsjActivity bind() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_wx).performClick();
        // Waits for LoginActivity to finish before taking the screen it started.
        waitUntil(() -> login.isFinishing());
        return next(login, BdsjActivity.class);
    }

    @Test
    public void signsInWithAPhoneCode() {
        BdsjActivity bdsj = bind();
        assertEquals("1", bdsj.getIntent().getStringExtra("type"));
        ((EditText) bdsj.findViewById(R.id.edit_phone)).setText("13800000001");
        bdsj.findViewById(R.id.textview_get_yzm).performClick();
        toast("验证码已发送");
        ((EditText) bdsj.findViewById(R.id.edit_yzm)).setText(server.lastSmsCode("13800000001"));
        bdsj.findViewById(R.id.button_login).performClick();
        // The upload token is saved only after sign-in, so waiting for it too keeps the asserts
        // from running early.
        waitUntil(() -> bdsj.isFinishing() && !MyApplication.sharedPreferences.getString("uptoken", "").isEmpty());
        next(bdsj, MainActivity.class);
        String token = MyApplication.sharedPreferences.getString("token", "");
        // The saved token must belong to a server session of user 1.
        assertEquals("1", server.store().find("sessions", "token", token).get("user_id").getAsString());
        assertEquals("1", MyApplication.sharedPreferences.getString("user_id", ""));
        assertEquals(server.store().get("users", "1").get("nick_name").getAsString(), MyApplication.sharedPreferences.getString("base64_name", ""));
    }

    @Test
    public void checksThePhoneAndCode() {
        BdsjActivity bdsj = bind();
        TextView getCode = bdsj.findViewById(R.id.textview_get_yzm);
        EditText phone = bdsj.findViewById(R.id.edit_phone);
        // Seven digits are refused locally with no request sent. Logging in without a code then
        // asks for the code first.
        phone.setText("1380000");
        getCode.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        bdsj.findViewById(R.id.button_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // With the phone emptied, the login check asks for the phone instead.
        phone.setText("");
        bdsj.findViewById(R.id.button_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // a refused request stops the countdown (else it shows the seconds left)
        phone.setText("20000000000");
        // Eleven digits pass the local check, so this toast comes from the server's refusal, which
        // toast() waits for.
        getCode.performClick();
        toast("请输入正确的手机号码");
        assertEquals("获取验证码", getCode.getText().toString());
        // a wrong code is refused with the server's msg
        phone.setText("13800000002");
        ((EditText) bdsj.findViewById(R.id.edit_yzm)).setText("000000");
        bdsj.findViewById(R.id.button_login).performClick();
        toast("验证码错误");
        // A refused code must leave no user id saved.
        assertEquals("", MyApplication.sharedPreferences.getString("user_id", ""));
    }
}
