/*
 * Tests join requests for warband "1" on ZdsqActivity, whose two fragments list pending requests
 * (index 0) and handled ones (index 1). Accepting as the first user adds a warband_members row for
 * user "5" and finishes the page. When the page is reopened, the request is under handled and the
 * pending list is empty. If the applicant already has a member row elsewhere, the request is
 * refused and its join_status stays "0". A different signed-in user sees the pending request as
 * three texts: name, fan count and message.
 */
package com.lin.streetdance.warband;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.ZdsqActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ApplicationsTest extends JobTestBase {

    static RecyclerView page(ZdsqActivity a, int i) {
        // Both fragments must be attached before one is picked by index.
        waitUntil(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        Fragment f = a.getSupportFragmentManager().getFragments().get(i);
        return f.getView().findViewById(R.id.recyclerview);
    }

    static ZdsqActivity open() {
        return Robolectric.buildActivity(ZdsqActivity.class, new Intent().putExtra("warband_id", "1")).setup().get();
    }

    @Test
    public void acceptingMovesARequestToHandled() {
        signIn("13800000001");
        ZdsqActivity a = open();
        View pending = MyWarbandsTest.row(page(a, 0), 0);
        assertEquals("王炸", texts(pending).get(0));
        pending.findViewById(R.id.button_2).performClick();
        // Accepting finishes the activity before the toast and the stored member are checked.
        waitUntil(a::isFinishing);
        assertEquals("已同意申请", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().find("warband_members", "warband_id", "1", "user_id", "5"));

        ZdsqActivity again = open();
        RecyclerView handled = page(again, 1);
        MyWarbandsTest.row(handled, 1);
        assertEquals(Arrays.asList("王炸", "0粉丝  ", "已同意"), texts(handled.getChildAt(0)));
        assertEquals(0, page(again, 0).getAdapter().getItemCount());
    }

    @Test
    public void applicantWhoJoinedElsewhereIsRefused() {
        JsonObject elsewhere = new JsonObject();
        // A member row for user "5" with no warband_id, so the applicant already counts as joined.
        elsewhere.addProperty("user_id", "5");
        server.store().insert("warband_members", elsewhere);
        signIn("13800000001");
        ZdsqActivity a = open();
        MyWarbandsTest.row(page(a, 0), 0).findViewById(R.id.button_2).performClick();
        waitUntil(() -> "该用户已加入战队".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the apply row "1" keeps join_status "0".
        assertEquals("0", server.store().get("warband_applies", "1").get("join_status").getAsString());
    }

    @Test
    public void plainMemberSeesRequestsWithoutButtons() {
        signIn("13800000006");
        View pending = MyWarbandsTest.row(page(open(), 0), 0);
        assertEquals(Arrays.asList("王炸", "0粉丝  ", "想加入烈焰一起练舞"), texts(pending));
    }
}
