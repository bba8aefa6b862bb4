/*
 * Shows a paged schedule of competition entries from the Competitionlives endpoints, with a
 * slide-in filter panel for keyword, region and calendar day. onCreate starts the region and
 * calendar requests, binds the views, wires the refresh layout and loads the first page. Load-more
 * appends later pages through http_list2, and pull-down prepends earlier pages through http_list3
 * using a page counter that runs below zero. All three list loaders share the list field, the
 * adapter built in http_list and the filter fields name, province_code and star_date; showSf's
 * apply and reset buttons rewrite those fields, clear the list and call http_list again. A scroll
 * listener compares the visible items with dbDate to decide whether the jump-to-date bar is shown
 * and which of its two labels appears, and toDayPostion holds the index that bar scrolls back to.
 */
package com.lin.streetdance.activity.five;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.RecyclerViewAdapter;
import com.lin.streetdance.StickHeaderDecoration;
import com.lin.streetdance.adapter.AddresAdapter;
import com.lin.streetdance.adapter.RlAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.AddresAdapterBean;
import com.lin.streetdance.bean.Live_list;
import com.lin.streetdance.bean.RlAdapterBean;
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

import timber.log.Timber;

/**
 * 赛程
 */
public class ScActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Overlay image that is faded in behind the filter panel while the panel is open and hidden
     * again when it closes.
     */
    ImageView imageview_zz;
    RefreshLayout refreshLayout;
     /**
      * Filter panel view. initView looks up every filter control inside it, and r_l.move slides it
      * in or out.
      */
     View include_sc_dialog;
     RecyclerView recyclerview;
     /**
      * Layout manager shared by the main list, its scroll listener and MoveToPosition. addView
      * creates it, and onCreate runs addView before any list request is sent.
      */
     LinearLayoutManager mManager;
     /**
      * Adapter over list. It is assigned only in http_list's callbacks, and http_list2 and
      * http_list3 call notifyDataSetChanged on it.
      */
     RecyclerViewAdapter mAdapter;
     RelativeLayout image_sx;
     /**
      * Jump-to-date bar. Tapping it scrolls to toDayPostion, and the scroll listener hides it
      * while the item that matches its label is on screen.
      */
     LinearLayout  line_time;
     /**
      * Both labels always receive the same text; the scroll listener shows only one of them,
      * depending on whether the visible item falls before or after dbDate.
      */
     TextView tv_1;//前一天
     TextView tv_2;//后一天
    /**
     * Page number for load-more. It starts at 1, onLoadMore increments it before the request,
     * http_list2's onError decrements it again, and a filter change resets it to 1.
     */
    int page=1;
    /**
     * Single backing list for the schedule adapter: load-more appends to it, pull-down prepends to
     * it, and a filter apply or reset clears it.
     */
    List<Live_list> list=new ArrayList<>();

    /*
    下面筛选的一些控件
     */
    LinearLayout line_close;
    Button button1;
    Button button2;
    TextView textview_time;//年月
    RecyclerView recyclerview_rl;//时间
    RecyclerView   recyclerview_addres;//地址列表
    List<AddresAdapterBean> list_Addres=new ArrayList<>();//地址列表数据
    RelativeLayout  image_new_mouth;//下个月
    RelativeLayout  image_up_mouth;//上一个月
    /**
     * Month offset from the current month for the filter calendar. The next and previous buttons
     * step it by one, and reset sets it back to 0.
     */
    int nexMouth=0;
    /**
     * Year and month sent as year_month to dateList and used as the prefix of each calendar cell's
     * date. addView sets it from r_l.getYearAndMouth().
     */
    String Mouth="";
    /**
     * Rebuilt by every dateList response, with marker cells placed ahead of day 1 so that day 1
     * lands in the column r_l.dateToWeek gives for the 1st of the month.
     */
    List<RlAdapterBean> list_date=new ArrayList<>();//日历数组
    EditText edit_1;//筛选的时候搜索关键词
    ImageView imageview_live_close;//直播关闭单选框
    ImageView imageview_live_open;//直播开启单选框

    String name="";//搜索关键词
    /**
     * An empty value means no region filter. Applying the filter copies the code of the marked
     * address entry, and the first entry, 全部, has an empty code.
     */
    String province_code="";//地址编码
    String live_type="2";//直播状态 各种直播状态
    /**
     * Date of the marked calendar cell when the filter is applied, for example 2021-11-7. It stays
     * empty until a day is applied, and reset empties it again.
     */
    String star_date="";//日期


    /**
     * Starts as r_l.getData(). Applying a calendar day sets it to star_date, and reset sets it
     * back to r_l.getData().
     */
    String dbDate="";//记录活动的时间，计算下拉时用到

    /**
     * Set by the scroll listener when a visible item matches the bar's label. http_list3 shifts it
     * forward when earlier items are prepended.
     */
    int toDayPostion=0;//记录在list中今天是所在位置
    /**
     * Page number for pull-down. It starts at 0 and each refresh decrements it before the request,
     * so the first pull-down asks for page -1 and the next for -2; a failed request adds the step
     * back.
     */
    int pageXl=0;
    /**
     * Counts calls to http_getAddres for the log line written there.
     */
    int i=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc);
        // The region request goes out first. Its response fills list_Addres later, and showSf
        // reads that list each time the panel opens.
        http_getAddres();
        // Views must be bound before addView attaches listeners to them and before any response
        // callback touches them.
        initView();
        addView();
        // http_date reads Mouth, which addView sets, so this call has to come after addView.
        http_date();
        // Loads the first page with empty filters. Its response builds the adapter that pull-down
        // and load-more reuse afterwards.
        http_list();
    }

    @Override
    public void onClick(View view) {
        // image_sx opens the filter panel and line_time jumps to the recorded item; any other id
        // is ignored.
        switch (view.getId()){
            case R.id.image_sx:
                showSf();
                break;
            case R.id.line_time://点击时间图标 跳到今天所在位置
                // toDayPostion is the last match the scroll listener found, or 0 if it has found
                // none yet.
                MoveToPosition(mManager,toDayPostion);
                break;
        }
    }

    @Override
    protected void initView() {
        imageview_zz=(ImageView)findViewById(R.id.imageview_zz);
        refreshLayout=(RefreshLayout) findViewById(R.id.refreshLayout);
        include_sc_dialog=findViewById(R.id.include_sc_dialog);
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        image_sx=(RelativeLayout)findViewById(R.id.image_sx);
        line_time=(LinearLayout) findViewById(R.id.line_time);
        tv_1=(TextView)findViewById(R.id.tv_1);
        tv_2=(TextView)findViewById(R.id.tv_2);

 /*
        下面筛选界面
         */
        line_close=(LinearLayout) include_sc_dialog.findViewById(R.id.line_close);
        button1=(Button) include_sc_dialog.findViewById(R.id.button1);
        button2=(Button) include_sc_dialog.findViewById(R.id.button2);
        textview_time=(TextView) include_sc_dialog.findViewById(R.id.textview_time);
        // This lookup runs inside the included panel, so the calendar grid is a different view
        // from the main list even though both use the id R.id.recyclerview.
        recyclerview_rl=(RecyclerView) include_sc_dialog.findViewById(R.id.recyclerview);
        recyclerview_addres=(RecyclerView) include_sc_dialog.findViewById(R.id.recyclerview_addres);

        image_new_mouth=(RelativeLayout) include_sc_dialog.findViewById(R.id.image_new_mouth);
        image_up_mouth=(RelativeLayout) include_sc_dialog.findViewById(R.id.image_up_mouth);
        edit_1=(EditText) include_sc_dialog.findViewById(R.id.edit_1);
        imageview_live_close=(ImageView) include_sc_dialog.findViewById(R.id.imageview_live_close);
        imageview_live_open=(ImageView) include_sc_dialog.findViewById(R.id.imageview_live_open);

    }

    @Override
    protected void addView() {
        dbDate= com.lin.streetdance.tool.r_l.getData();//首次为今天
        mManager = new LinearLayoutManager(this);
        mManager.setSmoothScrollbarEnabled(true);
        // The filter calendar starts at the current year and month.
        Mouth=r_l.getYearAndMouth();
        image_sx.setOnClickListener(this);
        line_time.setOnClickListener(this);
        setTitleBar("赛程");
        // Pull-down loads the page before the earliest one loaded so far. Load-more is switched
        // back on here because an empty load-more page turns it off.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        ScActivity.this.refreshLayout.setEnableLoadMore(true);
                        ScActivity.this.refreshLayout.setNoMoreData(false);
                        // Decremented before the request; http_list3's onError adds it back, so a
                        // failed pull-down retries the same page next time.
                        pageXl--;
                        http_list3();
                    }

                });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so that it asks for the next page; http_list2's
                // onError takes it back.
                page++;
                http_list2();
            }
        });

    }
