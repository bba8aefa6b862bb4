/*
 * Tests the company verification flow. It covers the form reached from the verification centre,
 * its step-by-step checks, the letter template viewer, and re-editing or renewing a company that
 * is already verified. Uploads go through allowUploads and pick from ProfileTestBase. Results are
 * read back both from the next started screen and from the attestations rows in the server store.
 * A successful submit finishes the screen and opens the payment screen with the category and
 * amount filled in.
 */
package com.lin.streetdance.profile;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.activity.five.FkActivity;
import com.lin.streetdance.activity.five.QyrzActivity;
import com.lin.streetdance.activity.five.QyrzEditActivity;
import com.lin.streetdance.activity.five.RzzxActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompanyVerificationTest extends ProfileTestBase {

    /**
     * Inputs in the order the form checks them: legal person name, company name and contact phone.
     */
    static final int[] FIELDS = {R.id.edit_1, R.id.edit_2, R.id.edit_3};

    /**
     * Reads a TextView's current text as a String; the id must name a TextView on that activity.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void companyFormIsUploadedSubmittedAndOpensThePayment() throws Exception {
        signIn("13800000006");
        // Registers an upload token before any pick, so the picked pictures are uploaded and
        // stored under /files/ paths.
        allowUploads();
        RzzxActivity centre = Robolectric.buildActivity(RzzxActivity.class).setup().get();
        centre.findViewById(R.id.relativelayout_2).performClick();
        QyrzActivity a = next(centre, QyrzActivity.class);
        String[] values = {"钱七", "七号舞社", "13900000007"};
        for (int i = 0; i < 3; i++) ((EditText) a.findViewById(FIELDS[i])).setText(values[i]);
        // One tap on the agreement row turns the agreement on. Without it the submit stops at the
        // agreement toast, as the next test shows.
        a.findViewById(R.id.relativelayout_qyrz).performClick();
        // Three pictures are picked. The check test below only reaches the licence and letter
        // checks.
        pick(a.findViewById(R.id.image_zdbjb));
        pick(a.findViewById(R.id.image_zdbjb1));
        pick(a.findViewById(R.id.image_zdbjb2));
        a.findViewById(R.id.button_create).performClick();
        waitUntil(a::isFinishing);
        FkActivity pay = next(a, FkActivity.class);
        assertEquals("企业认证", text(pay, R.id.textview_rzlb));
        // The company verification fee is shown as 100.00.
        assertEquals("100.00", text(pay, R.id.textview_money));
        JsonObject row = server.store().find("attestations", "user_id", "6");
        assertEquals("七号舞社", row.get("com_name").getAsString());
        assertTrue(row.get("business_letter").getAsString().startsWith("/files/"));
        assertTrue(row.get("company_pic").getAsString().startsWith("/files/"));
    }

    @Test
    public void companyFormChecksInOrder() throws Exception {
        signIn("13800000006");
        QyrzActivity a = Robolectric.buildActivity(QyrzActivity.class).setup().get();
        String[] toasts = {"请输入法人姓名", "请输入企业名称", "请输入联系电话"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.button_create).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(FIELDS[i])).setText("x");
        }
        // Two taps on the agreement row leave it off, so the submit must still refuse with the
        // agreement toast. A third tap then turns it on.
        a.findViewById(R.id.relativelayout_qyrz).performClick();
        a.findViewById(R.id.relativelayout_qyrz).performClick();
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请同意企业认证协议", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.relativelayout_qyrz).performClick();
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // Only the licence is picked, so the next submit must stop at the business letter.
        pick(a.findViewById(R.id.image_zdbjb));
        a.findViewById(R.id.button_create).performClick();
        assertEquals("请上传企业公函", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.textview_qyrzxy).performClick();
        // The agreement text opens the web screen at the server's comauthen page.
        assertEquals(server.url() + "/index/index/comauthen", next(a, ShouYeWebActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void letterTemplateIsShownAndSavedAfterALongPress() {
        signIn("13800000006");
        QyrzActivity a = Robolectric.buildActivity(QyrzActivity.class).setup().get();
        a.findViewById(R.id.textview_look).performClick();
        // The template dialog loads its image after opening, so the test waits for image1 before
        // the long press.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.image1) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.relativelayout_1).performClick();
        waitUntil(() -> !sheet.isShowing());
        // Saving the template shows its own success toast, not the download toast used for career
        // pictures.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passedCompanyIsReEditedWithANewLicence() throws Exception {
        signIn("13800000003");
        allowUploads();
        QyrzEditActivity a = Robolectric.buildActivity(QyrzEditActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.edit_2).length() > 0);
        // The current licence path is kept so that the wait below can tell when a new upload has
        // replaced it in the screen's business_license field.
        String old = server.store().find("attestations", "user_id", "3").get("business_license").getAsString();
        a.findViewById(R.id.textview_cxbj).performClick();
        // Re-editing must first be confirmed in a dialog, whose button_1 enables editing.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_1).performClick();
        pick(a.findViewById(R.id.image_zdbjb));
        waitUntil(() -> !((String) field(a, "business_license")).endsWith(old));
        a.findViewById(R.id.button_create).performClick();
        waitUntil(a::isFinishing);
        JsonObject row = server.store().find("attestations", "user_id", "3");
        // The edit does not overwrite the passed row. Its status becomes "5" and the new licence
        // is kept under pending_edit.
        assertEquals("5", row.get("status").getAsString());
        assertTrue(row.getAsJsonObject("pending_edit").get("business_license").getAsString().startsWith("/files/"));
    }

    @Test
    public void companyRenewalOpensThePayment() {
        signIn("13800000003");
        QyrzEditActivity a = Robolectric.buildActivity(QyrzEditActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.edit_2).length() > 0);
        // ll_xf is the renewal entry: it finishes the screen and opens payment under the company
        // renewal category.
        a.findViewById(R.id.ll_xf).performClick();
        waitUntil(a::isFinishing);
        assertEquals("企业续费", text(next(a, FkActivity.class), R.id.textview_rzlb));
    }
}
