/*
 * Shows the guessing quiz of the current live room: a prize image, the list of guess subjects and
 * a list of winners that can be expanded. http_detailis posts the room id with data type "5". On
 * code "0" it either fills the views from data.guess_data or shows the no-data layout when
 * have_guess is not "1". It finishes the refresh and load-more indicators in every case except a
 * detached fragment. Pull-to-refresh calls the same request again. The rl_more click uses the
 * list_user field from the last successful response.
 */
package com.lin.streetdance.fragment.live;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.LiveFragment5_Adapter;
import com.lin.streetdance.adapter.LiveFragment5_userlist_Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.LiveFragment5_AdapterBean;
import com.lin.streetdance.bean.win_userBean;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Live5Fragment extends BaseFragment {

    public static Fragment newInstance() {
        return new Live5Fragment();
    }

    View view;

    RelativeLayout rl_nodata;
    RecyclerView recyclerview;
    LinearLayout ll_hjmd;
    ImageView iv_heard, iv_more;
    RecyclerView rl_mingdan;
    RelativeLayout rl_more;
    /**
     * Guess subjects from the last response with have_guess "1"; this field is replaced, not
     * appended to.
     */
    List<LiveFragment5_AdapterBean> list = new ArrayList<>();
    RefreshLayout refreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"),
                true);
        view = View.inflate(getActivity(), R.layout.live5fragment, null);
        initView();
        addView();
        http_detailis();
        return view;
    }

    /**
     * Both listeners depend on the view fields that initView has already bound.
     */
    private void addView() {
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when there are more than three winners does a click swap the arrow icon and
                // bind rl_mingdan to a new adapter over the full list_user. Repeated clicks
                // rebuild the same full list again.
                if (list_user.size() > 3) {
                    iv_more.setBackgroundResource(R.mipmap.xiala_shang);
                    mUserListAdapter = new LiveFragment5_userlist_Adapter(R.layout.livefragment5_userlist_adapter_item, list_user);
                    rl_mingdan.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rl_mingdan.setAdapter(mUserListAdapter);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the load-more state before the request, so the finishLoadMore calls in
                // the callback start from a clean state.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                http_detailis();
            }
        });

    }

    private void initView() {
        rl_nodata = view.findViewById(R.id.rl_nodata);
        iv_heard = view.findViewById(R.id.iv_heard);
        recyclerview = view.findViewById(R.id.recyclerview);
        rl_mingdan = view.findViewById(R.id.rl_mingdan);
        ll_hjmd = view.findViewById(R.id.ll_hjmd);
        rl_more = view.findViewById(R.id.rl_more);
        iv_more = view.findViewById(R.id.iv_more);
        refreshLayout = view.findViewById(R.id.refreshLayout);

    }

    LiveFragment5_Adapter mAdapter;
    LiveFragment5_userlist_Adapter mUserListAdapter;
    /**
     * Full winner list from the last successful response. The collapsed list shows only its first
     * three entries.
     */
    List<win_userBean> list_user = new ArrayList<>();

    /**
     * Same request shape as the other live tabs: live_id and data_type "5" as the JSON "data"
     * parameter, plus sign, timestamp and the User-Token header. Only the callback differs.
     */
    public void http_detailis() {
        String curTimestamp = r_l.dateToStamp();
        Map<String, String> pareMap = new HashMap<>();
        pareMap.put("live_id", MyApplication.sharedPreferencesLiveID.getString("live_id", "")); //直播间id
        pareMap.put("data_type", "5");
        String key = r_l.getKey(new Gson().toJson(pareMap), curTimestamp, "");
        String json = new Gson().toJson(pareMap);
        String url = AppConfig.URL + "/api/Competitionlives/show";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json).addParams("sign", key).addParams("timestamp", curTimestamp)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int arg1) {
                        // If the fragment is no longer attached to an activity, the callback
                        // returns before touching any view, Glide or the layout managers.
                        if (getActivity() == null) {
                            return;
                        }
                        showLog("竞猜==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("0")) {
                                // The response nests two guess_data objects: data.guess_data holds
                                // have_guess, win_user and guess_subject_data, while its inner
                                // guess_data holds prize_img and id. A missing key throws
                                // JSONException and goes to the catch.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data").getJSONObject("guess_data");
                                if (jsonObject1.getString("have_guess").equals("1")) {
                                    rl_nodata.setVisibility(View.GONE);
                                    String prize_img = jsonObject1.getJSONObject("guess_data").getString("prize_img");
                                    String title_id = jsonObject1.getJSONObject("guess_data").getString("id");
                                    // The prize image gets a 16-pixel corner radius, is cached on
                                    // disk for both source and transformed data, and may use the
                                    // memory cache.
                                    RoundedCorners corners = new RoundedCorners(16);
                                    // 图片缓存模式
                                    RequestOptions options = new RequestOptions().transforms(corners)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);

                                    Glide.with(getActivity()).asBitmap().load(prize_img).apply(options).into(iv_heard);

                                    // Both lists are replaced wholesale; if either array is
                                    // missing, the catch marks the refresh as failed and leaves
                                    // the earlier views in place.
                                    list = toJson(jsonObject1.getJSONArray("guess_subject_data"), LiveFragment5_AdapterBean.class);
                                    list_user = toJson(jsonObject1.getJSONArray("win_user"), win_userBean.class);

                                    // The winner block is shown only when there are winners.
                                    if (list_user.size() > 0) {
                                        ll_hjmd.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_hjmd.setVisibility(View.GONE);
                                    }

                                    // title_id, the id of the inner guess_data, is handed to the
                                    // subject adapter together with the subjects.
                                    mAdapter = new LiveFragment5_Adapter(R.layout.livefragment5_adapter_item, list, title_id);
                                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerview.setAdapter(mAdapter);

                                    // Collapsed view: with 5 winners, subList(0, 3) shows 3 and
                                    // rl_more becomes visible; with 3 winners, all 3 show and
                                    // rl_more is hidden. The subList is a view over list_user, not
                                    // a copy.
                                    mUserListAdapter = new LiveFragment5_userlist_Adapter(R.layout.livefragment5_userlist_adapter_item, list_user.size() > 3 ? list_user.subList(0, 3)
                                            : list_user);
                                    rl_mingdan.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    rl_mingdan.setAdapter(mUserListAdapter);

                                    if (list_user.size() > 3) {
                                        rl_more.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_more.setVisibility(View.GONE);
                                    }

                                } else {
                                    /*没有竞猜*/
                                    rl_nodata.setVisibility(View.VISIBLE);
                                }

                                // The refresh and load-more indicators are finished as successful
                                // only on this code "0" path.
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);

                            } else {
                                // A code other than "0" leaves the lists and visibility as they
                                // were and only ends the indicators as failed.
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or missing keys end the indicators as failed, with no
                            // change to the displayed data.
                            e.printStackTrace();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        // Network or HTTP failures also end both indicators as failed, so a
                        // pull-to-refresh spinner never stays open after an error.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }
}