//赛程列表
    public void http_list(){
        // Every request in this class signs the JSON of its parameter map together with this
        // timestamp and sends the timestamp alongside.
        String timestamp= com.lin.streetdance.tool.r_l.dateToStamp();
        Map<String, String> m_map=new HashMap<>();
        m_map.put("page",page+"");
        // First-page and load-more requests ask for 20 items per page; pull-down asks for 15.
        m_map.put("limit","20");
        m_map.put("name",name);
        m_map.put("province_code",province_code);
        m_map.put("star_date",star_date);
        // sign and data come from toJson of the same unchanged map, so the signed text is the same
        // text that is sent as data.
        String sign= com.lin.streetdance.tool.r_l.getKey(new Gson().toJson(m_map), timestamp, "");
        String data=new Gson().toJson(m_map);
        String SCURL=AppConfig.URL+"/api/Competitionlives/indexAndroid";
        // The User-Token header carries the token stored in shared preferences under the key
        // token.
        OkHttpUtils
                .post()
                .url(SCURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(mAdapter==null){
                            mAdapter = new RecyclerViewAdapter(ScActivity.this,ScActivity.this.list);
                            recyclerview.setLayoutManager(mManager);
                            recyclerview.setAdapter(mAdapter);
                        }
                        // A failed first page ends both the refresh and the load-more indicators
                        // and marks them as failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    // View.OnScrollChangeListener, which is set further down, exists only from API
                    // 23 (M), hence the annotation on this callback.
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onResponse(String response, int id) {
                        showLog("赛程列表"+response);
                        try {
                            JSONObject jo=new JSONObject(response);
                            // A session-expired code opens the login screen. The code is still
                            // checked against 0 afterwards, so only a 0 response changes the list.
                            if(jo.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(ScActivity.this);
                            }
                            if(jo.getString("code").equals("0")){
                                // The live_list entries become Live_list items and are appended.
                                // Callers that change the filters clear list first, so after a
                                // filter change the first page is all the list holds.
                                List<Live_list> list_tmp=toJson(jo.getJSONObject("data").getJSONArray("live_list"), Live_list.class);
                                ScActivity.this.list.addAll(list_tmp);
                                for (int i = 0; i < recyclerview.getItemDecorationCount(); i++) {//移除旧的悬浮条
                                    recyclerview.removeItemDecoration(recyclerview.getItemDecorationAt(i));
                                }
                                // The adapter is rebuilt and reattached on every first-page load.
                                // http_list2 and http_list3 call mAdapter.notifyDataSetChanged(),
                                // so onError also creates the adapter when none exists yet.
                                mAdapter = new RecyclerViewAdapter(ScActivity.this,ScActivity.this.list);
                                recyclerview.setLayoutManager(mManager);
                                // Keeps up to 2000 off-screen item views cached instead of
                                // rebinding them when they scroll back into view.
                                recyclerview.setItemViewCacheSize(2000);
                                // StickHeaderDecoration draws the floating header bar over the
                                // list.
                                recyclerview.addItemDecoration(new StickHeaderDecoration(ScActivity.this));//悬浮条
                                recyclerview.setAdapter(mAdapter);
                                recyclerview.setHasFixedSize(true);
                                recyclerview.setNestedScrollingEnabled(false);
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // The listener is replaced on every first-page load. Each time it
                                // fires, it reads list, dbDate and tv_1's current text.
                                recyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                                    @Override
                                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                        //获取LinearLayoutManager
                                        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerview.getLayoutManager();
                                        // Returns -1 when no item is visible, and the first>=0
                                        // test skips that case.
                                        int first = mManager.findFirstVisibleItemPosition();//第一个显示出来的
                                        int end = mManager.findLastVisibleItemPosition();//最后一个
                                        Timber.e("初始下班"+first);
                                        if(first>=0){
                                            // Walks the visible positions from top to bottom and
                                            // stops at the first item whose date equals the label.
                                            for(int i=first;i<=end;i++){
                                                // The labels 昨天, 今天 and 明天 are replaced by date
                                                // strings from r_l so that they can be compared with
                                                // stampToTime3 of the item time. Any other label,
                                                // such as the MM-dd text set when a day is applied,
                                                // is compared as it is.
                                                String check=tv_1.getText().toString();
                                                if(check.equals("昨天")){
                                                    check=r_l.getYesterday();
                                                }else if(check.equals("今天")){
                                                    check=r_l.getData().substring(5,10);
                                                }else if(check.equals("明天")){
                                                    check=r_l.getTomorrow();
                                                }
                                                // A match means the target date is on screen, so the
                                                // bar is hidden and the index is kept for the bar's
                                                // click.
                                                if(r_l.stampToTime3(ScActivity.this.list.get(i).getTime()).equals(check)){
                                                    line_time.setVisibility(View.GONE);
                                                    toDayPostion=i;
                                                    break;
                                                }else {
                                                    line_time.setVisibility(View.VISIBLE);
                                                }
                                                // GetTime compares the item's date with dbDate and
                                                // returns a signed number as a string. A positive
                                                // result shows tv_1, a negative one shows tv_2, and
                                                // zero leaves both as they were, with the bar shown.
                                                int compareDate=Integer.parseInt(r_l.GetTime(r_l.stampToTime(ScActivity.this.list.get(i).getTime()),dbDate));
                                                line_time.setVisibility(View.VISIBLE);
                                                if(compareDate>0){
                                                    tv_1.setVisibility(View.VISIBLE);
                                                    tv_2.setVisibility(View.GONE);
                                                }else if(  compareDate<0){
                                                    tv_2.setVisibility(View.VISIBLE);
                                                    tv_1.setVisibility(View.GONE);
                                                }

                                            }
                                        }

                                    }
                                });
                                // Both labels start with the server's back_desc text; the scroll
                                // listener then decides which one is visible.
                                tv_1.setText(jo.getJSONObject("data").getString("back_desc"));
                                tv_2.setText(jo.getJSONObject("data").getString("back_desc"));


                            }
                        } catch (JSONException e) {
                            // A response that cannot be parsed is only printed; the list stays as
                            // it was.
                            e.printStackTrace();
                        }
                    }
                });

    }
    //上滑加载
    public void http_list2(){
        // Same request as http_list, sent with the page that onLoadMore has just incremented.
        String timestamp= com.lin.streetdance.tool.r_l.dateToStamp();
        Map<String, String> m_map=new HashMap<>();
        m_map.put("page",page+"");
        m_map.put("limit","20");
        m_map.put("name",name);
        m_map.put("province_code",province_code);
        m_map.put("star_date",star_date);
        String sign= com.lin.streetdance.tool.r_l.getKey(new Gson().toJson(m_map), timestamp, "");
        String data=new Gson().toJson(m_map);
        String SCURL=AppConfig.URL+"/api/Competitionlives/indexAndroid";
        OkHttpUtils
                .post()
                .url(SCURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes onLoadMore's increment so the next attempt asks for the same
                        // page.
                        page--;
                        refreshLayout.finishLoadMore(false);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo=new JSONObject(response);
                            if(jo.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(ScActivity.this);
                            }
                            if(jo.getString("code").equals("0")){
                                List<Live_list> list_tmp=toJson(jo.getJSONObject("data").getJSONArray("live_list"), Live_list.class);
                                // The load-more items are appended at the end of the list, so
                                // toDayPostion stays where it is.
                                ScActivity.this.list.addAll(list_tmp);
                                // Notifies the adapter that http_list created over this same list.
                                mAdapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page ends paging. setNoMoreData(true) blocks further
                                // load-more until a pull-down or a filter change calls
                                // setNoMoreData(false).
                                if(list_tmp.size()==0){
                                    refreshLayout.setNoMoreData(true); //这个当没有数据时结束了加载
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //下拉刷新 
    public void http_list3(){
        String timestamp= com.lin.streetdance.tool.r_l.dateToStamp();
        Map<String, String> m_map=new HashMap<>();
        // pageXl is 0 or below at this point, for example -1 on the first pull-down.
        m_map.put("page",pageXl+"");
        m_map.put("limit","15");
        m_map.put("name",name);
        m_map.put("province_code",province_code);
        m_map.put("star_date",star_date);
        String sign= r_l.getKey(new Gson().toJson(m_map), timestamp, "");
        String data=new Gson().toJson(m_map);
        String SCURL=AppConfig.URL+"/api/Competitionlives/indexAndroid";
        OkHttpUtils
                .post()
                .url(SCURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Restores the decrement made in onRefresh.
                        pageXl++;
                        refreshLayout.finishRefresh(false);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        showLog("赛程下拉"+response);
                        try {
                            JSONObject jo=new JSONObject(response);
                            if(jo.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(ScActivity.this);
                            }
                            if(jo.getString("code").equals("0")){
                                List<Live_list> list_tmp=toJson(jo.getJSONObject("data").getJSONArray("live_list"), Live_list.class);//数据库取来的
                                // Prepending shifts every old index by the number of new items;
                                // for example, a toDayPostion of 5 becomes 20 when 15 items
                                // arrive.
                                toDayPostion=toDayPostion+list_tmp.size();
                                // The old items are copied aside, then list is cleared and
                                // refilled with the new items followed by the old ones. list is
                                // refilled in place, so the reference handed to
                                // RecyclerViewAdapter stays the same.
                                List<Live_list> mList=new ArrayList<>();//原来的备份
                                mList.clear();
                                mList.addAll(ScActivity.this.list);
                                ScActivity.this.list.clear();//覆盖掉
                                ScActivity.this.list.addAll(list_tmp);//加到前面
                                ScActivity.this.list.addAll(mList);
                                mAdapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh(true);//传入true表示刷新成功
                                refreshLayout.finishLoadMore(true);
                                // Scrolls to index list_tmp.size(), the item that was first before
                                // the prepend, so the view stays on the same content. It is
                                // skipped when nothing came back or the list holds 10 entries or
                                // fewer.
                                if(list_tmp.size()>0&&ScActivity.this.list.size()>10){
                                    MoveToPosition(mManager,list_tmp.size());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    //日期
    public void http_date(){
        // Asks dateList for the per-day values of the month in Mouth.
        String timestamp=r_l.dateToStamp();
        Map<String, String> m_map=new HashMap<>();
        m_map.put("year_month",Mouth);
        String sign=r_l.getKey(new Gson().toJson(m_map), timestamp, "");
        String data=new Gson().toJson(m_map);
        String yhg_birthURL= AppConfig.URL+"/api/Competitionlives/dateList";
        OkHttpUtils
                .post()
                .url(yhg_birthURL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // On failure the calendar keeps the cells it already has.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo=new JSONObject(response);
                            if(jo.getString("code").equals("0")){
                                // list_date is emptied before it is refilled, so changing the
                                // month replaces the cells instead of adding to them.
                                list_date.clear();
                                List<String> list_tmp=new ArrayList<>();
                                // Marker cells of 8858 go ahead of day 1. dateToWeek returning 一
                                // for the 1st adds one, 二 adds two, and so on up to six for 六; any
                                // other result adds none.
                                if(r_l.dateToWeek(Mouth+"-01").equals("一")){
                                    list_tmp.add("8858");
                                }else if(r_l.dateToWeek(Mouth+"-01").equals("二")){
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                }else if(r_l.dateToWeek(Mouth+"-01").equals("三")){
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                }else if(r_l.dateToWeek(Mouth+"-01").equals("四")){
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                }else if(r_l.dateToWeek(Mouth+"-01").equals("五")){
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                }else if(r_l.dateToWeek(Mouth+"-01").equals("六")){
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                    list_tmp.add("8858");
                                }
                                // Each entry of live_number_no_key is appended in order and
                                // becomes the next day cell.
                                for(int i=0;i<jo.getJSONObject("data").getJSONArray("live_number_no_key").length();i++){
                                    list_tmp.add(jo.getJSONObject("data").getJSONArray("live_number_no_key").getString(i));
                                }
                                int j=0;
                                // Non-marker entries are numbered from 1. With Mouth 2021-11, the
                                // third one gets date 2021-11-3, text 3 and its server value as
                                // cc; marker cells get only cc 8858.
                                for(int i=0;i<list_tmp.size();i++){
                                    RlAdapterBean adapterBean=new RlAdapterBean();
                                    if(!list_tmp.get(i).equals("8858")){
                                        j++;
                                        adapterBean.setDate(Mouth+"-"+j);
                                        adapterBean.setDateText(j+"");
                                        adapterBean.setCc(list_tmp.get(i));
                                    }else {
                                        adapterBean.setCc("8858");
                                    }

                                    list_date.add(adapterBean);
                                }
                                RlAdapter rlAdapter = new RlAdapter(R.layout.rladapter_item, list_date);
                                // Seven columns, so each row of the grid holds seven cells.
                                recyclerview_rl.setLayoutManager(new GridLayoutManager(ScActivity.this,7));
                                recyclerview_rl.setAdapter(rlAdapter);
                                rlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Only cells that have day text can be selected. The
                                        // selection is exclusive: the tapped cell is marked and
                                        // every other cell is cleared.
                                        if(list_date.get(position).getDateText().length()>0){
                                            for(int i=0;i<list_date.size();i++){
                                                if(i==position){
                                                    list_date.get(i).setSfxz(true);
                                                }else {
                                                    list_date.get(i).setSfxz(false);
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //筛选界面显示
    public void showSf(){
        /*
        点击切换直播开启
         */
        imageview_live_close.setOnClickListener(new View.OnClickListener(){
            // The first image sets live_type to 2 and switches both images to one pair of
            // drawables; the second image empties live_type and switches to the other pair.
            @Override
            public void onClick(View v) {
                live_type="2";//直播中
                imageview_live_close.setBackgroundResource(R.mipmap.a145);
                imageview_live_open.setBackgroundResource(R.mipmap.a146);

            }
        });
        /*
        点击切换直播关闭
         */
        imageview_live_open.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                live_type="";//无状态
                imageview_live_close.setBackgroundResource(R.mipmap.a136);
                imageview_live_open.setBackgroundResource(R.mipmap.a137);
            }
        });
        // A new address adapter is built on list_Addres each time the panel opens, so regions that
        // arrived after an earlier opening appear. The grid is empty until the region response has
        // filled the list.
        AddresAdapter mAdapter_addrees=new AddresAdapter(R.layout.addresadapter_item,list_Addres);
        recyclerview_addres.setLayoutManager(new GridLayoutManager(this,3));
        recyclerview_addres.setAdapter(mAdapter_addrees);
        mAdapter_addrees.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: only the tapped region stays marked, and applying the filter
                // reads the first marked entry.
                for(int i=0;i<list_Addres.size();i++){
                    if(i==position){
                        list_Addres.get(i).setSfxz(true);
                    }else {
                        list_Addres.get(i).setSfxz(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        /*
        下个月份
         */
        image_new_mouth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    // Moving to another month updates the header and Mouth and reloads the
                    // calendar for that month through http_date.
                    nexMouth++;
                    textview_time.setText(r_l.getNextYearMonth(nexMouth));
                    Mouth=r_l.getNextYearMonth(nexMouth);
                    http_date();
                 }
             });
     /*
     上个月
      */
        image_up_mouth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nexMouth--;
                textview_time.setText(r_l.getNextYearMonth(nexMouth));
                Mouth=r_l.getNextYearMonth(nexMouth);
                http_date();
                }
            });
        textview_time.setText(Mouth);//筛选框的月份和外面显示的相同
//关闭筛选
        line_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    // Closing only hides the panel and the overlay; the filter fields and the list
                    // keep their values.
                    alpha(1.0f, 0.0f);
                    imageview_zz.setVisibility(View.GONE);
                    r_l.move(false, include_sc_dialog, ScActivity.this);
                }
            });
    //重置筛选
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reset returns every filter to its starting value, marks the 全部 region at index
                // 0, sets dbDate back to today, resets both page counters and reloads the first
                // page into a cleared list.
                edit_1.setText("");
                Mouth=r_l.getYearAndMouth();//首次的月份
                nexMouth=0;
                textview_time.setText(Mouth);
                http_date();//刷新日期
                for(int i=0;i<list_Addres.size();i++){
                    if(i==0){
                        list_Addres.get(i).setSfxz(true);
                    }else {
                        list_Addres.get(i).setSfxz(false);
                    }
                }
                mAdapter_addrees.notifyDataSetChanged();//刷新地点
                ScActivity.this.name="";
                ScActivity.this.province_code="";
                ScActivity.this.live_type="2";
                ScActivity.this.star_date="";
                ScActivity.this.dbDate=r_l.getData();
                //以上全部重置
                alpha(1.0f, 0.0f);
                imageview_zz.setVisibility(View.GONE);
                r_l.move(false, include_sc_dialog, ScActivity.this);
                // Load-more is switched back on because an earlier empty page may have turned it
                // off.
                ScActivity.this.refreshLayout.setEnableLoadMore(true);
                ScActivity.this.refreshLayout.setNoMoreData(false);
                ScActivity.this.page=1;
                ScActivity.this.pageXl=0;
                ScActivity.this.list.clear();
                // mAdapter is still null if neither a first-page response nor an error has arrived
                // yet.
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();//刷新列表数据
                }
                http_list();
            }
        });
        //应用筛选
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alpha(1.0f, 0.0f);
                imageview_zz.setVisibility(View.GONE);
                r_l.move(false, include_sc_dialog, ScActivity.this);
                //以上为基本首次进来
                ScActivity.this.name=edit_1.getText().toString();
                // Takes the first marked region. If no region is marked, province_code keeps its
                // previous value.
                for(int i=0;i<list_Addres.size();i++){//获取城市编码
                    if(list_Addres.get(i).isSfxz()){
                        ScActivity.this.province_code=list_Addres.get(i).getCode();
                        break;
                    }
                }
                // Takes the marked calendar day. The labels and dbDate change only when a day is
                // marked; otherwise star_date keeps its previous value.
                for (int i = 0; i < list_date.size(); i++) {
                    if(list_date.get(i).isSfxz()){
                        ScActivity.this.star_date=list_date.get(i).getDate();
                        // star_date has no zero padding ("2020-05-3"), so it is reparsed to give
                        // "MM-dd", the form the scroll listener compares the tv_1 and tv_2 labels
                        // against.
                        tv_1.setText(r_l.parseDate(star_date).substring(5));
                        tv_2.setText(r_l.parseDate(star_date).substring(5));
                        dbDate=star_date;
                        break;
                    }
                }

                ScActivity.this.refreshLayout.setEnableLoadMore(true);
                ScActivity.this.refreshLayout.setNoMoreData(false);
                // Load-more starts again from page 1 and pull-down from 0, and list is emptied so
                // that http_list fills it with the filtered first page.
                ScActivity.this.page=1;
                ScActivity.this.pageXl=0;
                ScActivity.this.list.clear();
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();//刷新列表数据
                }
                http_list();
            }
        });
        // Opening fades the overlay from 0.2 to full opacity, makes it visible and slides the
        // panel in.
        alpha(0.2f, 1.0f);
        imageview_zz.setVisibility(View.VISIBLE);
        r_l.move(true,include_sc_dialog,this);
    }

    //获取城市
    public void http_getAddres(){
        i++;
        showLog("执行次数"+i);
        String timestamp= com.lin.streetdance.tool.r_l.dateToStamp();
        Map<String, String> m_map=new HashMap<>();
        // Unlike the list and calendar requests, this one is sent without the User-Token header.
        m_map.put("type","0");
        String sign= com.lin.streetdance.tool.r_l.getKey(new Gson().toJson(m_map), timestamp, "");
        String data=new Gson().toJson(m_map);
        String yhg_birthURL= com.lin.streetdance.base.AppConfig.URL+"/api/region/getRegionData";
        OkHttpUtils
                .post()
                .url(yhg_birthURL)
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo=new JSONObject(response);
                            if(jo.getString("code").equals("0")){
                                // A 全部 entry with an empty code is placed first and marked, so
                                // applying the filter without picking a region sends an empty
                                // province_code.
                                AddresAdapterBean adapterBean=new AddresAdapterBean();
                                adapterBean.setName("全部");
                                adapterBean.setCode("");
                                adapterBean.setSfxz(true);
                                list_Addres.add(adapterBean);

                               // region is a two-level tree, and only the children's label and
                               // value pairs become entries, added in order behind 全部.
                               JSONArray region=new JSONArray(jo.getJSONObject("data").getJSONArray("region").toString());
                               for(int j=0;j<region.length();j++){
                                   JSONArray children=region.getJSONObject(j).getJSONArray("children");
                                   for(int i=0;i<children.length();i++){
                                       String name=children.getJSONObject(i).getString("label");
                                       String code=children.getJSONObject(i).getString("value");
                                       AddresAdapterBean addresAdapterBean=new AddresAdapterBean();
                                       addresAdapterBean.setName(name);
                                       addresAdapterBean.setCode(code);
                                       list_Addres.add(addresAdapterBean);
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
     * RecyclerView移动到当前位置，
     * @param manager   设置RecyclerView对应的manager
     * @param n  当前的位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        // Scrolls so that item n sits at the top edge with zero offset, then turns on
        // stack-from-end for the same manager.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }
/*
 透明度渐变动画
 */
    public void alpha(float fromAlpha, float toAlpha) {
        // Used on the overlay: from 0.2 to 1 when the panel opens and from 1 to 0 when it closes.
        // It lasts 600 ms and plays once, because with a repeat count of 0 the reverse mode never
        // applies.
        AlphaAnimation alp = new AlphaAnimation(fromAlpha, toAlpha);
        alp.setDuration(600);
        alp.setRepeatCount(0);
        alp.setRepeatMode(Animation.REVERSE);
        imageview_zz.startAnimation(alp);
    }
}
