package com.lin.streetdance.tool;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.base.MyApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 作用：工具类
 * Request signing, dates, login, and small view helpers.
 **/
public class r_l {

    /**
     * Told when the session ends, so the home header can go back to the guest state.
     */
    public interface UpdateMy {
        void gengxin();
    }

    private static UpdateMy mUpdateMy;

    public void setUpdateMy(UpdateMy updateMy) {
        mUpdateMy = updateMy;
    }

    /**
     * The session keys: the token and the profile saved at sign-in.
     */
    private static final String[] SESSION_KEYS = {"user_id", "show_id", "phone", "nick_name", "base64_name", "sex",
            "birthday", "country_code", "province_code", "city_code", "avatar", "fans_num", "follow_num", "last_time",
            "autograph", "back_img", "vip", "back_file_id", "files_id", "authentication_type", "authentication_status",
            "acountry_name", "province_name", "city_name", "photo_frame"};

    /**
     * The request sign: lowercase hex MD5 of json + timestamp + x (null counts as "").
     */
    public static String getKey(String json, String timestamp, String x) {
        String text = json + timestamp + (x == null ? "" : x);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The current Unix time in seconds.
     */
    public static String dateToStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The server refused the session: forget it (token and profile; other settings stay), put the
     * home header back to the guest state and open the login screen.
     */
    public static void startLogin(Activity activity) {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString("token", "");
        for (String key : SESSION_KEYS) {
            editor.remove(key);
        }
        editor.commit();
        // Only a page that is still on screen is told; a closed one has no header to reset.
        if (mUpdateMy instanceof Fragment && ((Fragment) mUpdateMy).isAdded()) {
            mUpdateMy.gengxin();
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3-9.
     */
    public static boolean PhoneYz(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * A stable id of this device: ANDROID_ID, or else an id made once and kept.
     */
    public static String getAppToken() {
        Context context = MyApplication.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = MyApplication.sharedPreferencesResidentData.getString("device_no", "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            MyApplication.sharedPreferencesResidentData.edit().putString("device_no", id).commit();
        }
        return id;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "yyyy-MM-dd" → 日 一 二 三 四 五 六.
     */
    public static String dateToWeek(String date) {
        String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(parse("yyyy-MM-dd", date));
        return weeks[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * This month, "yyyy-MM".
     */
    public static String getYearAndMouth() {
        return getNextYearMonth(0);
    }

    /**
     * "yyyy-MM" of the month offset months from this one.
     */
    public static String getNextYearMonth(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, offset);
        return format("yyyy-MM", cal.getTime());
    }

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String getData() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * Yesterday, "MM-dd".
     */
    public static String getYesterday() {
        return dayFromToday(-1);
    }

    /**
     * Tomorrow, "MM-dd".
     */
    public static String getTomorrow() {
        return dayFromToday(1);
    }

    private static String dayFromToday(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return format("MM-dd", cal.getTime());
    }

    /**
     * A stamp in seconds → "MM-dd".
     */
    public static String stampToTime3(String time) {
        return format("MM-dd", new Date(Long.parseLong(time) * 1000));
    }

    /**
     * A stamp in seconds → "yyyy-MM-dd".
     */
    public static String stampToTime(String time) {
        return format("yyyy-MM-dd", new Date(Long.parseLong(time) * 1000));
    }

    /**
     * Days from date2 to date1 (both "yyyy-MM-dd"): positive when date1 is later.
     */
    public static String GetTime(String date1, String date2) {
        long diff = parse("yyyy-MM-dd", date1).getTime() - parse("yyyy-MM-dd", date2).getTime();
        return String.valueOf(Math.round(diff / (24 * 3600 * 1000.0)));
    }

    /**
     * The day of a "yyyy-MM-dd HH:mm:ss" time, "yyyy-MM-dd", used as the group header.
     */
    public static String parseDate(String add_time) {
        return format("yyyy-MM-dd", parse("yyyy-MM-dd", add_time));
    }

    /**
     * The countdown from server to start (both "yyyy-MM-dd HH:mm:ss") as two-digit days, hours,
     * minutes and seconds; all "00" once the start has passed.
     */
    public static void getDatePoor(String start, String server, TextView day, TextView hour, TextView minute, TextView second) {
        long diff = (parse("yyyy-MM-dd HH:mm:ss", start).getTime() - parse("yyyy-MM-dd HH:mm:ss", server).getTime()) / 1000;
        if (diff < 0) {
            diff = 0;
        }
        day.setText(String.format(Locale.US, "%02d", diff / (24 * 3600)));
        hour.setText(String.format(Locale.US, "%02d", diff % (24 * 3600) / 3600));
        minute.setText(String.format(Locale.US, "%02d", diff % 3600 / 60));
        second.setText(String.format(Locale.US, "%02d", diff % 60));
    }

    /**
     * Slides the filter panel in from the right edge, or hides it.
     */
    public static void move(boolean show, View panel, Activity activity) {
        if (show) {
            panel.setVisibility(View.VISIBLE);
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
            animation.setDuration(300);
            panel.startAnimation(animation);
        } else {
            panel.clearAnimation();
            panel.setVisibility(View.GONE);
        }
    }

    /**
     * Sets text and colours the first hl1 and hl2 (may be null) in it.
     */
    public static void stringChangeColor(TextView textView, String text, String hl1, String hl2) {
        SpannableString span = new SpannableString(text);
        colour(span, text, hl1);
        colour(span, text, hl2);
        textView.setText(span);
    }

    private static void colour(SpannableString span, String text, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        int start = text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#1366F0")), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static long lastClickTime;

    /**
     * False when this click comes within a second of the last accepted one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * True when the list cannot scroll further down.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * The view's measured height (isHeight) or width; a fixed size in its layout params counts.
     */
    public static int getViewHeight(View view, boolean isHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = lp != null && lp.width > 0 ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return isHeight ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    /**
     * The content Uri of a picked image file, or a file Uri when the media store does not list it.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(mediaUri, null,
                MediaStore.Images.Media.DATA + "= ?", new String[]{path}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(mediaUri, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
            }
            cursor.close();
        }
        return uri != null ? uri : Uri.fromFile(new File(path));
    }

    /**
     * The download file of a video: <app movies folder>/<videoId>.mp4 (the folder is made here).
     */
    public static File createMp4File(Context context, String videoId) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, videoId + ".mp4");
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
