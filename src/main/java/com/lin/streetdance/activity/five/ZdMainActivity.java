/*
 * Shows a warband's home page: a header with avatar and names, a horizontal sponsor list, three
 * tabbed child fragments and a share button. onCreate loads the page through http_zdgfzy. On
 * success, that method fills the header, replaces the sponsor list and records the share title,
 * image and id, then calls http_ShareUrl, which fetches the share link into shareUrl. The share
 * click passes these fields as they stand at that moment, so before both requests succeed it sends
 * the initial empty values. The warband id comes from the launching intent and is passed on to
 * ZdzyActivity.
 */
package com.lin.streetdance.activity.five;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.ZzsListAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.ZzsListBean;
import com.lin.streetdance.fragment.child.Zdzy1Fragment;
import com.lin.streetdance.fragment.child.Zdzy2Fragment;
import com.lin.streetdance.fragment.child.Zdzy3Fragment;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ZdMainActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout relativelayout_back;
    TabLayout tab_layout;
    ViewPager viewPager;
    TextView textview5;


    MyAdapter fragmentAdater;
    /**
     * Must equal the number of fragments added in addView and the length of strings, because
     * getItem and getPageTitle index both directly. Raising it to 4 without a fourth fragment
     * would make fragmentList.get(3) throw IndexOutOfBoundsException.
     */
    static final int NUM_ITEMS = 3;
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] strings = {"数据", "视频", "成员"};
    TextView textview1, textview2, textview3;
    ImageView image1;
    RecyclerView mRecyclerView;
    RelativeLayout relativelayout_more;
    LinearLayoutManager linearLayoutManager;
    List<ZzsListBean> zzsData = new ArrayList<>();
    /**
     * Start empty and are filled only by a successful http_zdgfzy response.
     */
    String shareImage="",shareID="",shareTitle="";
    String shareBody="查看战队最新资讯";
    /**
     * Filled only by a successful http_ShareUrl response; if that request fails, it stays empty.
     */
    String shareUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdmainactivity);
        Cshwx();
        initView();
        addView();
        http_zdgfzy();
    }
    @Override
    protected void initView() {
        image1 = findViewById(R.id.image1);
        relativelayout_more = findViewById(R.id.relativelayout_more);
        relativelayout_back = findViewById(R.id.relativelayout_back);
        tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        textview3 = findViewById(R.id.textview3);
        textview5 = findViewById(R.id.textview5);
        mRecyclerView = findViewById(R.id.id_recyclerview_horizontal);
    }

    @Override
    protected void addView() {
        // Html.fromHtml turns the <u> tag into an underline span, so the label looks like a link.
        textview5.setText(Html.fromHtml("<u>"+"战队主页"+"</u>"));
        fragmentList.add(Zdzy1Fragment.newInstance());
        fragmentList.add(Zdzy2Fragment.newInstance());
        fragmentList.add(Zdzy3Fragment.newInstance());
        relativelayout_back.setOnClickListener(this);
        relativelayout_more.setOnClickListener(this);
        textview5.setOnClickListener(this);
        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdater);
        // Tab labels come from MyAdapter.getPageTitle once the pager is attached.
        tab_layout.setupWithViewPager(viewPager);


        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Only the layout manager is set here. The sponsor adapter is attached in the http_zdgfzy
        // response, so the strip stays empty until that response arrives.
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativelayout_back:
                finish();
                break;
            case R.id.relativelayout_more://分享
                // Uses whatever share values the two requests have stored so far.
                showPop_share(shareUrl,shareTitle,shareImage,shareBody);
                break;
            case R.id.textview5:
                Intent intent = new Intent(this, ZdzyActivity.class);
                // Forwards the same warband id this activity received.
                intent.putExtra("warband_id", getIntent().getStringExtra("warband_id"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Serves the fragments from fragmentList by position and the tab titles from strings. getCount
     * returns NUM_ITEMS instead of the list size.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
    }



    /**
     * Shows the loading overlay, posts the warband id with a sign and a timestamp, and on code "0"
     * fills the header and the sponsor list. On a network error it only closes the overlay, so the
     * header keeps its layout defaults and nothing retries.
     */
    public void http_zdgfzy() {
        openZz();
        String date = r_l.dateToStamp();
        HashMap<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("warband_id", getIntent().getStringExtra("warband_id"));
        String key = r_l.getKey(new Gson().toJson(hashMap1), date, "");
        String json2 = new Gson().toJson(hashMap1);
        String url = AppConfig.URL + "/api/warband/getWarbandOfficialPage";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json2)
                .addParams("sign", key)
                .addParams("timestamp", date)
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
                                r_l.startLogin(ZdMainActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {

                                // Each getString throws JSONException if its key is missing, and
                                // the catch below skips the remaining steps. For example, with no
                                // "sponsor" array the share request has already been sent, but the
                                // text views are never set.
                                JSONObject object1=jsonObject.getJSONObject("data").getJSONObject("warband");
                                String warband_avatar=object1.getString("warband_avatar");
                                String short_name=object1.getString("short_name");
                                String warband_name=object1.getString("warband_name");
                                shareImage=warband_avatar;
                                // shareID must be assigned before http_ShareUrl is called, because
                                // that method reads the field when it builds its request.
                                shareID=object1.getString("id");
                                shareTitle=warband_name;
                                http_ShareUrl();
                                // zzsData is replaced and a new adapter is built on every
                                // successful response, so repeated loads do not add to an old
                                // list.
                                zzsData = toJson(object1.getJSONArray("sponsor"), ZzsListBean.class);
                                ZzsListAdapter mAdapter = new ZzsListAdapter(ZdMainActivity.this, zzsData);
                                mRecyclerView.setAdapter(mAdapter);
                                RequestOptions options = RequestOptions.circleCropTransform();
                                Glide.with(ZdMainActivity.this).load(warband_avatar).apply(options).into(image1);
                                textview1.setText(short_name);
                                textview2.setText(warband_name);
                                textview3.setText("缺字段");
                            } else {
                                Toast.makeText(ZdMainActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the share link for shareID without showing the overlay. Network errors are ignored
     * and leave shareUrl unchanged.
     */
    public void http_ShareUrl() {
        String date = r_l.dateToStamp();
        HashMap<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("id", shareID);
        String key = r_l.getKey(new Gson().toJson(hashMap1), date, "");
        String json2 = new Gson().toJson(hashMap1);
        String url = AppConfig.URL + "/api/home/getShowUrl";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json2)
                .addParams("sign", key)
                .addParams("timestamp", date)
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
                                r_l.startLogin(ZdMainActivity.this);
                            }
                            if (jsonObject.getString("code").equals("0")) {

                                JSONObject object=jsonObject.getJSONObject("data").getJSONObject("url_list");
                                // The link is read from data.url_list.warband_official_url.
                                shareUrl=object.getString("warband_official_url");
                            } else {
                                Toast.makeText(ZdMainActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
