/*
 * Checks the fifth tab of MainActivity for a signed-in user and for a guest. The signed-in test
 * covers the profile header, the counts after a refresh, and the menu entries with the screens
 * they start. The guest test covers sending guests and expired sessions to the login, and the
 * contact dialog. myTab keeps the activity in the main field, so started() can read the intents it
 * launched.
 */
package com.lin.streetdance.account;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lin.streetdance.MainActivity;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.five.GrrzEditActivity;
import com.lin.streetdance.activity.five.RzzxActivity;
import com.lin.streetdance.activity.five.WdfsActivity;
import com.lin.streetdance.base.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyTabTest extends AccountBase {
    private MainActivity main;

    private View myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_five);
        // Takes the first fragment the manager lists as the tab's view, and the asserts below read
        // their views from it.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndOpensTheMenu() {
        signIn("13800000001");
        View tab = myTab();
        assertEquals("林小舞", text(tab, R.id.textview_username));
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // A pull to refresh loads the counts. Three fans and one follow are expected from the seed
        // data.
        waitUntil(() -> "3".equals(text(tab, R.id.textview_fensi)));
        assertEquals("1", text(tab, R.id.textview_gz));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.image_xk).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.image_rz).getVisibility());
        tab.findViewById(R.id.line_wdfs).performClick();
        started(main, WdfsActivity.class);
        // While user 1 has an attestation, the entry opens GrrzEditActivity. Once the store drops
        // it, the same tap opens RzzxActivity, so each tap gets a fresh answer from the server.
        tab.findViewById(R.id.line_qyrz).performClick();
        started(main, GrrzEditActivity.class);
        server.store().remove("attestations", "user_id", "1");
        tab.findViewById(R.id.line_qyrz).performClick();
        started(main, RzzxActivity.class);
    }

    @Test
    public void guestsAndLostSessionsGoToTheLogin() {
        // No signIn here: the tab is shown to a guest.
        View tab = myTab();
        assertEquals("请登录", text(tab, R.id.textview_username));
        assertEquals(View.GONE, tab.findViewById(R.id.image_xk).getVisibility());
        // Followed users need a session, so a guest is sent to the login.
        tab.findViewById(R.id.line_wdgz).performClick();
        started(main, LoginActivity.class);
        // contact dialog: its buttons close it
        tab.findViewById(R.id.relativelayout_lxwm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_1).performClick();
        assertFalse(dialog.isShowing());
        // a token the server no longer knows: the refresh answers OUT_APP_CODE
        org.robolectric.Shadows.shadowOf(main).clearNextStartedActivities();
        // "gone" matches no server session, yet a user id is saved.
        MyApplication.sharedPreferences.edit().putString("token", "gone").putString("user_id", "1").commit();
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        started(main, LoginActivity.class);
        // The lost session must also clear the saved user id.
        assertTrue(MyApplication.sharedPreferences.getString("user_id", "").isEmpty());
    }
}
