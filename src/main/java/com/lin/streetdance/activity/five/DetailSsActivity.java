/*
 * Shows a read-only detail screen for one competition, chosen by the "competition_id" intent
 * extra. onCreate binds the views, attaches three list adapters to the activity's lists and
 * disables the input fields, then posts a signed request. On a success code, the response callback
 * fills the text fields, status labels, poster and video player, appends sponsors and projects,
 * and replaces the guest list. It then notifies all three adapters. The video player is paused,
 * resumed and released with the activity lifecycle.
 */
package com.lin.streetdance.activity.five;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Gust_listBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DetailSsActivity extends BaseActivity {
    /**
     * Status labels: for any status except "3" all four turn blue and the fourth is hidden; the
     * third always shows the status description; for status "3" the fourth shows the failure
     * reason.
     */
    TextView textview_zt_1;
    TextView textview_zt_2;
    TextView textview_zt_3;
    TextView textview_zt_4;
    EditText edit_ssxm1;
    EditText edit_ssjj;
    EditText edit_ssmc;
    RelativeLayout relativelayout_time;
    TextView text_addres;
    Button doneDialog;
    Button closeDialog;
    LinearLayout line_xzjb;
    MyAdapter1 myAdapter1;
    MyAdapter2 myAdapter2;
    MyAdapter3 myAdapter3;
    ListView listview1, listview2, listview3;
    RelativeLayout relativelayout_addres;
    TextView text_time;
    VideoView videoView;
    ImageView image_sshb;
    EditText edit_xxdz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must bind the list views before addView attaches adapters to
        // them, and the request runs last so the adapters exist when the callback calls
        // notifyDataSetChanged on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailssactivity);
        initView();
        addView();
        addZt();
        http_create_ssxq();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player even when the response hid it or never gave it a URL.
        videoView.release();
    }

    /**
     * Makes the screen view-only; these fields still receive text from the response, they just
     * cannot be edited or tapped.
     */
    private void addZt() {
        edit_ssmc.setEnabled(false);
        edit_xxdz.setEnabled(false);
        edit_ssxm1.setEnabled(false);
        edit_ssjj.setEnabled(false);
        image_sshb.setEnabled(false);
    }

    /**
     * Backing lists read directly by the adapters on every call. listzz holds one map per sponsor
     * with keys sponsor_name, redirect and sponsor_avatar; listSsxm holds project names; listSsjb
     * holds guests and is reassigned, not appended, by the response.
     */
    List<HashMap<String, String>> listzz = new ArrayList<HashMap<String, String>>();
    List<String> listSsxm = new ArrayList<>();
    List<Gust_listBean> listSsjb = new ArrayList<>();

    @Override
    protected void initView() {
        textview_zt_1 = findViewById(R.id.textview_zt_1);
        textview_zt_2 = findViewById(R.id.textview_zt_2);
        textview_zt_3 = findViewById(R.id.textview_zt_3);
        textview_zt_4 = findViewById(R.id.textview_zt_4);
        edit_ssxm1 = (EditText) findViewById(R.id.edit_ssxm1);
        videoView = findViewById(R.id.player);
        edit_ssjj = findViewById(R.id.edit_ssjj);
        edit_ssmc = findViewById(R.id.edit_ssmc);
        relativelayout_time = findViewById(R.id.relativelayout_time);
        text_addres = findViewById(R.id.text_addres);
        doneDialog = findViewById(R.id.doneDialog);
        closeDialog = findViewById(R.id.closeDialog);
        line_xzjb = findViewById(R.id.line_xzjb);
        listview1 = findViewById(R.id.listview1);
        listview2 = findViewById(R.id.listview2);
        relativelayout_addres = findViewById(R.id.relativelayout_addres);
        text_time = findViewById(R.id.text_time);
        listview3 = findViewById(R.id.listview3);
        image_sshb = findViewById(R.id.image_sshb);
        edit_xxdz = findViewById(R.id.edit_xxdz);
    }

    @Override
    protected void addView() {
        myAdapter1 = new MyAdapter1();
        myAdapter2 = new MyAdapter2();
        myAdapter3 = new MyAdapter3();
        listview1.setAdapter(myAdapter1);
        listview2.setAdapter(myAdapter2);
        listview3.setAdapter(myAdapter3);
        setTitleBar("我的赛事");
    }

    /**
     * Sponsor rows. Like the other two adapters, it inflates a fresh row on every call and ignores
     * convertView, and getItem returns null and getItemId 0, so code that reacts to list clicks
     * cannot use them to find the entry.
     */
    class MyAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return listzz.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(DetailSsActivity.this, R.layout.createssactivity_sszz5, null);
            TextView text1 = (TextView) view.findViewById(R.id.text1);
            TextView text2 = (TextView) view.findViewById(R.id.text2);
            // The map always holds a non-null redirect because the response loop stores it with
            // getString, which throws rather than returning null; an empty redirect hides the
            // second line.
            if (listzz.get(position).get("redirect").length() > 0) {
                text2.setText(listzz.get(position).get("redirect"));
            } else {
                text2.setVisibility(View.GONE);
            }
            ImageView image1 = (ImageView) view.findViewById(R.id.image1);
            text1.setText(listzz.get(position).get("sponsor_name"));
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(DetailSsActivity.this)
                    .load(listzz.get(position).get("sponsor_avatar"))
                    .apply(requestOptions)
                    .into(image1);
            return view;
        }
    }

    /**
     * Project rows: one plain text line per entry of listSsxm.
     */
    class MyAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return listSsxm.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(DetailSsActivity.this, R.layout.createssactivity_sszz6, null);
            TextView text1 = view.findViewById(R.id.text1);
            text1.setText(listSsxm.get(position));
            return view;
        }
    }

    /**
     * Guest rows with a circle-cropped avatar.
     */
    class MyAdapter3 extends BaseAdapter {
        @Override
        public int getCount() {
            return listSsjb.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(DetailSsActivity.this, R.layout.createssactivity_sszz4, null);
            TextView text1 = (TextView) view.findViewById(R.id.text1);
            ImageView image1 = (ImageView) view.findViewById(R.id.image1);
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide
                    .with(DetailSsActivity.this)
                    .load(listSsjb.get(position).getAvatar())
                    .apply(requestOptions)
                    .into(image1);
            // Joins the copied type name and the guest name with a dash, so type T and name N
            // display as "T-N"; the copied name is set in the response loop before the adapter is
            // notified.
            text1.setText(listSsjb.get(position).getMaoyongmeiyou_gust_type_id_name() + "-" + listSsjb.get(position).getName());
            return view;
        }
    }

    /**
     * Filled from the response; country_code starts as an empty string while the other two stay
     * null until a successful response arrives.
     */
    String country_code = "";
    String province_code;
    String city_code;

    public void http_create_ssxq() {
        // openZz here is paired with closeZz in both onError and at the end of onResponse, so
        // every request path reaches closeZz.
        openZz();
        final String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("competition_id", getIntent().getStringExtra("competition_id"));
        String jsonObject2 = new Gson().toJson(map);
        // The signature is computed over the same serialized map that is sent as the data
        // parameter, together with the timestamp that is sent alongside it.
        String sign = r_l.getKey(jsonObject2, timestamp, "");
        String dataOBject = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/Competitions/show";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", dataOBject)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Timber.e("赛事详情" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code "0" fills the screen; any other code leaves the fields
                            // empty and falls through to closeZz.
                            if (json.getString("code").equals("0")) {
                                JSONObject data = json.getJSONObject("data");
                                JSONObject info = data.getJSONObject("info");
                                edit_ssmc.setText(info.getString("name"));
                                country_code = info.getString("country_code");
                                province_code = info.getString("province_code");
                                city_code = info.getString("city_code");
                                JSONObject country_info = info.getJSONObject("country_info");
                                JSONObject province_info = info.getJSONObject("province_info");
                                JSONObject city_info = info.getJSONObject("city_info");
                                String country_name = country_info.getString("name");
                                String province_name = province_info.getString("name");
                                String city_name = city_info.getString("name");
                                // The three place names are concatenated with no separator between
                                // them.
                                text_addres.setText(country_name + province_name + city_name);
                                edit_xxdz.setText(info.getString("address"));
                                text_time.setText(info.getString("start_date_time"));

                                String status = info.getString("status");
                                String fail_reason = info.getString("fail_reason");
                                // status "3" is a failed review: show the reason instead of highlighting the steps
                                if (status.equals("3")) {
                                    textview_zt_4.setText("失败原因：" + fail_reason);
                                } else {
                                    // Every non-failed status highlights all four step labels and
                                    // hides the fourth, which is only used for the failure reason.
                                    textview_zt_1.setTextColor(Color.parseColor("#2C67F3"));
                                    textview_zt_2.setTextColor(Color.parseColor("#2C67F3"));
                                    textview_zt_3.setTextColor(Color.parseColor("#2C67F3"));
                                    textview_zt_4.setTextColor(Color.parseColor("#2C67F3"));
                                    textview_zt_4.setVisibility(View.GONE);
                                }

                                String status_des = info.getString("status_des");
                                // Shown for every status, including the failed one.
                                textview_zt_3.setText("赛事状态：" + status_des);

                                // An empty poster URL hides the image view instead of loading
                                // nothing into it.
                                if (info.getString("posters").length() > 0) {
                                    Glide.with(DetailSsActivity.this).load(info.getString("posters")).into(image_sshb);
                                } else {
                                    image_sshb.setVisibility(View.GONE);
                                }
                                edit_ssjj.setText(info.getString("introduce"));

                                // Sponsors and projects are appended to the existing lists, so a
                                // second successful call in the same activity would add the
                                // entries again; the guest list below is replaced instead.
                                for (int ii = 0; ii < json.getJSONObject("data").getJSONObject("info").getJSONArray("project").length(); ii++) {
                                    listSsxm.add(json.getJSONObject("data").getJSONObject("info").getJSONArray("project").getString(ii));
                                }
                                for (int ii = 0; ii < json.getJSONObject("data").getJSONArray("sponor_list").length(); ii++) {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    // getString throws on a missing key, which jumps to the catch,
                                    // so every stored map holds all three keys.
                                    hashMap.put("sponsor_name", json.getJSONObject("data").getJSONArray("sponor_list").getJSONObject(ii).getString("sponsor_name"));
                                    hashMap.put("redirect", json.getJSONObject("data").getJSONArray("sponor_list").getJSONObject(ii).getString("redirect"));
                                    hashMap.put("sponsor_avatar", json.getJSONObject("data").getJSONArray("sponor_list").getJSONObject(ii).getString("sponsor_avatar"));
                                    listzz.add(hashMap);
                                }
                                // The guest array is converted into beans and assigned to the
                                // field; the adapter reads the field on each call, so it sees the
                                // new list.
                                listSsjb = toJson(json.getJSONObject("data").getJSONArray("gust_list"), Gust_listBean.class);
                                for (int ii = 0; ii < listSsjb.size(); ii++) {
                                    // Copies the guest type name into the field that MyAdapter3
                                    // displays.
                                    listSsjb.get(ii).setMaoyongmeiyou_gust_type_id_name(listSsjb.get(ii).getGust_type_name());
                                }
                                // All three lists are complete at this point, so each adapter is
                                // refreshed once with its final data.
                                myAdapter1.notifyDataSetChanged();
                                myAdapter2.notifyDataSetChanged();
                                myAdapter3.notifyDataSetChanged();
                                String info_posters_redirect = json.getJSONObject("data").getJSONObject("info").getString("posters_redirect");
                                edit_ssxm1.setText(info_posters_redirect);

                                // A video URL of three characters or fewer, such as an empty
                                // string, hides the player; longer values are loaded with a
                                // standard controller.
                                if (json.getJSONObject("data").getJSONObject("info").getString("promotional_video").length() > 3) {
                                    videoView.setUrl(json.getJSONObject("data").getJSONObject("info").getString("promotional_video"));
                                    StandardVideoController controller = new StandardVideoController(DetailSsActivity.this);
                                    // Adds the default controls, titled with the configured video
                                    // name.
                                    controller.addDefaultControlComponent(AppConfig.VIDEO_TITLE_NAME, false);
                                    videoView.setVideoController(controller);
                                } else {
                                    videoView.setVisibility(View.GONE);
                                }

                            }
                        } catch (JSONException e) {
                            // A JSON error stops filling midway: views already set keep their
                            // values, the lists may be partly filled and are not notified, and
                            // closeZz below still runs.
                            e.printStackTrace();
                        }
                        closeZz();
                    }
                });
    }
}
