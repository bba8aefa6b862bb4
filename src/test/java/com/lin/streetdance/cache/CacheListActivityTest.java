/*
 * Tests the download cache list against the download library's real task list. Downloads come from
 * the test server, either directly or through a local relay. The relay can hold back half of each
 * response body, so a task can be seen running, paused, resumed and completed from the list. Each
 * test adds tasks the way the video page does, waits on a task state, opens the list and drives it
 * with row and toolbar clicks. Library commands are spaced by at least 600 ms, and teardown counts
 * the latch down so that no relay thread stays blocked.
 */
package com.lin.streetdance.cache;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.google.gson.Gson;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.down.CacheListActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.r_l;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CacheListActivityTest extends JobTestBase {
    /**
     * Released once; every relay connection that kept half a body back waits on it.
     */
    private final CountDownLatch held = new CountDownLatch(1);
    /**
     * Each relay connection reads this only after it has the full body, so changing it affects
     * only bodies forwarded afterwards.
     */
    private volatile boolean hold;
    /**
     * Base URL of the relay's /files/ path.
     */
    private String slow;
    private ServerSocket relay;
    private CacheListActivity a;

    /** The device: permissions granted, storage mounted with room, no downloads left from before. */
    @Before
    public void device() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each path gets 4096 blocks, 2048 of them free and available, so space figures read
        // through StatFs are non-zero.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 2048, 2048);
        ShadowStatFs.registerStats(app().getExternalFilesDir(null), 4096, 2048, 2048);
        // Keeps the clear-all command outside the half-second window after any earlier command,
        // which the library would ignore.
        Thread.sleep(600);
        Aria.download(app()).removeAllTask(true);
        // Clearing is asynchronous, so setup continues only once the task list is empty.
        waitUntil(() -> tasks().isEmpty());
        slow = relay();
    }

    @After
    public void release() throws Exception {
        // Frees any relay thread still holding half a body. Closing the socket then makes accept
        // throw, which ends the accept thread.
        held.countDown();
        relay.close();
    }

    private static List<AbsEntity> tasks() {
        List<AbsEntity> all = Aria.download(app()).getTotalTaskList();
        // The library may return null when there are no tasks; callers always get a list.
        return all == null ? Collections.emptyList() : all;
    }

    /** Aria ignores a command that comes within half a second of the last one, as a double tap. */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
    }

    /**
     * A relay in front of the stand-in's files that, while hold is set, keeps half of a body back
     * until held is counted down, so that a download can be seen running and paused.
     */
    private String relay() throws Exception {
        ServerSocket ss = relay = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket c = ss.accept();
                    // Each connection gets its own thread, so a held connection does not block
                    // later ones.
                    new Thread(() -> pass(c, port)).start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        // Runs as a daemon, so the accept loop never keeps the JVM alive.
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + ss.getLocalPort() + "/files/";
    }

    private void pass(Socket c, int port) {
        try (Socket b = new Socket("127.0.0.1", port)) {
            // Only the request head is forwarded; any request body is not.
            b.getOutputStream().write(head(c.getInputStream()).getBytes(StandardCharsets.ISO_8859_1));
            InputStream in = b.getInputStream();
            c.getOutputStream().write(head(in).getBytes(StandardCharsets.ISO_8859_1));
            // readAllBytes returns only once the backend closes its side, so the whole body is in
            // hand before anything is sent on.
            byte[] body = in.readAllBytes();
            // With hold set, a 21-byte body goes out as 10 bytes, and the remaining 11 follow only
            // after held is counted down.
            int half = hold ? body.length / 2 : body.length;
            c.getOutputStream().write(body, 0, half);
            if (half < body.length) {
                held.await();
                c.getOutputStream().write(body, half, body.length - half);
            }
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads byte by byte up to and including the blank line. ISO-8859-1 maps each byte to one
     * char, so re-encoding gives back the exact bytes.
     */
    private static String head(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        while (!sb.toString().endsWith("\r\n\r\n")) {
            sb.append((char) in.read());
        }
        return sb.toString();
    }

    /** Adds a download as the video page's cache button does. */
    private void addDownload(String videoId, String title, String url) throws Exception {
        // The extend fields are stored with the task as JSON. The tests later find the title in
        // the row and the video id in the details intent.
        Map<String, String> extend = new HashMap<>();
        extend.put("videoID", videoId);
        extend.put("videoImg", server.url() + "/files/cover.png");
        extend.put("EditType", "0");
        extend.put("title", title);
        Aria.download(app()).load(url)
                .setFilePath(r_l.createMp4File(app(), videoId).getPath())
                .setExtendField(new Gson().toJson(extend)).create();
    }

    private void open() {
        a = Robolectric.buildActivity(CacheListActivity.class).setup().get();
    }

    private View row(int i) {
        ListView list = a.findViewById(R.id.listview1);
        // Builds a fresh view from the adapter on each call (null convertView), so repeated calls
        // inside waits show the current data.
        return list.getAdapter().getView(i, null, list);
    }

    private boolean shows(int row, int id) {
        return row(row).findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void waitForState(int state) {
        // Always checks the first task in the list.
        waitUntil(() -> tasks().get(0).getState() == state);
    }

    @Test
    public void downloadShowsProgressPausesResumesAndOpensItsVideo() throws Exception {
        // Hold is set before adding, so the first connection stops half-way and the task reaches
        // state 4 without finishing.
        hold = true;
        addDownload("1", "街舞决赛", slow + "video.mp4");
        waitForState(4);
        open();
        assertTrue(text(R.id.textview_dataSize).startsWith("剩余空间"));
        waitUntil(() -> ((ProgressBar) row(0).findViewById(R.id.progress)).getProgress() > 0);
        assertTrue(texts(row(0)).contains("街舞决赛"));
        assertTrue(shows(0, R.id.textview_sudu));

        tap(row(0).findViewById(R.id.line1));
        assertEquals("暂停", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> shows(0, R.id.textview_pause));

        // Hold is cleared first and then the latch released. The held connection finishes, and any
        // new connection made by the resume passes whole.
        hold = false;
        held.countDown();
        tap(row(0).findViewById(R.id.line1));
        assertEquals("重新开始", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> shows(0, R.id.relativelayout_1));
        // The finished row shows the file's size of 21 bytes.
        assertTrue(texts(row(0)).contains("21.0b大小"));

        row(0).findViewById(R.id.relativelayout_1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("1", MyApplication.sharedPreferencesResidentData.getString("videoId", null));
    }

    @Test
    public void pauseAllAndStartAllOnlyWhileTasksRemain() throws Exception {
        hold = true;
        addDownload("1", "街舞决赛", slow + "video.mp4");
        waitForState(4);
        open();
        // Each pause-all tap flips the toolbar label. After the second tap the task reaches state
        // 2 and its row shows the pause label.
        tap(a.findViewById(R.id.relativelayout_pause_all));
        assertEquals("全部暂停", text(R.id.textview_start_pause));
        tap(a.findViewById(R.id.relativelayout_pause_all));
        assertEquals("全部开始", text(R.id.textview_start_pause));
        waitForState(2);
        waitUntil(() -> shows(0, R.id.textview_pause));

        // A third tap restarts the task, so it leaves state 2.
        tap(a.findViewById(R.id.relativelayout_pause_all));
        assertEquals("全部暂停", text(R.id.textview_start_pause));
        waitUntil(() -> tasks().get(0).getState() != 2);
    }

    @Test
    public void editModeDeletesOnlyTheSelectedRowsAndTheRestKeepUpdating() throws Exception {
        // This first download goes straight to the server and completes before the held ones are
        // added.
        addDownload("1", "街舞决赛", server.url() + "/files/video.mp4");
        waitForState(1);
        hold = true;
        addDownload("2", "街舞初赛", slow + "video.mp4?v=2");
        addDownload("3", "街舞复赛", slow + "video.mp4?v=3");
        // Waits for all three tasks, with the two held ones in state 4.
        waitUntil(() -> tasks().size() == 3 && tasks().get(1).getState() == 4 && tasks().get(2).getState() == 4);
        open();
        a.findViewById(R.id.textview1).performClick();
        assertEquals("取消", text(R.id.textview1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.relativelayout_db).getVisibility());
        assertTrue(shows(1, R.id.image1));

        row(1).findViewById(R.id.image1).performClick();
        assertEquals("删除(1)", text(R.id.textview_delete_All));
        a.findViewById(R.id.imageview_sellectAll).performClick();
        assertEquals("删除(3)", text(R.id.textview_delete_All));
        // A second select-all clears every selection, so picking row 0 afterwards counts 1.
        a.findViewById(R.id.imageview_sellectAll).performClick();
        row(0).findViewById(R.id.image1).performClick();
        assertEquals("删除(1)", text(R.id.textview_delete_All));

        tap(a.findViewById(R.id.textview_delete_All));
        // The row leaves the adapter at once, while the library's task list catches up
        // asynchronously.
        assertEquals(2, ((ListView) a.findViewById(R.id.listview1)).getAdapter().getCount());
        waitUntil(() -> tasks().size() == 2);
        // Releasing the latch lets both held downloads finish.
        held.countDown();
        waitUntil(() -> shows(0, R.id.relativelayout_1) && shows(1, R.id.relativelayout_1));
        assertTrue(texts(row(0)).contains("街舞初赛"));
        assertTrue(texts(row(1)).contains("街舞复赛"));

        // Leaves edit mode; with every remaining task finished, pause-all only shows a toast.
        a.findViewById(R.id.textview1).performClick();
        tap(a.findViewById(R.id.relativelayout_pause_all));
        assertEquals("没有可以操作的任务列表", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingARowWhileAllArePausedLeavesTheRestPaused() throws Exception {
        hold = true;
        addDownload("2", "街舞初赛", slow + "video.mp4?v=2");
        addDownload("3", "街舞复赛", slow + "video.mp4?v=3");
        waitUntil(() -> tasks().size() == 2 && tasks().get(0).getState() == 4 && tasks().get(1).getState() == 4);
        open();
        // Two taps leave both tasks paused.
        tap(a.findViewById(R.id.relativelayout_pause_all));
        tap(a.findViewById(R.id.relativelayout_pause_all));
        assertEquals("全部开始", text(R.id.textview_start_pause));
        waitUntil(() -> tasks().get(0).getState() == 2 && tasks().get(1).getState() == 2);

        a.findViewById(R.id.textview1).performClick();
        row(0).findViewById(R.id.image1).performClick();
        tap(a.findViewById(R.id.textview_delete_All));
        waitUntil(() -> tasks().size() == 1);
        // The sleep leaves room for any state change after the delete before the remaining task's
        // state is checked.
        Thread.sleep(1000);
        waitUntil(() -> true);
        assertEquals(2, tasks().get(0).getState());
        assertEquals("全部开始", text(R.id.textview_start_pause));
    }
}
