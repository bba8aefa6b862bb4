/*
 * Shows a ranking screen: one request fetches the ranking types and makes each one a tab, and
 * selecting a tab fetches that type's list twenty rows at a time into a RecyclerView inside a
 * pull-to-refresh layout. All four adapters are built over the same dataList, so clearing that
 * list and notifying empties whichever adapter is attached, and http_list1 appends each new page
 * to it. The rank_type string picks the adapter: "-1", "-3" and "-7" each have their own, any
 * other positive number uses Rqb2Adapter, and any remaining value attaches nothing. page,
 * rank_type and key are fields that http_list1 reads, so every caller sets them before calling it.
 */
package com.lin.streetdance.fragment.child;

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
import com.lin.streetdance.adapter.Rqb1Adapter;
import com.lin.streetdance.adapter.Rqb2Adapter;
import com.lin.streetdance.adapter.Rqb7Adapter;
import com.lin.streetdance.adapter.Rqb8Adapter;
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives filter changes through PhbActivity.UpdateFragment1; UpdateViewFragment1 then reloads
 * the list from page 1 for the current tab.
 */
public class PhChild1Fragment extends BaseFragment implements PhbActivity.UpdateFragment1 {
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    TabLayout tab_layout;
    View view;

    /**
     * Rank types from getRankType, one per tab, in the order the tabs were added, so a tab's
     * position indexes this list directly.
     */
    List<PhChild1FragmentBean> data = new ArrayList<>();

    /**
     * Takes no arguments; the tab to preselect comes from the host activity's intent extra
     * "rank_type" once the types have loaded.
     */
    public static Fragment newInstance() {
        Fragment fragment = new PhChild1Fragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params that would come from a container are not
        // applied to the root view.
        view = View.inflate(getActivity(), R.layout.phchild1fragment, null);
        initView();
        addView();
        // Paging and the shared list are reset before http_title runs, so a recreated view starts
        // from page 1 with no rows left over from an earlier load.
        page = 1;
        dataList.clear();
        if (m1Adapter != null) {
            m1Adapter.notifyDataSetChanged();
        }
        if (m3Adapter != null) {
            m3Adapter.notifyDataSetChanged();
        }
        if (m7Adapter != null) {
            m7Adapter.notifyDataSetChanged();
        }
        if (m8Adapter != null) {
            m8Adapter.notifyDataSetChanged();
        }
        http_title();
        return view;
    }

