/*
 * Robolectric tests that drive the competition-creation screen through its whole form and then
 * check what the fake server stored. The form is filled by typing into fields, choosing region and
 * time on wheel dialogs, picking guests from a tabbed picker, and choosing album files that go
 * through a crop screen. The setup step grants storage permissions, puts a picture and a video
 * into the public album folders, and stores an upload token both on the server and in shared
 * preferences. The static helpers are also used by the edit-screen and challenge-tab tests. Their
 * order matters: album() opens and picks, crop() consumes the started crop screen and returns its
 * result, and uploaded() waits until the answer lands.
 */
package com.lin.streetdance.challenge;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.CreateSsActivity;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.view.caijian.ClipImageActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateSsActivityTest extends JobTestBase {

    @Before
    public void filesAndToken() throws Exception {
        // The album dialog reads the shared picture and movie folders, so both storage permissions
        // must be granted before any file can be listed.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One image and one video are enough: each album pick in these tests takes the first item.
        copy("logo.png", Environment.DIRECTORY_PICTURES);
        copy("video.mp4", Environment.DIRECTORY_MOVIES);
        JsonObject token = new JsonObject();
        token.addProperty("token", "t");
        // The server keeps the token record, and the preference holds an upload URL carrying the
        // same token, so uploads started by the screen reach this server and are accepted.
        server.store().insert("uptokens", token);
        MyApplication.sharedPreferences.edit().putString("uptoken", server.url() + "/upload?token=t").commit();
    }

    /**
     * Copies a classpath resource from files/ into a public external folder. The folder is created
     * first because it may not exist in the sandbox, and REPLACE_EXISTING lets a rerun overwrite
     * the earlier copy.
     */
    private void copy(String name, String dir) throws Exception {
        File d = Environment.getExternalStoragePublicDirectory(dir);
        d.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("files/" + name)) {
            Files.copy(in, new File(d, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Builds the screen through setup() and waits until the shared BaseActivity loading dialog is
     * no longer showing, so the loading the screen started has finished before any test touches
     * the form.
     */
    static CreateSsActivity open() {
        CreateSsActivity a = Robolectric.buildActivity(CreateSsActivity.class).setup().get();
        waitUntil(() -> !BaseActivity.dialog_get.isShowing());
        return a;
    }

    /**
     * Sets the text directly rather than sending keys, which is enough for the screen's checks
     * that read the field.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sets the wheels of the latest picker dialog to the given positions and confirms. */
    static void pick(int... values) {
        // Only the most recent dialog is used, so the picker must have been opened by the tap just
        // before this call.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected depth-first in view order. For example, pick(0, 2) sets the first
        // wheel to 0 and the second to 2, and wheels beyond the given values keep their current
        // positions. pick() with no values simply confirms what is already shown.
        wheels(d.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main thread, so the screen's fields are
        // updated when pick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wheels(View v, List<NumberPicker> out) {
        // NumberPicker is itself a ViewGroup, so it is matched before the recursion and its inner
        // children are not searched.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the view and picks the first file of the album dialog it opens. */
    static void album(View clicked) {
        clicked.performClick();
        // Chooses the first row of the album list dialog the tap opened, which is the file copied
        // in during setup.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    }

    /** Runs the crop screen the activity started last, confirms it and hands its result back. */
    static void crop(Activity a, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue, so each crop() consumes
        // exactly one started screen.
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), in.getComponent().getClassName());
        // The crop screen is built with the very intent the caller sent, and that same intent is
        // handed back in receiveResult, so the caller sees its own request.
        Activity c = Robolectric.buildActivity(screen, in).setup().get();
        // Some crop screens finish during setup on their own; the OK button is pressed only on a
        // screen that is still open.
        if (!c.isFinishing()) {
            c.findViewById(R.id.button_ok).performClick();
        }
        shadowOf(a).receiveResult(in, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Waits for the upload's answer to reach the screen's field that keeps the file's URL. */
    static void uploaded(Object screen, String field) {
        waitUntil(() -> {
            try {
                // getDeclaredField looks only at the runtime class itself, so the field must be
                // declared there and not inherited. A missing field raises an AssertionError at
                // once instead of waiting out the timeout.
                Field f = screen.getClass().getDeclaredField(field);
                f.setAccessible(true);
                // The field counts as filled as soon as it is not equal to "", and a null value
                // also ends the wait.
                return !"".equals(f.get(screen));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Opens the guest picker on the given page (0 users, 1 warbands, 2 custom) and gives that page's view. */
    static View guestPage(FragmentActivity a, int page) {
        a.findViewById(R.id.line_zd).performClick();
        advance(100);
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(page).select();
        // This is the tag FragmentPagerAdapter gives each page's fragment: the pager's view id
        // plus the page position. The wait is needed because the page fragment appears only after
        // its tab is selected.
        String tag = "android:switcher:" + R.id.viewPager + ":" + page;
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps the row once the page's list shows it. */
    static void tapRow(View page, int row) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // getChildAt only sees rows that have been created as views, so the wait covers both the
        // list's answer and its layout.
        waitUntil(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    /** Closes the picker with the picked guest, gives it the type at that position and adds it. */
    static void addGuest(Activity a, int type) {
        // The steps run in this order: close the picker with its selection, open the guest-type
        // wheel, set the type, then press add.
        a.findViewById(R.id.doneDialog).performClick();
        a.findViewById(R.id.line_leixing).performClick();
        pick(type);
        a.findViewById(R.id.text_add0).performClick();
    }

    /** The texts of all rows of a list, scrolled or not. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built through the adapter with no recycled view, so rows that are
            // scrolled out of sight are read as well.
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /**
     * Returns the text of the latest toast of the whole test, so a click that shows no toast would
     * hand back the previous message.
     */
    static String toastOf(View clicked) {
        clicked.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void createsACompetitionWithGuestSponsorPosterAndVideo() {
        signIn("13800000003");
        CreateSsActivity a = open();
        type(a, R.id.edit_ssmc, "新春街舞赛");
        // The tap is repeated until the latest dialog is something other than the loading dialog,
        // so pick() then acts on the region picker.
        waitUntil(() -> {
            a.findViewById(R.id.relativelayout_addres).performClick();
            return ShadowDialog.getLatestDialog() != BaseActivity.dialog_get;
        });
        // The region chosen here shows up below as the stored city_code.
        pick(0, 2);
        type(a, R.id.edit_xxdz, "南山区1号");
        a.findViewById(R.id.relativelayout_time).performClick();
        // Accepts the default start time.
        pick();
        tapRow(guestPage(a, 0), 0);
        addGuest(a, 0);
        type(a, R.id.edit_ssxm, "Breaking 1v1");
        a.findViewById(R.id.text_tianjia3).performClick();
        // The sponsor image goes through ClipImageActivity, and its URL lands in sszzImageUrl. The
        // sponsor can only be added after that, at textview_sszz.
        album(a.findViewById(R.id.image_add));
        crop(a, ClipImageActivity.class);
        uploaded(a, "sszzImageUrl");
        type(a, R.id.edit_zzmc, "动感饮料");
        type(a, R.id.edit_zzlj, "http://drink.example");
        a.findViewById(R.id.textview_sszz).performClick();
        // The poster uses UCropActivity instead, and its URL lands in posters.
        album(a.findViewById(R.id.image_sshb));
        crop(a, UCropActivity.class);
        uploaded(a, "posters");
        a.findViewById(R.id.imageview_update_mp4).performClick();
        // The video is chosen from the dialog's first option and is uploaded without a crop step.
        album(ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1));
        uploaded(a, "promotional_video");
        a.findViewById(R.id.button1).performClick();
        // The screen finishes after a successful submit; waiting for that means the server already
        // holds the competition.
        waitUntil(a::isFinishing);

        JsonObject c = server.store().find("competitions", "name", "新春街舞赛");
        assertEquals("3", c.get("user_id").getAsString());
        assertEquals("440100", c.get("city_code").getAsString());
        assertTrue(c.get("posters").getAsString().startsWith("/files/"));
        assertTrue(c.get("promotional_video").getAsString().endsWith("like.mp4"));
        // The project is stored as a JSON array holding the one project added with text_tianjia3.
        assertEquals("[\"Breaking 1v1\"]", c.get("project").toString());
        JsonObject g = c.getAsJsonArray("gust_list").get(0).getAsJsonObject();
        assertEquals("评委", g.get("gust_type_name").getAsString());
        assertEquals("林小舞", g.get("name").getAsString());
        JsonObject sp = c.getAsJsonArray("sponsor_list").get(0).getAsJsonObject();
        assertEquals("http://drink.example", sp.get("redirect").getAsString());
        assertTrue(sp.get("sponsor_avatar").getAsString().startsWith("/files/"));
    }

    @Test
    public void guestsFromWarbandSearchAndCustomNameWithPicture() {
        signIn("13800000003");
        CreateSsActivity a = open();
        View warbands = guestPage(a, 1);
        RecyclerView list = warbands.findViewById(R.id.recyclerview);
        EditText search = warbands.findViewById(R.id.edit_search);
        // The wait for more than one warband ensures the search below really narrows a full list
        // down to one.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        search.setText("风暴");
        // An ENTER key-up on the search field starts the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        tapRow(warbands, 0);
        addGuest(a, 1);

        View custom = guestPage(a, 2);
        // Tapping the picture before a name is typed is refused with a toast, and no album dialog
        // opens.
        assertEquals("请输入嘉宾姓名", toastOf(custom.findViewById(R.id.image1)));
        ((EditText) custom.findViewById(R.id.edit_1)).setText("DJ Max");
        album(custom.findViewById(R.id.image1));
        crop(a, ClipImageActivity.class);
        // The custom guest's picture URL is kept in the Avatar field of the third page's fragment,
        // not on the activity.
        uploaded(a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2"), "Avatar");
        addGuest(a, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Guest rows read "type-name", in the order the guests were added: the warband first, then
        // the custom guest.
        assertEquals(Arrays.asList("表演嘉宾-风暴", "主持人-DJ Max"), rows(a.findViewById(R.id.listview3)));
    }

    @Test
    public void formChecksToastInOrder() {
        signIn("13800000003");
        CreateSsActivity a = open();
        View create = a.findViewById(R.id.button1);
        // Each step fills only the field named in the previous toast, proving the order in which
        // the submit checks run.
        assertEquals("请输入赛事名称", toastOf(create));
        type(a, R.id.edit_ssmc, "新春街舞赛");
        assertEquals("请选择地区", toastOf(create));
        a.findViewById(R.id.relativelayout_addres).performClick();
        pick();
        assertEquals("请输入详细地址", toastOf(create));
        type(a, R.id.edit_xxdz, "南山区1号");
        assertEquals("请选择开始时间", toastOf(create));
        a.findViewById(R.id.relativelayout_time).performClick();
        pick();
        assertEquals("请上传海报", toastOf(create));

        // The guest add button checks the type before the chosen user or warband.
        assertEquals("请选择嘉宾类型", toastOf(a.findViewById(R.id.text_add0)));
        a.findViewById(R.id.line_leixing).performClick();
        pick();
        assertEquals("请选择用户/战队", toastOf(a.findViewById(R.id.text_add0)));
        assertEquals("请输入赛事项目", toastOf(a.findViewById(R.id.text_tianjia3)));
        type(a, R.id.edit_zzmc, "动感饮料");
        assertEquals("请输入名称和链接", toastOf(a.findViewById(R.id.textview_sszz)));
    }
}
