/*
 * Shows ranking lists under a row of tabs. First it fetches the rank types, makes one tab per type
 * and picks a starting tab, using the intent's "rank_type" extra if it matches one. Type "-5" rows
 * are loaded by http_list1 into dataList2 and shown through Rqb5Adapter. Type "-6" rows are loaded
 * by http_list2 into dataList and shown through Rqb6Adapter. Both requests share the page,
 * rank_type and key fields, which the tab listener, pull-to-refresh, load-more and the host's
 * UpdateViewFragment3 callback reset or advance before calling them.
 */
package com.lin.streetdance.fragment.child;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.PhbActivity;
import com.lin.streetdance.adapter.Rqb5Adapter;
import com.lin.streetdance.adapter.Rqb6Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.PhChild1FragmentBean;
import com.lin.streetdance.bean.SupperMainChildBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the host's update callback so the host can push a new search key and reload the
 * selected ranking. The network callbacks, the tab listener and the refresh listeners all read and
 * write the same fields, so each of them resets page and the lists before starting a new request.
 */
public class PhChild3Fragment extends BaseFragment implements PhbActivity.UpdateFragment3 {

    View view;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    /**
     * Holds the rank types from getRankType in server order, so a tab position is also an index
     * into this list.
     */
    List<PhChild1FragmentBean> data = new ArrayList<>();
    GalleryAdapter mTitleAdapter;
    TabLayout tab_layout;
    /**
     * 1-based page number sent to getRank, shared by both list requests and set back to 1 on every
     * tab change, refresh or search.
     */
    int page = 1;
    /**
     * Holds the rows for rank type "-6" and backs Rqb6Adapter; http_list2 appends each page it
     * receives.
     */
    List<SupperMainChildBean> dataList = new ArrayList<>();
    /**
     * Holds the rows for rank type "-5" and backs Rqb5Adapter; http_list1 appends each page it
     * receives.
     */
    List<SupperMainChildBean> dataList2 = new ArrayList<>();
    Rqb5Adapter m1Adapter;
    Rqb6Adapter m2Adapter;

    /**
     * Sent as "rank_type" with every getRank request and always taken from the chosen entry of
     * data before a list request starts.
     */
    String rank_type = "";
    String region_code = "";
    /**
     * Search text sent as "key"; it stays empty until the host calls UpdateViewFragment3.
     */
    String key = "";
    /**
     * Index of the tab to select once the tabs are built; it stays 0 unless the intent's
     * "rank_type" extra matches an entry.
     */
    int xz = 0;
    /**
     * Position of the last tab chosen in the tab listener, so http_title2 can reload that same
     * tab.
     */
    int SelectPostion = 0;

