/*
 * Shows and posts the comment thread for the current video: a paged list of top-level comments in
 * an expandable list, a panel with one comment's replies, and a bottom input bar that switches
 * between the soft keyboard and an emoji panel. The host feeds in the video id and playback time
 * through the callbacks set up in addView; setVideoId resets paging and calls http_one_list.
 * Tapping a comment sets hfType, plPostion and two_pinglun, which the send button later reads to
 * pick http_PostPl or http_PostHfPl. Each request posts the Gson JSON of its parameters as "data",
 * with "sign" from r_l.getKey and "timestamp" from r_l.dateToStamp, and the User-Token header.
 * Successful responses update the shared list, listData and the reply-panel views in place.
 */
package com.lin.streetdance.fragment.child;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.adapter.PingLun_List_Adapter;
import com.lin.streetdance.adapter.Pl_ErJi_Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Back_comment_list;
import com.lin.streetdance.bean.PinglunErJiBean;
import com.lin.streetdance.bean.VideoChild2FragmentBean;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.view.HeightProvider;
import com.lin.streetdance.view.TextEditTextView;
import com.lin.streetdance.view.biaoqing.ExpressionShowFragment;
import com.lin.streetdance.view.biaoqing.ExpressionTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements the host's emoji callbacks (gengxin1, gengxin2), the adapter's comment-tap callbacks
 * (updateView, OneClick), and the video id and playback-time callbacks (setVideoId, GetVideoTime).
 */
public class VideoChild2Fragment extends BaseFragment implements View.OnClickListener, VideoDetailsActivity.Bq1, VideoDetailsActivity.Bq2, PingLun_List_Adapter.UpdateOnClick, PingLun_List_Adapter.OneClickOnClick, VideoDetailsActivity.InterfaceVideoID, VideoDetailsActivity.InterfafceGetVideoTime {
    View view;
    MultipleStatusView multiple_status_view;
    RefreshLayout refreshLayout;
    ExpandableListView edpandahblelistview1;
    ImageView image_biaoqing;
    RelativeLayout textview_dibu, relativelayout_dibu;
    ExpressionTextView edit_body2;
    RelativeLayout relativelayout_tj2;
    RelativeLayout relativelayout_1;
    FrameLayout fragment2;
    ImageView image_bq2;
    Button button_hf2;

    /**
     * Read by the send button: "1" posts a new top-level comment and "2" posts a reply to the id
     * in two_pinglun. Closing the reply panel resets it to "1".
     */
    String hfType = "1";//1:评论，2回复
    /**
     * Id sent as back_comment_id by http_PostHfPl. It is set by updateView, OneClick and the
     * reply-list item click, each from a different source value.
     */
    String two_pinglun = "";
    /**
     * Video whose comments http_one_list loads. It stays empty until setVideoId receives a
     * non-null id.
     */
    String video_id = "";
    /**
     * One-based page for http_one_list. Refresh and setVideoId reset it to 1, load-more increments
     * it, and a failed load above page 1 steps it back.
     */
    int page = 1;
    /**
     * Emoji toggle counter. An even value means the emoji panel is showing; an odd value means the
     * keyboard/text mode. Starting at 1, the first emoji tap makes it 2 and opens the panel, and
     * the next makes it 3 and brings back the keyboard.
     */
    int bodyType = 1;
    /**
     * Top-level comments backing mAdapter. Group positions passed to updateView, OneClick and
     * http_ZaddC index into this list.
     */
    List<VideoChild2FragmentBean> list = new ArrayList<>();
    PingLun_List_Adapter mAdapter;

    View include_erji;
    RelativeLayout relativelayout_erji_close;
    RecyclerView recyclerview_erji;
    Pl_ErJi_Adapter mPlAdapter;
    /**
     * Replies shown in the reply panel. http_ShowDialogComments replaces the whole list, which is
     * why UpdateErJi builds a new adapter around the new reference.
     */
    List<Back_comment_list> listData = new ArrayList<>();
    /**
     * Set from toJson2 on each reply-detail load; nothing else in this file reads it.
     */
    PinglunErJiBean list2;
    /**
     * False while the emoji panel is open. The height listener then leaves the input bar up when
     * the keyboard goes away, because the panel takes the keyboard's place.
     */
    boolean isCloseKey = true;

