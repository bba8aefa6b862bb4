/*
 * Exercises the chat tab of room "1", which is page 2 of the live room and shows Live3Fragment. It
 * covers history loading, sending through the room's input dialog, receiving over the Tencent IM
 * SDK, the login gate and paging by pull. Tests poll the list through rows(). With the seed data,
 * room "1" starts with three messages, so each new message moves the count on by one from there.
 */
package com.lin.streetdance.live;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.fragment.live.Live3Fragment;
import com.lin.streetdance.tool.LinDanmakuView;
import com.lin.streetdance.view.biaoqing.ExpressionTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatTest extends LiveTestBase {

    View chatTab(LiveMainActivity room) {
        return tab(room, 2, Live3Fragment.class);
    }

    /**
     * Counts adapter items, not laid-out views, so rows that have not been drawn still count.
     */
    static int rows(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void memberSendsInColourAndReceivesOthers() {
        signIn("13800000001");
        LiveMainActivity room = open("1");
        View tab = chatTab(room);
        // Waits for the three seeded messages and for the send bar rl_fasong to be visible, since
        // the tab still loads after the room opens.
        waitUntil(() -> rows(tab) == 3 && tab.findViewById(R.id.rl_fasong).getVisibility() == View.VISIBLE);
        // The colour choice iv_select1 lives in the room's own view rather than in the tab, so it
        // is waited for separately.
        waitUntil(() -> room.findViewById(R.id.iv_select1).isEnabled());
        tab.findViewById(R.id.rl_fasong).performClick();
        waitUntil(() -> room.findViewById(R.id.ll_dialog).getVisibility() == View.VISIBLE);

        room.findViewById(R.id.iv_select1).performClick();
        ExpressionTextView input = room.findViewById(R.id.et_body);
        input.setText("好样的");
        room.findViewById(R.id.iv_bq).performClick();
        waitUntil(() -> room.findViewById(R.id.gridview_bq) != null);
        ((GridView) room.findViewById(R.id.gridview_bq)).performItemClick(null, 0, 0);
        String text = input.getText().toString();
        assertTrue(text.startsWith("好样的[jx]"));
        // Sends through the keyboard's send action. The new message becomes adapter position 3,
        // after the three seeded rows.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> rows(tab) == 4);
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        TextView body = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_body);
        assertEquals(text, body.getText().toString());
        // The member's message is drawn in the colour that the iv_select1 tap picked.
        assertEquals(Color.parseColor("#c7a47e"), body.getCurrentTextColor());

        // A second IM session as user_2 joins the room's group and posts raw JSON in the shape the
        // app reads: messageBody, messageColor, messageCategory and messageSendName. The null
        // callbacks mean the test never waits on the SDK's replies.
        V2TIMManager.getInstance().login("user_2", "sig", null);
        V2TIMManager.getInstance().joinGroup("group_live_1", "", null);
        V2TIMManager.getInstance().sendGroupTextMessage("{\"messageBody\":\"冲\",\"messageColor\":\"#000000\",\"messageCategory\":\"0\",\"messageSendName\":\"陈跳跳\"}",
                "group_live_1", V2TIMMessage.V2TIM_PRIORITY_NORMAL, null);
        waitUntil(() -> rows(tab) == 5);
        // Moves the clock on 2000 ms so that danmakus enter the view. Two are expected on screen,
        // matching the two messages sent in this test.
        advance(2000);
        assertEquals(2, ((LinDanmakuView) ReflectionHelpers.getField(room, "mDanmakuView")).getCurrentVisibleDanmakus().size());
    }

    @Test
    public void aMessageWithoutAColourStillShows() {
        // A stored row with an empty messageColor and msg_seq "4" follows the three seeded
        // messages, so it lands at position 3.
        JsonObject row = new JsonObject();
        row.addProperty("live_id", "1");
        row.addProperty("msg_seq", "4");
        row.addProperty("msg_content", "{\"messageBody\":\"无色\",\"messageColor\":\"\",\"messageCategory\":\"0\",\"messageSendName\":\"小白\"}");
        server.store().insert("live_messages", row);
        LiveMainActivity room = open("1");
        View tab = chatTab(room);
        waitUntil(() -> rows(tab) == 4);
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        // A holder exists only after layout, so it is waited for apart from the adapter count.
        waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("无色", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_body)).getText().toString());
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        LiveMainActivity room = open("1");
        View tab = chatTab(room);
        waitUntil(() -> tab.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.rl_fasong).performClick();
        next(room, LoginActivity.class);
    }

    @Test
    public void pullLoadsOlderMessagesUntilNoneAreLeft() {
        // Twenty extra rows, msg_seq 10 to 29, bring room "1" to 23 messages. The first load shows
        // 20, the first pull adds the remaining 3, and the second pull finds none and shows a
        // toast.
        for (int i = 10; i < 30; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("live_id", "1");
            row.addProperty("msg_seq", String.valueOf(i));
            row.addProperty("msg_content", "{\"messageBody\":\"m" + i + "\",\"messageColor\":\"#000000\",\"messageCategory\":\"0\",\"messageSendName\":\"小白\"}");
            server.store().insert("live_messages", row);
        }
        LiveMainActivity room = open("1");
        View tab = chatTab(room);
        waitUntil(() -> rows(tab) == 20);
        SmartRefreshLayout pull = tab.findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        waitUntil(() -> rows(tab) == 23);
        pull.autoRefresh();
        waitUntil(() -> "哥, 这回真没了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
