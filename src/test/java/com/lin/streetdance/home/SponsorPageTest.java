/*
 * Tests the sponsor detail screen, started with an id plus the sponsor's name and avatar as
 * extras. The name is shown straight from the extra, while the HTML body and the share URL arrive
 * from the fake server. An unknown id shows the server's error message as a toast.
 */
package com.lin.streetdance.home;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.ZzxDetalisActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SponsorPageTest extends JobTestBase {

    private ZzxDetalisActivity open(String id) {
        return Robolectric.buildActivity(ZzxDetalisActivity.class, new Intent(app(), ZzxDetalisActivity.class)
                .putExtra("id", id).putExtra("sponsor_name", "动感饮料").putExtra("sponsor_avatar", "")).setup().get();
    }

    @Test
    public void sponsorPageShowsItsContentAndShares() throws Exception {
        ZzxDetalisActivity page = open("1");
        assertEquals("动感饮料", ((TextView) page.findViewById(R.id.textview1)).getText().toString());
        WebView web = page.findViewById(R.id.webview1);
        // The body reaches the WebView through loadDataWithBaseURL, which the shadow records, so
        // the test compares the exact HTML that was passed.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>动感饮料，为每一位舞者加油。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        java.lang.reflect.Field url = ZzxDetalisActivity.class.getDeclaredField("shareUrl");
        url.setAccessible(true);
        // shareUrl is set only after the server answers, so the reflective read is retried. The
        // checked IllegalAccessException is rethrown as an AssertionError so the lambda can return
        // a plain boolean.
        waitUntil(() -> {
            try {
                return ((String) url.get(page)).endsWith("type=sponsor&id=1");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        page.findViewById(R.id.relativelayout_more).performClick();
        // Choosing a share target should close the share dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.line_qq).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownSponsorShowsTheServersMessage() {
        open("99");
        waitUntil(() -> "赞助商不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