    /**
     * Creates a fragment without arguments; the video id comes later through setVideoId.
     */
    public static Fragment newInstance() {
        return new VideoChild2Fragment();
    }

    /**
     * Inflates the layout, then binds views before addView because addView attaches listeners and
     * the adapter to them. It shows the loading state until the first list response and starts
     * keyboard-height tracking. Adjust-pan mode moves the window instead of resizing it, so the
     * emoji container sized to the keyboard keeps its place.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // White status bar; the true flag asks StatusBarCompat for dark status-bar icons so they
        // stay visible on white.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);
        view = View.inflate(getActivity(), R.layout.videochild2fragment, null);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        addView();
        multiple_status_view.showLoading();
        getKeyHight();
        return view;
    }

    /**
     * Wires every listener, creates the comment adapter over the shared list, and applies any
     * keyboard height saved earlier to the emoji container.
     */
    private void addView() {
        // Hands this fragment to VideoDetailsActivity's setters for the video-id and playback-time
        // callbacks; the emoji callbacks are registered the same way below.
        VideoDetailsActivity mVideoDetailsActivity = new VideoDetailsActivity();
        mVideoDetailsActivity.setInterfaceVideoID(this);
        mVideoDetailsActivity.setInterfafceGetVideoTime(this);

        image_biaoqing.setOnClickListener(this);
        textview_dibu.setOnClickListener(this);
        relativelayout_erji_close.setOnClickListener(this);
        VideoDetailsActivity videoDetailsActivity = new VideoDetailsActivity();
        videoDetailsActivity.setBq1(this);
        videoDetailsActivity.setBq2(this);
        button_hf2.setOnClickListener(this);
        image_bq2.setOnClickListener(this);
        // When the edit box reports the keyboard was dismissed by a key, the input bar collapses
        // back to the bottom bar.
        edit_body2.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {
                relativelayout_tj2.setVisibility(View.GONE);
                relativelayout_dibu.setVisibility(View.VISIBLE);
            }
        });
        // The adapter gets the video id stored under "videoId" in the resident preferences, which
        // is the same key http_PostPl posts against.
        mAdapter = new PingLun_List_Adapter(getActivity(), list, MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
        mAdapter.setUpdateOnClick(this);
        mAdapter.setOneClickOnClick(this);
        edpandahblelistview1.setAdapter(mAdapter);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                multiple_status_view.showLoading();
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                http_one_list();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                http_one_list();
            }
        });
        // Only a non-empty stored height is parsed. The value is written by getKeyHight from a
        // measured keyboard height, so it is a decimal integer string.
        if (MyApplication.sharedPreferences.getString("keyboardHeight", "") != null && MyApplication.sharedPreferences.getString("keyboardHeight", "").length() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment2.getLayoutParams();
            layoutParams.height = Integer.parseInt(MyApplication.sharedPreferences.getString("keyboardHeight", ""));
            fragment2.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds a fresh reply adapter around the current listData. It must run after listData is
     * reassigned, or the list would keep showing the previous reference.
     */
    private void UpdateErJi() {
        mPlAdapter = new Pl_ErJi_Adapter(R.layout.pl_erji_adapter_item, listData);
        recyclerview_erji.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_erji.setAdapter(mPlAdapter);
        // Tapping a reply switches the bar into reply mode aimed at that reply's id and opens the
        // keyboard.
        mPlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                hfType = "2";
                two_pinglun = listData.get(position).getId();
                edit_body2.setHint("回复 " + listData.get(position).getComment_user_info().getBase64_name() + ":");
                UpHuifu();
            }
        });
    }

    /**
     * Finds all views in the inflated layout. The reply RecyclerView is looked up inside
     * include_erji because its id is the generic "recyclerview".
     */
    private void initView() {
        multiple_status_view = (MultipleStatusView) view.findViewById(R.id.multiple_status_view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        edpandahblelistview1 = (ExpandableListView) view.findViewById(R.id.edpandahblelistview1);
        image_biaoqing = (ImageView) view.findViewById(R.id.image_biaoqing);
        textview_dibu = (RelativeLayout) view.findViewById(R.id.textview_dibu);
        relativelayout_dibu = (RelativeLayout) view.findViewById(R.id.relativelayout_dibu);
        edit_body2 = (ExpressionTextView) view.findViewById(R.id.edit_body2);
        relativelayout_tj2 = (RelativeLayout) view.findViewById(R.id.relativelayout_tj2);
        relativelayout_1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);
        fragment2 = (FrameLayout) view.findViewById(R.id.fragment2);
        image_bq2 = (ImageView) view.findViewById(R.id.image_bq2);
        button_hf2 = (Button) view.findViewById(R.id.button_hf2);

        include_erji = view.findViewById(R.id.include_erji);
        relativelayout_erji_close = (RelativeLayout) view.findViewById(R.id.relativelayout_erji_close);
        recyclerview_erji = (RecyclerView) include_erji.findViewById(R.id.recyclerview);
    }

    /**
     * Dispatches taps on the send button, both emoji toggles, the collapsed input bar and the
     * reply-panel close button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_hf2:
                // Calls the host through the static mVideoTwoInterface, so setVideoOneInterface
                // must have been called before the send button is tapped.
                mVideoTwoInterface.fangfa4("true");
                // Empty or whitespace-only input is rejected with a toast. Only the top-level path
                // sends the trimmed text; http_PostHfPl reads the box as typed.
                if (edit_body2.getText().toString().trim().length() > 0) {
                    if (hfType.equals("1")) {
                        http_PostPl(edit_body2.getText().toString().trim());
                    } else if (hfType.equals("2")) {
                        http_PostHfPl(two_pinglun);
                    }
                } else {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the input bar with the keyboard, then runs the same even/odd toggle as
            // image_bq2. On an even count the keyboard just opened is closed again and the emoji
            // panel replaces it.
            case R.id.image_biaoqing:
                relativelayout_tj2.setVisibility(View.VISIBLE);
                relativelayout_dibu.setVisibility(View.GONE);
                edit_body2.setFocusable(true);
                edit_body2.setFocusableInTouchMode(true);
                edit_body2.requestFocus();
                InputMethodManager imm = (InputMethodManager) edit_body2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);

                // Parity decides the mode. For example, bodyType 1 becomes 2, which is even, so
                // the emoji panel is shown and the icon switches to the text image as the way
                // back.
                bodyType++;
                if (bodyType % 2 == 0) {
                    isCloseKey = false;
                    image_bq2.setBackgroundResource(R.mipmap.text);
                    closeKeyboard();
                    // A new ExpressionShowFragment replaces whatever is in fragment2, whose height
                    // getKeyHight set to the keyboard's.
                    getChildFragmentManager().beginTransaction().replace(R.id.fragment2, ExpressionShowFragment.newInstance()).commit();
                } else {
                    isCloseKey = true;
                    image_bq2.setBackgroundResource(R.mipmap.biaoqing);
                    edit_body2.setFocusable(true);
                    edit_body2.setFocusableInTouchMode(true);
                    edit_body2.requestFocus();
                    InputMethodManager imm2 = (InputMethodManager) edit_body2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            // Opening the bar from the collapsed prompt keeps isCloseKey true, so closing the
            // keyboard later collapses it again.
            case R.id.textview_dibu:
                isCloseKey = true;
                UpHuifu();
                break;
            // Same toggle as above without first opening the bar; it is reached from inside the
            // already-open input bar.
            case R.id.image_bq2:
                bodyType++;
                if (bodyType % 2 == 0) {
                    isCloseKey = false;
                    image_bq2.setBackgroundResource(R.mipmap.text);
                    closeKeyboard();
                    getChildFragmentManager().beginTransaction().replace(R.id.fragment2, ExpressionShowFragment.newInstance()).commit();
                } else {
                    isCloseKey = true;
                    image_bq2.setBackgroundResource(R.mipmap.biaoqing);
                    edit_body2.setFocusable(true);
                    edit_body2.setFocusableInTouchMode(true);
                    edit_body2.requestFocus();
                    InputMethodManager imm2 = (InputMethodManager) edit_body2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            // Closing the reply panel returns the send button to top-level comments and tells the
            // host through fangfa3.
            case R.id.relativelayout_erji_close:
                hfType = "1";
                include_erji.setVisibility(View.GONE);
                mVideoTwoInterface.fangfa3("false");
                break;
        }
    }

    //判断键盘高度
    private void getKeyHight() {
        // Measures the keyboard so the emoji container can match it. The first height above 500 is
        // saved to preferences; after that, the saved value is used even if later readings differ.
        // For example, a first reading of 830 stores "830", and a later 900 still sizes fragment2
        // to 830.
        if (getActivity() != null) {
            new HeightProvider(getActivity()).init().setHeightListener(new HeightProvider.HeightListener() {
                @Override
                public void onHeightChanged(int height) {
                    // Heights of 500 or less are not treated as a full keyboard and leave the
                    // container size unchanged.
                    if (height > 500) {
                        if (MyApplication.sharedPreferences.getString("keyboardHeight", "") != null && MyApplication.sharedPreferences.getString("keyboardHeight", "").length() > 0) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment2.getLayoutParams();
                            layoutParams.height = Integer.parseInt(MyApplication.sharedPreferences.getString("keyboardHeight", ""));
                            fragment2.setLayoutParams(layoutParams);
                            Timber.e("播放高度1视频=" + MyApplication.sharedPreferences.getString("keyboardHeight", ""));
                        } else {
                            SharedPreferences.Editor editor2 = MyApplication.sharedPreferences.edit();
                            editor2.putString("keyboardHeight", "" + height);
                            editor2.commit();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment2.getLayoutParams();
                            layoutParams.height = Integer.parseInt(MyApplication.sharedPreferences.getString("keyboardHeight", ""));
                            fragment2.setLayoutParams(layoutParams);
                            Timber.e("播放高度2视频=" + MyApplication.sharedPreferences.getString("keyboardHeight", ""));
                        }
                    }
                    // A height of 0 means the keyboard closed. The bar collapses only in keyboard
                    // mode; with the emoji panel open, isCloseKey is false and the bar stays.
                    if (height == 0 && isCloseKey) {
                        relativelayout_tj2.setVisibility(View.GONE);
                        relativelayout_dibu.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    //获取一级评论列表
    public void http_one_list() {
        // Requests ten top-level comments of page `page` for video_id and appends them to list.
        // The timestamp string is used both for the signature and as its own parameter, so both
        // must come from the same call.
        String str = r_l.dateToStamp();
        HashMap<String, String> mDataQianMin = new HashMap<>();
        mDataQianMin.put("id", video_id);
        mDataQianMin.put("page", page + "");
        mDataQianMin.put("limit", "10");
        String sign = r_l.getKey(new Gson().toJson(mDataQianMin), str, "");
        String jsonStr = new Gson().toJson(mDataQianMin);
        String url = AppConfig.URL + "/api/Competitionvideos/commentList";

        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", jsonStr).addParams("sign", sign).addParams("timestamp", str).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                showLog("一级评论列表" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // A code equal to AppConfig.OUT_APP_CODE starts the login flow. Parsing still
                    // continues, so a non-"0" code also falls into the error branch and shows msg.
                    if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (object.getString("code").equals("0")) {
                        // A null data array, for example past the last page, adds nothing. The
                        // empty state set here is overridden below when list already holds rows
                        // from earlier pages.
                        if (!object.getJSONObject("data").getJSONObject("comment_list").isNull("data")) {
                            List<VideoChild2FragmentBean> ls = toJson(object.getJSONObject("data").getJSONObject("comment_list").getJSONArray("data"), VideoChild2FragmentBean.class);
                            list.addAll(ls);
                            mAdapter.notifyDataSetChanged();
                            edpandahblelistview1.setGroupIndicator(null);
                            // Every group is expanded after each load so each comment's inline
                            // replies are shown; the group indicator is hidden first.
                            for (int i = 0; i < list.size(); i++) {
                                edpandahblelistview1.expandGroup(i);
                            }
                        } else {
                            multiple_status_view.showEmpty();
                        }
                    } else {
                        multiple_status_view.showEmpty();
                        Toast.makeText(getActivity(), "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // The final state depends on the whole list, not just this page. With 20 rows
                    // already loaded and an empty page 3, the content view stays visible.
                    if (list.size() == 0) {
                        multiple_status_view.showEmpty();
                    } else {
                        multiple_status_view.showContent();
                    }
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadMore(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the load-more increment so the next load retries the same page: page
                // 2 failing returns to 1, and the next load-more asks for 2 again. Page 1 is never
                // decremented.
                if (page > 1) {
                    page--;
                }
                // The error view is shown only when nothing is loaded; otherwise existing rows
                // stay on screen and only the refresh/load-more indicators report failure.
                if (list.size() == 0) {
                    multiple_status_view.showError();
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    //查看评论-（二级评论列表）
    public void http_ShowDialogComments(String comment_id, int postion) {
        openZz();
        String str = r_l.dateToStamp();
        HashMap<String, String> mDataQianMin = new HashMap<>();
        mDataQianMin.put("comment_id", comment_id + "");
        mDataQianMin.put("limit", "5000");
        String sign = r_l.getKey(new Gson().toJson(mDataQianMin), str, "");
        String jsonStr = new Gson().toJson(mDataQianMin);
        String url = AppConfig.URL + "/api/Competitionvideos/commentDetail";

        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", jsonStr).addParams("sign", sign).addParams("timestamp", str).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (object.getString("code").equals("0")) {
                        // list2 is filled from the whole data object and listData from
                        // data.back_comment_list.data, both from the same response.
                        list2 = toJson2(object.getJSONObject("data"));
                        listData = toJson(object.getJSONObject("data").getJSONObject("back_comment_list").getJSONArray("data"), Back_comment_list.class);
                        UpdateErJi();
                        setTopView(list.get(postion));
                    } else {
                        Toast.makeText(getActivity(), "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
            }
        });
    }

    /**
     * Appends the chosen emoji text at the end of the input and moves the cursor after it. For
     * example, "hi" plus a three-character emoji puts the cursor at 5.
     */
    @Override
    public void gengxin1(String content) {
        String val = "";
        val = edit_body2.getText().toString() + content;
        edit_body2.setText(val);
        edit_body2.setSelection(val.length());
    }

    /**
     * Deletion from the emoji panel is handed to ExpressionShowFragment.delete with the input box.
     */
    @Override
    public void gengxin2(View v) {
        ExpressionShowFragment.delete(edit_body2);
    }

    //发表一级评论
    public void http_PostPl(String body) {
        // Posts a top-level comment on the video stored under "videoId" in the resident
        // preferences, stamped with the playback second. On success the new comment is inserted at
        // the top, and the input and emoji state are reset to text mode.
        String str = r_l.dateToStamp();
        HashMap<String, String> mDataQianMin = new HashMap<>();
        mDataQianMin.put("id", MyApplication.sharedPreferencesResidentData.getString("videoId", ""));
        mDataQianMin.put("content", body);
        // videoTime is whole seconds, so 83 becomes "83.00".
        mDataQianMin.put("video_time", videoTime + ".00");
        String sign = r_l.getKey(new Gson().toJson(mDataQianMin), str, "");
        String jsonStr = new Gson().toJson(mDataQianMin);
        String url = AppConfig.URL + "/api/Competitionvideos/comment";

        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", jsonStr).addParams("sign", sign).addParams("timestamp", str).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLog("发表一级评论失败" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                showLog("发表一级评论" + response);
                // The keyboard is closed on every response, successful or not, before the code is
                // checked.
                closeKeyboard();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (object.getString("code").equals("0")) {
                        multiple_status_view.showContent();
                        edit_body2.setText("");
                        relativelayout_tj2.setVisibility(View.GONE);
                        relativelayout_dibu.setVisibility(View.VISIBLE);
                        VideoChild2FragmentBean mdata = JSON.parseObject(object.getJSONObject("data").getJSONObject("comment_info").toString(), VideoChild2FragmentBean.class);
                        // Inserted at index 0 so the newest comment appears first without
                        // reloading. The following loop re-expands every group, including the new
                        // one.
                        list.add(0, mdata);
                        mAdapter.notifyDataSetChanged();
                        edpandahblelistview1.setGroupIndicator(null);
                        for (int i = 0; i < list.size(); i++) {
                            edpandahblelistview1.expandGroup(i);
                        }
                        image_bq2.setBackgroundResource(R.mipmap.biaoqing);
                        // Resets the emoji-toggle counter to an odd value, the text mode that
                        // matches the emoji image set on the icon.
                        bodyType = 1;
                        edit_body2.setFocusable(true);
                        edit_body2.setFocusableInTouchMode(true);
                        edit_body2.requestFocus();
                    }
                    // The server's msg is toasted for every parsed response, success included.
                    Toast.makeText(getActivity(), "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点击一级评论-弹出二级评论
    @Override
    public void updateView(String commentId, String comment_user_id, String two_Pinglun, int groupPosition, String two_pinglun_Hf_Pl) {
        // Reply mode for a top-level comment: tells the host the panel is open, records the group
        // as plPostion for later reply and like updates, and loads that comment's replies into the
        // panel.
        mVideoTwoInterface.fangfa3("true");
        hfType = "2";
        plPostion = groupPosition;
        // Here the reply target is comment_user_id from the adapter, not commentId; that value is
        // what http_PostHfPl sends as back_comment_id.
        two_pinglun = comment_user_id;
        // The hint names the author of the tapped group, so groupPosition must be within list.
        edit_body2.setHint("回复 " + list.get(groupPosition).getComment_user_info().getBase64_name() + ":");
        include_erji.setVisibility(View.VISIBLE);
        http_ShowDialogComments(commentId, groupPosition);
    }

    //点击一级评论可进行回复
    @Override
    public void OneClick(String comment_user_id, String two_Pinglun, int plPostion) {
        // The reply success handler and the like/dislike buttons index list with plPostion.
        this.plPostion = plPostion;
        // The reply target comes from the adapter's two_Pinglun argument, while comment_user_id
        // only fills the hint text.
        two_pinglun = two_Pinglun;
        edit_body2.setHint("回复 " + comment_user_id + ":");
        hfType = "2";
        // No panel is opened here; the input bar comes up directly for an inline reply.
        UpHuifu();
    }

    //弹出评论框
    private void UpHuifu() {
        relativelayout_tj2.setVisibility(View.VISIBLE);
        relativelayout_dibu.setVisibility(View.GONE);
        edit_body2.setFocusable(true);
        edit_body2.setFocusableInTouchMode(true);
        edit_body2.requestFocus();
        InputMethodManager imm = (InputMethodManager) edit_body2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //二级回复评论
    public void http_PostHfPl(String id) {
        // Posts a reply to the id in two_pinglun with the box's untrimmed text. On success it adds
        // the reply under list.get(plPostion), bumps that comment's reply count, also appends it
        // to the panel's listData, and resets the input to text mode.
        String str = r_l.dateToStamp();
        HashMap<String, String> mDataQianMin = new HashMap<>();
        mDataQianMin.put("content", edit_body2.getText().toString());
        mDataQianMin.put("back_comment_id", id);
        mDataQianMin.put("video_time", videoTime + ".00");
        String sign = r_l.getKey(new Gson().toJson(mDataQianMin), str, "");
        String jsonStr = new Gson().toJson(mDataQianMin);
        String url = AppConfig.URL + "/api/Competitionvideos/reply";

        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", jsonStr).addParams("sign", sign).addParams("timestamp", str).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                showLog("二级评论" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (object.getString("code").equals("0")) {
                        edit_body2.setText("");
                        Back_comment_list mDataHf = JSON.parseObject(object.getJSONObject("data").getJSONObject("comment_info").toString(), Back_comment_list.class);
                        // plPostion must still point at the comment being replied to. It is set by
                        // updateView and OneClick; a reply chosen inside the panel uses the
                        // plPostion of the panel's comment.
                        list.get(plPostion).getBack_comment_list().add(mDataHf);
                        // The count is held as a string: "4" is parsed, incremented and stored
                        // back as "5". A value that is not an integer would throw here.
                        list.get(plPostion).setBack_comment_all_num((Integer.parseInt(list.get(plPostion).getBack_comment_all_num()) + 1) + "");
                        mAdapter.notifyDataSetChanged();
                        relativelayout_tj2.setVisibility(View.GONE);
                        relativelayout_dibu.setVisibility(View.VISIBLE);
                        closeKeyboard();
                        image_bq2.setBackgroundResource(R.mipmap.biaoqing);
                        bodyType = 1;
                        listData.add(mDataHf);
                        // The reply adapter exists only after a reply panel has been loaded once;
                        // inline replies may come before that.
                        if (mPlAdapter != null) {
                            mPlAdapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(getActivity(), "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Header views of the reply panel, bound in setTopView so http_ZaddC can update them after a
     * like or dislike response.
     */
    ImageView imageview1, imageview2;
    TextView textview_hf_num;
    /**
     * Group index of the comment currently being replied to or shown in the panel, used by the
     * reply and like handlers.
     */
    int plPostion;
    TextView textview_num1, textview_num2;

    /**
     * Fills the reply panel's header from one top-level comment: text, author, time, avatar,
     * counts, badges and like state. It also binds the like and dislike rows. It must run before
     * http_ZaddC, which writes into the views bound here.
     */
    private void setTopView(VideoChild2FragmentBean mComment_info) {
        com.mabeijianxi.jianxiexpression.widget.ExpressionTextView textview_body = (com.mabeijianxi.jianxiexpression.widget.ExpressionTextView) include_erji.findViewById(R.id.textview_body);
        TextView textview_zz = (TextView) include_erji.findViewById(R.id.textview_zz);
        TextView textview_time = (TextView) include_erji.findViewById(R.id.textview_time);
        ImageView image1 = (ImageView) include_erji.findViewById(R.id.image1);
        LinearLayout line_pl = (LinearLayout) include_erji.findViewById(R.id.line_pl);
        textview_num1 = (TextView) include_erji.findViewById(R.id.textview_num1);
        textview_num2 = (TextView) include_erji.findViewById(R.id.textview_num2);
        LinearLayout line_11 = (LinearLayout) include_erji.findViewById(R.id.line_11);
        LinearLayout line_22 = (LinearLayout) include_erji.findViewById(R.id.line_22);
        imageview1 = (ImageView) include_erji.findViewById(R.id.imageview1);
        imageview2 = (ImageView) include_erji.findViewById(R.id.imageview2);
        textview_hf_num = (TextView) include_erji.findViewById(R.id.textview_hf_num);
        ImageView image_xk = (ImageView) include_erji.findViewById(R.id.image_xk);
        ImageView image_rz = (ImageView) include_erji.findViewById(R.id.image_rz);
        // The count shown is the number of replies just loaded, up to the 5000 limit of the
        // request.
        textview_hf_num.setText("相关回复共" + listData.size() + "条");
        textview_body.setText(mComment_info.getContent());
        textview_zz.setText(mComment_info.getComment_user_info().getBase64_name());
        textview_time.setText(mComment_info.getCreated_at_des());
        textview_num1.setText(mComment_info.getPraised_num());
        textview_num2.setText(mComment_info.getStamp_num());
        // Avatars are cropped to a circle by Glide's circle-crop option.
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(getActivity()).load(mComment_info.getComment_user_info().getAvatar()).apply(options).into(image1);
        // Badges start hidden and are shown only by the checks below, so a header reused for
        // another comment does not keep the previous author's badges.
        image_xk.setVisibility(View.GONE);
        image_rz.setVisibility(View.GONE);
        // Both the frame and the verification badge are checked only when the vip field is
        // non-empty. The frame needs vip "1"; the badge needs authentication_status "1", and its
        // type chooses the yellow or blue image.
        if (mComment_info.getComment_user_info().getVip().length() > 0) {
            if (mComment_info.getComment_user_info().getVip().equals("1")) {
                image_xk.setVisibility(View.VISIBLE);
                /*头像框*/
                Glide.with(getActivity()).load(mComment_info.getComment_user_info().getPhoto_frame()).into(image_xk);
            }
            /*是否认证*/
            if (mComment_info.getComment_user_info().getAuthentication_status().equals("1")) {
                image_rz.setVisibility(View.VISIBLE);
                /*认证类型*/
                if (mComment_info.getComment_user_info().getAuthentication_type().equals("1")) {
                    image_rz.setBackgroundResource(R.mipmap.huangvip);
                } else {
                    image_rz.setBackgroundResource(R.mipmap.lanvip);
                }
            }
        }
        /*点赞踩状态*/
        if (mComment_info.getPraised_stamp_status().equals("0")) {//0:默认,1：点赞，2：踩
            imageview1.setBackgroundResource(R.mipmap.dianzan);
            imageview2.setBackgroundResource(R.mipmap.cai);
        } else if (mComment_info.getPraised_stamp_status().equals("1")) {
            imageview1.setBackgroundResource(R.mipmap.zan22);
            imageview2.setBackgroundResource(R.mipmap.cai);
        } else if (mComment_info.getPraised_stamp_status().equals("2")) {
            imageview1.setBackgroundResource(R.mipmap.dianzan);
            imageview2.setBackgroundResource(R.mipmap.cai22);
        }
        // Tapping the comment body keeps the panel visible; it does not switch the reply target.
        line_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                include_erji.setVisibility(View.VISIBLE);
            }
        });
        // plPostion is read when the row is tapped, not when the header is filled, so it uses
        // whatever group is current at that moment.
        line_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                http_ZaddC(mComment_info.getId(), "1", plPostion);
            }
        });
        line_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http_ZaddC(mComment_info.getId(), "2", plPostion);
            }
        });
    }

    /**
     * Sends a like (type "1") or dislike (type "2") for one comment. It writes the returned counts
     * and status into list.get(groupPosition) and the panel header, then refreshes the main list.
     * The server's returned status decides the icons, so a second tap that the server treats as
     * undo shows "0".
     */
    public void http_ZaddC(String id, String type, int groupPosition) {
        openZz();
        String str = r_l.dateToStamp();
        HashMap<String, String> mDataQianMin = new HashMap<>();
        mDataQianMin.put("comment_id", id);
        mDataQianMin.put("click_type", type);//1：点赞，2：踩
        String sign = r_l.getKey(new Gson().toJson(mDataQianMin), str, "");
        String jsonStr = new Gson().toJson(mDataQianMin);
        String url = AppConfig.URL + "/api/Competitionvideos/praisedStampComment";

        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", jsonStr).addParams("sign", sign).addParams("timestamp", str).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                Toast.makeText(getActivity(), "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog("赞踩的操作" + response);
                closeZz();
                try {
                    JSONObject object = new JSONObject(response);
                    // Unlike the other handlers, this one does not check the logout code; any code
                    // other than "0" is ignored silently.
                    if (object.getString("code").equals("0")) {
                        String type = object.getJSONObject("data").getString("praised_stamp_status");
                        list.get(groupPosition).setPraised_num(object.getJSONObject("data").getJSONObject("comment_info").getString("praised_num"));
                        list.get(groupPosition).setStamp_num(object.getJSONObject("data").getJSONObject("comment_info").getString("stamp_num"));
                        list.get(groupPosition).setPraised_stamp_status(type);
                        // Updates textview_num1 and the icons bound by the last setTopView call,
                        // which belong to the panel's comment.
                        textview_num1.setText(object.getJSONObject("data").getJSONObject("comment_info").getString("praised_num"));
                        textview_num2.setText(object.getJSONObject("data").getJSONObject("comment_info").getString("stamp_num"));
                        if (type.equals("0")) {//0:默认,1：点赞，2：踩
                            imageview1.setBackgroundResource(R.mipmap.dianzan);
                            imageview2.setBackgroundResource(R.mipmap.cai);
                        } else if (type.equals("1")) {
                            imageview1.setBackgroundResource(R.mipmap.zan22);
                            imageview2.setBackgroundResource(R.mipmap.cai);
                        } else if (type.equals("2")) {
                            imageview1.setBackgroundResource(R.mipmap.dianzan);
                            imageview2.setBackgroundResource(R.mipmap.cai22);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //视频id
    @Override
    public void setVideoId(String vId) {
        // A null id is ignored. Any other id, even the current one, clears the list and reloads
        // from page 1.
        showLog("更新评论列表" + vId);
        if (vId != null) {
            video_id = vId;
            multiple_status_view.showLoading();
            page = 1;
            list.clear();
            mAdapter.notifyDataSetChanged();
            http_one_list();
        }
    }

    //播放时间（秒）
    long videoTime;

    /**
     * Converts the playback position from milliseconds to whole seconds, truncating: 83999 ms
     * gives 83. http_PostPl and http_PostHfPl send it as the comment's video time.
     */
    @Override
    public void GetVideoTime(Long videoVime) {
        long second = TimeUnit.MILLISECONDS.toSeconds(videoVime);
        videoTime = second;
    }

    /**
     * Static, so one listener is shared by every instance of this fragment, and the last call to
     * setVideoOneInterface wins.
     */
    public static VideoTwoInterface mVideoTwoInterface;

    /**
     * Host callbacks: fangfa3 gets "true" or "false" as the reply panel opens or closes, and
     * fangfa4 gets "true" when the send button is tapped.
     */
    public interface VideoTwoInterface {
        void fangfa3(String msg);

        void fangfa4(String msg);
    }

    /**
     * Must be called before the send button or a comment tap is used, since those paths call
     * mVideoTwoInterface without a null check.
     */
    public void setVideoOneInterface(VideoTwoInterface videoTwoInterface) {
        mVideoTwoInterface = videoTwoInterface;
    }
}
