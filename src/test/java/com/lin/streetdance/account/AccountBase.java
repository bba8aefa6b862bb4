package com.lin.streetdance.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lin.streetdance.JobTestBase;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the account tests share: type, click, wait for a toast or a started screen. */
abstract class AccountBase extends JobTestBase {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next screen the activity starts, checks its class and returns its intent. */
    static Intent started(Activity a, Class<?> expected) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Asks for an SMS code on a screen with edit_phone and the given get-code view, and types it into edit_yzm. */
    void smsCode(Activity a, int getCode, String phone) {
        type(a, com.lin.streetdance.R.id.edit_phone, phone);
        click(a, getCode);
        toast("验证码已发送");
        type(a, com.lin.streetdance.R.id.edit_yzm, server.lastSmsCode(phone));
    }
}
