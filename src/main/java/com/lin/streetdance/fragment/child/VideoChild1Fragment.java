/*
 * Shows the details screen for one video: its title, poster, counters, like/dislike/favourite
 * state, an episode strip, an episode grid and a paged list of recommended videos. The id of the
 * current video lives in MyApplication.sharedPreferencesResidentData under "videoId". Every loader
 * reads the id from there, so each path that switches video writes the new id first and then
 * reloads. Responses from the signed POST requests fill the fields and adapters. Player-side
 * actions go out through the static VideoOneInterface listener, and VideoDetailsActivity calls
 * back in through updateFragment1 and updateFragment1_New.
 */
package com.lin.streetdance.fragment.child;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.adapter.Videolist2Adapter;
import com.lin.streetdance.adapter.Videolist3Adapter;
import com.lin.streetdance.adapter.VideolistAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Advert_listBean;
import com.lin.streetdance.bean.DanMuBean;
import com.lin.streetdance.bean.VideoChild1FragmentBean;
import com.lin.streetdance.bean.video_listBean;
import com.lin.streetdance.tool.r_l;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements click handling for its own buttons, the share-count callback from BaseFragment, and
 * the two update callbacks that VideoDetailsActivity uses to switch the displayed video.
 */
public class VideoChild1Fragment extends BaseFragment implements View.OnClickListener, BaseFragment.UpdateShareNum, VideoDetailsActivity.InterfaceUpdateFragment1{
    View view;
    LinearLayout line_down, line_share, line_cai, line_dz, line_shoucang, line18989, line_look_list, line_bofang_list;
    NestedScrollView nested1;
    RecyclerView recyclerview, recyclerview2, recyclerview3;
    RefreshLayout refreshLayout;
    TextView text_jishu, text_xq, text_body, textview1, textview2, textview3, textview4, textview5, textview_xuanji;
    ImageView image_cai_YesOrNo, image_shoucang_YesOrNo, image1, image_zan_YesOrNo;
    RelativeLayout relativelayout_xj, relativelayout_guanbi;
    ExpressionTextView text_name;

    VideolistAdapter mAdapter_tuijian;
    /**
     * Backs the recommendation adapter. http_list_tj only ever appends to it, so every path that
     * restarts at page 1 clears it first; otherwise the old items would stay above the new ones.
     */
    List<VideoChild1FragmentBean> list_tuijian = new ArrayList<>();

    Videolist2Adapter AdapterPlayList;
    /**
     * One list instance is shared by the horizontal strip adapter and the two-column episode grid
     * adapter. Clearing or refilling it therefore changes both views, and each still needs its own
     * notifyDataSetChanged.
     */
    List<video_listBean> listBoFang = new ArrayList<>();

    public static Fragment newInstance() {
        return new VideoChild1Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes true as the light-status-bar flag to StatusBarCompat, so the white bar gets dark
        // icons.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);
        view = View.inflate(getActivity(), R.layout.videochild1fragment, null);
        initView();
        addView();
        // The three requests run asynchronously and may finish in any order. Each writes separate
        // fields, so no response depends on another having arrived first.
        http_ShareUrl();
        http_list_tj();//推荐列表
        http_list_details();//详情
        return view;
    }

