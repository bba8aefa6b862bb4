/*
 * Walks the public warband pages: the official page with its season data, video and member tabs,
 * and the home page with follow, share and join. Page content sits in fragments, so page finds a
 * fragment's view by class once made. picker finds a NumberPicker inside a dialog's view tree, and
 * field reads a private string from an activity by reflection. Results are checked against the
 * stub store and the visible texts.
 */
package com.lin.streetdance.warband;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.activity.five.ZdzyActivity;
import com.lin.streetdance.fragment.child.Wdzy1Fragment;
import com.lin.streetdance.fragment.child.Wdzy2Fragment;
import com.lin.streetdance.fragment.child.Wdzy3Fragment;
import com.lin.streetdance.fragment.child.Zdzy1Fragment;
import com.lin.streetdance.fragment.child.Zdzy2Fragment;
import com.lin.streetdance.fragment.child.Zdzy3Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WarbandPagesTest extends JobTestBase {

    /** The view of the activity's page fragment of that class, once it is made. */
    static View page(FragmentActivity a, Class<? extends Fragment> type) {
        // A one-element array lets the lambda hand back its result; if several fragments match,
        // the last one in the list wins.
        View[] found = new View[1];
        waitUntil(() -> {
            // getView stays null until the fragment's view exists, so the wait polls until one is
            // made.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f.getView();
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search that returns the first NumberPicker found, or null when the tree has
     * none.
     */
    static NumberPicker picker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = picker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    @Test
    public void officialPageWithSeasonsVideosAndMembers() {
        signIn("13800000005");
        // Nine copies of video 3 are stored without an id, so each is stored as a new record.
        // Three videos from the seed make up the twelve that the paging check below expects.
        for (int i = 0; i < 9; i++) {
            com.google.gson.JsonObject video = server.store().get("videos", "3").deepCopy();
            video.remove("id");
            server.store().insert("videos", video);
        }
        ZdMainActivity a = Robolectric.buildActivity(ZdMainActivity.class, new Intent().putExtra("warband_id", "1")).setup().get();
        waitUntil(() -> ((TextView) a.findViewById(R.id.textview2)).length() > 0);
        assertEquals("烈焰", ((TextView) a.findViewById(R.id.textview1)).getText().toString());
        View data = page(a, Zdzy1Fragment.class);
        TextView season = data.findViewById(R.id.textview_sj);
        waitUntil(() -> season.length() > 0);
        // The season shown first is 2024. Setting the picker to value 1 and confirming switches to
        // 2023, whose list holds 88.
        assertEquals("2024", season.getText().toString());
        assertEquals("3", ((TextView) data.findViewById(R.id.textview_pm1)).getText().toString());
        assertTrue(texts(data.findViewById(R.id.recyclerview)).contains("95"));
        data.findViewById(R.id.relativelayout_select_sj).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        picker(d.getWindow().getDecorView()).setValue(1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> texts(data.findViewById(R.id.recyclerview)).contains("88"));
        assertEquals("2023", season.getText().toString());

        // The video tab is waited for by a member name before its rows are counted.
        waitUntil(() -> texts(page(a, Zdzy2Fragment.class)).contains("林小舞"));
        // Twelve videos, ten a page: the load-more brings the last two, none of the first ten again.
        View videos = page(a, Zdzy2Fragment.class);
        RecyclerView grid = videos.findViewById(R.id.recyclerview);
        waitUntil(() -> grid.getAdapter().getItemCount() == 10);
        // autoLoadMore returns true only when it actually starts loading more, so the assertion
        // shows a further page was requested.
        assertTrue(((SmartRefreshLayout) videos.findViewById(R.id.refreshLayout)).autoLoadMore());
        waitUntil(() -> grid.getAdapter().getItemCount() >= 12);
        assertEquals(12, grid.getAdapter().getItemCount());
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Zdzy3Fragment is looked up only after the pager moves to the third page.
        View members = page(a, Zdzy3Fragment.class);
        ListView ranked = members.findViewById(R.id.listview1);
        waitUntil(() -> ranked.getAdapter() != null && ranked.getAdapter().getCount() == 2);
        // ListView rows are built through getView with no recycled view, so layout does not
        // matter.
        assertTrue(texts(ranked.getAdapter().getView(0, null, ranked)).contains("林小舞"));
        assertTrue(texts(ranked.getAdapter().getView(1, null, ranked)).contains("阿杰"));
    }

    /**
     * Only fields declared on the object's own class are found. A missing field becomes an
     * AssertionError, and a non-String value throws ClassCastException.
     */
    static String field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homePageFollowsUnfollowsSharesAndShowsDetails() {
        signIn("13800000005");
        ZdMainActivity official = Robolectric.buildActivity(ZdMainActivity.class, new Intent().putExtra("warband_id", "1")).setup().get();
        official.findViewById(R.id.textview5).performClick();
        // textview5 on the official page opens ZdzyActivity for the same warband.
        ZdzyActivity a = next(official, ZdzyActivity.class);
        TextView follow = a.findViewById(R.id.button_gz_type);
        waitUntil(() -> "+ 关注".equals(follow.getText().toString()));
        View news = page(a, Wdzy1Fragment.class), videos = page(a, Wdzy2Fragment.class);
        waitUntil(() -> texts(news).contains("Breaking入门：六步的练习方法") && texts(videos).contains("林小舞"));
        assertEquals("烈焰街舞团", ((TextView) a.findViewById(R.id.textview3)).getText().toString());
        assertEquals("加入战队", ((TextView) a.findViewById(R.id.button_jrzd)).getText().toString());
        follow.performClick();
        waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        // Following stores one record for user 5 and warband 1. The unfollow check counts all of
        // user 5's follows, so none may remain for any warband.
        assertEquals(1, server.store().where("warband_follows", "user_id", "5", "warband_id", "1").size());
        follow.performClick();
        waitUntil(() -> "+ 关注".equals(follow.getText().toString()));
        assertEquals(0, server.store().where("warband_follows", "user_id", "5").size());

        // shareUrl is filled after setup, and it must end with the type and id query for warband
        // 1.
        waitUntil(() -> !field(a, "shareUrl").isEmpty());
        assertTrue(field(a, "shareUrl").endsWith("type=warband&id=1"));
        a.findViewById(R.id.image_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        View details = page(a, Wdzy3Fragment.class);
        waitUntil(() -> texts(details).contains("林小舞"));
    }

    @Test
    public void joinRequestIsSentOnceAndRefusedAfter() {
        signIn("13800000005");
        ZdzyActivity a = Robolectric.buildActivity(ZdzyActivity.class, new Intent().putExtra("warband_id", "1")).setup().get();
        TextView join = a.findViewById(R.id.button_jrzd);
        waitUntil(() -> join.length() > 0);
        join.performClick();
        // The first tap meets an existing application for user 5 and is only answered with a
        // toast. Once that record is removed, the second tap stores a new one with join_status 0,
        // so exactly one remains.
        waitUntil(() -> "您已提交申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        server.store().remove("warband_applies", "user_id", "5");
        join.performClick();
        waitUntil(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().where("warband_applies", "user_id", "5", "join_status", "0").size());
    }
}
