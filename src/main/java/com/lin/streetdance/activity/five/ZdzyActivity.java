/*
 * Shows a team's home page. On create it binds the views and builds a three-tab pager of child
 * fragments. It then posts a signed request for the team's profile. Each request serializes a
 * small map to JSON as "data", signs that JSON with a timestamp through r_l.getKey, and posts
 * data, sign and timestamp with the stored token in a User-Token header. The profile response
 * fills the header stats, images and the my_follow_flag and my_join_flag fields, then starts a
 * second request for the share link, which the share button uses. Follow, unfollow and join clicks
 * each fire their own request.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.lin.streetdance.fragment.child.Wdzy1Fragment;
import com.lin.streetdance.fragment.child.Wdzy2Fragment;
import com.lin.streetdance.fragment.child.Wdzy3Fragment;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ZdzyActivity extends BaseActivity implements View.OnClickListener {

    Button button_gfzy,button_gz_type;
    ImageView image1,image2;
    TabLayout tab_layout;
    ViewPager viewPager;
    TextView text_details, text_body; // 战队详情
    TextView textview1,textview2,textview3,textview4; // 战队数据
    private List<Fragment> fragmentList = new ArrayList<>();
    MyAdapter fragmentAdater;
    /**
     * Tab titles; index i labels fragmentList.get(i), so the order must match the order in which
     * addView adds the fragments.
     */
    private String[] strings = {"动态", "投稿", "资料"};
    Button button_jrzd; // 加入战队
    /**
     * Hold the server's "0"/"1" strings and stay null until the profile response arrives, which is
     * why onClick compares with "1".equals rather than calling equals on the field.
     */
    String my_follow_flag,my_join_flag;
    ImageView image_back,image_share;
    /**
     * Filled from the profile response; shareUrl stays empty until http_ShareUrl succeeds, so
     * tapping share earlier passes an empty URL to showPop_share.
     */
    String shareImage = "",shareID = "",shareTitle = "",shareBody = "查看战队详细数据",shareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdzyactivity);
        // initView must run before addView, because addView attaches listeners to the views that
        // initView looks up; the profile request comes last so its callback finds every view
        // bound.
        Cshwx();
        initView();
        addView();
        http_zdzy();
    }

    @Override
    protected void initView() {
       button_gfzy =  findViewById(R.id.button_gfzy);
       button_gz_type = findViewById(R.id.button_gz_type);
       image1 = findViewById(R.id.image1);
       image2 = findViewById(R.id.image2);
       tab_layout= findViewById(R.id.tab_layout);
       viewPager= findViewById(R.id.viewPager);


        // getCount always reports 3, so fragmentList must hold its three fragments before the
        // pager first asks for items; addView fills the list later in onCreate, before the first
        // layout pass.
        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdater);
        tab_layout.setupWithViewPager(viewPager);

        text_details =   findViewById(R.id.text_details);
        text_body =  findViewById(R.id.text_body);
        textview1 =   findViewById(R.id.textview1);
        textview2 =  findViewById(R.id.textview2);
        textview3 =  findViewById(R.id.textview3);
        textview4 =   findViewById(R.id.textview4);
        button_jrzd=   findViewById(R.id.button_jrzd);
        image_back=   findViewById(R.id.image_back);
        image_share=   findViewById(R.id.image_share);


    }

    @Override
    protected void addView() {
        // Added in the same order as the titles in strings: dynamics, submissions, profile.
        fragmentList.add(Wdzy1Fragment.newInstance());
        fragmentList.add(Wdzy2Fragment.newInstance());
        fragmentList.add(Wdzy3Fragment.newInstance());
        text_details.setOnClickListener(this);
        button_gz_type.setOnClickListener(this);
        button_gfzy.setOnClickListener(this);
        button_jrzd.setOnClickListener(this);
        image_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
    }

    /**
     * Starts at 1, so the first tap makes it 2 (even) and expands the intro to 10 lines; the
     * second tap makes it 3 (odd) and collapses it back to one line.
     */
    int xq = 1; // 详情
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_jrzd:// 加入战队
                // A tap only sends the join request while not joined; when the flag is "1" the tap
                // does nothing.
                if("1".equals(my_join_flag)){ //我是否加入  1.加入  0未加入

                }else{
                    http_jrzd();
                }
                break;
            case R.id.button_gfzy:
                    finish();
                break;
            case R.id.button_gz_type: // 关注
                // The label is changed before the request returns. A followed team shows "已关注"
                // while the unfollow call runs, and a successful reply sets "+ 关注". An unfollowed
                // team shows "+ 关注" while the follow call runs, and success sets "取消关注". On a
                // network error each call restores the label it started from.
                if("1".equals(my_follow_flag)){// 0表示未关注 ，1表示已关注
                    button_gz_type.setText("已关注");
                    http_qxgz();
                }else{
                    button_gz_type.setText("+ 关注");
                    http_gz();
                }
                break;
            case R.id.text_details: // 详情
                xq++;
                if(xq % 2 == 0){
                    text_details.setText("收起");
                    text_body.setMaxLines(10);
                }else{
                    text_details.setText("详情");
                    text_body.setMaxLines(1);
                }
                break;
            case R.id.image_back: // 返回

                finish();

                break;
            case R.id.image_share: // 分享
                showPop_share(shareUrl,shareTitle,shareImage,shareBody);
                break;
        }
    }


    /**
     * Reads fragmentList and strings of the enclosing activity; positions 0 to 2 index both
     * arrays, so neither may hold fewer than three entries.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }
    }



    /**
     * Loads the team profile for the warband_id intent extra. Unlike the follow and join calls, it
     * also puts the token into the signed map as well as the header. A loading overlay is shown
     * until either callback runs.
     */
    public void http_zdzy() {
        openZz();
        // Null when no token has been stored; it is still put into the map and sent as the header
        // value.
        String token = MyApplication.sharedPreferences.getString("token", null);




        final String time = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();
        map.put("warband_id",getIntent().getStringExtra("warband_id"));

        map.put("token", token);



        // The signature covers the JSON of the same map that is sent as data, so any key added to
        // the map must be added before both serializations.
        String sign = r_l.getKey(new Gson().toJson(map), time, "");
        final String data = new Gson().toJson(map);



        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConfig.URL).append("/api/warband/getWarbandHomePage");

        final String url = stringBuilder.toString();


        // Tagging with the activity lets OkHttpUtils cancel requests by this tag.
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // The overlay opened by openZz is closed here and in onError below.
                        closeZz();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On the session-ended code the login screen is started, and parsing
                            // then continues to the "0" check below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZdzyActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                // Each getString throws JSONException when its key is missing.
                                // That ends the fill at that point and skips the share-link
                                // request, leaving the remaining views and share fields unchanged.
                                JSONObject jsonObject_warband = jsonObjectData.getJSONObject("warband");

                                my_follow_flag = jsonObject_warband.getString("my_follow_flag"); // 0未关注、 1关注
                                my_join_flag = jsonObject_warband.getString("my_join_flag"); // 0未加入、 1加入
                                // The initial label for a followed team is "取消关注", whereas onClick
                                // shows "已关注" while an unfollow request is pending.
                                if(my_follow_flag.equals("1")){// 0表示未关注 ，1表示已关注
                                    button_gz_type.setText("取消关注");
                                }else{
                                    button_gz_type.setText("+ 关注");
                                }

                                textview1.setText(jsonObject_warband.getString("fans_num"));
                                textview2.setText(jsonObject_warband.getString("support_num"));
                                textview3.setText(jsonObject_warband.getString("warband_name"));
                                textview4.setText(jsonObject_warband.getString("short_name"));
                                text_body.setText("战队简介：" + jsonObject_warband.getString("describe"));

                                if(my_join_flag.equals("1")){ //我是否加入  1.加入  0未加入
                                    button_jrzd.setText("已加入战队");
                                }else{
                                    button_jrzd.setText("加入战队");
                                }

                                RequestOptions myOptions = new RequestOptions().circleCrop();
                                // The avatar and banner loads are wrapped separately, so a failure
                                // loading one image does not stop the other or the share fields
                                // that follow.
                                try {
                                    Glide.with(ZdzyActivity.this).load(jsonObject_warband.getString("warband_avatar")).apply(myOptions).into(image1);
                                } catch (Exception e) {

                                }
                                try {
                                    Glide.with(ZdzyActivity.this).load(jsonObject_warband.getString("warband_image")).into(image2);
                                } catch (Exception e) {

                                }
                                // shareID must be set before http_ShareUrl runs, because that
                                // request sends shareID as its only key.
                                shareImage = jsonObject_warband.getString("warband_avatar");
                                shareID = jsonObject_warband.getString("id");
                                shareTitle = jsonObject_warband.getString("warband_name");
                                http_ShareUrl();
                            } else {
                                // Any other code shows the server's msg text; the views keep their
                                // layout defaults.
                                Toast.makeText(ZdzyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(ZdzyActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Follows the team. Only warband_id is signed, and the token goes in the header alone. On code
     * "0" the flag and label switch to followed; the server's msg is shown for every parsed reply,
     * including failures.
     */
    public void http_gz() {
        openZz();




        final String time = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();

        map.put("warband_id",getIntent().getStringExtra("warband_id"));


        String sign = r_l.getKey(new Gson().toJson(map), time, "");
        final String data = new Gson().toJson(map);



        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConfig.URL).append("/api/warband/followWarband");

        final String url = stringBuilder.toString();


        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZdzyActivity.this);
                            }
                            // Keeping my_follow_flag in step here lets the next tap choose the
                            // unfollow path without reloading the profile.
                            if (jsonObject.getString("code").equals("0")) {

                                button_gz_type.setText("取消关注");
                                my_follow_flag = "1";
                            }
                            Toast.makeText(ZdzyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        // Puts back the unfollowed label that onClick set before sending.
                        button_gz_type.setText("+ 关注");
                        Toast.makeText(ZdzyActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Mirror of http_gz against the unfollow endpoint: on code "0" the label returns to "+ 關注" and
     * my_follow_flag to "0".
     */
    public void http_qxgz() {
        openZz();




        final String time = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();

        map.put("warband_id",getIntent().getStringExtra("warband_id"));


        String sign = r_l.getKey(new Gson().toJson(map), time, "");
        final String data = new Gson().toJson(map);



        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConfig.URL).append("/api/warband/unfollowWarband");

        final String url = stringBuilder.toString();


        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZdzyActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {

                                button_gz_type.setText("+ 关注");
                                // Reset so the next tap takes the follow branch in onClick.
                                my_follow_flag = "0";
                            }
                            Toast.makeText(ZdzyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        // Puts back the followed label, since the team is still followed after a
                        // failed request.
                        button_gz_type.setText("取消关注");
                        Toast.makeText(ZdzyActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Asks to join the team for the warband_id extra. A successful reply changes neither the join
     * button label nor my_join_flag; only the server's msg is shown.
     */
    public void http_jrzd() {
        openZz();




        final String time = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();

        map.put("warband_id",getIntent().getStringExtra("warband_id"));


        String sign = r_l.getKey(new Gson().toJson(map), time, "");
        final String data = new Gson().toJson(map);



        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConfig.URL).append("/api/warband/joinWarband");

        final String url = stringBuilder.toString();


        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZdzyActivity.this);
                            }
                            // Code "0" takes no action here; the toast below runs for every parsed
                            // reply.
                            if (jsonObject.getString("code").equals("0")) {


                            }
                            Toast.makeText(ZdzyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(ZdzyActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    // 获取分享链接
    public void http_ShareUrl() {


        // Started only from the profile callback once shareID is known. It shows no loading
        // overlay, so it does not interfere with the overlay that the other calls open and close.
        final String time = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();

        // Keyed by the team id from the profile response rather than the intent extra.
        map.put("id",shareID);


        String sign = r_l.getKey(new Gson().toJson(map), time, "");
        final String data = new Gson().toJson(map);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConfig.URL).append("/api/home/getShowUrl");

        final String url = stringBuilder.toString();
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZdzyActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                                // The link sits two levels down, at data.url_list.warband_url; if
                                // any level is missing, shareUrl keeps its previous value.
                                JSONObject jsonObject_url_list = jsonObject_data.getJSONObject("url_list");

                               shareUrl = jsonObject_url_list.getString("warband_url");


                            } else {
                                Toast.makeText(ZdzyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }






}
