/*
 * Tests VideoListActivity opened for catalogue id "1". Its expandable list has two groups, and a
 * child row holds a RecyclerView of video cells. Clicking the second cell of the first group must
 * start VideoDetailsActivity for video "4" and also write "4" to the "videoId" preference that the
 * details page reads.
 */
package com.lin.streetdance.video;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.activity.one.VideoListActivity;
import com.lin.streetdance.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoListActivityTest extends JobTestBase {

    @Test
    public void groupsOfVideosOpenTheVideoPage() {
        Intent in = new Intent(app(), VideoListActivity.class).putExtra("id", "1").putExtra("title", "视频");
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class, in).setup().get();
        ExpandableListView groups = a.findViewById(R.id.edpandahblelistview1);
        // A null adapter means the data has not arrived, since the list only gets its adapter
        // after loading.
        waitUntil(() -> groups.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("决赛", ((TextView) adapter.getGroupView(0, true, null, groups).findViewById(R.id.text2)).getText().toString());
        // getChildView builds a row that is not attached to the list, so its inner RecyclerView is
        // measured and laid out by hand before holders are read.
        RecyclerView cells = adapter.getChildView(0, 0, true, null, groups).findViewById(R.id.recyclerview);
        cells.measure(0, 0);
        cells.layout(0, 0, 1080, 1920);
        assertEquals(2, cells.getAdapter().getItemCount());
        View cell = cells.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(cell).contains("陈跳跳"));
        cell.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
        assertEquals("4", MyApplication.sharedPreferencesResidentData.getString("videoId", null));
    }
}
