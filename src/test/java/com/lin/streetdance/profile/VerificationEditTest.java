/*
 * Tests the screen for an existing personal verification, which loads the user's attestation and
 * shows it read-only. Depending on the row's status, it allows a confirmed re-edit, a resubmission
 * with the failure reason shown, or a renewal that leads to payment. open waits until the name
 * field is filled, which marks the load as finished.
 */
package com.lin.streetdance.profile;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.FkActivity;
import com.lin.streetdance.activity.five.GrrzEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VerificationEditTest extends JobTestBase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static GrrzEditActivity open() {
        GrrzEditActivity a = Robolectric.buildActivity(GrrzEditActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.edit_1).length() > 0);
        return a;
    }

    @Test
    public void passedVerificationIsReEditedAfterConfirming() {
        signIn("13800000001");
        GrrzEditActivity a = open();
        assertEquals("林小舞", text(a, R.id.edit_1));
        assertEquals("2027-06-30", text(a, R.id.tv_xfTime));
        // A passed verification hides the submit button and keeps the fields disabled until
        // re-editing is confirmed.
        assertEquals(View.GONE, a.findViewById(R.id.button_create).getVisibility());
        assertFalse(a.findViewById(R.id.edit_2).isEnabled());
        a.findViewById(R.id.textview_cxbj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_1).performClick();
        assertTrue(a.findViewById(R.id.edit_2).isEnabled());
        ((EditText) a.findViewById(R.id.edit_2)).setText("Lin Wu");
        a.findViewById(R.id.button_create).performClick();
        waitUntil(a::isFinishing);
        assertEquals("修改申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.store().find("attestations", "user_id", "1");
        // The change is stored under pending_edit with status "5", not in the row itself.
        // Reopening the screen then shows the pending-edit banner.
        assertEquals("5", row.get("status").getAsString());
        assertEquals("Lin Wu", row.getAsJsonObject("pending_edit").get("en_name").getAsString());
        assertEquals("修改资料待审核", text(open(), R.id.textview_toast));
    }

    @Test
    public void failedVerificationShowsTheReasonAndIsSavedAgain() {
        signIn("13800000005");
        JsonObject row = server.store().find("attestations", "user_id", "5");
        // The status and reason are set on the row object returned by find before the screen
        // opens. The resubmitted ethnic group is later read from the same object.
        row.addProperty("status", "4");
        row.addProperty("fail_reason", "照片模糊");
        GrrzEditActivity a = open();
        assertEquals("审核失败", text(a, R.id.textview_toast));
        assertEquals("照片模糊", text(a, R.id.textview_yy));
        ((EditText) a.findViewById(R.id.edit_4)).setText("回族");
        a.findViewById(R.id.button_create).performClick();
        waitUntil(a::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("回族", row.get("minzu").getAsString());
        GrrzEditActivity again = open();
        // After resubmitting, the screen reports pending review and hides the submit button again.
        assertEquals("待审核", text(again, R.id.textview_toast));
        assertEquals(View.GONE, again.findViewById(R.id.button_create).getVisibility());
    }

    @Test
    public void renewalOpensThePayment() {
        signIn("13800000002");
        GrrzEditActivity a = open();
        a.findViewById(R.id.ll_xf).performClick();
        waitUntil(a::isFinishing);
        FkActivity pay = next(a, FkActivity.class);
        assertEquals("个人续费", text(pay, R.id.textview_rzlb));
        // Personal renewal is shown under its own category with an amount of 30.00.
        assertEquals("30.00", text(pay, R.id.textview_money));
    }
}
