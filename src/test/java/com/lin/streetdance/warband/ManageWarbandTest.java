/*
 * Checks the management screen of warband 1 as seen by three roles. The manager changes the member
 * limit and the apply switch, then dismisses the warband. A plain member can only quit, and a
 * member raised to type 2 sees sponsor management but not the manager handover. Every change is
 * confirmed by polling the stub server's store, because the screen's requests finish
 * asynchronously.
 */
package com.lin.streetdance.warband;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GlzdActivity;
import com.lin.streetdance.activity.five.YqcyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManageWarbandTest extends JobTestBase {

    /**
     * The grid's adapter is set only after the asynchronous load, so callers get a screen whose
     * grid and role-dependent rows are ready.
     */
    static GlzdActivity open() {
        GlzdActivity a = Robolectric.buildActivity(GlzdActivity.class, new Intent().putExtra("warband_id", "1")).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        waitUntil(() -> grid.getAdapter() != null);
        return a;
    }

    @Test
    public void managerSetsLimitAndApplySwitchAndDismisses() {
        signIn("13800000001");
        GlzdActivity a = open();
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        // The grid has four items; the third child, at index 2, carries the image1 that opens the
        // invite screen.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(texts(grid).contains("林小舞"));
        a.findViewById(R.id.image_jia).performClick();
        // The test waits until the stored limit_num reads 21 after one tap. getAsString accepts a
        // number or a string in the store alike.
        waitUntil(() -> "21".equals(server.store().get("warbands", "1").get("limit_num").getAsString()));
        a.findViewById(R.id.switch1).performClick();
        // The apply switch is toggled once, and the test waits for is_apply to become 0 in the
        // store.
        waitUntil(() -> "0".equals(server.store().get("warbands", "1").get("is_apply").getAsString()));
        grid.getChildAt(2).findViewById(R.id.image1).performClick();
        Intent invite = shadowOf(a).getNextStartedActivity();
        assertEquals(YqcyActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("1", invite.getStringExtra("warband_id"));
        // For the manager the bottom row is the dismiss action. Clicking it deletes warband 1
        // outright, so get returns null.
        assertEquals("解散战队", ((TextView) a.findViewById(R.id.textview1)).getText().toString());
        a.findViewById(R.id.relativelayout_dibu).performClick();
        waitUntil(a::isFinishing);
        assertEquals("战队已解散", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().get("warbands", "1"));
    }

    /** A plain member sees only quitting; loading the switch sends nothing (it would be refused). */
    @Test
    public void memberSeesOnlyQuit() {
        signIn("13800000006");
        GlzdActivity a = open();
        // shownToastCount counts every toast since the test began, so zero means opening the
        // screen raised none.
        assertEquals(0, ShadowToast.shownToastCount());
        // All six management rows must be hidden for a plain member.
        for (int id : new int[]{R.id.relativelayout_1, R.id.relativelayout_2, R.id.relativelayout_zdsq, R.id.relativelayout_zdjlzr,
                R.id.relativelayout_qxsz, R.id.relativelayout_zzsgl}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        assertEquals("退出战队", ((TextView) a.findViewById(R.id.textview1)).getText().toString());
        a.findViewById(R.id.relativelayout_dibu).performClick();
        waitUntil(a::isFinishing);
        assertEquals("已退出战队", ShadowToast.getTextOfLatestToast());
        // Quitting deletes user 6's membership record from the store.
        assertNull(server.store().find("warband_members", "user_id", "6"));
    }

    /** A captain manages sponsors but may not hand over the manager role. */
    @Test
    public void captainCannotTransferManager() {
        // The seeded membership is changed in place before sign-in and open, so the screen reads
        // type 2 when it loads.
        server.store().find("warband_members", "user_id", "6").addProperty("type", "2");
        signIn("13800000006");
        GlzdActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.relativelayout_zzsgl).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.relativelayout_zdjlzr).getVisibility());
    }
}
