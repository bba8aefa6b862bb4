/*
 * Builds the home screen: a banner carousel, four navigation rows, a paged news list and up to
 * four ranking pages in a ViewPager with custom tab headers. onCreateView binds views, wires
 * listeners and sends two signed POSTs to the same home endpoint; one reply fills the banner and
 * news list, the other builds the ranking tabs and pages. Pull-to-refresh repeats both requests,
 * and load-more appends further news pages by page number. Clicks pass through SingleClickAspect
 * before their bodies run, and the tab styling helpers Cj, Higth and textSize are shared with the
 * four tab listener classes through package access.
 */
package com.lin.streetdance.fragment.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.DkfActivity;
import com.lin.streetdance.activity.one.PhbActivity;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.adapter.GlideImageLoader;
import com.lin.streetdance.adapter.MainNewsAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.BannerBean;
import com.lin.streetdance.bean.InformationBean;
import com.lin.streetdance.bean.SupperMainBean;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.szhdev.library.aop.SingleClickAspect;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four navigation rows and the "more" header; the tab rows use
 * their own listener classes.
 */
public class MainChild1Fragment extends BaseFragment implements View.OnClickListener{

    /**
     * Static description of this class's onClick, built once at class load and paired with the
     * live target and view on every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainChild1Fragment.java", MainChild1Fragment.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.lin.streetdance.fragment.child.MainChild1Fragment",
                        "android.view.View", "v", "", "void"), 264);
    }

    /**
     * Reached only from MainChild1Fragment$AjcClosure1.run. One DkfActivity intent is prepared up
     * front; three rows send it with their own "type" string, while the ranking row and the "more"
     * header go to PhbActivity through IntentPh. Ids not listed fall through and start nothing.
     */
    static final void onClickAround(MainChild1Fragment fragment, View v, JoinPoint point) {
        Intent intent = new Intent(fragment.getActivity(), DkfActivity.class);
        switch (v.getId()) {
            case R.id.line_shangcheng:
                intent.putExtra("type","商城");
                fragment.startActivity(intent);
                break;
            // The marker is set before IntentPh so it takes the fixed-value branch; it also stays
            // set, so a later tap on the "more" header takes the same branch until a tab listener
            // stores a tab index again.
            case R.id.line_ph:
                fragment.rank_type=8858;
                fragment.IntentPh();
                break;
            case R.id.line_sc:
                intent.putExtra("type","赛程");
                fragment.startActivity(intent);
                break;
            case R.id.line_sp:
                intent.putExtra("type","视频");
                fragment.startActivity(intent);
                break;
            // Uses whatever rank_type holds now: the last tapped tab index, 0 if no tab was
            // tapped, or the marker left by the ranking row.
            case R.id.relativelayout_gengduo:
                fragment.IntentPh();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The click body runs through SingleClickAspect
        try {
            // Builds the runtime join point for this call and gives the aspect's around advice a
            // closure holding this fragment, the view and that join point; the switch in
            // onClickAround runs from that closure's run method.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundJoinPointSingle(new MainChild1Fragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any Throwable, checked ones included, without a throws clause: T is inferred as
     * RuntimeException at the call site, and the declared return type only lets callers write
     * throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Chooses PhbActivity's rank_type extra from the rank_type field: the marker sends the fixed
     * string, a tab index sends that rank_list entry's own value, and a null or empty rank_list
     * falls back to the fixed string. Example: rank_type 2 with four entries sends
     * SupperData.get(2).getRank_type().
     */
    private void IntentPh() {
        Intent intent = new Intent(getActivity(), PhbActivity.class);
        if(rank_type==8858){
            intent.putExtra("rank_type", "88583680");
            startActivity(intent);
        }else {
            if (SupperData != null && SupperData.size() > 0) {
                intent.putExtra("rank_type", SupperData.get(rank_type).getRank_type());
                startActivity(intent);
            }else {
                intent.putExtra("rank_type", "88583680");
                startActivity(intent);
            }
        }
    }

    /**
     * Root layout from onCreateView; initView looks every child up from it, and onDestroyView
     * compares its ViewPager with the static one.
     */
    View view;
    Banner banner;
    RecyclerView recyclerview;
    /**
     * images and titles are rebuilt from BannerList in the same order, so a banner position
     * indexes the same entry in all three lists.
     */
    List<String> images = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    LinearLayout line_ph, line_sc, line_shangcheng, line_sp;
    RefreshLayout mRefreshLayout;
    MainNewsAdapter mAdapter;
    /**
     * Shared with mAdapter: load-more appends here and notifies the adapter, and the home reply
     * replaces the list and the adapter together.
     */
    List<InformationBean> InformationBeanList = new ArrayList<>();
    /**
     * News page for load-more: reset to 1 on refresh, raised before each load-more request and
     * lowered again if it fails. Example: 1 becomes 2 on the first load-more and returns to 1 on a
     * network error.
     */
    int page = 1;
    private String[] strings;
    /**
     * Ranking entries from rank_list, index-aligned with tabs and pages; null until the second
     * home request succeeds, which IntentPh checks.
     */
    List<SupperMainBean> SupperData;
/**
 * Static so the tab listener classes can reach it as MainChild1Fragment.viewPager; it holds the
 * pager of the most recently created view.
 */
static ViewPager viewPager;
    static MyAdapter1 fragmentAdater;
    /**
     * Counts adapters built by this fragment; each MyAdapter1 takes the next value for its item
     * ids.
     */
    long pagerGeneration;
    RelativeLayout relativelayout_gengduo;
    RelativeLayout relativelayout_1;
    RelativeLayout relativelayout_2;
    RelativeLayout relativelayout_3;
    RelativeLayout relativelayout_4;
    TextView textview_tab1;
    TextView textview_tab2;
    TextView textview_tab3;
    TextView textview_tab4;
    public static Fragment newInstance() {
        return new MainChild1Fragment();
    }
/**
 * Serves ranking pages from the static fragmentList and titles from strings; a new one is built
 * for every successful rank_list reply.
 */
public class MyAdapter1 extends FragmentPagerAdapter {
    /**
     * MyAdapter1 is an inner class, so this increments the enclosing fragment's counter once per
     * adapter: the first adapter gets 1, the one built after a refresh gets 2.
     */
    private final long generation = ++pagerGeneration;
    public MyAdapter1(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    @Override
    public int getCount() {
        return fragmentList.size();
    }
    /**
     * Generation in the high 32 bits, position in the low. FragmentPagerAdapter tags page
     * fragments by this id and reuses one it finds under that tag, so new ids keep a rebuilt
     * adapter from showing the old adapter's pages. Example: generation 2, position 1 gives
     * 8589934593.
     */
    @Override
    public long getItemId(int position) {
        return (generation << 32) | position;
    }
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strings[position];
    }
}
    /**
     * Static page list shared by every instance; http_Main_detail2 clears and refills it, and
     * getCount and getItem read it live.
     */
    private static List<Fragment> fragmentList = new ArrayList<>();
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // White status bar, with the library's light-status-bar flag set.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);
        view = View.inflate(getActivity(), R.layout.mainchild1fragment, null);
        // initView must come first: addView registers listeners on the fields it assigns.
        initView();
        addView();
        // Both requests post to the same home endpoint; the first reply fills the banner and news
        // list, the second the ranking tabs and pages.
        if (getChildFragmentManager() != null) {
            http_Main_detail();
            http_Main_detail2();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewPager is static and may already point at a newer instance's pager; clearing it and
        // the adapter only when it is this view's own pager leaves that newer screen working.
        if (viewPager == view.findViewById(R.id.viewPager)) {
            viewPager = null;
            fragmentAdater = null;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Binds every view the listeners, requests and tab helpers use; the tab rows and labels
        // must be set before Cj, Higth or textSize run.
        line_shangcheng = (LinearLayout) view.findViewById(R.id.line_shangcheng);
        line_ph = (LinearLayout) view.findViewById(R.id.line_ph);
        banner = (Banner) view.findViewById(R.id.banner);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        relativelayout_gengduo=(RelativeLayout)view.findViewById(R.id.relativelayout_gengduo);
        relativelayout_1=(RelativeLayout)view.findViewById(R.id.relativelayout_1);
        relativelayout_2=(RelativeLayout)view.findViewById(R.id.relativelayout_2);
        relativelayout_3=(RelativeLayout)view.findViewById(R.id.relativelayout_3);
        relativelayout_4=(RelativeLayout)view.findViewById(R.id.relativelayout_4);
        textview_tab1=(TextView)view.findViewById(R.id.textview_tab1);
        textview_tab2=(TextView)view.findViewById(R.id.textview_tab2);
        textview_tab3=(TextView)view.findViewById(R.id.textview_tab3);
        textview_tab4=(TextView)view.findViewById(R.id.textview_tab4);
        line_sc = (LinearLayout) view.findViewById(R.id.line_sc);
        line_sp = (LinearLayout) view.findViewById(R.id.line_sp);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
    }

    private void addView() {
        // Keeps up to six pages on each side alive; with at most four ranking pages, none are
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(6);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Refresh resets the news page, ends the spinner at once without waiting for the replies,
        // and reloads both home requests; the first reply replaces the news list as a whole.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                mRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                http_Main_detail();
                http_Main_detail2();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request is built, and http_News_smore's error handler
                // steps it back.
                page++;
                http_News_smore();
            }
        });
        line_ph.setOnClickListener(this);
        line_sc.setOnClickListener(this);
        line_sp.setOnClickListener(this);
        line_shangcheng.setOnClickListener(this);
        relativelayout_gengduo.setOnClickListener(this);
        // Starts all four tabs in the unselected style: stacked with tab 1 on top, 53 px tall, 9
        // sp text.
        Cj();
        Higth();
        textSize();
        // Each tab row gets its own listener class holding this fragment; each one stores its tab
        // index in rank_type and moves the pager to that page.
        relativelayout_1.setOnClickListener(new MainChild1Fragment$3(this));
        relativelayout_2.setOnClickListener(new MainChild1Fragment$4(this));
        relativelayout_3.setOnClickListener(new MainChild1Fragment$5(this));
        relativelayout_4.setOnClickListener(new MainChild1Fragment$6(this));
    }

    /**
     * 设置banner视图
     */
    static List<BannerBean>BannerList = new ArrayList<>();
    /**
     * Clears both lists first so a refresh does not duplicate slides, then copies URLs and names
     * from BannerList, sets the loader, animation, titles, autoplay with 5000 ms per slide,
     * indicator position and click handler, and starts the carousel.
     */
    private void setBanner1() {
        images.clear();
        titles.clear();
        for (int i = 0; i < BannerList.size(); i++) {
            images.add(BannerList.get(i).getImage_url());
            titles.add(BannerList.get(i).getBanner_name());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        //設置標題
        banner.setBannerTitles(titles);
        //設置自動輪播
        banner.isAutoPlay(true);
        //設置輪播時間
        banner.setDelayTime(5000);
        banner.setViewPagerIsScroll(true);
        //設置指示器位置（當banner模式中有指示器時）
        banner.setIndicatorGravity(6);
        banner.setImages(images).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), ShouYeWebActivity.class);
                // position indexes BannerList directly, which lines up because images and titles
                // were filled from it in the same order.
                intent.putExtra("url", BannerList.get(position).getJump_url());
                intent.putExtra("title", BannerList.get(position).getBanner_name());
                startActivity(intent);
            }
        });
        //開始輪播
        banner.start();
    }

    /**
     * Index of the last tapped ranking tab (0 to 3), or the marker 8858 left by the ranking row;
     * it starts at 0, and swiping pages does not change it.
     */
    int rank_type;

    /**
     * http
     */
    //新闻首页资讯
    public void http_Main_detail() {
        // Signs the request: r_l.getKey receives the JSON of the parameter map and the timestamp,
        // and the same unchanged map serialised again is sent as data, so the signed text and the
        // sent text match.
        String strAcountPwd = r_l.dateToStamp();  //时间戳;
        Map<String, String> map = new HashMap<>();
        map.put("demo_key", "demo_user");
        String sign = r_l.getKey(new Gson().toJson(map), strAcountPwd, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/home/index";
        // The User-Token header carries the saved token, or null when none is stored.
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", strAcountPwd)
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored; the screen keeps what it last showed.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The reply can arrive after the fragment is detached or its view
                        // destroyed; returning here keeps the code below off views that no longer
                        // exist.
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The logout check is not an else branch: the code check below still
                            // runs, so a logout reply also shows its msg toast.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject json = jsonObject.getJSONObject("data");
                                // BannerList must be replaced before setBanner1, which copies from
                                // it.
                                BannerList = toJson(json.getJSONArray("banner"), BannerBean.class);
                                setBanner1();
                                // List and adapter are replaced together, so later load-more
                                // appends go into the list this adapter was given.
                                InformationBeanList = toJson(json.getJSONArray("information"), InformationBean.class);
                                Log.e("资讯内容", new Gson().toJson(InformationBeanList));
                                mAdapter = new MainNewsAdapter(getActivity(), InformationBeanList);
                                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerview.setAdapter(mAdapter);
                            } else {
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing key ends here and leaves the views as
                            // they were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //新闻获取更多信息
    public void http_News_smore() {
        // Asks for the page in page, ten items at a time, signed the same way as the home
        // requests.
        String strAcountPwd = r_l.dateToStamp();  //时间戳;
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "10");
        String sign = r_l.getKey(new Gson().toJson(map), strAcountPwd, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/informations/index";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", strAcountPwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Rolls page back so the next load-more asks for the same page again;
                        // finishLoadMore(false) reports the failure to the refresh layout.
                        page--;
                        mRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        Log.e("加载更多的信息", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            // On success both indicators are closed; the items sit under
                            // data.information_list.data.
                            if (jsonObject.getString("code").equals("0")) {
                                mRefreshLayout.finishRefresh(true);
                                mRefreshLayout.finishLoadMore(true);
                                JSONObject json = jsonObject.getJSONObject("data");
                                JSONObject json1 = json.getJSONObject("information_list");
                                List<InformationBean> list = toJson(json1.getJSONArray("data"), InformationBean.class);
                                // mAdapter stays null until the first home reply succeeds, so
                                // before that the items are appended but nothing is notified.
                                InformationBeanList.addAll(list);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // An empty page marks the end: setNoMoreData(true) stops further
                                // load-more. Example: if page 4 returns no items, the layout stops
                                // offering load-more until refresh.
                                if (list.size() == 0) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            } else {
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * http
     * 首页字视图1
     */
    public void http_Main_detail2() {
        // Same signed request as http_Main_detail, but this reply is read for rank_list, which
        // builds the ranking tabs and pages.
        String strAcountPwd = r_l.dateToStamp();  //时间戳;
        Map<String, String> map = new HashMap<>();
        map.put("demo_key", "demo_user");
        String sign = r_l.getKey(new Gson().toJson(map), strAcountPwd, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/home/index";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", strAcountPwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        Log.e("首页字视图1返回", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject json = jsonObject.getJSONObject("data");
                                // Entries past index 3 still get a title in strings but no page or
                                // tab, since only indexes 0 to 3 build pages and getCount follows
                                // fragmentList. Example: five entries give five titles and four
                                // pages.
                                SupperData = toJson(json.getJSONArray("rank_list"), SupperMainBean.class);
                                strings = new String[SupperData.size()];
                            // fragmentList is static and shared, so it is emptied before
                            // refilling; otherwise a refresh would add a second set of pages.
                            fragmentList.clear();
                                for (int i = 0; i < SupperData.size(); i++) {
                                    strings[i] = SupperData.get(i).getRank_name();
                                    Log.e("列表数据1==",SupperData.get(i).getRank_type()+"结果");
                                    // The first entry also gets the selected styling and page 0,
                                    // matching what the first tab's listener does. Tabs are made
                                    // visible only for entries that exist.
                                    if (i==0){
                                        MainChildList1Fragment fragment = new MainChildList1Fragment();
                                        fragment.setData(SupperData.get(i));
                                        fragmentList.add(fragment);
                                        relativelayout_1.setVisibility(View.VISIBLE);
                                        textview_tab1.setText(SupperData.get(i).getRank_name());
                                        Cj();
                                        Higth();
                                        textSize();
                                        textview_tab1.setTextSize(11f);
                                        relativelayout_1.bringToFront();
                                        ViewGroup.LayoutParams layoutParams = relativelayout_1.getLayoutParams();
                                        RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)layoutParams;
                                        layoutParams1.height =61;
                                        relativelayout_1.setLayoutParams(layoutParams1);
                                        viewPager.setCurrentItem(0);
                                    }else if (i==1){
                                        MainChildList2Fragment fragment = new MainChildList2Fragment();
                                        fragment.setData(SupperData.get(i));
                                        fragmentList.add(fragment);
                                        relativelayout_2.setVisibility(View.VISIBLE);
                                        textview_tab2.setText(SupperData.get(i).getRank_name());
                                    }else if (i==2){
                                        MainChildList3Fragment fragment = new MainChildList3Fragment();
                                        fragment.setData(SupperData.get(i));
                                        fragmentList.add(fragment);
                                        relativelayout_3.setVisibility(View.VISIBLE);
                                        textview_tab3.setText(SupperData.get(i).getRank_name());
                                    }else if (i==3){
                                        MainChildList4Fragment fragment = new MainChildList4Fragment();
                                        fragment.setData(SupperData.get(i));
                                        fragmentList.add(fragment);
                                        relativelayout_4.setVisibility(View.VISIBLE);
                                        textview_tab4.setText(SupperData.get(i).getRank_name());
                                    }
                                }
                                // A fresh adapter takes a new generation, so the child
                                // FragmentManager does not return pages tagged by the previous
                                // adapter.
                                fragmentAdater=new MyAdapter1(getChildFragmentManager());
                                viewPager.setAdapter(fragmentAdater);
                                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int i, float v, int i1) {
                                    }
                                    // Swiping applies the same styling as tapping for pages 0 to 3
                                    // but leaves rank_type alone, so the "more" header still
                                    // follows the last tapped tab.
                                    @Override
                                    public void onPageSelected(int i) {
                                        if (i==0){
                                            Cj();
                                            Higth();
                                            textSize();
                                            textview_tab1.setTextSize(11f);
                                            relativelayout_1.bringToFront();
                                            ViewGroup.LayoutParams layoutParams = relativelayout_1.getLayoutParams();
                                            RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)layoutParams;
                                            layoutParams1.height =61;
                                            relativelayout_1.setLayoutParams(layoutParams1);
                                        }else if (i==1){
                                            Cj();
                                            Higth();
                                            textSize();
                                            textview_tab2.setTextSize(11f);
                                            relativelayout_2.bringToFront();
                                            ViewGroup.LayoutParams layoutParams = relativelayout_2.getLayoutParams();
                                            RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)layoutParams;
                                            layoutParams1.height =61;
                                            relativelayout_2.setLayoutParams(layoutParams1);
                                        }else if (i==2){
                                            Cj();
                                            Higth();
                                            textSize();
                                            textview_tab3.setTextSize(11f);
                                            relativelayout_3.bringToFront();
                                            ViewGroup.LayoutParams layoutParams = relativelayout_3.getLayoutParams();
                                            RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)layoutParams;
                                            layoutParams1.height =61;
                                            relativelayout_3.setLayoutParams(layoutParams1);
                                        }else if (i==3){
                                            Cj();
                                            Higth();
                                            textSize();
                                            textview_tab4.setTextSize(11f);
                                            relativelayout_4.bringToFront();
                                            ViewGroup.LayoutParams layoutParams = relativelayout_4.getLayoutParams();
                                            RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)layoutParams;
                                            layoutParams1.height =61;
                                            relativelayout_4.setLayoutParams(layoutParams1);
                                        }
                                    }
                                    @Override
                                    public void onPageScrollStateChanged(int i) {
                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each bringToFront lifts its row above its siblings, so calling them from 4 down to 1 leaves
     * tab 1 on top and tab 4 lowest; the caller lifts the selected tab afterwards.
     */
    final void Cj(){
        relativelayout_4.bringToFront();
        relativelayout_3.bringToFront();
        relativelayout_2.bringToFront();
        relativelayout_1.bringToFront();
    }
    /**
     * Returns every tab label to the 9 sp unselected size; callers then set the selected one to 11
     * sp.
     */
    final void textSize(){
        textview_tab1.setTextSize(9f);
        textview_tab2.setTextSize(9f);
        textview_tab3.setTextSize(9f);
        textview_tab4.setTextSize(9f);
    }
    /**
     * Sets every tab row to the 53 px unselected height before the caller raises the selected one
     * to 61 px; setLayoutParams makes each row lay out again. The casts need each row's params to
     * be RelativeLayout.LayoutParams.
     */
    final void Higth(){
        ViewGroup.LayoutParams layoutParams = relativelayout_1.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)layoutParams;
        layoutParams1.height =53;
        relativelayout_1.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = relativelayout_2.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams3=(RelativeLayout.LayoutParams)layoutParams2;
        layoutParams3.height =53;
        relativelayout_2.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = relativelayout_3.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams5=(RelativeLayout.LayoutParams)layoutParams4;
        layoutParams5.height =53;
        relativelayout_3.setLayoutParams(layoutParams5);

        ViewGroup.LayoutParams layoutParams6 = relativelayout_4.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams7=(RelativeLayout.LayoutParams)layoutParams6;
        layoutParams7.height =53;
        relativelayout_4.setLayoutParams(layoutParams7);
    }
}
