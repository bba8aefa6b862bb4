/*
 * Walks through the settings screen. The password row opens the change screen while a password is
 * stored, and the set-password screen once it is blank. The about page links to the disclaimer on
 * the server. Logging out returns to login, ends the user's server sessions and clears the local
 * user id.
 */
package com.lin.streetdance.account;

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

public class SettingsTest extends AccountBase {

    @Test
    public void opensPasswordAndAboutPagesAndLogsOut() {
        signIn("13800000001");
        SzActivity sz = Robolectric.buildActivity(SzActivity.class).setup().get();
        sz.findViewById(R.id.relativelayout_2).performClick();
        started(sz, SzmmActivity.class);
        // The password is blanked in the store after the screen is built, so the second click's
        // target follows the stored password at click time.
        server.store().get("users", "1").addProperty("password", "");
        sz.findViewById(R.id.relativelayout_2).performClick();
        started(sz, Szmm2Activity.class);

        sz.findViewById(R.id.relativelayout_4).performClick();
        GyActivity gy = next(sz, GyActivity.class);
        gy.findViewById(R.id.relativelayout_3).performClick();
        assertEquals(server.url() + "/index/index/disclaimer", started(gy, ShouYeWebActivity.class).getStringExtra("url"));

        sz.findViewById(R.id.button_out).performClick();
        assertEquals("outApp", started(sz, LoginActivity.class).getStringExtra("outApp"));
        assertTrue(server.store().where("sessions", "user_id", "1").isEmpty());
        assertEquals("", MyApplication.sharedPreferences.getString("user_id", ""));
    }
}
