/*
 * Shows a user's personal home page for the user_id passed in the launching intent. The page has a
 * header with counts, bio, avatar, background and badges, three tabbed fragments, and follow,
 * share and navigation actions. onCreate asks for the share link and builds the views and pager,
 * and onStart reloads the profile each time the screen becomes visible. The profile response fills
 * fields such as authentication_status, my_follow_flag, user_id, avatar and the share strings,
 * which the click handler reads later. Follow and unfollow each post to the server and, on code
 * "0", update my_follow_flag and the button text in place.
 */
package com.lin.streetdance.activity.five;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.fragment.child.Grzy1Fragment;
import com.lin.streetdance.fragment.child.Grzy2Fragment;
import com.lin.streetdance.fragment.child.Grzy3Fragment;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GrzyActivity extends BaseActivity implements View.OnClickListener {

    ImageView image_back;
    TabLayout tab_layout;
    ViewPager viewPager;
    TextView text_details;
    TextView text_body;
    Button button_1;

    /**
     * Holds the tab fragments in tab order. MyAdapter reads pages from it by position, so its
     * order must match the titles in strings.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    MyAdapter fragmentAdater;
    /**
     * Tab titles, where index i titles page i of the pager.
     */
    private String[] strings = {"动态", "投稿", "资料"};
    TextView textview_1, textview_2, textview_3, textview_5;
    /**
     * Background image URL from the latest profile response, passed to ChbjtActivity when the
     * banner is tapped. It is null until a profile arrives.
     */
    String bjt;

    ImageView image_banner, image_heard;
    Button button_gz;
    ImageView image_share;
    LinearLayout line_11, line_22, line_33;
    private Dialog dialogShare;
    /**
     * Counts bio toggles starting at 1, so its parity is the state: odd means collapsed and even
     * means expanded.
     */
    int xq = 1;
    /**
     * The share values start empty and are filled by the profile and share-link responses. A share
     * opened before those arrive gets empty strings.
     */
    String shareImage = "";
    String shareID = "";
    String shareTitle = "";
    String shareBody = "";
    String shareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grzyactivity);
        // The share-link request is asynchronous and its callback only writes shareUrl or shows a
        // toast, so it can be sent before the views are looked up.
        http_ShareUrl();
        Cshwx();
        // initView has to run before addView, because addView attaches the adapter and listeners
        // to the views found there.
        initView();
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the header is fetched again after returning from any screen
        // opened from this page.
        http_getDetail();
    }

    @Override
    protected void initView() {
        image_back = findViewById(R.id.image_back);
        tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        text_details = findViewById(R.id.text_details);
        text_body = findViewById(R.id.text_body);
        button_1 = findViewById(R.id.button_1);
        textview_1 = findViewById(R.id.textview_1);
        textview_2 = findViewById(R.id.textview_2);
        textview_3 = findViewById(R.id.textview_3);
        textview_5 = findViewById(R.id.textview_5);
        image_banner = findViewById(R.id.image_banner);
        image_heard = findViewById(R.id.image_heard);
        button_gz = findViewById(R.id.button_gz);
        image_share = findViewById(R.id.image_share);
        image_xk = findViewById(R.id.image_xk);
        image_rz = findViewById(R.id.image_rz);
        line_22 = findViewById(R.id.line_22);
        line_11 = findViewById(R.id.line_11);
        line_33 = findViewById(R.id.line_33);

    }

    @Override
    protected void addView() {
        // Expects to run once. A second call would append three more fragments while getCount
        // still reports 3.
        fragmentList.add(Grzy1Fragment.newInstance());
        fragmentList.add(Grzy2Fragment.newInstance());
        fragmentList.add(Grzy3Fragment.newInstance());
        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdater);
        // The tab labels come from MyAdapter.getPageTitle.
        tab_layout.setupWithViewPager(viewPager);
        image_back.setOnClickListener(this);
        text_details.setOnClickListener(this);
        button_1.setOnClickListener(this);
        button_gz.setOnClickListener(this);
        image_share.setOnClickListener(this);
        line_33.setOnClickListener(this);
        line_22.setOnClickListener(this);
        line_11.setOnClickListener(this);
        image_banner.setOnClickListener(this);
        image_heard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. Ids with no case reach default and do nothing.
        switch (view.getId()) {
            case R.id.image_banner:
                // A "tab" extra of any value picks type "1" for ChbjtActivity, and its absence
                // picks "2". bjt is still null if the profile has not loaded.
                if (getIntent().getStringExtra("tab") != null) {
                    Intent intent = new Intent(this, ChbjtActivity.class);
                    intent.putExtra("image", bjt);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ChbjtActivity.class);
                    intent.putExtra("image", bjt);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }

                break;
            case R.id.image_heard:
                // Uses the same "tab" check as the banner, sending tab "1" or "0" to ChtxActivity.
                // shareImage holds the avatar URL from the profile, or "" before it loads.
                if (getIntent().getStringExtra("tab") != null) {
                    Intent intent = new Intent(this, ChtxActivity.class);
                    intent.putExtra("image", shareImage);
                    intent.putExtra("tab", "1");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ChtxActivity.class);
                    intent.putExtra("image", shareImage);
                    intent.putExtra("tab", "0");
                    startActivity(intent);
                }

                break;
            case R.id.text_details:
                // toggles the bio between expanded and collapsed
                xq++;
                if (xq % 2 == 0) {
                    text_details.setText("收起");
                    text_body.setMaxLines(10);
                } else {
                    text_details.setText("详情");
                    text_body.setMaxLines(1);

                }
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.button_1:
                // authentication_status is set by http_getDetail. "0" means not authenticated, so
                // a toast is shown instead of opening the page. Until a profile has arrived the
                // tap does nothing.
                if (authentication_status == null) {
                    break;
                }
                if (authentication_status.equals("0")) {
                    Toast.makeText(this, "该用户还没有进行个人认证", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, GrMainActivity.class);
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("auth_avatar", avatar);
                    startActivity(intent);
                }

                break;
            case R.id.button_gz:
                // "1" means the viewed user is already followed, so the tap unfollows. The follow
                // and unfollow responses keep this flag and the button text in step. Until a
                // profile has arrived the tap follows.
                if ("1".equals(my_follow_flag)) {
                    http_user_qxgz();
                } else {
                    http_user_gz();
                }

                break;
            case R.id.image_share:
                // Passes the current share values. shareUrl stays "" until http_ShareUrl gets code
                // "0".
                showPop_share(shareUrl, shareTitle, shareImage, shareBody);

                break;
            case R.id.line_33:
                Toast.makeText(this, "功能火速测试中，敬请期待", Toast.LENGTH_SHORT).show();

                break;
            case R.id.line_22:
                // Opens the follow list only when the logged-in user_id stored in preferences
                // equals the user_id from the intent, that is, on the user's own page. On anyone
                // else's page the tap does nothing.
                if (MyApplication.sharedPreferences.getString("user_id", "").equals(getIntent().getStringExtra("user_id"))) {
                    startActivity(new Intent(this, WdgzActivity.class));
                }
                break;
            case R.id.line_11:
                // Uses the same own-page check as line_22, but opens the fans list instead.
                if (MyApplication.sharedPreferences.getString("user_id", "").equals(getIntent().getStringExtra("user_id"))) {
                    startActivity(new Intent(this, WdfsActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves pages from fragmentList and titles from strings, both by position.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match fragmentList and strings, so adding a tab means changing all
            // three.
            return 3;
        }
    }

    /**
     * These fields are null until the first successful http_getDetail response. The click handlers
     * that read them allow for that.
     */
    String authentication_status;
    /**
     * Profile handling only ever sets these badges to VISIBLE and never hides them again.
     */
    ImageView image_xk, image_rz;
    /**
     * user_id and avatar come from the profile response and are forwarded to GrMainActivity when
     * button_1 is tapped.
     */
    String user_id;
    /**
     * Holds "1" when the viewed user is followed. The profile sets it, and a successful follow or
     * unfollow overwrites it with "1" or "0".
     */
    String my_follow_flag;
    String tx;
    String avatar;

    /**
     * Posts the viewed user_id to getPersonalHomePage and fills the header from data.user. The
     * overlay opened first is closed in both callbacks.
     */
    public void http_getDetail() {
        openZz();
        // r_l.getKey computes the sign from the JSON of params_map and this timestamp, and the
        // same JSON is sent as data. Both must therefore come from the same map and the same
        // timestamp.
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> params_map = new HashMap<>();
        params_map.put("user_id", getIntent().getStringExtra("user_id"));

        final String sign = r_l.getKey(new Gson().toJson(params_map), timestamp, "");
        String data = new Gson().toJson(params_map);

        String url = AppConfig.URL + "/api/user/getPersonalHomePage";

        // The User-Token header carries the token stored in shared preferences.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The overlay is closed here, on a response, and in onError.
                        closeZz();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // AppConfig.OUT_APP_CODE leads to r_l.startLogin. The code "0" check
                            // below is a separate if, so it still runs afterwards.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(GrzyActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // Each getString throws JSONException when its key is absent. The
                                // catch then skips every later update, while fields and views
                                // already set keep their new values.
                                JSONObject jsonObject_1 = jsonObject.getJSONObject("data").getJSONObject("user");
                                bjt = jsonObject_1.getString("back_img");
                                shareImage = jsonObject.getJSONObject("data").getJSONObject("user").getString("avatar");
                                shareID = jsonObject.getJSONObject("data").getJSONObject("user").getString("user_id");
                                shareTitle = jsonObject.getJSONObject("data").getJSONObject("user").getString("base64_name");
                                shareBody = "查看用户最新资讯";
                                // textview_1 to textview_3 show the fans, follow and praised
                                // counts, and textview_5 shows the name.
                                textview_1.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("fans_num"));
                                textview_2.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("follow_num"));
                                textview_3.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("praised_num"));
                                textview_5.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("base64_name"));

                                text_body.setText("个人简介：" + jsonObject.getJSONObject("data").getJSONObject("user").getString("autograph"));
                                String vip = jsonObject.getJSONObject("data").getJSONObject("user").getString("vip");
                                authentication_status = jsonObject.getJSONObject("data").getJSONObject("user").getString("authentication_status");
                                String photo_frame = jsonObject.getJSONObject("data").getJSONObject("user").getString("photo_frame");
                                my_follow_flag = jsonObject.getJSONObject("data").getJSONObject("user").getString("my_follow_flag");
                                avatar = jsonObject.getJSONObject("data").getJSONObject("user").getString("avatar");
                                user_id = jsonObject.getJSONObject("data").getJSONObject("user").getString("user_id");
                                // The button text follows the flag: "1" shows 取消关注, and any other
                                // value shows + 关注.
                                if (my_follow_flag.equals("1")) {
                                    button_gz.setText("取消关注");
                                } else {
                                    button_gz.setText("+ 关注");

                                }
                                // Glide.with(activity) ties the load to this activity's lifecycle.
                                // The request is tagged with this activity, so onDestroy cancels
                                // it and no load starts after that.
                                Glide.with(GrzyActivity.this)
                                        .asBitmap()
                                        .load(jsonObject.getJSONObject("data").getJSONObject("user").getString("back_img"))
                                        .into(image_banner);

                                // The avatar is drawn circle-cropped.
                                RequestOptions requestOptions = RequestOptions.circleCropTransform();
                                Glide.with(GrzyActivity.this)
                                        .load(jsonObject.getJSONObject("data").getJSONObject("user").getString("avatar"))
                                        .apply(requestOptions)
                                        .into(image_heard);
                                // The frame is loaded only when vip is "1". For other values
                                // image_xk keeps whatever visibility it already had.
                                if (vip.equals("1")) {
                                    image_xk.setVisibility(View.VISIBLE);
                                    Glide.with(GrzyActivity.this).load(photo_frame).into(image_xk);


                                }

                                // The badge appears only when authentication_status is "1". An
                                // authentication_type of "1" picks the huangvip background, and
                                // any other type picks lanvip.
                                if (authentication_status.equals("1")) {
                                    image_rz.setVisibility(View.VISIBLE);

                                    if (jsonObject_1.getString("authentication_type").equals("1")) {
                                        image_rz.setBackgroundResource(R.mipmap.huangvip);
                                    } else {
                                        image_rz.setBackgroundResource(R.mipmap.lanvip);

                                    }
                                }

                            } else {
                                // For any code other than "0", the server's msg text is shown.
                                Toast.makeText(GrzyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Follows the viewed user by posting follow_user_id, taken from the intent rather than from
     * the loaded user_id. The server msg is toasted whatever the code, and the flag and button
     * change only on code "0".
     */
    public void http_user_gz() {
        openZz();

        String timestamp = r_l.dateToStamp();
        HashMap<String, String> params_map = new HashMap<>();
        params_map.put("follow_user_id", getIntent().getStringExtra("user_id"));


        final String sign = r_l.getKey(new Gson().toJson(params_map), timestamp, "");
        String data = new Gson().toJson(params_map);

        String url = AppConfig.URL + "/api/user/follow";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(GrzyActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                my_follow_flag = "1";
                                button_gz.setText("取消关注");

                            }
                            Toast.makeText(GrzyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });

    }

    /**
     * Mirrors http_user_gz against /api/user/unfollow. On code "0" the flag becomes "0" and the
     * button returns to + 关注.
     */
    public void http_user_qxgz() {
        openZz();

        String timestamp = r_l.dateToStamp();
        HashMap<String, String> params_map = new HashMap<>();
        params_map.put("follow_user_id", getIntent().getStringExtra("user_id"));


        final String sign = r_l.getKey(new Gson().toJson(params_map), timestamp, "");
        String data = new Gson().toJson(params_map);

        String url = AppConfig.URL + "/api/user/unfollow";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(GrzyActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                my_follow_flag = "0";
                                button_gz.setText("+ 关注");

                            }
                            Toast.makeText(GrzyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });

    }

/**
 * Fetches this user's share link by posting the intent's user_id under the key "id". No overlay is
 * shown and network errors are ignored, which leaves shareUrl empty.
 */
public void http_ShareUrl(){
    String timestamp = r_l.dateToStamp();
    HashMap<String, String> params_map = new HashMap<>();
    params_map.put("id",getIntent().getStringExtra("user_id"));

    final String sign = r_l.getKey(new Gson().toJson(params_map), timestamp, "");
    String data = new Gson().toJson(params_map);

    String url = AppConfig.URL + "/api/home/getShowUrl";

    OkHttpUtils
            .post()
            .url(url)
            .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
            .addParams("data", data)
            .addParams("sign", sign)
            .addParams("timestamp", timestamp)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {

                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                            r_l.startLogin(GrzyActivity.this);
                        }
                        if (jsonObject.getString("code").equals("0")) {

                            // The link is read from data.url_list.user_url. A missing key throws
                            // and leaves shareUrl unchanged.
                            JSONObject object = jsonObject.getJSONObject("data").getJSONObject("url_list");
                            shareUrl = object.getString("user_url");

                        } else {
                            Toast.makeText(GrzyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
}

}
