/*
 * Tests the feedback ticket form. A complete ticket with one uploaded picture is saved to the
 * tickets table, and an incomplete one is refused field by field, with the picture checked last.
 */
package com.lin.streetdance.profile;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.TjgdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends ProfileTestBase {

    @Test
    public void ticketWithPictureIsSaved() throws Exception {
        signIn("13800000004");
        allowUploads();
        TjgdActivity a = Robolectric.buildActivity(TjgdActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_1)).setText("13900000000");
        ((EditText) a.findViewById(R.id.edit_2)).setText("a@b.cn");
        ((EditText) a.findViewById(R.id.edit_3)).setText("视频打不开");
        pick(a.findViewById(R.id.image1));
        // The upload completes after the pick returns, so the test waits until the screen's
        // imageList holds it before submitting.
        waitUntil(() -> !((List<?>) field(a, "imageList")).isEmpty());
        a.findViewById(R.id.button_1).performClick();
        waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.store().find("tickets", "user_id", "4");
        assertEquals("视频打不开", row.get("remark").getAsString());
        // The images column keeps the uploaded picture's /files/ path.
        assertTrue(row.get("images").getAsString().contains("/files/"));
    }

    @Test
    public void fieldsAndPictureAreChecked() {
        signIn("13800000004");
        TjgdActivity a = Robolectric.buildActivity(TjgdActivity.class).setup().get();
        int[] fields = {R.id.edit_1, R.id.edit_2, R.id.edit_3};
        String[] toasts = {"请输入手机号", "请输入邮箱", "请输入问题描述", "请上传图片"};
        // Four clicks cover three text fields. After the third field is filled, the fourth click
        // reaches the picture check, which no text input can satisfy; hence the i < 3 guard.
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.button_1).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < 3) ((EditText) a.findViewById(fields[i])).setText("x");
        }
    }
}
