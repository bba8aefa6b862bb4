/*
 * Pages the warband's contributed videos into a two-column grid. onCreateView builds the views,
 * sets the adapter on dataList and the gesture listeners, and then requests the first page. Each
 * request carries the warband_id from the host activity's intent together with page and limit,
 * signed as JSON. Responses append rows to dataList and redraw, and a row tap opens the video. The
 * page counter is shared by refresh, which resets it to 1, and load-more, which advances it; a
 * network error steps it back.
 */
package com.lin.streetdance.fragment.child;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战队主页-投稿: the videos the warband contributed, from /api/warband/getWarbandContribute, 10
 * per page, in a two-column grid like Zdzy2Fragment. Rows come from data.paginate.data.
 */
public class Wdzy2Fragment extends BaseFragment {
    /**
     * 1-based number of the page last asked for, read when each request is built.
     */
    int page = 1;
    /**
     * All rows loaded since the last refresh. The adapter is built on this same object, so it is
     * only appended to or cleared.
     */
    List<Video_gr_AdapterBean> dataList = new ArrayList<>();
    View view, nodata;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    Video_gr_Adapter mAdapter;

    public static Fragment newInstance() {
        return new Wdzy2Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.childlistfragment, null);
        initView();
        // Adapter and listeners must exist before the first request, because the callback uses
        // mAdapter, refreshLayout and nodata.
        addView();
        http_getList();
        return view;
    }

    private void initView() {
        nodata = view.findViewById(R.id.nodata);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    private void addView() {
        // The adapter gets dataList itself, which is why a tap position can index dataList
        // directly below.
        mAdapter = new Video_gr_Adapter(R.layout.video_gr_adapter_item, dataList);
        // Two columns per row; each page of 10 fills five grid rows.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // The video page reads "videoId" from the preferences, so it is committed first.
                SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
                editor.putString("videoId", dataList.get(position).getId());
                // commit() writes synchronously, so the value is stored before startActivity runs.
                // The same id is also passed as the "id" extra.
                editor.commit();
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // An empty page turned no-more-data on earlier, so refresh turns paging back on
                // before starting again at page 1.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                http_getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                http_getList();
            }
        });
    }

    public void http_getList() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        // The warband comes from the host ZdzyActivity's intent, as in Wdzy3Fragment.
        params.put("warband_id", getActivity().getIntent().getStringExtra("warband_id"));
        params.put("page", page + "");
        params.put("limit", "10");
        // The sign and data come from the same unchanged map, so the JSON that is signed is the
        // JSON that is sent.
        String key = r_l.getKey(new Gson().toJson(params), timestamp, "");
        String data = new Gson().toJson(params);
        String path = AppConfig.URL + "/api/warband/getWarbandContribute";
        OkHttpUtils.post()
                .url(path)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Both indicators are finished because either gesture, or neither on the
                        // first load, may have started the request.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Steps back so a failed page is asked for again. If page 2 fails, page
                        // drops to 1, and the next load-more sends 2 again. Page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Nothing returns after r_l.startLogin, so the code check below still
                            // runs.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONArray array = jsonObject.getJSONObject("data").getJSONObject("paginate").getJSONArray("data");
                                List<Video_gr_AdapterBean> list = toJson(array, Video_gr_AdapterBean.class);
                                dataList.addAll(list);
                                // An empty page ends load-more until the next refresh turns it
                                // back on.
                                if (list.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                                // The empty view shows only when nothing has loaded at all, such
                                // as an empty first page.
                                nodata.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                            } else {
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; the indicators were already
                            // finished above.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