    private void addView() {
        // setItem receives this fragment on a PhbActivity built here with new, not on the activity
        // returned by getActivity().
        PhbActivity activity = new PhbActivity();
        activity.setItem(PhChild1Fragment.this);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A previous empty page may have set no-more-data, so a refresh turns load-more
                // back on before it requests page 1 again.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page = 1;
                dataList.clear();
                if (recyclerview.getAdapter() != null) {
                    recyclerview.getAdapter().notifyDataSetChanged();
                }
                http_list1();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; onError in http_list1 steps it back, so
                // a failed load-more asks for the same page next time.
                page++;
                http_list1();
            }
        });
    }

    private void initView() {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tab_layout = view.findViewById(R.id.tab_layout);

    }

    /**
     * Each adapter is created only when a tab of its type is shown, so any of them can still be
     * null; this is why every notify outside http_list1 is null-checked.
     */
    Rqb1Adapter m1Adapter;
    Rqb2Adapter m3Adapter;
    Rqb7Adapter m7Adapter;
    Rqb8Adapter m8Adapter;


    @Override
    public void UpdateViewFragment1(String region_code, String key) {

        // region_code is stored but never sent: http_list1 takes the region from the countyNameID
        // preference. key is sent with every list request.
        this.region_code = region_code;
        this.key = key;
        page = 1;
        dataList.clear();
        if (m1Adapter != null) {
            m1Adapter.notifyDataSetChanged();
        }
        if (m3Adapter != null) {
            m3Adapter.notifyDataSetChanged();
        }
        if (m7Adapter != null) {
            m7Adapter.notifyDataSetChanged();
        }
        if (m8Adapter != null) {
            m8Adapter.notifyDataSetChanged();
        }
        // The new key takes effect because http_title2 rebuilds the adapter for the remembered tab
        // and requests page 1.
        http_title2();
    }

    int cs = 0;
    /**
     * Index of the most recently selected tab; http_title2 reloads this tab after a filter change.
     */
    int SelectPostion = 0;

    public void http_title() {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("key1", "sampleuser");
        // The signature is computed by r_l.getKey over the same JSON that is sent as "data",
        // together with the timestamp, so the map must not change between computing sign and
        // params.
        String sign = r_l.getKey(new Gson().toJson(map), timestamp,"");
        String params = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/rank/getRankType";
        OkHttpUtils.post()
                .url(url)
                .addParams("data", params)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // If the type request fails, no tabs are added and no list is loaded.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // After r_l.startLogin the code is still checked for "0", so both
                            // branches are tested on every response.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());

                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // Replaces the field that the tab listener reads at selection
                                // time, so positions always index the latest list.
                                data = toJson(jsonObject
                                                .getJSONObject("data")
                                                .getJSONObject("rank_list")
                                                .getJSONArray("people"),
                                        PhChild1FragmentBean.class);

                                // Tabs are added only while attached, because the custom view is
                                // inflated with the activity's LayoutInflater; when detached, data
                                // is filled but no tabs appear.
                                for (int i = 0; i < data.size(); i++) {
                                    if (getActivity() != null) {
                                        TabLayout.Tab tabTwo = tab_layout.newTab();
                                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.widget_choose_icon_tab_bg, null);
                                        TextView text = inflate.findViewById(R.id.choose_icon_tab_tv);
                                        text.setText(data.get(i).getRank_name());
                                        tabTwo.setCustomView(inflate);
                                        tab_layout.addTab(tabTwo);
                                    }
                                }

                                // The listener is attached after all tabs are added, so the
                                // automatic selection of the first added tab does not trigger a
                                // load; the code below covers that case.
                                tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        // openZz here is matched by closeZz in both callbacks of
                                        // http_list1, which run once the list request finishes.
                                        openZz();
                                        cs++;
                                        int position = tab.getPosition();
                                        SelectPostion = position;
                                        page = 1;
                                        refreshLayout.setNoMoreData(false);
                                        // rank_type must be set before http_list1, which sends it
                                        // and uses it again in its response to choose which
                                        // adapter to notify.
                                        rank_type = data.get(position).getRank_type();
                                        dataList.clear();
                                        if (m1Adapter != null) {
                                            m1Adapter.notifyDataSetChanged();
                                        }
                                        if (m3Adapter != null) {
                                            m3Adapter.notifyDataSetChanged();
                                        }
                                        if (m7Adapter != null) {
                                            m7Adapter.notifyDataSetChanged();
                                        }
                                        if (m8Adapter != null) {
                                            m8Adapter.notifyDataSetChanged();
                                        }
                                        // For example, type "-3" gets Rqb7Adapter over dataList
                                        // and a fresh LinearLayoutManager, and "12" falls through
                                        // to the positive branch and uses Rqb2Adapter; "0" or "-2"
                                        // match no branch, so no adapter is attached and nothing
                                        // is requested.
                                        if (data.get(position).getRank_type().equals("-1")) {
                                            m1Adapter = new Rqb1Adapter(getActivity(), dataList);
                                            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            recyclerview.setAdapter(m1Adapter);
                                            http_list1();
                                        } else if (data.get(position).getRank_type().equals("-3")) {
                                            m7Adapter = new Rqb7Adapter(getActivity(), dataList);
                                            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            recyclerview.setAdapter(m7Adapter);
                                            http_list1();
                                        } else if (data.get(position).getRank_type().equals("-7")) {
                                            m8Adapter = new Rqb8Adapter(getActivity(), dataList);
                                            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            recyclerview.setAdapter(m8Adapter);
                                            http_list1();
                                        } else if (Integer.parseInt(data.get(position).getRank_type()) > 0) {
                                            m3Adapter = new Rqb2Adapter(getActivity(), dataList);
                                            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            recyclerview.setAdapter(m3Adapter);
                                            http_list1();
                                        }


                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                                // Preselect the tab whose rank type was passed in the activity's intent
                                for (int i = 0; i < data.size(); i++) {
                                    // The extra is read once for each type; if several types
                                    // matched, the last one would win, and with no match xz stays
                                    // 0.
                                    if (getActivity() != null && getActivity().getIntent().getStringExtra("rank_type") != null) {
                                        if (getActivity().getIntent().getStringExtra("rank_type").equals(data.get(i).getRank_type())) {
                                            rank_type = data.get(i).getRank_type();
                                            xz = i;
                                        }
                                    }
                                }

                                // Selecting a tab other than the first fires onTabSelected, which
                                // builds the adapter and loads page 1, e.g. an extra matching
                                // index 2 loads that tab.
                                if (tab_layout != null && tab_layout.getTabAt(xz) != null) {
                                    tab_layout.getTabAt(xz).select();
                                }


                                // Selecting a tab that is already selected only reaches the empty
                                // onTabReselected. So for xz == 0 the first page is loaded here
                                // instead; an empty tab list loads nothing.
                                if (xz == 0 && data.size() > 0) {
                                    page = 1;
                                    rank_type = data.get(xz).getRank_type();
                                    dataList.clear();
                                    if (rank_type.equals("-1")) {
                                        m1Adapter = new Rqb1Adapter(getActivity(), dataList);
                                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerview.setAdapter(m1Adapter);
                                        http_list1();
                                    } else if (rank_type.equals("-3")) {

                                        m7Adapter = new Rqb7Adapter(getActivity(), dataList);
                                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerview.setAdapter(m7Adapter);
                                        http_list1();
                                    } else if (rank_type.equals("-7")) {
                                        m8Adapter = new Rqb8Adapter(getActivity(), dataList);
                                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerview.setAdapter(m8Adapter);
                                        http_list1();
                                    } else if (Integer.parseInt(rank_type) > 0) {
                                        m3Adapter = new Rqb2Adapter(getActivity(), dataList);
                                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerview.setAdapter(m3Adapter);
                                        http_list1();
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
     * Index of the tab chosen from the intent extra; it keeps its value between calls because it
     * is a field.
     */
    int xz = 0;


    /**
     * Reloads the remembered tab from page 1 without going through the tab listener. It needs
     * http_title to have filled data first: with an empty list, data.get(SelectPostion) throws.
     */
    public void http_title2() {
        // Selecting the tab that is already current only reaches the empty onTabReselected, so the
        // load below runs on every call.
        if (tab_layout != null && tab_layout.getTabAt(SelectPostion) != null) {
            tab_layout.getTabAt(SelectPostion).select();
        }
        if (getActivity() != null) {
            page = 1;
            // The checks on getActivity come before data is read, so a detached fragment does
            // nothing here.
            rank_type = data.get(SelectPostion).getRank_type();
            dataList.clear();
            if (rank_type.equals("-1")) {
                m1Adapter = new Rqb1Adapter(getActivity(), dataList);
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m1Adapter);
                http_list1();
            } else if (rank_type.equals("-3")) {

                m7Adapter = new Rqb7Adapter(getActivity(), dataList);
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m7Adapter);
                http_list1();
            } else if (rank_type.equals("-7")) {
                m8Adapter = new Rqb8Adapter(getActivity(), dataList);
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m8Adapter);
                http_list1();
            } else if (Integer.parseInt(rank_type) > 0) {
                m3Adapter = new Rqb2Adapter(getActivity(), dataList);
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m3Adapter);
                http_list1();
            }
        }
    }

    /**
     * 1-based page number for the next list request; onRefresh, tab selection and filter changes
     * reset it, and load-more advances it.
     */
    int page = 1;
    /**
     * The one list that all four adapters display; http_list1 appends each page to it and never
     * replaces the object, so every adapter keeps seeing the current rows.
     */
    List<SupperMainChildBean> dataList = new ArrayList<>();

    String rank_type = "";
    String region_code = "";
    String key = "";

    /**
     * Requests one page for the current rank_type and key, appends the rows to dataList and ends
     * the refresh or load-more animation. The adapter matching rank_type must already exist, since
     * the response notifies it without a null check.
     */
    public void http_list1() {

        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // The region comes from the countyNameID preference each time the request is built, and is
        // empty when that preference is unset.
        map.put("region_code", MyApplication.sharedPreferences.getString("countyNameID", ""));
        map.put("key", key);
        // Page size is fixed at 20, but only an empty page stops load-more: for example, a page of
        // 7 rows still allows another request, which returns 0 rows and sets no-more-data.
        map.put("limit", "20");
        map.put("rank_type", rank_type);
        String sign = r_l.getKey(new Gson().toJson(map), timestamp,"");
        // This local shadows the field data (the rank types); it holds the JSON string of the
        // request map.
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/rank/getRank";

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
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Only load-more pages are stepped back: a failure on page 3 returns page
                        // to 2, so the next load-more asks for 3 again, while page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        try {
                            // closeZz is wrapped so that an exception from it does not escape the
                            // callback.
                            closeZz();
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog("排行-人员榜-列表" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // An OUT_APP_CODE response opens login through r_l.startLogin and
                            // leaves the list unchanged, since its code is not "0".
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());

                            }
                            if (jsonObject.getString("code").equals("0")) {
                                List<SupperMainChildBean> dataBeans = toJson(jsonObject
                                                .getJSONObject("data")
                                                .getJSONObject("rank_data")
                                                .getJSONArray("data"),
                                        SupperMainChildBean.class);
                                // Rows are appended even on page 1, which relies on each caller
                                // having cleared dataList before requesting page 1.
                                dataList.addAll(dataBeans);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page marks the end of the list, and the footer then
                                // stops offering load-more until onRefresh turns it back on.
                                if (dataBeans.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                // The same rank_type branches that chose the adapter choose the
                                // one to notify here, e.g. "-7" notifies m8Adapter.
                                if (rank_type.equals("-1")) {
                                    m1Adapter.notifyDataSetChanged();
                                } else if (rank_type.equals("-3")) {
                                    m7Adapter.notifyDataSetChanged();
                                } else if (rank_type.equals("-7")) {
                                    m8Adapter.notifyDataSetChanged();
                                } else if (Integer.parseInt(rank_type) > 0) {
                                    m3Adapter.notifyDataSetChanged();
                                }
                            } else {
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // closeZz runs after both success and failure responses, so the openZz
                        // from tab selection is always matched once a reply arrives.
                        try {
                            closeZz();
                        } catch (Exception e) {
                        }

                    }
                });
    }


}
