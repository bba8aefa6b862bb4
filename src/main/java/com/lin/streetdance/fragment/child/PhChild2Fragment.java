/*
 * Shows a ranking screen: a tab bar of rank types fetched from the server, and below it one
 * RecyclerView whose adapter and data source switch with the selected rank type. onCreateView
 * binds views, wires pull-to-refresh and load-more, then calls http_title, which builds the tabs
 * and starts the first list load. Rank type "-2" pages through http_list1 into dataList2, shown by
 * Rqb3Adapter, and "-4" pages through http_list2 into dataList, shown by Rqb4Adapter. The shared
 * page, rank_type and key fields feed every list request, and UpdateViewFragment2 resets them and
 * reloads the current tab through http_title2.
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
import com.lin.streetdance.adapter.Rqb3Adapter;
import com.lin.streetdance.adapter.Rqb4Adapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PhbActivity.UpdateFragment2 so a caller can push a new region code and key into this
 * fragment.
 */
public class PhChild2Fragment extends BaseFragment implements PhbActivity.UpdateFragment2 {
    View view;
    TabLayout tab_layout;
    RecyclerView recyclerview;
    /**
     * Rank types from /api/rank/getRankType, one per tab; a tab's index equals its entry's index
     * here because tabs are added in list order.
     */
    List<PhChild1FragmentBean> data=new ArrayList<>();
    GalleryAdapter mTitleAdapter;
    RefreshLayout refreshLayout;
    /**
     * 1-based page number shared by both list loaders; reset to 1 on every tab change, refresh or
     * update, and raised by load-more.
     */
    int page=1;
    Rqb4Adapter m2Adapter;
    /**
     * Rows for rank type "-4", filled by http_list2 and shown by Rqb4Adapter; pages are appended,
     * so it must be cleared before page 1 is loaded again.
     */
    List<SupperMainChildBean> dataList=new ArrayList<>();
    Rqb3Adapter m1Adapter;
    /**
     * Rows for rank type "-2", filled by http_list1 and shown by Rqb3Adapter; also appended page
     * by page.
     */
    List<SupperMainChildBean> dataList2=new ArrayList<>();
    /**
     * rank_type of the current tab, sent with each list request.
     */
    String rank_type="";
    public static Fragment newInstance(){
        Fragment fragment=new PhChild2Fragment();
        return fragment;
    }
    /**
     * Set by UpdateViewFragment2; the list requests read their region from shared preferences
     * instead of from this field.
     */
    String region_code="";
    /**
     * Search key from UpdateViewFragment2, sent unchanged as the key parameter of both list
     * requests.
     */
    String key="";
    /**
     * Index of the tab to preselect from the launching intent; stays 0 when no entry matches.
     */
    int xz=0;
    /**
     * Index of the last tab passed to onTabSelected, used by http_title2 to reload that tab.
     */
    int SelectPostion=0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; initView must run after this and before
        // addView, which uses refreshLayout.
        view=View.inflate(getActivity(), R.layout.phchild2fragment,null);
        initView();
        addView();
        // The lists are instance fields and outlive a recreated view, so rows from an earlier view
        // are cleared here before new data arrives.
        page=1;
        dataList.clear();
        dataList2.clear();
        if(m1Adapter!=null){
            m1Adapter.notifyDataSetChanged();
        }
        if(m2Adapter!=null){
            m2Adapter.notifyDataSetChanged();
        }
        // Loading starts here because the list requests need rank_type, which only the tab
        // handling set up by http_title assigns.
        http_title();
        return  view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void UpdateViewFragment2(String region_code, String key) {
        this.region_code=region_code;
        this.key=key;
        page=1;
        dataList.clear();
        dataList2.clear();
        if(m1Adapter!=null){
            m1Adapter.notifyDataSetChanged();
        }
        if(m2Adapter!=null){
            m2Adapter.notifyDataSetChanged();
        }
        http_title2();
    }

