/*
 * Shows a paged three-column grid of competition videos under an optional banner, with a search
 * box and a slide-in filter panel. Every fetch goes through http_list. It sends the search text,
 * the vip, date and order filters and the current page, then appends the returned items to the
 * list the adapter displays. Pull-to-refresh, Enter in the search box and the panel's Finish
 * button all reset page to 1 and clear the list before fetching, while load-more only advances
 * page. Each response also sets the banner image and its click target, which tiaoZhuan dispatches
 * by redirect type.
 */
package com.lin.streetdance.activity.one;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.adapter.VideoAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.VideoActivityBean;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.view.HeightProvider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends BaseActivity implements View.OnKeyListener {
    ImageView imageview_zz;
    View include_dialog_shaixuan;
    RefreshLayout refreshLayout;
    RecyclerView recyclerview;
    VideoAdapter mAdapter;
    /**
     * Page number sent with each request, starting at 1. Every path that clears list resets it to
     * 1, and only load-more increments it.
     */
    int page = 1;
    /**
     * The same instance is handed to mAdapter, so its indices match the adapter positions used by
     * the item click handler. Pages are appended to it, and it is cleared before each fresh
     * search.
     */
    List<VideoActivityBean> list = new ArrayList<VideoActivityBean>();
    EditText edit_search;
    MultipleStatusView multipleStatusView;
    ImageView image_banner;
    /**
     * Filters sent with every list request, where an empty string means no filter. vip holds "",
     * "0" or "1", order holds "" or "hot", and date holds the picker's year-month-day text or
     * stays empty.
     */
    String vip = "";
    String date = "";
    String order = "";
    /**
     * Set only when the banner's redirect type is 5, and passed to tiaoZhuan as the title of the
     * video list.
     */
    String video_name = "";
    /**
     * Copied from the banner in its click handler just before tiaoZhuan runs, which forwards it
     * for redirect type 1.
     */
    String mbanner_id = "";
    /**
     * The keyboard-height listener reads this so that it only closes the panel when the panel is
     * actually open.
     */
    boolean dialogShow = false;//false不显示，true显示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        initView();
        addView();
        redundant();
    }
    /**
     * Hides the keyboard before opening the filter panel, because the keyboard-height listener
     * closes the panel whenever it sees a height above 500 while the panel is shown.
     */
    private void redundant() {
        LinearLayout line_select = findViewById(R.id.line_select);
        line_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                showSf();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void initView() {
        imageview_zz = findViewById(R.id.imageview_zz);
        include_dialog_shaixuan = findViewById(R.id.include_dialog_shaixuan);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        edit_search = findViewById(R.id.edit_search);
        multipleStatusView = findViewById(R.id.multiple_status_view);
        image_banner = findViewById(R.id.image_banner);
    }

    @Override
    protected void addView() {
        // Setting a click listener makes the panel clickable, so taps inside it are consumed and
        // do not reach the views behind it, even though the handler does nothing.
        include_dialog_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        edit_search.setOnKeyListener(this);
        setTitleBar("视频");
        // Refresh starts again from page 1. Load-more is re-enabled and the no-more-data flag
        // cleared in case an empty page set it. The list is emptied and the adapter notified
        // before the request, so stale rows never sit beside the new first page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                VideoActivity.this.refreshLayout.setEnableLoadMore(true);
                VideoActivity.this.refreshLayout.setNoMoreData(false);
                page = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                http_list();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only advances page; http_list then appends the result to the existing
                // items.
                page = page + 1;
                http_list();
            }
        });

        HeightProvider heightProvider = new HeightProvider(this).init();
        // Only reported heights above 500 count. The panel is then closed with the same fade-out,
        // hide and r_l.move(false) steps as its own close buttons, and only if dialogShow says it
        // is open.
        heightProvider.setHeightListener(new HeightProvider.HeightListener() {
            @Override
            public void onHeightChanged(int Height) {
                showLog("键盘高度" + Height);
                //键盘弹出时关闭筛选框
                if (Height > 500) {
                    if (dialogShow) {
                        alpha(1, 0);
                        imageview_zz.setVisibility(View.GONE);
                        dialogShow = false;
                        r_l.move(false, include_dialog_shaixuan, VideoActivity.this);

                    }
                }
            }
        });

        list.clear();
        // The adapter is built on list itself, so later addAll and clear calls only need
        // notifyDataSetChanged to appear on screen.
        mAdapter = new VideoAdapter(R.layout.videoadapter_item, list);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview.setAdapter(mAdapter);
        // Opens the video list for the tapped item, passing its id and name as the id and title
        // extras.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VideoActivity.this, VideoListActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getName());
                startActivity(intent);
            }
        });
        // Initial load: page 1 with all filters empty.
        http_list();
    }

    //请求http列表
    public void http_list() {
        // The request is asynchronous. openZz here is matched by closeZz in onError and after
        // onResponse's try block, so the overlay goes away whether the call fails, succeeds or
        // throws a JSONException.
        openZz();
        final String timestamp_string = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", edit_search.getText().toString());
        map.put("vip", vip);
        map.put("date", date);
        map.put("order", order);
        map.put("page", page + "");
        map.put("limit", "20");
        // The sign covers the same JSON text sent as data, together with the timestamp. The map
        // must not change between the two toJson calls, or sign and data would disagree. For
        // example, the second page with no filters sends empty name, vip, date and order, page "2"
        // and limit "20".
        String sign = r_l.getKey(new Gson().toJson(map), timestamp_string, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/Competitionvideos/competitionList";
        // The stored token goes in the User-Token header; if no token is stored, getString returns
        // null for it.
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data).
                addParams("sign", sign).addParams("timestamp", timestamp_string).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure both the refresh and load-more spinners stop as unsuccessful, and
                // page keeps the value that was sent.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                closeZz();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When code equals AppConfig.OUT_APP_CODE, r_l.startLogin is called, but the
                    // response is still checked for code "0". Any other code leaves the list and
                    // spinners as they were.
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(VideoActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        // The banner counts as present only if its object has more than two keys;
                        // otherwise the bundled placeholder is shown. Both branches use the same
                        // 16-pixel rounded corners and full disk caching.
                        if (jsonObject.getJSONObject("data").getJSONObject("banner").length() > 2) {//有广告
                            RoundedCorners roundedCorners = new RoundedCorners(16);//16为需要圆角的像素
                            RequestOptions options = new RequestOptions();
                            options = options.transforms(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
                            Glide.with(VideoActivity.this)
                                    .asBitmap()
                                    .load(jsonObject.getJSONObject("data").getJSONObject("banner").getString("image_url"))
                                    .apply(options)
                                    .into(image_banner);
                            // All five banner fields are read with getString, so a missing key
                            // throws JSONException and skips this page's list update.
                            String mg_jump_url = jsonObject.getJSONObject("data").getJSONObject("banner").getString("jump_url");
                            String banner_id = jsonObject.getJSONObject("data").getJSONObject("banner").getString("id");
                            String banner_name = jsonObject.getJSONObject("data").getJSONObject("banner").getString("banner_name");
                            String redirect_type = jsonObject.getJSONObject("data").getJSONObject("banner").getString("redirect_type");
                            String redirect_value = jsonObject.getJSONObject("data").getJSONObject("banner").getString("redirect_value");
                            // Only type 5 reads redirect_info; for other types video_name keeps
                            // whatever a previous response left in it.
                            if (redirect_type.equals("5")) {//视频列表
                                video_name = jsonObject.getJSONObject("data").getJSONObject("banner").getJSONObject("redirect_info").getString("name");

                            }
                            // The listener captures this response's banner values, so each
                            // successful page load replaces the banner's click target.
                            image_banner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mbanner_id = banner_id;
                                    tiaoZhuan(VideoActivity.this, redirect_type, redirect_value, banner_name, video_name);
                                }
                            });

                        } else {
                            RoundedCorners roundedCorners = new RoundedCorners(16);//16为需要圆角的像素
                            RequestOptions options = new RequestOptions();
                            options = options.transforms(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
                            Glide.with(VideoActivity.this)
                                    .asBitmap()
                                    .load(R.mipmap.j8_zw)
                                    .apply(options)
                                    .into(image_banner);

                        }

                        // Items are appended to what is already shown; callers that start over
                        // have already cleared the list.
                        List<VideoActivityBean> newList = toJson(jsonObject.getJSONObject("data").getJSONObject("competition_list").getJSONArray("data"), VideoActivityBean.class);
                        list.addAll(newList);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        // An empty page marks the end of the list. A refresh, a search or Finish
                        // turns loading more back on.
                        if (newList.size() == 0) {

                            refreshLayout.setNoMoreData(true);

                        }
                        // The empty view depends on the whole list rather than this page, so a
                        // load-more that returns nothing keeps the existing content visible.
                        if (list.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error both spinners stop as failed, and the adapter is not
                    // notified.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
                closeZz();
            }
        });
    }


    //筛选
    public void showSf() {
        // Each call rebinds every handler on the panel's children and syncs the controls with the
        // committed vip, order and date, so choices left unfinished in an earlier opening are
        // dropped.
        final RadioGroup radiogroup_itme = include_dialog_shaixuan.findViewById(R.id.radiogroup1);
        final RadioGroup radiogroup_time = include_dialog_shaixuan.findViewById(R.id.radiogroup_order);
        RelativeLayout relativelayout_time = include_dialog_shaixuan.findViewById(R.id.relativelayout_time);
        final TextView text_time = include_dialog_shaixuan.findViewById(R.id.text_time);

        LinearLayout line_close = include_dialog_shaixuan.findViewById(R.id.line_close);
        final RadioButton radiobutton_all_itme = include_dialog_shaixuan.findViewById(R.id.radiobutton1);
        final RadioButton radiobutton_art_itme = include_dialog_shaixuan.findViewById(R.id.radiobutton2);
        final RadioButton radiobutton_video_itme = include_dialog_shaixuan.findViewById(R.id.radiobutton3);
        final RadioButton radiobutton_all_time = include_dialog_shaixuan.findViewById(R.id.radiobutton11);
        final RadioButton radiobutton_month_time = include_dialog_shaixuan.findViewById(R.id.radiobutton22);
        Button button_cz = include_dialog_shaixuan.findViewById(R.id.button1);
        Button button_finish = include_dialog_shaixuan.findViewById(R.id.button2);
        ImageView imageview_j8 = include_dialog_shaixuan.findViewById(R.id.imageview_j8);
        //设置界面
        if (vip.equals("0")) {
            radiobutton_art_itme.setChecked(true);
        } else if (vip.equals("1")) {
            radiobutton_video_itme.setChecked(true);
        } else {
            radiobutton_all_itme.setChecked(true);
        }
        if (order.equals("hot")) {
            radiobutton_month_time.setChecked(true);
        } else {
            radiobutton_all_time.setChecked(true);
        }
        text_time.setText(date);
        radiogroup_itme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        radiogroup_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        // Both imageview_j8 and line_close close the panel without touching vip, order or date.
        imageview_j8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alpha(1, 0);
                imageview_zz.setVisibility(View.GONE);
                dialogShow = false;
                r_l.move(false, include_dialog_shaixuan, VideoActivity.this);
            }
        });
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alpha(1, 0);
                imageview_zz.setVisibility(View.GONE);
                dialogShow = false;
                r_l.move(false, include_dialog_shaixuan, VideoActivity.this);
            }
        });

        button_cz.setOnClickListener(new View.OnClickListener() {//重置
            @Override
            public void onClick(View v) {
                // Reset only changes the controls; nothing is committed or fetched until Finish is
                // pressed.
                radiobutton_all_itme.setChecked(true);
                radiobutton_all_time.setChecked(true);
                text_time.setText("");

            }
        });
        button_finish.setOnClickListener(new View.OnClickListener() {//完成
            @Override
            public void onClick(View v) {
                alpha(1, 0);
                imageview_zz.setVisibility(View.GONE);
                dialogShow = false;
                r_l.move(false, include_dialog_shaixuan, VideoActivity.this);
                // Finish reverses the opening mapping to copy the controls back into vip, order
                // and date. It then clears the no-more-data flag and the list and fetches page 1
                // with the new filters.
                if (radiobutton_all_itme.isChecked()) {
                    vip = "";
                } else if (radiobutton_art_itme.isChecked()) {
                    vip = "0";
                } else if (radiobutton_video_itme.isChecked()) {
                    vip = "1";
                }
                if (radiobutton_all_time.isChecked()) {

                    order = "";
                } else if (radiobutton_month_time.isChecked()) {
                    order = "hot";
                }
                date = text_time.getText().toString();
                refreshLayout.setNoMoreData(false);
                list.clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                http_list();
            }
        });
        relativelayout_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker shows only year, month and day and starts on the current day. The
                // callback's date parameter shadows the date field, so only text_time changes
                // here, as a yyyy-MM-dd string; it becomes the filter when Finish is pressed.
                TimePickerView timePickerView = new TimePickerView.Builder(VideoActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat sydf = new SimpleDateFormat("yyyy-MM-dd");
                        text_time.setText(sydf.format(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("完成")//确认按钮文字
                        .setContentSize(18)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("选择时间")//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .build();
                timePickerView.setDate(Calendar.getInstance());
                timePickerView.show();

            }
        });
        // Opening fades the overlay from 0.2 to full opacity, shows it and marks the panel open
        // before calling r_l.move with true. Every close path mirrors these steps with false.
        alpha(0.2f, 1);
        imageview_zz.setVisibility(View.VISIBLE);
        dialogShow = true;
        r_l.move(true, include_dialog_shaixuan, this);
    }


    /**
     * Only Enter starts a search. The key-down is consumed by returning true and the search runs
     * on key-up, so one press fetches once. http_list reads the query directly from edit_search.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {

            if (event.getAction() != KeyEvent.ACTION_UP) return true;
            closeKeyboard();
            refreshLayout.setNoMoreData(false);
            list.clear();
            page = 1;
            mAdapter.notifyDataSetChanged();
            http_list();
            return false;
        }
        return false;
    }

    /**
     * Fades imageview_zz from alpha a to alpha b over 600 ms. With a repeat count of zero the
     * reverse mode never takes effect. Callers pass (0.2, 1) to open the panel and (1, 0) to close
     * it.
     */
    public void alpha(float a, float b) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(a, b);
        alphaAnimation.setDuration(600);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        imageview_zz.startAnimation(alphaAnimation); //开始动画
    }

    /**
     * Routes a banner click by redirect_type, from "1" to "5", using redirect_value as the url, id
     * or live_id. Any other type does nothing.
     */
    private void tiaoZhuan(Activity activity, String redirect_type, String redirect_value, String banner_name, String id_name) {


        if (redirect_type.equals("1")) {//全屏 广告
            // Types 1 and 5 start through this activity and the rest through the activity
            // argument; the only caller passes this activity, so both are the same.
            Intent intent = new Intent(activity, ShouYeWebActivity.class);
            intent.putExtra("url", redirect_value);
            intent.putExtra("title", "广告");
            intent.putExtra("id", mbanner_id);
            startActivity(intent);

        } else if (redirect_type.equals("2")) {//资讯详情
            Intent intent = new Intent(activity, NewsDetailActivity.class);
            intent.putExtra("id", redirect_value);
            activity.startActivity(intent);
        } else if (redirect_type.equals("3")) {//视频详情
            Intent intent = new Intent(activity, VideoDetailsActivity.class);
            intent.putExtra("id", redirect_value);
            // The video id is also saved with commit, which writes synchronously, so it is stored
            // before the detail screen starts.
            SharedPreferences.Editor edit = MyApplication.sharedPreferencesResidentData.edit();
            edit.putString("videoId", redirect_value);
            edit.commit();

            activity.startActivity(intent);

        } else if (redirect_type.equals("4")) {//直播间
            Intent roomListActivityIntent = new Intent(activity, LiveMainActivity.class);
            roomListActivityIntent.putExtra("live_id", redirect_value);
            // As with type 3, the live id is committed synchronously to its own preferences before
            // the live screen opens.
            SharedPreferences.Editor edit1 = MyApplication.sharedPreferencesLiveID.edit();
            edit1.putString("live_id", redirect_value);
            edit1.commit();
            activity.startActivity(roomListActivityIntent);


        } else if (redirect_type.equals("5")) {//视频列表活动
            Intent intent2 = new Intent(activity, VideoListActivity.class);
            intent2.putExtra("id", redirect_value);
            intent2.putExtra("title", id_name);
            startActivity(intent2);

        }
    }


}
