/*
 * Drives the screen that lists a signed-in user's competitions under Robolectric. Each test signs
 * in with a seeded phone number, builds the activity and waits for the loading dialog to close. It
 * then lays the list out so that its rows exist as child views. Row taps and the create button are
 * checked through the intent the activity starts or the toast it shows.
 */
package com.lin.streetdance.challenge;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.CreateSsActivity;
import com.lin.streetdance.activity.five.DetailSsActivity;
import com.lin.streetdance.activity.five.EditSsActivity;
import com.lin.streetdance.activity.five.WdssActivity;
import com.lin.streetdance.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WdssActivityTest extends JobTestBase {

    private WdssActivity activity;

    /**
     * The wait on the shared loading dialog comes before layout so the list already holds the
     * loaded data. Measuring and laying out at a fixed 1080 by 1920 size is what gives the
     * RecyclerView child views. Without that layout, getChildAt would have no rows to click.
     */
    private RecyclerView open(String phone) {
        signIn(phone);
        activity = Robolectric.buildActivity(WdssActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitUntil(() -> !BaseActivity.dialog_get.isShowing());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Clicks the laid-out child at the given index and returns the next intent Robolectric
     * recorded, which is null if the click started nothing.
     */
    private Intent tap(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myCompetitionsOpenByStatusAndCompanyCanCreate() {
        RecyclerView list = open("13800000003");
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("[赛事名称：校园街舞挑战赛, 赛事时间：2030-06-01 14:00:00, 审核状态：待审核]", texts(list.getChildAt(0)).toString());
        // Row 0 opens the detail screen and row 1 the edit screen. The screen that opens depends
        // on the row's data, such as the review status shown above, and each intent carries that
        // row's competition id.
        Intent detail = tap(list, 0);
        assertEquals(DetailSsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("competition_id"));
        Intent edit = tap(list, 1);
        assertEquals(EditSsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("3", edit.getStringExtra("competition_id"));

        activity.findViewById(R.id.textCreate).performClick();
        // The create click is handled asynchronously, so the test polls with peek, which leaves
        // the intent in place for the get on the next line.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CreateSsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalUserCannotCreate() {
        RecyclerView list = open("13800000001");
        // A personal account sees an empty list, and its create tap shows a toast instead of
        // starting any activity.
        assertEquals(0, list.getAdapter().getItemCount());
        activity.findViewById(R.id.textCreate).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还不是企业认证用户", ShadowToast.getTextOfLatestToast());
    }
}
