/*
 * Tests sponsor management for warband 1 as its manager: adding a sponsor, making one the default
 * and unbinding it, and editing one. The sponsor list is kept in a controller field, so a test can
 * pause, stop, restart and resume it after a child screen finishes and then see the reloaded rows.
 * Image picking reuses CreateWarbandTest's album seeding and crop helper.
 */
package com.lin.streetdance.warband;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.TjzzActivity;
import com.lin.streetdance.activity.five.XgzzActivity;
import com.lin.streetdance.activity.five.ZzglActivity;
import com.lin.streetdance.view.caijian.ClipImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lin.streetdance.warband.CreateWarbandTest.pickPicture;
import static com.lin.streetdance.warband.CreateWarbandTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manager of warband 1 manages its sponsors. */
public class SponsorsTest extends JobTestBase {
    /**
     * A controller rather than a plain activity, so lifecycle steps can be driven later in the
     * test.
     */
    ActivityController<ZzglActivity> list;

    @Before
    public void manager() throws Exception {
        // The album picture and upload token are seeded before sign-in, the same setup
        // CreateWarbandTest uses.
        CreateWarbandTest.albumAndUploads(server);
        signIn("13800000001");
        list = Robolectric.buildActivity(ZzglActivity.class, new Intent().putExtra("warband_id", "1")).setup();
    }

    RecyclerView rows() {
        // Read through list.get() on every call, so polling lambdas always find the view in the
        // controller's current activity.
        return list.get().findViewById(R.id.recyclerview);
    }

    /** Picks the letter straight from the album and the logo through the crop screen. */
    static void pickImages(android.app.Activity a) {
        // The letter image takes the dialog's first item with no crop screen, while the logo goes
        // through ClipImageActivity.
        a.findViewById(R.id.image_zzgh).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        pickPicture(a, R.id.imageLogo, ClipImageActivity.class);
    }

    @Test
    public void addsASponsorThatWaitsForReview() {
        // The test waits for the two seeded sponsors before adding, so the later count of 3 means
        // exactly one new row.
        MyWarbandsTest.row(rows(), 1);
        list.get().findViewById(R.id.text_tj).performClick();
        TjzzActivity a = next(list.get(), TjzzActivity.class);
        a.findViewById(R.id.textview_ckgh).performClick();
        // The dialog opened by textview_ckgh gets its button_1 asynchronously; the test waits for
        // it and presses it before using the form.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_1) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_1).performClick();
        a.findViewById(R.id.button_1).performClick();
        // The validation toasts appear synchronously. An empty form fails on the sponsor name
        // first, and once both name fields are filled the logo is required.
        assertEquals("请输入赞助商名称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_1, "街舞鞋业");
        type(a, R.id.edit_2, "街舞鞋业有限公司");
        a.findViewById(R.id.button_1).performClick();
        assertEquals("请上传赞助商logo图片", ShadowToast.getTextOfLatestToast());
        pickImages(a);
        a.findViewById(R.id.button_1).performClick();
        waitUntil(a::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject sp = server.store().find("sponsors", "sponsor_name", "街舞鞋业");
        assertEquals("1", sp.get("warband_id").getAsString());
        // The letter image must be stored as a /files/ path.
        assertTrue(sp.get("lettler").getAsString().startsWith("/files/"));
        // The list reaches three items only after this lifecycle round trip, so the list reloads
        // when it comes back.
        list.pause().stop().restart().resume();
        waitUntil(() -> rows().getAdapter().getItemCount() == 3);
        // Position 2 may lie below the laid-out rows, so its texts are read by binding a fresh
        // holder.
        assertTrue(MyWarbandsTest.boundTexts(rows(), 2).contains("审核中"));
    }

    @Test
    public void setsDefaultThenUnbinds() {
        View second = MyWarbandsTest.row(rows(), 1);
        second.findViewById(R.id.relativelayout_main).performClick();
        XgzzActivity a = next(list.get(), XgzzActivity.class);
        View mark = a.findViewById(R.id.image_mr);
        // The default mark is visible on the second sponsor. Clicking it makes sponsor 2 the
        // default, clears sponsor 1, and leaves the mark disabled.
        assertTrue(mark.isShown());
        mark.performClick();
        waitUntil(() -> !mark.isEnabled());
        assertEquals("1", server.store().get("sponsors", "2").get("is_default").getAsString());
        assertEquals("0", server.store().get("sponsors", "1").get("is_default").getAsString());
        a.findViewById(R.id.relativelayout_dibu).performClick();
        waitUntil(a::isFinishing);
        // Unbinding deletes sponsor 2, so after a restart one row remains.
        assertNull(server.store().get("sponsors", "2"));
        list.pause().stop().restart().resume();
        waitUntil(() -> rows().getAdapter().getItemCount() == 1);
    }

    @Test
    public void editsASponsor() {
        MyWarbandsTest.row(rows(), 0).findViewById(R.id.relativelayout_main).performClick();
        XgzzActivity a = next(list.get(), XgzzActivity.class);
        // The test waits for the loaded name so that typing replaces it instead of being
        // overwritten by the load.
        waitUntil(() -> ((android.widget.EditText) a.findViewById(R.id.edit_1)).length() > 0);
        type(a, R.id.edit_1, "动感饮料集团");
        pickImages(a);
        a.findViewById(R.id.button_1).performClick();
        waitUntil(a::isFinishing);
        assertEquals("修改成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject sp = server.store().get("sponsors", "1");
        assertEquals("动感饮料集团", sp.get("sponsor_name").getAsString());
        // An edit puts status back to 0, the same value a new sponsor gets.
        assertEquals("0", sp.get("status").getAsString());
    }
}
