/*
 * Robolectric tests for editing a rejected competition (id 3). The form is loaded from the server,
 * changed with the create-screen helpers and submitted. The result is then checked both in the
 * stored record and by reopening the detail screen. A second test clears required fields and
 * expects the submit to be refused with the matching toast.
 */
package com.lin.streetdance.challenge;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.DetailSsActivity;
import com.lin.streetdance.activity.five.EditSsActivity;
import com.lin.streetdance.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.lin.streetdance.challenge.CreateSsActivityTest.addGuest;
import static com.lin.streetdance.challenge.CreateSsActivityTest.guestPage;
import static com.lin.streetdance.challenge.CreateSsActivityTest.rows;
import static com.lin.streetdance.challenge.CreateSsActivityTest.tapRow;
import static com.lin.streetdance.challenge.CreateSsActivityTest.toastOf;
import static com.lin.streetdance.challenge.CreateSsActivityTest.type;
import static org.junit.Assert.assertEquals;

public class EditSsActivityTest extends JobTestBase {

    private static EditSsActivity open() {
        // The id and status point the screen at the rejected competition in the server's data.
        Intent intent = new Intent(app(), EditSsActivity.class).putExtra("competition_id", "3").putExtra("type", "审核未通过");
        EditSsActivity a = Robolectric.buildActivity(EditSsActivity.class, intent).setup().get();
        // Loading is complete only when the start time has been filled from the server and the
        // loading dialog is closed; checking the dialog alone could pass before the form is
        // filled.
        waitUntil(() -> ((TextView) a.findViewById(R.id.text_time)).length() > 0 && !BaseActivity.dialog_get.isShowing());
        return a;
    }

    @Test
    public void rejectedCompetitionIsLoadedEditedAndReadBack() {
        signIn("13800000003");
        EditSsActivity a = open();
        assertEquals("社区街舞交流赛", ((TextView) a.findViewById(R.id.edit_ssmc)).getText().toString());
        assertEquals("失败原因：海报不清晰，请重新上传", ((TextView) a.findViewById(R.id.textview_zt_4)).getText().toString());
        // The existing guests are loaded into the list before any edit, so the guest added below
        // is appended after them.
        assertEquals(Arrays.asList("评委-林小舞", "表演嘉宾-DJ Max"), rows(a.findViewById(R.id.listview3)));

        type(a, R.id.edit_ssmc, "社区街舞交流赛（新）");
        tapRow(guestPage(a, 0), 0);
        // Type position 2 gives the new guest the third row label seen below, added after the two
        // loaded guests.
        addGuest(a, 2);
        type(a, R.id.edit_ssxm, "Locking 1v1");
        a.findViewById(R.id.text_tianjia3).performClick();
        a.findViewById(R.id.button1).performClick();
        waitUntil(a::isFinishing);

        JsonObject c = server.store().get("competitions", "3");
        // A resubmitted competition gets status "1", and its promotional video is kept unchanged
        // because no new video was picked.
        assertEquals("1", c.get("status").getAsString());
        assertEquals("/files/video.mp4", c.get("promotional_video").getAsString());
        // Reopening the detail screen reads the saved data back from the server rather than from
        // the edit screen.
        Intent detail = new Intent(app(), DetailSsActivity.class).putExtra("competition_id", "3");
        DetailSsActivity d = Robolectric.buildActivity(DetailSsActivity.class, detail).setup().get();
        waitUntil(() -> !BaseActivity.dialog_get.isShowing());
        assertEquals("社区街舞交流赛（新）", ((TextView) d.findViewById(R.id.edit_ssmc)).getText().toString());
        assertEquals(Arrays.asList("评委-林小舞", "表演嘉宾-DJ Max", "主持人-林小舞"), rows(d.findViewById(R.id.listview3)));
        assertEquals(Arrays.asList("Breaking 1v1", "Popping 1v1", "Locking 1v1"), rows(d.findViewById(R.id.listview2)));
    }

    @Test
    public void clearedFieldsAreRefused() {
        signIn("13800000003");
        EditSsActivity a = open();
        // An empty address is caught first here. Clearing the name then brings up the earlier
        // check, showing that a field filled in from the server is validated the same way as a
        // typed one.
        type(a, R.id.edit_xxdz, "");
        assertEquals("请输入详细地址", toastOf(a.findViewById(R.id.button1)));
        type(a, R.id.edit_ssmc, "");
        assertEquals("请输入赛事名称", toastOf(a.findViewById(R.id.button1)));
    }
}
