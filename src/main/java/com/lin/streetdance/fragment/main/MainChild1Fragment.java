/*
 * A home screen fragment that shows a banner carousel, a paged news list and up to four ranking
 * pages in a ViewPager under custom tab headers, all filled from signed POST requests.
 * onCreateView inflates the layout, finds the views in initView, wires listeners in addView, and
 * then sends two requests to the home endpoint: http_Main_detail fills the banner and the first
 * news page, and http_Main_detail2 builds the ranking pages and their tab headers. Pull-to-refresh
 * resets page to 1 and repeats that sequence. Load-more increments page and appends the next batch
 * to the list the news adapter was built from. Tab taps and page swipes share one highlight
 * routine: all four tabs are reset through Cj, Higth and textSize, then the chosen one is enlarged
 * and raised.
 */
package com.lin.streetdance.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.ScActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.activity.one.DkfActivity;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.activity.one.PhbActivity;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.activity.one.VideoActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.activity.one.VideoListActivity;
import com.lin.streetdance.adapter.GlideImageLoader;
import com.lin.streetdance.adapter.MainNewsAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.BannerBean;
import com.lin.streetdance.bean.InformationBean;
import com.lin.streetdance.bean.SupperMainBean;
import com.lin.streetdance.fragment.child.MainChildList1Fragment;
import com.lin.streetdance.fragment.child.MainChildList2Fragment;
import com.lin.streetdance.fragment.child.MainChildList3Fragment;
import com.lin.streetdance.fragment.child.MainChildList4Fragment;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the four shortcut layouts and the "more" layout through onClick, while each
 * tab header gets its own anonymous listener in addView.
 */
public class MainChild1Fragment extends BaseFragment implements View.OnClickListener {
    LinearLayout line_shangcheng, line_ph;
    RelativeLayout relativelayout_gengduo;
    Banner banner;
    ViewPager viewPager;
    MyAdapter1 fragmentAdater;
    LinearLayout line_sc, line_sp;
    View view;
    RefreshLayout mRefreshLayout;
    RecyclerView recyclerview;
    RelativeLayout relativelayout_1, relativelayout_2, relativelayout_3, relativelayout_4;
    TextView textview_tab1, textview_tab2, textview_tab3, textview_tab4;
    /**
     * Holds the index (0 to 3) of the last tapped tab, which IntentPh uses to look up the matching
     * SupperData entry, or 8858 after the line_ph shortcut, which makes IntentPh send the fixed
     * rank_type string instead.
     */
    int rank_type;
    /**
     * Parallel to titles: setBanner1 rebuilds both from BannerList in one loop, so index i in each
     * list refers to the same banner.
     */
    List<String> images = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    MainNewsAdapter mAdapter;
    /**
     * The home response replaces this with a new list and builds a new MainNewsAdapter from it;
     * load-more then appends to it and notifies mAdapter.
     */
    List<InformationBean> InformationBeanList = new ArrayList<>();
    /**
     * Ranking categories from rank_list, null until http_Main_detail2 succeeds; entry i feeds
     * pager page i and tab header i.
     */
    List<SupperMainBean> SupperData;
    /**
     * Page titles built in the same loop as the pages and sized to SupperData, read by
     * getPageTitle at the same index as the page.
     */
    private String[] strings;
    /**
     * MyAdapter1 reads it on every getCount and getItem call, so whatever it holds is what the
     * pager shows.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * 1-based news page number: onRefresh sets it to 1, onLoadMore increments it before
     * requesting, and the load-more onError decrements it so the failed page is asked for again
     * next time.
     */
    int page = 1;

    /**
     * Static, so the last banner data stays shared across instances; each successful home response
     * replaces it outright, and the banner click handler indexes it by position.
     */
    static List<BannerBean> BannerList = new ArrayList<BannerBean>();