    private void addView() {
        // Passes this fragment, as the UpdateFragment2 receiver, to setItem2 on a PhbActivity
        // instance constructed here.
        PhbActivity phbActivity=new PhbActivity();
        phbActivity. setItem2(this);

        // Pull-to-refresh re-enables load-more and clears the no-more-data flag that an empty page
        // sets, then restarts both lists from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                page=1;
                dataList2.clear();
                dataList.clear();
                if(m1Adapter!=null){
                    m1Adapter.notifyDataSetChanged();
                }
                if(m2Adapter!=null){
                    m2Adapter.notifyDataSetChanged();
                }
                // Both loaders run whatever tab is showing; each appends only to its own list and
                // notifies only its own adapter, so the hidden list is filled too.
                http_list1();
                http_list2();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raises page before requesting; http_list1's error handler lowers it again so the
                // next load-more asks for the same page, while http_list2's error handler leaves
                // it as is.
                page++;
                http_list1();
                http_list2();
            }
        });
    }

    private void initView() {
        recyclerview=view.findViewById(R.id.recyclerview);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        tab_layout=view.findViewById(R.id.tab_layout);
    }
    
    public void  http_title(){
        // Each request carries the JSON payload, a timestamp and a sign computed by r_l.getKey
        // over that same JSON and timestamp, so the data sent must match what was signed.
        String timestamp= r_l.dateToStamp();
        HashMap<String,String> taskNumber=new HashMap<>();
        taskNumber.put("device_no","demo_user");
        String key=r_l.getKey(new Gson().toJson(taskNumber),timestamp,"");
        String  json = new Gson().toJson(taskNumber);
        String url= AppConfig.URL+"/api/rank/getRankType";
        OkHttpUtils.post()
                .url(url)
                .addParams("data",json)
                .addParams("sign",key)
                .addParams("timestamp",timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // A session-expired code opens login; the "0" check below still runs
                            // on the same response.
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(getActivity());
                            }
                            if(jsonObject.getString("code").equals("0")){
                                // Expected shape is data.rank_list.warband as an array of rank
                                // types; a missing key throws JSONException, caught below, and no
                                // tabs are built.
                                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                JSONObject jsonObject2=jsonObject1.getJSONObject("rank_list");
                                JSONArray jsonArray=jsonObject2.getJSONArray("warband");
                                data= toJson(jsonArray,PhChild1FragmentBean.class);

                                for(int i=0;i<data.size();i++){
                                    // Tabs are built only while the fragment is attached, because
                                    // inflating the custom tab view needs the activity.
                                    if(getActivity()!= null){
                                        TabLayout.Tab tab = tab_layout.newTab();
                                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.widget_choose_icon_tab_bg, null);
                                        TextView tabSelectText = (TextView) view2.findViewById(R.id.choose_icon_tab_tv);
                                        tabSelectText.setText(data.get(i).getRank_name());
                                        tab.setCustomView(view2);
                                        tab_layout.addTab(tab);
                                    }
                                }
                                // The listener is attached after all tabs exist. TabLayout selects
                                // the first tab as it is added, so that selection happens before
                                // the listener and fires no onTabSelected.
                                tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        // Each selection restarts at page 1 and replaces the
                                        // adapter with a fresh one over the cleared list for that
                                        // type, then fetches the first page. Example: with rank
                                        // types ["-2", "-4"], choosing index 1 sets rank_type
                                        // "-4", shows Rqb4Adapter over dataList and calls
                                        // http_list2. Any other rank type changes rank_type but
                                        // loads nothing.
                                        int position= tab.getPosition();
                                        page=1;
                                        refreshLayout.setNoMoreData(false);
                                        SelectPostion=position;
                                        rank_type=data.get(position).getRank_type();
                                        if(data.get(position).getRank_type().equals("-2")){
                                            dataList2.clear();
                                            m1Adapter =new Rqb3Adapter(getActivity(),dataList2);
                                            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            recyclerview.setAdapter(m1Adapter);
                                            http_list1();
                                        }else if(data.get(position).getRank_type().equals("-4")){
                                            dataList.clear();
                                            m2Adapter =new Rqb4Adapter(getActivity(),dataList);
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
                                // Preselect the tab whose rank_type was passed in the launching intent
                                for(int i=0;i<data.size();i++){
                                    // If several entries match the intent's rank_type, the last
                                    // match sets xz.
                                    if(getActivity()!= null){
                                        if(getActivity().getIntent().getStringExtra("rank_type")!=null){
                                            if(getActivity().getIntent().getStringExtra("rank_type").equals(data.get(i).getRank_type())){
                                                rank_type=data.get(i).getRank_type();
                                                xz=i;
                                            }
                                        }
                                    }
                                }
                                // Selecting a tab other than the current one fires onTabSelected,
                                // which loads it; selecting the already-selected tab 0 fires only
                                // the empty onTabReselected. Example: intent rank_type "-4" with
                                // tabs ["-2", "-4"] gives xz 1 and select() loads through the
                                // listener; no extra leaves xz 0 and the block below loads.
                                if(tab_layout!=null){
                                    if(tab_layout.getTabAt(xz)!=null){
                                        tab_layout.getTabAt(xz).select();
                                    }
                                }
                                // This condition is what triggers the explicit load: data is not
                                // empty and xz is 0. Otherwise loading is left to onTabSelected.
                                if(!data.isEmpty() && xz==0){
                                    page=1;
                                    rank_type=data.get(xz).getRank_type();
                                    if(data.get(xz).getRank_type().equals("-2")){
                                        dataList2.clear();
                                        m1Adapter =new Rqb3Adapter(getActivity(),dataList2);
                                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerview.setAdapter(m1Adapter);
                                        http_list1();
                                    }else if(data.get(xz).getRank_type().equals("-4")){
                                        dataList.clear();
                                        m2Adapter =new Rqb4Adapter(getActivity(),dataList);
                                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerview.setAdapter(m2Adapter);
                                        http_list2();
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
     * SelectPostion is updated on every onTabSelected, so this select() normally hits the current
     * tab and fires only onTabReselected; the load below is therefore done directly. It reads data
     * at SelectPostion, so it relies on http_title having filled data first.
     */
    public void  http_title2(){
        if(tab_layout!=null){
            if(tab_layout.getTabAt(SelectPostion)!=null){
                tab_layout.getTabAt(SelectPostion).select();
            }
        }
        // Only proceeds while attached, since the new adapters take the activity as context.
        if (getActivity() != null) {
            page=1;
            rank_type=data.get(SelectPostion).getRank_type();
            dataList.clear();
            if(rank_type.equals("-2")){
                dataList2.clear();
                m1Adapter =new Rqb3Adapter(getActivity(),dataList2);
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m1Adapter);
                http_list1();
            }else if(rank_type.equals("-4")){
                dataList.clear();
                m2Adapter =new Rqb4Adapter(getActivity(),dataList);
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m2Adapter);
                http_list2();
            }
        }
    }

    /**
     * Loads one page of rank type "-2" rows and appends them to dataList2; callers clear dataList2
     * before page 1, because nothing here replaces existing rows.
     */
    public void  http_list1(){
        String timestamp= r_l.dateToStamp();
        HashMap<String,String> taskNumber=new HashMap<>();
        taskNumber.put("page",page+"");//页数
        // The region comes from shared preferences under countyNameID, empty when unset.
        taskNumber.put("region_code", MyApplication.sharedPreferences.getString("countyNameID",""));
        taskNumber.put("limit","20");//每页20条
        // Here key is still the field: the local key declared below only comes into scope at its
        // declaration, and it holds the signature.
        taskNumber.put("key",key);
        taskNumber.put("rank_type",rank_type);
        String key=r_l.getKey(new Gson().toJson(taskNumber),timestamp,"");
        String  data = new Gson().toJson(taskNumber);
        String url= AppConfig.URL+"/api/rank/getRank";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token",MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",data)
                .addParams("sign",key)
                .addParams("timestamp",timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure both refresh indicators end as failed, and a page above 1 is
                        // rolled back so that page is requested again next time. Example:
                        // load-more moves page from 2 to 3, the call fails, page returns to 2.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        if(page>1){
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(getActivity());
                            }
                            if(jsonObject.getString("code").equals("0")){
                                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                // Rows are read from data.rank_data.data.
                                JSONObject jsonObject2=jsonObject1.getJSONObject("rank_data");
                                JSONArray jsonArray=jsonObject2.getJSONArray("data");
                                List<SupperMainChildBean> mdataList=toJson(jsonArray,SupperMainChildBean.class);
                                dataList2.addAll(mdataList);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page counts as the end of the list and stops load-more
                                // until a refresh or tab change clears the flag.
                                if(mdataList.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                if(m1Adapter!=null){
                                    m1Adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same request as http_list1, but its rows are appended to dataList for Rqb4Adapter, and its
     * error handler does not roll page back.
     */
    public void  http_list2(){
        String timestamp= r_l.dateToStamp();
        HashMap<String,String> taskNumber=new HashMap<>();
        taskNumber.put("page",page+"");//页数
        taskNumber.put("limit","20");//每页20条
        taskNumber.put("key",key);
        taskNumber.put("rank_type",rank_type);
        taskNumber.put("region_code", MyApplication.sharedPreferences.getString("countyNameID",""));

        // As in http_list1, the key entry above reads the field and this local holds the
        // signature.
        String key=r_l.getKey(new Gson().toJson(taskNumber),timestamp,"");
        String  data = new Gson().toJson(taskNumber);
        String url= AppConfig.URL+"/api/rank/getRank";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token",MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",data)
                .addParams("sign",key)
                .addParams("timestamp",timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(getActivity());
                            }
                            if(jsonObject.getString("code").equals("0")){
                                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                JSONObject jsonObject2=jsonObject1.getJSONObject("rank_data");
                                JSONArray jsonArray=jsonObject2.getJSONArray("data");
                                List<SupperMainChildBean> mdataList=toJson(jsonArray,SupperMainChildBean.class);
                                dataList.addAll(mdataList);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                if(mdataList.size()==0){
                                    refreshLayout.setNoMoreData(true);
                                }
                                if(m2Adapter!=null){
                                    m2Adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Button-style adapter over data that marks one rank type as chosen through its isSfzz flag.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public GalleryAdapter() {
            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(
                    R.layout.mainthreefragment_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.button_1 = (TextView) view.findViewById(R.id.button_1);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.ViewHolder holder, final int position) {
            holder.button_1.  setText(data.get(position).getRank_name());
            // The chosen entry gets white text on the button_yj4 drawable; all others get grey
            // text on white.
            if(data.get(position).isSfzz()){
                holder.button_1.setTextColor(Color.parseColor("#ffffff"));
                holder.button_1.setBackgroundResource(R.drawable.button_yj4);
            }else{
                holder.button_1.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.button_1.setTextColor(Color.parseColor("#999999"));
            }
            holder.button_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click restarts at page 1 with that entry's rank_type and, if it was not
                    // already chosen, makes it the only entry with isSfzz true and redraws the
                    // buttons.
                    page=1;
                    rank_type=data.get(position).getRank_type();
                    if(!data.get(position).isSfzz()){
                        for(int i=0;i<data.size();i++){
                            if(i==position){
                                data.get(i).setSfzz(true);
                            }else{
                                data.get(i).setSfzz(false);
                            }
                        }
                        mTitleAdapter.notifyDataSetChanged();
                    }

                    // Then picks the list by rank_type: "-2" shows Rqb3Adapter over dataList2 and
                    // calls http_list1, "-4" shows Rqb4Adapter over dataList and calls http_list2;
                    // other types load nothing.
                    if(data.get(position).getRank_type().equals("-2")){
                        dataList.clear();
                        m1Adapter =new Rqb3Adapter(getActivity(),dataList2);
                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerview.setAdapter(m1Adapter);
                        http_list1();
                    }else if(data.get(position).getRank_type().equals("-4")){
                        dataList.clear();
                        m2Adapter =new Rqb4Adapter(getActivity(),dataList);
                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerview.setAdapter(m2Adapter);
                        http_list2();
                    }
                }
            });
        }
        /**
         * button_1 is assigned by onCreateViewHolder after construction, not in this constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView button_1;
            public ViewHolder(View arg0) {
                super(arg0);
            }
        }
    }
}
