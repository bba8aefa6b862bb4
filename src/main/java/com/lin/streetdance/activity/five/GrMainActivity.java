/*
 * Shows a dancer's profile page for the user_id intent extra: a header with name, English name,
 * warband and a circle-cropped avatar over three tabbed fragment pages. onCreate starts two
 * requests. getShowUrl stores the share link, and getPersonalOfficialPage fills the header and the
 * share title, image and id. Both callbacks only write fields, so the more button shares whatever
 * has arrived so far, with empty strings before any reply. The underlined text link opens
 * GrzyActivity for the same user id.
 */
package com.lin.streetdance.activity.five;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lin.streetdance.fragment.child.GrMainzy1Fragment;
import com.lin.streetdance.fragment.child.GrMainzy2Fragment;
import com.lin.streetdance.fragment.child.GrMainzy3Fragment;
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

public class GrMainActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grmainactivity);
        // Issued before initView. This works because its callback only writes shareUrl and never
        // touches a view.
        http_ShareUrl();
        Cshwx();
        initView();
        addView();
        // Issued after initView because its callback writes into the header views and the avatar
        // ImageView.
        http_main();

    }

    TextView textview1,textview2,textview3,textview4,textview5;
    TabLayout tab_layout;
    ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles are indexed in the same order as the fragments added in addView.
     */
    private String[] strings = {"数据", "视频", "生涯"};
    MyAdapter fragmentAdater;
    ImageView image1;
    RelativeLayout relativelayout_back,relativelayout_more;
    @Override
    protected void initView() {
        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        textview3 = findViewById(R.id.textview3);
        textview4 = findViewById(R.id.textview4);
        textview5 = findViewById(R.id.textview5);
        tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        image1 = findViewById(R.id.image1);
        relativelayout_back = findViewById(R.id.relativelayout_back);
        relativelayout_more = findViewById(R.id.relativelayout_more);

    }

    @Override
    protected void addView() {
        // Html.fromHtml turns the u tag into an underline, so the label looks like a link.
        textview5.setText(Html.fromHtml("<u>个人主页</u>"));
        textview5.setOnClickListener(this);
        relativelayout_back.setOnClickListener(this);
        relativelayout_more.setOnClickListener(this);
        fragmentList.add(GrMainzy1Fragment.newInstance());
        fragmentList.add(GrMainzy2Fragment.newInstance());
        fragmentList.add(GrMainzy3Fragment.newInstance());

        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdater);
        tab_layout.setupWithViewPager(viewPager);
        // A limit of 4 is above the three pages, so every fragment stays created while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.textview5:
                intent = new Intent(GrMainActivity.this,GrzyActivity.class);
                intent.putExtra("user_id",getIntent().getStringExtra("user_id") );
                startActivity(intent);
                break;
            case R.id.relativelayout_back:
                finish();
                break;
            case R.id.relativelayout_more:
                // Passes the current field values. If the requests have not answered yet, some or
                // all of them are still empty strings.
                showPop_share(shareUrl,shareTitle,shareImage,shareBody);
                break;
        }
    }
    /**
     * Inner class, so it reads the activity's fragmentList and strings directly.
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
            // Returns the fixed count rather than fragmentList.size(). The count, the fragment
            // list and the title array must all have three entries, or getItem and getPageTitle
            // would index past the end.
            return NUM_ITEMS;
        }


    }
    static final int NUM_ITEMS = 3;
    /**
     * Start empty and are overwritten only by successful replies from the two requests.
     */
    String shareImage = "";
    String shareID = "";
    String shareTitle = "";
    String shareBody = "";
    String shareUrl = "";
    public void http_main() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> map1 = new HashMap<>();

        map1.put("user_id", getIntent().getStringExtra("user_id"));


        String sign = r_l.getKey(new Gson().toJson(map1), timestamp, "");
        String json = new Gson().toJson(map1);
        String url = AppConfig.URL + "/api/user/getPersonalOfficialPage";
        // Tags the request with this activity, so OkHttpUtils can match it to this screen.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the exception message. Concatenating "" turns a null message into
                        // the text "null" instead of failing.
                        Toast.makeText(GrMainActivity.this,e.getMessage()+"",0).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(GrMainActivity.this);
                            }
                            if(jsonObject.getString("code").equals("0")){
                                textview1.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("name"));
                                textview2.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("en_name"));
                                textview3.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("warband"));
                                RequestOptions options = RequestOptions.circleCropTransform();
                                // circleCropTransform crops the avatar to a circle. The same URL
                                // is kept below as the share image.
                                Glide.with(GrMainActivity.this).load(jsonObject.getJSONObject("data").getJSONObject("user").getString("auth_avatar")).apply(options).into(image1);

                                shareImage = jsonObject.getJSONObject("data").getJSONObject("user").getString("auth_avatar");
                                shareID = jsonObject.getJSONObject("data").getJSONObject("user").getString("id");
                                shareTitle = jsonObject.getJSONObject("data").getJSONObject("user").getString("name");
                                // The share body is fixed text, not taken from the reply.
                                shareBody = "查看舞者详细数据";

                            }else{
                                Toast.makeText(GrMainActivity.this,jsonObject.getString("msg")+"",0).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    public void http_ShareUrl() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> map1 = new HashMap<>();

        // The user_id extra is sent under the key id for this endpoint.
        map1.put("id", getIntent().getStringExtra("user_id"));
        String sign = r_l.getKey(new Gson().toJson(map1), timestamp, "");
        String json = new Gson().toJson(map1);
        String url = AppConfig.URL + "/api/home/getShowUrl";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(GrMainActivity.this,e.getMessage()+"",0).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(GrMainActivity.this);
                            }
                            if(jsonObject.getString("code").equals("0")){
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data").getJSONObject("url_list");
                                // The link sits under data.url_list. Only user_official_url is
                                // kept, and it is what the more button shares.
                                shareUrl = jsonObject1.getString("user_official_url");
                            }else{
                                Toast.makeText(GrMainActivity.this,jsonObject.getString("msg")+"",0).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Dialog dialogShare;
}
