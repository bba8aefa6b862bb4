/*
 * Tests the search screen, which opens with a non-empty list and has one tab per result kind.
 * Helpers select tabs, bind rows through HomeTabTest.row, collect one text per row, wait for an
 * exact list of texts, and pick an option from a filter pop-up. Tests search by keyword, sort and
 * filter warbands, and follow users, warbands and competitions, checking the fake server's follow
 * tables. They also check that a guest's follow tap leads to login and page through videos.
 */
package com.lin.streetdance.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.activity.one.SearchActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends JobTestBase {
    private SearchActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waiting for at least one row means the default results have arrived before a test
        // changes tab or query.
        waitUntil(() -> list().getAdapter() != null && list().getAdapter().getItemCount() > 0);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerview);
    }

    private void tab(int i) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(i).select();
    }

    private View row(int i) {
        return HomeTabTest.row(list(), i);
    }

    private List<String> rows(int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private void waitRows(int textId, String... texts) {
        try {
            // Unlike rows in RankingTest, rows here reads the adapter without a null check, so the
            // condition checks the adapter first.
            waitUntil(() -> list().getAdapter() != null && rows(textId).equals(Arrays.asList(texts)));
        } catch (AssertionError e) {
            throw new AssertionError("rows " + rows(textId));
        }
    }

    /** Picks a row of the filter pop-up opened by the given bar item. */
    private void pick(int opener, int choice) {
        activity.findViewById(opener).performClick();
        // The pop-up is reached as the latest PopupWindow the application showed, which is the one
        // the opener click just opened.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchAllThenNewsTabOpensTheArticle() {
        open();
        EditText box = activity.findViewById(R.id.edit_search);
        box.setText("春季");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> list().getAdapter().getItemCount() == 2 && rows(R.id.textview_title).get(0).equals("春季公开赛报名开启"));
        // Tapping the news block of a mixed result switches to the news tab instead of opening an
        // article. That tab lists only the matching article, whose row opens article 3.
        row(0).findViewById(R.id.relativelayout_zx1).performClick();
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        waitRows(R.id.textview_title, "春季公开赛报名开启");
        row(0).findViewById(R.id.zx_main).performClick();
        Intent news = started();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("3", news.getStringExtra("id"));
    }

    @Test
    public void warbandsTabSortsFollowsAndOpensTheWarbandPage() {
        signIn("13800000003");
        open();
        tab(2);
        waitUntil(() -> list().getAdapter().getItemCount() == 2);
        // The option under line3 in the line1 pop-up reorders the two warbands so warband 2 comes
        // first.
        pick(R.id.line1, R.id.line3);
        waitRows(R.id.textview1, "风暴Crew", "烈焰街舞团");
        row(0).findViewById(R.id.relativelayout_1).performClick();
        // Following warband 2 shows a success toast and reveals relativelayout_2 in its row. The
        // row's fan count reads 2, and a warband_follows record is added for user 3.
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.relativelayout_2).getVisibility());
        assertEquals("战队成员：1/20     2粉丝", ((TextView) row(0).findViewById(R.id.textview2)).getText().toString());
        assertNotNull(server.store().find("warband_follows", "user_id", "3", "warband_id", "2"));
        row(0).findViewById(R.id.line1Main).performClick();
        Intent warband = started();
        assertEquals(ZdMainActivity.class.getName(), warband.getComponent().getClassName());
        assertEquals("2", warband.getStringExtra("warband_id"));

        // After warband 1's is_apply is set to 0, the line1 option of the line2 pop-up lists
        // warband 1 alone, so this filter depends on is_apply.
        server.store().get("warbands", "1").addProperty("is_apply", "0");
        pick(R.id.line2, R.id.line1);
        waitRows(R.id.textview1, "烈焰街舞团");
    }

    @Test
    public void usersAndCompetitionsFollowButtonsChangeTheStore() {
        signIn("13800000003");
        open();
        tab(3);
        waitUntil(() -> rows(R.id.textview1).contains("林小舞"));
        // Finding the row by its name keeps the click on that user whatever order the tab lists
        // users in.
        row(rows(R.id.textview1).indexOf("林小舞")).findViewById(R.id.relativelayout_1).performClick();
        waitUntil(() -> server.store().find("follows", "user_id", "3", "follow_user_id", "1") != null);
        tab(5);
        // Both competitions start unfollowed. Following row 1 changes only that row's button and
        // leaves exactly one competition_follows record for user 3.
        waitRows(R.id.button1, "+ 关注", "+ 关注");
        row(1).findViewById(R.id.button1).performClick();
        waitRows(R.id.button1, "+ 关注", "已关注");
        assertEquals(1, server.store().where("competition_follows", "user_id", "3").size());
    }

    @Test
    public void guestFollowIsSentToLogin() {
        open();
        tab(2);
        waitUntil(() -> list().getAdapter().getItemCount() == 2);
        // Without a sign-in, the follow tap shows a toast and starts the login screen.
        row(0).findViewById(R.id.relativelayout_1).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
    @Test
    public void videosTabPagesAndOpensTheVideo() {
        // Eight copies of video 1 are stored. The tab then shows 10 rows, one load-more brings it
        // to 12, and a second load-more finds none.
        for (int i = 0; i < 8; i++) {
            JsonObject v = server.store().get("videos", "1").deepCopy();
            v.remove("id");
            v.addProperty("created_at", "2020-01-0" + (i + 1) + " 10:00:00");
            server.store().insert("videos", v);
        }
        open();
        tab(4);
        waitUntil(() -> list().getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitUntil(() -> list().getAdapter().getItemCount() == 12);
        // After the empty load-more and 500 ms of advanced time, autoLoadMore returns false
        // because loading is marked finished.
        refresh.autoLoadMore();
        advance(500);
        assertFalse(refresh.autoLoadMore());
        row(0).findViewById(R.id.zx_main).performClick();
        Intent video = started();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1", video.getStringExtra("id"));
    }
}
