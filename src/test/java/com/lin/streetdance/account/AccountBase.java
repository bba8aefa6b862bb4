package com.lin.streetdance.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.hjq.permissions.Permission;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.BdsjActivity;
import com.lin.streetdance.base.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the account tests share: type, click, wait for a toast or a started screen. */
abstract class AccountBase extends JobTestBase {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next screen the activity starts, checks its class and returns its intent. */
    static Intent started(Activity a, Class<?> expected) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Signs in and saves the profile and upload token the way the login does (BdsjActivity's own requests). */
    void signInWithProfile(String phone) {
        signIn(phone);
        BdsjActivity bdsj = Robolectric.buildActivity(BdsjActivity.class).setup().get();
        bdsj.http_getToken();
        bdsj.http_user_detail();
        waitUntil(() -> MyApplication.sharedPreferences.contains("sex") && MyApplication.sharedPreferences.contains("uptoken"));
    }

    /** Puts a picture into the device's Pictures folder, where the album finds it. */
    static void pictureOnDevice() throws Exception {
        shadowOf(app()).grantPermissions(Permission.Group.STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        if (!new File(dir, "me.png").exists()) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Picks the picture in the album dialog, crops it in the screen started for a result and hands the result back. */
    static void pickAndCrop(Activity a, Class<? extends Activity> clip) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(clip.getName(), request.intent.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(clip, request.intent).setup().get();
        click(crop, R.id.button_ok);
        shadowOf(a).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Asks for an SMS code on a screen with edit_phone and the given get-code view, and types it into edit_yzm. */
    void smsCode(Activity a, int getCode, String phone) {
        type(a, R.id.edit_phone, phone);
        click(a, getCode);
        toast("验证码已发送");
        type(a, R.id.edit_yzm, server.lastSmsCode(phone));
    }

    /** Sets the wheels of the picker dialog shown last, in order, and confirms. */
    static void pick(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }
}
