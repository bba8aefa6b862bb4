/*
 * Tests the article detail screen, opened with an article id. open waits until the article's title
 * appears anywhere in the window. Helpers read text views, reach the comment ExpandableListView's
 * adapter and group views, and type and send a comment. One test follows like, collect and share
 * actions into the fake server's votes and collects tables. The other walks the comment panel
 * through more replies, a comment like, an empty-input toast, an emoticon insert and delete, a new
 * comment, a reply, and a tap that changes which comment is listed first.
 */
package com.lin.streetdance.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NewsDetailTest extends JobTestBase {
    private NewsDetailActivity activity;

    private void open(String id) {
        activity = Robolectric.buildActivity(NewsDetailActivity.class, new Intent(app(), NewsDetailActivity.class)
                .putExtra("id", id)).setup().get();
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("2024城市街舞大赛圆满落幕"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ExpandableListAdapter comments() {
        return ((ExpandableListView) activity.findViewById(R.id.edpandahblelistview1)).getExpandableListAdapter();
    }

    private View group(int i) {
        // Passing a null convertView makes the adapter inflate a fresh group view with its
        // listeners bound, even when the list has not laid that group out.
        return comments().getGroupView(i, true, null, activity.findViewById(R.id.edpandahblelistview1));
    }

    private void send(String body) {
        ((EditText) activity.findViewById(R.id.edit_body2)).setText(body);
        activity.findViewById(R.id.button_hf2).performClick();
    }

    @Test
    public void articleShowsCountsAndTheUserLikesCollectsAndShares() throws Exception {
        signIn("13800000003");
        open("1");
        assertEquals("1", text(R.id.textview_wz_1));
        assertEquals("3", text(R.id.textview_pl));

        activity.findViewById(R.id.line_dz).performClick();
        // The like count only goes from 1 to 2 after the server answers, so the test waits before
        // checking for the stored vote with status 1.
        waitUntil(() -> "2".equals(text(R.id.textview_wz_1)));
        assertNotNull(server.store().find("votes", "user_id", "3", "kind", "info", "target_id", "1", "status", "1"));
        activity.findViewById(R.id.line_sc).performClick();
        waitUntil(() -> server.store().find("collects", "user_id", "3", "target_id", "1") != null);

        // shareUrl is private, so reflection reads it; its tail must carry the information type
        // and the article id.
        java.lang.reflect.Field url = NewsDetailActivity.class.getDeclaredField("shareUrl");
        url.setAccessible(true);
        assertTrue(((String) url.get(activity)).endsWith("type=information&id=1"));
        activity.findViewById(R.id.line_share).performClick();
        // Choosing a share target in the share dialog should close that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.line_wxhy).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentPanelPostsCommentsRepliesLikesAndMoreReplies() {
        signIn("13800000003");
        // Three replies are stored under comment 1. Group 1 then shows 2 children at first and 4
        // after its more link is tapped.
        for (int i = 0; i < 3; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("kind", "info");
            r.addProperty("target_id", "1");
            r.addProperty("comment_id", "1");
            r.addProperty("back_comment_id", "1");
            r.addProperty("user_id", "5");
            r.addProperty("content", "回复" + i);
            r.addProperty("created_at", "2025-10-05 1" + i + ":00:00");
            server.store().insert("comments", r);
        }
        open("1");
        activity.findViewById(R.id.line_pl).performClick();
        waitUntil(() -> comments() != null && comments().getGroupCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pl_include).getVisibility());
        assertEquals(2, comments().getChildrenCount(1));

        // Child 1 of group 1, inflated fresh with null views, carries the more link.
        comments().getChildView(1, 1, true, null, null).findViewById(R.id.textview_more).performClick();
        waitUntil(() -> comments().getChildrenCount(1) == 4);

        group(1).findViewById(R.id.line_11).performClick();
        waitUntil(() -> server.store().find("votes", "user_id", "3", "kind", "comment", "target_id", "1") != null);

        activity.findViewById(R.id.relativelayout_edit2).performClick();
        // A body of only spaces is refused with a toast, so the text is trimmed before the empty
        // check.
        send("  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        EditText edit = activity.findViewById(R.id.edit_body2);
        edit.setText("好看");
        activity.findViewById(R.id.image_bq2).performClick();
        waitUntil(() -> activity.findViewById(R.id.gridview_bq) != null);
        ((GridView) activity.findViewById(R.id.gridview_bq)).performItemClick(null, 1, 1);
        // Picking emoticon position 1 appends its tag to the typed text. The stored comment
        // checked below is exactly the typed word, so a single delete tap removes the whole tag.
        assertEquals("好看[jx]a2[/jx]", edit.getText().toString());
        activity.findViewById(R.id.textview_delete).performClick();
        activity.findViewById(R.id.button_hf2).performClick();
        waitUntil(() -> comments().getGroupCount() == 3);
        assertTrue(texts(group(0)).contains("好看"));
        // The comment count goes from 3 to 7: the three replies stored above plus the new comment.
        assertEquals("7", text(R.id.textview_pl));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Replying from a group's comment button sets the input hint to that comment's author. The
        // reply is stored with comment_id 3, while the top-level comment checked next keeps
        // comment_id 0.
        group(1).findViewById(R.id.line_pl).performClick();
        assertEquals("回复 小白:", ((EditText) activity.findViewById(R.id.edit_body2)).getHint().toString());
        send("同意");
        waitUntil(() -> comments().getChildrenCount(1) == 1);
        assertNotNull(server.store().find("comments", "content", "同意", "comment_id", "3", "user_id", "3"));
        assertFalse(server.store().where("comments", "content", "好看", "comment_id", "0").isEmpty());

        activity.findViewById(R.id.textview_qh1).performClick();
        waitUntil(() -> texts(group(0)).contains("太精彩了！"));
    }
}
