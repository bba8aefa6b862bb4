/*
 * Exercises the home tab of the main activity. openHome finds the first-page fragment, then the
 * child fragment whose view holds the news list and a rank pager, and waits until both adapters
 * are set. Tests click the banner, rows, the header and tiles and read the next started intent, or
 * drive the SmartRefreshLayout to load more or refresh against the fake server's store. row and
 * rankPage take views straight from the adapters, so checks do not depend on what is laid out on
 * screen; RankingTest and SearchTest reuse row.
 */
package com.lin.streetdance.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.MainActivity;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.activity.five.ScActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.activity.one.PhbActivity;
import com.lin.streetdance.activity.one.VideoActivity;
import com.lin.streetdance.activity.one.VideoListActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.fragment.MainOneFragment;
import com.lin.streetdance.fragment.main.MainChild1Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends JobTestBase {
    private MainActivity activity;
    private View page;

    private void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment one = null;
        // The loops keep the last matching fragment, and page is the view of the
        // MainChild1Fragment found under the MainOneFragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MainOneFragment) one = f;
        for (Fragment f : one.getChildFragmentManager().getFragments()) if (f instanceof MainChild1Fragment) page = f.getView();
        // Requiring the pager count to be 4 makes sure the rank pages are in place; a non-null
        // adapter alone could still leave the pager empty.
        waitUntil(() -> news().getAdapter() != null && pager().getAdapter() != null && pager().getAdapter().getCount() == 4);
    }

    private RecyclerView news() {
        return page.findViewById(R.id.refreshLayout).findViewById(R.id.recyclerview);
    }

    private ViewPager pager() {
        return page.findViewById(R.id.viewPager);
    }

    /** The rank page now shown in the pager. */
    private View rankPage() {
        ViewPager p = pager();
        // For a fragment pager adapter, instantiateItem returns the fragment for the current
        // position. finishUpdate commits any pending fragment transaction so that this fragment's
        // view exists before it is read.
        Fragment f = (Fragment) p.getAdapter().instantiateItem(p, p.getCurrentItem());
        p.getAdapter().finishUpdate(p);
        return f.getView();
    }

    /** A list row bound by the list's own adapter. */
    static View row(RecyclerView list, int position) {
        // Creating and binding a holder by hand yields a bound row for any position, even one the
        // RecyclerView has not laid out. The row also carries the click listeners the adapter
        // attaches while binding.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsUserBannerNewsAndLoadsMore() {
        // The vip and authentication flags are written to shared preferences before the activity
        // starts, so the header shows both badge images checked below.
        signIn("13800000001");
        MyApplication.sharedPreferences.edit().putString("vip", "1").putString("authentication_status", "1").commit();
        // Ten extra news items are stored. The first page then shows 10 rows, one load-more brings
        // the total to 13, and a second load-more finds nothing.
        for (int i = 0; i < 10; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("title", "旧闻" + i);
            n.addProperty("created_at", "2020-01-0" + i + " 10:00:00");
            n.addProperty("watch_num", "1");
            server.store().insert("informations", n);
        }
        openHome();
        String name = server.store().find("users", "phone", "13800000001").get("nick_name").getAsString();
        assertTrue(texts(page.getRootView()).contains(name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_xk).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_rz).getVisibility());
        assertTrue(texts(page).contains("城市街舞大赛回顾"));
        assertEquals(10, news().getAdapter().getItemCount());

        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        // The banner's first child holds the slides. Slide 0 opens news article 1, and slide 1
        // opens a video list titled with the name of video competition 1.
        Intent banner = started();
        assertEquals(NewsDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("1", banner.getStringExtra("id"));
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0)).getChildAt(1).performClick();
        Intent videos = started();
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(server.store().get("video_competitions", "1").get("name").getAsString(), videos.getStringExtra("title"));
        row(news(), 0).findViewById(R.id.line_main).performClick();
        assertEquals("1", started().getStringExtra("id"));

        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // The first load-more must land before the second one is issued, hence the wait for
        // exactly 13 rows.
        refresh.autoLoadMore();
        waitUntil(() -> news().getAdapter().getItemCount() == 13);
        refresh.autoLoadMore();
        // After the second, empty load-more and 500 ms of advanced time, autoLoadMore returns
        // false, meaning loading is marked finished and no new load starts.
        advance(500);
        assertTrue(!refresh.autoLoadMore());

        // Once signed in, the header tap switches to the fifth tab instead of opening the login
        // screen.
        activity.findViewById(R.id.line_login).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.tab_five)).isChecked());
    }

    @Test
    public void guestHeaderRankRowsAndTilesOpenTheirScreens() {
        openHome();
        assertTrue(texts(activity.findViewById(R.id.line_login)).contains("游客"));
        activity.findViewById(R.id.line_login).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // Rows of the pager's current page open a dancer's screen with that row's user_id.
        row(rankPage().findViewById(R.id.recyclerview), 0).findViewById(R.id.relativelayout_1).performClick();
        Intent dancer = started();
        assertEquals(GrMainActivity.class.getName(), dancer.getComponent().getClassName());
        assertEquals("1", dancer.getStringExtra("user_id"));

        // This tile moves the pager to page 3, whose rows open a live screen from textview3 and
        // whose more link passes that page's rank_type.
        page.findViewById(R.id.relativelayout_4).performClick();
        assertEquals(3, pager().getCurrentItem());
        row(rankPage().findViewById(R.id.recyclerview), 0).findViewById(R.id.textview3).performClick();
        Intent live = started();
        assertEquals(LiveMainActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("2", live.getStringExtra("live_id"));
        page.findViewById(R.id.relativelayout_gengduo).performClick();
        assertEquals("-5", started().getStringExtra("rank_type"));

        page.findViewById(R.id.line_ph).performClick();
        Intent ranking = started();
        assertEquals(PhbActivity.class.getName(), ranking.getComponent().getClassName());
        // The ranking tile opens the ranking screen with its own fixed rank_type value, which
        // RankingTest also uses.
        assertEquals("88583680", ranking.getStringExtra("rank_type"));
        page.findViewById(R.id.line_shangcheng).performClick();
        assertEquals("商城", started().getStringExtra("type"));
        page.findViewById(R.id.line_sc).performClick();
        assertEquals(ScActivity.class.getName(), started().getComponent().getClassName());
        page.findViewById(R.id.line_sp).performClick();
        assertEquals(VideoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void refreshShowsNewRanksAndAnEmptyRankItsOwnEmptyState() {
        openHome();
        // On first load, line1 on the current rank page is hidden.
        assertEquals(View.GONE, rankPage().findViewById(R.id.line1).getVisibility());
        // Clearing every user's authentication and then refreshing makes the current rank page
        // show line1 while line3 stays hidden.
        for (JsonObject u : server.store().list("users")) u.addProperty("authentication_status", "0");
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> rankPage().findViewById(R.id.line1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rankPage().findViewById(R.id.line3).getVisibility());
    }
}
