/*
 * Drives the app's web-page activities under Robolectric against the test server that JobTestBase
 * exposes as server. Each test starts or reaches a page activity and reads back the URL that its
 * R.id.webview last loaded, through the WebView shadow. It then checks either the page title and
 * the body served at that URL, or that the backend's click_num for a banner or advert row has
 * reached "1".
 */
package com.lin.streetdance.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.WelcomeActivity;
import com.lin.streetdance.activity.five.GyActivity;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.activity.one.VideoGuangGaoWebActivity;
import com.lin.streetdance.activity.one.WelcomeGuangGaoWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends JobTestBase {

    /**
     * Reads the URL that the shadow recorded as last loaded into R.id.webview. It shows what the
     * page asked for, not what was rendered.
     */
    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Downloads the whole body over a real connection and decodes it as UTF-8. Try-with-resources
     * closes the stream even when reading throws.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutPageOpensTheAgreementFromTheBackend() throws Exception {
        GyActivity about = Robolectric.buildActivity(GyActivity.class).setup().get();
        // Tapping relativelayout_1 is expected to start ShouYeWebActivity, which next() then takes
        // from the starts queued by the about page.
        about.findViewById(R.id.relativelayout_1).performClick();
        ShouYeWebActivity page = next(about, ShouYeWebActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
        assertEquals(server.url() + "/index/index/userAgreement", loaded(page));
        // The loaded URL is fetched again so that the body served by the test server is checked,
        // not only the address.
        assertTrue(fetch(loaded(page)).contains("欢迎使用本应用"));
    }

    @Test
    public void bannerAndAdPagesCountTheirClicks() {
        // No tap is made here: building the page with url, title and id extras is what has to bump
        // click_num on banners row "3".
        Robolectric.buildActivity(ShouYeWebActivity.class, new Intent(app(), ShouYeWebActivity.class)
                .putExtra("url", server.url() + "/index/index/share?type=banner&id=3").putExtra("title", "广告").putExtra("id", "3")).setup();
        waitUntil(() -> "1".equals(server.store().get("banners", "3").get("click_num").getAsString()));
        Robolectric.buildActivity(VideoGuangGaoWebActivity.class, new Intent(app(), VideoGuangGaoWebActivity.class)
                .putExtra("url", server.url() + "/index/index/share").putExtra("id", "2")).setup();
        waitUntil(() -> "1".equals(server.store().get("adverts", "2").get("click_num").getAsString()));
    }

    @Test
    public void openingAdTapOpensItsPageAndCountsTheClick() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // performClick returns true only once a click listener is set. Because the tap sits inside
        // the condition, it is repeated on each check until a listener exists and an activity
        // start has been queued.
        waitUntil(() -> welcome.findViewById(R.id.iv_welcome).performClick() && shadowOf(welcome).peekNextStartedActivity() != null);
        WelcomeGuangGaoWebActivity ad = next(welcome, WelcomeGuangGaoWebActivity.class);
        assertEquals(server.url() + "/index/index/share?type=advert&id=1", loaded(ad));
        waitUntil(() -> "1".equals(server.store().get("adverts", "1").get("click_num").getAsString()));
    }
}
