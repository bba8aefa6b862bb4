/*
 * Shows one news item fetched from the server: author avatar, title, author, time, an HTML body in
 * a WebView, like, stamp, collect and comment counts, and a horizontal list of recommended items.
 * It also shows a comment overlay (pl_include) where the user can read, sort, post and reply to
 * comments. Every server call follows one pattern: a HashMap of parameters becomes Gson JSON, is
 * signed with a timestamp, and is posted with the stored "token" in the User-Token header; the
 * JSON reply is then handled by its "code" field, where "0" means success. Shared fields decide
 * what the send button does: hfType picks a new comment or a reply, and comment_id,
 * back_comment_id and plPostion, set by updateView, name the reply's target. bodyType's parity
 * switches input between the keyboard and the expression panel, and jpHigh carries a measured
 * height into that panel's layout.
 */
package com.lin.streetdance.activity.one;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.NewsHAdapter;
import com.lin.streetdance.adapter.Pl_Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.NewsDetailActivityBean;
import com.lin.streetdance.bean.NewsDetailActivityBean2;
import com.lin.streetdance.bean.back_comment_listBean;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.view.HeightProvider;
import com.lin.streetdance.view.biaoqing.ExpressionShowFragment;
import com.lin.streetdance.view.biaoqing.ExpressionTextView;
import com.lin.streetdance.view.jianpan.KeyboardVisibleEvent;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four listener interfaces on one instance: its own view clicks, the reply callback
 * that Pl_Adapter receives through setUpdateOnClick in showPop_pl, and the two
 * ExpressionGridFragment callbacks behind expressionClick and expressionDeleteClick.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, Pl_Adapter.UpdateOnClick, ExpressionGridFragment.ExpressionClickListener,
        ExpressionGridFragment.ExpressionDeleteClickListener {

    ImageView imview1;//头像
    RelativeLayout image_back;
    ImageView image1_dianzan;
    ImageView image1_shoucang;

    //小评论框
    ImageView image_bq2;
    /**
     * The single input used for both new comments and replies; its trimmed text decides whether
     * button_hf2 sends anything at all.
     */
    ExpressionTextView edit_body2;
    Button button_hf2;
    TextView textview_pl;
    TextView textview_wz_1;
    TextView textview_wz_2;
    TextView textview_wz_3;
    TextView textview_num, textview_time, textview_zz, textview_titleText;


    FrameLayout fragment2;


    LinearLayout line_dz;
    LinearLayout line_sc;
    LinearLayout line_pl;
    LinearLayout line_share;

    RelativeLayout relativelayout_edit, relativelayout_db;

    View pl_include;
    RelativeLayout relativelayout_1, relativelayout_db2, relativelayout_edit2;
    ExpandableListView edpandahblelistview1;
    TextView textview_qh1, textview_qh2;
    Pl_Adapter mPl_Adapter;
    /**
     * Comments of the loaded page. http_Pldetail replaces the whole list object, http_PostPl
     * inserts new comments at index 0, and http_PostHfPl appends replies inside the element at
     * plPostion.
     */
    List<NewsDetailActivityBean> plData = new ArrayList<>();
    /**
     * "1" makes button_hf2 send a top-level comment through http_PostPl. Any other value,
     * including this initial empty string, takes the reply path through http_PostHfPl.
     */
    String hfType = "";
    String id = "";
    /**
     * comment_id, back_comment_id and plPostion are set together in updateView and read together
     * by http_PostHfPl; plPostion is an index into plData.
     */
    String comment_id;
    String back_comment_id;
    int plPostion;
    /**
     * relativelayout_tj2 (input bar) and relativelayout_db2 are switched as a pair. Every path
     * that opens input shows tj2 and hides db2, and sending, going back or a hidden keyboard in
     * text mode reverses it.
     */
    RelativeLayout relativelayout_tj2;
    RecyclerView mRecyclerView;
    LinearLayoutManager linearLayoutManager;
    WebView mWebView;

    List<NewsDetailActivityBean2> tjData = new ArrayList<>();

    /**
     * Parity counter for the input mode: odd means keyboard text entry, even means the expression
     * panel. It starts at 1, and each tap on image_bq2 adds one, so the taps go 1 → 2 (panel) → 3
     * (keyboard).
     */
    int bodyType = 1;
    /**
     * Sent verbatim as the "order" parameter of http_Pldetail; textview_qh1 and textview_qh2
     * switch it, and this initial value matches the textview_qh2 choice.
     */
    String order = "created_at desc";

    private Dialog dialogShare;

    /**
     * Share values are filled later: image, id, title and body by http_detail, and the URL by
     * http_ShareUrl. Until those replies arrive, line_share passes these empty initial strings.
     */
    String shareImage = "";
    String shareID = "";
    String shareTitle = "";
    String shareBody = "";
    String shareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cshwx();
        // Registers before any KeyboardVisibleEvent can be delivered; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // With ADJUST_PAN the window is shifted rather than resized when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must come before initView, which looks up views in this layout, and before
        // GetJianPanHigh, which needs R.id.parent.
        setContentView(R.layout.newsdetailactivity);
        // shareUrl stays empty until the response arrives, and line_share passes whatever it holds
        // at tap time.
        shareID = getIntent().getStringExtra("id");
        // Reads shareID, so the intent extra has to be stored first; its reply arrives
        // asynchronously, after onCreate returns.
        http_ShareUrl();
        // initView fills the view fields that addView then attaches listeners to, so the two must
        // run in this order.
        initView();
        addView();

        // Its callback writes into the views found by initView, so it runs after them.
        http_detail();
        // Installs the layout listener that keeps fragment2's height equal to jpHigh.
        GetJianPanHigh();

    }


    @Override
    protected void initView() {

        imview1 = findViewById(R.id.imview1);
        image1_dianzan = findViewById(R.id.image1_dianzan);
        image1_shoucang = findViewById(R.id.image1_shoucang);
        fragment2 = findViewById(R.id.fragment2);
        image_bq2 = findViewById(R.id.image_bq2);

        textview_pl = findViewById(R.id.textview_pl);
        textview_wz_1 = findViewById(R.id.textview_wz_1);
        textview_wz_2 = findViewById(R.id.textview_wz_2);
        textview_wz_3 = findViewById(R.id.textview_wz_3);
        mRecyclerView = findViewById(R.id.id_recyclerview_horizontal);

        line_dz = findViewById(R.id.line_dz);
        line_sc = findViewById(R.id.line_sc);

        pl_include = findViewById(R.id.pl_include);

        textview_time = findViewById(R.id.textview_time);
        textview_zz = findViewById(R.id.textview_zz);
        textview_titleText = findViewById(R.id.textview_titleText);
        line_pl = findViewById(R.id.line_pl);
        line_share = findViewById(R.id.line_share);
        relativelayout_edit = findViewById(R.id.relativelayout_edit);
        relativelayout_db = findViewById(R.id.relativelayout_db);

        // Views of the comment overlay are looked up through pl_include, so their ids are resolved
        // inside that included layout.
        edit_body2 = pl_include.findViewById(R.id.edit_body2);

        mWebView = findViewById(R.id.mWebView);

        button_hf2 = pl_include.findViewById(R.id.button_hf2);
        textview_num = pl_include.findViewById(R.id.textview_num);
        relativelayout_1 = pl_include.findViewById(R.id.relativelayout_1);
        relativelayout_db2 = pl_include.findViewById(R.id.relativelayout_db2);
        relativelayout_edit2 = pl_include.findViewById(R.id.relativelayout_edit2);
        relativelayout_tj2 = pl_include.findViewById(R.id.relativelayout_tj2);
        edpandahblelistview1 = pl_include.findViewById(R.id.edpandahblelistview1);
        textview_qh1 = pl_include.findViewById(R.id.textview_qh1);
        textview_qh2 = pl_include.findViewById(R.id.textview_qh2);
        image_back = pl_include.findViewById(R.id.image_back);

    }

    /**
     * Last height above 500 reported by HeightProvider. It stays 0 until such a report arrives,
     * and that keeps fragment2 at height 0.
     */
    int jpHigh;

    @Override
    protected void addView() {
        // init() is called before the listener is attached; both calls chain on the same
        // HeightProvider instance.
        HeightProvider heightProvider = new HeightProvider(this).init();
        heightProvider.setHeightListener(new HeightProvider.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // Only large values are kept. A report of 300 is ignored and 840 is stored, so
                // smaller later reports never shrink jpHigh below the last large value.
                if (height > 500) {
                    jpHigh = height;
                }
            }
        });
        textview_qh1.setOnClickListener(this);
        textview_qh2.setOnClickListener(this);


        image_bq2.setOnClickListener(this);

        line_dz.setOnClickListener(this);
        line_sc.setOnClickListener(this);
        button_hf2.setOnClickListener(this);
        // Tapping the overlay's own background reaches the pl_include case in onClick, which hides
        // it.
        pl_include.setOnClickListener(this);

        line_pl.setOnClickListener(this);
        line_share.setOnClickListener(this);
        relativelayout_edit.setOnClickListener(this);
        setTitleBar("资讯详情");
    }


    /**
     * Makes the comment overlay visible and rebuilds its list over the current plData. It is
     * called from http_Pldetail's callback after each successful load. Each call re-attaches the
     * listeners below, and since a view keeps one click listener, the new ones replace the old.
     */
    public void showPop_pl() {
        pl_include.setVisibility(View.VISIBLE);
        // An empty listener makes relativelayout_1 clickable, so taps inside the panel are
        // consumed here instead of reaching pl_include, whose click would hide the overlay.
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard, hides the overlay and puts the bottom bar back, so the next
                // opening starts with the input bar collapsed.
                closeKeyboard();
                pl_include.setVisibility(View.GONE);
                relativelayout_tj2.setVisibility(View.GONE);
                relativelayout_db2.setVisibility(View.VISIBLE);

            }
        });
        relativelayout_edit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the relativelayout_edit case in onClick, but without reloading the
                // list, because the overlay is already open.
                hfType = "1";
                relativelayout_tj2.setVisibility(View.VISIBLE);
                relativelayout_db2.setVisibility(View.GONE);

                edit_body2.setFocusable(true);
                edit_body2.setFocusableInTouchMode(true);
                // Focus is requested before the keyboard is toggled, so the keyboard targets
                // edit_body2.
                edit_body2.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) edit_body2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });


        // A new adapter is needed because http_Pldetail reassigns plData; an older adapter would
        // still hold the previous list object.
        mPl_Adapter = new Pl_Adapter(this, plData);
        mPl_Adapter.setUpdateOnClick(this);
        edpandahblelistview1.setAdapter(mPl_Adapter);

        edpandahblelistview1.setGroupIndicator(null);
        // Expands every group so replies show without a tap; for example, with two comments,
        // groups 0 and 1 are expanded.
        for (int i = 0; i < plData.size(); i++) {
            edpandahblelistview1.expandGroup(i);
        }
        // Returning true consumes every group click, so a group can never be collapsed again by
        // tapping it.
        edpandahblelistview1.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only taps on the overlay background land here; taps inside relativelayout_1 are
            // consumed by its own listener.
            case R.id.pl_include:
                pl_include.setVisibility(View.GONE);
                break;

            // Highlights this tab with black text on a white background, greys the other, and
            // reloads the comments ordered by praised_num descending.
            case R.id.textview_qh1:
                textview_qh1.setTextColor(Color.parseColor("#000000"));
                textview_qh1.setBackgroundResource(R.drawable.button_yj_bai);
                textview_qh2.setTextColor(Color.parseColor("#999999"));
                textview_qh2.setBackgroundResource(R.drawable.button_yj_hui2);

                order = "praised_num desc";
                http_Pldetail();

                break;
            case R.id.textview_qh2:
                textview_qh2.setTextColor(Color.parseColor("#000000"));
                textview_qh2.setBackgroundResource(R.drawable.button_yj_bai);
                textview_qh1.setTextColor(Color.parseColor("#999999"));
                textview_qh1.setBackgroundResource(R.drawable.button_yj_hui2);

                // Restores the same ordering the order field starts with, then reloads.
                order = "created_at desc";
                http_Pldetail();
                break;


            // Starts a comment-list reload, which opens the overlay when its reply arrives, and at
            // once opens the input bar in new-comment mode.
            case R.id.relativelayout_edit: {
                http_Pldetail();
                hfType = "1";
                relativelayout_tj2.setVisibility(View.VISIBLE);
                relativelayout_db2.setVisibility(View.GONE);

                edit_body2.setFocusable(true);
                edit_body2.setFocusableInTouchMode(true);
                edit_body2.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) edit_body2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);


                break;
            }

            case R.id.line_share:

                // Passes whatever the share fields hold at tap time.
                showPop_share(shareUrl, shareTitle, shareImage, shareBody);

                break;
            case R.id.line_pl:

                // Loads the first page of comments; the overlay is opened in the response
                // callback.
                http_Pldetail();
                break;


            case R.id.line_dz:

                // The icon and the praised and stamp counts come only from the server's reply in
                // http_dz.
                http_dz();
                break;
            case R.id.line_sc:

                // The collect icon and count come only from the server's reply in http_sc.
                http_sc();
                break;
            case R.id.image_bq2:

                // For example, bodyType 1 becomes 2, which is even: the icon switches, the
                // keyboard closes and the panel fills fragment2. The next tap makes it 3, which is
                // odd, and the keyboard returns.
                bodyType = bodyType + 1;
                if ((bodyType) % 2 == 0) {
                    image_bq2.setBackgroundResource(R.mipmap.text);
                    closeKeyboard();
                    // Each even tap puts a fresh ExpressionShowFragment into fragment2, replacing
                    // any earlier one.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment2,
                            ExpressionShowFragment.newInstance()).commit();

                } else {
                    image_bq2.setBackgroundResource(R.mipmap.biaoqing);
                    edit_body2.setFocusable(true);
                    edit_body2.setFocusableInTouchMode(true);
                    edit_body2.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) edit_body2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                }

                break;
            case R.id.button_hf2:
                // Only whitespace, such as "   ", trims to length 0 and gets the toast instead of
                // a request.
                if (edit_body2.getText().toString().trim().length() > 0) {
                    // The new-comment path receives the trimmed text; the reply path reads
                    // edit_body2 itself inside http_PostHfPl.
                    if (hfType.equals("1")) {
                        //评论此
                        http_PostPl(edit_body2.getText().toString().trim());

                    } else {
                        //回复回复
                        http_PostHfPl();
                    }

                } else {
                    Toast.makeText(NewsDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    /**
     * Loads the item's detail and fills the whole page from data.infor_info, the recommend list,
     * and the collect and praise statuses.
     */
    public void http_detail() {

        // openZz is paired with a closeZz at the start of both callbacks, so it is closed whether
        // the request fails or succeeds.
        openZz();
        String REQUEST_URL = AppConfig.URL + "/api/informations/show";

        String sign = "";
        String timestamp = r_l.dateToStamp();
        HashMap map = new HashMap();
        // The item id comes from the intent's "id" extra; every request about this item uses that
        // extra rather than shareID.
        map.put("id", getIntent().getStringExtra("id"));
        Gson g = new Gson();
        String httpData = g.toJson(map);
        // sign comes from this JSON string and the timestamp. The same unchanged map is serialised
        // again below as "data", so both values derive from one string.
        sign = r_l.getKey(httpData, timestamp, "");


        String data = g.toJson(map);
        // The "token" preference may be absent, in which case null is read.
        String token = MyApplication.sharedPreferences.getString("token", null);


        OkHttpUtils
                .post()
                .url(REQUEST_URL)
                .addHeader("User-Token", token)
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        //网络连接失败

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The two code checks are independent: after the expired-login branch,
                            // execution still continues to the check below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                //登录已过期
                                r_l.startLogin(NewsDetailActivity.this);

                            }
                            // Any missing key makes getString throw JSONException, and the UI
                            // updates after that point in this block are skipped.
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject jsonObject_data = jsonObject.getJSONObject("data").getJSONObject("infor_info");

                                // An empty author_img loads the bundled mainlogo2 instead; both
                                // images are cropped to a circle.
                                if (jsonObject_data.getString("author_img").length() > 0) {
                                    //有网络图片
                                    RequestOptions myOptions = RequestOptions.circleCropTransform();
                                    Glide.with(NewsDetailActivity.this)
                                            .load(jsonObject_data.getString("author_img"))
                                            .apply(myOptions)
                                            .into(imview1);
                                } else {
                                    //本地图片
                                    RequestOptions myOptions = RequestOptions.circleCropTransform();
                                    Glide.with(NewsDetailActivity.this)
                                            .load(R.mipmap.mainlogo2)
                                            .apply(myOptions)
                                            .into(imview1);
                                }

                                shareImage = jsonObject_data.getString("img");
                                // shareID is overwritten with the id from the server's reply.
                                shareID = jsonObject_data.getString("id");
                                shareTitle = jsonObject_data.getString("title");
                                shareBody = "查看资讯详细内容";


                                //推荐内容
                                tjData = toJson(jsonObject.getJSONObject("data").getJSONArray("recommend_list"), NewsDetailActivityBean2.class);
                                mWebView.getSettings().setJavaScriptEnabled(true);
                                mWebView.getSettings().setDefaultTextEncodingName("utf-8");
                                mWebView.setBackgroundColor(Color.parseColor("#f7f7f7"));
                                // A placeholder page is shown first and then replaced by the
                                // wrapped article HTML; both loads use a null base URL.
                                mWebView.loadDataWithBaseURL(null, "加载中。。", "text/html", "utf-8", null);
                                mWebView.setVisibility(View.VISIBLE);
                                String PostContent = jsonObject_data.getString("content");
                                // Wraps the body so it has a viewport meta tag and an image width
                                // limit.
                                PostContent = getHtmlData(PostContent);
                                mWebView.loadDataWithBaseURL(null, "" + PostContent, "text/html", "utf-8", null);
                                textview_titleText.setText(jsonObject_data.getString("title"));//标题
                                textview_zz.setText(jsonObject_data.getString("author"));//作者
                                textview_time.setText(jsonObject_data.getString("created_at"));//时间
                                textview_wz_1.setText(jsonObject_data.getString("praised_num"));
                                textview_wz_2.setText(jsonObject_data.getString("stamp_num"));
                                textview_wz_3.setText(jsonObject_data.getString("collect_num"));
                                textview_pl.setText(jsonObject_data.getString("comment_num"));
                                // For comment_num "5" this shows "全部5条评论". http_PostPl later
                                // parses textview_pl as an integer, so it relies on this number.
                                textview_num.setText("全部" + jsonObject_data.getString("comment_num") + "条评论");


                                //设置布局管理器
                                linearLayoutManager = new LinearLayoutManager(NewsDetailActivity.this);
                                //设置为横向排列
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                mRecyclerView.setLayoutManager(linearLayoutManager);


                                NewsHAdapter nA = new NewsHAdapter(NewsDetailActivity.this, tjData);
                                mRecyclerView.setAdapter(nA);


                                String collect_status = jsonObject.getJSONObject("data").getString("collect_status");

                                String praised_stamp_status = jsonObject.getJSONObject("data").getString("praised_stamp_status");
                                // "1" shows shoucang22, and any other value shows xin2.
                                if (collect_status.equals("1")) {
                                    image1_shoucang.setBackgroundResource(R.mipmap.shoucang22);
                                } else {
                                    image1_shoucang.setBackgroundResource(R.mipmap.xin2);
                                }
                                // Status "1" shows zan22 and "2" shows cai22; any other value
                                // leaves the icon as the layout set it.
                                if (praised_stamp_status.equals("1")) {
                                    //点赞的
                                    image1_dianzan.setBackgroundResource(R.mipmap.zan22);
                                } else if (praised_stamp_status.equals("2")) {
                                    //踩的
                                    image1_dianzan.setBackgroundResource(R.mipmap.cai22);
                                }
                            } else {
                                // Any non-zero code shows the server's msg.
                                Toast.makeText(NewsDetailActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                });
    }

    /**
     * Requests the first page of top-level comments, with "limit" set to "2", "all_reply" set to
     * "0" and the current order; a success always ends in showPop_pl.
     */
    public void http_Pldetail() {

        openZz();
        String REQUEST_URL = AppConfig.URL + "/api/informations/commentList";

        String sign = "";
        String timestamp = r_l.dateToStamp();
        HashMap map = new HashMap();
        map.put("infor_id", getIntent().getStringExtra("id"));
        map.put("page", "1");
        map.put("limit", "2");
        map.put("all_reply", "0");
        map.put("order", order);
        Gson g = new Gson();
        String httpData = g.toJson(map);
        sign = r_l.getKey(httpData, timestamp, "");


        String data = g.toJson(map);
        String token = MyApplication.sharedPreferences.getString("token", null);


        OkHttpUtils
                .post()
                .url(REQUEST_URL)
                .addHeader("User-Token", token)
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        //网络连接失败

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                //登录已过期
                                r_l.startLogin(NewsDetailActivity.this);

                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // A null total leaves plData untouched, so the overlay shows the
                                // previous list, or an empty one on the first load.
                                if (jsonObject.getJSONObject("data").getJSONObject("comment_list").isNull("total")) {
                                    showPop_pl();
                                } else {
                                    // Otherwise plData is replaced by a new list object, which is
                                    // why showPop_pl rebuilds the adapter.
                                    plData = toJson(jsonObject.getJSONObject("data").getJSONObject("comment_list").getJSONArray("data"), NewsDetailActivityBean.class);
                                    showPop_pl();
                                }
                            } else {
                                Toast.makeText(NewsDetailActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                });
    }


    /**
     * Sends only the item id; the reply's collect_status decides the icon, so this class keeps no
     * collect state of its own.
     */
    public void http_sc() {

        String REQUEST_URL = AppConfig.URL + "/api/informations/collect";

        String sign = "";
        String timestamp = r_l.dateToStamp();
        HashMap map = new HashMap();
        map.put("id", getIntent().getStringExtra("id"));
        Gson g = new Gson();
        String httpData = g.toJson(map);
        sign = r_l.getKey(httpData, timestamp, "");


        String data = g.toJson(map);
        String token = MyApplication.sharedPreferences.getString("token", null);


        OkHttpUtils
                .post()
                .url(REQUEST_URL)
                .addHeader("User-Token", token)
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络连接失败

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                //登录已过期
                                r_l.startLogin(NewsDetailActivity.this);

                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // "1" shows shoucang22, and any other value shows sc2, a different
                                // image from the xin2 used by http_detail.
                                if (jsonObject.getJSONObject("data").getString("collect_status").equals("1")) {
                                    image1_shoucang.setBackgroundResource(R.mipmap.shoucang22);
                                } else {
                                    image1_shoucang.setBackgroundResource(R.mipmap.sc2);
                                }
                                // The count is taken from data.infor_info in the reply.
                                textview_wz_3.setText(jsonObject.getJSONObject("data").getJSONObject("infor_info").getString("collect_num"));
                            } else {
                                Toast.makeText(NewsDetailActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                });
    }


    /**
     * Sends only the item id; the praised and stamp counts and the icon are all replaced by the
     * server's values.
     */
    public void http_dz() {

        String REQUEST_URL = AppConfig.URL + "/api/informations/praisedStamp";

        String sign = "";
        String timestamp = r_l.dateToStamp();
        HashMap map = new HashMap();
        map.put("id", getIntent().getStringExtra("id"));

        Gson g = new Gson();
        String httpData = g.toJson(map);
        sign = r_l.getKey(httpData, timestamp, "");


        String data = g.toJson(map);
        String token = MyApplication.sharedPreferences.getString("token", null);


        OkHttpUtils
                .post()
                .url(REQUEST_URL)
                .addHeader("User-Token", token)
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络连接失败

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                //登录已过期
                                r_l.startLogin(NewsDetailActivity.this);

                            }
                            if (jsonObject.getString("code").equals("0")) {
                                textview_wz_1.setText(jsonObject.getJSONObject("data").getJSONObject("infor_info").getString("praised_num"));
                                textview_wz_2.setText(jsonObject.getJSONObject("data").getJSONObject("infor_info").getString("stamp_num"));
                                // Same mapping as in http_detail: "1" shows zan22, "2" shows
                                // cai22, and other values keep the current icon.
                                if (jsonObject.getJSONObject("data").getString("praised_stamp_status").equals("1")) {
                                    //点赞的
                                    image1_dianzan.setBackgroundResource(R.mipmap.zan22);
                                } else if (jsonObject.getJSONObject("data").getString("praised_stamp_status").equals("2")) {
                                    //踩的
                                    image1_dianzan.setBackgroundResource(R.mipmap.cai22);
                                }
                            } else {
                                Toast.makeText(NewsDetailActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                });
    }

    /**
     * Posts a top-level comment on this item; Posttext arrives already trimmed from onClick.
     */
    public void http_PostPl(String Posttext) {

        openZz();
        String REQUEST_URL = AppConfig.URL + "/api/informations/comment";

        String sign = "";
        String timestamp = r_l.dateToStamp();
        HashMap map = new HashMap();
        map.put("id", getIntent().getStringExtra("id"));

        map.put("content", Posttext);

        Gson g = new Gson();
        String httpData = g.toJson(map);
        sign = r_l.getKey(httpData, timestamp, "");


        String data = g.toJson(map);
        String token = MyApplication.sharedPreferences.getString("token", null);


        OkHttpUtils
                .post()
                .url(REQUEST_URL)
                .addHeader("User-Token", token)
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        //网络连接失败

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The keyboard is closed before parsing, so it closes even when the code
                        // is not "0" or the JSON fails.
                        closeKeyboard();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                //登录已过期
                                r_l.startLogin(NewsDetailActivity.this);

                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // For example, "12" becomes "13", and textview_num then reads the
                                // updated value back and shows "全部13条评论".
                                textview_pl.setText((Integer.parseInt(textview_pl.getText().toString()) + 1) + "");
                                textview_num.setText("全部" + Integer.parseInt(textview_pl.getText().toString()) + "条评论");
                                edit_body2.setText("");
                                relativelayout_tj2.setVisibility(View.GONE);
                                relativelayout_db.setVisibility(View.VISIBLE);
                                relativelayout_db2.setVisibility(View.VISIBLE);
                                // comment_info is parsed with fastjson; inserting at index 0 puts
                                // the new comment first, whatever sort order is active.
                                NewsDetailActivityBean bean = JSON.parseObject(jsonObject.getJSONObject("data").getJSONObject("comment_info").toString(), NewsDetailActivityBean.class);

                                plData.add(0, bean);

                                // The adapter sees the insert because showPop_pl built it over
                                // this same list object right after the last reassignment of
                                // plData.
                                mPl_Adapter.notifyDataSetChanged();
                                image_bq2.setBackgroundResource(R.mipmap.biaoqing);

                                // Resets to an odd value, the text mode used by image_bq2 and
                                // onEventMainThread.
                                bodyType = 1;

                                // Focus returns to the input so the user can keep typing.
                                edit_body2.setFocusable(true);
                                edit_body2.setFocusableInTouchMode(true);
                                edit_body2.requestFocus();

                            }
                            // The server's msg is shown for every reply that parses, successful or
                            // not.
                            Toast.makeText(NewsDetailActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // closeZz sits after the try, so it also runs when parsing throws.
                        closeZz();
                    }


                });
    }

    /**
     * Posts a reply. comment_id names the top-level comment and back_comment_id the entry being
     * answered, both set by updateView. No openZz is shown for this request.
     */
    public void http_PostHfPl() {

        String REQUEST_URL = AppConfig.URL + "/api/informations/reply";

        String sign = "";
        String timestamp = r_l.dateToStamp();
        HashMap map = new HashMap();

        map.put("content", edit_body2.getText().toString());
        map.put("comment_id", comment_id);//评论ID
        map.put("back_comment_id", back_comment_id);//回复谁的-ID

        Gson g = new Gson();
        String httpData = g.toJson(map);
        sign = r_l.getKey(httpData, timestamp, "");


        String data = g.toJson(map);
        String token = MyApplication.sharedPreferences.getString("token", null);


        OkHttpUtils
                .post()
                .url(REQUEST_URL)
                .addHeader("User-Token", token)
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络连接失败

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                //登录已过期
                                r_l.startLogin(NewsDetailActivity.this);

                            }
                            if (jsonObject.getString("code").equals("0")) {
                                edit_body2.setText("");
                                back_comment_listBean bean = JSON.parseObject(jsonObject.getJSONObject("data").getJSONObject("comment_info").toString(), back_comment_listBean.class);

                                // The new reply goes to the end of that comment's reply list, and
                                // its count string goes up by one, for example "3" becomes "4".
                                plData.get(plPostion).getBack_comment_list().add(bean);
                                //回复数加一
                                plData.get(plPostion).setBack_comment_all_num((Integer.parseInt(plData.get(plPostion).getBack_comment_all_num()) + 1) + "");
                                mPl_Adapter.notifyDataSetChanged();


                                relativelayout_tj2.setVisibility(View.GONE);
                                relativelayout_db2.setVisibility(View.VISIBLE);

                                // Closes the keyboard only on success; on a failed code the input
                                // stays open with its text.
                                closeKeyboard();

                                image_bq2.setBackgroundResource(R.mipmap.biaoqing);

                                // Resets to text mode, as in http_PostPl.
                                bodyType = 1;
                            }
                            Toast.makeText(NewsDetailActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                });
    }


    /**
     * Fetches the share link; shareID still holds the intent extra here because onCreate calls
     * this before http_detail. Only url_list.information_url is read.
     */
    public void http_ShareUrl() {

        String REQUEST_URL = AppConfig.URL + "/api/home/getShowUrl";
        String sign = "";
        String timestamp = r_l.dateToStamp();
        HashMap map = new HashMap();
        map.put("id", shareID);
        Gson g = new Gson();
        String httpData = g.toJson(map);
        sign = r_l.getKey(httpData, timestamp, "");


        String data = g.toJson(map);//post需要传递的加密值
        String token = MyApplication.sharedPreferences.getString("token", null);


        OkHttpUtils
                .post()
                .url(REQUEST_URL)
                .addHeader("User-Token", token)
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络连接失败

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                //登录已过期
                                r_l.startLogin(NewsDetailActivity.this);

                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject jsonObject_data = jsonObject.getJSONObject("data").getJSONObject("url_list");
                                shareUrl = jsonObject_data.getString("information_url");
                            } else {
                                Toast.makeText(NewsDetailActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Called with the target comment's ids, list position and user name. It switches the input to
     * reply mode, sets the hint to "回复 " plus the name, and opens the keyboard on edit_body2.
     */
    @Override
    public void updateView(String comment_id, String back_comment_id, String id, int plPostion, String userName) {
        hfType = "2";
        this.comment_id = comment_id;
        this.plPostion = plPostion;
        this.back_comment_id = back_comment_id;
        this.id = id;


        SpannableString spanText = new SpannableString(plData.get(plPostion).getComment_user_info().getBase64_name());

        edit_body2.setHint("回复 " + userName + ":");
        relativelayout_tj2.setVisibility(View.VISIBLE);
        relativelayout_db2.setVisibility(View.GONE);

        edit_body2.setFocusable(true);
        edit_body2.setFocusableInTouchMode(true);
        edit_body2.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) edit_body2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);


    }

    /**
     * Adds a listener that runs on every global layout pass of R.id.parent and sizes fragment2
     * from jpHigh.
     */
    public void GetJianPanHigh() {
        final Context context;
        final RelativeLayout parentLayout;
        final View myLayout;

        context = getApplicationContext();
        parentLayout = (RelativeLayout) findViewById(R.id.parent);
        myLayout = getWindow().getDecorView();

        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private int statusBarHeight;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        parentLayout.getWindowVisibleDisplayFrame(r);

                        // For example, a root height of 2000 with a visible frame from 0 to 1200
                        // gives heightDiff 800.
                        int heightDiff = myLayout.getRootView().getHeight()
                                - (r.bottom - r.top);

                        // 如果两者的差值大于100，我们就认为软键盘显示了
                        if (heightDiff > 100) {
                            statusBarHeight = 0;
                        }
                        // 获得状态栏的高度
                        try {
                            Class<?> c = Class.forName("com.android.internal.R$dimen");
                            Object obj = c.newInstance();
                            Field field = c.getField("status_bar_height");
                            int x = Integer.parseInt(field.get(obj).toString());
                            statusBarHeight = context.getResources().getDimensionPixelSize(x);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 表情面板的高度设为键盘高度
                        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) fragment2.getLayoutParams();

                        // This runs on every layout pass, so jpHigh changes reach the panel on the
                        // next layout. While jpHigh is 0 the panel collapses to height 0. Setting an
                        // unchanged height would ask for another layout pass, and so on for ever.
                        if (LayoutParams.height != jpHigh) {
                            LayoutParams.height = jpHigh;
                            fragment2.setLayoutParams(LayoutParams);
                        }
                    }
                });
    }


    /**
     * 表情删除的点击事件
     */
    @Override
    public void expressionDeleteClick(View v) {
        // Deletion is delegated to ExpressionShowFragment.delete with the input view.
        ExpressionShowFragment.delete(edit_body2);
    }

    /**
     * 表情选择之后的事件
     *
     * @param str 选中表情对应的文字
     */
    @Override
    public void expressionClick(String str) {
        // Appends at the end regardless of cursor position: text "ab" plus str "xy" gives "abxy",
        // and the cursor moves to 4.
        String input = edit_body2.getText().toString() + str;
        edit_body2.setText(input);
        edit_body2.setSelection(input.length());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibleEvent event) {
        // Acts only when the keyboard hides in odd, keyboard mode. In even mode the keyboard was
        // closed to show the expression panel, so the input bar stays open.
        if (!event.isVisible) {
            if ((bodyType) % 2 != 0) {

                relativelayout_tj2.setVisibility(View.GONE);
                relativelayout_db2.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so the bus stops delivering events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);// 需要反注册事件
    }

    /**
     * Wraps the server body in a full HTML page. For example, "<p>x</p>" becomes head + "<p>x</p>"
     * + end, and the img rule keeps wide images within the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }


}
