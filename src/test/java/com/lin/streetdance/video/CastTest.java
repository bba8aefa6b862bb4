/*
 * Drives casting and the player's control bar end to end under Robolectric. The first test
 * registers a real ClingService binder with the shadow application, so ForScreenActivity can find
 * the in-process LocalMediaRenderer. It then picks that renderer and checks the renderer's
 * transport state after each play, pause, resume and stop button, and again after the page is torn
 * down. The second test opens the video page through VideoDetailsTest.open and waits for the
 * shared player registered as "pip" to be attached. It then exercises that player's tagged
 * danmaku, cast and small-window buttons. After every test, VideoDetailsTest's teardown destroys
 * the video page.
 */
package com.lin.streetdance.video;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lin.streetdance.activity.one.ForScreenActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.tool.LinDanmakuView;
import com.lin.streetdance.view.videosmall.PIPManager;
import com.lin.streetdance.tool.dlna.service.ClingService;

import org.fourthline.cling.support.avtransport.LocalMediaRenderer;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CastTest extends JobTestBase {

    @Test
    public void findsTheRendererAndPlaysPausesResumesAndStops() {
        ClingService service = Robolectric.setupService(ClingService.class);
        // Maps ClingService's component name to this instance's binder, so a bindService call for
        // that component connects to the service created just above. The mapping is set before the
        // activity is built.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ClingService.class), service.onBind(null));
        String url = server.url() + "/files/video.mp4";
        ActivityController<ForScreenActivity> shown = Robolectric.buildActivity(ForScreenActivity.class,
                new Intent(app(), ForScreenActivity.class).putExtra("videoUrl", url)).setup();
        ForScreenActivity a = shown.get();
        RecyclerView devices = a.findViewById(R.id.rc_device);
        // Discovery finishes asynchronously, so the test waits for the list to hold exactly one
        // device, the local renderer.
        waitUntil(() -> devices.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        LocalMediaRenderer tv = LocalMediaRenderer.getInstance();
        // Choosing the device must start the renderer playing the URL given in the "videoUrl"
        // extra.
        waitUntil(() -> LocalMediaRenderer.PLAYING.equals(tv.getTransportState()));
        assertEquals(url, tv.getCurrentURI());
        a.findViewById(R.id.btn2).performClick();
        // After btn2 is clicked, its label shows the renderer's friendly name.
        assertEquals(LocalMediaRenderer.FRIENDLY_NAME, ((Button) a.findViewById(R.id.btn2)).getText().toString());
        // btn4 pauses, btn5 resumes and btn6 stops. btn5 is pressed again after the stop to check
        // that playback restarts from the stopped state.
        a.findViewById(R.id.btn4).performClick();
        waitUntil(() -> LocalMediaRenderer.PAUSED_PLAYBACK.equals(tv.getTransportState()));
        a.findViewById(R.id.btn5).performClick();
        waitUntil(() -> LocalMediaRenderer.PLAYING.equals(tv.getTransportState()));
        a.findViewById(R.id.btn6).performClick();
        waitUntil(() -> LocalMediaRenderer.STOPPED.equals(tv.getTransportState()));
        a.findViewById(R.id.btn5).performClick();
        waitUntil(() -> LocalMediaRenderer.PLAYING.equals(tv.getTransportState()));
        // Destroying the page must also stop the renderer, not only close the screen.
        shown.pause().stop().destroy();
        waitUntil(() -> LocalMediaRenderer.STOPPED.equals(tv.getTransportState()));
    }

    @Test
    public void videoControlBarCastsTogglesDanmakuAndOpensSmallWindow() {
        VideoDetailsActivity page = VideoDetailsTest.open("4");
        advance(6000);
        // The main player is taken from the VideoViewManager registry under "pip", not from the
        // page's views. It has a parent only once the page has placed it.
        VideoView main = VideoViewManager.instance().get("pip");
        waitUntil(() -> main.getParent() != null);
        LinDanmakuView danmaku = VideoDetailsTest.find(main, LinDanmakuView.class);
        assertTrue(danmaku.isShown());
        // The "danmu" tag toggles the danmaku layer, so one click hides a layer that was shown.
        main.findViewWithTag("danmu").performClick();
        assertFalse(danmaku.isShown());

        main.findViewWithTag("cast").performClick();
        // The cast button does not cast by itself. It starts ForScreenActivity with the video's
        // file URL in "videoUrl".
        Intent cast = shadowOf(page).getNextStartedActivity();
        assertEquals(ForScreenActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(server.url() + "/files/video.mp4", cast.getStringExtra("videoUrl"));

        main.findViewWithTag("small_window").performClick();
        // Without overlay permission, the first small-window click only shows this toast. Once
        // overlays are allowed, the same click starts the float window and finishes the page.
        assertEquals("为不影响您的正常使用请您开启所有权限！", ShadowToast.getTextOfLatestToast());
        ShadowSettings.setCanDrawOverlays(true);
        main.findViewWithTag("small_window").performClick();
        assertTrue(PIPManager.getInstance().isStartFloatWindow());
        assertTrue(page.isFinishing());
        // PIPManager is a singleton, so the float window is stopped here to keep its state out of
        // later tests.
        PIPManager.getInstance().stopFloatWindow();
    }

    @After
    public void leavePage() {
        // The page controller is a static field of VideoDetailsTest, so a new instance can reach
        // it and destroy the page opened in this class.
        new VideoDetailsTest().leavePage();
    }
}
