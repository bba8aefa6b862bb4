/*
 * Shows one live competition's detail page: its cover, poster, name, time, address, prize and fee
 * text, sponsors, guests and members, plus a follow button and a poster viewer with a save/share
 * menu. onCreateView binds the views, wires the click handlers and calls http_detailis, whose
 * response callback fills every widget and builds the three RecyclerView adapters. Pull-to-refresh
 * and updateView(0) re-run that same request. The follow button's text is the only record of the
 * follow state, and onClick reads it to choose between the follow and unfollow requests.
 * competition_id, posters and posters_redirect are shared fields that only hold server values once
 * a detail response has arrived.
 */
package com.lin.streetdance.fragment.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrzyActivity;
import com.lin.streetdance.activity.five.JbActivity;
import com.lin.streetdance.activity.five.ZdzyActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.adapter.Video_Jb_Adapter;
import com.lin.streetdance.adapter.Video_Jj_Adapter;
import com.lin.streetdance.adapter.Video_Xs_Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Live1FragmentZzsBean;
import com.lin.streetdance.bean.Video_Jb_AdapterBean;
import com.lin.streetdance.bean.Video_Xs_AdapterBean;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.view.LongTouchBtn;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment backing the live detail tab; it is its own click listener for the follow button,
 * details toggle, intro image and poster, and it takes updateView callbacks through
 * LiveMainActivity.updateViewInterface.
 */
public class Live1Fragment extends BaseFragment implements View.OnClickListener, LiveMainActivity.updateViewInterface {
    View view;

    ImageView iv_vip;
    LinearLayout line_fy, line_jj;
    RelativeLayout relativelayout_xs, relativelayout_jb;
    LinearLayout ll_yincang;
    TextView textview_jj_ssjj;
    RecyclerView recyclerview_xs_list;
    TextView textview_xs_title;
    RecyclerView recyclerview_jb_list;
    ImageView image_backage;
    TextView textview_jj_name;
    TextView textview_jj_time;
    TextView textview_jj_addres;
    TextView textview_jj_jj;
    ImageView imageview_jianjie;
    TextView textview_jj_bmfy;
    RelativeLayout relativelayout_details;
    RecyclerView recyclerview_jj_zzs;
    /**
     * Parsed sponsor, guest and member lists; each successful detail response replaces all three
     * with new lists, and the item click listeners read whichever list the field points to when
     * the click happens.
     */
    List<Live1FragmentZzsBean> list_zsz = new ArrayList<>();
    List<Video_Jb_AdapterBean> list_jb = new ArrayList<>();
    List<Video_Xs_AdapterBean> list_xs = new ArrayList<>();
    TextView textview_jb_title;
    ImageView imageview_hb;
    AlertDialog dialog_lookImage;
    Button button_Focus;
    /**
     * Counter for the details panel toggle: each tap adds one, even values open ll_yincang and odd
     * values close it, so starting at 1 makes the first tap open it.
     */
    int xq = 1;
    /**
     * Sent as competition_id by the follow and unfollow requests; it stays empty until a detail
     * response has been parsed.
     */
    String competition_id = "";//赛事id
    /**
     * Web page opened when the intro image is tapped; an empty value means the tap does nothing.
     */
    String posters_redirect = "";
    String posters = "";
    LinearLayout line_ssjj;
    /**
     * Same parity rule as xq for the member grid: starting at 1, the first More tap makes it 2
     * (even) and expands, the next makes it 3 (odd) and collapses.
     */
    int upAndDownType = 1;//展开还是收缩
    /**
     * End index for list_xs.subList(0, size) in the collapsed member grid, which is min(member
     * count, 14).
     */
    int size = 0;//收起时显示的成员数

    /**
     * Recreated on each detail response; mXsAdapter is also replaced on each More toggle, and the
     * toggle copies its click listener into the new adapter.
     */
    Video_Jb_Adapter mJbAdapter;
    Video_Xs_Adapter mXsAdapter;
    Video_Jj_Adapter mJjAdapter;

    /**
     * Pull-to-refresh container; its listener is set in addView.
     */
    RefreshLayout refreshLayout;//下拉刷新

    /**
     * 创建fragment
     */
    public static Fragment newInstance() {
        // No arguments are put in a Bundle; the fragment reads the live id from
        // MyApplication.sharedPreferencesLiveID when it loads.
        Live1Fragment fragment = new Live1Fragment();
        return fragment;
    }

