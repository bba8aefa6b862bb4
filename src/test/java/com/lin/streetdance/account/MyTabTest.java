package com.lin.streetdance.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lin.streetdance.JobTestBase;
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
import static org.robolectric.Shadows.shadowOf;

public class MyTabTest extends JobTestBase {

    private View myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_five).performClick();
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static String started(View v) {
        Intent intent = shadowOf((android.app.Activity) v.getContext()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheProfileAndOpensTheMenu() {
        signIn("13800000001");
        View tab = myTab();
        TextView name = tab.findViewById(R.id.textview_username);
        assertEquals("林小舞", name.getText().toString());
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> "3".equals(((TextView) tab.findViewById(R.id.textview_fensi)).getText().toString()));
        assertEquals("1", ((TextView) tab.findViewById(R.id.textview_gz)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.image_xk).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.image_rz).getVisibility());
        tab.findViewById(R.id.line_wdfs).performClick();
        assertEquals(WdfsActivity.class.getName(), started(tab));
        tab.findViewById(R.id.line_qyrz).performClick();
        waitUntil(() -> shadowOf((android.app.Activity) tab.getContext()).peekNextStartedActivity() != null);
        assertEquals(GrrzEditActivity.class.getName(), started(tab));
        server.store().remove("attestations", "user_id", "1");
        tab.findViewById(R.id.line_qyrz).performClick();
        waitUntil(() -> shadowOf((android.app.Activity) tab.getContext()).peekNextStartedActivity() != null);
        assertEquals(RzzxActivity.class.getName(), started(tab));
    }

    @Test
    public void guestsAndLostSessionsGoToTheLogin() {
        View tab = myTab();
        assertEquals("请登录", ((TextView) tab.findViewById(R.id.textview_username)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.image_xk).getVisibility());
        tab.findViewById(R.id.line_wdgz).performClick();
        assertEquals(LoginActivity.class.getName(), started(tab));
        // contact dialog: its buttons close it
        tab.findViewById(R.id.relativelayout_lxwm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_1).performClick();
        assertFalse(dialog.isShowing());
        // a token the server no longer knows: the refresh answers OUT_APP_CODE
        MyApplication.sharedPreferences.edit().putString("token", "gone").putString("user_id", "1").commit();
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> shadowOf((android.app.Activity) tab.getContext()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(tab));
        assertTrue(MyApplication.sharedPreferences.getString("user_id", "").isEmpty());
    }
}
