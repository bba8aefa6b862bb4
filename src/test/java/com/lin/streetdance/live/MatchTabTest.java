/*
 * Covers the match tab of room "1", page 0 of the live room with Live1Fragment. It tests the
 * competition details and people lists and the intents their rows start. It also tests following
 * and unfollowing, the login gate, reloading an emptied members list, and saving the poster only
 * with storage permissions. tapRow taps a row and returns the intent it caused.
 */
package com.lin.streetdance.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.fragment.live.Live1Fragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MatchTabTest extends LiveTestBase {

    static Intent tapRow(LiveMainActivity room, View tab, int list, int row) {
        RecyclerView rv = tab.findViewById(list);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        // getNextStartedActivity pops the oldest queued start. As long as each tap starts one
        // activity, each call reads the start caused by its own tap.
        return shadowOf(room).getNextStartedActivity();
    }

    @Test
    public void showsTheMatchOpensItsPeopleAndFollows() {
        signIn("13800000004");
        LiveMainActivity room = open("1");
        View tab = tab(room, 0, Live1Fragment.class);
        Button follow = tab.findViewById(R.id.button_Focus);
        // Waiting for the unfollowed label means the tab has loaded the competition for user "4".
        waitUntil(() -> "未关注".equals(follow.getText().toString()));
        assertEquals("2024城市街舞大赛", ((TextView) tab.findViewById(R.id.textview_jj_name)).getText().toString());
        RecyclerView members = tab.findViewById(R.id.recyclerview_xs_list);
        // The members list yields number and name pairs in row order.
        assertEquals(Arrays.asList("NO.1", "陈跳跳", "NO.2", "王炸", "NO.3", "烈焰"), texts(members));

        // Rows of the three lists start pages carrying a user_id, a warband_id, and a sponsor
        // share URL ending in type=sponsor&id=1.
        assertEquals("1", tapRow(room, tab, R.id.recyclerview_jb_list, 0).getStringExtra("user_id"));
        assertEquals("1", tapRow(room, tab, R.id.recyclerview_xs_list, 2).getStringExtra("warband_id"));
        assertEquals(server.url() + "/index/index/share?type=sponsor&id=1",
                tapRow(room, tab, R.id.recyclerview_jj_zzs, 0).getStringExtra("url"));

        // Each tap flips both the label and the competition_follows row for user "4" and
        // competition "1". After the second tap, find gives null.
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertNotNull(server.store().find("competition_follows", "user_id", "4", "competition_id", "1"));
        follow.performClick();
        waitUntil(() -> "未关注".equals(follow.getText().toString()));
        assertEquals(null, server.store().find("competition_follows", "user_id", "4", "competition_id", "1"));
    }

    @Test
    public void membersOpenWhenExpandedAndAReloadCanEmptyThem() {
        LiveMainActivity room = open("1");
        View tab = tab(room, 0, Live1Fragment.class);
        RecyclerView members = tab.findViewById(R.id.recyclerview_xs_list);
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);
        tab.findViewById(R.id.relativelayout_More).performClick();
        // Runs the main looper's pending tasks so the expanded list is in place before row 2 is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", tapRow(room, tab, R.id.recyclerview_xs_list, 2).getStringExtra("warband_id"));

        JsonObject none = new JsonObject();
        // Competition "1" is updated with an empty member_list, so after the pull the adapter
        // count falls from 3 to 0.
        none.add("member_list", new JsonArray());
        server.store().update("competitions", "1", none);
        ((RefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> members.getAdapter().getItemCount() == 0);
    }

    @Test
    public void signedOutFollowGoesToLogin() {
        LiveMainActivity room = open("1");
        View tab = tab(room, 0, Live1Fragment.class);
        Button follow = tab.findViewById(R.id.button_Focus);
        waitUntil(() -> "未关注".equals(follow.getText().toString()));
        follow.performClick();
        waitUntil(() -> {
            // peekNextStartedActivity leaves the intent queued, so the condition can be checked
            // again on each poll.
            Intent next = shadowOf(room).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }

    @Test
    public void posterIsSavedOnlyWithStoragePermission() {
        LiveMainActivity room = open("1");
        View tab = tab(room, 0, Live1Fragment.class);
        // Waiting for the name means the poster is tapped only after the tab has loaded.
        waitUntil(() -> ((TextView) tab.findViewById(R.id.textview_jj_name)).getText().length() > 0);
        tab.findViewById(R.id.imageview_hb).performClick();
        // The long click opens a second dialog, which is kept as sheet so both taps below go to
        // the same dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_1).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.relativelayout_1).performClick();
        // Without storage permissions the tap only shows the permission toast. After granting
        // them, the same tap leads to the download toast.
        assertEquals("该功能需要开启以下权限，否则将影响该功能的正常使用！", ShadowToast.getTextOfLatestToast());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.findViewById(R.id.relativelayout_1).performClick();
        waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
    }
}
