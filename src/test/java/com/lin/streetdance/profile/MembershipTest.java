/*
 * Tests membership payment through the payment screen. On the WeChat path an unpaid order is
 * created, and the test marks it paid in the server store. The test then delivers a successful
 * PayResp to WXPayEntryActivity. The payment screen returns 8858 to the membership centre, and a
 * fresh centre shows the VIP expiry. The card and Alipay paths start from an order inserted
 * directly, and both must leave it unpaid.
 */
package com.lin.streetdance.profile;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.FkActivity;
import com.lin.streetdance.activity.five.HyzxActivity;
import com.lin.streetdance.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MembershipTest extends JobTestBase {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void weChatPaymentCompletedByTheTestMakesAMember() {
        signIn("13800000002");
        HyzxActivity centre = Robolectric.buildActivity(HyzxActivity.class).setup().get();
        // This account is not yet a member, so the centre shows the not-a-VIP text once it has
        // loaded.
        waitUntil(() -> text(centre, R.id.textview_vipTime).equals("您还不是VIP会员"));
        centre.findViewById(R.id.text_ljjf).performClick();
        // The centre starts the payment screen for a result only after its request returns, so the
        // test waits before reading that request.
        waitUntil(() -> shadowOf(centre).peekNextStartedActivityForResult() != null);
        FkActivity pay = next(centre, FkActivity.class);
        assertEquals("会员开通", text(pay, R.id.textview_rzlb));
        assertEquals("98.00", text(pay, R.id.textview_money));
        pay.findViewById(R.id.button_1).performClick();
        // Once the WeChat request dialog closes, the order exists but its store row is still
        // unpaid. The payment screen stays open, waiting for the callback.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        JsonObject order = server.store().find("orders", "user_id", "2");
        assertEquals("0", order.get("pay_status").getAsString());
        assertFalse(pay.isFinishing());

        // The order is marked paid in the store before the success response is delivered to the
        // WeChat entry screen.
        server.store().markPaid(order.get("id").getAsString());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        assertEquals("支付操作完成", ShadowToast.getTextOfLatestToast());
        // The payment screen answers its caller with result code 8858. The test forwards that code
        // to the centre by hand, after which the centre finishes.
        assertEquals(8858, shadowOf(pay).getResultCode());
        shadowOf(centre).receiveResult(shadowOf(centre).getNextStartedActivityForResult().intent, 8858, null);
        assertEquals(true, centre.isFinishing());
        HyzxActivity again = Robolectric.buildActivity(HyzxActivity.class).setup().get();
        // A new centre must show an expiry line starting with VIP会员至 now that the membership is
        // stored.
        waitUntil(() -> text(again, R.id.textview_vipTime).startsWith("VIP会员至"));
    }

    @Test
    public void cardAndAlipayLeaveTheOrderUnpaid() {
        signIn("13800000002");
        JsonObject order = new JsonObject();
        order.addProperty("user_id", "2");
        order.addProperty("kind", "member");
        order.addProperty("amount", "98.00");
        order.addProperty("pay_status", "0");
        // insert returns the stored row with its assigned id, which the payment screen receives as
        // order_id.
        String id = server.store().insert("orders", order).get("id").getAsString();
        android.content.Intent i = new android.content.Intent(app(), FkActivity.class).putExtra("order_id", id);
        FkActivity pay = Robolectric.buildActivity(FkActivity.class, i).setup().get();
        // relativelayout_zf3 selects the recharge card, which needs a card number before any
        // request is sent.
        pay.findViewById(R.id.relativelayout_zf3).performClick();
        pay.findViewById(R.id.button_1).performClick();
        assertEquals("请输入充值卡卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.edit_1)).setText("CARD-1");
        pay.findViewById(R.id.button_1).performClick();
        // An unknown card number is refused and reported in a toast; the wait covers the round
        // trip.
        waitUntil(() -> "充值卡无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing relativelayout_zf2 and submitting finishes the payment screen, and the order
        // must still have pay_status "0".
        pay.findViewById(R.id.relativelayout_zf2).performClick();
        pay.findViewById(R.id.button_1).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("0", server.store().get("orders", id).get("pay_status").getAsString());
    }
}