    public static Fragment newInstance() {
        MainChild1Fragment homeFragment = new MainChild1Fragment();
        return homeFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the status bar color to white before the view is built.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);
        // The views must exist before initView looks them up, and initView must run before
        // addView, which dereferences the found views right away.
        view = View.inflate(getActivity(), R.layout.mainchild1fragment, null);
        initView();
        addView();
        // Both requests run asynchronously, and their callbacks return early if the fragment has
        // lost its activity or view by the time a response arrives.
        if (getChildFragmentManager() != null) {
            http_Main_detail();
            http_Main_detail2();
        }
        return view;
    }

    private void addView() {
        // At most four pages are ever added, so a limit of 6 keeps every page alive while swiping
        // instead of rebuilding it.
        viewPager.setOffscreenPageLimit(6);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset first so the next load-more asks for page 2 of the fresh list.
                page = 1;
                // The spinner is closed at once, before the requests below complete.
                mRefreshLayout.finishRefresh(true);
                // Running addView again puts every tab back in the unselected style and registers
                // the listeners again before the data is reloaded.
                addView();
                if (getChildFragmentManager() != null) {
                    http_Main_detail();
                    http_Main_detail2();
                }
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so http_News_smore sends the new page; its onError
                // lowers it again.
                page++;
                http_News_smore();
            }
        });
        this.line_ph.setOnClickListener(this);
        this.line_sc.setOnClickListener(this);
        this.line_sp.setOnClickListener(this);
        this.line_shangcheng.setOnClickListener(this);
        relativelayout_gengduo.setOnClickListener(this);
        // Called in this order to show all four tabs unselected: base stacking, then height 53,
        // then text size 9.
        Cj();//层级移动
        Higth();//高度恢复
        textSize();//字体缩小恢复

        // Each tab stores its index in rank_type so "more" opens that ranking, resets all tabs,
        // then gives this one text size 11 and height 61 and moves the pager. Tapping the third
        // tab, for example, sets rank_type to 2 and selects page 2.
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rank_type = 0;
                Cj();
                Higth();
                textSize();//字体缩小
                textview_tab1.setTextSize(11);//字体放大
                relativelayout_1.bringToFront();//层级移动
                // The cast requires the tab's parent to be a RelativeLayout; LayoutParams height
                // is in pixels, so the selected tab stands 61 px against the 53 px set by Higth, 8
                // px taller.
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_1.getLayoutParams();
                linearParams.height = 61;// 控件的高强制设成61
                relativelayout_1.setLayoutParams(linearParams);
                // Once an adapter is set, a change of page also fires onPageSelected, which
                // applies the same highlight again.
                viewPager.setCurrentItem(0);
            }
        });
        relativelayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rank_type = 1;
                Cj();
                Higth();
                textSize();//字体缩小
                textview_tab2.setTextSize(11);//字体放大
                relativelayout_2.bringToFront();//层级移动
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_2.getLayoutParams();
                linearParams.height = 61;// 控件的高强制设成61
                relativelayout_2.setLayoutParams(linearParams);
                viewPager.setCurrentItem(1);
            }
        });
        relativelayout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rank_type = 2;
                Cj();
                Higth();
                textSize();//字体缩小
                textview_tab3.setTextSize(11);//字体放大
                relativelayout_3.bringToFront();//层级移动
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_3.getLayoutParams();
                linearParams.height = 61;// 控件的高强制设成61
                relativelayout_3.setLayoutParams(linearParams);
                viewPager.setCurrentItem(2);
            }
        });
        relativelayout_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rank_type = 3;
                Cj();
                Higth();
                textSize();//字体缩小
                textview_tab4.setTextSize(11);//字体放大
                relativelayout_4.bringToFront();//层级移动
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_4.getLayoutParams();
                linearParams.height = 61;// 控件的高强制设成61
                relativelayout_4.setLayoutParams(linearParams);
                viewPager.setCurrentItem(3);
            }
        });

    }

    private void initView() {
        this.line_shangcheng = view.findViewById(R.id.line_shangcheng);
        this.line_ph = view.findViewById(R.id.line_ph);
        this.banner = view.findViewById(R.id.banner);
        viewPager = view.findViewById(R.id.viewPager);
        this.relativelayout_gengduo = view.findViewById(R.id.relativelayout_gengduo);
        this.relativelayout_1 = view.findViewById(R.id.relativelayout_1);
        this.relativelayout_2 = view.findViewById(R.id.relativelayout_2);
        this.relativelayout_3 = view.findViewById(R.id.relativelayout_3);
        this.relativelayout_4 = view.findViewById(R.id.relativelayout_4);
        this.textview_tab1 = view.findViewById(R.id.textview_tab1);
        this.textview_tab2 = view.findViewById(R.id.textview_tab2);
        this.textview_tab3 = view.findViewById(R.id.textview_tab3);
        this.textview_tab4 = view.findViewById(R.id.textview_tab4);
        this.line_sc = view.findViewById(R.id.line_sc);
        this.line_sp = view.findViewById(R.id.line_sp);
        this.recyclerview = view.findViewById(R.id.recyclerview);

    }


    /**
     * Rebuilds the image and title lists from BannerList, configures the carousel, and calls start
     * last, after every setting is in place.
     */
    private void setBanner1() {
        images.clear();
        titles.clear();
        for (int i = 0; i < BannerList.size(); i++) {
            images.add(BannerList.get(i).getImage_url());
            titles.add(BannerList.get(i).getBanner_name());
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.ZoomOutSlide);//设置banner动画效果
        banner.setBannerTitles(titles);//设置标题集合（当banner样式有显示title时）
        banner.isAutoPlay(true);//设置自动轮播
        banner.setDelayTime(5000);//设置轮播时间
        banner.setViewPagerIsScroll(true);
        banner.setIndicatorGravity(6);
        //设置图片集合
        banner.setImages(images).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only redirect type "5" also passes the name from redirect_info, which tiaoZhuan
                // uses as the title extra; every other type passes an empty string.
                if (BannerList.get(position).getRedirect_type().equals("5")) {
                    tiaoZhuan(getActivity(), BannerList.get(position).getRedirect_type(), BannerList.get(position).getRedirect_value(), BannerList.get(position).getBanner_name(), BannerList.get(position).getRedirect_info().getName());
                } else {
                    tiaoZhuan(getActivity(), BannerList.get(position).getRedirect_type(), BannerList.get(position).getRedirect_value(), BannerList.get(position).getBanner_name(), "");
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void onClick(View view) {
        // Built up front for DkfActivity and reused by the line_shangcheng and line_sp branches
        // with their own "type" extra; the other branches build or skip their own intent.
        Intent intent = new Intent(getActivity(), DkfActivity.class);
        switch (view.getId()) {
            case R.id.line_shangcheng:
                intent.putExtra("type", "商城");
                startActivity(intent);
                break;
            case R.id.line_ph:
                // After this, rank_type keeps the value 8858 until a tab is tapped, so the "more"
                // button also sends the fixed string until then.
                rank_type = 8858;
                IntentPh();
                break;
            case R.id.relativelayout_gengduo:
                IntentPh();
                break;
            case R.id.line_sc:
                // AppConfig.VERSION picks the screen: "1" opens DkfActivity with a type extra, "2"
                // opens a dedicated activity, and any other value does nothing.
                if (AppConfig.VERSION.equals("1")) {
                    intent = new Intent(getActivity(), DkfActivity.class);
                    intent.putExtra("type", "我的赛程");
                    startActivity(intent);
                } else if (AppConfig.VERSION.equals("2")) {
                    Intent intent1 = new Intent(getActivity(), ScActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.line_sp:
                if (AppConfig.VERSION.equals("1")) {
                    intent.putExtra("type", "视频");
                    startActivity(intent);
                } else if (AppConfig.VERSION.equals("2")) {
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Resolves the rank_type extra for PhbActivity: the fixed string when rank_type is 8858, the
     * tapped tab's ranking when rankings have loaded, and the fixed string otherwise.
     */
    private void IntentPh() {
        Intent intent = new Intent(getActivity(), PhbActivity.class);
        if (rank_type == 8858) {
            intent.putExtra("rank_type", "88583680");
            startActivity(intent);
        } else {
            // The fallback lets "more" open the ranking screen even before http_Main_detail2 has
            // returned or when rank_list was empty.
            if (SupperData != null && SupperData.size() > 0) {
                intent.putExtra("rank_type", SupperData.get(rank_type).getRank_type());
                startActivity(intent);
            } else {
                intent.putExtra("rank_type", "88583680");
                startActivity(intent);
            }
        }
    }

    /**
     * Posts the params JSON as "data" together with a timestamp and a sign derived from that same
     * JSON and timestamp; on code "0" it fills the banner and the first news page.
     */
    public void http_Main_detail() {
        String nTime = r_l.dateToStamp();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sample_key", "sample_value");
        String sign = r_l.getKey(new Gson().toJson(params), nTime, "");

        String paramsdddd = new Gson().toJson(params);// 转换成json字符串
        String url = AppConfig.URL + "/api/home/index";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", paramsdddd)
                .addParams("sign", sign)// sign值
                .addParams("timestamp", nTime)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String paramString, int paramInt) {
                        // The response can arrive after the fragment is detached or its view
                        // destroyed, and touching getActivity or the views then would fail.
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        try {
                            JSONObject localJSONObject = new JSONObject(paramString);
                            // After opening the login screen the code falls through to the "0"
                            // check, so unless that code is "0" the server message is also
                            // toasted.
                            if (localJSONObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (localJSONObject.getString("code").equals("0")) {
                                // Replaces the static list first, because setBanner1 and the click
                                // handler both read BannerList.
                                BannerList = toJson(localJSONObject.getJSONObject("data").getJSONArray("banner"), BannerBean.class);//轮播图
                                setBanner1();

                                // The first page replaces the list and gets a new adapter, so
                                // later load-more calls append to this list, not to the one from
                                // before the refresh.
                                InformationBeanList = toJson(localJSONObject.getJSONObject("data").getJSONArray("information"), InformationBean.class);//文章列表
                                mAdapter = new MainNewsAdapter(getActivity(), InformationBeanList);
                                //设置适配器
                                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerview.setAdapter(mAdapter);
                            } else {
                                // Any code other than "0" shows the server's msg field.
                                Toast.makeText(getActivity(), "" + localJSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Requests one batch of news at the current page with a limit of 10; after a refresh the first
     * load-more sends {"page":"2","limit":"10"}.
     */
    public void http_News_smore() {
        String nTime = r_l.dateToStamp();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", "" + page);
        params.put("limit", "10");
        String sign = r_l.getKey(new Gson().toJson(params), nTime, "");

        String paramsdddd = new Gson().toJson(params);// 转换成json字符串
        String url = AppConfig.URL + "/api/informations/index";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", paramsdddd)
                .addParams("sign", sign)// sign值
                .addParams("timestamp", nTime)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from onLoadMore and tells the layout the load
                        // failed.
                        page--;
                        mRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String paramString, int paramInt) {
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        try {
                            JSONObject localJSONObject = new JSONObject(paramString);
                            if (localJSONObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (localJSONObject.getString("code").equals("0")) {
                                // Both states are ended because a load can be in progress while a
                                // refresh is showing.
                                mRefreshLayout.finishRefresh(true);
                                mRefreshLayout.finishLoadMore(true);
                                // The news array sits under data.information_list.data here, not
                                // under data.information as in the home response.
                                List<InformationBean> list = toJson(localJSONObject.getJSONObject("data").getJSONObject("information_list").getJSONArray("data"), InformationBean.class);//文章列表
                                InformationBeanList.addAll(list);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // Only an empty batch stops paging: a batch of 4 items still
                                // allows one more request, whose empty result then sets
                                // no-more-data.
                                if (list.size() == 0) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            } else {
                                Toast.makeText(getActivity(), "" + localJSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    /**
     * Sends the same signed payload to the same home endpoint as http_Main_detail but reads only
     * rank_list, which becomes the pager pages and tab headers.
     */
    public void http_Main_detail2() {
        String nTime = r_l.dateToStamp();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sample_key", "sample_value");
        String sign = r_l.getKey(new Gson().toJson(params), nTime, "");

        String paramsdddd = new Gson().toJson(params);// 转换成json字符串
        String url = AppConfig.URL + "/api/home/index";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", paramsdddd)
                .addParams("sign", sign)// sign值
                .addParams("timestamp", nTime)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String paramString, int paramInt) {
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        try {
                            JSONObject localJSONObject = new JSONObject(paramString);
                            if (localJSONObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (localJSONObject.getString("code").equals("0")) {
                                SupperData = toJson(localJSONObject.getJSONObject("data").getJSONArray("rank_list"), SupperMainBean.class);//排行榜
                                // Every ranking gets a title, but only indexes 0 to 3 get a page
                                // and a tab; getCount follows fragmentList, so titles past index 3
                                // are never read.
                                strings = new String[SupperData.size()];
                                // Cleared before rebuilding so a repeated rank_list response or a
                                // pull-to-refresh does not stack duplicate pages onto the list.
                                fragmentList.clear();//清除所有碎片,重新去设置新的碎片;
                                for (int i = 0; i < SupperData.size(); i++) {
                                    strings[i] = SupperData.get(i).getRank_name();
                                    // Page 0 also gets the selected style here so the first tab
                                    // matches setCurrentItem(0) below; tabs without a ranking keep
                                    // the visibility the layout gives them.
                                    if (i == 0) {
                                        MainChildList1Fragment fragment1 = new MainChildList1Fragment();
                                        fragment1.setData(SupperData.get(i));
                                        fragment1.setRank_type(SupperData.get(i).getRank_type());
                                        fragmentList.add(fragment1);
                                        relativelayout_1.setVisibility(View.VISIBLE);
                                        textview_tab1.setText(SupperData.get(i).getRank_name());
                                        Cj();
                                        Higth();
                                        textSize();//字体缩小
                                        textview_tab1.setTextSize(11);//字体放大
                                        relativelayout_1.bringToFront();//层级移动
                                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_1.getLayoutParams();
                                        linearParams.height = 61;// 控件的高强制设成61
                                        relativelayout_1.setLayoutParams(linearParams);
                                    } else if (i == 1) {
                                        MainChildList2Fragment fragment1 = new MainChildList2Fragment();
                                        fragment1.setData(SupperData.get(i));
                                        fragment1.setRank_type(SupperData.get(i).getRank_type());
                                        fragmentList.add(fragment1);
                                        relativelayout_2.setVisibility(View.VISIBLE);
                                        textview_tab2.setText(SupperData.get(i).getRank_name());
                                    } else if (i == 2) {
                                        MainChildList3Fragment fragment1 = new MainChildList3Fragment();
                                        fragment1.setData(SupperData.get(i));
                                        fragment1.setRank_type(SupperData.get(i).getRank_type());
                                        fragmentList.add(fragment1);
                                        relativelayout_3.setVisibility(View.VISIBLE);
                                        textview_tab3.setText(SupperData.get(i).getRank_name());
                                    } else if (i == 3) {
                                        MainChildList4Fragment fragment1 = new MainChildList4Fragment();
                                        fragment1.setData(SupperData.get(i));
                                        fragment1.setRank_type(SupperData.get(i).getRank_type());
                                        fragmentList.add(fragment1);
                                        relativelayout_4.setVisibility(View.VISIBLE);
                                        textview_tab4.setText(SupperData.get(i).getRank_name());
                                    }
                                }

                                // A new adapter on each response, built with the child fragment
                                // manager because the pages are nested inside this fragment.
                                fragmentAdater = new MyAdapter1(getChildFragmentManager());
                                viewPager.setAdapter(fragmentAdater);
                                viewPager.setCurrentItem(0); //默认进来在第一页了
                                // Swipes restyle the tabs through the same steps as a tap but
                                // leave rank_type as it was, so "more" follows the last tapped
                                // tab.
                                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                    @Override
                                    public void onPageSelected(int arg0) {
                                        if (arg0 == 0) {
                                            Cj();
                                            Higth();
                                            textSize();//字体缩小
                                            textview_tab1.setTextSize(11);//字体放大
                                            relativelayout_1.bringToFront();//层级移动
                                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_1.getLayoutParams();
                                            linearParams.height = 61;// 控件的高强制设成61
                                            relativelayout_1.setLayoutParams(linearParams);
                                        } else if (arg0 == 1) {
                                            Cj();
                                            Higth();
                                            textSize();//字体缩小
                                            textview_tab2.setTextSize(11);//字体放大
                                            relativelayout_2.bringToFront();//层级移动
                                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_2.getLayoutParams();
                                            linearParams.height = 61;// 控件的高强制设成61
                                            relativelayout_2.setLayoutParams(linearParams);
                                        } else if (arg0 == 2) {
                                            Cj();
                                            Higth();
                                            textSize();//字体缩小
                                            textview_tab3.setTextSize(11);//字体放大
                                            relativelayout_3.bringToFront();//层级移动
                                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_3.getLayoutParams();
                                            linearParams.height = 61;// 控件的高强制设成61
                                            relativelayout_3.setLayoutParams(linearParams);
                                        } else if (arg0 == 3) {
                                            Cj();
                                            Higth();
                                            textSize();//字体缩小
                                            textview_tab4.setTextSize(11);//字体放大
                                            relativelayout_4.bringToFront();//层级移动
                                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_4.getLayoutParams();
                                            linearParams.height = 61;// 控件的高强制设成61
                                            relativelayout_4.setLayoutParams(linearParams);
                                        }
                                    }

                                    @Override
                                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int arg0) {
                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(), "" + localJSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    /**
     * Reads fragmentList and the strings array, so both must be rebuilt before
     * setAdapter is called.
     */
    public class MyAdapter1 extends FragmentStatePagerAdapter {
        public MyAdapter1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Between 0 and 4, since http_Main_detail2 adds at most one page per tab.
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }
    }

    /**
     * The child raised last is drawn on top, so this order leaves tab 1 above 2 above 3 above 4;
     * callers then raise the selected tab above them all.
     */
    private void Cj() {
        relativelayout_4.bringToFront();//层级移动
        relativelayout_3.bringToFront();//层级移动
        relativelayout_2.bringToFront();//层级移动
        relativelayout_1.bringToFront();//层级移动
    }

    /**
     * setTextSize with a float uses scaled pixels, so unselected tabs are 9 sp and the selected
     * one is 11 sp.
     */
    private void textSize() {
        textview_tab1.setTextSize(9);//字体缩小
        textview_tab2.setTextSize(9);//字体缩小
        textview_tab3.setTextSize(9);//字体缩小
        textview_tab4.setTextSize(9);//字体缩小
    }

    /**
     * Sets all four tab heights to 53 px so only the tab raised to 61 px afterwards stands out.
     */
    private void Higth() {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativelayout_1.getLayoutParams();
        linearParams.height = 53;// 控件的高强制设成53
        relativelayout_1.setLayoutParams(linearParams);
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) relativelayout_2.getLayoutParams();
        linearParams2.height = 53;// 控件的高强制设成53
        relativelayout_2.setLayoutParams(linearParams2);
        RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) relativelayout_3.getLayoutParams();
        linearParams3.height = 53;// 控件的高强制设成53
        relativelayout_3.setLayoutParams(linearParams3);
        RelativeLayout.LayoutParams linearParams4 = (RelativeLayout.LayoutParams) relativelayout_4.getLayoutParams();
        linearParams4.height = 53;// 控件的高强制设成53
        relativelayout_4.setLayoutParams(linearParams4);
    }

    /**
     * Routes a redirect by its type string, "1" to "5"; any other value starts nothing. Types "1"
     * and "5" launch through the fragment, while "2" to "4" launch through the passed activity.
     */
    private void tiaoZhuan(Activity activity, String type, String message, String title, String title_2) {
        if (type.equals("1")) {
            Intent intent = new Intent(getActivity(), ShouYeWebActivity.class);
            intent.putExtra("url", message);
            // Web redirects always get the same fixed title string instead of the banner name.
            intent.putExtra("title", "广告");
            startActivity(intent);
        } else if (type.equals("2")) {
            Intent intent = new Intent(activity, NewsDetailActivity.class);
            intent.putExtra("id", message);
            activity.startActivity(intent);
        } else if (type.equals("3")) {
            Intent intent = new Intent(activity, VideoDetailsActivity.class);
            intent.putExtra("id", message);
            SharedPreferences.Editor viedoIdEdit = MyApplication.sharedPreferencesResidentData.edit();
            viedoIdEdit.putString("videoId", message);
            // commit writes synchronously, so the video id is stored before the detail activity
            // starts.
            viedoIdEdit.commit();
            activity.startActivity(intent);
        } else if (type.equals("4")) {
            Intent intent = new Intent(activity, LiveMainActivity.class);
            intent.putExtra("live_id", message);
            SharedPreferences.Editor viedoIdEdit = MyApplication.sharedPreferencesLiveID.edit();
            viedoIdEdit.putString("live_id", message);
            // Stores the live id the same synchronous way before LiveMainActivity starts, and also
            // sends it as the live_id extra.
            viedoIdEdit.commit();
            activity.startActivity(intent);
        } else if (type.equals("5")) {
            Intent intent = new Intent(activity, VideoListActivity.class);
            intent.putExtra("id", message);
            intent.putExtra("title", title_2);
            startActivity(intent);
        }
    }

}
