/*
 * Exercises the member screens of warband 1 as its manager: inviting a user found by search,
 * removing a member, handing over the manager role and setting a position. open starts every
 * screen with the same warband_id extra, and each outcome is read back from the stub server's
 * store. The type values checked are 0 for a plain member and for the former manager, 1 after the
 * position dialog's second choice, and 3 for the new manager.
 */
package com.lin.streetdance.warband;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.QxszActivity;
import com.lin.streetdance.activity.five.TccyActivity;
import com.lin.streetdance.activity.five.WdzdActivity;
import com.lin.streetdance.activity.five.YqcyActivity;
import com.lin.streetdance.activity.five.ZdjlzrActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The manager of warband 1 works on its members. */
public class MembersTest extends JobTestBase {

    @Before
    public void manager() {
        // Runs before each test, so every screen loads as the manager of warband 1.
        signIn("13800000001");
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() drives create, start and resume, so any loading begun there is under way when
        // the activity is returned; tests still wait for its results.
        return Robolectric.buildActivity(screen, new Intent().putExtra("warband_id", "1")).setup().get();
    }

    @Test
    public void searchesAndInvitesAUserWithoutWarband() {
        YqcyActivity a = open(YqcyActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The test waits for the first list to show a second row before searching, so that late
        // load cannot replace the search results.
        MyWarbandsTest.row(list, 1);
        EditText search = a.findViewById(R.id.edit_search);
        search.setText("王");
        // A full key press, down and then up, is dispatched because the field's listener may react
        // to either one.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The search for the given text must narrow the list to one user. Inviting that user
        // removes the row, so the count drops to 0.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        MyWarbandsTest.row(list, 0).findViewById(R.id.button_1).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        // The stored invite must link warband 1 to user 5 with status 0.
        assertNotNull(server.store().find("warband_invites", "warband_id", "1", "user_id", "5", "status", "0"));
    }

    @Test
    public void removesAMember() {
        TccyActivity a = open(TccyActivity.class);
        View row = MyWarbandsTest.row(a.findViewById(R.id.recyclerview), 0);
        // The row's first text is the member's name.
        assertEquals("阿杰", texts(row).get(0));
        row.findViewById(R.id.button_1).performClick();
        waitUntil(a::isFinishing);
        assertEquals("已移除该成员", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().find("warband_members", "user_id", "6"));
    }

    @Test
    public void handsTheManagerRoleOver() {
        ZdjlzrActivity a = open(ZdjlzrActivity.class);
        MyWarbandsTest.row(a.findViewById(R.id.recyclerview), 0).findViewById(R.id.button_1).performClick();
        waitUntil(a::isFinishing);
        // After the handover the screen starts WdzdActivity and finishes.
        assertEquals(WdzdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The warband's user_id moves to 6, user 6's member type becomes 3 and user 1's drops to
        // 0.
        assertEquals("6", server.store().get("warbands", "1").get("user_id").getAsString());
        assertEquals("3", server.store().find("warband_members", "user_id", "6").get("type").getAsString());
        assertEquals("0", server.store().find("warband_members", "user_id", "1").get("type").getAsString());
    }

    @Test
    public void setsAPosition() {
        QxszActivity a = open(QxszActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        View row = MyWarbandsTest.row(list, 0);
        // subList(1, 3) takes the row's second and third texts, the name and the current position.
        assertEquals(Arrays.asList("阿杰", "当前职位: 队员"), texts(row).subList(1, 3));
        row.findViewById(R.id.text_zw).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.radiobutton2).performClick();
        d.findViewById(R.id.button_1).performClick();
        // The store is read only after the dialog has closed, and the list refresh is waited for
        // on its own below.
        waitUntil(() -> !d.isShowing());
        assertEquals("1", server.store().find("warband_members", "user_id", "6").get("type").getAsString());
        waitUntil(() -> texts(list).contains("当前职位: 副队长"));
    }
}
