/*
 * Shows guest users fetched page by page from the getGustUser endpoint and lets the user pick one,
 * posting the choice over EventBus as a Gust_listBean of type "1". onStart builds a fresh adapter
 * over the shared list and loads page 1. Pull-to-refresh, load-more and the Enter key on the
 * search box each reset or advance the page field and then call http_list, whose response appends
 * into list. finishFailed steps back a failed load-more, and PostDada clears every row's selection
 * flag. The list and page fields are shared by all of these paths, so every reset clears list and
 * sets page to 1 before requesting.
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
import com.lin.streetdance.adapter.JiaBinAdapter;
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

public class Select1Fragment extends BaseFragment implements  View.OnKeyListener, CreateSsActivity.MainGetDataEventBusInterface, EditSsActivity.MainGetDataEventBusInterface {

    View view;
    RecyclerView recyclerview;
    JiaBinAdapter mAdapter;
    RefreshLayout refreshLayout;
    /**
     * One-based page number sent with each request. Load-more raises it before the call and
     * finishFailed lowers it again, so after a failure it points at the last page that loaded.
     */
    int page=1;


    /**
     * Backing list given to the adapter. Responses append to it and resets clear it in place, so
     * the adapter and this field always refer to the same object.
     */
    List<BaseBean> list = new ArrayList<>();

    public static Fragment newInstance() {

        Fragment fragment = new Select1Fragment();
        return fragment;
    }

    EditText edit_search;
    ImageView image_delete;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);// 状态栏颜色，和是否浅色模式
        // Inflated with no parent. initView must run before addView because addView attaches
        // listeners to the views that initView looks up.
        view = View.inflate(getActivity(), R.layout.select1fragment, null);
        initView();
        addView();
        redundant();

        return view;
    }

    /**
     * Routes key events from the search box to onKey. It also passes this fragment to new
     * CreateSsActivity and EditSsActivity instances through their setMainGetDataEventBusInterface
     * setters; PostDada is the method of that interface that this class implements.
     */
    private void redundant() {
        edit_search.setOnKeyListener(this);
        CreateSsActivity tt = new CreateSsActivity();
        tt.setMainGetDataEventBusInterface(Select1Fragment.this);
        EditSsActivity ee = new EditSsActivity();
        ee.setMainGetDataEventBusInterface(Select1Fragment.this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so coming back to the fragment drops earlier results and
        // reloads from page 1 with a new adapter bound to the same list.
        list.clear();
        page = 1;
        // Clears an earlier "no more data" state; otherwise load-more would stay blocked after a
        // previous empty page.
        refreshLayout.setNoMoreData(false);
        mAdapter = new JiaBinAdapter(R.layout.jiabinadapter_item, list);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection. Only the tapped row gets sfxz true and every other row
                // gets false. For example, tapping position 2 of 5 rows marks row 2, unmarks rows
                // 0, 1, 3 and 4, and posts exactly one bean.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSfxz(true);
                        Gust_listBean mGust_listBean = new Gust_listBean();
                        // Type "1" marks a user guest. The user id comes from the row, and the
                        // warband id is fixed at "0".
                        mGust_listBean.setType("1");
                        mGust_listBean.setId(list.get(i).getId());
                        mGust_listBean.setUser_id(list.get(i).getUser_id());
                        mGust_listBean.setWarband_id("0");
                        mGust_listBean.setName(list.get(i).getName());
                        mGust_listBean.setNameUrl(list.get(i).getAuth_avatar());
                        EventBus.getDefault().post(mGust_listBean);
                    } else {
                        list.get(i).setSfxz(false);
                    }
                }
                // A single full redraw after the loop updates both the newly selected row and the
                // previously selected one.
                mAdapter.notifyDataSetChanged();
            }
        });

        http_list();
    }

    protected void initView() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        edit_search = view.findViewById(R.id.edit_search);
        image_delete = view.findViewById(R.id.image_delete);
    }

    protected void addView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                //解决需要重新刷新时，还显示上次没有更多数据
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // page and list are reset before http_list because the request reads page and the
                // response appends to list. Notifying first removes the old rows from the screen
                // at once.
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
                // The page is raised before requesting. If page 3 fails, finishFailed drops it
                // back to 2, so the next pull asks for page 3 again.
                page++;
                http_list();
            }
        });

        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not reload. The next request simply sends an empty key.
                edit_search.setText("");
            }
        });

        // An empty click listener makes this layout clickable, so taps on it are consumed here and
        // do not fall through to the views behind it.
        RelativeLayout relativelayout_meiyong = view.findViewById(R.id.relativelayout_meiyong);
        relativelayout_meiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    public void http_list() {

        // Paired with closeZz, which runs in both the error callback and the response callback.
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        // Ten rows per page, and the search text is sent as key.
        params.put("limit", "10");
        params.put("key", edit_search.getText().toString() + "");
        // The same map is serialized twice. The first copy is signed by r_l.getKey together with
        // the timestamp that is also sent, and the second copy is sent as the data body.
        String str = new Gson().toJson(params);
        String sign = r_l.getKey(str, timestamp, "");
        String data = new Gson().toJson(params);

        String url = AppConfig.URL + "/api/Competitions/getGustUser";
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
                        finishFailed();
                        closeZz();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Timber.e("新建嘉宾-用户" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The logout code starts the login flow, but the method keeps going.
                            // Because that code is not "0", the next check then routes it to
                            // finishFailed.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject mJSONObject = jsonObject.getJSONObject("data");
                                // Rows sit under data.data. toJson from BaseFragment maps each
                                // array element to a BaseBean.
                                JSONArray mJSONArray = mJSONObject.getJSONArray("data");
                                List<BaseBean> newslist = toJson(mJSONArray, BaseBean.class);
                                list.addAll(newslist);

                                // Both finish calls are made so that whichever action started the
                                // request, refresh or load-more, is ended.
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                                // An empty page marks the end. With 23 matches and a limit of 10,
                                // the pages return 10, 10 and 3 rows; the fourth request returns 0
                                // and sets no-more-data.
                                if (newslist.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Any code other than "0" counts as a failure, as do JSON parse
                                // errors below.
                                finishFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishFailed();
                        }
                        closeZz();
                    }
                });
    }

    /**
     * Ends both refresh and load-more as failed and undoes the load-more increment. page never
     * goes below 1, so a failed first page stays at 1.
     */
    private void finishFailed() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (page > 1) {
            page--;
        }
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
            // A search starts over. The list is emptied, paging restarts at 1, the end marker is
            // cleared, and setting the same adapter again makes the view show the empty list
            // before the new results arrive.
            list.clear();
            page = 1;
            refreshLayout.setNoMoreData(false);
            recyclerview.setAdapter(mAdapter);
            http_list();
            // After handling the key release, false is returned, so the event is not marked as
            // consumed here.
            return false;
        }
        return false;
    }


    @Override
    public void PostDada() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSfxz(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
