/*
 * Shows the chat interaction stream of the current live broadcast and keeps it in step with a
 * Tencent IM group. Each onStart clears list and reloads the latest history page through
 * http_list, which appends to list and scrolls to the end. http_JudgeButtonPost decides whether
 * the send button and the login prompt are visible. Pulling down loads the page before the oldest
 * message through http_sl and puts it in front. Live group text messages arrive through
 * mV2TIMSimpleMsgListener, which is registered in addView and removed in onDestroy, and messages
 * passed to getMessage are appended the same way. One shared list backs mAdapter throughout.
 */
package com.lin.streetdance.fragment.live;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.adapter.LiveFragment3_Adapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Live3FragmentBean;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Live3Fragment extends BaseFragment implements View.OnClickListener, LiveMainActivity.PostListInterface {

    View view;
    RecyclerView recyclerview;
    RefreshLayout refreshLayout;
    /**
     * rl_new_pl is the new-message hint, shown when a message arrives while the list is not at its
     * bottom. rl_fasong is the send control.
     */
    RelativeLayout rl_new_pl, rl_fasong;
    MultipleStatusView multiple_status_view;
    LiveFragment3_Adapter mAdapter;
    LinearLayoutManager mLinearLayoutManager;
    TextView tv_login;
    LinearLayout ll_login;
    /**
     * The single list instance handed to mAdapter. All code changes it in place and then notifies
     * the adapter, and it is never reassigned.
     */
    List<Live3FragmentBean> list = new ArrayList<>();
    /**
     * Static, so the last handled message ID is shared by every instance of this fragment and
     * outlives recreation. It starts at a fixed text value.
     */
    static String newsId = "日了狗了不知道为啥重复";

    public static Fragment newInstance() {
        return new Live3Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"),true);
        view = View.inflate(getActivity(), R.layout.live3fragment, null);
        // initView must run before addView because addView uses the views it finds.
        initView();
        addView();
        return view;
    }

    private void initView() {
        rl_new_pl = view.findViewById(R.id.rl_new_pl);
        rl_fasong = view.findViewById(R.id.rl_fasong);
        multiple_status_view = view.findViewById(R.id.multiple_status_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ll_login = view.findViewById(R.id.ll_login);
        tv_login = view.findViewById(R.id.tv_login);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing first is required because http_list appends. Without it, every return to the
        // screen would duplicate the history. mAdapter is null only if addView has not run yet.
        list.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        http_list();
        http_JudgeButtonPost();
    }

    private void addView() {
        refreshLayout.setReboundDuration(50);//回弹动画时长（毫秒）

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        rl_fasong.setOnClickListener(this);
        rl_new_pl.setOnClickListener(this);
        // The adapter receives list itself, so later in-place changes appear after
        // notifyDataSetChanged.
        mAdapter = new LiveFragment3_Adapter(R.layout.livefragment3_adapter_item, list);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        recyclerview.setAdapter(mAdapter);

        // Passes this fragment, as a PostListInterface, to setPostListInterface on a newly
        // constructed LiveMainActivity object.
        new LiveMainActivity().setPostListInterface(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Loads the page older than the first message's msg_seq. With an empty list
                // nothing is requested and the refresh is finished here.
                if (list.size() > 0) {
                    http_sl(list.get(0).getMsg_seq());
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        // Registered once per view creation. onDestroy removes the same listener object.
        setMessageListener();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fasong:
                //发送3
                HashMap hashMap = new HashMap();
                hashMap.put("type", "3");
                EventBus.getDefault().post(hashMap);
                break;
            case R.id.rl_new_pl:
                // Hides the hint and jumps to the newest message. With an empty list there is no
                // position to scroll to, so only the hint is hidden.
                rl_new_pl.setVisibility(View.GONE);
                if (list.size() > 0) {
                    recyclerview.scrollToPosition(list.size() - 1);
                }
                break;
        }
    }

    public void http_list() {
        // Loads the latest history page for live_id, without msg_seq, and appends it to list. It
        // relies on onStart having cleared list beforehand.
        String timestamp = r_l.dateToStamp();
        HashMap keyMap = new HashMap<>();
        Gson gson = new Gson();
        keyMap.put("live_id", MyApplication.sharedPreferencesLiveID.getString("live_id", ""));

        String sign = r_l.getKey(gson.toJson(keyMap), timestamp, "");
        String data = gson.toJson(keyMap);

        String url = AppConfig.URL + "/api/Competitionlivesinteractions/historyIndex";
        OkHttpUtils
                .post()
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
                        // On a network failure the status view switches to its error state.
                        multiple_status_view.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog("互动==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                List<Live3FragmentBean> live3FragmentBeans = toJson(data.getJSONArray("list"), Live3FragmentBean.class);
                                list.addAll(live3FragmentBeans);
                                mAdapter.notifyDataSetChanged();
                                // Jumps to the newest message, then chooses the empty or content
                                // state from the resulting size.
                                recyclerview.scrollToPosition(list.size() - 1);
                                if (list.size() == 0) {
                                    multiple_status_view.showEmpty();
                                } else {
                                    multiple_status_view.showContent();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    public void http_sl(String msg_seq) {
        // Requests the history page older than msg_seq, taken from the first item in list, and
        // puts it in front of the messages already shown.
        String timestamp = r_l.dateToStamp();
        HashMap keyMap = new HashMap<>();
        Gson gson = new Gson();
        keyMap.put("live_id", MyApplication.sharedPreferencesLiveID.getString("live_id", ""));
        keyMap.put("msg_seq", msg_seq);

        String sign = r_l.getKey(gson.toJson(keyMap), timestamp, "");
        String data = gson.toJson(keyMap);

        String url = AppConfig.URL + "/api/Competitionlivesinteractions/historyIndex";
        OkHttpUtils
                .post()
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
                        // finishRefresh(false) closes the pull indicator as a failed refresh.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) {
                            return;
                        }
                        // A response for a detached fragment is dropped before any view is
                        // touched.
                        showLog("互动==" + response);
                        // The indicator is closed before parsing, so it closes even when the JSON
                        // is malformed.
                        refreshLayout.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                List<Live3FragmentBean> live3FragmentBeans = toJson(data.getJSONArray("list"), Live3FragmentBean.class);

                                if (live3FragmentBeans.size() > 0) {
                                    // The current items are copied aside so the older page can go
                                    // first. For example, with 5 items shown and 3 returned, list
                                    // becomes the 3 older ones at 0..2 followed by the original 5
                                    // at 3..7.
                                    List<Live3FragmentBean> list2 = new ArrayList<>();
                                    list2.clear();
                                    list2.addAll(list);

                                    list.clear();
                                    list.addAll(live3FragmentBeans);
                                    list.addAll(list2);
                                    mAdapter.notifyDataSetChanged();

                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadMore(true);

                                    if (live3FragmentBeans.size() > 0){
                                        // Puts position live3FragmentBeans.size() at the top edge
                                        // with no offset. That is the first previously shown item,
                                        // 3 in the example, so the reader keeps their place.
                                        MoveToPosition(mLinearLayoutManager, live3FragmentBeans.size());
                                    }
                                } else {
                                    // An empty page means there is no older history. Only a toast
                                    // is shown, and list stays unchanged.
                                    Toast.makeText(getActivity(), "哥, 这回真没了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //获取互动按钮etc
    public void http_JudgeButtonPost() {
        // Asks Competitionlives/show, with data_type "6", for the interaction settings of this
        // live_id.
        String timestamp = r_l.dateToStamp();
        HashMap keyMap = new HashMap<>();
        Gson gson = new Gson();
        keyMap.put("live_id", MyApplication.sharedPreferencesLiveID.getString("live_id", ""));
        keyMap.put("data_type", "6");

        String sign = r_l.getKey(gson.toJson(keyMap), timestamp, "");
        String data = gson.toJson(keyMap);

        String url = AppConfig.URL + "/api/Competitionlives/show";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLog("首页赛程直播错误...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog("互动直播" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data1 = jsonObject.getJSONObject("data");
                                // Reads data.interaction.group_open. A missing key throws
                                // JSONException, which is only printed, and the visibility stays
                                // as it was.
                                JSONObject interaction = data1.getJSONObject("interaction");
                                String group_open = interaction.getString("group_open");
                                // group_open "1" shows the send control. Any other value hides
                                // both the send control and the login prompt.
                                if (group_open.equals("1")) {
                                    rl_fasong.setVisibility(View.VISIBLE);

                                    // The null check comes first, so length is only called on a
                                    // non-null token. A missing or empty token counts as logged
                                    // out and shows the login prompt.
                                    if (MyApplication.sharedPreferences.getString("token", null) == null || MyApplication.sharedPreferences.getString("token", null).length() == 0) {
                                        ll_login.setVisibility(View.VISIBLE);
                                        // The click listener is set again on each such response
                                        // and replaces the previous one.
                                        tv_login.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                r_l.startLogin(getActivity());
                                            }
                                        });
                                    } else {
                                        ll_login.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl_fasong.setVisibility(View.GONE);
                                    ll_login.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void setMessageListener() {
        V2TIMManager.getInstance().addSimpleMsgListener(mV2TIMSimpleMsgListener);
    }

    V2TIMSimpleMsgListener mV2TIMSimpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            showLog("获取群回到消息监听" + text + "消息id==" + msgID);

            // Only the last handled ID is compared. A message delivered twice in a row is ignored,
            // but an older ID seen again would be handled.
            if (!msgID.equals(newsId)) {
                multiple_status_view.showContent();
                // When r_l.isVisBottom(recyclerview) is true, the message is appended, the hint is
                // hidden and the list follows to the end. Otherwise the message is appended
                // without scrolling and rl_new_pl is shown.
                if (r_l.isVisBottom(recyclerview)) {
                    rl_new_pl.setVisibility(View.GONE);
                    Live3FragmentBean live3FragmentBean = new Live3FragmentBean();
                    live3FragmentBean.setMsg_content(text);
                    list.add(live3FragmentBean);
                    mAdapter.notifyDataSetChanged();
                    recyclerview.scrollToPosition(list.size() - 1);
                } else {
                    rl_new_pl.setVisibility(View.VISIBLE);
                    Live3FragmentBean live3FragmentBean = new Live3FragmentBean();
                    live3FragmentBean.setMsg_content(text);
                    list.add(live3FragmentBean);
                    mAdapter.notifyDataSetChanged();
                }

                try {
                    // text is also parsed as JSON, and its messageBody string is forwarded on
                    // EventBus inside a map. Text that is not JSON or has no messageBody throws
                    // JSONException, which is only printed, and the message stays in the list.
                    JSONObject msgJson = new JSONObject(text);
                    String customElemData = msgJson.getString("messageBody");
                    HashMap hashMap = new HashMap();
                    hashMap.put("messageBody", customElemData);
                    EventBus.getDefault().post(hashMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Recorded after handling, including when the JSON step failed, so a repeat of
                // this ID right away is ignored.
                newsId = msgID;
            } else {
                showLog("获取群回到消息监听" + text + "消息id==重复了没有执行");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in setMessageListener, so it stops updating this fragment's
        // views once the fragment is destroyed.
        V2TIMManager.getInstance().removeSimpleMsgListener(mV2TIMSimpleMsgListener);
    }

    @Override
    public void getMessage(String msg) {
        // Appends a message handed in through getMessage in the same form as the listener does.
        // MoveToPosition receives the new item's index: with 6 items after the add, that index is
        // 5.
        multiple_status_view.showContent();
        Live3FragmentBean live3FragmentBean = new Live3FragmentBean();
        live3FragmentBean.setMsg_content(msg);
        list.add(live3FragmentBean);
        mAdapter.notifyDataSetChanged();
        MoveToPosition(mLinearLayoutManager, list.size() - 1);
    }

    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        // Scrolls so that item n starts at the top edge with offset 0, then sets stackFromEnd so
        // the layout fills from the bottom. It is static and acts only on the manager passed in.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

}
