/*
 * Robolectric tests for the challenge tab of the main screen. They cover picking or recording a
 * video for the challenge shown on the banner, uploading it, and checking the saved record, plus a
 * failed upload, an empty challenge list, the different answers of the add button for differently
 * verified users, and the signed-out state. open() starts MainActivity and finds the tab fragment.
 * add() taps the add button and waits for whichever outcome comes first. upload() checks the
 * success dialog and the saved record, then follows the dialog to the records screen.
 */
package com.lin.streetdance.challenge;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.MainActivity;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrrzEditActivity;
import com.lin.streetdance.activity.five.RzzxActivity;
import com.lin.streetdance.activity.five.TzjlActivity;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.fragment.MainThreeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainThreeFragmentTest extends JobTestBase {

    /**
     * Set by open() and used by the other helpers, so open() must run first in every test.
     */
    private MainActivity main;
    private Fragment tab;

    /** Starts the app's main screen and gives its challenge tab once the list has come. */
    private TextView open(String phone) {
        if (phone != null) {
            signIn(phone);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If more than one MainThreeFragment were present, the last one found would be used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainThreeFragment) {
                tab = f;
            }
        }
        TextView title = tab.getView().findViewById(R.id.textview_type);
        if (phone != null) {
            // When signed in, the test waits for the first challenge title and for the upload
            // token stored by the app; with no phone, it does not wait.
            waitUntil(() -> title.length() > 0 && MyApplication.sharedPreferences.getString("uptoken", null) != null);
        }
        return title;
    }

    /**
     * The banner's first child is its ViewPager, and the title shown changes with the page chosen
     * here.
     */
    private void swipeTo(int page) {
        ((ViewPager) ((ViewGroup) tab.getView().findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(page);
    }

    private void click(int id) {
        tab.getView().findViewById(id).performClick();
    }

    /** Taps the add button and waits for what the verification answer leads to. */
    private void add() {
        // Snapshots the toast count and the latest dialog, so any of three outcomes ends the wait:
        // a new dialog, a new toast, or a started screen.
        int before = ShadowToast.shownToastCount();
        Dialog last = ShadowDialog.getLatestDialog();
        click(R.id.image_add);
        waitUntil(() -> ShadowDialog.getLatestDialog() != last || ShadowToast.shownToastCount() > before
                || shadowOf(main).peekNextStartedActivity() != null);
    }

    private void upload(String challengeId) {
        // Waits for an AlertDialog that is showing and holds textview1, which is the
        // upload-success dialog rather than the album dialog before it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textview1) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("上传成功，成绩统计中", ((TextView) done.findViewById(R.id.textview1)).getText().toString());
        // The newest record of user 1 for this challenge must hold the uploaded video.
        List<JsonObject> mine = server.store().where("challenge_records", "user_id", "1", "challenge_id", challengeId);
        assertTrue(mine.get(mine.size() - 1).get("video_url").getAsString().endsWith("like.mp4"));
        done.findViewById(R.id.button_1).performClick();
        // The dialog's button opens the challenge records screen.
        assertEquals(TzjlActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void videoInAlbum() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("files/video.mp4")) {
            Files.copy(in, new File(movies, "video.mp4").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void verifiedUserUploadsAnAlbumVideoToTheChallengeShownAfterRefresh() throws Exception {
        videoInAlbum();
        TextView title = open("13800000001");
        swipeTo(1);
        assertEquals("Toprock节奏挑战", title.getText().toString());
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> title.getText().toString().equals("Freeze定格挑战"));
        add();
        CreateSsActivityTest.album(ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1));
        upload("1");
    }

    @Test
    public void anUploadThatCannotLandGivesTheAddButtonBack() throws Exception {
        videoInAlbum();
        open("13800000001");
        String uptoken = MyApplication.sharedPreferences.getString("uptoken", null);
        // An invalid token makes the upload fail, and the tab must give the add button back and
        // hide the progress bar.
        MyApplication.sharedPreferences.edit().putString("uptoken", "expired").commit();
        add();
        CreateSsActivityTest.album(ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1));
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.image_add).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.progress_bar_2).getVisibility());

        // The challenges end before the next upload lands.
        server.store().remove("challenges", "status", "1");
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // Waits through reflection until the tab's data list is empty, so the next add finds no
        // challenge.
        waitUntil(() -> ((List<?>) ReflectionHelpers.getField(tab, "data")).isEmpty());
        MyApplication.sharedPreferences.edit().putString("uptoken", uptoken).commit();
        add();
        CreateSsActivityTest.album(ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1));
        waitUntil(() -> "暂无挑战".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordedVideoJoinsTheChallengeSwipedTo() throws Exception {
        // Camera and audio permissions let the record option start the camera.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TextView title = open("13800000001");
        swipeTo(1);
        assertEquals("Toprock节奏挑战", title.getText().toString());
        add();
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_3).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The test plays the camera's part: it writes the video to the file named in EXTRA_OUTPUT,
        // then returns RESULT_OK with no data.
        File recording = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("files/video.mp4")) {
            Files.copy(in, recording.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload joins challenge 2, the one on the page swiped to.
        upload("2");
    }

    @Test
    public void addButtonFollowsTheUsersVerification() {
        open("13800000001");
        add();
        // Storage permission is not granted in this test, so the album option shows the permission
        // toast and opens the app's settings page.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performClick();
        assertEquals("该功能需要开启以下权限，否则将影响该功能的正常使用！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Each sign-in changes the user that add() checks, and each user is led to a different
        // result: a refusing toast, RzzxActivity, or GrrzEditActivity.
        signIn("13800000003");
        add();
        assertEquals("您已经选择了企业认证，不能上传视频。", ShadowToast.getTextOfLatestToast());
        signIn("13800000004");
        add();
        assertEquals(RzzxActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored user 2 is changed before signing in with the next phone, so the check reads
        // the new status.
        server.store().get("users", "2").addProperty("authentication_status", "2");
        signIn("13800000002");
        add();
        assertEquals(GrrzEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutAsksToLoginAndShowsTheDisclaimer() {
        // With no sign-in, open() does not wait, and the tab shows a login toast.
        open(null);
        assertTrue(ShadowToast.showedToast("请登录"));
        click(R.id.textview_mzsm);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ShouYeWebActivity.class.getName(), page.getComponent().getClassName());
        // The disclaimer page is the server URL plus a fixed path, passed with its title.
        assertEquals(server.url() + "/index/index/disclaimer", page.getStringExtra("url"));
        assertEquals("免责声明", page.getStringExtra("title"));
    }
}
