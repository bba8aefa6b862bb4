package com.lin.streetdance.video;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.down.CacheListActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CacheListTest extends JobTestBase {

    /** A download as the video page's cache button makes it. */
    String cache(String file, String videoId) {
        String url = server.url() + "/files/" + file;
        Aria.download(app()).load(url).setFilePath(new File(app().getExternalFilesDir(null), videoId + ".mp4").getPath())
                .setExtendField("{\"videoID\":\"" + videoId + "\",\"videoImg\":\"\",\"EditType\":\"0\",\"title\":\"t" + videoId + "\"}")
                .create();
        return url;
    }

    /** Drops the downloads other tests left. */
    static void clear() {
        Aria.download(app()).removeAllTask(true);
        waitUntil(() -> Aria.download(app()).getTotalTaskList() == null || Aria.download(app()).getTotalTaskList().isEmpty());
    }

    /** The row of a download: the screen lists Aria's tasks in Aria's order. */
    static int row(ListAdapter a, String url) {
        java.util.List<com.arialyy.aria.core.common.AbsEntity> tasks = Aria.download(app()).getTotalTaskList();
        for (int i = 0; i < tasks.size(); i++) if (url.equals(((DownloadEntity) tasks.get(i)).getUrl())) return i;
        return -1;
    }

    static String text(CacheListActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsListedPausedResumedOpenedAndDeleted() {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clear();
        String done = cache("video.mp4", "1");
        String other = cache("cover.png", "2");
        waitUntil(() -> Aria.download(app()).getFirstDownloadEntity(done) != null
                && Aria.download(app()).getFirstDownloadEntity(done).getState() == 0
                && Aria.download(app()).getFirstDownloadEntity(other) != null
                && Aria.download(app()).getFirstDownloadEntity(other).getState() == 0);

        CacheListActivity a = Robolectric.buildActivity(CacheListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview1);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());

        a.findViewById(R.id.relativelayout_pause_all).performClick();
        assertEquals("全部暂停", text(a, R.id.textview_start_pause));
        a.findViewById(R.id.relativelayout_pause_all).performClick();
        assertEquals("全部开始", text(a, R.id.textview_start_pause));
        rows.getView(row(rows, other), null, list).findViewById(R.id.line1).performClick();
        assertEquals("重新开始", ShadowToast.getTextOfLatestToast());

        rows.getView(row(rows, done), null, list).findViewById(R.id.relativelayout_1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));

        a.findViewById(R.id.textview1).performClick();
        assertEquals("取消", text(a, R.id.textview1));
        ListAdapter editing = list.getAdapter();
        View image = editing.getView(row(editing, done), null, list).findViewById(R.id.image1);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        assertEquals("删除(1)", text(a, R.id.textview_delete_All));
        a.findViewById(R.id.imageview_sellectAll).performClick();
        assertEquals("删除(2)", text(a, R.id.textview_delete_All));
        a.findViewById(R.id.textview_delete_All).performClick();
        assertEquals(0, list.getAdapter().getCount());
        clear();
    }

    @Test
    public void pauseAllWithNothingUnfinishedSaysSo() {
        clear();
        CacheListActivity a = Robolectric.buildActivity(CacheListActivity.class).setup().get();
        a.findViewById(R.id.relativelayout_pause_all).performClick();
        assertEquals("没有可以操作的任务列表", ShadowToast.getTextOfLatestToast());
    }
}
