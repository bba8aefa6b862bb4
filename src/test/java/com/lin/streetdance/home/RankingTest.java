/*
 * Drives the ranking screen, which starts with a rank_type extra and shows its list in the
 * fragment at main_fragment. rows binds every adapter row through HomeTabTest.row and collects one
 * text view from each. waitRows polls until those texts equal the expected list. Tests change the
 * fake server's store while the screen is open, then trigger a search, a region pick, a tab change
 * or a refresh to see the new data, and check the intents that row clicks start.
 */
package com.lin.streetdance.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.activity.one.PhbActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RankingTest extends JobTestBase {
    private PhbActivity activity;

    private PhbActivity open(String rankType) {
        activity = Robolectric.buildActivity(PhbActivity.class, new Intent(app(), PhbActivity.class)
                .putExtra("rank_type", rankType)).setup().get();
        return activity;
    }

    private View page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
    }

    private RecyclerView list() {
        return page().findViewById(R.id.recyclerview);
    }

    /** The texts of one view of each row. */
    private List<String> rows(int textId) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list();
        // An empty list is returned while the adapter is unset, so polling on rows does not hit
        // null before the first load.
        if (list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) HomeTabTest.row(list, i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private void waitRows(int textId, String... names) {
        try {
            waitUntil(() -> rows(textId).equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            throw new AssertionError("rows " + rows(textId));
        }
    }

    private void selectTab(TabLayout tabs, int i) {
        tabs.getTabAt(i).select();
    }

    @Test
    public void peopleRankFromHomeFiltersByRegionAndSearchAndOpensTheDancer() {
        // With this rank_type the fragment starts on its second tab, as the assertion below
        // checks.
        open("-3");
        waitRows(R.id.textview2, "林小舞", "陈跳跳", "王炸");
        assertEquals(1, ((TabLayout) page().findViewById(R.id.tab_layout)).getSelectedTabPosition());
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText("王");
        // Both key-down and key-up of Enter are sent, as a real key press delivers both, so the
        // search runs on whichever one the screen listens for.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitRows(R.id.textview2, "王炸");
        search.setText("");

        // Moving user 2 to a new province in the store before picking lets the region filter
        // return only that user.
        server.store().get("users", "2").addProperty("province_code", "310000");

        // The address click is retried inside the wait because the picker opens only after the
        // regions have loaded. Until then the click shows a toast, as the last test checks.
        waitUntil(() -> { activity.findViewById(R.id.textview_addres).performClick(); return ShadowDialog.getLatestDialog() != null; });
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(1)).setValue(2); // 中国 / 上海 / 全部
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitRows(R.id.textview2, "陈跳跳");
        assertEquals("上海", ((TextView) activity.findViewById(R.id.textview_addres)).getText().toString());

        HomeTabTest.row(list(), 0).findViewById(R.id.textview2).performClick();
        Intent dancer = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrMainActivity.class.getName(), dancer.getComponent().getClassName());
        assertEquals("2", dancer.getStringExtra("user_id"));

    }

    @Test
    public void peopleRankPagesAndPullToRefreshRedrawsTheShownList() {
        // Eighteen copies of user 6 are stored as authenticated users. The first page then holds
        // 20 rows, and one load-more adds the last row for 21 in all.
        for (int i = 0; i < 18; i++) {
            JsonObject u = server.store().get("users", "6").deepCopy();
            u.remove("id");
            u.addProperty("authentication_type", "1");
            u.addProperty("authentication_status", "1");
            server.store().insert("users", u);
        }
        open("88583680");
        waitUntil(() -> rows(R.id.textview_name).size() == 20);
        SmartRefreshLayout refresh = page().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitUntil(() -> rows(R.id.textview_name).size() == 21);
        // The one-element array lets the anonymous observer set a flag that the lambda below can
        // read. onChanged fires when the adapter reports its whole data set changed.
        boolean[] told = {false};
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // After user 5 loses authentication, a refresh reloads only the first page. That gives 20
        // rows again without that user, and the adapter must report the change.
        server.store().find("users", "id", "5").addProperty("authentication_status", "0");
        refresh.autoRefresh();
        waitUntil(() -> told[0] && rows(R.id.textview_name).size() == 20 && !rows(R.id.textview_name).contains("王炸"));
    }

    @Test
    public void warbandAndEventRanksShowTheirOwnRowsAndOpenThem() {
        open("-2");
        waitRows(R.id.textview_zd_name, "烈焰街舞团", "风暴Crew");
        TabLayout types = page().findViewById(R.id.tab_layout);
        selectTab(types, 1);
        waitRows(R.id.textview_zd_name, "烈焰街舞团", "风暴Crew");
        // Renaming warband 2 and returning to tab 0 shows that a tab change reloads from the
        // server instead of reusing the rows shown before.
        server.store().get("warbands", "2").addProperty("warband_name", "风暴");
        selectTab(types, 0);
        waitRows(R.id.textview_zd_name, "烈焰街舞团", "风暴");
        HomeTabTest.row(list(), 0).findViewById(R.id.line_zd).performClick();
        Intent warband = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZdMainActivity.class.getName(), warband.getComponent().getClassName());
        assertEquals("1", warband.getStringExtra("warband_id"));

        // The activity's own tab layout, not the fragment's, switches to the third rank kind,
        // whose rows open live screens.
        selectTab(activity.findViewById(R.id.tab_layout), 2);
        waitUntil(() -> rows(R.id.textview2).size() == 4);
        HomeTabTest.row(list(), 0).findViewById(R.id.textview2).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("2", live.getStringExtra("live_id"));
    }

    @Test
    public void regionPickerWaitsForTheRegions() {
        // With the regions table empty, the picker has no data, so a click only shows the retry
        // toast while the rank list still loads.
        server.store().list("regions").clear();
        open("88583680");
        waitRows(R.id.textview_name, "林小舞", "陈跳跳", "王炸");
        activity.findViewById(R.id.textview_addres).performClick();
        assertEquals("数据加载中,请重新点击!", ShadowToast.getTextOfLatestToast());
    }
}
