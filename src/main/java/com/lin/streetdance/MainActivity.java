/*
 * Shows a five-tab home screen and, at start, fetches app settings and an activation check from
 * the server. On creation it clears any fragments restored from saved state, then adds all five
 * tab fragments to one container with only fragment1 visible. After that, each radio-group check
 * hides four fragments and shows one. In parallel, http_getToken stores an upload token, and
 * http_getAppJh stores a phone number and, when the server says so, starts http_getJh, which may
 * open Jh_Dialog; the dialog's button calls http_Jh, which dismisses the static dialog_jh on
 * success. All requests read the "token" entry and write results to
 * MyApplication.sharedPreferences.
 */
package com.lin.streetdance;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.fragment.MainFiveFragment;
import com.lin.streetdance.fragment.MainFourFragment;
import com.lin.streetdance.fragment.MainOneFragment;
import com.lin.streetdance.fragment.MainThreeFragment;
import com.lin.streetdance.fragment.MainTwoFragment;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MainOneFragment.setTab so that fragment can switch the bar to the fifth tab through
 * setUpdateTab.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, MainOneFragment.setTab {

    /**
     * Callback that onCheckedChanged runs on every tab change before it switches fragments; it is
     * registered through setOnClickCloseMp4 into a static field.
     */
    public interface OnClickCloseMp4 {
        void closeMp4();
    }

    private RadioGroup radiogroup;
    RadioButton tab_five;

    FragmentManager fm;
    FragmentTransaction transaction;

    Fragment fragment1;
    Fragment fragment2;
    Fragment fragment3;
    Fragment fragment4;
    Fragment fragment5;
    /**
     * Time of the last back press in milliseconds. Starting at 0 makes the first press always show
     * the toast, because currentTimeMillis minus 0 is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Static so http_Jh's response callback can dismiss the dialog that Jh_Dialog created. Each
     * Jh_Dialog call replaces the reference.
     */
    public static AlertDialog dialog_jh;


    /**
     * Separate from fragment1: addView calls setJt(this) on this instance, while fragment1 is a
     * new object from MainOneFragment.newInstance().
     */
    MainOneFragment mMainOneFragment = new MainOneFragment();

    /**
     * Must be set before the first tab change, because onCheckedChanged calls closeMp4 on it
     * unconditionally.
     */
    public static OnClickCloseMp4 mOnClickCloseMp4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens, so the
        // tab bar keeps its layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        // Must run before addView, which registers the listener on radiogroup and so needs the
        // view found here.
        initView();
        if (savedInstanceState != null) {
            // Drop the restored tab fragments so that addView adds the only set.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                restored.remove(f);
            }
            restored.commitNow();
        }
        // Runs after the removal above has been committed with commitNow, so the container ends up
        // holding a single set of five fragments.
        addView();
        // These two requests are asynchronous and independent, so their responses may arrive in
        // either order.
        http_getToken();
        http_getAppJh();
        if (savedInstanceState != null) {
            // 先前被销毁了，要重新显示一分fragment
            // 移除保存的 fragment
            fm = getSupportFragmentManager();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so a back stack restored
            // from saved state is discarded.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }


    @Override
    protected void initView() {
        radiogroup = findViewById(R.id.radiogroup);
        tab_five = findViewById(R.id.tab_five);
    }

    @Override
    protected void addView() {

        // The listener is set before any fragments exist. Checks made during layout restore could
        // reach onCheckedChanged before this transaction commits.
        radiogroup.setOnCheckedChangeListener(this);
        mMainOneFragment.setJt(this);
        fragment5 = MainFiveFragment.newInstance();
        fragment4 = MainFourFragment.newInstance();
        fragment3 = MainThreeFragment.newInstance();
        fragment2 = MainTwoFragment.newInstance();
        fragment1 = MainOneFragment.newInstance();
        fm = getSupportFragmentManager();
        // All five fragments go into the same container in one transaction, and all but fragment1
        // are hidden here, so the home tab shows alone at start, as after a tap on it.
        transaction = fm.beginTransaction();
        transaction.add(R.id.main_fragment, fragment5);
        transaction.add(R.id.main_fragment, fragment4);
        transaction.add(R.id.main_fragment, fragment3);
        transaction.add(R.id.main_fragment, fragment2);
        // Added last, so it sits on top in the container. It is the only one of the five left
        // unhidden.
        transaction.add(R.id.main_fragment, fragment1);
        transaction.hide(fragment5);
        transaction.hide(fragment4);
        transaction.hide(fragment3);
        transaction.hide(fragment2);
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Runs before the switch so any playback is stopped even when the id matches no case.
        mOnClickCloseMp4.closeMp4();

        // Each case hides the other four and shows one, so exactly one tab fragment is visible
        // afterwards. Ids outside the five tabs leave the fragments as they are.
        switch (checkedId){
            case R.id.tab_one:
                transaction = fm.beginTransaction();
                transaction.hide(fragment5);
                transaction.hide(fragment4);
                transaction.hide(fragment3);
                transaction.hide(fragment2);
                transaction.show(fragment1);
                transaction.commit();
                break;
            case R.id.tab_two:
                transaction = fm.beginTransaction();
                transaction.hide(fragment5);
                transaction.hide(fragment4);
                transaction.hide(fragment3);
                transaction.hide(fragment1);
                transaction.show(fragment2);
                transaction.commit();
                break;
            case R.id.tab_three:
                transaction = fm.beginTransaction();
                transaction.hide(fragment5);
                transaction.hide(fragment4);
                transaction.hide(fragment2);
                transaction.hide(fragment1);
                transaction.show(fragment3);
                transaction.commit();
                break;
            case R.id.tab_four:
                transaction = fm.beginTransaction();
                transaction.hide(fragment5);
                transaction.hide(fragment2);
                transaction.hide(fragment3);
                transaction.hide(fragment1);
                transaction.show(fragment4);
                transaction.commit();
                break;
            // Also reached when setUpdateTab checks tab_five from code, since setChecked fires
            // this same listener.
            case R.id.tab_five:
                transaction = fm.beginTransaction();
                transaction.hide(fragment2);
                transaction.hide(fragment4);
                transaction.hide(fragment3);
                transaction.hide(fragment1);
                transaction.show(fragment5);
                transaction.commit();
                break;
        }
    }

    /**
     * 双击时间
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on ACTION_DOWN of the back key. Example: presses at 10000 ms and 11500 ms. The
        // first press shows the toast and sets exitTime to 10000; the second gives 1500, which is
        // not above 2000, so finish() runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back press, so the default back handling never runs for
            // this key.
            return true;
        }

        // Every key other than back keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Posts the device JSON with a sign and timestamp. On code "0" it saves data.uptoken under
     * "uptoken". The User-Token header is the stored "token", or null if none was saved.
     */
    public void http_getToken() {

        String timestamp = r_l.dateToStamp();

        HashMap<String, String> map = new HashMap<>();
        map.put("device", "android");
        // The sign is made from the same JSON text and timestamp sent as the data and timestamp
        // params. Gson serializes the one-entry map identically both times.
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");

        String json_str_sc = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/qiniu/getUpToken";

        // tag(this) marks the request with this activity so the request can be cancelled by tag
        // through OkHttpUtils.
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json_str_sc)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The code is compared as a string. A missing "code" key makes
                            // getString throw JSONException, which the catch below only prints.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {

                            }
                            if (jsonObject.getString("code").equals("0")) {

                                String domain = jsonObject.getJSONObject("data").getString("domain");
                                String uptoken = jsonObject.getJSONObject("data").getString("uptoken");
                                // commit() writes synchronously, so "uptoken" is stored before
                                // this callback returns.
                                SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                                // 用putString的方法保存数据
                                editor.putString("uptoken", uptoken);
                                // 提交当前数据
                                editor.commit();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fetches settings and stores data.setting.server_phone as "kfphone". When
     * data.setting.need_active is exactly "1", it chains into http_getJh.
     */
    public void http_getAppJh() {

        String timestamp = r_l.dateToStamp();

        HashMap<String, String> map = new HashMap<>();
        map.put("device", "android");
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");

        String json_str_sc = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/home/getSetting";

        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json_str_sc)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("code").equals("0")) {

                                // Read before anything is saved, so if "data", "setting" or
                                // "need_active" is missing, the JSONException skips both the save
                                // and the activation check.
                                String need_active = jsonObject.getJSONObject("data").getJSONObject("setting").getString("need_active");

                                SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                                // 用putString的方法保存数据
                                editor.putString("kfphone", jsonObject.getJSONObject("data").getJSONObject("setting").getString("server_phone"));
                                // 提交当前数据
                                editor.commit();

                                if (need_active.equals("1")) {

                                    // This is the only place shown that starts the activation
                                    // check, so it runs only after a successful settings response.
                                    http_getJh();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Asks the server whether this phone, identified by r_l.getAppToken(), is activated. Any
     * response whose code is not "0" opens the activation dialog.
     */
    public void http_getJh() {

        String timestamp = r_l.dateToStamp();

        HashMap<String, String> map = new HashMap<>();
        map.put("phone_id", r_l.getAppToken());
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");

        String json_str_sc = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/Activate/checkActiveByPhone";

        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json_str_sc)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // A network failure goes to the empty onError, so no dialog appears
                            // then.
                            if (!jsonObject.getString("code").equals("0")) {

                                Jh_Dialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Sends the entered code with the phone_id. Unlike the other three requests, it adds no
     * User-Token header.
     */
    public void http_Jh(String qx) {

        String timestamp = r_l.dateToStamp();

        HashMap<String, String> map = new HashMap<>();
        map.put("phone_id", r_l.getAppToken());
        map.put("code", qx);
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");

        String json_str_sc = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/Activate/active";

        OkHttpUtils.post()
                .url(url)
                .addParams("data", json_str_sc)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The dialog closes only on code "0". The server's msg is toasted in
                            // both cases, so the user sees the reason when the code is rejected.
                            if (jsonObject.getString("code").equals("0")) {
                                dialog_jh.dismiss();
                            }
                            Toast.makeText(MainActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Stored by setUpdateFragment1 for an owner that wants a refresh call.
     */
    UpdateFragment1 mUpdateFragment1;
    public interface UpdateFragment1{
        void updateMyFragment();
    }
    public void setUpdateFragment1(UpdateFragment1 mUpdateFragment1){
        this.mUpdateFragment1 = mUpdateFragment1;
    }

    /**
     * Called by MainOneFragment through setTab. Checking tab_five fires onCheckedChanged, which
     * stops playback and shows fragment5.
     */
    @Override
    public void setUpdateTab() {
        tab_five.setChecked(true);
    }

    /**
     * Builds a full-screen, non-cancelable dialog from jh_dialog. Its button sends the trimmed
     * code to http_Jh, or toasts a prompt if the field is empty.
     */
    public void Jh_Dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.dialogNoBg);
        LayoutInflater inflater = getLayoutInflater();
        View layout = LayoutInflater.from(MainActivity.this).inflate(R.layout.jh_dialog, null);
        Button button_1 = layout.findViewById(R.id.button_1);
        EditText edit_1 = layout.findViewById(R.id.edit_1);
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming first means input made only of spaces counts as empty and triggers the
                // prompt instead of a request.
                if (edit_1.getText().toString().trim().length() > 0) {

                    http_Jh(edit_1.getText().toString().trim());
                } else {
                    Toast.makeText(MainActivity.this, "请输入激活码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Stored in the static field so http_Jh's callback can dismiss it later.
        dialog_jh = new AlertDialog.Builder(this, R.style.dialog_fine).create();
        dialog_jh.show();
        // AlertDialog windows without their own view block the input method. Clearing
        // FLAG_ALT_FOCUSABLE_IM lets edit_1 open the soft keyboard.
        dialog_jh.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Back presses and outside taps cannot close it. Only a code "0" reply in http_Jh
        // dismisses it.
        dialog_jh.setCancelable(false);
        builder.setCancelable(true);
        Window dialogWindow = dialog_jh.getWindow();
        WindowManager.LayoutParams lp = dialog_jh.getWindow().getAttributes();
        // FILL_PARENT is the same value as MATCH_PARENT, so the dialog window spans the screen in
        // both directions.
        lp.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
        // Replaces the dialog's default content with the inflated layout. The window must already
        // exist, which is why show() ran first.
        dialogWindow.setContentView(layout);
        dialog_jh.show();
    }

    /**
     * Writes a static field, so the last listener registered, from any instance, is the one every
     * tab change calls.
     */
    public void setOnClickCloseMp4(OnClickCloseMp4 mOnClickCloseMp4) {
        MainActivity.mOnClickCloseMp4 = mOnClickCloseMp4;
    }
}
