/*
 * Checks the profile-editing screens against the test server's store and the app's shared
 * preferences. It covers the sex, birthday and region pickers, the nickname and intro, and avatar
 * and background uploads through the crop screens. Each edit is saved asynchronously, so every
 * test first waits on a visible result and only then asserts the rest. That result may be a label,
 * a preference, a finished screen or a changed store field. The last test points the upload token
 * preference at a path the server does not answer, to see how the background screen handles a
 * failed upload.
 */
package com.lin.streetdance.account;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lin.streetdance.MainActivity;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.BjzlActivity;
import com.lin.streetdance.activity.five.ChbjtActivity;
import com.lin.streetdance.activity.five.ChtxActivity;
import com.lin.streetdance.activity.five.XgjjActivity;
import com.lin.streetdance.activity.five.XgncActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.view.caijian.ClipImage2Activity;
import com.lin.streetdance.view.caijian.ClipImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AccountBase {

    /**
     * Reads user 1's stored record fresh on every call, so waits see saved changes.
     */
    private JsonObject me() {
        return server.store().get("users", "1");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editsSexBirthdayAndRegionWithPickers() {
        signInWithProfile("13800000001");
        BjzlActivity bjzl = Robolectric.buildActivity(BjzlActivity.class).setup().get();
        assertEquals("男", text(bjzl, R.id.textview2));
        click(bjzl, R.id.relativelayout_2);
        // Index 1 of the sex picker; the store keeps the choice as the code "2" while the label
        // shows the text.
        pick(1);
        waitUntil(() -> "女".equals(text(bjzl, R.id.textview2)));
        assertEquals("2", me().get("sex").getAsString());
        click(bjzl, R.id.relativelayout_3);
        // The birthday is saved both to the store and to the birthday preference in yyyy-MM-dd
        // form.
        pick(2000, 2, 15);
        waitUntil(() -> "2000-02-15".equals(MyApplication.sharedPreferences.getString("birthday", "")));
        assertEquals("2000-02-15", me().get("birthday").getAsString());
        click(bjzl, R.id.relativelayout_4); // the regions came in while the other edits went out
        // Picks the first, third and first entries of the three region columns. The store then
        // holds the province and city codes, and the label joins the three names with dashes.
        pick(0, 2, 0);
        waitUntil(() -> "440100".equals(me().get("city_code").getAsString()));
        assertEquals("440000", me().get("province_code").getAsString());
        assertEquals("中国-广东-广州市", text(bjzl, R.id.textview4));
    }

    @Test
    public void editsNicknameAndIntro() {
        signInWithProfile("13800000001");
        XgncActivity xgnc = Robolectric.buildActivity(XgncActivity.class).setup().get();
        // An empty nickname is refused locally, before any request.
        type(xgnc, R.id.edit_name, "");
        click(xgnc, R.id.textview_sava);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Eleven characters trigger a warning while typing, and saving them is refused by the
        // server with a length message.
        type(xgnc, R.id.edit_name, "一二三四五六七八九十十");
        assertEquals("输入文字字数请小于10个字！", ShadowToast.getTextOfLatestToast());
        click(xgnc, R.id.textview_sava);
        toast("昵称长度为1-10个字");
        // A fresh screen is built for the valid name instead of reusing the one that was refused.
        xgnc = Robolectric.buildActivity(XgncActivity.class).setup().get();
        type(xgnc, R.id.edit_name, "新名字");
        click(xgnc, R.id.textview_sava);
        waitUntil(xgnc::isFinishing);
        assertEquals("新名字", me().get("nick_name").getAsString());
        // The base64_name preference holds the name as typed, the same value as the store.
        assertEquals("新名字", MyApplication.sharedPreferences.getString("base64_name", ""));

        XgjjActivity xgjj = Robolectric.buildActivity(XgjjActivity.class).setup().get();
        // The intro screen opens prefilled with the current intro from the profile.
        assertEquals("热爱街舞，享受每一次律动。", text(xgjj, R.id.edit_body));
        // A single space counts as empty and is refused locally.
        type(xgjj, R.id.edit_body, " ");
        click(xgjj, R.id.textview_save);
        assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
        type(xgjj, R.id.edit_body, "只跳breaking");
        click(xgjj, R.id.textview_save);
        waitUntil(xgjj::isFinishing);
        assertEquals("只跳breaking", me().get("autograph").getAsString());
        assertEquals("只跳breaking", MyApplication.sharedPreferences.getString("autograph", ""));
    }

    @Test
    public void uploadsACroppedAvatarAndBackground() throws Exception {
        signInWithProfile("13800000001");
        pictureOnDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_five);
        click(main, R.id.image_touxiang);
        ChtxActivity chtx = Robolectric.buildActivity(ChtxActivity.class, started(main, ChtxActivity.class)).setup().get();
        click(chtx, R.id.button_1);
        pickAndCrop(chtx, ClipImageActivity.class);
        // Waiting for the finish alone is not enough; the preference must also move off the old
        // avatar path. The preference holds an absolute URL, so the server prefix is stripped
        // before comparing.
        waitUntil(() -> chtx.isFinishing() && !"/files/avatar.png".equals(MyApplication.sharedPreferences.getString("avatar", "").replace(server.url(), "")));
        String avatar = me().get("avatar").getAsString();
        assertTrue(avatar.startsWith("/files/"));
        // The store keeps a path under /files/, and the preference keeps that same path prefixed
        // with the server URL.
        assertEquals(server.url() + avatar, MyApplication.sharedPreferences.getString("avatar", ""));

        BjzlActivity bjzl = Robolectric.buildActivity(BjzlActivity.class).setup().get();
        click(bjzl, R.id.relativelayout_6);
        // The background row opens a dialog, and that dialog's relativelayout_1 row starts picking
        // a picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performClick();
        pickAndCrop(bjzl, ClipImage2Activity.class);
        waitUntil(() -> !"/files/back.png".equals(me().get("back_img").getAsString()));
        String back = me().get("back_img").getAsString();
        // A background upload also records a non-empty file id.
        assertNotEquals("", me().get("back_file_id").getAsString());
        // the background screen of the own home page
        Intent own = new Intent(app(), ChbjtActivity.class).putExtra("image", back).putExtra("type", "1");
        ChbjtActivity chbjt = Robolectric.buildActivity(ChbjtActivity.class, own).setup().get();
        click(chbjt, R.id.button_1);
        pickAndCrop(chbjt, ClipImage2Activity.class);
        waitUntil(chbjt::isFinishing);
        // The own-page background screen (type "1") replaces the background again, so the stored
        // value differs from the one just set.
        assertNotEquals(back, me().get("back_img").getAsString());
    }

    @Test
    public void aFailedBackgroundUploadClosesTheOverlayAndSaysSo() throws Exception {
        signInWithProfile("13800000001");
        pictureOnDevice();
        // Pointing uptoken at a path the server does not answer makes the next upload fail.
        MyApplication.sharedPreferences.edit().putString("uptoken", server.url() + "/unreachable").commit();
        String back = me().get("back_img").getAsString();
        Intent own = new Intent(app(), ChbjtActivity.class).putExtra("image", back).putExtra("type", "1");
        ChbjtActivity chbjt = Robolectric.buildActivity(ChbjtActivity.class, own).setup().get();
        click(chbjt, R.id.button_1);
        pickAndCrop(chbjt, ClipImage2Activity.class);
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the static overlay dialog is dismissed, the screen stays open and the stored
        // background is left unchanged.
        assertFalse(ChbjtActivity.dialog_get.isShowing());
        assertFalse(chbjt.isFinishing());
        assertEquals(back, me().get("back_img").getAsString());
    }
}
