/*
 * Checks the account list screens, reading their rows straight from the adapters: fans
 * (WdfsActivity), follows of users and warbands (WdgzActivity), favourites (WdscActivity) and
 * watch history (GklsActivity). list finds the recycler of one page and waits for an exact row
 * count. row builds and binds a fresh holder for one position, so rows can be read and clicked
 * without any layout pass. Each click's effect is checked in the toast, the server store or the
 * started intent.
 */
package com.lin.streetdance.account;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GklsActivity;
import com.lin.streetdance.activity.five.GrzyActivity;
import com.lin.streetdance.activity.five.WdfsActivity;
import com.lin.streetdance.activity.five.WdgzActivity;
import com.lin.streetdance.activity.five.WdscActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.fragment.child.Gkls1Fragment;
import com.lin.streetdance.fragment.child.Gkls2Fragment;
import com.lin.streetdance.fragment.child.Wdgz1Fragment;
import com.lin.streetdance.fragment.child.Wdgz2Fragment;
import com.lin.streetdance.fragment.child.Wdsc1Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ListsTest extends AccountBase {

    /** The list of the page of that class, once it shows the given number of rows. */
    private static RecyclerView list(FragmentActivity a, Class<? extends Fragment> page, int rows) {
        // Starts from the decor view, which is used when page is null or no fragment matches. When
        // several fragments match, the last one listed wins.
        View root = a.getWindow().getDecorView();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (page != null && page.isInstance(f)) root = f.getView();
        RecyclerView rv = root.findViewById(R.id.recyclerview);
        // Both a missing adapter and a wrong count keep waiting until waitUntil's 15 s timeout.
        // Too many rows fail as surely as too few.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** Row pos of the list, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        // The holder is never attached to the RecyclerView, so each call gives a freshly bound
        // snapshot of that position. A row must be rebuilt to see a state change.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fansAreFollowedBack() {
        signIn("13800000001");
        WdfsActivity wdfs = Robolectric.buildActivity(WdfsActivity.class).setup().get();
        // null page: the recycler in WdfsActivity's own layout, with three seed fans.
        RecyclerView fans = list(wdfs, null, 3);
        View first = row(fans, 0);
        assertEquals("小白", text(first, R.id.textview1));
        // The first fan, not yet followed back, shows the follow-back button. The third, already
        // followed, shows the followed mark.
        assertEquals(View.VISIBLE, first.findViewById(R.id.relativelayout_hf).getVisibility());
        assertEquals(View.VISIBLE, row(fans, 2).findViewById(R.id.relativelayout_ygz).getVisibility());
        first.findViewById(R.id.relativelayout_hf).performClick();
        toast("关注成功");
        // The follow must exist on the server as user 1 following user 4.
        assertNotNull(server.store().find("follows", "user_id", "1", "follow_user_id", "4"));
        // Rebinds row 0 to see its new state. first still shows the state from before the click.
        assertEquals(View.VISIBLE, row(fans, 0).findViewById(R.id.relativelayout_ygz).getVisibility());
        // The old row view still carries its click listeners, which open fan 4's profile.
        first.findViewById(R.id.relativelayout_1).performClick();
        assertEquals("4", started(wdfs, GrzyActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void followedUsersAndWarbandsAreUnfollowed() {
        signIn("13800000001");
        WdgzActivity wdgz = Robolectric.buildActivity(WdgzActivity.class).setup().get();
        RecyclerView users = list(wdgz, Wdgz1Fragment.class, 1);
        View user = row(users, 0);
        assertEquals("陈跳跳", text(user, R.id.textview1));
        user.findViewById(R.id.relativelayout_1).performClick();
        assertEquals("2", started(wdgz, GrzyActivity.class).getStringExtra("user_id"));
        // Unfollowing drops the row from the adapter and the follow from the server.
        user.findViewById(R.id.button_1).performClick();
        toast("已取消关注");
        assertEquals(0, users.getAdapter().getItemCount());
        assertTrue(server.store().where("follows", "user_id", "1").isEmpty());

        // The second page lists one followed warband, whose name comes from the server's warband
        // "2".
        RecyclerView warbands = list(wdgz, Wdgz2Fragment.class, 1);
        View warband = row(warbands, 0);
        assertEquals(server.store().get("warbands", "2").get("warband_name").getAsString(), text(warband, R.id.textview1));
        warband.findViewById(R.id.relativelayout_1).performClick();
        assertEquals("2", started(wdgz, ZdMainActivity.class).getStringExtra("warband_id"));
        // The latest toast already reads 已取消关注 from the user unfollow. Without the reset, toast()
        // would return before the warband request answers.
        ShadowToast.reset();
        warband.findViewById(R.id.button_1).performClick();
        toast("已取消关注");
        assertEquals(0, warbands.getAdapter().getItemCount());
        assertTrue(server.store().where("warband_follows", "user_id", "1").isEmpty());
    }

    @Test
    public void favouritesAndHistoryOpenTheirItems() {
        signIn("13800000001");
        WdscActivity wdsc = Robolectric.buildActivity(WdscActivity.class).setup().get();
        // The first favourites page has one news row, seed information "1".
        View news = row(list(wdsc, Wdsc1Fragment.class, 1), 0);
        assertEquals(server.store().get("informations", "1").get("title").getAsString(), text(news, R.id.textview1));
        news.findViewById(R.id.relativelayout_main).performClick();
        assertEquals("1", started(wdsc, NewsDetailActivity.class).getStringExtra("id"));

        GklsActivity gkls = Robolectric.buildActivity(GklsActivity.class).setup().get();
        RecyclerView watched = list(gkls, Gkls1Fragment.class, 2);
        View second = row(watched, 1);
        assertEquals(server.store().get("informations", "3").get("title").getAsString(), text(second, R.id.textview1));
        // Row 0 shows the 更早 time label and row 1 hides its own.
        assertEquals("更早", text(row(watched, 0), R.id.textview_time));
        assertEquals(View.GONE, second.findViewById(R.id.textview_time).getVisibility());
        second.findViewById(R.id.relativelayout_1).performClick();
        assertEquals("3", started(gkls, NewsDetailActivity.class).getStringExtra("id"));
        RecyclerView videos = list(gkls, Gkls2Fragment.class, 1);
        // Video rows open on a tap of the whole row view.
        row(videos, 0).performClick();
        assertEquals("2", started(gkls, VideoDetailsActivity.class).getStringExtra("id"));
    }
}
