package com.lin.streetdance.live;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomTest extends JobTestBase {

    /** Opens the room as its callers do: the live_id in the extra and in the pref the room reads. */
    static LiveMainActivity open(String liveId) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), LiveMainActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        MyApplication.sharedPreferencesLiveID.edit().putString("live_id", liveId).commit();
        Intent intent = new Intent(app(), LiveMainActivity.class).putExtra("live_id", liveId);
        return Robolectric.buildActivity(LiveMainActivity.class, intent).setup().get();
    }

    @Test
    public void countdownRoomShowsTimeToStart() {
        LiveMainActivity room = open("3");
        waitUntil(() -> room.findViewById(R.id.rl_countdown).getVisibility() == View.VISIBLE);
        assertEquals("2030春季街舞公开赛", ((TextView) room.findViewById(R.id.tv_bs_title)).getText().toString());
    }

    @Test
    public void membersOnlyRoomSendsSignedOutUserToLogin() {
        LiveMainActivity room = open("4");
        waitUntil(() -> room.findViewById(R.id.view_vip).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.view_vip).performClick();
        assertEquals("2", next(room, LoginActivity.class).getIntent().getStringExtra("video"));
    }
}
