/*
 * Opens user pages and checks labels, the certification badge, follow toggling and where each
 * control leads. The pages cover other users, a guest viewer, the signed-in user's own page and a
 * missing id. The page helper builds the screen and waits for the name label to fill, which marks
 * the profile as loaded. Follow changes are checked both on the button label and as rows in the
 * store's follows table. The last test destroys the screen while the server is blocked, then waits
 * for the HTTP client to drain.
 */
package com.lin.streetdance.account;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.ChbjtActivity;
import com.lin.streetdance.activity.five.ChtxActivity;
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.activity.five.GrzyActivity;
import com.lin.streetdance.activity.five.WdfsActivity;
import com.lin.streetdance.activity.five.WdgzActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserPageTest extends AccountBase {

    /**
     * tab is put on the intent only when it is given; the own-page test passes "main".
     */
    private static GrzyActivity page(String userId, String tab) {
        Intent intent = new Intent(app(), GrzyActivity.class).putExtra("user_id", userId);
        if (tab != null) intent.putExtra("tab", tab);
        GrzyActivity grzy = Robolectric.buildActivity(GrzyActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) grzy.findViewById(R.id.textview_5)).length() > 0);
        return grzy;
    }

    private static String text(GrzyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the badge background was created from, which the tests compare with
     * the badge mipmaps.
     */
    private static int badge(GrzyActivity a) {
        return shadowOf(a.findViewById(R.id.image_rz).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsAUserAndFollowsThem() {
        signIn("13800000001");
        GrzyActivity grzy = page("5", null);
        assertEquals("王炸", text(grzy, R.id.textview_5));
        assertEquals("0", text(grzy, R.id.textview_1));
        assertEquals("个人简介：热爱街舞，享受每一次律动。", text(grzy, R.id.text_body));
        assertEquals(R.mipmap.huangvip, badge(grzy));
        // One click follows and adds exactly one follows row; the next click unfollows and removes
        // it.
        click(grzy, R.id.button_gz);
        toast("关注成功");
        assertEquals("取消关注", text(grzy, R.id.button_gz));
        assertEquals(1, server.store().where("follows", "follow_user_id", "5").size());
        click(grzy, R.id.button_gz);
        toast("已取消关注");
        assertEquals("+ 关注", text(grzy, R.id.button_gz));
        assertTrue(server.store().where("follows", "follow_user_id", "5").isEmpty());

        ((ViewPager) grzy.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The third page's views exist only after the pager creates that page, so the wait first
        // checks that text5 is present.
        waitUntil(() -> grzy.findViewById(R.id.text5) != null && ((TextView) grzy.findViewById(R.id.text5)).length() > 0);
        assertEquals("广东 深圳市", text(grzy, R.id.text5));
        assertEquals("双鱼座", text(grzy, R.id.text4));

        click(grzy, R.id.image_heard);
        // Opened from another user's page, the avatar screen hides its upload button.
        ChtxActivity view = Robolectric.buildActivity(ChtxActivity.class, started(grzy, ChtxActivity.class)).setup().get();
        assertEquals(android.view.View.GONE, view.findViewById(R.id.button_1).getVisibility());
        click(grzy, R.id.button_1);
        assertEquals("5", started(grzy, GrMainActivity.class).getStringExtra("user_id"));
        // On another user's page the fans row starts nothing.
        click(grzy, R.id.line_11);
        assertNull(shadowOf(grzy).getNextStartedActivity());
        click(grzy, R.id.image_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ownPageLinksToFansAndFollows() {
        // Viewed without signing in, user 3's page shows the other badge, and its fans row also
        // starts nothing.
        GrzyActivity guest = page("3", null);
        assertEquals(R.mipmap.lanvip, badge(guest));
        click(guest, R.id.line_11);
        assertNull(shadowOf(guest).getNextStartedActivity());
        // User 4's page answers the button_1 click with a toast and starts no screen.
        assertEquals("该用户还没有进行个人认证", clickButton1(page("4", null)));

        signIn("13800000001");
        GrzyActivity own = page("1", "main");
        assertEquals("3", text(own, R.id.textview_1));
        // Following yourself is refused with a toast.
        click(own, R.id.button_gz);
        toast("不能关注自己");
        click(own, R.id.line_11);
        started(own, WdfsActivity.class);
        click(own, R.id.line_22);
        started(own, WdgzActivity.class);
        click(own, R.id.image_banner);
        // The own page's banner opens the background screen with type "1".
        assertEquals("1", started(own, ChbjtActivity.class).getStringExtra("type"));
    }

    @Test
    public void pageWithoutAProfileStaysUsable() {
        signIn("13800000001");
        Intent intent = new Intent(app(), GrzyActivity.class).putExtra("user_id", "999");
        GrzyActivity grzy = Robolectric.buildActivity(GrzyActivity.class, intent).setup().get();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The reset makes the toast helper below see the toast raised by the follow click, not the
        // one from loading.
        ShadowToast.reset();
        click(grzy, R.id.button_1);
        // With no profile loaded, the button_1 click starts nothing.
        assertNull(shadowOf(grzy).getNextStartedActivity());
        click(grzy, R.id.button_gz);
        toast("用户不存在");
    }

    @Test
    public void leavingBeforeTheProfileArrives() {
        Intent intent = new Intent(app(), GrzyActivity.class).putExtra("user_id", "5");
        synchronized (server.store()) { // a slow server: it answers only after the screen is gone
            Robolectric.buildActivity(GrzyActivity.class, intent).setup().pause().stop().destroy();
        }
        // Waits until the client's dispatcher has no running calls, so the late answer reaches the
        // destroyed screen while the test is still running.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    private static String clickButton1(GrzyActivity grzy) {
        click(grzy, R.id.button_1);
        return ShadowToast.getTextOfLatestToast();
    }
}
