/*
 * Tests the video details page: ad playback and its counters, VIP gating, like, dislike, collect,
 * share and download, and switching videos through episodes and recommendations. open() builds the
 * state the page expects, with a running task whose top activity is the page and the id in both
 * the intent and the "videoId" preference. It then waits until textview5 has text before handing
 * the page back. The controller stays in the static field shown, so leavePage, which other test
 * classes also call through a new instance, can destroy the page. Small static helpers find views
 * by id, type, visible text or tag, and read the danmaku the layer is drawing.
 */
package com.lin.streetdance.video;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.dueeeke.videoplayer.player.VideoView;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.LinDanmakuView;
import com.lin.streetdance.tool.r_l;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Collections;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailsTest extends JobTestBase {

    /**
     * Holds one page at a time. A second open() overwrites it, and only the latest page is
     * destroyed.
     */
    static ActivityController<VideoDetailsActivity> shown;

    /** The page gives its shared player back, as when the user leaves it. */
    @After
    public void leavePage() {
        if (shown != null) shown.pause().stop().destroy();
        // Cleared so that a second call, such as another class's @After, does nothing.
        shown = null;
    }

    /** Opens the page as the lists do: the id in the extra and in the pref the page reads. */
    static VideoDetailsActivity open(String videoId) {
        // The shadow ActivityManager reports a single task whose top activity is the details page.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), VideoDetailsActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        MyApplication.sharedPreferencesResidentData.edit().putString("videoId", videoId).commit();
        Intent intent = new Intent(app(), VideoDetailsActivity.class).putExtra("id", videoId);
        shown = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        VideoDetailsActivity page = shown.get();
        // textview5 stays empty until the details have loaded, so its text is the ready signal.
        waitUntil(() -> text(page, R.id.textview5).length() > 0);
        return page;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(VideoDetailsActivity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order: the root itself is returned first if it matches, and null
        // when no view in the tree has the type.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Takes the first view holding the text. get(0) throws when no view matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static View tagged(View root, String tag) {
        return root.findViewWithTag(tag);
    }

    /** The texts of the danmaku that the layer shows now. */
    static java.util.List<String> danmaku(LinDanmakuView layer) {
        // This local list hides the static field of the same name.
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (BaseDanmaku d : layer.getCurrentVisibleDanmakus().getCollection()) shown.add(d.text.toString());
        return shown;
    }

    @Test
    public void adsPlayCountedAndOpenTheirTargetThenTheVideoPlays() {
        // Copies stored comment 4 without its id, sets new content and a video_time of "1.00", and
        // inserts it. This gives the danmaku layer one item due at one second.
        com.google.gson.JsonObject comment = server.store().get("comments", "4").deepCopy();
        comment.remove("id");
        comment.addProperty("content", "第一秒");
        comment.addProperty("video_time", "1.00");
        server.store().insert("comments", comment);
        VideoDetailsActivity page = open("1");
        assertEquals("林小舞 VS 陈跳跳", text(page, R.id.text_name));
        VideoView ads = page.findViewById(R.id.video_view);
        waitUntil(() -> ads.getCurrentPlayState() == VideoView.STATE_PLAYING);
        Store st = server.store();
        // Clicking the ad opens NewsDetailActivity with id "1" and raises click_num of advert "2"
        // on the server to 1.
        find(ads, AdControlView.class).performClick();
        Intent ad = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("1", ad.getStringExtra("id"));
        waitUntil(() -> "1".equals(st.get("adverts", "2").get("click_num").getAsString()));
        tap(ads, "投屏");
        // Casting is refused with a toast while the ad is playing.
        assertEquals("广告结束后才可以投屏", ShadowToast.getTextOfLatestToast());
        tap(ads, "跳过广告");
        // Skipping while signed out starts an activity carrying the "video" extra "1".
        assertEquals("1", shadowOf(page).getNextStartedActivity().getStringExtra("video"));
        // Six seconds later the ad phase has ended: watch_num is counted, the ad view is gone and
        // the container holds only the main player.
        advance(6000);
        waitUntil(() -> "1".equals(st.get("adverts", "2").get("watch_num").getAsString()));
        assertEquals(View.GONE, ads.getVisibility());
        ViewGroup container = page.findViewById(R.id.player_container);
        assertEquals(1, container.getChildCount());
        // The control bar with the danmaku, small window and cast buttons is on the main player.
        assertTrue(tagged(container, "cast") != null);
        // Off Wi-Fi the user presses play; the danmaku given at 1 s shows from then on.
        tagged(container, "play").performClick();
        LinDanmakuView layer = find(container, LinDanmakuView.class);
        waitUntil(layer::isPrepared);
        // Once prepared, the layer shows nothing. After 1200 ms it shows exactly the comment timed
        // at 1.00.
        assertTrue(danmaku(layer).isEmpty());
        advance(1200);
        assertEquals(Collections.singletonList("第一秒"), danmaku(layer));
    }

    @Test
    public void vipVideoSendsSignedOutUserToLogin() {
        VideoDetailsActivity page = open("3");
        // Video "3" shows the VIP overlay. A signed-out click goes to LoginActivity with "video" =
        // "1".
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_vip).getVisibility());
        page.findViewById(R.id.view_vip).performClick();
        assertEquals("1", next(page, LoginActivity.class).getIntent().getStringExtra("video"));
    }

    @Test
    public void likeCollectShareAndCache() throws Exception {
        signIn("13800000001");
        VideoDetailsActivity page = open("4");
        page.findViewById(R.id.line_dz).performClick();
        waitUntil(() -> text(page, R.id.textview1).equals("1"));
        page.findViewById(R.id.line_cai).performClick();
        waitUntil(() -> text(page, R.id.textview2).equals("1"));
        // Disliking after liking sets the dislike count to 1 and takes the like count back to 0.
        assertEquals("0", text(page, R.id.textview1));
        page.findViewById(R.id.line_shoucang).performClick();
        waitUntil(() -> text(page, R.id.textview4).equals("1"));

        page.findViewById(R.id.line_share).performClick();
        // Sharing through line_wxhy raises textview5 and the stored show_num to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.line_wxhy).performClick();
        waitUntil(() -> text(page, R.id.textview5).equals("1"));
        assertEquals("1", server.store().get("videos", "4").get("show_num").getAsString());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers stats for the external files directory (4096 blocks, 2048 free and 2048
        // available) before the download is started.
        ShadowStatFs.registerStats(app().getExternalFilesDir(null), 4096, 2048, 2048);
        page.findViewById(R.id.line_down).performClick();
        assertEquals("已加入缓存列表中", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> text(page, R.id.textview3).equals("1"));
        assertEquals("1", server.store().get("videos", "4").get("down_num").getAsString());
        waitUntil(() -> Aria.download(app()).taskExists(server.url() + "/files/video.mp4"));
        // A second click on the same video only reports that it is already in the list; the task
        // was created by the first click.
        page.findViewById(R.id.line_down).performClick();
        assertEquals("已存在缓存列表中", ShadowToast.getTextOfLatestToast());
        // The download runs to its end from the stand-in's own URL: the served bytes are on storage.
        String url = server.url() + "/files/video.mp4";
        waitUntil(() -> Aria.download(app()).getFirstDownloadEntity(url).getState() == 1);
        // The expected bytes are the classpath resource files/video.mp4, compared against the file
        // named by r_l.createMp4File for video "4".
        byte[] served = VideoDetailsTest.class.getClassLoader().getResourceAsStream("files/video.mp4").readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(r_l.createMp4File(app(), "4").toPath()));
        Aria.download(app()).removeAllTask(true);
        // Removing all tasks and waiting for an empty or null list keeps Aria's tasks from
        // reaching later tests.
        waitUntil(() -> Aria.download(app()).getTotalTaskList() == null || Aria.download(app()).getTotalTaskList().isEmpty());
    }

    static View cell(VideoDetailsActivity page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        list.measure(0, 0);
        // Lays out the list in a 1080×1920 frame so a holder exists for the requested position.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void episodesAndRecommendationsSwitchTheVideo() {
        VideoDetailsActivity page = open("1");
        page.findViewById(R.id.line_look_list).performClick();
        // line_look_list hides tab_layout while the episode list is shown. Picking episode 1
        // brings it back, loads video 2 and writes "2" to the preference.
        assertEquals(View.GONE, page.findViewById(R.id.tab_layout).getVisibility());
        cell(page, R.id.recyclerview3, 1).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tab_layout).getVisibility());
        waitUntil(() -> text(page, R.id.text_name).equals("王炸 VS 阿杰"));
        assertEquals("2", MyApplication.sharedPreferencesResidentData.getString("videoId", ""));

        waitUntil(() -> ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        View recommended = cell(page, R.id.recyclerview, 0);
        String name = text(recommended, R.id.text2);
        recommended.performClick();
        // Recommendations load after the switch. The first card's title must begin the page's name
        // after it is tapped.
        waitUntil(() -> text(page, R.id.text_name).startsWith(name));
    }
}
