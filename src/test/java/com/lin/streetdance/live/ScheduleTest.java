/*
 * Tests ScActivity, the match schedule, on its own rather than through the live room. It covers
 * grouping by day, opening a match's room, the filter panel's month calendar with per-day counts,
 * pulling to show earlier matches, and a text filter. The helpers force a tall layout on lists so
 * that rows exist as views, and they read each row's state as a string of shown panels.
 */
package com.lin.streetdance.live;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.RecyclerViewAdapter;
import com.lin.streetdance.activity.five.ScActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends JobTestBase {

    /**
     * Builds the activity and waits until the list holds exactly rows items.
     */
    static ScActivity open(int rows) {
        ScActivity sc = Robolectric.buildActivity(ScActivity.class).setup().get();
        waitUntil(() -> count(sc) == rows);
        return sc;
    }

    static int count(ScActivity sc) {
        RecyclerView list = sc.findViewById(R.id.recyclerview);
        // Gives -1 before an adapter is set, so a wait for 0 rows cannot pass before the list is
        // first filled.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(ScActivity sc, int i) {
        return cell(sc.findViewById(R.id.recyclerview), i);
    }

    /** Row i of a list, laid out tall enough to hold every row. */
    static View cell(RecyclerView list, int i) {
        // A fixed 480 by 9000 pixel layout makes the RecyclerView bind holders for every row that
        // fits, which findViewHolderForAdapterPosition needs. Rows beyond that height still give
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 9000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Which of a row's five state panels show: "1" not started, "3" over, "4" live now. */
    static String panels(View row) {
        String shown = "";
        int[] ids = {R.id.relativelayout_1, R.id.relativelayout_2, R.id.relativelayout_3, R.id.relativelayout_4, R.id.relativelayout_5};
        // Appends the 1-based position of each visible panel. Only relativelayout_3 shown gives
        // "3", panels 1 and 4 give "14", and none gives "".
        for (int i = 0; i < 5; i++) if (row.findViewById(ids[i]).getVisibility() == View.VISIBLE) shown += i + 1;
        return shown;
    }

    /** Each calendar cell's two texts, day and count ("" for none), in order. */
    static List<String> cells(RecyclerView days) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            // Each cell() call measures and lays out the whole grid again before reading one cell.
            View cell = cell(days, i);
            out.add(((TextView) cell.findViewById(R.id.text1)).getText().toString());
            out.add(((TextView) cell.findViewById(R.id.text2)).getText().toString());
        }
        return out;
    }

    /** Opens the filter panel and gives its calendar grid once loaded. */
    static RecyclerView filter(ScActivity sc) {
        // image_sx opens the filter panel, and its calendar is the recyclerview inside
        // include_sc_dialog.
        sc.findViewById(R.id.image_sx).performClick();
        RecyclerView days = sc.findViewById(R.id.include_sc_dialog).findViewById(R.id.recyclerview);
        waitUntil(() -> days.getAdapter() != null);
        return days;
    }

    @Test
    public void comingMatchesAreGroupedByDayAndOpenTheirRoom() {
        ScActivity sc = open(2);
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) ((RecyclerView) sc.findViewById(R.id.recyclerview)).getAdapter();
        // Row 0 carries a group name and row 1 starts a new group, so the two coming matches fall
        // into different groups.
        assertEquals("04-01 星期一", adapter.getGroupName(0));
        assertTrue(adapter.isItemHeader(1));
        assertTrue(texts(row(sc, 0)).contains("2030春季街舞公开赛"));
        assertEquals("1", panels(row(sc, 0)));

        RecyclerView sponsors = row(sc, 0).findViewById(R.id.recyclerview_zzs);
        // Sponsor images sit in a nested list that is laid out the same way, and they open a page
        // titled "赞助商".
        cell(sponsors, 0).findViewById(R.id.image1).performClick();
        assertEquals("赞助商", shadowOf(sc).getNextStartedActivity().getStringExtra("title"));

        row(sc, 1).findViewById(R.id.line_main).performClick();
        Intent room = shadowOf(sc).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), room.getComponent().getClassName());
        // The room's id goes both into the intent and into the live_id pref that the room reads.
        assertEquals("4", room.getStringExtra("live_id"));
        assertEquals("4", MyApplication.sharedPreferencesLiveID.getString("live_id", ""));
    }

    @Test
    public void calendarCountsADaysMatchesAndFiltersByThatDay() {
        // A new match on day 20 of the month from r_l.getNextYearMonth(1) gives three coming rows
        // instead of two.
        String month = r_l.getNextYearMonth(1);
        JsonObject live = new JsonObject();
        live.addProperty("competition_id", "1");
        live.addProperty("name", "月中对决");
        live.addProperty("start_date_time", month + "-20 10:00:00");
        live.addProperty("vip", "0");
        server.store().insert("lives", live);
        ScActivity sc = open(3);
        RecyclerView days = filter(sc);
        // The panel first shows r_l.getYearAndMouth(), and image_new_mouth moves it on to month.
        assertEquals(r_l.getYearAndMouth(), ((TextView) sc.findViewById(R.id.textview_time)).getText().toString());
        sc.findViewById(R.id.image_new_mouth).performClick();
        assertEquals(month, ((TextView) sc.findViewById(R.id.textview_time)).getText().toString());
        waitUntil(() -> cells(days).contains("1场"));
        // cells() holds two entries per cell, day then count, so the index of "20" divided by 2 is
        // that day's position. For example, index 44 gives cell 22.
        cell(days, cells(days).indexOf("20") / 2).performClick();
        // The inserted match is the only one in that month, so exactly one cell reads "1场".
        assertEquals(1, Collections.frequency(cells(days), "1场"));

        sc.findViewById(R.id.button2).performClick();
        waitUntil(() -> count(sc) == 3 && texts(row(sc, 0)).contains("月中对决"));
        // tv_1 is expected to show month without its first five characters, followed by "-20".
        assertEquals(month.substring(5) + "-20", ((TextView) sc.findViewById(R.id.tv_1)).getText().toString());

        filter(sc);
        sc.findViewById(R.id.image_up_mouth).performClick();
        assertEquals(r_l.getYearAndMouth(), ((TextView) sc.findViewById(R.id.textview_time)).getText().toString());
    }

    @Test
    public void pullShowsEarlierMatchesAndFiltersNarrowTheList() {
        ScActivity sc = open(2);
        ((SmartRefreshLayout) sc.findViewById(R.id.refreshLayout)).autoRefresh();
        // The pull adds two earlier matches, taking the list from 2 rows to 4.
        waitUntil(() -> count(sc) == 4);
        assertTrue(texts(row(sc, 0)).contains("2024城市街舞大赛 决赛"));
        // Row 0 shows only panel 3 and row 1 shows only panel 4.
        assertEquals("3", panels(row(sc, 0)));
        assertEquals("4", panels(row(sc, 1)));

        filter(sc);
        ((EditText) sc.findViewById(R.id.edit_1)).setText("会员");
        sc.findViewById(R.id.button2).performClick();
        waitUntil(() -> count(sc) == 1);
        assertTrue(texts(row(sc, 0)).contains("2030春季公开赛 会员专场"));

        // button1 brings the count back to 2, the number open() first saw, not the 4 reached by
        // the pull.
        sc.findViewById(R.id.button1).performClick();
        waitUntil(() -> count(sc) == 2);
    }
}
