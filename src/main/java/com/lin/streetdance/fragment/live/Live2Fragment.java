/*
 * Shows the project list and background image of the current live broadcast. http_detailis posts
 * the live_id stored in sharedPreferencesLiveID, with data_type "3", to the Competitionlives/show
 * endpoint. On code "0" it binds the project_data array to a new SjAdapter and loads back_img into
 * image1 when back_img is non-empty. The request runs when the view is created, on every
 * pull-to-refresh, and when updateView2 receives 1. Errors are ignored, so a failed request leaves
 * whatever the view already shows.
 */
package com.lin.streetdance.fragment.live;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.adapter.SjAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.ProjectDataBean;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Live2Fragment extends BaseFragment implements LiveMainActivity.updateViewInterface2 {

    View view;
    /**
     * Reassigned by each successful response. Every load hands the new list instance to a new
     * adapter rather than updating this one in place.
     */
    List<ProjectDataBean> list = new ArrayList<>();

    public static Fragment newInstance() {
        return new Live2Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"),true);
        view = View.inflate(getActivity(), R.layout.live2fragment, null);
        initView();
        http_detailis();
        return view;
    }

    RefreshLayout refreshLayout;
    RecyclerView recyclerview;
    ImageView image1;

    private void initView() {
        // Passes this fragment, as an updateViewInterface2, to setupdateViewInterface2 on a newly
        // constructed LiveMainActivity object.
        new LiveMainActivity().setupdateViewInterface2(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerview = view.findViewById(R.id.recyclerview);
        image1 = view.findViewById(R.id.image1);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Both indicators are closed at once, before the request runs, so the refresh
                // animation does not reflect whether the reload succeeds.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                http_detailis();

            }
        });
    }

    public void http_detailis() {
        String timestamp = r_l.dateToStamp();
        HashMap keyMap = new HashMap<>();
        Gson gson = new Gson();
        // When no live_id is stored, the lookup's default, an empty string, is sent.
        keyMap.put("live_id", MyApplication.sharedPreferencesLiveID.getString("live_id", ""));
        keyMap.put("data_type", "3");

        // sign is computed over the exact JSON sent as data, together with the same timestamp that
        // goes out as a parameter.
        String sign = r_l.getKey(gson.toJson(keyMap), timestamp, "");
        String data = gson.toJson(keyMap);

        String url = AppConfig.URL + "/api/Competitionlives/show";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    // Failures are silent: no message is shown, and the current list and image
                    // stay on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response can arrive after the fragment has detached. Without an
                        // activity there is no context for Glide or the layout manager, so the
                        // response is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                list = toJson(data.getJSONArray("project_data"), ProjectDataBean.class);
                                SjAdapter adapter = new SjAdapter(R.layout.sjadapter_item, list);
                                // A new layout manager and a new adapter are set on every
                                // successful load, so each refresh rebuilds the list from the
                                // response alone.
                                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerview.setAdapter(adapter);

                                String back_img = jsonObject.getJSONObject("data").getString("back_img");
                                //背景图
                                if (back_img.length() > 0) {
                                    // Caches the image on disk with DiskCacheStrategy.ALL and
                                    // keeps memory caching on, so a repeated load of the same URL
                                    // can come from cache.
                                    RequestOptions requestOptions = new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .skipMemoryCache(false);
                                    // asBitmap loads the background as a single static bitmap into
                                    // image1.
                                    Glide.with(getActivity()).asBitmap().load(back_img).apply(requestOptions).into(image1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void updateView2(int x) {
        // Only the value 1 triggers a reload. Any other value does nothing.
        if (x == 1) {
            http_detailis();
        }
    }
}
