/*
 * Shows a warband's videos in a two-column grid that loads more pages on demand, and takes
 * warband_id from the hosting activity's intent. http_list posts that id with the current page,
 * appends the returned videos to list, and updates the adapter, the refresh footer and the status
 * view. page and list are the state shared by the refresh and load-more listeners and the response
 * callbacks. The listeners change page before requesting, and failures roll it back. Tapping a
 * video saves its id and opens VideoDetailsActivity.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Zdzy2Fragment extends BaseFragment {
    View view;
    MultipleStatusView multipleStatusView;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    Video_gr_Adapter mAdapter;
    /**
     * Backs mAdapter. Only a refresh clears it; otherwise each successful response adds one page,
     * followed by notifyDataSetChanged.
     */
    List<Video_gr_AdapterBean> list = new ArrayList<>();
    /**
     * Starts at 1, so the first request sends page "1". Load more increments before sending,
     * giving "2", "3" and so on. A refresh resets it to 1.
     */
    int page = 1;
    public static Fragment newInstance() {
        return new Zdzy2Fragment();
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the status bar to white each time this fragment's view is created.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);
        view= View.inflate(getActivity(), R.layout.zdzy2fragment,null);
        initView();
        addView();
        http_list();
        return view;
    }

    private void addView() {
        mAdapter = new Video_gr_Adapter(R.layout.video_gr_adapter_item, list);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerview.setAdapter(mAdapter);
        // position indexes list, so list must match the rows the adapter shows. The id is saved
        // under videoId with commit before the activity starts, and is also passed as the id
        // extra.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                SharedPreferences.Editor editor= MyApplication.sharedPreferencesResidentData.edit();
                editor.putString("videoId", list.get(position).getId());
                editor.commit();
                intent.putExtra("id",list.get(position).getId());
                getActivity().startActivity(intent);
            }
        });
        // Starts over from page 1 with an empty grid. It also re-enables load-more and clears the
        // no-more-data state that an earlier empty page set.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                list.clear();//清除一下list
                mAdapter.notifyDataSetChanged();
                http_list();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // page is raised before the request. If the request fails, onError or a non-zero
                // code lowers it again, so the next attempt asks for the same page: a failed load
                // of page 3 leaves page at 2.
                page++;
                http_list();
            }
        });
        //关闭下拉刷新
        refreshLayout.setEnableRefresh(false);
    }
    private void initView() {
        recyclerview = (RecyclerView)view. findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout)view. findViewById(R.id.refreshLayout);
        multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multiple_status_view);
    }
    //战队视频列表
    public void http_list(){
        String t = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("warband_id",getActivity().getIntent().getStringExtra("warband_id"));//战队id
        map.put("page",page+"");
        // sign is derived from the same JSON posted as data, together with the timestamp t.
        String sign = r_l.getKey(new Gson().toJson(map), t, "");
        String json = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/warband/getWarbandOfficialPageVideo";
        showLog("战队列表请求参数"+json);
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both finish calls are made because the callback does not know whether a
                        // refresh or a load-more started it. The error view replaces the grid only
                        // when nothing is loaded yet; items already shown stay visible.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Page 1 is never lowered, so page cannot reach 0.
                        if (page > 1) {
                            page--;
                        }
                        if (list.size() == 0) {
                            multipleStatusView.showError();
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        showLog("战队列表"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("code").equals("0")){
                                //视频列表
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("video_list").getJSONArray("data");
                                // Items are appended, so a refresh relies on the earlier clear to
                                // show page 1 alone.
                                List<Video_gr_AdapterBean> list_l= toJson(jsonArray,Video_gr_AdapterBean.class);
                                list.addAll(list_l);
                                mAdapter.notifyDataSetChanged();
                                //完成刷新
                                refreshLayout.finishRefresh(true);
                                //完成加载
                                refreshLayout.finishLoadMore(true);
                                // An empty page ends paging: the footer reports no more data until
                                // a refresh clears it. The status view shows empty only when the
                                // whole list is empty, not just this page.
                                if(list_l.size()==0){
                                    //设置 加载数据为空
                                    refreshLayout.setNoMoreData(true);
                                }
                                if(list.size()==0){
                                    multipleStatusView.showEmpty();
                                }else {
                                    multipleStatusView.showContent();
                                }
                            } else {
                                // A non-zero code ends the spinner as failed and rolls page back
                                // like onError, but leaves the status view unchanged.
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                                if (page > 1) {
                                    page--;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
