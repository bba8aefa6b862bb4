/*
 * Tests the business cooperation screens: the signed-in user's request list, the five-field
 * creation form and the detail screen of a refused request. Each test signs in, drives the screens
 * through clicks and typed text, and reads the outcome from toasts. It then checks the row held by
 * the server store. The form must validate its inputs in FIELDS order and stop at the first empty
 * one.
 */
package com.lin.streetdance.profile;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.CreateSyhzActivity;
import com.lin.streetdance.activity.five.SyhzActivity;
import com.lin.streetdance.activity.five.SyhzDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BusinessTest extends JobTestBase {

    /**
     * Form inputs in the order the form checks them: name, phone, WeChat id, email and cooperation
     * intention. This order matches the values and toast arrays below.
     */
    static final int[] FIELDS = {R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4, R.id.edit_5};

    /**
     * Returns the i-th child view once the list has an adapter and more than i children, so row 0
     * needs at least one laid-out row. It indexes on-screen children, not adapter positions.
     */
    static View row(RecyclerView list, int i) {
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > i);
        return list.getChildAt(i);
    }

    @Test
    public void newRequestIsSavedAndListed() {
        signIn("13800000001");
        ActivityController<SyhzActivity> c = Robolectric.buildActivity(SyhzActivity.class).setup();
        SyhzActivity list = c.get();
        // This user starts with a request whose first row shows the refused status. The
        // refused-request test below opens that same request.
        assertTrue(texts(row(list.findViewById(R.id.recyclerview), 0)).contains("审核失败"));
        list.findViewById(R.id.text_tj).performClick();
        CreateSyhzActivity form = next(list, CreateSyhzActivity.class);
        String[] values = {"王五", "13900000000", "ww", "w@x.cn", "赛事合作"};
        for (int i = 0; i < 5; i++) ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        form.findViewById(R.id.button_create).performClick();
        // The form finishes itself after a successful save; only then are the toast and the store
        // row checked.
        waitUntil(form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("赛事合作", server.store().find("business", "name", "王五").get("intention").getAsString());
        // Cycling the list through pause, stop, restart, start and resume brings it back to the
        // foreground. The new request is then expected as row 0, ahead of the older one.
        c.pause().stop().restart().start().resume();
        assertTrue(texts(row(list.findViewById(R.id.recyclerview), 0)).contains("姓名： 王五"));
    }

    @Test
    public void formChecksEachFieldInOrder() {
        signIn("13800000001");
        CreateSyhzActivity form = Robolectric.buildActivity(CreateSyhzActivity.class).setup().get();
        String[] toasts = {"请输入姓名", "请输入手机号", "请输入微信号", "请输入邮箱", "请输入合作意向"};
        // Each click must raise the toast for field i only. Filling field i with "x" afterwards
        // moves the check on to the next field, and after the loop all five are filled.
        for (int i = 0; i < 5; i++) {
            form.findViewById(R.id.button_create).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) form.findViewById(FIELDS[i])).setText("x");
        }
    }

    @Test
    public void refusedRequestIsShownAndResubmitted() {
        signIn("13800000001");
        SyhzActivity list = Robolectric.buildActivity(SyhzActivity.class).setup().get();
        row(list.findViewById(R.id.recyclerview), 0).findViewById(R.id.relativelayout_1).performClick();
        SyhzDetailActivity detail = next(list, SyhzDetailActivity.class);
        EditText intention = detail.findViewById(R.id.edit_5);
        // The detail screen fills its inputs after it is created, so a non-empty intention field
        // marks the load as done.
        waitUntil(() -> intention.getText().length() > 0);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("合作意向描述不清楚"));
        // For this refused request the submit button is visible, which is what makes resubmission
        // possible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_create).getVisibility());
        intention.setText("青训合作");
        detail.findViewById(R.id.button_create).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("修改成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("青训合作", server.store().get("business", "2").get("intention").getAsString());
        // Resubmitting writes the new intention to row "2" and sets its status to "0".
        assertEquals("0", server.store().get("business", "2").get("status").getAsString());
    }
}
