/*
 * Gives the live-room tests one way to open LiveMainActivity and to reach its tab pages and nested
 * views. open() prepares the state the room reads before the room is built, then keeps its
 * controller. closeRoom() takes that controller through pause, stop and destroy after each test.
 * tab(), find() and clickText() are static and work on whatever room or view tree they are given.
 */
package com.lin.streetdance.live;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.view.videosmall.PIPManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Opens the live room as its callers do and closes it after each test, as leaving it would. */
public abstract class LiveTestBase extends JobTestBase {
    /**
     * Holds the controller of the last room opened. A second open() in one test replaces it, so
     * only that last room is closed afterwards.
     */
    private ActivityController<LiveMainActivity> room;

    @After
    public void closeRoom() {
        // Skipped when the test never called open().
        if (room != null) room.pause().stop().destroy();
    }

    /** The live_id goes in the extra and in the pref the room reads. */
    LiveMainActivity open(String liveId) {
        // The ActivityManager shadow is told that the running task has LiveMainActivity at its
        // top, before the room is built.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), LiveMainActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        PIPManager.getInstance().reset(); // the shared player leaves the page that played before
        MyApplication.sharedPreferencesLiveID.edit().putString("live_id", liveId).commit();
        Intent intent = new Intent(app(), LiveMainActivity.class).putExtra("live_id", liveId);
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        room = Robolectric.buildActivity(LiveMainActivity.class, intent).setup();
        return room.get();
    }

    /** Turns the room to a tab page, as a swipe does, and gives that tab's view. */
    static View tab(LiveMainActivity room, int page, Class<? extends Fragment> type) {
        ((ViewPager) room.findViewById(R.id.viewPager)).setCurrentItem(page);
        // A one-element array lets the lambda keep the view it finds, since captured locals must
        // be effectively final.
        View[] view = new View[1];
        waitUntil(() -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                // If several fragments match the type, the last in getFragments order wins. A
                // fragment whose view is not created yet keeps the wait going.
                if (type.isInstance(f)) view[0] = f.getView();
            }
            return view[0] != null;
        });
        return view[0];
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first in child order, checking the root itself first, and gives null when
        // no view of the type exists.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void clickText(View root, String text) {
        // Does not stop at the first match: every TextView in the tree with exactly this text is
        // clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }
}
