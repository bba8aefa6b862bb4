package com.lin.streetdance.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.base.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Uploads and album picks for the profile screens' tests. */
abstract class ProfileTestBase extends JobTestBase {

    /** A token the stand-in knows, saved where the app keeps it (the main screen fetches it). */
    void allowUploads() {
        JsonObject t = new JsonObject();
        t.addProperty("token", "t");
        server.store().insert("uptokens", t);
        MyApplication.sharedPreferences.edit().putString("uptoken", server.url() + "/upload?token=t").commit();
    }

    /** Puts a picture in Pictures, grants storage and picks it in the album that a tap on the view opens. */
    static void pick(View v) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        if (!new File(dir, "p.jpg").exists()) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p.jpg"))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        v.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    }

    /** A field of the screen that the user can't see (the state an upload leaves). */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Confirms the picker dialog shown last, at its first rows. */
    static void confirmPicker() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the screen that the activity started for a result, lets act drive it and hands its result back. */
    static <T extends Activity> void answer(Activity from, Class<T> screen, Consumer<T> act) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        T s = Robolectric.buildActivity(screen, request).setup().get();
        act.accept(s);
        shadowOf(from).receiveResult(request, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }
}
