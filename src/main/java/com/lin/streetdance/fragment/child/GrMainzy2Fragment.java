/*
 * Shows one user's videos in a two-column grid and loads them from the server one page at a time.
 * onCreateView finds the views and wires the adapter and the refresh-layout listeners, then
 * requests page 1. Each successful response is appended to list, which the adapter reads directly.
 * The fields page and list are shared by every path. A refresh resets both before it requests. A
 * load-more raises page before it requests, and loadFailed lowers it again when that request
 * fails. Each request carries the user id from the host activity's intent and is signed with a
 * fresh timestamp.
 */
package com.lin.streetdance.fragment.child;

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
import com.lin.streetdance.adapter.Video_gr_Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Video_gr_AdapterBean;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GrMainzy2Fragment extends BaseFragment {

    View view;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    MultipleStatusView multipleStatusView;
    Video_gr_Adapter mAdapter;
    /**
     * Page number sent with each request. It starts at 1, a refresh resets it to 1, and each
     * load-more adds 1.
     */
    int page = 1;

    /**
     * The adapter holds this same instance, so it is never replaced, only cleared and appended to.
     * Each change becomes visible after notifyDataSetChanged.
     */
    List<Video_gr_AdapterBean> list = new ArrayList<>();

    public static Fragment newInstance() {
        return new GrMainzy2Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);//设置状态栏颜色
        view = View.inflate(getActivity(), R.layout.grmainzy2fragment, null);

        // initView must run first, because addView and the request callbacks use recyclerview,
        // refreshLayout and multipleStatusView.
        initView();
        addView();

        http_list();

        return view;
    }

    private void addView() {
        mAdapter = new Video_gr_Adapter(R.layout.video_gr_adapter_item, list);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's id is passed as the "id" extra and also stored as "videoId".
                // commit writes it synchronously, before the details activity starts.
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
                editor.putString("videoId", list.get(position).getId());
                editor.commit();
                getActivity().startActivity(intent);
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An earlier empty page may have set no-more-data, so load-more is switched back
                // on for the fresh list.
                GrMainzy2Fragment.this.refreshLayout.setEnableLoadMore(true);

                GrMainzy2Fragment.this.refreshLayout.setNoMoreData(false);
                page = 1;
                // The list is cleared and the adapter told at once, so page 1 is not appended
                // after the old items and the grid never shows rows that are no longer in the
                // list.
                list.clear();
                mAdapter.notifyDataSetChanged();
                http_list();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, loadFailed lowers
                // it again: a failure while asking for page 3 leaves page at 2, so the next
                // load-more asks for 3 again.
                page++;
                http_list();
            }
        });
        // The user cannot pull to refresh, so only load-more is offered. The refresh listener
        // stays registered.
        refreshLayout.setEnableRefresh(false);
    }


    private void initView() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        multipleStatusView = view.findViewById(R.id.multiple_status_view);
    }

    /**
     * A failed load: both indicators end as failed, a load-more gives its page back, and an empty
     * list shows the error view.
     */
    private void loadFailed() {
        // Both indicators are finished because this method does not know whether a refresh or a
        // load-more started the request.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (page > 1) {
            page--;
        }
        // The error view appears only when nothing is shown. A failed load-more with items already
        // listed leaves them on screen.
        if (list.size() == 0) {
            multipleStatusView.showError();
        }
    }

    public void http_list() {
        String t = r_l.dateToStamp();


        HashMap<String, Object> mData = new HashMap<>();
        mData.put("user_id", getActivity().getIntent().getStringExtra("user_id"));
        mData.put("page", "" + page);

        // Both strings come from the same map with nothing changed in between, so the signed JSON
        // and the sent "data" parameter are identical.
        String sign = r_l.getKey(new Gson().toJson(mData), t, "");
        String datas = new Gson().toJson(mData);

        String url = AppConfig.URL + "/api/user/getPersonalOfficialPageVideo";

        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", datas)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog("个人主页视频" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            // There is no return after the login redirect, so the code is then
                            // compared with "0" below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }

                            if (jsonObject.getString("code").equals("0")) {
                                // A missing key along data.video_list.data throws JSONException,
                                // which skips every call below and ends in loadFailed().
                                List<Video_gr_AdapterBean> l = toJson(jsonObject.getJSONObject("data").getJSONObject("video_list").getJSONArray("data"), Video_gr_AdapterBean.class);

                                list.addAll(l);
                                mAdapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page marks the end of the data, and page keeps its
                                // value. For example, if page 4 returns 0 items, the footer shows
                                // no more data until a refresh resets page to 1.
                                if (l.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }

                                // This checks the whole list, not just the new page: an empty
                                // first page shows the empty view, but an empty later page keeps
                                // the content visible.
                                if (list.size() == 0) {
                                    multipleStatusView.showEmpty();
                                } else {
                                    multipleStatusView.showContent();
                                }
                            } else {
                                loadFailed();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadFailed();
                        }
                    }
                });


    }
}
