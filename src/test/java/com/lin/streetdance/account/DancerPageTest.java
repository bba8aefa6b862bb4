/*
 * Opens dancer "1"'s page as a signed-in seed user and checks what the seed data puts on it. It
 * covers the stats for the current and another season, the video grid and its paging, the career
 * link and the more menu. The season picker is driven through AccountBase.pick, and the video grid
 * is read from the GrMainzy2Fragment's own view.
 */
package com.lin.streetdance.account;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.activity.five.GrzyActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.fragment.child.GrMainzy2Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DancerPageTest extends AccountBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDataRadarVideosAndCareer() {
        // Signs in as a different seed user from the dancer being viewed.
        signIn("13800000002");
        Intent intent = new Intent(app(), GrMainActivity.class).putExtra("user_id", "1").putExtra("auth_avatar", "");
        GrMainActivity page = Robolectric.buildActivity(GrMainActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // Waits until all three fields show the seed values, so the later asserts read loaded
        // data.
        waitUntil(() -> text(root, R.id.textview_sl1).equals("95") && text(root, R.id.textview2).equals("Lin Xiaowu")
                && text(root, R.id.textview_1).equals("3"));
        assertEquals("2024", text(root, R.id.textview_sj));
        assertEquals("第1名", text(root, R.id.textview_pm1));
        assertEquals(2, ((ListView) root.findViewById(R.id.listview1)).getAdapter().getCount());
        assertEquals(2, ((ListView) root.findViewById(R.id.listview2)).getAdapter().getCount());
        // another season
        click(page, R.id.relativelayout_select_sj);
        // Sets the picker's one wheel to 1 and confirms, which must reload the page with the 2023
        // figures (88).
        pick(1);
        waitUntil(() -> text(root, R.id.textview_sl1).equals("88"));
        assertEquals("2023", text(root, R.id.textview_sj));

        // videos: the dancer's two, and paging on adds none twice
        View videos = null;
        // Takes the view of the last GrMainzy2Fragment listed. If none is listed, videos stays
        // null and the next line fails.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof GrMainzy2Fragment) videos = f.getView();
        RecyclerView grid = videos.findViewById(R.id.recyclerview);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        ((SmartRefreshLayout) videos.findViewById(R.id.refreshLayout)).autoLoadMore();
        long settled = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, grid.getAdapter().getItemCount());

        click(page, R.id.textview5);
        // The career link passes the dancer's id on to GrzyActivity.
        assertEquals("1", started(page, GrzyActivity.class).getStringExtra("user_id"));
        click(page, R.id.relativelayout_more);
        // The more button must show a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
