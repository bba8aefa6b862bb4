/*
 * Tests the career pictures grid and the viewer opened from it. Paging goes through the refresh
 * layout's load-more. The viewer's long-press sheet either saves the picture to external storage
 * or leads on to the report screen. open signs in and waits for the first grid child, so each test
 * starts from a loaded grid.
 */
package com.lin.streetdance.profile;

import android.app.Dialog;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.JbActivity;
import com.lin.streetdance.activity.five.JcsyActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CareerPicturesTest extends JobTestBase {

    JcsyActivity open() {
        signIn("13800000001");
        JcsyActivity a = Robolectric.buildActivity(JcsyActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        waitUntil(() -> grid.getChildCount() > 0);
        return a;
    }

    @Test
    public void gridLoadsPageByPage() {
        // Ten rows are added to those already in the store. The first page must show 10 items and
        // load-more must bring the total to 13, which leaves three rows for the second page.
        for (int i = 0; i < 10; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("picture", "/files/cover.png");
            server.store().insert("career_pictures", p);
        }
        JcsyActivity a = open();
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        assertEquals(10, grid.getAdapter().getItemCount());
        ((RefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        // autoLoadMore requests the second page; the wait ends once the adapter holds all 13 rows.
        waitUntil(() -> grid.getAdapter().getItemCount() == 13);
    }

    @Test
    public void longPressSavesThePicture() {
        JcsyActivity a = open();
        ((RecyclerView) a.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.line1Main).performClick();
        // A tap on the first cell's main layout opens the viewer dialog. It is kept as look
        // because the long press opens a second dialog on top of it.
        Dialog look = ShadowDialog.getLatestDialog();
        look.findViewById(R.id.relativelayout_1).performLongClick();
        // The first row of the long-press sheet saves the picture; the viewer closing marks the
        // end of the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performClick();
        waitUntil(() -> !look.isShowing());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // Exactly one non-empty .jpg must end up in the external storage root.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.endsWith(".jpg"));
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void shareSheetLeadsToReport() {
        JcsyActivity a = open();
        ((RecyclerView) a.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.line1Main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performLongClick();
        // The sheet's second row opens the share sheet, and its report entry must start the report
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.line_jubao).performClick();
        next(a, JbActivity.class);
    }
}
