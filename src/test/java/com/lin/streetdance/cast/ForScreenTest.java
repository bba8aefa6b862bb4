/*
 * Tests the screen-casting page against a local media renderer obtained from a singleton, with the
 * search service bound directly in the test. Opening the page waits for the renderer to be listed,
 * then lays out the device list so its rows can be clicked. The tests check three things.
 * Searching again must keep a single entry. Choosing the renderer sends the video URL, the play
 * button switches the URL to http and plays it, and back stops playback. A reopened page must find
 * the renderer again.
 */
package com.lin.streetdance.cast;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.ForScreenActivity;
import com.lin.streetdance.tool.dlna.service.ClingService;

import org.fourthline.cling.support.avtransport.LocalMediaRenderer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForScreenTest extends JobTestBase {

    /**
     * The singleton renderer; its current URI and transport state are what the tests assert on.
     */
    private final LocalMediaRenderer tv = LocalMediaRenderer.getInstance();

    @Before
    public void bindService() {
        ClingService service = Robolectric.setupService(ClingService.class);
        // The screen's bindService for ClingService then receives this service's binder.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ClingService.class), service.onBind(null));
    }

    private ActivityController<ForScreenActivity> open(String url) {
        ActivityController<ForScreenActivity> shown = Robolectric.buildActivity(ForScreenActivity.class,
                new Intent(app(), ForScreenActivity.class).putExtra("videoUrl", url)).setup();
        RecyclerView devices = shown.get().findViewById(R.id.rc_device);
        // Discovery is asynchronous; a count of one means the renderer has been found.
        waitUntil(() -> devices.getAdapter().getItemCount() == 1);
        // Without a measure and layout, the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        return shown;
    }

    @Test
    public void searchAgainListsTheRendererOncePlayButtonSendsHttpAndBackStops() {
        ActivityController<ForScreenActivity> shown = open("https://127.0.0.1/v.mp4");
        ForScreenActivity a = shown.get();
        a.findViewById(R.id.btn1).performClick();
        // The search button requests permissions including external-storage write and searches
        // again, and the list must still hold exactly one item.
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        RecyclerView devices = a.findViewById(R.id.rc_device);
        waitUntil(() -> devices.getAdapter().getItemCount() == 1);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> "https://127.0.0.1/v.mp4".equals(tv.getCurrentURI()));
        // btn3 replays with the URL's scheme switched to http, and the renderer ends up playing.
        a.findViewById(R.id.btn3).performClick();
        waitUntil(() -> "http://127.0.0.1/v.mp4".equals(tv.getCurrentURI()));
        assertEquals(LocalMediaRenderer.PLAYING, tv.getTransportState());
        // Back finishes the screen and stops the renderer.
        a.findViewById(R.id.relativelayout_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(LocalMediaRenderer.STOPPED, tv.getTransportState());
        // Runs the rest of the lifecycle so the screen is torn down before the next test.
        shown.pause().stop().destroy();
    }

    @Test
    public void reopenedScreenFindsTheRendererAgain() {
        // A first screen is fully closed here, so the second one must find the renderer after a
        // teardown.
        open("http://127.0.0.1/a.mp4").pause().stop().destroy();
        ActivityController<ForScreenActivity> shown = open("http://127.0.0.1/b.mp4");
        RecyclerView devices = shown.get().findViewById(R.id.rc_device);
        // The list holds one entry, shown under the renderer's friendly name.
        assertEquals(Collections.singletonList(LocalMediaRenderer.FRIENDLY_NAME), texts(devices));
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> LocalMediaRenderer.PLAYING.equals(tv.getTransportState()));
        assertEquals("http://127.0.0.1/b.mp4", tv.getCurrentURI());
        shown.pause().stop().destroy();
    }
}
