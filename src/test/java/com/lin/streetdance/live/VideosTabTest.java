/*
 * Opens live room "1" and switches to the fourth tab (index 3, which hosts Live4Fragment). It
 * checks that the grid there lists three match videos by dancer name. It then taps the second
 * entry and checks that the video screen starts with that video's id.
 */
package com.lin.streetdance.live;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.fragment.live.Live4Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideosTabTest extends LiveTestBase {

    @Test
    public void listsTheMatchVideosAndOpensOne() {
        LiveMainActivity room = open("1");
        View tab = tab(room, 3, Live4Fragment.class);
        RecyclerView grid = tab.findViewById(R.id.recyclerview);
        // The adapter is checked for null first because it can still be unset when the tab
        // appears. A count of 3 matches the three names asserted next.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertTrue(texts(grid).containsAll(java.util.Arrays.asList("林小舞", "王炸", "陈跳跳")));
        // Adapter position 1 is the second video, whose id is "2". The id must reach the started
        // screen as the "id" extra and must also be written to the resident preferences under
        // "videoId".
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = shadowOf(room).getNextStartedActivity();
        assertEquals("2", video.getStringExtra("id"));
        assertEquals("2", MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
    }
}
