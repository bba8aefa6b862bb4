/*
 * Tests the comments tab of the video page as a signed-in user: posting a comment, replying
 * through the second-level panel, liking replies, and liking and reporting a comment. Each step
 * checks both the tab's adapters and the rows stored by the test server. comments() locates the
 * tab by its fragment type. groupOf() turns a comment id into a group position, because a newly
 * posted comment takes position 0 and shifts the others down. After each test the video page is
 * destroyed through VideoDetailsTest's teardown.
 */
package com.lin.streetdance.video;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.JbActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.bean.VideoChild2FragmentBean;
import com.lin.streetdance.fragment.child.VideoChild2Fragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCommentsTest extends JobTestBase {

    @After
    public void leavePage() {
        new VideoDetailsTest().leavePage();
    }

    static View comments(VideoDetailsActivity page) {
        // Searches the fragments by type because the tab's position among the page's fragments is
        // not fixed here.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoChild2Fragment) return f.getView();
        }
        // Throws instead of returning null, so a missing tab fails at the lookup rather than as a
        // later NullPointerException.
        throw new AssertionError("no comments tab");
    }

    static int groupOf(ExpandableListAdapter a, String id) {
        for (int i = 0; i < a.getGroupCount(); i++) {
            // Linear scan over the groups, each cast to VideoChild2FragmentBean. Returns -1 when
            // no group has the id.
            if (id.equals(((VideoChild2FragmentBean) a.getGroup(i)).getId())) return i;
        }
        return -1;
    }

    @Test
    public void commentAtPlayTimeAndReplyFromThePanel() {
        signIn("13800000001");
        VideoDetailsActivity page = VideoDetailsTest.open("1");
        View tab = comments(page);
        ExpandableListView list = tab.findViewById(R.id.edpandahblelistview1);
        // Video 1 starts with two top-level comments.
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        EditText body = tab.findViewById(R.id.edit_body2);

        tab.findViewById(R.id.textview_dibu).performClick();
        // A body of only spaces must be rejected with a toast and no post.
        body.setText("  ");
        tab.findViewById(R.id.button_hf2).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        body.setText("好看");
        tab.findViewById(R.id.button_hf2).performClick();
        // The new comment becomes the third group, shown at position 0. Its stored row has
        // target_id equal to the video id and a video_time string ending in ".00".
        waitUntil(() -> adapter.getGroupCount() == 3);
        JsonObject mine = server.store().find("comments", "content", "好看");
        assertEquals("1", mine.get("target_id").getAsString());
        assertTrue(mine.get("video_time").getAsString().endsWith(".00"));
        assertTrue(texts(adapter.getGroupView(0, true, null, list)).contains("好看"));

        // Comment "4" is found by id because the new comment moved it down. Clicking line1 in its
        // first child row opens the reply panel, which reports one existing reply.
        int g = groupOf(adapter, "4");
        adapter.getChildView(g, 0, true, null, list).findViewById(R.id.line1).performClick();
        View panel = tab.findViewById(R.id.include_erji);
        waitUntil(() -> texts(panel).contains("相关回复共1条"));
        body.setText("同意");
        tab.findViewById(R.id.button_hf2).performClick();
        // With the panel open, the reply goes under comment 4: its child count becomes 2, the new
        // group 0 keeps none, and the stored reply has comment_id "4".
        waitUntil(() -> adapter.getChildrenCount(g) == 2);
        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals("4", server.store().find("comments", "content", "同意").get("comment_id").getAsString());

        // line_11 in the panel header likes the parent comment, and its count text shows 1.
        panel.findViewById(R.id.line_11).performClick();
        waitUntil(() -> texts(panel.findViewById(R.id.textview_num1)).contains("1"));

        RecyclerView replies = panel.findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder reply = replies.findViewHolderForAdapterPosition(0);
        TextView likes = reply.itemView.findViewById(R.id.textview_num1);
        reply.itemView.findViewById(R.id.line_11).performClick();
        waitUntil(() -> "1".equals(likes.getText().toString()));
        // Rebinding the same holder redraws it from the adapter's data. The count must still read
        // 1, so the like was stored in the item and not only in the view.
        replies.getAdapter().bindViewHolder(reply, 0);
        assertEquals("1", likes.getText().toString());
    }

    @Test
    public void likeAndReportAComment() {
        signIn("13800000001");
        VideoDetailsActivity page = VideoDetailsTest.open("1");
        ExpandableListView list = comments(page).findViewById(R.id.edpandahblelistview1);
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Comment "6" is liked through line_22 of a freshly built group view. The change shows in
        // the bean's stamp_num and in a stored vote of kind "comment" with status "2".
        int g = groupOf(adapter, "6");
        View row = adapter.getGroupView(g, true, null, list);
        row.findViewById(R.id.line_22).performClick();
        waitUntil(() -> "1".equals(((VideoChild2FragmentBean) adapter.getGroup(g)).getStamp_num()));
        assertEquals("2", server.store().find("votes", "kind", "comment", "target_id", "6").get("status").getAsString());
        row.findViewById(R.id.relativelayout_jubao).performClick();
        // The report button opens a dialog, and its line_jubao entry leads to JbActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.line_jubao).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(JbActivity.class.getName(), next.getComponent().getClassName());
    }
}
