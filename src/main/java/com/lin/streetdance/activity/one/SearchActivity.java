/*
 * Runs a keyword search screen with six tabs: one combined result list and five single-category
 * lists, fetched from the server's /api/search endpoints and shown in one RecyclerView. The
 * selected tab sets searchType, and the refresh, load-more and Enter-key handlers use it to choose
 * among http_search1 to http_search6; filter popups set order, status or type strings that those
 * methods put into their next request. Every SearchAdapter is built over the single dataList.
 * Handlers that start a new search clear that list and install a fresh adapter before sending.
 * Each request remembers the adapter current when it was sent, and a reply is applied only while
 * that adapter is still mAdapter. page, zxPostion and the filter strings are plain fields read and
 * written by all of these handlers.
 */
package com.lin.streetdance.activity.one;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.SearchAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.SearchActivity4Bean;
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
 * The three listener interfaces let the activity receive taps on the back text and the filter bar
 * entries (onClick), key events from the search box (onKey), and tab jumps requested by the list
 * adapter (updateTab).
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener, SearchAdapter.UpdateTab{
    /**
     * Each popup field holds the latest instance of its kind. onClick replaces the field just
     * before showing the popup, and the option listeners inside each popup dismiss through this
     * field. The field therefore has to point at the popup on screen, which holds because a popup
     * is only shown right after it is assigned.
     */
    TestPopupWindow mWindow;
    Test2PopupWindow m2Window;
    Test3PopupWindow m3Window;
    Test4PopupWindow m4Window;
    Test5PopupWindow m5Window;
    Test6PopupWindow m6Window;
    TestPopupWindow0 m0Window;
    TestPopupWindow00 m00Window;
    TestPopupWindow001 m001Window;
    Test7PopupWindow m7Window;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    /**
     * Filter bar labels in pairs: text_color0/01, text_color1/2, text_color3/4, text_color5/014
     * and text_color6/015. onClick colors the pressed label #B4CAF0 and its partner #999999.
     * ChTextColor greys every label except text_color0 and text_color01.
     */
    TextView text_color0,text_color01,text_color1,text_color2,text_color3,text_color4,text_color5,text_color6,text_color014,text_color015;
    LinearLayout line01,line014,line015,line0,line1,line2,line12,line13,line14,line22,line_sx0,line_sx,line_sx2,line_sx3,line_sx4;
    EditText edit_search;
    SearchAdapter mAdapter;
    TextView textview_addres;
    TabLayout tab_layout;
    /**
     * Ranges over 1 to 6 and equals the selected tab position plus one. Value 1 selects
     * http_search6 and values 2 to 6 select http_search1 to http_search5. It starts at 1 to match
     * the first tab, which TabLayout selects on its own.
     */
    int searchType=1;
    /**
     * Filter values sent as the "order" or "status" params. They start empty and are set only by
     * popup options. Nothing clears them afterwards, so a chosen order or status stays in force
     * across later keywords, refreshes and tab switches.
     */
    String Zxorder="";
    String yh_status="";
    String yh_order="";
    String video_order="";
    String zd_status="";
    String zd_order="";
    /**
     * Category arrays from the last combined reply. Their sizes are passed to every later
     * SearchAdapter, so they are 0 until the first combined reply has been parsed. videoData2 and
     * ssData2 are filled the same way, but their sizes are never passed.
     */
    List<SearchActivity4Bean> InformationBeanList2 = new ArrayList<>();
    List<SearchActivity4Bean> zdData2 = new ArrayList<>();
    List<SearchActivity4Bean> userData2 = new ArrayList<>();
    List<SearchActivity4Bean> videoData2 = new ArrayList<>();
    List<SearchActivity4Bean> ssData2 = new ArrayList<>();
    /**
     * One-based page sent with each request. Tab switches, Enter, refresh and every popup option
     * reset it to 1. Load-more raises it before the call, and a failed, still-current call lowers
     * it again, but never below 1.
     */
    int page=1;
    /**
     * Filter bar entry group that last opened a popup: 1 to 6, or 0 before any. zxPostion is reset
     * only when this value changes. line13, line014 and line22 all use 5, and line14 and line015
     * both use 6, so moving between entries of one group keeps the previous zxPostion.
     */
    int tab=0;
    /**
     * The single backing list handed to every adapter. It is cleared and appended in place and
     * never reassigned, so all adapters built in this class share this one list object.
     */
    List<SearchActivity4Bean> dataList = new ArrayList<>();
    /**
     * Index of the option to highlight in the next popup built. It is 1 to 4 for the four-option
     * popups, 1 or 2 for the two-option ones, and 0 for none. All popups share it. Tab changes
     * reset it to 0, and onClick resets it when the tab group changes.
     */
    int zxPostion=0;
    /**
     * Value of the "type" param in the competition search. Test7PopupWindow sets it to "1" or "2",
     * and it starts at "1".
     */
    String Sstype="1";
    String ss_order="";
    /**
     * Every popup drops down below this view, aligned to its start edge.
     */
    TextView textview1;//筛选文本
    /**
     * initView has to run first because addView attaches listeners and the adapter to the views it
     * looks up. addView ends by sending the first combined search with whatever edit_search holds
     * at that moment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchactivity);
        initView();
        addView();
    }
    /**
     * This method only looks up views and sets no listeners, so nothing can fire before addView
     * runs.
     */
    @Override
    protected void initView() {
        text_color5=findViewById(R.id.text_color5);
        text_color6=findViewById(R.id.text_color6);
        text_color014=findViewById(R.id.text_color014);
        text_color015=findViewById(R.id.text_color015);
        recyclerview=findViewById(R.id.recyclerview);
        refreshLayout=findViewById(R.id.refreshLayout);
        line_sx0=findViewById(R.id.line_sx0);
        line_sx=findViewById(R.id.line_sx);
        line_sx2=findViewById(R.id.line_sx2);
        line_sx3=findViewById(R.id.line_sx3);
        line_sx4=findViewById(R.id.line_sx4);
        tab_layout=findViewById(R.id.tab_layout);
        line0=findViewById(R.id.line0);
        line01=findViewById(R.id.line01);
        line014=findViewById(R.id.line014);
        line015=findViewById(R.id.line015);
        line1=findViewById(R.id.line1);
        line2=findViewById(R.id.line2);
        line12=findViewById(R.id.line12);
        line13=findViewById(R.id.line13);
        line14=findViewById(R.id.line14);
        line22=findViewById(R.id.line22);
        textview1=findViewById(R.id.textview1);
        edit_search=findViewById(R.id.edit_search);
        textview_addres=findViewById(R.id.textview_addres);
        text_color0=findViewById(R.id.text_color0);
        text_color01=findViewById(R.id.text_color01);
        text_color1=findViewById(R.id.text_color1);
        text_color2=findViewById(R.id.text_color2);
        text_color3=findViewById(R.id.text_color3);
        text_color4=findViewById(R.id.text_color4);
    }
    /**
     * Wires the refresh layout, the list, the search box, the back text, the tabs and the filter
     * bar entries. Only after all of that does it start the initial combined search, so the reply
     * finds its adapter and refresh layout already in place.
     */
    @Override
    protected void addView() {
        // Pull-to-refresh restarts the current tab from page 1 with the adapter already attached.
        // dataList is emptied in place under that adapter, so notifyDataSetChanged must follow the
        // clear, or the RecyclerView keeps rows for items that are gone. Load-more is re-enabled
        // and the no-more-data flag cleared, since an earlier empty page or a combined reply may
        // have set them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page=1;
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // Dispatch from searchType: 1 → http_search6 (index), 2 → http_search1
                // (searchZixun), 3 → http_search2 (searchWarband), 4 → http_search3 (searchUser),
                // 5 → http_search4 (searchVideo), 6 → http_search5 (searchCompetition). onLoadMore
                // and onKey repeat the same chain, and it must stay in step with the cases in
                // onTabSelected.
                if (searchType==1){
                    http_search6();
                }else if (searchType==2){
                    http_search1();
                }else if (searchType==3){
                    http_search2();
                }else if (searchType==4){
                    http_search3();
                }else if (searchType==5){
                    http_search4();
                }else if (searchType==6){
                    http_search5();
                }
            }
        });
        // Fetches the next page and appends it to dataList. page is raised before the call so the
        // request carries the new value, and the request's onError lowers it again on failure. The
        // adapter is not replaced here, so the reply passes its adapter check and lands in the
        // same list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 of videos has loaded, a load-more sends page 2. If that
                // request fails, page returns to 1, and the next load-more asks for page 2 again.
                page++;
                if (searchType==1){
                    http_search6();
                }else if (searchType==2){
                    http_search1();
                }else if (searchType==3){
                    http_search2();
                }else if (searchType==4){
                    http_search3();
                }else if (searchType==5){
                    http_search4();
                }else if (searchType==6){
                    http_search5();
                }
            }
        });
        /*recycler*/
        mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                searchType,
                InformationBeanList2.size(),
                zdData2.size(),
                userData2.size(),
                0,0,this);
        // The first adapter is built over the still-empty dataList with zero for every count
        // argument. The combined reply later replaces it with an adapter that carries the server's
        // counts.
        recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        recyclerview.setAdapter(mAdapter);
        /*recycler*/
        edit_search.setOnKeyListener(this);
        // The search box reports keys to onKey, and a tap on textview_addres reaches onClick,
        // which ends the activity.
        textview_addres.setOnClickListener(this);
        // Tab order fixes searchType = position + 1, which onRefresh, onLoadMore, onKey and
        // onTabSelected all rely on. Reordering these tabs means changing each of those. TabLayout
        // selects the first tab added before the listener below exists, so adding tabs starts no
        // search.
        tab_layout.addTab(tab_layout.newTab().setText("全部"));
        tab_layout.addTab(tab_layout.newTab().setText("资讯"));
        tab_layout.addTab(tab_layout.newTab().setText("战队"));
        tab_layout.addTab(tab_layout.newTab().setText("用户"));
        tab_layout.addTab(tab_layout.newTab().setText("视频"));
        tab_layout.addTab(tab_layout.newTab().setText("赛事"));

        // Every filter bar entry goes to onClick, which builds and shows the matching popup.
        line0.setOnClickListener(this);
        line01.setOnClickListener(this);
        line014.setOnClickListener(this);
        line015.setOnClickListener(this);
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line12.setOnClickListener(this);
        line13.setOnClickListener(this);
        line14.setOnClickListener(this);
        line22.setOnClickListener(this);
        // On a tab switch, searchType is set, the highlighted option is cleared and the filter
        // labels are greyed. Each case then shows at most one filter bar, empties dataList,
        // installs a fresh adapter and sends page 1. The fresh adapter makes any request still
        // running for the old tab fail its adapter check, so those rows cannot reach the new tab's
        // list.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: selecting position 3 gives searchType 4, so later refreshes, load-mores
                // and Enter presses call http_search3 until another tab is chosen.
                searchType=tab.getPosition()+1;
                zxPostion=0;
                ChTextColor();
                switch (tab.getPosition()){
                    // The combined tab hides all five filter bars. It sets no-more-data before the
                    // request, so load-more stays off while the reply is pending, and the reply
                    // sets the flag again after filling the list.
                    case 0:
                        refreshLayout.setNoMoreData(true);
                        page=1;
                        line_sx0.setVisibility(View.GONE);
                        line_sx.setVisibility(View.GONE);
                        line_sx2.setVisibility(View.GONE);
                        line_sx3.setVisibility(View.GONE);
                        line_sx4.setVisibility(View.GONE);
                        dataList.clear();
                        mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                                searchType,
                                InformationBeanList2.size(),
                                zdData2.size(),
                                userData2.size(),
                                0,0,
                                SearchActivity.this);
                        recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                        recyclerview.setAdapter(mAdapter);
                        http_search6();
                        break;
                    // Positions 1 to 5 clear no-more-data and show line_sx0, line_sx, line_sx2,
                    // line_sx3 or line_sx4 in that order. The order and status strings chosen
                    // earlier are not reset, so the new request still carries them.
                    case 1:
                        refreshLayout.setNoMoreData(false);
                        line_sx0.setVisibility(View.VISIBLE);
                        line_sx.setVisibility(View.GONE);
                        line_sx2.setVisibility(View.GONE);
                        line_sx3.setVisibility(View.GONE);
                        line_sx4.setVisibility(View.GONE);
                        page=1;
                        dataList.clear();
                        mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                                searchType,
                                InformationBeanList2.size(),
                                zdData2.size(),
                                userData2.size(),
                                0,0,
                                SearchActivity.this);
                        recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                        recyclerview.setAdapter(mAdapter);
                        http_search1();
                        break;
                    // Position 2 shows line_sx and sends the warband search with the current
                    // zd_status and zd_order.
                    case 2:
                        refreshLayout.setNoMoreData(false);
                        line_sx.setVisibility(View.VISIBLE);
                        line_sx2.setVisibility(View.GONE);
                        line_sx0.setVisibility(View.GONE);
                        line_sx3.setVisibility(View.GONE);
                        line_sx4.setVisibility(View.GONE);
                        page=1;
                        dataList.clear();
                        mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                                searchType,
                                InformationBeanList2.size(),
                                zdData2.size(),
                                userData2.size(),
                                0,0,
                                SearchActivity.this);
                        recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                        recyclerview.setAdapter(mAdapter);
                        http_search2();
                        break;
                    // Position 3 shows line_sx2 and sends the user search with the current
                    // yh_order and yh_status.
                    case 3:
                        refreshLayout.setNoMoreData(false);
                        line_sx.setVisibility(View.GONE);
                        line_sx2.setVisibility(View.VISIBLE);
                        line_sx0.setVisibility(View.GONE);
                        line_sx3.setVisibility(View.GONE);
                        line_sx4.setVisibility(View.GONE);
                        page=1;
                        dataList.clear();
                        mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                                searchType,
                                InformationBeanList2.size(),
                                zdData2.size(),
                                userData2.size(),
                                0,0,
                                SearchActivity.this);
                        recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                        recyclerview.setAdapter(mAdapter);
                        http_search3();
                        break;
                    // Position 4 shows line_sx3 and sends the video search with the current
                    // video_order and a page size of 10.
                    case 4:
                        refreshLayout.setNoMoreData(false);
                        line_sx.setVisibility(View.GONE);
                        line_sx2.setVisibility(View.GONE);
                        line_sx0.setVisibility(View.GONE);
                        line_sx3.setVisibility(View.VISIBLE);
                        line_sx4.setVisibility(View.GONE);
                        page=1;
                        dataList.clear();
                        mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                                searchType,
                                InformationBeanList2.size(),
                                zdData2.size(),
                                userData2.size(),
                                0,0,
                                SearchActivity.this);
                        recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                        recyclerview.setAdapter(mAdapter);
                        http_search4();
                        break;
                    // Position 5 shows line_sx4 and sends the competition search with the current
                    // Sstype and ss_order.
                    case 5:
                        refreshLayout.setNoMoreData(false);
                        line_sx.setVisibility(View.GONE);
                        line_sx2.setVisibility(View.GONE);
                        line_sx0.setVisibility(View.GONE);
                        line_sx3.setVisibility(View.GONE);
                        line_sx4.setVisibility(View.VISIBLE);
                        page=1;
                        dataList.clear();
                        mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                                searchType,
                                InformationBeanList2.size(),
                                zdData2.size(),
                                userData2.size(),
                                0,0,
                                SearchActivity.this);
                        recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                        recyclerview.setAdapter(mAdapter);
                        http_search5();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected does nothing: it neither reloads nor resets
            // page. updateTab with the current position ends up here too.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The initial combined search runs with the field defaults, searchType 1 and page 1. Its
        // reply replaces the placeholder adapter built above.
        http_search6();
    }
    /**
     * Enter in the search box runs a new search for the current tab from page 1. Non-up Enter
     * events, the key-down and any auto-repeats, are consumed by returning true without searching,
     * so each press triggers exactly one search on key-up. Other keys return false and reach the
     * EditText untouched.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //点击搜索按钮
        if(event!=null&&KeyEvent.KEYCODE_ENTER==event.getKeyCode()){
            if(event.getAction()!= KeyEvent.ACTION_UP)return true;
            closeKeyboard();
            page=1;
            dataList.clear();
            // A fresh adapter shows the emptied list and makes replies to searches sent under the
            // old keyword fail their adapter check. The keyword itself is read from edit_search
            // inside the search method, after this point.
            mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                    searchType,
                    InformationBeanList2.size(),
                    zdData2.size(),
                    userData2.size(),
                    0,0,
                    SearchActivity.this);
            recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
            recyclerview.setAdapter(mAdapter);
            if (searchType==1){
                http_search6();
            }else if (searchType==2){
                http_search1();
            }else if (searchType==3){
                http_search2();
            }else if (searchType==4){
                http_search3();
            }else if (searchType==5){
                http_search4();
            }else if (searchType==6){
                http_search5();
            }
            return false;
        }
        return false;
    }
    /**
     * Each filter bar entry builds a new popup, so the popup's highlight reflects zxPostion at
     * that moment. The popup drops below textview1, and the pressed label turns #B4CAF0 while its
     * paired label turns #999999. zxPostion is reset only when the entry's tab group differs from
     * the last one, so reopening the same popup highlights the option picked before.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The address text works as a back control and ends the activity.
            case R.id.textview_addres:
                finish();
                break;
            // line0 opens the sort popup for the searchZixun request. line01 shares the label pair
            // but sets neither tab nor zxPostion, so its popup highlights whatever zxPostion the
            // previous popup left.
            case R.id.line0:
                if (tab!=1){
                    tab=1;
                    zxPostion=0;
                }
                m0Window=new TestPopupWindow0(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(m0Window, textview1, 0,0, Gravity.START);
                text_color0.setTextColor(Color.parseColor("#B4CAF0"));
                text_color01.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.line01:
                m00Window=new TestPopupWindow00(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(m00Window, textview1, 0,0, Gravity.START);
                text_color01.setTextColor(Color.parseColor("#B4CAF0"));
                text_color0.setTextColor(Color.parseColor("#999999"));
                break;
            // line014 pairs with line13 through text_color014 and text_color5, and both sit in tab
            // group 5. Its popup only closes when an option is tapped and sends no request.
            case R.id.line014:
                if (tab!=5){
                    tab=5;
                    zxPostion=0;
                }
                m001Window=new TestPopupWindow001(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(m001Window, textview1, 0,0, Gravity.START);
                text_color014.setTextColor(Color.parseColor("#B4CAF0"));
                text_color5.setTextColor(Color.parseColor("#999999"));
                break;
            // line015 pairs with line14 through text_color015 and text_color6 and shares tab group
            // 6 with it. Its popup sets Sstype for the competition search.
            case R.id.line015:
                if (tab!=6){
                    tab=6;
                    zxPostion=0;
                }
                m7Window=new Test7PopupWindow(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(m7Window, textview1, 0,0, Gravity.START);
                text_color015.setTextColor(Color.parseColor("#B4CAF0"));
                text_color6.setTextColor(Color.parseColor("#999999"));
                break;
            // line1 and line2 form the warband pair: line1 opens the zd_order popup and line2 the
            // zd_status popup. They use groups 2 and 3, so switching between them resets
            // zxPostion.
            case R.id.line1:
                if (tab!=2){
                    tab=2;
                    zxPostion=0;
                }
                mWindow=new TestPopupWindow(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(mWindow, textview1, 0,0, Gravity.START);
                text_color1.setTextColor(Color.parseColor("#B4CAF0"));
                text_color2.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.line2:
                if (tab!=3){
                    tab=3;
                    zxPostion=0;
                }
                m2Window=new Test2PopupWindow(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(m2Window, textview1, 0,0, Gravity.START);
                text_color2.setTextColor(Color.parseColor("#B4CAF0"));
                text_color1.setTextColor(Color.parseColor("#999999"));
                break;
            // line12 opens the yh_order popup and pairs with line22 through text_color3 and
            // text_color4.
            case R.id.line12:
                if (tab!=4){
                    tab=4;
                    zxPostion=0;
                }
                m3Window=new Test3PopupWindow(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(m3Window, textview1, 0,0, Gravity.START);
                text_color3.setTextColor(Color.parseColor("#B4CAF0"));
                text_color4.setTextColor(Color.parseColor("#999999"));
                break;
            // line13 opens the video_order popup. Its group 5 is shared with line014 and line22,
            // so arriving from either of those keeps zxPostion.
            case R.id.line13:
                if (tab!=5){
                    tab=5;
                    zxPostion=0;
                }
                m5Window=new Test5PopupWindow(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(m5Window, textview1, 0,0, Gravity.START);
                text_color5.setTextColor(Color.parseColor("#B4CAF0"));
                text_color014.setTextColor(Color.parseColor("#999999"));
                break;
            // line14 opens the ss_order popup and shares group 6 with line015, which sets Sstype.
            case R.id.line14:
                if (tab!=6){
                    tab=6;
                    zxPostion=0;
                }
                m6Window=new Test6PopupWindow(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(m6Window, textview1, 0,0, Gravity.START);
                text_color6.setTextColor(Color.parseColor("#B4CAF0"));
                text_color015.setTextColor(Color.parseColor("#999999"));
                break;
            // line22 opens the yh_status popup. It uses group 5, the same as line13 and line014,
            // so coming here from either of those keeps zxPostion.
            case R.id.line22:
                if (tab!=5){
                    tab=5;
                    zxPostion=0;
                }
                m4Window=new Test4PopupWindow(SearchActivity.this);
                PopupWindowCompat.showAsDropDown(m4Window, textview1, 0,0, Gravity.START);
                text_color4.setTextColor(Color.parseColor("#B4CAF0"));
                text_color3.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }
    /**
     * Called from SearchAdapter with a tab position. TabLayout.getTabAt returns null outside 0 to
     * 5. Selecting a different tab runs onTabSelected and its search, while the current tab only
     * reaches the empty onTabReselected.
     */
    @Override
    public void updateTab(int type) {
        tab_layout.getTabAt(type).select();
    }
    /*资讯筛选*/
    class TestPopupWindow0 extends PopupWindow {
        /**
         * Four-option sort popup for the searchZixun request. Each option stores its index in
         * zxPostion and an order string in Zxorder, then restarts that search from page 1 with a
         * new adapter. The highlight is set once, at construction, so it does not change while the
         * popup stays open.
         */
        public TestPopupWindow0(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            // Focus routes key events such as back to the popup while it is open.
            setFocusable(true);
            // The background is fully transparent, so only the inflated layout is visible.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            // The layout is inflated with no parent and handed to the popup by setContentView at
            // the end, so layout params on the XML root are not applied.
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            LinearLayout line2 = views.findViewById(R.id.line2);
            LinearLayout line3 = views.findViewById(R.id.line3);
            LinearLayout line4 = views.findViewById(R.id.line4);
            TextView textview1 = views.findViewById(R.id.textview1);
            TextView textview2 = views.findViewById(R.id.textview2);
            TextView textview3 = views.findViewById(R.id.textview3);
            TextView textview4 = views.findViewById(R.id.textview4);
            // Marks the option chosen last time in this group. zxPostion 0 leaves all four options
            // in their layout color.
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==2){
                textview2.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==3){
                textview3.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==4){
                textview4.setTextColor(Color.parseColor("#b4caf0"));
            }
            // Steps in order: record the option, dismiss, set the order, reset page and list, swap
            // the adapter, send, then grey the filter labels. The adapter must be replaced before
            // http_search1 captures mAdapter, or a reply to an older search would still pass its
            // check.
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=1;
                    m0Window.dismiss();
                    Zxorder="add_time asc";//正序
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search1();
                    ChTextColor();
                }
            });
            line2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=2;
                    m0Window.dismiss();
                    Zxorder="add_time desc";//倒序
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search1();
                    ChTextColor();
                }
            });
            line3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=3;
                    m0Window.dismiss();
                    Zxorder="praised_num asc";//点赞排序
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search1();
                    ChTextColor();
                }
            });
            line4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=4;
                    m0Window.dismiss();
                    Zxorder="praised_num desc";//点赞排序
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search1();
                    ChTextColor();
                }
            });
            setContentView(views);
        }
    }
    /*战队排序*/
    class TestPopupWindow extends PopupWindow {
        /**
         * Uses the same layout as TestPopupWindow0, but sets zd_order and restarts http_search2.
         * zd_status from Test2PopupWindow is sent alongside, so the sort and status filters
         * combine. Example: choosing fans_num desc after status "1" sends order "fans_num desc"
         * with status "1".
         */
        public TestPopupWindow(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            LinearLayout line2 = views.findViewById(R.id.line2);
            LinearLayout line3 = views.findViewById(R.id.line3);
            LinearLayout line4 = views.findViewById(R.id.line4);
            TextView textview1 = views.findViewById(R.id.textview1);
            TextView textview2 = views.findViewById(R.id.textview2);
            TextView textview3 = views.findViewById(R.id.textview3);
            TextView textview4 = views.findViewById(R.id.textview4);
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==2){
                textview2.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==3){
                textview3.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==4){
                textview4.setTextColor(Color.parseColor("#b4caf0"));
            }
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order strings are a column name plus asc or desc, and the server
                    // receives them exactly as written here.
                    zxPostion=1;
                    mWindow.dismiss();
                    zd_order="add_time asc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search2();
                    ChTextColor();
                }
            });
            line2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=2;
                    mWindow.dismiss();
                    zd_order="add_time desc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search2();
                    ChTextColor();
                }
            });
            line3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=3;
                    mWindow.dismiss();
                    zd_order="fans_num asc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search2();
                    ChTextColor();
                }
            });
            line4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=4;
                    mWindow.dismiss();
                    zd_order="fans_num desc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search2();
                    ChTextColor();
                }
            });
            setContentView(views);
        }
    }
    /*战队状态*/
    class Test2PopupWindow extends PopupWindow {
        /**
         * Two-option status popup for the warband request: options 1 and 2 send status "0" and
         * "1". Only indexes 1 and 2 are checked, so a zxPostion of 3 or 4 leaves both options in
         * their layout color.
         */
        public Test2PopupWindow(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test2, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            LinearLayout line2 = views.findViewById(R.id.line2);
            TextView textview1 = views.findViewById(R.id.textview1);
            TextView textview2 = views.findViewById(R.id.textview2);
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==2){
                textview2.setTextColor(Color.parseColor("#b4caf0"));
            }
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=1;
                    m2Window.dismiss();
                    // zd_status keeps this value for every later warband request, including other
                    // keywords and refreshes, until the other option is picked.
                    zd_status="0";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search2();
                    ChTextColor();
                }
            });
            line2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=2;
                    m2Window.dismiss();
                    zd_status="1";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search2();
                    ChTextColor();
                }
            });
            setContentView(views);
        }
    }
    /*用户排序*/
    class Test3PopupWindow extends PopupWindow {
        /**
         * Sort popup for searchUser. It sets yh_order, which is sent with the yh_status chosen in
         * Test4PopupWindow, so both filters apply to each user request.
         */
        public Test3PopupWindow(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test3, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            LinearLayout line2 = views.findViewById(R.id.line2);
            LinearLayout line3 = views.findViewById(R.id.line3);
            LinearLayout line4 = views.findViewById(R.id.line4);
            TextView textview1 = views.findViewById(R.id.textview1);
            TextView textview2 = views.findViewById(R.id.textview2);
            TextView textview3 = views.findViewById(R.id.textview3);
            TextView textview4 = views.findViewById(R.id.textview4);
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==2){
                textview2.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==3){
                textview3.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==4){
                textview4.setTextColor(Color.parseColor("#b4caf0"));
            }
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=1;
                    m3Window.dismiss();
                    yh_order="add_time asc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search3();
                    ChTextColor();
                }
            });
            line2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=2;
                    m3Window.dismiss();
                    yh_order="add_time desc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search3();
                    ChTextColor();
                }
            });
            line3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=3;
                    m3Window.dismiss();
                    yh_order="fans_num asc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search3();
                    ChTextColor();
                }
            });
            line4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=4;
                    m3Window.dismiss();
                    yh_order="fans_num desc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search3();
                    ChTextColor();
                }
            });
            setContentView(views);
        }
    }
    /*用户状态*/
    class Test4PopupWindow extends PopupWindow {
        /**
         * Four-option status popup for users that sends status "0" to "3". Unlike the other
         * popups, it greys the filter labels before sending. ChTextColor only changes text colors,
         * so this order has no effect on the request.
         */
        public Test4PopupWindow(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test4, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            LinearLayout line2 = views.findViewById(R.id.line2);
            LinearLayout line3 = views.findViewById(R.id.line3);
            LinearLayout line4 = views.findViewById(R.id.line4);
            TextView textview1 = views.findViewById(R.id.textview1);
            TextView textview2 = views.findViewById(R.id.textview2);
            TextView textview3 = views.findViewById(R.id.textview3);
            TextView textview4 = views.findViewById(R.id.textview4);
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==2){
                textview2.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==3){
                textview3.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==4){
                textview4.setTextColor(Color.parseColor("#b4caf0"));
            }
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=1;
                    m4Window.dismiss();
                    ChTextColor();
                    // Example: picking option 3 sends status "2". If fans_num asc was chosen
                    // earlier, the request carries both values.
                    yh_status="0";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search3();
                }
            });
            line2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=2;
                    m4Window.dismiss();
                    ChTextColor();
                    yh_status="1";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search3();
                }
            });
            line3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=3;
                    m4Window.dismiss();
                    ChTextColor();
                    yh_status="2";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search3();
                }
            });
            line4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=4;
                    m4Window.dismiss();
                    ChTextColor();
                    yh_status="3";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search3();
                }
            });
            setContentView(views);
        }
    }
    /*视频排序*/
    class Test5PopupWindow extends PopupWindow {
        /**
         * Reuses the popup_test3 layout to set video_order to created_at or watch_num, each
         * ascending or descending, and then restarts http_search4 at page 1.
         */
        public Test5PopupWindow(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test3, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            LinearLayout line2 = views.findViewById(R.id.line2);
            LinearLayout line3 = views.findViewById(R.id.line3);
            LinearLayout line4 = views.findViewById(R.id.line4);
            TextView textview1 = views.findViewById(R.id.textview1);
            TextView textview2 = views.findViewById(R.id.textview2);
            TextView textview3 = views.findViewById(R.id.textview3);
            TextView textview4 = views.findViewById(R.id.textview4);
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==2){
                textview2.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==3){
                textview3.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==4){
                textview4.setTextColor(Color.parseColor("#b4caf0"));
            }
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=1;
                    m5Window.dismiss();
                    // The video server uses created_at where the other searches use add_time.
                    // Whichever string is set here is sent unchanged as "order".
                    video_order="created_at asc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search4();
                    ChTextColor();
                }
            });
            line2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=2;
                    m5Window.dismiss();
                    video_order="created_at desc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search4();
                    ChTextColor();
                }
            });
            line3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=3;
                    m5Window.dismiss();
                    video_order="watch_num asc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search4();
                    ChTextColor();
                }
            });
            line4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=4;
                    m5Window.dismiss();
                    video_order="watch_num desc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search4();
                    ChTextColor();
                }
            });
            setContentView(views);
        }
    }
    /*赛事筛选*/
    class Test6PopupWindow extends PopupWindow {
        /**
         * popup_test3 again, this time setting ss_order for the competition search. Sstype from
         * Test7PopupWindow is sent with it. Example: choosing start_date_time desc after option 2
         * there sends type "2" with order "start_date_time desc".
         */
        public Test6PopupWindow(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test3, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            LinearLayout line2 = views.findViewById(R.id.line2);
            LinearLayout line3 = views.findViewById(R.id.line3);
            LinearLayout line4 = views.findViewById(R.id.line4);
            TextView textview1 = views.findViewById(R.id.textview1);
            TextView textview2 = views.findViewById(R.id.textview2);
            TextView textview3 = views.findViewById(R.id.textview3);
            TextView textview4 = views.findViewById(R.id.textview4);
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==2){
                textview2.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==3){
                textview3.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==4){
                textview4.setTextColor(Color.parseColor("#b4caf0"));
            }
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=1;
                    m6Window.dismiss();
                    ss_order="start_date_time asc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search5();
                    ChTextColor();
                }
            });
            line2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=2;
                    m6Window.dismiss();
                    ss_order="start_date_time desc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search5();
                    ChTextColor();
                }
            });
            line3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=3;
                    m6Window.dismiss();
                    ss_order="fans_num asc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search5();
                    ChTextColor();
                }
            });
            line4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=4;
                    m6Window.dismiss();
                    ss_order="fans_num desc";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search5();
                    ChTextColor();
                }
            });
            setContentView(views);
        }
    }
    /*赛事状态*/
    class Test7PopupWindow extends PopupWindow {
        /**
         * The two options set Sstype, the "type" param of the competition search, to "1" or "2".
         * Sstype starts at "1", so option 1 repeats the type of the first competition request.
         */
        public Test7PopupWindow(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test7, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            LinearLayout line2 = views.findViewById(R.id.line2);
            TextView textview1 = views.findViewById(R.id.textview1);
            TextView textview2 = views.findViewById(R.id.textview2);
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }else if (zxPostion==2){
                textview2.setTextColor(Color.parseColor("#b4caf0"));
            }
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=1;
                    m7Window.dismiss();
                    Sstype="1";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search5();
                    ChTextColor();
                }
            });
            line2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxPostion=2;
                    m7Window.dismiss();
                    Sstype="2";
                    page=1;
                    dataList.clear();
                    mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                            searchType,
                            InformationBeanList2.size(),
                            zdData2.size(),
                            userData2.size(),
                            0,0,
                            SearchActivity.this);
                    recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    recyclerview.setAdapter(mAdapter);
                    http_search5();
                    ChTextColor();
                }
            });
            setContentView(views);
        }
    }
    /*资讯筛选*/
    class TestPopupWindow00 extends PopupWindow {
        /**
         * Single-option popup opened from line01. Tapping the option only dismisses the popup and
         * sends no request. It highlights that option when zxPostion is 1, a value line01 never
         * sets itself.
         */
        public TestPopupWindow00(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test00, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            TextView textview1 = views.findViewById(R.id.textview1);
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m00Window.dismiss();
                }
            });
            setContentView(views);
        }
    }
    /*视频筛选*/
    class TestPopupWindow001 extends PopupWindow {
        /**
         * The same single-option pattern with the popup_test_video layout, opened from line014.
         * Tapping the option closes it without a request.
         */
        public TestPopupWindow001(Context context) {
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);//可以点击外部消失
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            View views = LayoutInflater.from(context).inflate(R.layout.popup_test_video, null, false);
            LinearLayout line1 = views.findViewById(R.id.line1);
            TextView textview1 = views.findViewById(R.id.textview1);
            if (zxPostion==1){
                textview1.setTextColor(Color.parseColor("#b4caf0"));
            }
            line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m001Window.dismiss();
                }
            });
            setContentView(views);
        }
    }
    /*
     *  资讯
     * */
    public void http_search1() {
        // Posts a searchZixun request for the current keyword, page and Zxorder, and appends the
        // returned page to dataList. openZz here is matched by closeZz in whichever callback runs
        // for the current search.
        openZz();
        // This one timestamp goes into r_l.getKey and is also sent as the timestamp param, so both
        // must come from this single call.
        String timeStamp = r_l.dateToStamp();
        //构建请求data
        HashMap<String, Object> maps = new HashMap<>();
        // Every value is sent as a string: page becomes text through +"", so page 3 is sent as
        // "3". A limit of 100000 asks for up to that many rows in a single page.
        maps.put("page", page+"");
        maps.put("limit", "100000");
        // trim drops leading and trailing spaces, so "  abc " is sent as "abc". An empty box sends
        // an empty name.
        maps.put("name", edit_search.getText().toString().trim());
        maps.put("order", Zxorder);
        // qian and encryption are two serializations of the same unchanged map, so the data field
        // sent matches the text the sign was computed from.
        String qian = new Gson().toJson(maps);
        String key = r_l.getKey(qian, timeStamp, "");
        String encryption = new Gson().toJson(maps);
        final String mURL = AppConfig.URL + "/api/search/searchZixun";
        // Captured at send time and compared by identity in the callbacks. Any later search that
        // installs a new adapter makes this request's reply and error both stop at the first line.
        final SearchAdapter requestAdapter = mAdapter;
        // Keyword and filters travel as one JSON string in the data form field, beside sign and
        // timestamp. The stored token goes in the User-Token header, and getString returns null
        // when no token is saved.
        OkHttpUtils.post().url(mURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", encryption)
                .addParams("sign", key)
                .addParams("timestamp", timeStamp)
                .build().execute(new StringCallback() {
            // A failed request leaves the list as it was, closes the overlay and the refresh
            // indicators, and steps a failed load-more page back.
            @Override
            public void onError(Call call, Exception e, int id) {
                // The check comes before anything else, so a failed old request leaves the current
                // search's page and refresh indicators untouched.
                if (requestAdapter != mAdapter) return;
                closeZz();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (page>1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                // A response to a search whose adapter has since been replaced is dropped.
                if (requestAdapter != mAdapter) return;
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // startLogin does not end the handler, so the success check below still runs
                    // on the same reply.
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(SearchActivity.this);
                    }
                    // Code "0" marks success, and the page sits at data.paginate.data. Any other
                    // code shows the server's msg in a toast and leaves dataList unchanged.
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject paginate = data.getJSONObject("paginate");
                        List<SearchActivity4Bean> list = toJson(paginate.getJSONArray("data"), SearchActivity4Bean.class);
                        // Rows are appended, not replaced. Callers that start over clear dataList
                        // first, and load-more depends on the append.
                        dataList.addAll(list);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        // Only an empty page ends the list here. A full or partial page leaves
                        // load-more on, so one further request is needed to reach the end.
                        if (list.size()==0){
                            refreshLayout.setNoMoreData(true);
                        }
                        // Notifying the current adapter is enough because dataList is the list it
                        // was built over.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SearchActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that fails to parse, or that lacks one of the expected keys, is only
                    // printed. dataList stays as it was, and closeZz has already run.
                    e.printStackTrace();
                }
            }
        });
    }
    /*
     *  战队
     * */
    public void http_search2() {
        // Same flow as http_search1 against searchWarband, with zd_status added. An empty status
        // and order are sent until the warband popups set them.
        openZz();
        String timeStamp = r_l.dateToStamp();
        //构建请求data
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page+"");
        maps.put("limit", "100000");
        maps.put("status", zd_status);
        maps.put("name", edit_search.getText().toString().trim());
        maps.put("order",zd_order);
        String qian = new Gson().toJson(maps);
        String key = r_l.getKey(qian, timeStamp, "");
        String encryption = new Gson().toJson(maps);
        final String mURL = AppConfig.URL + "/api/search/searchWarband";
        // Reassigning mAdapter in onTabSelected, onKey or a popup option after this line causes
        // this reply to be ignored.
        final SearchAdapter requestAdapter = mAdapter;
        OkHttpUtils.post().url(mURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", encryption)
                .addParams("sign", key)
                .addParams("timestamp", timeStamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (requestAdapter != mAdapter) return;
                closeZz();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (page>1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                if (requestAdapter != mAdapter) return;
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(SearchActivity.this);
                    }
                    // On success the new rows come from data.paginate.data, as in the zixun
                    // search.
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject paginate = data.getJSONObject("paginate");
                        List<SearchActivity4Bean> list = toJson(paginate.getJSONArray("data"), SearchActivity4Bean.class);
                        dataList.addAll(list);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        if (list.size()==0){
                            refreshLayout.setNoMoreData(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SearchActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*
     *  用户
     * */
    public void http_search3() {
        // Same flow against searchUser, carrying yh_order and yh_status. Both start empty, and the
        // user popups set them independently.
        openZz();
        String timeStamp = r_l.dateToStamp();
        //构建请求data
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page+"");
        maps.put("limit", "100000");
        maps.put("name", edit_search.getText().toString().trim());
        maps.put("order", yh_order);
        maps.put("status", yh_status);
        String qian = new Gson().toJson(maps);
        String key = r_l.getKey(qian, timeStamp, "");
        String encryption = new Gson().toJson(maps);
        final String mURL = AppConfig.URL + "/api/search/searchUser";
        // The adapter check below uses this captured reference, not the current value of mAdapter
        // at reply time.
        final SearchAdapter requestAdapter = mAdapter;
        OkHttpUtils.post().url(mURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", encryption)
                .addParams("sign", key)
                .addParams("timestamp", timeStamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (requestAdapter != mAdapter) return;
                closeZz();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (page>1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                if (requestAdapter != mAdapter) return;
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(SearchActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject paginate = data.getJSONObject("paginate");
                        List<SearchActivity4Bean> list = toJson(paginate.getJSONArray("data"), SearchActivity4Bean.class);
                        dataList.addAll(list);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        if (list.size()==0){
                            refreshLayout.setNoMoreData(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SearchActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*
     *  视频
     * */
    public void http_search4() {
        // Same flow against searchVideo, but with a page size of 10, so load-more really pages
        // through the results. The rows sit at data.video_list.data instead of data.paginate.data.
        openZz();
        String timeStamp = r_l.dateToStamp();
        //构建请求data
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page+"");
        // Example: with 23 matches, pages 1 and 2 return 10 rows each and page 3 returns 3. Page 4
        // comes back empty and sets no-more-data.
        maps.put("limit", "10");
        maps.put("name", edit_search.getText().toString().trim());
        maps.put("order",video_order);
        String qian = new Gson().toJson(maps);
        String key = r_l.getKey(qian, timeStamp, "");
        String encryption = new Gson().toJson(maps);
        final String mURL = AppConfig.URL + "/api/search/searchVideo";
        final SearchAdapter requestAdapter = mAdapter;
        OkHttpUtils.post().url(mURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", encryption)
                .addParams("sign", key)
                .addParams("timestamp", timeStamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (requestAdapter != mAdapter) return;
                closeZz();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (page>1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                if (requestAdapter != mAdapter) return;
                // The full raw reply is logged before parsing, including replies that carry an
                // error code.
                showLog("视频列表"+response);
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(SearchActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // video_list holds the paged result, and its data array becomes the new
                        // rows.
                        JSONObject mIntegral = data.getJSONObject("video_list");
                        List<SearchActivity4Bean> list = toJson(mIntegral.getJSONArray("data"), SearchActivity4Bean.class);
                        dataList.addAll(list);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        if (list.size()==0){
                            refreshLayout.setNoMoreData(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SearchActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*
     *  赛事
     * */
    public void http_search5() {
        // Same flow against searchCompetition, sending Sstype as type and ss_order as order with a
        // page size of 10. The rows come from data.competition_list.data.
        openZz();
        String timeStamp = r_l.dateToStamp();
        //构建请求data
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page+"");
        maps.put("limit", "10");
        maps.put("name",edit_search.getText().toString().trim());
        // Sstype always holds "1" or "2": it starts at "1", and only Test7PopupWindow changes it.
        maps.put("type",Sstype);
        maps.put("order",ss_order);
        String qian = new Gson().toJson(maps);
        String key = r_l.getKey(qian, timeStamp, "");
        String encryption = new Gson().toJson(maps);
        final String mURL = AppConfig.URL + "/api/search/searchCompetition";
        final SearchAdapter requestAdapter = mAdapter;
        OkHttpUtils.post().url(mURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", encryption)
                .addParams("sign", key)
                .addParams("timestamp", timeStamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (requestAdapter != mAdapter) return;
                closeZz();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (page>1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                if (requestAdapter != mAdapter) return;
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(SearchActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject mIntegral = data.getJSONObject("competition_list");
                        List<SearchActivity4Bean> list = toJson(mIntegral.getJSONArray("data"), SearchActivity4Bean.class);
                        dataList.addAll(list);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        if (list.size()==0){
                            refreshLayout.setNoMoreData(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SearchActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*
     *  综合
     * */
    public void http_search6() {
        // Combined search: a single request to /api/search/index carrying only page, limit and
        // name, with no order or status. The reply holds five arrays and five counts. The arrays
        // are tagged and joined into dataList, and a new adapter that receives the counts displays
        // them.
        openZz();
        String timeStamp = r_l.dateToStamp();
        //构建请求data
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page+"");
        maps.put("limit","10");
        maps.put("name", edit_search.getText().toString().trim());
        String qian = new Gson().toJson(maps);
        String key = r_l.getKey(qian, timeStamp, "");
        String encryption = new Gson().toJson(maps);
        final String mURL = AppConfig.URL + "/api/search/index";
        // If a tab switch or Enter replaces mAdapter before this reply arrives, the reply is
        // dropped and its five arrays are never parsed.
        final SearchAdapter requestAdapter = mAdapter;
        OkHttpUtils.post().url(mURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", encryption)
                .addParams("sign", key)
                .addParams("timestamp", timeStamp)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (requestAdapter != mAdapter) return;
                closeZz();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (page>1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                if (requestAdapter != mAdapter) return;
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(SearchActivity.this);
                    }
                    // Success replaces all five category fields, so their sizes, passed to
                    // adapters built later for other tabs, reflect this reply.
                    if (jsonObject.getString("code").equals("0")) {
                        List<SearchActivity4Bean> list = new ArrayList<>();
                        InformationBeanList2 = toJson(jsonObject.getJSONObject("data").getJSONArray("zixun"), SearchActivity4Bean.class);
                        zdData2 = toJson(jsonObject.getJSONObject("data").getJSONArray("warband"), SearchActivity4Bean.class);
                        userData2 =  toJson(jsonObject.getJSONObject("data").getJSONArray("user"), SearchActivity4Bean.class);
                        videoData2 =  toJson(jsonObject.getJSONObject("data").getJSONArray("video"), SearchActivity4Bean.class);
                        ssData2 =  toJson(jsonObject.getJSONObject("data").getJSONArray("competition"), SearchActivity4Bean.class);
                        //标记各类数据的类型再进行数据组装
                        for (int i = 0; i < InformationBeanList2.size(); i++) {
                            InformationBeanList2.get(i).setTypeSearch("1");
                        }
                        for (int l = 0; l < zdData2.size(); l++) {
                            zdData2.get(l).setTypeSearch("2");
                        }
                        for (int j = 0; j < userData2.size(); j++) {
                            userData2.get(j).setTypeSearch("3");
                        }
                        for (int k = 0; k < videoData2.size(); k++) {
                            videoData2.get(k).setTypeSearch("4");
                        }
                        for (int k = 0; k < ssData2.size(); k++) {
                            ssData2.get(k).setTypeSearch("5");
                        }
                        list.clear();
                        // Join order fixes where each section sits. Example: with 2 zixun rows, 1
                        // warband row, 3 user rows and no others, positions 0 and 1 are zixun, 2
                        // is warband, and 3 to 5 are users.
                        list.addAll(InformationBeanList2);
                        list.addAll(zdData2);
                        list.addAll(userData2);
                        list.addAll(videoData2);
                        list.addAll(ssData2);
                        dataList.addAll(list);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        // The counts are separate fields of data, not the array sizes. They are
                        // passed to the adapter in place of the sizes used everywhere else.
                        int zi = jsonObject.getJSONObject("data").getInt("zixunCount");
                        int zd = jsonObject.getJSONObject("data").getInt("warbandCount");
                        int yh = jsonObject.getJSONObject("data").getInt("userCount");
                        int sp = jsonObject.getJSONObject("data").getInt("videoCount");
                        int sa = jsonObject.getJSONObject("data").getInt("competitionCount");
                        // The new adapter is built over dataList, which already holds the rows, so
                        // no notify call is needed. Any request that captured the adapter in place
                        // before this point now fails its check.
                        mAdapter = new SearchAdapter(SearchActivity.this, dataList,
                                searchType,
                                zi,
                                zd,
                                yh,
                                sp,
                                sa,
                                SearchActivity.this);
                        recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                        recyclerview.setAdapter(mAdapter);
                        // The combined list arrives complete in one reply, so load-more is
                        // switched off until a refresh or another tab clears the flag.
                        refreshLayout.setNoMoreData(true);
                    } else {
                        Toast.makeText(SearchActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Greys eight filter labels. text_color0 and text_color01 are left out, so their colors change
     * only in the line0 and line01 cases of onClick. It runs after every tab switch and every
     * popup option that starts a search.
     */
    private void ChTextColor(){
        //筛选选项字体置灰色
        text_color1.setTextColor(Color.parseColor("#999999"));
        text_color2.setTextColor(Color.parseColor("#999999"));
        text_color3.setTextColor(Color.parseColor("#999999"));
        text_color4.setTextColor(Color.parseColor("#999999"));
        text_color5.setTextColor(Color.parseColor("#999999"));
        text_color6.setTextColor(Color.parseColor("#999999"));
        text_color014.setTextColor(Color.parseColor("#999999"));
        text_color015.setTextColor(Color.parseColor("#999999"));
    }
}