    /**
     * Wires click listeners and the three list adapters' behaviour. It must run after initView,
     * because every view field it touches is assigned there.
     */
    private void addView() {
        line_down.setOnClickListener(this);
        line_share.setOnClickListener(this);
        line_cai.setOnClickListener(this);
        line_dz.setOnClickListener(this);
        line_shoucang.setOnClickListener(this);
        line18989.setOnClickListener(this);
        line_look_list.setOnClickListener(this);
        relativelayout_guanbi.setOnClickListener(this);

        // Registers this fragment with setInterfaceUpdateFragment1 through a freshly constructed
        // VideoDetailsActivity object; updateFragment1 and updateFragment1_New are the methods it
        // exposes for that.
        new VideoDetailsActivity().setInterfaceUpdateFragment1(this);

        mAdapter_tuijian = new VideolistAdapter(R.layout.videochild1fragment_video_item, list_tuijian);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mAdapter_tuijian);
        mAdapter_tuijian.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the recommendation that is already playing does nothing. Only a
                // different id is forwarded to fangfa1, and this class does not itself change the
                // stored id here.
                if (!MyApplication.sharedPreferencesResidentData.getString("videoId", "").equals(list_tuijian.get(position).getId())) {
                    // Dereferences the static listener directly, so setVideoOneInterface must have
                    // been called before any recommendation can be tapped.
                    mVideoOneInterface.fangfa1(list_tuijian.get(position).getId());
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A refresh re-enables load-more and clears the no-more-data flag, which an
                // earlier empty page may have set. It then restarts the list from page 1 on an
                // emptied list.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                list_tuijian.clear();
                mAdapter_tuijian.notifyDataSetChanged();
                http_list_tj();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Moves to the next page before requesting it. If the request fails, the onError
                // handler in http_list_tj steps page back down again.
                page++;
                http_list_tj();
            }
        });

        // Hands this fragment to setUpdateShareNum on a separately constructed BaseFragment, which
        // is how updateShareNum gets registered.
        BaseFragment temp = new BaseFragment();
        temp.setUpdateShareNum(this);
    }

    private void initView() {

        nested1 = view.findViewById(R.id.nested1);
        line_down = view.findViewById(R.id.line_down);
        line_share = view.findViewById(R.id.line_share);
        line_cai = view.findViewById(R.id.line_cai);
        line_dz = view.findViewById(R.id.line_dz);
        line_shoucang = view.findViewById(R.id.line_shoucang);
        image_cai_YesOrNo = view.findViewById(R.id.image_cai_YesOrNo);
        image_zan_YesOrNo = view.findViewById(R.id.image_zan_YesOrNo);
        text_jishu = view.findViewById(R.id.text_jishu);
        line18989 = view.findViewById(R.id.line18989);
        text_xq = view.findViewById(R.id.text_xq);
        text_body = view.findViewById(R.id.text_body);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerview2 = view.findViewById(R.id.recyclerview2);
        recyclerview3 = view.findViewById(R.id.recyclerview3);
        line_bofang_list = view.findViewById(R.id.line_bofang_list);
        image1 = view.findViewById(R.id.image1);
        text_name = view.findViewById(R.id.text_name);
        textview1 = view.findViewById(R.id.textview1);
        textview2 = view.findViewById(R.id.textview2);
        textview3 = view.findViewById(R.id.textview3);
        textview4 = view.findViewById(R.id.textview4);
        textview5 = view.findViewById(R.id.textview5);
        line_look_list = view.findViewById(R.id.line_look_list);
        relativelayout_xj = view.findViewById(R.id.relativelayout_xj);
        relativelayout_guanbi = view.findViewById(R.id.relativelayout_guanbi);
        textview_xuanji = view.findViewById(R.id.textview_xuanji);
        image_shoucang_YesOrNo=view.findViewById(R.id.image_shoucang_YesOrNo);
    }

    /**
     * Click counter whose parity picks the state of the description. It starts at 1, so the first
     * click makes it 2 (even), which shows "收起" and up to 10 lines. The second click makes it 3
     * (odd), which goes back to "详情" and one line.
     */
    int xq = 1;
    String posters = "", default_img = "";
    /**
     * Page number for the recommendation request. Refresh and every video switch reset it to 1,
     * load-more increments it, and a failed load-more decrements it.
     */
    int page = 1;
    /**
     * The server's "video_id" from the details response. Like, dislike, favourite and
     * download-count requests send this value, not the stored "videoId"; until the first details
     * response arrives it is still empty.
     */
    String video_id = "";
    String video_name = "";
    String show_advert = "";
    HashMap<String, String> hashMapType = new HashMap<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line18989: {
                xq++;
                if (xq % 2 == 0) {
                    text_xq.setText("收起");
                    text_body.setMaxLines(10);
                } else {
                    text_xq.setText("详情");
                    text_body.setMaxLines(1);
                }
                break;
            }
            case R.id.line_cai: {//踩
                http_dz("2");
                break;
            }
            case R.id.line_dz: {//赞
                http_dz("1");
                break;
            }
            case R.id.line_share: {//分享
                // Sends whatever shareUrl holds at the moment of the click. Before http_ShareUrl
                // has answered, that is still its initial value.
                showPop_share(shareUrl, shareTiele, posters, "点击观看视频", MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
                break;
            }
            case R.id.line_shoucang: {//收藏
                http_sc();
                break;
            }
            case R.id.line_look_list: {//打开列表
                // Opening and closing the episode grid both pair an overlay visibility change with
                // fangfa3. Opening passes "true" and closing passes "false", the same as when a
                // grid item is picked.
                mVideoOneInterface.fangfa3("true");
                relativelayout_xj.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.relativelayout_guanbi: {//关闭列表
                relativelayout_xj.setVisibility(View.GONE);
                mVideoOneInterface.fangfa3("false");
                break;
            }
            case R.id.line_down: {//缓存视频
                // Uses the video URL from the last details response as the identity of the
                // download task. A second tap on the same video only shows the "already queued"
                // toast and does not count another download.
                if (Aria.download(this).taskExists(video_url)) {
                    Toast.makeText(getActivity(), "已存在缓存列表中", Toast.LENGTH_SHORT).show();
                } else {
                    // The "added" toast appears before the task is created. If createMp4File
                    // throws IOException, the exception is only printed, and the download count
                    // request at the end still runs.
                    Toast.makeText(getActivity(), "已加入缓存列表中", Toast.LENGTH_SHORT).show();
                    // Metadata stored in the Aria task's extend field as JSON: the stored video
                    // id, the cover image, an EditType of "0" and the title.
                    HashMap<String, String> mHashMap = new HashMap<>();
                    mHashMap.put("videoID", MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
                    mHashMap.put("videoImg", default_img);
                    mHashMap.put("EditType", "0");
                    mHashMap.put("title", video_name);
                    showLog("下载的地址" + video_url);
                    try {
                        Aria.download(getContext())
                                .load(video_url).setFilePath(r_l.createMp4File(getActivity(), MyApplication.sharedPreferencesResidentData.getString("videoId", "")).getPath())
                                .setExtendField(new Gson().toJson(mHashMap))
                                .create();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    http_downNum();//增加下载次数
                }
            }
        }
    }

    /**
     * Filled by http_list_details. down_num is the base for the increment shown after a download,
     * video_url is the download source, and show_vip chooses the title decoration.
     */
    String down_num = "", video_url = "",show_vip="";
    List<DanMuBean> listDanMuBean = new ArrayList<>();
    List<Advert_listBean> Advert_list = new ArrayList<>();

    //视频详情列表
    public void http_list_details() {
        // Each request follows the same pattern: a map of parameters is turned into JSON,
        // r_l.getKey receives that JSON with the timestamp, and the JSON, sign and timestamp are
        // posted as form fields.
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
        String sign = r_l.getKey(new Gson().toJson(mHashMap), timestamp, "");
        String data = new Gson().toJson(mHashMap);
        String url = AppConfig.URL + "/api/Competitionvideos/show";

        // Tagging with this fragment lets OkHttpUtils cancel the request by tag. The token comes
        // from the other preferences store, MyApplication.sharedPreferences, and is null when
        // absent.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build().execute(new StringCallback() {
            // Errors are ignored, so a failed load leaves whatever the previous video's details
            // had put on screen.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                showLog("视频详情==" + response);
                try {
                    JSONObject js = new JSONObject(response);
                    // Only code "0" updates anything. Inside that branch, org.json's getString
                    // throws JSONException for a missing key, which jumps to the catch and skips
                    // every later step, including both list setups and fangfa2.
                    if (js.getString("code").equals("0")) {

                        List<video_listBean> mList = toJson(js.getJSONObject("data").getJSONArray("video_list"), video_listBean.class);

                        // Danmaku and advert lists are kept only to be serialized back to JSON for
                        // fangfa2 below.
                        listDanMuBean = toJson(js.getJSONObject("data").getJSONArray("danmu"), DanMuBean.class);
                        Advert_list = toJson(js.getJSONObject("data").getJSONArray("advert_list"), Advert_listBean.class);

                        listBoFang.clear();
                        listBoFang.addAll(mList);
                        // Hides the whole episode block when the video has no episode list.
                        if (listBoFang.size() == 0) {
                            line_bofang_list.setVisibility(View.GONE);
                        } else {
                            line_bofang_list.setVisibility(View.VISIBLE);
                        }

                        video_id = js.getJSONObject("data").getString("video_id");
                        video_name = js.getJSONObject("data").getString("name");
                        show_advert = js.getJSONObject("data").getString("show_advert");

                        // Flags the entry whose id equals the stored "videoId" as selected and
                        // records its index. If no entry matches, every flag is cleared and
                        // hengxiang_postion keeps its previous value.
                        for (int i = 0; i < listBoFang.size(); i++) {
                            if (MyApplication.sharedPreferencesResidentData.getString("videoId", "").equals(listBoFang.get(i).getId())) {
                                hengxiang_postion = i;
                                listBoFang.get(i).setSfxz(true);
                            } else {
                                listBoFang.get(i).setSfxz(false);
                            }
                        }

                        shareTiele = js.getJSONObject("data").getString("name");
                        String video_count = js.getJSONObject("data").getString("video_count");//集数
                        String introduce = js.getJSONObject("data").getString("introduce");//简介
                        String all_advert_time = js.getJSONObject("data").getString("all_advert_time");//广告总时长
                        String praised_num = js.getJSONObject("data").getString("praised_num");//赞
                        String stamp_num = js.getJSONObject("data").getString("stamp_num");//踩
                        down_num = js.getJSONObject("data").getString("down_num");//下载
                        String collect_num = js.getJSONObject("data").getString("collect_num");//收藏
                        String show_num = js.getJSONObject("data").getString("show_num");//分享
                        posters = js.getJSONObject("data").getString("posters");//图片posters
                        default_img = js.getJSONObject("data").getString("default_img");//图片default_img
                        video_url = js.getJSONObject("data").getString("video_url");//视频url
                        show_vip = js.getJSONObject("data").getString("show_vip");//是否VIP

                        textview1.setText(praised_num);
                        textview2.setText(stamp_num);
                        textview3.setText(down_num);
                        textview4.setText(collect_num);
                        textview5.setText(show_num);

                        // Posters are drawn with 16-pixel rounded corners and cached on disk in
                        // all forms, with the memory cache still used.
                        RequestOptions options = new RequestOptions()
                                .transforms(new RoundedCorners(16))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false);

                        Glide.with(getActivity()).asBitmap()
                                .load(posters)
                                .apply(options)
                                .into(image1);

                        // For VIP videos, appends the expression tag shown here to the title;
                        // ExpressionTextView renders it next to the name.
                        if(show_vip.equals("1")){
                            text_name.setText(shareTiele + " [jx]a36[/jx]");
                        }else{
                            text_name.setText(shareTiele);
                        }
                        text_jishu.setText("共" + video_count + "集");
                        textview_xuanji.setText("选集(" + video_count + ")");
                        text_body.setText(introduce);


                        // Each status is "1" when set and anything else when not, and it picks
                        // between the highlighted and plain icon.
                        String praised_status = js.getJSONObject("data").getString("praised_status");//是否点赞1是0否
                        String stamp_status = js.getJSONObject("data").getString("stamp_status");//是否踩1是0否
                        String collect_status = js.getJSONObject("data").getString("collect_status");//是否收藏1是0否

                        if (praised_status.equals("1")) {//点赞状态
                            image_zan_YesOrNo.setBackgroundResource(R.mipmap.video_new_zan);
                        } else {
                            image_zan_YesOrNo.setBackgroundResource(R.mipmap.dianzan);
                        }
                        if (stamp_status.equals("1")) {//点踩状态
                            image_cai_YesOrNo.setBackgroundResource(R.mipmap.video_new_cai);
                        } else {
                            image_cai_YesOrNo.setBackgroundResource(R.mipmap.cai);
                        }
                        if (collect_status.equals("1")) {//收藏状态
                            image_shoucang_YesOrNo.setBackgroundResource(R.mipmap.video_new_shoucang);
                        } else {
                            image_shoucang_YesOrNo.setBackgroundResource(R.mipmap.xin2);
                        }

                        //设置选集列表
                        setView_xuanji();
                        //设置视频横向列表
                        setView_hengxiang();

                      showLog("参数打印1" + default_img);
                      showLog("参数打印2" + video_url);
                      showLog("参数打印3" + new Gson().toJson(listDanMuBean));
                      showLog("参数打印4" + new Gson().toJson(Advert_list));
                      showLog("参数打印5" + show_advert);
                      showLog("参数打印6" + all_advert_time);
                      showLog("参数打印7" + show_vip);
                      showLog("参数打印8" + MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
                        // Passes the playback data to the registered listener, with the danmaku
                        // and advert lists as JSON strings. Any exception, including a listener
                        // that was never set, is only logged, so the details screen still shows.
                        try {
                            mVideoOneInterface.fangfa2(default_img, video_url, new Gson().toJson(listDanMuBean), new Gson().toJson(Advert_list), show_advert, all_advert_time,show_vip, MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
                        } catch (Exception e) {
                          showLog("传递参数异常了"+e.getMessage());
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Index of the current episode in listBoFang. It is used to scroll both episode views and as
     * the starting point for updateFragment1_New's step to the next episode.
     */
    int hengxiang_postion = 0;

    //设置视频横向列表
    private void setView_hengxiang() {
        // Called on every successful details response, so it builds a new adapter over the same
        // list each time instead of updating the old one.
        AdapterPlayList = new Videolist2Adapter(R.layout.videochild1fragment_video_item2, listBoFang);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview2.setLayoutManager(linearLayoutManager);
        recyclerview2.setAdapter(AdapterPlayList);
        // Scrolls the strip so the current episode is visible, using the index found in
        // http_list_details.
        recyclerview2.scrollToPosition(hengxiang_postion);
        AdapterPlayList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching episode from the strip stores the new id before calling
                // http_list_details, because that method reads the id back from preferences. It
                // then restarts the recommendations for the new id.
                hengxiang_postion = position;
                SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
                editor.putString("videoId", listBoFang.get(position).getId());
                editor.commit();
                http_list_details();
                // Clearing and resetting to page 1 is needed because http_list_tj appends its
                // results.
                list_tuijian.clear();
                mAdapter_tuijian.notifyDataSetChanged();
                page = 1;
                http_list_tj();
            }
        });
    }

    Videolist3Adapter mAdapter_xuanji;

    //设置选集列表
    private void setView_xuanji() {
        mAdapter_xuanji = new Videolist3Adapter(R.layout.videochild1fragment_video_item3, listBoFang);
        // A grid with two columns over the same episode list as the horizontal strip.
        recyclerview3.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerview3.setAdapter(mAdapter_xuanji);
        recyclerview3.scrollToPosition(hengxiang_postion);
        mAdapter_xuanji.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking an episode from the grid closes the overlay, switches the stored id,
                // reloads details and tells the listener the list is closed. Unlike the strip,
                // this path does not reload recommendations.
                relativelayout_xj.setVisibility(View.GONE);
                hengxiang_postion = position;
                SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
                editor.putString("videoId", listBoFang.get(position).getId());
                editor.commit();
                http_list_details();
                mVideoOneInterface.fangfa3("false");
            }
        });
    }

    String shareTiele = "";

    //视频推荐列表
    public void http_list_tj() {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> mHashMap = new HashMap<>();
        // Asks for the current page with a limit of 10000 items, keyed by the stored video id.
        mHashMap.put("page", page + "");
        mHashMap.put("limit", "10000");
        mHashMap.put("id", MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
        String sign = r_l.getKey(new Gson().toJson(mHashMap), timestamp, "");
        String data = new Gson().toJson(mHashMap);
        String url = AppConfig.URL + "/api/Competitionvideos/recommendVideo";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, page 2 fails, page returns to 1, and the next load-more
                // requests 2 again; page 1 itself is never lowered.
                if (page > 1) {
                    page--;
                }
                // Both finish calls are made whether the request came from refresh or from
                // load-more, so whichever indicator is running stops with the failed state.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject js = new JSONObject(response);
                    if (js.getString("code").equals("0")) {
                        List<VideoChild1FragmentBean> mList = toJson(js.getJSONArray("data"), VideoChild1FragmentBean.class);

                        // Appends the page; the list was cleared earlier whenever this request is
                        // for a fresh page 1.
                        list_tuijian.addAll(mList);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        // An empty page is treated as the end of the list and stops further
                        // load-more until a refresh clears the flag.
                        if (mList.size() == 0) {
                            refreshLayout.setNoMoreData(true);
                        }

                        mAdapter_tuijian.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //添加收藏
    public void http_sc() {
        // openZz runs before the request, and both callbacks call closeZz first, even when the
        // response body then fails to parse.
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> mHashMap = new HashMap<>();
        // Toggles the favourite on the server for video_id. The response carries the new status
        // and count, which replace the local icon and counter.
        mHashMap.put("id", video_id);
        String sign = r_l.getKey(new Gson().toJson(mHashMap), timestamp, "");
        String data = new Gson().toJson(mHashMap);
        String url = AppConfig.URL + "/api/Competitionvideos/collect";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
            }

            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject js = new JSONObject(response);
                    // The OUT_APP_CODE check is separate from the "0" check. For that code the
                    // login screen is started and, unless OUT_APP_CODE is itself "0", the msg
                    // toast of the else branch is also shown.
                    if (js.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (js.getString("code").equals("0")) {
                        String collect_status = js.getJSONObject("data").getString("collect_status");//是否收藏1是0否
                        String collect_num = js.getJSONObject("data").getString("collect_num");
                        textview4.setText(collect_num);
                        if (collect_status.equals("1")) {//收藏状态
                            image_shoucang_YesOrNo.setBackgroundResource(R.mipmap.video_new_shoucang);
                        } else {
                            image_shoucang_YesOrNo.setBackgroundResource(R.mipmap.xin2);
                        }
                    } else
                        Toast.makeText(getActivity(), "" + js.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点赞点踩
    public void http_dz(String id) {//id 1赞2踩
        // id is "1" for like and "2" for dislike and is sent as praised_stamp. The server answers
        // with the resulting state and both counters.
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", video_id);
        mHashMap.put("praised_stamp", id);
        String sign = r_l.getKey(new Gson().toJson(mHashMap), timestamp, "");
        String data = new Gson().toJson(mHashMap);
        String url = AppConfig.URL + "/api/Competitionvideos/praisedStamp";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
            }

            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject js = new JSONObject(response);
                    if (js.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (js.getString("code").equals("0")) {
                        String praised_stamp_status = js.getJSONObject("data").getString("praised_stamp_status");//1赞2踩
                        String praised_num = js.getJSONObject("data").getJSONObject("video_info").getString("praised_num");
                        String stamp_num = js.getJSONObject("data").getJSONObject("video_info").getString("stamp_num");
                        // Like and dislike are mutually exclusive on screen. Status 1 highlights
                        // only like, status 2 only dislike, and any other value, such as the state
                        // after undoing, shows both plain.
                        if (praised_stamp_status.equals("1")) {//已赞
                            image_zan_YesOrNo.setBackgroundResource(R.mipmap.video_new_zan);
                            image_cai_YesOrNo.setBackgroundResource(R.mipmap.cai);
                        } else if (praised_stamp_status.equals("2")) {//已踩
                            image_cai_YesOrNo.setBackgroundResource(R.mipmap.video_new_cai);
                            image_zan_YesOrNo.setBackgroundResource(R.mipmap.dianzan);
                        } else {
                            image_cai_YesOrNo.setBackgroundResource(R.mipmap.cai);
                            image_zan_YesOrNo.setBackgroundResource(R.mipmap.dianzan);
                        }

                        textview1.setText(praised_num);
                        textview2.setText(stamp_num);
                    } else
                        Toast.makeText(getActivity(), "" + js.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //下载次数
    public void http_downNum() {
        // Records one more download of video_id on the server. It is called from the download
        // click only when a new Aria task was queued.
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", video_id);
        String sign = r_l.getKey(new Gson().toJson(mHashMap), timestamp, "");
        String data = new Gson().toJson(mHashMap);
        String url = AppConfig.URL + "/api/Competitionvideos/addDownNum";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                showLog("视频-增加下载次数" + response);
                try {
                    JSONObject js = new JSONObject(response);
                    if (js.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (js.getString("code").equals("0")) {
                        // Shows the count loaded with the details plus one. For example, down_num
                        // "12" displays 13, and another call before the details reload would
                        // display 13 again.
                        textview3.setText((Integer.parseInt(down_num) + 1) + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set only by http_ShareUrl from data.url_list.video_url, for the id that was stored when the
     * fragment view was created.
     */
    String shareUrl = "";//即将分享出去的URL

    //分享地址
    public void http_ShareUrl() {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
        String sign = r_l.getKey(new Gson().toJson(mHashMap), timestamp, "");
        String data = new Gson().toJson(mHashMap);
        String url = AppConfig.URL + "/api/home/getShowUrl";

        // Unlike most requests here, this one is built without .tag(this).
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject js = new JSONObject(response);
                    if (js.getString("code").equals("0")) {
                        JSONObject mJsonObject = js.getJSONObject("data").getJSONObject("url_list");
                        shareUrl = mJsonObject.getString("video_url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //监听分享后,增加分享次数
    @Override
    public void updateShareNum() {
        // Called through the BaseFragment.UpdateShareNum registration set up in addView.
        http_update_shareNum();
    }

    //增加分享次数
    public void http_update_shareNum() {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> mHashMap = new HashMap<>();
        // Uses the stored "videoId", while like, favourite and download count use the server's
        // video_id.
        mHashMap.put("id", MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
        String sign = r_l.getKey(new Gson().toJson(mHashMap), timestamp, "");
        String data = new Gson().toJson(mHashMap);
        String url = AppConfig.URL + "/api/Competitionvideos/addShowNum";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject js = new JSONObject(response);
                    if (js.getString("code").equals("0")) {
                        // Increments the displayed text itself, so repeated shares accumulate: "7"
                        // becomes 8, then 9. The text must hold a plain integer, which
                        // http_list_details puts there.
                        textview5.setText((Integer.parseInt(textview5.getText().toString()) + 1) + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //更新视图(VideoChild1Fragment)中的方法
    @Override
    public void updateFragment1(String videoId) {
        // Entry point for VideoDetailsActivity to switch video. The id is stored first because
        // both loaders read it from preferences.
        SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
        editor.putString("videoId", videoId);
        editor.commit();
        list_tuijian.clear();
        listBoFang.clear();
        page = 1;
        mAdapter_tuijian.notifyDataSetChanged();
        // The episode adapters exist only after the first successful details response, hence the
        // null checks. The recommendation adapter is always created in addView.
        if (AdapterPlayList != null) {
            AdapterPlayList.notifyDataSetChanged();
        }
        if (mAdapter_xuanji != null) {
            mAdapter_xuanji.notifyDataSetChanged();
        }
        // Both lists were cleared and page reset above, so these requests refill the screen from
        // scratch for the new id.
        http_list_tj();
        http_list_details();
    }

    @Override
    public void updateFragment1_New() {
        // Advances to the next episode and wraps after the last one: with 5 entries, position 4
        // goes to 0 and position 2 goes to 3. On an empty list there is no next episode, so
        // nothing happens.
        if (listBoFang.size() == 0) {
            return;
        }
        if (hengxiang_postion == listBoFang.size() - 1) {
            hengxiang_postion = 0;
        } else {
            hengxiang_postion += 1;
        }
        // The id of the next episode is stored before http_list_details, which reads it back from
        // preferences. Recommendations then restart at page 1 on an emptied list, the same as a
        // tap on the strip.
        SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
        editor.putString("videoId", listBoFang.get(hengxiang_postion).getId());
        editor.commit();
        http_list_details();
        list_tuijian.clear();
        mAdapter_tuijian.notifyDataSetChanged();
        page = 1;
        http_list_tj();
        showLog("视频播放完成==子列表更新"+hengxiang_postion);
    }

    /**
     * Outgoing callbacks. fangfa1 receives a recommended video's id, fangfa2 the playback data
     * from each details response, and fangfa3 "true" or "false" as the episode overlay opens or
     * closes.
     */
    public interface VideoOneInterface {
        void fangfa1(String fangfa1_videoId);
        void fangfa2(String default_img, String video_url, String listDanMuBean, String Advert_list, String show_advert, String allAdvertTime,String show_vip,String videoId);
        void fangfa3(String boolean_openList);
    }

    /**
     * Static, so one listener is shared by every instance of this fragment, and the last call to
     * setVideoOneInterface wins.
     */
    public static VideoOneInterface mVideoOneInterface;

    /**
     * Must be called before the user can tap a recommendation or open or close the episode list,
     * since those paths call the listener without a null check.
     */
    public void setVideoOneInterface(VideoOneInterface videoOneInterface) {
        VideoChild1Fragment.mVideoOneInterface = videoOneInterface;
    }

}
