/*
 * Tests the report screen. The chosen reasons, the remark and two uploaded pictures are saved to
 * the reports table, and a report without any reason is refused.
 */
package com.lin.streetdance.profile;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.JbActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportTest extends ProfileTestBase {

    @Test
    public void reportWithReasonsAndPicturesIsSaved() throws Exception {
        signIn("13800000004");
        allowUploads();
        JbActivity a = Robolectric.buildActivity(JbActivity.class).setup().get();
        // Reasons are chosen by tapping their texts; textview1 and textview3 are saved as the
        // reason list "1,3".
        a.findViewById(R.id.textview1).performClick();
        a.findViewById(R.id.textview3).performClick();
        ((EditText) a.findViewById(R.id.edit_1)).setText("广告");
        pick(a.findViewById(R.id.image1));
        pick(a.findViewById(R.id.image2));
        a.findViewById(R.id.button_jb).performClick();
        waitUntil(a::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.store().find("reports", "user_id", "4");
        assertEquals("1,3", row.get("reason").getAsString());
        assertEquals("广告", row.get("remark").getAsString());
        // The two picture paths are joined by a comma in the images column, each under /files/.
        assertTrue(row.get("images").getAsString().matches(".*/files/\\S+,.*/files/\\S+"));
    }

    @Test
    public void noReasonIsRefused() {
        signIn("13800000004");
        JbActivity a = Robolectric.buildActivity(JbActivity.class).setup().get();
        // A second tap on the same reason deselects it, so no reason is chosen when the report is
        // sent.
        a.findViewById(R.id.textview2).performClick();
        a.findViewById(R.id.textview2).performClick();
        a.findViewById(R.id.button_jb).performClick();
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
    }
}
