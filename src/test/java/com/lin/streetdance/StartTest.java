/*
 * Checks the splash and the main screen against the server's seed data. The splash covers the ad
 * view count, the countdown, skipping, ad-tap routing, and the fallback when there is no ad or no
 * answer. The main screen covers tab switching, recreation, the double back press and the
 * activation dialog. Each test gets a fresh server from JobTestBase. waitUntil waits for HTTP
 * answers, and advance moves the app's clock for its delayed posts.
 */
package com.lin.streetdance;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lin.streetdance.activity.WelcomeActivity;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.base.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends JobTestBase {

    private WelcomeActivity launch() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void openingAdCountsAViewCountsDownAndOpensTheMainScreen() {
        WelcomeActivity welcome = launch();
        TextView time = welcome.findViewById(R.id.tv_time);
        // The ad card becomes visible only after the ad request has been answered.
        waitUntil(() -> welcome.findViewById(R.id.cardview_1).getVisibility() == View.VISIBLE);
        // Watches the server's counter for advert "1". It reaching 1 shows that the app reported
        // exactly one view.
        waitUntil(() -> server.store().get("adverts", "1").get("watch_num").getAsString().equals("1"));
        advance(1000);
        // One second in, the label reads 4, and no screen may have started yet.
        assertEquals("4 跳过", time.getText().toString());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // 1000 + 4500 = 5500 ms, past the end of the countdown, so the splash must have started
        // MainActivity and finished itself.
        advance(4500);
        MainActivity main = next(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        // The main screen saves an upload token, and its prefix shows that the token came from
        // this server.
        waitUntil(() -> MyPrefs.get("uptoken").startsWith(server.url() + "/upload"));
        assertNotNull(main);
    }

    @Test
    public void skipOpensTheMainScreenAtOnceAndAnAdTapOpensItsTarget() {
        WelcomeActivity welcome = launch();
        waitUntil(() -> welcome.findViewById(R.id.cardview_1).getVisibility() == View.VISIBLE);
        // Tapping the countdown label skips without any clock being advanced.
        welcome.findViewById(R.id.tv_time).performClick();
        MainActivity main = next(welcome, MainActivity.class);
        // The home tab shows alone, the other four hidden beneath it.
        assertTrue(main.fragment1.isVisible());
        assertFalse(main.fragment2.isVisible() || main.fragment3.isVisible() || main.fragment4.isVisible() || main.fragment5.isVisible());

        // Changes advert "1" to redirect type 2 with value 1. A second splash reads the changed
        // advert, and tapping its image must open NewsDetailActivity.
        JsonObject news = new JsonObject();
        news.addProperty("redirect_type", "2");
        news.addProperty("redirect_value", "1");
        server.store().update("adverts", "1", news);
        WelcomeActivity second = launch();
        waitUntil(() -> second.findViewById(R.id.cardview_1).getVisibility() == View.VISIBLE);
        second.findViewById(R.id.iv_welcome).performClick();
        assertEquals(NewsDetailActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAdImageTheMainScreenOpensAfterASecond() {
        // Removes the open advert, so the card stays GONE and only the timed fallback moves the
        // splash on.
        server.store().remove("adverts", "kind", "open");
        WelcomeActivity welcome = launch();
        // The condition itself advances the clock 100 ms per poll. peekNextStartedActivity leaves
        // the intent in place for next() below.
        waitUntil(() -> {
            advance(100);
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        assertEquals(View.GONE, welcome.findViewById(R.id.cardview_1).getVisibility());
        next(welcome, MainActivity.class);
    }

    @Test
    public void whenTheAdRequestFailsTheMainScreenStillOpens() {
        // The ad request goes to a path under /unreachable, so no advert comes back. The splash
        // must still open MainActivity.
        AppConfig.URL = server.url() + "/unreachable";
        WelcomeActivity welcome = launch();
        waitUntil(() -> {
            advance(100);
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenHoldsOneSetOfTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) controller.get().findViewById(R.id.tab_three)).setChecked(true);
        // recreate() destroys the activity and builds a new one whose fragment manager restores
        // the old fragments. get() now returns that new instance.
        controller.recreate();
        MainActivity main = controller.get();
        waitUntil(() -> main.fragment3.isVisible());
        // Counts the fragments in the main container. Five means no second set was added on top of
        // the restored ones; a duplicate set would make it ten.
        assertEquals(5, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_fragment).count());
        assertFalse(main.fragment1.isVisible() || main.fragment2.isVisible() || main.fragment4.isVisible() || main.fragment5.isVisible());
    }

    @Test
    public void tabsShowOneAtATimeAndBackTwiceLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_three)).setChecked(true);
        waitUntil(() -> main.fragment3.isVisible());
        assertFalse(main.fragment1.isVisible() || main.fragment2.isVisible() || main.fragment4.isVisible() || main.fragment5.isVisible());
        ((RadioButton) main.findViewById(R.id.tab_five)).setChecked(true);
        waitUntil(() -> main.fragment5.isVisible());
        assertFalse(main.fragment3.isVisible());

        // The same event is sent twice with no clock advance between the presses. The first press
        // only toasts, and the second finishes the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void activationDialogStaysAndShowsTheServersAnswer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // dialog_jh is a static field on MainActivity, shown once the server has answered.
        waitUntil(() -> MainActivity.dialog_jh != null && MainActivity.dialog_jh.isShowing());
        // The customer-service phone saved to preferences must equal the server's server_phone
        // setting.
        assertEquals(server.store().setting().get("server_phone").getAsString(), MyPrefs.get("kfphone"));
        AlertDialog dialog = MainActivity.dialog_jh;
        // With an empty field the tap only toasts a prompt.
        dialog.findViewById(R.id.button_1).performClick();
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edit_1)).setText("ABCD-1234");
        dialog.findViewById(R.id.button_1).performClick();
        // The server refuses this code. The dialog must stay open after the refusal.
        waitUntil(() -> "激活码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }

    /** Reads the app's main preferences. */
    static class MyPrefs {
        /**
         * Missing keys read as "", so startsWith above is just false until the token is saved,
         * rather than failing on null.
         */
        static String get(String key) {
            return com.lin.streetdance.base.MyApplication.sharedPreferences.getString(key, "");
        }
    }
}
