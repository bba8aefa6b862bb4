/*
 * Shows a titled, grouped list of competition videos and an optional banner for the id passed in
 * the launching Intent. onCreate binds the views and sets the title from the "title" extra.
 * onStart posts that id to the getAllVideo endpoint, so the request repeats each time the screen
 * becomes visible. A successful response sets the banner image and its click target, then replaces
 * the adapter with one built from video_list. Banner clicks go through tiaoZhuan, which picks the
 * screen to open from the banner's redirect_type; type "5" opens this same activity again with
 * another id.
 */
package com.lin.streetdance.activity.one;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.adapter.Video_List_Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.VideoListActivityBean;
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

public class VideoListActivity extends BaseActivity {

    ExpandableListView edpandahblelistview1;
    /**
     * Replaced as a whole on each successful response rather than appended to, so repeated onStart
     * loads do not duplicate groups.
     */
    List<VideoListActivityBean> list = new ArrayList<>();
    ImageView image_banner;
    /**
     * Written by the banner click handler just before tiaoZhuan runs, so the type "1" branch can
     * read the banner id from here rather than from its parameters; empty until the first click.
     */
    String mbanner_id = "";
    /**
     * Filled only when the banner's redirect_type is "5"; otherwise it keeps whatever an earlier
     * response set, starting from the empty string.
     */
    String video_name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        initView();
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the banner and list each time the user
        // comes back from a screen opened by this one.
        http_list();
    }

    @Override
    protected void initView() {
        edpandahblelistview1 = (ExpandableListView) this.findViewById(R.id.edpandahblelistview1);
        image_banner = (ImageView) this.findViewById(R.id.image_banner);
    }

    @Override
    protected void addView() {
        setTitleBar(getIntent().getStringExtra("title"));
    }

    /**
     * Posts {"id": <Intent id>} as JSON in the data field, with a sign and a timestamp. The sign
     * is computed over an identical Gson serialization of the same map, so the signed text and the
     * sent text match. The User-Token header comes from shared preferences and is null when no
     * token is stored. openZz runs before the request, and closeZz runs on both the error path and
     * the response path.
     */
    public void http_list() {
        openZz();
        String time = r_l.dateToStamp();
        Map<String, String> data1 = new HashMap<>();
        data1.put("id", getIntent().getStringExtra("id"));
        String sign = r_l.getKey(new Gson().toJson(data1), time, "");
        String data = new Gson().toJson(data1);
        String httpUurl = AppConfig.URL + "/api/Competitionvideos/getAllVideo";
        OkHttpUtils.post().url(httpUurl).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only calls closeZz; the banner and list keep their
                        // previous state.
                        closeZz();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any code other than "0" silently skips all UI updates; only the
                            // closeZz after the try block runs.
                            if (jsonObject.getString("code").equals("0")) {
                                // JSONObject.length() counts keys. A banner with, say, seven keys
                                // (id, image_url, jump_url, ...) is shown, while an empty {}
                                // (length 0) goes to the placeholder branch. A missing banner key
                                // throws JSONException, which jumps to the catch and skips the
                                // list as well.
                                if (jsonObject.getJSONObject("data").getJSONObject("banner").length() > 2) {
                                    // Rounds the corners by 16 pixels and keeps both disk and
                                    // memory caching, the same options as the placeholder branch,
                                    // so both render alike.
                                    RoundedCorners transformation = new RoundedCorners(16);
                                    RequestOptions options = new RequestOptions()
                                            .transforms(transformation)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .skipMemoryCache(false);
                                    Glide.with(VideoListActivity.this)
                                            .asBitmap()
                                            .load(jsonObject.getJSONObject("data").getJSONObject("banner").getString("image_url"))
                                            .apply(options)
                                            .into(image_banner);

                                    // 仅读取校验，该字段必须存在
                                    jsonObject.getJSONObject("data").getJSONObject("banner").getString("jump_url");
                                    // Held in effectively final locals so that the click listener
                                    // below uses the values from this response.
                                    String banner_id = jsonObject.getJSONObject("data").getJSONObject("banner").getString("id");
                                    String banner_name = jsonObject.getJSONObject("data").getJSONObject("banner").getString("banner_name");
                                    String redirect_type = jsonObject.getJSONObject("data").getJSONObject("banner").getString("redirect_type");
                                    String redirect_value = jsonObject.getJSONObject("data").getJSONObject("banner").getString("redirect_value");

                                    if(redirect_type.equals("5")){
                                        // redirect_info.name is read only for type "5", where it
                                        // becomes the title of the reopened list screen.
                                        video_name=jsonObject.getJSONObject("data").getJSONObject("banner").getJSONObject("redirect_info").getString("name");
                                    }

                                    image_banner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mbanner_id = banner_id;
                                            // By argument order, banner_name goes into the
                                            // parameter named banner_id and video_name goes into
                                            // bannerName; the type "1" branch reads the id from
                                            // mbanner_id instead.
                                            tiaoZhuan(VideoListActivity.this, redirect_type, redirect_value, banner_name, video_name);
                                        }
                                    });

                                } else {
                                    // With no usable banner, the bundled placeholder image is
                                    // shown and no click listener is set in this branch.
                                    RoundedCorners transformation = new RoundedCorners(16);
                                    RequestOptions options = new RequestOptions()
                                            .transforms(transformation)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .skipMemoryCache(false);
                                    Glide.with(VideoListActivity.this)
                                            .asBitmap()
                                            .load(R.mipmap.j8_zw)
                                            .apply(options)
                                            .into(image_banner);
                                }


                                // Converted by the inherited toJson helper; the result replaces
                                // the field, and a new adapter is built around it.
                                list = toJson(jsonObject.getJSONObject("data").getJSONArray("video_list"), VideoListActivityBean.class);

                                Video_List_Adapter adapter = new Video_List_Adapter(VideoListActivity.this, list);
                                edpandahblelistview1.setAdapter(adapter);
                                // Removes the default expand/collapse arrow from the group
                                // headers.
                                edpandahblelistview1.setGroupIndicator(null);
                                // Every group is opened up front, because tapping a header never
                                // toggles it (see the handler below).
                                for (int i = 0; i < list.size(); i++) {
                                    edpandahblelistview1.expandGroup(i);
                                }
                                /**
                                 * group点击事件, 返回true不会出现倒三角折叠分组,false会出现倒三角折叠分组
                                 */
                                edpandahblelistview1.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                                int groupPosition, long id) {
                                        return true;

                                    }
                                });



                            }
                        } catch (JSONException e) {
                            // A malformed response only prints the stack trace; the closeZz after
                            // the catch still runs.
                            e.printStackTrace();
                        }
                        closeZz();
                    }
                });

    }



    /**
     * 按跳转类型打开对应页面
     */
    private void tiaoZhuan(Activity act,String type, String join_type,String banner_id,String bannerName){
        // Branches on type. "1" opens a web page with join_type as its URL, "2" opens news detail,
        // "3" opens video detail, "4" opens a live room and "5" opens another VideoListActivity.
        // Any other value does nothing. In every branch join_type carries the target URL or id.
        if (type.equals("1")) {
            Intent intent = new Intent(act, ShouYeWebActivity.class);
            intent.putExtra("url", join_type);
            intent.putExtra("title", "广告");
            intent.putExtra("id", mbanner_id);
            startActivity(intent);
        }else if (type.equals("2")) {
            Intent intent3 = new Intent(act, NewsDetailActivity.class);
            intent3.putExtra("id", join_type);
            act.startActivity(intent3);
        }else if (type.equals("3")) {
            Intent intent4 = new Intent(act, VideoDetailsActivity.class);
            intent4.putExtra("id", join_type);
            // Type "3" also stores the video id in the resident-data preferences. commit() writes
            // synchronously, so the value is saved before the detail screen starts.
            SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
            editor.putString("videoId", join_type);
            editor.commit();
            act.startActivity(intent4);
        }else if (type.equals("4")) {
            Intent intent = new Intent(act, LiveMainActivity.class);
            intent.putExtra("live_id", join_type);
            // Live rooms follow the same pattern: the id goes both into the Intent and into the
            // live-id preferences.
            SharedPreferences.Editor editor = MyApplication.sharedPreferencesLiveID.edit();
            editor.putString("live_id", join_type);
            editor.commit();
            act.startActivity(intent);
        }else if (type.equals("5")) {
            // Stacks a new copy of this screen on top of the current one, using the redirect id
            // and bannerName as its title.
            Intent intent = new Intent(act, VideoListActivity.class);
            intent.putExtra("id", join_type);
            intent.putExtra("title", bannerName);
            startActivity(intent);
        }
    }


}
