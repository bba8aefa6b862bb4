/*
 * Loads the competition videos for the current live room and shows them in a two-column grid.
 * onCreateView binds the views, puts the status view into loading and then calls http_detailis.
 * http_detailis posts the room id with data type "4". Its callback replaces list_Date, builds a
 * new adapter and switches the status view to content, empty or error. Tapping a video posts an
 * EventBus event, stores the video id in shared preferences and opens VideoDetailsActivity.
 */
package com.lin.streetdance.fragment.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.adapter.Video_sj_Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Video_sj_AdapterBean;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Live4Fragment extends BaseFragment {

    /**
     * Takes no arguments, because the room id is read from shared preferences when the request is
     * built.
     */
    public static Fragment newInstance() {
        return new Live4Fragment();
    }

    View view;
    RecyclerView recyclerview;
    /**
     * Replaced by each successful response; the item click listener reads this field at click
     * time, so a position maps into the latest parsed list.
     */
    List<Video_sj_AdapterBean> list_Date = new ArrayList<>();
    Video_sj_Adapter mAdapter;
    RefreshLayout refreshLayout;
    MultipleStatusView multiple_status_view;

    /**
     * initView must run before addView and the request, since both use the bound view fields; a
     * request is started every time the view is created.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"),
                true);
        view = View.inflate(getActivity(), R.layout.live4fragment, null);
        initView();
        addView();
        http_detailis();
        return view;
    }

    /**
     * Pull-to-refresh is turned off and no listener calls http_detailis again, so the list loads
     * once per view creation.
     */
    private void addView() {
        multiple_status_view.showLoading();
        refreshLayout.setEnableRefresh(false);
    }

    private void initView() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        multiple_status_view = view.findViewById(R.id.multiple_status_view);
    }

    /**
     * Sends live_id (empty string if none is stored) and data_type "4" as the JSON "data"
     * parameter, together with a sign and a timestamp, and puts the stored token in the User-Token
     * header.
     */
    public void http_detailis() {
        String curTimestamp = r_l.dateToStamp();
        Map<String, String> pareMap = new HashMap<>();
        pareMap.put("live_id", MyApplication.sharedPreferencesLiveID.getString("live_id", "")); //直播间id
        pareMap.put("data_type", "4");
        // key and json come from two Gson serializations of the same unchanged map, so the sign is
        // computed over the same string that is sent as data.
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
                        showLog("视频==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "0" loads the list. For any other code the status view
                            // shows its error state.
                            if (jsonObject.getString("code").equals("0")) {
                                // A missing data or competition_video key throws JSONException, so
                                // the catch shows the error state. A new adapter and a new
                                // two-column GridLayoutManager are set on every successful
                                // response.
                                list_Date = toJson(jsonObject.getJSONObject("data").getJSONArray("competition_video"), Video_sj_AdapterBean.class);
                                mAdapter = new Video_sj_Adapter(R.layout.video_sj_adapter_item, list_Date);
                                recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                                recyclerview.setAdapter(mAdapter);

                                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Before the details screen opens, a map with type "4" is
                                        // posted on the default EventBus and the id is written as
                                        // videoId in the resident-data preferences.
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("type", "4");
                                        EventBus.getDefault().post(map);
                                        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                        intent.putExtra("id", list_Date.get(position).getId());

                                        SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
                                        editor.putString("videoId", list_Date.get(position).getId());
                                        // commit writes synchronously, so videoId is stored before
                                        // startActivity runs.
                                        editor.commit();

                                        getActivity().startActivity(intent);
                                    }
                                });

                                // The request carries no page parameter and the whole list comes
                                // in one response, so no-more-data is set whatever the size.
                                refreshLayout.setNoMoreData(true);
                                // An empty list switches the status view to empty. A non-empty
                                // list switches it to content.
                                if (list_Date.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                    multiple_status_view.showEmpty();
                                } else {
                                    multiple_status_view.showContent();
                                }


                            } else {
                                multiple_status_view.showError();
                            }
                        } catch (JSONException e) {
                            refreshLayout.setNoMoreData(true);
                            e.printStackTrace();
                            multiple_status_view.showError();
                        }
                    }

                    // Errors switch the status view to its error state.
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        multiple_status_view.showError();
                    }
                });
    }

}
