package com.lin.streetdance.account;

import android.app.Activity;
import android.content.Intent;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.five.GyActivity;
import com.lin.streetdance.activity.five.Szmm2Activity;
import com.lin.streetdance.activity.five.SzActivity;
import com.lin.streetdance.activity.five.SzmmActivity;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends JobTestBase {

    private static Intent nextIntent(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void opensPasswordAndAboutPagesAndLogsOut() {
        signIn("13800000001");
        SzActivity sz = Robolectric.buildActivity(SzActivity.class).setup().get();
        sz.findViewById(R.id.relativelayout_2).performClick();
        assertEquals(SzmmActivity.class.getName(), nextIntent(sz).getComponent().getClassName());
        server.store().get("users", "1").addProperty("password", "");
        sz.findViewById(R.id.relativelayout_2).performClick();
        assertEquals(Szmm2Activity.class.getName(), nextIntent(sz).getComponent().getClassName());

        sz.findViewById(R.id.relativelayout_4).performClick();
        GyActivity gy = next(sz, GyActivity.class);
        gy.findViewById(R.id.relativelayout_3).performClick();
        Intent web = shadowOf(gy).getNextStartedActivity();
        assertEquals(ShouYeWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/index/index/disclaimer", web.getStringExtra("url"));

        sz.findViewById(R.id.button_out).performClick();
        Intent login = nextIntent(sz);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("outApp", login.getStringExtra("outApp"));
        assertTrue(server.store().where("sessions", "user_id", "1").isEmpty());
        assertEquals("", MyApplication.sharedPreferences.getString("user_id", ""));
    }
}
