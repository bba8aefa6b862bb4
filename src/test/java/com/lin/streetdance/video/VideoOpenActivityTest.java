/*
 * Tests the long-press download on VideoOpenActivity. Without storage permissions, a long press
 * only shows a toast and opens the app's details settings. Once the permissions are granted, the
 * long press opens a dialog whose relativelayout_1 option downloads the "videoUrl" file. The test
 * then waits for the completion toast, a progress text of "100%" and exactly one .mp4 file in
 * external storage.
 */
package com.lin.streetdance.video;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoOpenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoOpenActivityTest extends JobTestBase {

    @Test
    public void longPressDownloadsTheVideoAfterStoragePermission() {
        String url = server.url() + "/files/video.mp4";
        VideoOpenActivity a = Robolectric.buildActivity(VideoOpenActivity.class,
                new Intent(app(), VideoOpenActivity.class).putExtra("videoUrl", url)).setup().get();
        a.findViewById(R.id.videoplayer).performLongClick();
        assertEquals("您访问的页面需要本地存储权限，请您开启！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // With the permissions granted, the same long press opens the dialog instead of the
        // settings screen.
        a.findViewById(R.id.videoplayer).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performClick();
        waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100%", ((TextView) a.findViewById(R.id.textview_jd)).getText().toString());
        // The wait needs exactly one .mp4 file, so any other .mp4 already in external storage
        // would keep it from passing.
        waitUntil(() -> Environment.getExternalStorageDirectory().listFiles((d, n) -> n.endsWith(".mp4")).length == 1);
    }
}