    public static Fragment newInstance() {
        Fragment fragment = new PhChild3Fragment();
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, and the views are looked up and their listeners attached before
        // any request can call back into them.
        view = View.inflate(getActivity(), R.layout.phchild3fragment, null);
        initView();
        addView();

        // Fields outlive the view, so when the view is recreated the page and both lists are reset
        // here; otherwise new rows would be appended after the old ones.
        page = 1;
        dataList.clear();
        dataList2.clear();
        if (m1Adapter != null) {
            m1Adapter.notifyDataSetChanged();
        }
        if (m2Adapter != null) {
            m2Adapter.notifyDataSetChanged();
        }
        // Only the rank types are requested here; the list rows load later, after the response has
        // built the tabs and picked one.
        http_title();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void UpdateViewFragment3(String region_code, String key) {
        showLog("接到的地址code" + region_code + "搜索内容" + key);
        this.region_code = region_code;
        this.key = key;

        page = 1;
        dataList.clear();
        dataList2.clear();
        if (m1Adapter != null) {
            m1Adapter.notifyDataSetChanged();
        }
        if (m2Adapter != null) {
            m2Adapter.notifyDataSetChanged();
        }
        http_title2();

    }

    private void addView() {
        PhbActivity phActivity = new PhbActivity();
        phActivity.setItem3(PhChild3Fragment.this);

        // On pull-to-refresh, load-more is turned back on and the no-more flag is cleared, because
        // an earlier empty page may have set it. Then the page and both lists are reset and both
        // ranking lists are requested, each callback filling its own list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                dataList2.clear();
                dataList.clear();
                if (m1Adapter != null) {
                    m1Adapter.notifyDataSetChanged();
                }
                if (m2Adapter != null) {
                    m2Adapter.notifyDataSetChanged();
                }
                http_list1();
                http_list2();
            }
        });
        // Load-more moves page forward and asks for the next page of both lists; if http_list1
        // fails it steps page back again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                page++;
                http_list1();
                http_list2();
            }
        });
    }

    private void initView() {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        tab_layout = view.findViewById(R.id.tab_layout);
    }


    /**
     * Asks for the rank types, signed over the device_no payload and the timestamp. On code "0" it
     * adds the tabs, attaches the selection listener and selects the starting tab. The error
     * callback does nothing, so a failed request leaves the tab row empty.
     */
    public void http_title() {

        // The same timestamp goes both into the signature and into the request, so the two must
        // come from this one value.
        String timestamp = r_l.dateToStamp();

        Map<String, String> map = new HashMap<>();
        map.put("device_no", "demouser");
        // The signature is computed over the JSON of the same map that is sent as "data", so the
        // signed text matches the sent payload.
        String skey = r_l.getKey(new Gson().toJson(map), timestamp, "");


        String parameter = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/rank/getRankType";

        OkHttpUtils.post().url(url).addParams("data", parameter).addParams("sign", skey).
                addParams("timestamp", timestamp).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                showLog("赛事榜" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When the code equals the logout code the login screen is opened, and the
                    // check for "0" below still runs on the same code.
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        // The entries are read from data.rank_list.game and turned into tabs in
                        // that order, which keeps each tab position equal to its index in data.
                        data = toJson(jsonObject.getJSONObject("data").getJSONObject("rank_list").getJSONArray("game"), PhChild1FragmentBean.class);

                        //遍历
                        for (int i = 0; i < data.size(); i++) {

                            // Tabs are made only while the fragment is attached, because inflating
                            // the tab layout needs the activity.
                            if (getActivity() != null) {
                                TabLayout.Tab tab = tab_layout.newTab();
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_choose_icon_tab_bg, null);
                                TextView tv = view.findViewById(R.id.choose_icon_tab_tv);
                                tv.setText(data.get(i).getRank_name());
                                tab.setCustomView(view);
                                tab_layout.addTab(tab);
                            }

                        }

                        // Every new selection resets page and the no-more flag, records the
                        // position, sets rank_type and calls openZz. For "-5" or "-6" it then
                        // binds a fresh adapter over the cleared list for that type and asks for
                        // page 1; any other type only updates rank_type. For example, choosing tab
                        // 1 with type "-6" clears dataList, binds Rqb6Adapter and calls http_list2
                        // with page 1 and rank_type "-6".
                        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                int position = tab.getPosition();
                                page = 1;
                                refreshLayout.setNoMoreData(false);
                                SelectPostion = position;
                                rank_type = data.get(position).getRank_type();
                                openZz();
                                // Each type has its own row list and adapter, so only the list of
                                // the chosen type is cleared and rebound; the other keeps its
                                // rows.
                                if (data.get(position).getRank_type().equals("-5")) {
                                    showLog("执行类别1");
                                    dataList2.clear();
                                    m1Adapter = new Rqb5Adapter(getActivity(), dataList2);
                                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerview.setAdapter(m1Adapter);
                                    http_list1();
                                } else if (data.get(position).getRank_type().equals("-6")) {
                                    showLog("执行类别2");
                                    dataList.clear();
                                    m2Adapter = new Rqb6Adapter(getActivity(), dataList);
                                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerview.setAdapter(m2Adapter);
                                    http_list2();
                                }

                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });


                        for (int i = 0; i < data.size(); i++) {
                            // For example, with an extra of "-6" and data types ["-5", "-6"], this
                            // loop sets xz to 1 and rank_type to "-6". If more than one entry
                            // matches, the last match wins.
                            if (getActivity() != null && getActivity().getIntent().getStringExtra("rank_type") != null && getActivity().getIntent().getStringExtra("rank_type").equals(data.get(i).getRank_type())) {//如果传递过来的值等于当前遍历到的数据 那么给数据对应位置点亮
                                rank_type = data.get(i).getRank_type();
                                xz = i;
                            }
                        }

                        //设置点亮位置
                        if (tab_layout != null && tab_layout.getTabAt(xz) != null) {
                            // When xz is above 0 this selection fires onTabSelected, and that
                            // listener loads the chosen tab's list.
                            tab_layout.getTabAt(xz).select();
                        }
                        // Loads the list directly for tab 0, which the listener does not cover.
                        if (xz == 0) {
                            // If the response had no entries there are no tabs, and nothing is
                            // loaded.
                            if (data.size() > 0) {
                                page = 1;
                                rank_type = data.get(xz).getRank_type();
                                if (data.get(xz).getRank_type().equals("-5")) {
                                    dataList2.clear();
                                    m1Adapter = new Rqb5Adapter(getActivity(), dataList2);
                                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerview.setAdapter(m1Adapter);
                                    http_list1();
                                } else if (data.get(xz).getRank_type().equals("-6")) {
                                    dataList.clear();
                                    m2Adapter = new Rqb6Adapter(getActivity(), dataList);
                                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerview.setAdapter(m2Adapter);
                                    http_list2();
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reloads the list of the tab at SelectPostion. Selecting a tab that is already selected does
     * not fire onTabSelected, so the adapter is rebound and the request sent directly here. It
     * relies on data having an entry at SelectPostion, which means http_title must already have
     * succeeded.
     */
    public void http_title2() {
        if (tab_layout != null && tab_layout.getTabAt(SelectPostion) != null) {
            tab_layout.getTabAt(SelectPostion).select();
        }
        if (getActivity() != null) {
            page = 1;
            rank_type = data.get(SelectPostion).getRank_type();
            dataList.clear();
            if (rank_type.equals("-5")) {
                dataList2.clear();
                m1Adapter = new Rqb5Adapter(getActivity(), dataList2);
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m1Adapter);
                http_list1();
            } else if (rank_type.equals("-6")) {
                dataList.clear();
                m2Adapter = new Rqb6Adapter(getActivity(), dataList);
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m2Adapter);
                http_list2();
            }
        }
    }


    /**
     * Asks for one page of 20 rows of the current rank_type and key, with the region read from the
     * "countyNameID" preference (empty if unset) and the stored token in the User-Token header;
     * the rows are appended to dataList2.
     */
    public void http_list1() {
        String timestamp = r_l.dateToStamp();

        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("region_code", MyApplication.sharedPreferences.getString("countyNameID", ""));
        map.put("limit", "20");
        map.put("key", key);
        map.put("rank_type", rank_type);
        String skey = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String parameter = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/rank/getRank";

        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", parameter).addParams("sign", skey).
                addParams("timestamp", timestamp).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both finish calls are made because this request may come from a refresh or from
                // load-more, and a failure must end whichever indicator is running.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Steps page back so the next load-more asks for the same page again, and never
                // goes below 1. For example, if page 3 fails, page goes back to 2 and the next
                // load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                closeZz();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog("赛事-赛事值榜" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        // Rows are read from data.rank_data.data and appended, so load-more pages
                        // build up; a tab change, refresh or search empties the list before page 1
                        // is asked for.
                        List<SupperMainChildBean> data_namd = toJson(jsonObject.getJSONObject("data").getJSONObject("rank_data").getJSONArray("data"), SupperMainChildBean.class);
                        dataList2.addAll(data_namd);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);

                        // An empty page counts as the end and turns off further load-more until a
                        // refresh or tab change clears the flag.
                        if (data_namd.size() == 0) {
                            refreshLayout.setNoMoreData(true);
                        }

                        if (m1Adapter != null) {
                            m1Adapter.notifyDataSetChanged();
                        }
                    }
                    // This runs for any code once the body has parsed as JSON, and an exception
                    // thrown by closeZz is kept inside this callback; a body that is not JSON
                    // skips it.
                    try {
                        closeZz();
                    } catch (Exception e) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Works like http_list1, with the same parameters and signing, but appends to dataList and
     * refreshes Rqb6Adapter; it is used for rank type "-6" and is also called on every refresh and
     * load-more.
     */
    public void http_list2() {
        String timestamp = r_l.dateToStamp();

        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", "20");
        map.put("key", key);
        map.put("rank_type", rank_type);
        map.put("region_code", MyApplication.sharedPreferences.getString("countyNameID", ""));
        String skey = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String parameter = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/rank/getRank";

        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", parameter).addParams("sign", skey).
                addParams("timestamp", timestamp).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends both indicators as failed, because this request may have been started by a
                // refresh or by load-more.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                closeZz();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(getActivity());
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        List<SupperMainChildBean> data_namd = toJson(jsonObject.getJSONObject("data").getJSONObject("rank_data").getJSONArray("data"), SupperMainChildBean.class);
                        // Appends to dataList, so the rows of earlier pages stay in place while a
                        // new page loads.
                        dataList.addAll(data_namd);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        // An empty page turns off load-more, which also stops the next http_list1
                        // page, because load-more asks for both lists at once.
                        if (data_namd.size() == 0) {
                            refreshLayout.setNoMoreData(true);
                        }
                        if (m2Adapter != null) {
                            m2Adapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        closeZz();
                    } catch (Exception e) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Shows each rank type in data as a button, highlighted when isSfzz is set. A click marks only
     * that entry as chosen, resets page and sets rank_type. Then "-1" rebinds Rqb5Adapter and
     * calls http_list1, while any numeric type above 0 rebinds Rqb6Adapter and calls http_list2.
     * Any other type must still be numeric, or Integer.parseInt throws.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public GalleryAdapter() {
            // The inflater is taken from the host activity when the adapter is built, so the
            // fragment must be attached at that point.
            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater
                    .inflate(R.layout.mainthreefragment_item, parent, false);
            GalleryAdapter.ViewHolder viewHolder = new GalleryAdapter.ViewHolder(view);
            viewHolder.button_1 = (TextView) view
                    .findViewById(R.id.button_1);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position) {
            holder.button_1.setText(data.get(position).getRank_name());
            // The chosen entry gets white text on the button_yj4 background, and the others get
            // grey text on white.
            if (data.get(position).isSfzz()) {
                holder.button_1.setTextColor(Color.parseColor("#ffffff"));
                holder.button_1.setBackgroundResource(R.drawable.button_yj4);
            } else {
                holder.button_1.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.button_1.setTextColor(Color.parseColor("#999999"));
            }
            holder.button_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    rank_type = data.get(position).getRank_type();
                    // Keeps exactly one entry chosen. For example, clicking position 2 of 4 sets
                    // entries 0, 1 and 3 to false and entry 2 to true, then redraws the row;
                    // clicking an entry that is already chosen skips the redraw but still reloads.
                    if (!data.get(position).isSfzz()) {
                        for (int i = 0; i < data.size(); i++) {
                            if (i == position) {
                                data.get(i).setSfzz(true);
                            } else {
                                data.get(i).setSfzz(false);
                            }
                        }
                        mTitleAdapter.notifyDataSetChanged();
                    }

                    if (data.get(position).getRank_type().equals("-1")) {
                        dataList.clear();
                        m1Adapter = new Rqb5Adapter(getActivity(), dataList2);
                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerview.setAdapter(m1Adapter);
                        http_list1();
                    } else if (Integer.parseInt(data.get(position).getRank_type()) > 0) {
                        dataList.clear();
                        m2Adapter = new Rqb6Adapter(getActivity(), dataList);
                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerview.setAdapter(m2Adapter);
                        http_list2();
                    }

                }
            });


        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }

            TextView button_1;

        }
    }


}
