/*
 * Covers the player area of the seeded live rooms "1" to "4". It tests a countdown before start,
 * the members-only cover, ad playback and its clicks, and the hand-over to the shared player
 * registered as "pip" in VideoViewManager. It also covers sharing, and reloading the match tab
 * when that tab is selected again. The end of an ad is triggered by calling onCompletion directly
 * rather than by letting playback run.
 */
package com.lin.streetdance.live;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.JsonObject;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.five.HyzxActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.fragment.live.Live1Fragment;
import com.lin.streetdance.fragment.live.Live2Fragment;
import com.lin.streetdance.video.AdControlView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomTest extends LiveTestBase {

    @Test
    public void countdownRoomShowsTimeToStart() {
        LiveMainActivity room = open("3");
        waitUntil(() -> room.findViewById(R.id.rl_countdown).getVisibility() == View.VISIBLE);
        assertEquals("2030春季街舞公开赛", ((TextView) room.findViewById(R.id.tv_bs_title)).getText().toString());
        // Only checks that the countdown field parses as a positive integer, so its exact value
        // does not matter.
        assertTrue(Integer.parseInt(((TextView) room.findViewById(R.id.tv_time_new_01)).getText().toString()) > 0);
    }

    @Test
    public void membersOnlyRoomSendsSignedOutUserToLogin() {
        LiveMainActivity room = open("4");
        waitUntil(() -> room.findViewById(R.id.view_vip).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.view_vip).performClick();
        // The login intent must carry a "video" extra of "2".
        assertEquals("2", next(room, LoginActivity.class).getIntent().getStringExtra("video"));
    }

    @Test
    public void recordedRoomPlaysAdsThenTheVideoAndShares() {
        LiveMainActivity room = open("1");
        VideoView<?> ads = room.findViewById(R.id.video_view2);
        // Waits until video_view2 is visible and holds an AdControlView somewhere in its tree.
        waitUntil(() -> ads.getVisibility() == View.VISIBLE && find(ads, AdControlView.class) != null);
        find(ads, AdControlView.class).performClick();
        // getNextStartedActivity pops the start queued by the tap, so it is not seen again later
        // in this test.
        assertEquals("1", shadowOf(room).getNextStartedActivity().getStringExtra("id"));
        waitUntil(() -> "1".equals(server.store().get("adverts", "2").get("click_num").getAsString()));

        // Ending the ad directly hides the ad view and hands the main video URL to the "pip"
        // player, which is read through its private mUrl field.
        ads.onCompletion();
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(server.url() + "/files/video.mp4", ReflectionHelpers.getField(VideoViewManager.instance().get("pip"), "mUrl"));
        room.findViewById(R.id.rl_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Tapping line_wxhy in the share sheet is expected to dismiss the sheet.
        sheet.findViewById(R.id.line_wxhy).performClick();
        waitUntil(() -> !sheet.isShowing());
    }

    @Test
    public void liveRoomPlaysTheStreamAfterItsAds() {
        LiveMainActivity room = open("2");
        VideoView<?> ads = room.findViewById(R.id.video_view2);
        waitUntil(() -> find(ads, AdControlView.class) != null);
        ads.onCompletion();
        VideoView<?> player = VideoViewManager.instance().get("pip");
        // The shared player must be attached to this room's player_container.
        assertEquals(room.findViewById(R.id.player_container), player.getParent());
        assertEquals(server.url() + "/files/video.mp4", ReflectionHelpers.getField(player, "mUrl"));
        assertEquals(View.GONE, room.findViewById(R.id.iv_notLive).getVisibility());
    }

    @Test
    public void liveRoomAdSkipOpensMembershipForSignedInUser() {
        signIn("13800000002");
        LiveMainActivity room = open("2");
        VideoView<?> ads = room.findViewById(R.id.video_view2);
        waitUntil(() -> find(ads, AdControlView.class) != null);
        // clickText taps every TextView under the ad view whose text equals the skip label.
        clickText(ads, "跳过广告");
        next(room, HyzxActivity.class);
        // Opening HyzxActivity from the skip also finishes the room.
        assertTrue(room.isFinishing());
    }

    @Test
    public void turningBackToTheMatchTabReloadsIt() {
        signIn("13800000004");
        LiveMainActivity room = open("1");
        Button follow = tab(room, 0, Live1Fragment.class).findViewById(R.id.button_Focus);
        waitUntil(() -> "未关注".equals(follow.getText().toString()));
        JsonObject row = new JsonObject();
        row.addProperty("user_id", "4");
        row.addProperty("competition_id", "1");
        // The follow row is written straight to the store while the tab stays shown, so the label
        // can only change if the tab fetches again.
        server.store().insert("competition_follows", row);
        // Going to page 1 and back to page 0 is what has to trigger that fetch.
        tab(room, 1, Live2Fragment.class);
        tab(room, 0, Live1Fragment.class);
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
    }
}
