/*
 * Lists teams fetched page by page from the getGustWarband endpoint and lets the user pick one,
 * posting the choice over EventBus as a Gust_listBean of type "2". onStart builds a new adapter
 * over the shared list and loads page 1. Refresh, load-more and the Enter key on the search box
 * each adjust the page field and call http_list, which appends the response rows into list.
 * endFailedRequest steps back a failed load-more, and PostDada2 clears every selection flag. The
 * screen reuses the select1fragment layout, so the view ids match the user list.
 */
package com.lin.streetdance.fragment.child;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.CreateSsActivity;
import com.lin.streetdance.activity.five.EditSsActivity;
import com.lin.streetdance.adapter.JiaBin2Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.BaseBean;
import com.lin.streetdance.bean.Gust_listBean;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Select2Fragment extends BaseFragment implements View.OnKeyListener, CreateSsActivity.MainGetDataEventBusInterface2, EditSsActivity.MainGetDataEventBusInterface2 {

    View view;
    RecyclerView recyclerview;
    JiaBin2Adapter mAdapter;
    RefreshLayout refreshLayout;
    /**
     * One-based page number. Load-more raises it first and endFailedRequest lowers it on failure,
     * so it tracks the last page that loaded.
     */
    int page=1;


    /**
     * Shared by the adapter and every request path. It is cleared in place rather than replaced,
     * so the adapter keeps showing this same object.
     */
    List<BaseBean> list = new ArrayList<>();

    public static Fragment newInstance() {

        Fragment fragment = new Select2Fragment();
        return fragment;
    }

    EditText edit_search;
    ImageView image_delete;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);// 状态栏颜色，和是否浅色模式
        // Same layout as the user list. initView must run before addView, because addView wires
        // listeners onto the views found there.
        view = View.inflate(getActivity(), R.layout.select1fragment, null);
        initView();
        addView();
        redundant();

        return view;
    }

    /**
     * Sends search box key events to onKey and passes this fragment to new CreateSsActivity and
     * EditSsActivity instances through their setMainGetDataEventBusInterface2 setters. PostDada2
     * is that interface's method here.
     */
    private void redundant() {
        edit_search.setOnKeyListener(this);

        CreateSsActivity tt = new CreateSsActivity();
        EditSsActivity ee = new EditSsActivity();
        tt.setMainGetDataEventBusInterface2(Select2Fragment.this);
        ee.setMainGetDataEventBusInterface2(Select2Fragment.this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so results are dropped and reloaded from page 1 with a new adapter
        // over the same list.
        list.clear();
        page = 1;
        refreshLayout.setNoMoreData(false);
        mAdapter = new JiaBin2Adapter(R.layout.jiabinadapter2_item, list);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: only the tapped row is marked. For example, tapping position 0
                // of 3 rows marks row 0, unmarks rows 1 and 2, and posts one bean.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSfxz(true);
                        Gust_listBean mGust_listBean = new Gust_listBean();
                        // Type "2" marks a team guest. user_id is fixed at "0", the row id fills
                        // both id and warband_id, and the short name and team avatar become the
                        // name and image.
                        mGust_listBean.setType("2");
                        mGust_listBean.setUser_id("0");
                        mGust_listBean.setId(list.get(i).getId());
                        mGust_listBean.setWarband_id(list.get(i).getId());
                        mGust_listBean.setName(list.get(i).getShort_name());
                        mGust_listBean.setNameUrl(list.get(i).getWarband_avatar());
                        EventBus.getDefault().post(mGust_listBean);
                    } else {
                        list.get(i).setSfxz(false);
                    }
                }
                // The callback's adapter argument is the same mAdapter, so this single redraw
                // covers both the old selection and the new one.
                adapter.notifyDataSetChanged();
            }
        });

        http_list();
    }


    protected void initView() {
        image_delete = view.findViewById(R.id.image_delete);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        edit_search = view.findViewById(R.id.edit_search);
    }

    protected void addView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                //解决需要重新刷新时，还显示上次没有更多数据
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // page is reset and list cleared before http_list, which reads page and appends to
                // list. The notify removes the stale rows right away.
                page = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                http_list();
            }
        });


        //----------上拉加载--------//
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before requesting. On failure endFailedRequest returns it, for example
                // from 4 to 3, so the next pull retries page 4.
                page++;
                http_list();
            }
        });

        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the text; nothing reloads until the next search or refresh, which
                // then sends an empty name.
                edit_search.setText("");
            }
        });

        // The empty listener makes this layout clickable, so taps here are consumed and do not
        // reach the views underneath.
        RelativeLayout relativelayout_meiyong = view.findViewById(R.id.relativelayout_meiyong);
        relativelayout_meiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Ends refresh and load-more as failed and undoes the load-more increment. page stays at least
     * 1.
     */
    private void endFailedRequest() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (page > 1) {
            page--;
        }
    }

    public void http_list() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("limit", "10");
        // Unlike the user list, the search text is sent under the key name.
        params.put("name", edit_search.getText().toString() + ""); // 战队名字
        // The map is serialized twice. One copy is signed with the timestamp that is also sent,
        // and the other copy goes out as data.
        String str = new Gson().toJson(params);
        String sign = r_l.getKey(str, timestamp, "");
        String data = new Gson().toJson(params);

        String url = AppConfig.URL + "/api/Competitions/getGustWarband";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the user list, no openZz or closeZz call brackets this request.
                        endFailedRequest();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Timber.e("我的赛事-选择战队-" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The logout code opens login but falls through. Because it is not
                            // "0", it then reaches endFailedRequest.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject mJSONObject = jsonObject.getJSONObject("data");
                                // Rows sit under data.data and are mapped to BaseBean by
                                // BaseFragment's toJson.
                                JSONArray mJSONArray = mJSONObject.getJSONArray("data");
                                List<BaseBean> newslist = toJson(mJSONArray, BaseBean.class);
                                list.addAll(newslist);

                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // A page with no rows sets no-more-data. For example, 15 teams
                                // give pages of 10 and 5 rows, and the third request returns 0.
                                if (newslist.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                endFailedRequest();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            endFailedRequest();
                        }
                    }
                });
    }

    /**
     * 点击键盘搜索键
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //修改回车键功能
        if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
            // 按下时消费事件，抬起时再搜索
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            // 先隐藏键盘
            closeKeyboard();
            // A search starts over. The list is emptied, page goes back to 1, the end marker is
            // cleared, and setting the same adapter again shows the empty list until results
            // arrive.
            list.clear();
            page = 1;
            refreshLayout.setNoMoreData(false);
            recyclerview.setAdapter(mAdapter);
            http_list();
            // After the key release is handled, false is returned, so the event is not consumed
            // here.
            return false;
        }
        return false;
    }

    @Override
    public void PostDada2() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSfxz(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
