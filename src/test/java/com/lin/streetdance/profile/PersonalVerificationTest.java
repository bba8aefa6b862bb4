/*
 * Tests the personal verification form. The main path runs from the verification centre through
 * the address and type pickers, two document photos, a drawn signature and a cropped avatar to the
 * payment screen. A second test covers the order of the form's checks and the signature pad's own
 * behaviour. Screens started for a result are run by answer, which feeds their result back to the
 * form. Upload results are read through field from the form's private fields.
 */
package com.lin.streetdance.profile;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.FkActivity;
import com.lin.streetdance.activity.five.GrrzActivity;
import com.lin.streetdance.activity.five.QianmingActivity;
import com.lin.streetdance.activity.five.RzzxActivity;
import com.lin.streetdance.view.caijian.ClipImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalVerificationTest extends ProfileTestBase {

    /**
     * Text inputs in the order the form checks them: real name, English name, age, ethnic group
     * and ID number.
     */
    static final int[] FIELDS = {R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4, R.id.edit_5};

    /**
     * Draws one stroke on the signature view, from (1,1) through (30,20) to (40,30), at event
     * times 0, 10 and 20. Confirming an empty pad gives the nothing-entered toast instead.
     */
    static void sign(QianmingActivity pad) {
        View v = pad.findViewById(R.id.sv_sign_view);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 30, 0));
    }

    /**
     * Reads a private field of the screen as a String; for the upload fields it holds the uploaded
     * picture's URL.
     */
    static String uploaded(Object screen, String name) {
        return (String) field(screen, name);
    }

    @Test
    public void personalFormIsUploadedSubmittedAndOpensThePayment() throws Exception {
        signIn("13800000004");
        allowUploads();
        RzzxActivity centre = Robolectric.buildActivity(RzzxActivity.class).setup().get();
        centre.findViewById(R.id.relativelayout_1).performClick();
        GrrzActivity a = next(centre, GrrzActivity.class);
        String[] values = {"赵六", "Zhao Liu", "5", "汉族", "440300200001010011"};
        for (int i = 0; i < 5; i++) ((EditText) a.findViewById(FIELDS[i])).setText(values[i]);
        // The address picker's data loads after creation, so the pickers are opened only once
        // options1Items has entries.
        waitUntil(() -> !((List<?>) field(a, "options1Items")).isEmpty());
        a.findViewById(R.id.relativelayout_addres).performClick();
        // confirmPicker accepts the first rows; for the type picker that first row reads 其他.
        confirmPicker();
        a.findViewById(R.id.textview_type).performClick();
        confirmPicker();
        assertEquals("其他", ((TextView) a.findViewById(R.id.textview_type)).getText().toString());
        pick(a.findViewById(R.id.image_zdbjb));
        pick(a.findViewById(R.id.image_zdbjb1));
        a.findViewById(R.id.iamge_qianming).performClick();
        // The signature pad was started for a result. answer draws on it, confirms, and hands its
        // result back to the form.
        answer(a, QianmingActivity.class, pad -> {
            sign(pad);
            pad.findViewById(R.id.btn_sure).performClick();
        });
        // The avatar pick goes on to the crop screen, and its OK button returns the cropped
        // picture.
        pick(a.findViewById(R.id.image_heard));
        answer(a, ClipImageActivity.class, clip -> clip.findViewById(R.id.button_ok).performClick());
        // The four uploads finish separately, so the test waits until each field holds an http URL
        // before submitting.
        for (String f : new String[]{"papers_pic", "papers_photo", "signature", "auth_avatar"}) {
            waitUntil(() -> uploaded(a, f).startsWith("http"));
        }
        a.findViewById(R.id.button_create).performClick();
        waitUntil(a::isFinishing);
        assertEquals("提交成功，请支付认证费用", ShadowToast.getTextOfLatestToast());
        FkActivity pay = next(a, FkActivity.class);
        assertEquals("个人认证", ((TextView) pay.findViewById(R.id.textview_rzlb)).getText().toString());
        JsonObject row = server.store().find("attestations", "user_id", "4");
        assertEquals("赵六", row.get("name").getAsString());
        // The new row is saved with status "1" and the signature as a /files/ path. The payment
        // screen gets the id of the order created for this user.
        assertEquals("1", row.get("status").getAsString());
        assertTrue(row.get("signature").getAsString().startsWith("/files/"));
        assertEquals(server.store().find("orders", "user_id", "4").get("id").getAsString(), pay.getIntent().getStringExtra("order_id"));
    }

    @Test
    public void personalFormChecksInOrderAndPadAsksForStorage() throws Exception {
        signIn("13800000004");
        GrrzActivity a = Robolectric.buildActivity(GrrzActivity.class).setup().get();
        String[] toasts = {"请输入真实姓名", "请输入英文名字", "请输入年龄", "请输入民族", "请输入证件号"};
        for (int i = 0; i < 5; i++) {
            a.findViewById(R.id.button_create).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(FIELDS[i])).setText("x");
        }
        // With all five text fields filled, the remaining checks come in order: address, then
        // type, then the front photo.
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !((List<?>) field(a, "options1Items")).isEmpty());
        a.findViewById(R.id.relativelayout_addres).performClick();
        confirmPicker();
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请选择证照类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.textview_type).performClick();
        confirmPicker();
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请上传证照正面照片", ShadowToast.getTextOfLatestToast());

        // A pad built on its own does not finish on confirm; it waits for the storage permission
        // answer.
        QianmingActivity pad = Robolectric.buildActivity(QianmingActivity.class).setup().get();
        sign(pad);
        pad.findViewById(R.id.btn_sure).performClick();
        assertFalse(pad.isFinishing());
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app()).grantPermissions(storage);
        // Request code 300 with both permissions granted lets the pad save the signature. It then
        // sets result 8858 and returns a "path" to a non-empty file.
        pad.onRequestPermissionsResult(300, storage, new int[]{0, 0});
        assertEquals(8858, shadowOf(pad).getResultCode());
        assertTrue(new File(shadowOf(pad).getResultIntent().getStringExtra("path")).length() > 0);
        // A second pad covers the empty case. Clearing after a stroke leaves nothing, so confirm
        // only shows the nothing-entered toast.
        QianmingActivity empty = Robolectric.buildActivity(QianmingActivity.class).setup().get();
        sign(empty);
        empty.findViewById(R.id.btn_clear).performClick();
        empty.findViewById(R.id.btn_sure).performClick();
        assertEquals("没有输入任何内容", ShadowToast.getTextOfLatestToast());
    }
}
