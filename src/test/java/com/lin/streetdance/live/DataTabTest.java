/*
 * Checks the data tab of the live room, page 1 with Live2Fragment. It covers the tables built from
 * the competition's project data, saving a table image through dialogs once storage permissions
 * are granted, and a long table that shows only its first rows until its toggle is tapped.
 * visible() finds that toggle, because the same id can also sit in rows where it is not shown.
 */
package com.lin.streetdance.live;

import android.Manifest;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.fragment.live.Live2Fragment;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataTabTest extends LiveTestBase {

    @Test
    public void showsTheTablesAndSavesTheImage() {
        LiveMainActivity room = open("1");
        View tab = tab(room, 1, Live2Fragment.class);
        waitUntil(() -> texts(tab).contains("对阵图"));
        // The expected list reads column by column, each heading followed by its cells, after the
        // two section titles.
        assertEquals(Arrays.asList("海选成绩", "对阵图", "名次", "1", "2", "3", "晋级", "是", "是", "否"), texts(tab.findViewById(R.id.recyclerview)));

        // Permissions are granted before the image is tapped, so the tap reaches the save step
        // instead of a permission toast.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.findViewById(R.id.recyclerview).findViewById(R.id.image1).performClick();
        // Each getLatestDialog call gives the newest dialog, so the long click and the click after
        // it can land on different dialogs.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void longTableShowsElevenRowsUntilExpanded() {
        // Builds two columns, each a heading and twelve cells, for example "名次" then 名次1 to 名次12,
        // which gives thirteen rows.
        JsonArray table = new JsonArray();
        for (String head : new String[]{"名次", "得分"}) {
            JsonArray column = new JsonArray();
            column.add(head);
            for (int i = 1; i <= 12; i++) column.add(head + i);
            table.add(column);
        }
        JsonObject project = server.store().get("competitions", "1").getAsJsonArray("project_data").get(0).getAsJsonObject();
        // The table is put on the first project of competition "1" before the room opens, so the
        // tab's first request already returns it.
        project.add("audition_data_lie", table);
        LiveMainActivity room = open("1");
        View tab = tab(room, 1, Live2Fragment.class);
        // The tab asks for its data twice (made beside the first page, then selected) and each
        // answer rebuilds the table: the toggle is tapped once both are in.
        waitUntil(() -> texts(tab).contains("名次10") && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        waitUntil(() -> texts(tab).contains("名次10"));
        List<String> shown = texts(tab.findViewById(R.id.recyclerview));
        // Collapsed, the table shows eleven rows, the heading plus 名次1 to 名次10, so 名次11 must be
        // missing.
        assertFalse(shown.contains("名次11"));
        // findViewById would return the first view with this id whether shown or not, so visible()
        // is used instead.
        visible(tab, R.id.relativelayout_More).performClick();
        waitUntil(() -> {
            advance(20); // the longer list shows after a layout pass
            return texts(tab).contains("名次12");
        });
        assertTrue(texts(tab).contains("得分12"));
    }

    /** The shown view with this id: only the long table's row shows its toggle. */
    static View visible(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = visible(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
