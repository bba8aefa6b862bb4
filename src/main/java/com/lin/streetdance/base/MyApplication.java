package com.lin.streetdance.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 作用：全局Application
 * Holds the three preference files every screen reads and the list of open activities.
 **/
public class MyApplication extends Application {
    /**
     * The session and the profile: token, uptoken, user_id, base64_name ...
     */
    public static SharedPreferences sharedPreferences;
    /**
     * live_id of the live room being opened.
     */
    public static SharedPreferences sharedPreferencesLiveID;
    /**
     * videoId of the video being opened.
     */
    public static SharedPreferences sharedPreferencesResidentData;

    private static Context context;
    private static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        sharedPreferences = getSharedPreferences("streetdance", Context.MODE_PRIVATE);
        sharedPreferencesLiveID = getSharedPreferences("LiveID", Context.MODE_PRIVATE);
        sharedPreferencesResidentData = getSharedPreferences("ResidentData", Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Called from the base activities' onCreate, so onTerminate can close them. Activities destroyed
     * since the last call are dropped here, so closed screens are not kept for the process's life.
     */
    public static void addActivity(Activity activity) {
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }
        activityList.add(activity);
    }

    /**
     * Called by the logout screens: finishes every tracked activity that is still open. The
     * process keeps running, so a login screen started before or after this call stays.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
