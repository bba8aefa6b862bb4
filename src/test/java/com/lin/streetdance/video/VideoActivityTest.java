/*
 * Tests the video catalogue screen VideoActivity against the test server: its grid, banner,
 * paging, filter panel and search box. Loads finish asynchronously, so each step waits on the grid
 * adapter's item count before it asserts. grid() runs a layout pass every time it is read, so view
 * holders exist for any newly loaded items.
 */
package com.lin.streetdance.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoActivity;
import com.lin.streetdance.activity.one.VideoListActivity;
import com.lin.streetdance.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoActivityTest extends JobTestBase {

    /**
     * Called repeatedly inside waitUntil lambdas. Measuring and laying out in a fixed 1080×1920
     * frame on each call keeps the holders in step with the adapter as items arrive.
     */
    static RecyclerView grid(VideoActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void gridItemOpensItsVideoList() {
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class).setup().get();
        waitUntil(() -> grid(a).getAdapter().getItemCount() == 2);
        assertTrue(texts(grid(a)).contains("2024城市街舞大赛"));
        // The first cell must pass id "1" and its title on to VideoListActivity.
        grid(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("2024城市街舞大赛", next.getStringExtra("title"));
        // The banner opens a page for id 3 whose URL ends with a share path of type banner.
        a.findViewById(R.id.image_banner).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals("3", next.getStringExtra("id"));
        assertTrue(next.getStringExtra("url").endsWith("/index/index/share?type=banner&id=3"));
    }

    @Test
    public void pagingFilterAndSearch() {
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class).setup().get();
        waitUntil(() -> grid(a).getAdapter().getItemCount() == 2);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // The first autoLoadMore call returns true. Once the loading dialog closes, the count is
        // still two and a second call returns false, so there is no further page.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !BaseActivity.dialog_get.isShowing());
        assertEquals(2, grid(a).getAdapter().getItemCount());
        assertFalse(refresh.autoLoadMore());

        // line_select opens the filter panel, a radio button picks the filter and button2 applies
        // it. radiobutton3 narrows the grid to one entry.
        a.findViewById(R.id.line_select).performClick();
        a.findViewById(R.id.radiobutton3).performClick();
        a.findViewById(R.id.button2).performClick();
        waitUntil(() -> grid(a).getAdapter().getItemCount() == 1);
        assertTrue(texts(grid(a)).contains("2023冬季街舞赛"));

        a.findViewById(R.id.line_select).performClick();
        a.findViewById(R.id.radiobutton1).performClick();
        a.findViewById(R.id.relativelayout_time).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ((TextView) a.findViewById(R.id.text_time)).length() == 10);
        a.findViewById(R.id.button2).performClick();
        waitUntil(() -> a.findViewById(R.id.refreshLayout).getVisibility() != View.VISIBLE);

        a.findViewById(R.id.line_select).performClick();
        // button1 then button2 clears the filters, so the grid goes back to both entries before
        // the search.
        a.findViewById(R.id.button1).performClick();
        a.findViewById(R.id.button2).performClick();
        waitUntil(() -> grid(a).getAdapter().getItemCount() == 2);
        EditText search = a.findViewById(R.id.edit_search);
        search.setText("城市");
        // The search fires on an Enter key-up event, and only that event is dispatched. A typed
        // fragment of a title leaves the one matching entry.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> grid(a).getAdapter().getItemCount() == 1);
        assertTrue(texts(grid(a)).contains("2024城市街舞大赛"));

    }
}
