/*
 * Covers the signed-in user's warband list and invitations, and supplies two helpers the other
 * warband tests use to reach RecyclerView rows. row waits until the list has laid out the wanted
 * child. boundTexts builds and binds a new view holder for a position that may never be laid out.
 * The tests accept or refuse an invitation from recyclerview2 and open the manager's own warband
 * from recyclerview.
 */
package com.lin.streetdance.warband;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GlzdActivity;
import com.lin.streetdance.activity.five.WdzdActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyWarbandsTest extends JobTestBase {

    static View row(RecyclerView list, int i) {
        // i indexes laid-out children, not adapter positions, so for a row never laid out the wait
        // is never satisfied; boundTexts covers those.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /** The texts of row i as the list's adapter binds it, laid out or not. */
    static List<String> boundTexts(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created with the position's own view type, so an adapter with several
        // layouts binds the matching one; the holder is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        // bindViewHolder goes through the adapter's public binding path rather than calling
        // onBindViewHolder directly.
        adapter.bindViewHolder(holder, i);
        return texts(holder.itemView);
    }

    @Test
    public void acceptingAnInvitationJoinsTheWarband() {
        signIn("13800000005");
        WdzdActivity a = Robolectric.buildActivity(WdzdActivity.class).setup().get();
        View invite = row(a.findViewById(R.id.recyclerview2), 0);
        assertTrue(texts(invite).contains("风暴Crew"));
        // button_2 accepts the invitation, and the stored membership for warband 2 and user 5
        // confirms it.
        invite.findViewById(R.id.button_2).performClick();
        waitUntil(a::isFinishing);
        assertEquals("已加入战队", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().find("warband_members", "warband_id", "2", "user_id", "5"));
    }

    @Test
    public void refusingAnInvitationLeavesNoWarband() {
        signIn("13800000005");
        WdzdActivity a = Robolectric.buildActivity(WdzdActivity.class).setup().get();
        row(a.findViewById(R.id.recyclerview2), 0).findViewById(R.id.button_1).performClick();
        waitUntil(a::isFinishing);
        assertEquals("已拒绝邀请", ShadowToast.getTextOfLatestToast());
        // Refusing keeps invite 1 but sets its status to 2, and no membership is created for user
        // 5.
        assertEquals("2", server.store().get("warband_invites", "1").get("status").getAsString());
        assertEquals(null, server.store().find("warband_members", "user_id", "5"));
    }

    @Test
    public void managerOpensHisWarbandToManageOrView() {
        signIn("13800000001");
        WdzdActivity a = Robolectric.buildActivity(WdzdActivity.class).setup().get();
        View mine = row(a.findViewById(R.id.recyclerview), 0);
        assertTrue(texts(mine).contains("烈焰街舞团"));
        // The management screen is only checked through its started intent, not built; the
        // row-body click then opens ZdMainActivity with the same warband id.
        mine.findViewById(R.id.button_glzd).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GlzdActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("warband_id"));
        mine.findViewById(R.id.relativelayout_1).performClick();
        assertEquals("1", next(a, ZdMainActivity.class).getIntent().getStringExtra("warband_id"));
    }
}
