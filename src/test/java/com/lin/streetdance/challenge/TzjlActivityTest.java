/*
 * Robolectric tests for the challenge records list: the order of the rows and their date headers,
 * playing a record, deleting one or two records, and the signed-out refusal. open() waits for
 * items, a toast or the no-data view, then lays out the list so its rows exist as views.
 */
package com.lin.streetdance.challenge;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.TzjlActivity;
import com.lin.streetdance.activity.one.VideoOpenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TzjlActivityTest extends JobTestBase {

    private TzjlActivity activity;

    private RecyclerView open() {
        activity = Robolectric.buildActivity(TzjlActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Any of the three outcomes ends the wait, so the same helper serves the signed-out test.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null
                || activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // Without measure and layout the RecyclerView creates no child views, so getChildAt would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void recordsShowGroupedByDateAndOpenPlayDelete() {
        signIn("13800000001");
        RecyclerView list = open();
        assertEquals(2, list.getAdapter().getItemCount());
        // newest first: record 2 (counting) on 11-03, then record 1 (88, success) on 11-01 with its own date header
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("Toprock节奏挑战", "2025-11-03 10:00:00", "统计中", "2025-11-03")));
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("成绩：88", "挑战成功", "2025-11-01")));

        // Tapping the second row opens the player with the full server URL of that record's video.
        list.getChildAt(1).findViewById(R.id.relativelayout_main).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoOpenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url() + "/files/video.mp4", play.getStringExtra("videoUrl"));

        // Deleting removes the row and the server record, leaving one of user 1's two records.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.store().where("challenge_records", "user_id", "1").size());
    }

    @Test
    public void twoDeletesBeforeTheFirstReplyRemoveBothRecords() {
        signIn("13800000001");
        RecyclerView list = open();
        // Both taps happen before any reply, and the second one still finds child 1 because the
        // list has not shrunk yet.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, server.store().where("challenge_records", "user_id", "1").size());
    }

    @Test
    public void signedOutToastsTheRefusal() {
        // Without sign-in, the refusal shows up as the latest toast.
        open();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
