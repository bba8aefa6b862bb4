/*
 * Drives the password screens under Robolectric and checks the results in the test server's store.
 * It covers setting a password after an SMS code, changing it with the old one, resetting a
 * forgotten one and rebinding the phone. Each test types into fields and clicks through the
 * screens. Where a flow moves on, the next screen is built from the intent the previous one
 * launched. Stored passwords are compared with md5 below, so the store must hold the lowercase hex
 * digest of the plain password.
 */
package com.lin.streetdance.account;

import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.five.HbsjActivity;
import com.lin.streetdance.activity.five.Szmm2Activity;
import com.lin.streetdance.activity.five.SzmmActivity;
import com.lin.streetdance.activity.five.Wjmm1Activity;
import com.lin.streetdance.activity.five.Wjmm2Activity;
import com.lin.streetdance.activity.five.Wjmm3Activity;
import com.lin.streetdance.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends AccountBase {

    /**
     * Reads a user record's stored password by its id key, for example "4" for the account signed
     * in as 13800000004 in the first test.
     */
    private String password(String userId) {
        return server.store().get("users", userId).get("password").getAsString();
    }

    /**
     * Signum 1 keeps the digest's BigInteger non-negative, and %032x pads with leading zeros. A
     * digest whose first byte is 0x0a therefore still gives 32 characters starting with "0a".
     */
    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void setsAPasswordAfterAnSmsCheck() throws Exception {
        signIn("13800000004");
        Szmm2Activity szmm2 = Robolectric.buildActivity(Szmm2Activity.class).setup().get();
        // Submitting before an SMS code is entered is refused on the spot; the toast is read
        // straight after the click, with no wait.
        click(szmm2, R.id.button1);
        assertEquals("输入验证码", ShadowToast.getTextOfLatestToast());
        smsCode(szmm2, R.id.text1, "13800000004");
        click(szmm2, R.id.button1);
        Wjmm3Activity wjmm3 = Robolectric.buildActivity(Wjmm3Activity.class, started(szmm2, Wjmm3Activity.class)).setup().get();
        type(wjmm3, R.id.edit_1, "abc123");
        type(wjmm3, R.id.edit_2, "abc123");
        click(wjmm3, R.id.button_1);
        // Saving the new password sends the user back to login with the outApp extra, and the
        // local user_id is cleared.
        assertEquals("outApp", started(wjmm3, LoginActivity.class).getStringExtra("outApp"));
        assertEquals(md5("abc123"), password("4"));
        assertEquals("", MyApplication.sharedPreferences.getString("user_id", ""));
    }

    @Test
    public void changesThePasswordWithTheOldOne() throws Exception {
        signIn("13800000001");
        SzmmActivity szmm = Robolectric.buildActivity(SzmmActivity.class).setup().get();
        type(szmm, R.id.edit_1, "000000");
        type(szmm, R.id.edit_2, "654321");
        type(szmm, R.id.edit_3, "654321");
        // A wrong old password is refused by the server, so the toast helper is used. The
        // new-password fields keep their values for the retry, and only edit_1 is retyped.
        click(szmm, R.id.button_1);
        toast("原密码错误");
        type(szmm, R.id.edit_1, "123456");
        click(szmm, R.id.button_1);
        started(szmm, LoginActivity.class);
        // Only one screen may be started; any launch after LoginActivity would show up here.
        assertNull(shadowOf(szmm).getNextStartedActivity());
        assertEquals(md5("654321"), password("1"));
        // A password change also ends every session of user 1.
        assertTrue(server.store().where("sessions", "user_id", "1").isEmpty());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        Wjmm1Activity wjmm1 = Robolectric.buildActivity(Wjmm1Activity.class).setup().get();
        // A too-short number fails the local phone check, while an unregistered number passes it
        // and is refused by the server.
        type(wjmm1, R.id.edit_phone, "1380000");
        click(wjmm1, R.id.text1);
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        type(wjmm1, R.id.edit_phone, "13900000000");
        click(wjmm1, R.id.text1);
        toast("该手机号未注册");
        smsCode(wjmm1, R.id.text1, "13800000002");
        click(wjmm1, R.id.button1);
        Wjmm2Activity wjmm2 = Robolectric.buildActivity(Wjmm2Activity.class, started(wjmm1, Wjmm2Activity.class)).setup().get();
        type(wjmm2, R.id.edit_1, "abc123");
        // The two entries differ, so the submit is refused; only edit_2 is retyped before the
        // second submit.
        type(wjmm2, R.id.edit_2, "abc124");
        click(wjmm2, R.id.button_1);
        toast("两次输入的密码不一致");
        type(wjmm2, R.id.edit_2, "abc123");
        click(wjmm2, R.id.button_1);
        started(wjmm2, LoginActivity.class);
        assertEquals(md5("abc123"), password("2"));
    }

    @Test
    public void changesTheBoundPhone() {
        signIn("13800000001");
        HbsjActivity hbsj = Robolectric.buildActivity(HbsjActivity.class).setup().get();
        type(hbsj, R.id.edit_phone, "13800000002");
        // A number already bound to another account is refused when the code is requested.
        // Submitting with no code then gives a local prompt.
        click(hbsj, R.id.text1);
        toast("该手机号已被绑定");
        click(hbsj, R.id.button1);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        smsCode(hbsj, R.id.text1, "13900000009");
        click(hbsj, R.id.button1);
        // The binding is saved asynchronously, so the test waits for the screen to finish before
        // reading the store.
        waitUntil(hbsj::isFinishing);
        assertEquals("13900000009", server.store().get("users", "1").get("phone").getAsString());
    }
}