    /**
     * Builds the page in a fixed order: views are found first, because addView and http_detailis
     * both use the fields that initView sets, and a different order would dereference null views.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置状态栏 颜色
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);
        // Inflated with no parent, so the root's layout params come from whatever container the
        // fragment ends up in.
        view = View.inflate(getActivity(), R.layout.live1fragment, null);
        initView();
        addView();
        http_detailis();
        return view;
    }

    /**
     * 点击事件。set开头
     */
    private void addView() {
        new LiveMainActivity().setupdateViewInterface(this);
        relativelayout_details.setOnClickListener(this);
        button_Focus.setOnClickListener(this);
        imageview_jianjie.setOnClickListener(this);
        imageview_hb.setOnClickListener(this);
        // Starts with the a1999 arrow, which matches the closed details panel given by the initial
        // xq of 1.
        iv_more.setBackgroundResource(R.mipmap.a1999);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh and load-more indicators are closed at once instead of when the
                // request returns; the reload below then fills the page asynchronously.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                http_detailis();
            }
        });
    }

    /**
     * 根据id找到控件
     */
    private void initView() {
        // Every id is looked up in the fragment's own root view; the member-section views
        // relativelayout_More and image_jiantou are looked up later, inside the detail response.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        iv_vip = view.findViewById(R.id.iv_vip);
        line_fy = view.findViewById(R.id.line_fy);
        line_jj = view.findViewById(R.id.line_jj);
        relativelayout_xs = view.findViewById(R.id.relativelayout_xs);
        relativelayout_jb = view.findViewById(R.id.relativelayout_jb);
        ll_yincang = view.findViewById(R.id.ll_yincang);
        textview_jj_ssjj = view.findViewById(R.id.textview_jj_ssjj);
        recyclerview_xs_list = view.findViewById(R.id.recyclerview_xs_list);
        textview_xs_title = view.findViewById(R.id.textview_xs_title);
        recyclerview_jb_list = view.findViewById(R.id.recyclerview_jb_list);
        image_backage = view.findViewById(R.id.image_backage);
        textview_jj_name = view.findViewById(R.id.textview_jj_name);
        textview_jj_time = view.findViewById(R.id.textview_jj_time);
        textview_jj_addres = view.findViewById(R.id.textview_jj_addres);
        textview_jj_jj = view.findViewById(R.id.textview_jj_jj);
        imageview_jianjie = view.findViewById(R.id.imageview_jianjie);
        textview_jj_bmfy = view.findViewById(R.id.textview_jj_bmfy);
        relativelayout_details = view.findViewById(R.id.relativelayout_details);
        recyclerview_jj_zzs = view.findViewById(R.id.recyclerview_jj_zzs);
        textview_jb_title = view.findViewById(R.id.textview_jb_title);
        imageview_hb = view.findViewById(R.id.imageview_hb);
        button_Focus = view.findViewById(R.id.button_Focus);
        iv_more = view.findViewById(R.id.iv_more);
        line_ssjj = view.findViewById(R.id.line_ssjj);
    }

    /**
     * Details-panel arrow; its background switches between a1999 (closed) and a2000 (open) in
     * onClick.
     */
    ImageView iv_more;

    /**
     * 网络获取赛程直播数据
     */
    public void http_detailis() {
        // One timestamp serves both as the timestamp parameter and as an input to the sign, so the
        // two values sent always belong together.
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        // The live id comes from shared preferences and defaults to an empty string when no id is
        // stored; data_type is always sent as "2".
        map.put("live_id", MyApplication.sharedPreferencesLiveID.getString("live_id", ""));
        map.put("data_type", "2");
        // json and data are serialized from the same map, so they hold the same string: one is
        // signed and the other is posted as the data parameter.
        String json = new Gson().toJson(map);
        String key = r_l.getKey(json, timestamp, "");
        String data = new Gson().toJson(map);
        String trim = AppConfig.URL + "/api/Competitionlives/show";
        // Posted as a form with the user token in a header; the same signed data/sign/timestamp
        // pattern is used by http_Focus and http_CancelFocus.
        OkHttpUtils.post().url(trim)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored here: the page keeps whatever it showed before
                    // and no message is shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped, because the code below needs getActivity() for Glide and for
                        // the layout managers.
                        if (getActivity() == null) {
                            return;
                        }
                        showLog("赛程直播数据首页1"+response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only code "0" fills the page; any other code leaves the views
                            // untouched, and a missing key or malformed body ends in the
                            // JSONException catch.
                            if (object.getString("code").equals("0")) {
                                JSONObject object_data = object.getJSONObject("data");
                                JSONObject object2 = object_data.getJSONObject("competition_info");
                                String back_img = object2.getString("back_img");
                                String name = object2.getString("name");
                                String start_date_time = object2.getString("start_date_time");
                                String address = object2.getString("address");
                                String vip = object2.getString("vip");
                                String introduce = object2.getString("introduce");
                                String bonus_str = object2.getString("bonus_str");
                                // Kept in fields because onClick uses them later: the poster opens
                                // in showLook and the redirect is opened by the intro image.
                                posters = object2.getString("posters");
                                posters_redirect = object2.getString("posters_redirect");
                                String sign_up_fee_str = object2.getString("sign_up_fee_str");
                                String follow = object2.getString("follow");
                                competition_id = object2.getString("competition_id");
                                // The server's follow flag becomes the button text, "1" giving
                                // followed and anything else giving not followed; onClick later
                                // reads the text back to decide which request to send.
                                if (follow.equals("1")) {
                                    button_Focus.setText("已关注");
                                } else {
                                    button_Focus.setText("未关注");
                                }
                                // Sponsors and members are parsed into bean lists with toJson; the
                                // member list also drives the collapsed/expanded grid below.
                                list_zsz = toJson(object2.getJSONArray("sponsor_list"), Live1FragmentZzsBean.class);
                                list_xs = toJson(object2.getJSONArray("member_list"), Video_Xs_AdapterBean.class);
                                // An empty member list hides the whole member section.
                                if (list_xs.size() == 0) {
                                    //成员隐藏
                                    relativelayout_xs.setVisibility(View.GONE);
                                }

                                // Only the exact string "1" shows the VIP badge; any other value
                                // hides it.
                                if (vip.equals("1")) {
                                    iv_vip.setVisibility(View.VISIBLE);
                                } else {
                                    iv_vip.setVisibility(View.GONE);
                                }
                                //赞助
                                mJjAdapter = new Video_Jj_Adapter(R.layout.video_jj_adapter_item, list_zsz);
                                // Sponsors scroll in a single horizontal row.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                recyclerview_jj_zzs.setLayoutManager(linearLayoutManager);
                                recyclerview_jj_zzs.setAdapter(mJjAdapter);
                                mJjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // A sponsor tap opens the in-app web page only when that
                                        // sponsor has a non-empty redirect; otherwise the tap is
                                        // only logged.
                                        showLog("赞助下详细" + new Gson().toJson(list_zsz.get(position)));
                                        //有跳转地址才打开
                                        if (list_zsz.get(position).getRedirect().length() > 0) {
                                            Intent intent = new Intent(getActivity(), ShouYeWebActivity.class);
                                            intent.putExtra("url", list_zsz.get(position).getRedirect());
                                            intent.putExtra("title", "赞助商");
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                });

                                //嘉宾
                                list_jb = toJson(object2.getJSONArray("gust_list"), Video_Jb_AdapterBean.class);
                                // An empty guest list hides the guest section, but the adapter
                                // below is still built on the empty list.
                                if (list_jb.size() == 0) {
                                    //嘉宾隐藏
                                    relativelayout_jb.setVisibility(View.GONE);
                                }
                                // Up to 8 guests sit in one horizontal row using item layout 2;
                                // from 9 upward they go in a 7-column grid with the other item
                                // layout, so 9 guests take two rows of 7 and 2.
                                if (list_jb.size() <= 8) {
                                    mJbAdapter = new Video_Jb_Adapter(R.layout.video_jb_adapter_item2, list_jb);
                                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    recyclerview_jb_list.setLayoutManager(linearLayoutManager1);
                                } else {
                                    mJbAdapter = new Video_Jb_Adapter(R.layout.video_jb_adapter_item, list_jb);
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7);
                                    recyclerview_jb_list.setLayoutManager(gridLayoutManager);
                                }
                                recyclerview_jb_list.setAdapter(mJbAdapter);
                                mJbAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Type "1" with a user id opens a personal page, type "2"
                                        // with a warband id opens a warband page; any other type,
                                        // or an empty id, does nothing.
                                        if (list_jb.get(position).getType().equals("1") && list_jb.get(position).getUser_id().length() > 0) {
                                            Intent intent = new Intent(getActivity(), GrzyActivity.class);
                                            intent.putExtra("user_id", list_jb.get(position).getUser_id());
                                            getActivity().startActivity(intent);
                                        } else if (list_jb.get(position).getType().equals("2") && list_jb.get(position).getWarband_id().length() > 0) {
                                            Intent intent = new Intent(getActivity(), ZdzyActivity.class);
                                            intent.putExtra("warband_id", list_jb.get(position).getWarband_id());
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                });

                                //成员
                                RelativeLayout relativelayout_More = view.findViewById(R.id.relativelayout_More);//更多
                                // These two views are looked up on each response, so every refresh
                                // sets a new click listener on relativelayout_More in place of the
                                // old one.
                                ImageView image_jiantou = view.findViewById(R.id.image_jiantou);//图标
                                Glide.with(getActivity()).load(R.mipmap.a1999).into(image_jiantou);
                                //成员小于15
                                if (list_xs.size() < 15) {
                                    // With 14 or fewer members the collapsed grid already shows
                                    // them all, so the expand arrow is hidden; 15 or more keeps it
                                    // visible.
                                    image_jiantou.setVisibility(View.GONE);
                                }
                                // Switches the member grid between every member and the first size
                                // members, swapping the arrow image and building a new adapter
                                // each time.
                                relativelayout_More.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The counter is a field, so its parity lasts beyond a
                                        // single response; even means expand and odd means
                                        // collapse.
                                        upAndDownType++;
                                        // The new adapter opens the same member pages as the one
                                        // it replaces.
                                        BaseQuickAdapter.OnItemClickListener memberClick = mXsAdapter.getOnItemClickListener();
                                        if (upAndDownType % 2 == 0) {
                                            //展开
                                            Glide.with(getActivity()).load(R.mipmap.a2000).into(image_jiantou);
                                            mXsAdapter = new Video_Xs_Adapter(R.layout.video_xs_adapter_item, list_xs);
                                            mXsAdapter.setOnItemClickListener(memberClick);
                                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7);
                                            recyclerview_xs_list.setLayoutManager(gridLayoutManager);
                                            recyclerview_xs_list.setAdapter(mXsAdapter);
                                        } else {
                                            Glide.with(getActivity()).load(R.mipmap.a1999).into(image_jiantou);
                                            //收缩
                                            if (list_xs.size() > 0) {
                                                //大于14
                                                if (list_xs.size() > 14) {
                                                    size = 14;
                                                } else {
                                                    size = list_xs.size();
                                                }
                                            }
                                            // subList gives a view of the first size entries of
                                            // list_xs, not a copy; for example, 30 members
                                            // collapse to entries 0 to 13.
                                            mXsAdapter = new Video_Xs_Adapter(R.layout.video_xs_adapter_item, list_xs.subList(0, size));
                                            mXsAdapter.setOnItemClickListener(memberClick);
                                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7);
                                            recyclerview_xs_list.setLayoutManager(gridLayoutManager);
                                            recyclerview_xs_list.setAdapter(mXsAdapter);
                                        }
                                    }
                                });

                                // size = min(member count, 14). For example, 20 members show 14
                                // (two rows of 7), 9 members show all 9 and none show none.
                                if (list_xs.size() > 0) {
                                    //大于14
                                    if (list_xs.size() > 14) {
                                        size = 14;
                                    } else {
                                        size = list_xs.size();
                                    }
                                } else {
                                    size = 0;
                                }

                                // The adapters rebuilt by the More toggle above take this
                                // adapter's item click listener.
                                mXsAdapter = new Video_Xs_Adapter(R.layout.video_xs_adapter_item, list_xs.subList(0, size));
                                // Whether collapsed or expanded, members use the same 7-column
                                // grid, so the 14-item collapsed limit is exactly two full rows.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7);
                                recyclerview_xs_list.setLayoutManager(gridLayoutManager);
                                recyclerview_xs_list.setAdapter(mXsAdapter);
                                mXsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Unlike the guest click, a member tap also needs a
                                        // non-null, non-empty avatar; a member without one opens
                                        // nothing even with a valid id.
                                        if (list_xs.get(position).getType().equals("1") && list_xs.get(position).getUser_id().length() > 0 && list_xs.get(position).getAvatar() != null && list_xs.get(position).getAvatar().length() > 0) {
                                            Intent intent = new Intent(getActivity(), GrzyActivity.class);
                                            intent.putExtra("user_id", list_xs.get(position).getUser_id());
                                            getActivity().startActivity(intent);
                                        } else if (list_xs.get(position).getType().equals("2") && list_xs.get(position).getWarband_id().length() > 0 && list_xs.get(position).getAvatar() != null && list_xs.get(position).getAvatar().length() > 0) {
                                            Intent intent = new Intent(getActivity(), ZdzyActivity.class);
                                            intent.putExtra("warband_id", list_xs.get(position).getWarband_id());
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                });
                                //标题
                                textview_jb_title.setText(name);
                                // The competition name is used as the title of both the guest and
                                // member sections.
                                textview_xs_title.setText(name);
                                //封面
                                RequestOptions options = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .skipMemoryCache(false);
                                // One RequestOptions, with full disk caching and memory caching
                                // left on, is shared by the cover, intro and poster loads; the
                                // poster URL is loaded into both the intro image and the poster
                                // image.
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(back_img)
                                        .apply(options)
                                        .into(image_backage);
                                //赛事简介
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(posters)
                                        .apply(options)
                                        .into(imageview_jianjie);
                                //海报
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(posters)
                                        .apply(options)
                                        .into(imageview_hb);
                                //名字
                                textview_jj_name.setText(name);
                                //时间
                                textview_jj_time.setText("赛事时间:" + start_date_time);
                                //地方
                                textview_jj_addres.setText("赛事地址:" + address);
                                // Plain text for the intro, while the prize and fee strings below
                                // are parsed as HTML.
                                textview_jj_ssjj.setText(introduce);//赛事简介
                                // From API 24 (N) the fromHtml overload with FROM_HTML_MODE_LEGACY
                                // is used; older versions only have the one-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    textview_jj_jj.setText(Html.fromHtml(bonus_str, Html.FROM_HTML_MODE_LEGACY));
                                    textview_jj_bmfy.setText(Html.fromHtml(sign_up_fee_str, Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    textview_jj_jj.setText(Html.fromHtml(bonus_str));
                                    textview_jj_bmfy.setText(Html.fromHtml(sign_up_fee_str));
                                }

                                // Each empty string hides its whole row: an empty bonus_str hides
                                // the prize row, an empty sign_up_fee_str hides the fee row, and
                                // an empty introduce hides the intro row.
                                if (bonus_str.length() == 0) {
                                    //奖金没有隐藏
                                    line_jj.setVisibility(View.GONE);
                                }
                                if (sign_up_fee_str.length() == 0) {
                                    //费用没有隐藏
                                    line_fy.setVisibility(View.GONE);
                                }
                                if (introduce.length() == 0) {
                                    //简介没有隐藏
                                    line_ssjj.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view registered in addView, told apart by view id.
        switch (v.getId()) {
            case R.id.button_Focus:
                //关注
                if (button_Focus.getText().toString().equals("已关注")) {
                    // The button text is the follow state: "已关注" sends unfollow, and any other
                    // text sends follow.
                    http_CancelFocus();
                } else {
                    //未关注
                    http_Focus();
                }
                break;
            case R.id.relativelayout_details:
                //赛程详情
                xq++;
                // For example, xq goes 1 to 2 on the first tap, which is even, so the panel opens
                // and the arrow becomes a2000; a second tap makes it 3 and closes it.
                if (xq % 2 == 0) {
                    //开
                    iv_more.setBackgroundResource(R.mipmap.a2000);
                    ll_yincang.setVisibility(View.VISIBLE);
                } else {
                    //收
                    ll_yincang.setVisibility(View.GONE);
                    iv_more.setBackgroundResource(R.mipmap.a1999);
                }
                break;
            case R.id.imageview_jianjie:
                //赛程简介
                if (posters_redirect.length() > 0) {
                    // The title extra is a single space, so the web page opens with a blank title.
                    Intent intent = new Intent(getActivity(), ShouYeWebActivity.class);
                    intent.putExtra("url", posters_redirect);
                    intent.putExtra("title", " ");
                    startActivity(intent);
                }
                break;
            // Opens the full-screen viewer on the poster URL stored by the last detail response.
            case R.id.imageview_hb:
                //赛程海报
                showLook(posters);
                break;
        }
    }

    /**
     * 关注赛程
     */
    public void http_Focus() {
        // openZz runs before the request; closeZz is called on both the error and the response
        // path, so each request that starts is followed by one closeZz call.
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("competition_id", competition_id);
        String json = new Gson().toJson(map);
        String key = r_l.getKey(json, timestamp, "");
        String data = new Gson().toJson(map);
        String trim = AppConfig.URL + "/api/Competitions/follow";
        OkHttpUtils.post().url(trim)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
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
                        try {
                            JSONObject object = new JSONObject(response);
                            // The OUT_APP_CODE check and the code "0" check are separate ifs, and
                            // the login screen opens for OUT_APP_CODE.
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (object.getString("code").equals("0")) {
                                // Only a code "0" response changes the button to followed; any
                                // other code leaves the text, and so the state, as it was.
                                button_Focus.setText("已关注");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so it also runs when the response is not
                        // valid JSON.
                        closeZz();
                    }
                });
    }

    /**
     * 取消关注赛程
     */
    public void http_CancelFocus() {
        // Mirror of http_Focus against the unfollow endpoint; success sets the text back to not
        // followed.
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("competition_id", competition_id);
        String json = new Gson().toJson(map);
        String key = r_l.getKey(json, timestamp, "");
        String data = new Gson().toJson(map);
        String trim = AppConfig.URL + "/api/Competitions/unfollow";
        OkHttpUtils.post().url(trim)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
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
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (object.getString("code").equals("0")) {
                                button_Focus.setText("未关注");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        closeZz();
                    }
                });
    }

    /**
     * 点击查看图片
     */
    public void showLook(String path) {
        // Builds a full-screen image dialog: a tap closes it, a long press opens the save/share
        // menu for the same path.
        View v = View.inflate(getActivity(), R.layout.jcsyactivity_dialog2, null);
        ImageView image1 = v.findViewById(R.id.image1);
        LongTouchBtn relativelayout_1 = v.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog stored in dialog_lookImage, which is assigned further down
                // in this method before the dialog is shown.
                dialog_lookImage.dismiss();
            }
        });
        relativelayout_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the tap listener above does not also
                // fire and close the viewer.
                showPop_two(path);
                return true;
            }
        });
        // Registers an empty long-touch callback with a 1000 argument; the long press behaviour
        // comes from the OnLongClickListener above.
        relativelayout_1.setOnLongTouchListener(new LongTouchBtn.LongTouchListener() {
            @Override
            public void onLongTouch() {
            }
        }, 1000);
        Glide.with(getActivity())
                .asBitmap()
                .load(path)
                .into(image1);
        // The dialog is kept in a field so that the tap listener and a successful download in
        // showPop_two can dismiss it.
        dialog_lookImage = new AlertDialog.Builder(getActivity(), R.style.dialog_fine).create();
        // show() comes before the window edits because AlertDialog installs its own content when
        // it is first shown; setting the view afterwards puts the inflated layout in its place.
        dialog_lookImage.show();
        dialog_lookImage.setCancelable(true);
        Window window = dialog_lookImage.getWindow();
        WindowManager.LayoutParams lp = dialog_lookImage.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // The window is made to match the parent in both width and height before the image layout
        // becomes its content.
        window.setContentView(v);
        dialog_lookImage.show();
    }

    private Dialog dialogMore;

    /**
     * 图片操作菜单：保存、分享、取消
     */
    public void showPop_two(String imagePath) {
        // Bottom sheet menu for one image: save downloads it to external storage, share is hidden,
        // cancel closes the menu.
        dialogMore = new Dialog(getActivity(), R.style.FullHeightDialog);
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMore.setContentView(R.layout.down_dialog2);
        Window dialogWindow = dialogMore.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //保存
        RelativeLayout relativelayout_1 = dialogMore.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission is requested on each save tap; the download starts only from
                // hasPermission.
                XXPermissions.with(getActivity())
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // Downloads the image URL into the external storage root with a
                                // file name built from the current millisecond count plus ".jpg",
                                // so each save makes a new file.
                                OkHttpUtils
                                        .get()
                                        .url(imagePath)
                                        .build()
                                        .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), System.currentTimeMillis() + ".jpg") {

                                            @Override
                                            public void onResponse(File response, int id) {
                                                // On success both the menu and the image viewer are
                                                // closed, and then the file is handed to the media
                                                // scanner as image/jpeg.
                                                Toast.makeText(getActivity(), "下载完成", Toast.LENGTH_SHORT).show();
                                                dialogMore.dismiss();
                                                dialog_lookImage.dismiss();
                                                //扫描下载的图片，使其出现在相册中
                                                MediaScannerConnection.scanFile(getActivity(), new String[]{response.getPath()}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                                                    @Override
                                                    public void onScanCompleted(String path, Uri uri) {
                                                    }
                                                });
                                            }

                                            @Override
                                            public void inProgress(float progress, long total, int id) {
                                                // Completion is reported in onResponse, not here.
                                            }

                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                // On failure only the menu closes; the image viewer
                                                // stays open.
                                                Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                                                dialogMore.dismiss();
                                            }
                                        });
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // When permission is denied, a toast is shown and the app's
                                // permission settings page is opened.
                                Toast.makeText(getActivity(), "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(getActivity());
                            }
                        });
            }
        });
        //分享
        RelativeLayout relativelayout_2 = dialogMore.findViewById(R.id.relativelayout_2);
        // The share row is hidden, so its click listener below cannot be reached while it stays
        // GONE.
        relativelayout_2.setVisibility(View.GONE);
        relativelayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share sheet for the same image path, then closes this menu.
                showPop_share(imagePath);
                dialogMore.dismiss();
            }
        });
        //取消
        RelativeLayout relativelayout_3 = dialogMore.findViewById(R.id.relativelayout_3);
        relativelayout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
            }
        });
        dialogMore.show();//显示对话框
    }

    private Dialog dialogShare;

    public void showPop_share(String path) {
        // Share sheet for an image path: WeChat friend, WeChat Moments, QQ, QZone and Weibo each
        // build a UMImage from the path and share it to their own platform.
        dialogShare = new Dialog(getActivity(), R.style.FullHeightDialog);
        dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogShare.setContentView(R.layout.share_dialog);
        Window dialogWindow = dialogShare.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //微信好友
        LinearLayout line_wxhy = dialogShare.findViewById(R.id.line_wxhy);
        //微信朋友圈
        LinearLayout line_pyq = dialogShare.findViewById(R.id.line_pyq);
        //QQ好友
        LinearLayout line_qq = dialogShare.findViewById(R.id.line_qq);
        //QQ空间
        LinearLayout line_qqkongjian = dialogShare.findViewById(R.id.line_qqkongjian);
        //微博
        LinearLayout line_weibo = dialogShare.findViewById(R.id.line_weibo);
        // The WeChat entries dismiss the sheet before sharing; the QQ, QZone and Weibo entries
        // below share without dismissing it.
        line_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享微信好友
                dialogShare.dismiss();
                // The image is built from the path string passed in, which the viewer passes down
                // from the poster URL.
                UMImage image = new UMImage(getActivity(), path);
                new ShareAction(getActivity()).withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN).share();
            }
        });
        line_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享微信朋友圈
                dialogShare.dismiss();
                UMImage image = new UMImage(getActivity(), path);
                new ShareAction(getActivity()).withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
            }
        });
        RelativeLayout relativelayout_1 = dialogShare.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });
        // The report entry closes the sheet and opens JbActivity with no extras.
        LinearLayout line_jubao = dialogShare.findViewById(R.id.line_jubao);
        line_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
                getActivity().startActivity(new Intent(getActivity(), JbActivity.class));
            }
        });
        RelativeLayout relativelayout_2 = dialogShare.findViewById(R.id.relativelayout_2);
        relativelayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });
        // QQ friend share; the sheet stays open after this tap.
        line_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享QQ好友
                UMImage image = new UMImage(getActivity(), path);
                new ShareAction(getActivity()).withMedia(image)
                        .setPlatform(SHARE_MEDIA.QQ).share();
            }
        });
        line_qqkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享QQ空间
                UMImage image = new UMImage(getActivity(), path);
                new ShareAction(getActivity()).withMedia(image)
                        .setPlatform(SHARE_MEDIA.QZONE).share();
            }
        });
        line_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享微博
                UMImage image = new UMImage(getActivity(), path);
                new ShareAction(getActivity()).withMedia(image)
                        .setPlatform(SHARE_MEDIA.SINA).share();
            }
        });
        dialogShare.show();//显示对话框
    }
    /**
     * Action 0 reloads the whole page through http_detailis; any other action value is ignored.
     */
    @Override
    public void updateView(int action) {
        switch (action) {
            case 0:
                //更新界面
                http_detailis();
                break;
        }
    }
}
