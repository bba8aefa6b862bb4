package com.lin.streetdance.cache;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoOpenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.jzvd.Jzvd;
import cn.rl.jzvd.JzvdStdVideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class VideoOpenActivityTest extends JobTestBase {

    private VideoOpenActivity open() {
        Intent in = new Intent(app(), VideoOpenActivity.class).putExtra("videoUrl", server.url() + "/files/video.mp4");
        return Robolectric.buildActivity(VideoOpenActivity.class, in).setup().get();
    }

    @Test
    public void longPressDownloadsTheVideoWithProgress() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        VideoOpenActivity a = open();
        JzvdStdVideo player = a.findViewById(R.id.videoplayer);
        assertEquals(server.url() + "/files/video.mp4", player.jzDataSource.getCurrentUrl().toString());
        assertNotEquals(Jzvd.STATE_NORMAL, player.state);

        player.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performClick();
        waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100%", ((TextView) a.findViewById(R.id.textview_jd)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.relativelayout_zz).getVisibility());
        File[] saved = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, saved.length);
        assertArrayEquals(server.store().getClass().getClassLoader().getResourceAsStream("files/video.mp4").readAllBytes(),
                java.nio.file.Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void deniedStorageToastsAndOpensSettings() {
        VideoOpenActivity a = open();
        a.findViewById(R.id.videoplayer).performLongClick();
        assertEquals("您访问的页面需要本地存储权限，请您开启！", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
