/*
 * Drives the warband creation and edit screens under Robolectric against the stub backend, then
 * checks what each submit left in the server's store. Before each test an album picture and an
 * upload token are seeded. That lets pickPicture go from the image view through the album dialog
 * and crop screen and hand the result back, so uploads end as /files/ paths. SponsorsTest also
 * reuses the static helpers albumAndUploads, pickPicture and type.
 */
package com.lin.streetdance.warband;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.CjzdActivity;
import com.lin.streetdance.activity.five.EditZdActivity;
import com.lin.streetdance.activity.five.WdzdActivity;
import com.lin.streetdance.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateWarbandTest extends JobTestBase {

    @Before
    public void pictureAndToken() throws Exception {
        // Runs before every test, so each one starts with the picture and the token in place;
        // server is the stub backend inherited from JobTestBase.
        albumAndUploads(server);
    }

    /** Puts a picture in the album and an upload token (as the main screen saves it) in the preferences. */
    static void albumAndUploads(BackendServer server) throws Exception {
        // Grants storage permissions on the shadow application before any screen starts, so a
        // runtime permission check by the screens finds them granted.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The pictures folder may not exist yet in Robolectric's storage. The return value of
        // mkdirs is ignored because it is false when the folder already exists.
        dir.mkdirs();
        // The PNG comes from the test classpath resource files/logo.png. If that resource is
        // absent, in is null and Files.copy throws; REPLACE_EXISTING lets a later test overwrite
        // an earlier copy.
        try (InputStream in = CreateWarbandTest.class.getClassLoader().getResourceAsStream("files/logo.png")) {
            Files.copy(in, new File(dir, "logo.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", "t");
        // The token t is recorded on the stub server and, on the next line, inside the upload URL
        // the app reads, so both sides carry the same value. commit() writes synchronously, so the
        // value is there before any screen is built.
        server.store().insert("uptokens", token);
        MyApplication.sharedPreferences.edit().putString("uptoken", server.url() + "/upload?token=t").commit();
    }

    /** Taps the view, picks the first album picture and confirms its crop, handing the result back. */
    static void pickPicture(Activity a, int view, Class<? extends Activity> crop) {
        // The click is expected to show an AlertDialog list; its item 0 is clicked, and the
        // activity that click starts must be the given crop class or the assertion fails before
        // any crop screen is built.
        a.findViewById(view).performClick();
        AlertDialog album = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(album).clickOnItem(0);
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(crop.getName(), in.getComponent().getClassName());
        // The crop screen is built from the very intent the screen started, so it gets that
        // intent's extras; its OK button sets the result read on the next line.
        Activity c = Robolectric.buildActivity(crop, in).setup().get();
        c.findViewById(R.id.button_ok).performClick();
        // receiveResult finds the request code by matching the original intent, then delivers the
        // crop's result code and data to a as if the crop had finished.
        shadowOf(a).receiveResult(in, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /**
     * Sets the text directly instead of typing keys; any TextWatcher on the field still fires.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void createsAWarbandWithLogoBackgroundAndRegion() {
        signIn("13800000005");
        CjzdActivity a = Robolectric.buildActivity(CjzdActivity.class).setup().get();
        EditText mainPart = a.findViewById(R.id.edit_1);
        // edit_1 is filled asynchronously after setup. Waiting for it keeps the typing below from
        // racing that load.
        waitUntil(() -> mainPart.length() > 0);
        type(a, R.id.edit_2, "旋风舞团");
        type(a, R.id.edit_3, "旋风");
        type(a, R.id.edit_4, "一支新队伍");
        // The background image goes through ClipImage2Activity and the logo through
        // ClipImageActivity; the /files/ checks below confirm both pictures were stored.
        pickPicture(a, R.id.image_zdbjb, com.lin.streetdance.view.caijian.ClipImage2Activity.class);
        pickPicture(a, R.id.image_logo, com.lin.streetdance.view.caijian.ClipImageActivity.class);
        // The region dialog is confirmed without changing its choice, and the test expects that
        // default to be stored as province 110000.
        a.findViewById(R.id.text_addres).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.button_create).performClick();
        // The create result arrives asynchronously, and the screen finishes on success, so
        // isFinishing is polled.
        waitUntil(a::isFinishing);
        // The new record is found by short_name, the text typed into edit_3. Its warband_name must
        // match edit_2.
        JsonObject w = server.store().find("warbands", "short_name", "旋风");
        assertEquals("旋风舞团", w.get("warband_name").getAsString());
        assertEquals("110000", w.get("province_id").getAsString());
        assertTrue(w.get("warband_avatar").getAsString().startsWith("/files/"));
        assertTrue(w.get("warband_image").getAsString().startsWith("/files/"));
        // A new warband is stored with status 0; the resubmission test expects the same value.
        assertEquals("0", w.get("status").getAsString());
    }

    @Test
    public void shortNameAndLogoAreChecked() {
        signIn("13800000005");
        CjzdActivity a = Robolectric.buildActivity(CjzdActivity.class).setup().get();
        EditText main = a.findViewById(R.id.edit_1);
        waitUntil(() -> main.length() > 0);
        // Each toast is asserted right after its click with no waiting, so these checks run
        // synchronously. Each step fills one more field, so the toasts follow the screen's check
        // order: name, short name, intro, logo.
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请输入公司名称或战队名称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_2, "旋风舞团");
        // A one-character short name falls below the 2-8 range the next toast states.
        type(a, R.id.edit_3, "旋");
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请输入战队简称（长度限2-8个字符）", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_3, "旋风");
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请输入战队简介...", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_4, "旋风舞团简介");
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请上传战队Logo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedWarbandIsEditedAndResubmitted() {
        signIn("13800000004");
        WdzdActivity mine = Robolectric.buildActivity(WdzdActivity.class).setup().get();
        // The text_shsb control of the first row of this user's warbands opens the edit screen for
        // the refused warband.
        MyWarbandsTest.row(mine.findViewById(R.id.recyclerview), 0).findViewById(R.id.text_shsb).performClick();
        EditZdActivity a = next(mine, EditZdActivity.class);
        EditText name = a.findViewById(R.id.edit_2);
        // The name is loaded into edit_2 asynchronously. Typing before that load could be
        // overwritten, so the test waits for it.
        waitUntil(() -> name.length() > 0);
        assertEquals("新星舞团", name.getText().toString());
        type(a, R.id.edit_2, "新星Crew");
        a.findViewById(R.id.button_create).performClick();
        waitUntil(a::isFinishing);
        // Warband 3 is the seeded record being edited. Resubmitting returns its status to 0, the
        // same as a new warband.
        JsonObject w = server.store().get("warbands", "3");
        assertEquals("新星Crew", w.get("warband_name").getAsString());
        assertEquals("0", w.get("status").getAsString());
    }

    @Test
    public void pendingWarbandOpensReadOnly() {
        signIn("13800000004");
        // The seeded record is changed in the store before the list screen loads, so the screens
        // read warband 3 as status 0.
        server.store().get("warbands", "3").addProperty("status", "0");
        WdzdActivity mine = Robolectric.buildActivity(WdzdActivity.class).setup().get();
        // Tapping the row body, not text_shsb, opens the same edit screen.
        MyWarbandsTest.row(mine.findViewById(R.id.recyclerview), 0).findViewById(R.id.relativelayout_1).performClick();
        EditZdActivity a = next(mine, EditZdActivity.class);
        // For status 0 the create button is hidden and the name field is disabled.
        assertEquals(View.GONE, a.findViewById(R.id.button_create).getVisibility());
        assertFalse(a.findViewById(R.id.edit_2).isEnabled());
    }
}
