/*
 * Robolectric tests for the competition detail screen, opened by competition_id. They check that
 * an approved competition shows a disabled form with its sponsors, projects and guests, that the
 * promotional video follows pause, resume and destroy, that leaving before the server answers
 * leaves no call running, and that a rejected competition shows its reason. Each test signs in and
 * then waits for the shared loading dialog to close before reading the screen.
 */
package com.lin.streetdance.challenge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.DetailSsActivity;
import com.lin.streetdance.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DetailSsActivityTest extends JobTestBase {

    private DetailSsActivity open(String id) {
        signIn("13800000003");
        // The "type" extra carries the status text that the screen's status line shows in the
        // first test.
        Intent intent = new Intent(app(), DetailSsActivity.class).putExtra("competition_id", id).putExtra("type", "审核通过");
        DetailSsActivity activity = Robolectric.buildActivity(DetailSsActivity.class, intent).setup().get();
        waitUntil(() -> !BaseActivity.dialog_get.isShowing());
        return activity;
    }

    private static String text(DetailSsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void approvedCompetitionShowsReadOnlyForm() {
        DetailSsActivity a = open("1");
        assertEquals("2024城市街舞大赛", text(a, R.id.edit_ssmc));
        assertFalse(a.findViewById(R.id.edit_ssmc).isEnabled());
        assertEquals("中国广东深圳市", text(a, R.id.text_addres));
        assertEquals("2024-10-01 19:00:00", text(a, R.id.text_time));
        assertEquals("赛事状态：审核通过", text(a, R.id.textview_zt_3));
        // The failure-reason line is hidden for an approved competition. The last test shows it
        // filled for a rejected one.
        assertEquals(View.GONE, a.findViewById(R.id.textview_zt_4).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.player).getVisibility());
        // Every text under the decor view is gathered, so sponsors, projects and guests are found
        // wherever they sit in the layout.
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("动感饮料", "Breaking 1v1", "Popping 1v1", "评委-林小舞", "表演嘉宾-DJ Max")));
    }

    @Test
    public void promotionalVideoStopsWithTheScreen() {
        signIn("13800000003");
        Intent intent = new Intent(app(), DetailSsActivity.class).putExtra("competition_id", "1");
        // The controller is kept so the test can drive the lifecycle step by step.
        ActivityController<DetailSsActivity> screen = Robolectric.buildActivity(DetailSsActivity.class, intent).setup();
        VideoView<?> player = screen.get().findViewById(R.id.player);
        waitUntil(() -> !BaseActivity.dialog_get.isShowing());
        player.start();
        waitUntil(player::isPlaying);
        // Pausing the screen must stop the player, and resuming must start it again without a new
        // start() call.
        screen.pause();
        assertFalse(player.isPlaying());
        screen.resume();
        assertTrue(player.isPlaying());
        screen.pause().stop().destroy();
        // After destroy the player is back in its idle state, so nothing keeps playing once the
        // screen is gone.
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }

    @Test
    public void leavingBeforeTheDetailArrives() {
        signIn("13800000003");
        Intent intent = new Intent(app(), DetailSsActivity.class).putExtra("competition_id", "1");
        synchronized (server.store()) { // a slow server: it answers only after the screen is gone
            Robolectric.buildActivity(DetailSsActivity.class, intent).setup().pause().stop().destroy();
        }
        // The test passes once the late request has completed against a destroyed screen, leaving
        // no running OkHttp call and no crash.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void rejectedCompetitionShowsTheReason() {
        DetailSsActivity a = open("3");
        // Competition 3 is the rejected one; its failure reason and status line are both filled.
        assertEquals("失败原因：海报不清晰，请重新上传", text(a, R.id.textview_zt_4));
        assertEquals("赛事状态：审核未通过", text(a, R.id.textview_zt_3));
    }
}
