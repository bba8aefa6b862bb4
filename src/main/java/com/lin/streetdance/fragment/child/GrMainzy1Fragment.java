/*
 * Shows a user's season statistics: a table of per-item scores, five categories with description
 * and current-value texts, and a radar chart. All of it is loaded from
 * /api/user/getPersonalOfficialPage for the user_id taken from the host activity's intent.
 * onCreateView binds the views, wires the season selector and calls http_main with an empty
 * season. A successful response replaces data1 for the inner MyAdapter, stores the selectable
 * seasons in list_sj and writes the chart values and texts. Picking a season in Dialog_sj stores
 * it in season and calls http_main again, so season is the request state shared between the picker
 * and the loader.
 */
package com.lin.streetdance.fragment.child;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.GrMainzy1FragmentBean;
import com.lin.streetdance.bean.GrMainzy1FragmentSjBean;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.view.RadarView;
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

public class GrMainzy1Fragment extends BaseFragment {
    View view;
    /**
     * Lists the data1 rows through MyAdapter; a new adapter is set on each successful response.
     */
    ListView listview1;
    /**
     * The pm views, numbered 1 to 5, take the desc texts and the sl views take the curr texts,
     * both in the fixed category order shili, renqi, tuandui, jiqiao, cansai.
     */
    TextView textview_pm1, textview_pm2, textview_pm3, textview_pm4, textview_pm5;
    TextView textview_sl1, textview_sl2, textview_sl3, textview_sl4, textview_sl5;
    TextView textview_sj;
    RelativeLayout relativelayout_select_sj;
    /**
     * Rows for listview1; each successful response replaces the whole list, and MyAdapter reads it
     * through this field whenever it draws.
     */
    List<GrMainzy1FragmentBean> data1 = new ArrayList<>();
    /**
     * Season sent with every request; it stays empty until one is picked in Dialog_sj.
     */
    String season = "";
    /**
     * Seasons offered by the picker, taken from data.season_list of the last successful response;
     * before the first response it is empty, and the picker then has no options.
     */
    List<GrMainzy1FragmentSjBean> list_sj = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;

    /**
     * Fragment的构造 初始化
     */
    public static Fragment newInstance() {
        GrMainzy1Fragment tab01Fragment = new GrMainzy1Fragment();
        return tab01Fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.grmainzy1fragment, null);
        initView();
        addView();
        // The first load is sent with the empty season, after the views are bound, because the
        // callback writes to them.
        http_main();
        return view;
    }

    protected void initView() {
        listview1 = view.findViewById(R.id.listview1);
        textview_pm1 = view.findViewById(R.id.textview_pm1);
        textview_pm2 = view.findViewById(R.id.textview_pm2);
        textview_pm3 = view.findViewById(R.id.textview_pm3);
        textview_pm4 = view.findViewById(R.id.textview_pm4);
        textview_pm5 = view.findViewById(R.id.textview_pm5);
        textview_sl1 = view.findViewById(R.id.textview_sl1);
        textview_sl2 = view.findViewById(R.id.textview_sl2);
        textview_sl3 = view.findViewById(R.id.textview_sl3);
        textview_sl4 = view.findViewById(R.id.textview_sl4);
        textview_sl5 = view.findViewById(R.id.textview_sl5);
        textview_sj = view.findViewById(R.id.textview_sj);
        relativelayout_select_sj = view.findViewById(R.id.relativelayout_select_sj);
    }

    protected void addView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relativelayout_select_sj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the season picker, built from the seasons of the latest response.
                Dialog_sj();
            }
        });
    }

    public void http_main() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap();
        // user_id is read from the hosting activity's intent extras, so this needs the fragment to
        // be attached and the activity to carry that extra.
        params.put("user_id", getActivity().getIntent().getStringExtra("user_id"));
        params.put("season", season);
        // The JSON of user_id and season is passed with the timestamp to r_l.getKey, and the
        // result is sent as sign; data is a second serialization of the same map.
        String key = r_l.getKey(new Gson().toJson(params), timestamp, "");
        String data = new Gson().toJson(params);
        String path = AppConfig.URL + "/api/user/getPersonalOfficialPage";
        OkHttpUtils.post()
                .url(path)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Guarded because the callback can arrive after the fragment has been
                        // detached, when getActivity returns null.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // For the AppConfig.OUT_APP_CODE code, r_l.startLogin is called with
                            // the activity, and processing then carries on to the success check.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            // Only code "0" fills the page; the table rows are the array at
                            // data.user.list.
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject userObject = dataObject.getJSONObject("user");
                                JSONArray dataArray = userObject.getJSONArray("list");
                                // data1 is replaced by a new list and a new MyAdapter is attached;
                                // the adapter reads the field when it draws, so it shows this
                                // response's rows.
                                data1 = toJson(dataArray, GrMainzy1FragmentBean.class);
                                listview1.setAdapter(new MyAdapter());
                                //时间
                                textview_sj.setText(jsonObject.getJSONObject("data").getString("season"));
                                //时间list
                                JSONArray sjarray = dataObject.getJSONArray("season_list");
                                // The season choices are refreshed on every successful response,
                                // so the picker always lists the latest season_list.
                                list_sj = toJson(sjarray, GrMainzy1FragmentSjBean.class);

                                //雷达图
                                RadarView radarView = view.findViewById(R.id.radarview);
                                // Five scores are collected in the fixed order shili, renqi,
                                // tuandui, jiqiao, cansai; each rate arrives as a string and is
                                // parsed with Double.parseDouble.
                                List<Double> scores = new ArrayList<>();
                                scores.add(Double.parseDouble(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("shili").getString("rate")));
                                scores.add(Double.parseDouble(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("renqi").getString("rate")));
                                scores.add(Double.parseDouble(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("tuandui").getString("rate")));
                                scores.add(Double.parseDouble(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("jiqiao").getString("rate")));
                                scores.add(Double.parseDouble(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("cansai").getString("rate")));
                                // The desc texts fill pm1 to pm5 and the curr texts fill sl1 to
                                // sl5, using the same category order as the scores.
                                textview_pm1.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("shili").getString("desc"));
                                textview_pm2.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("renqi").getString("desc"));
                                textview_pm3.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("tuandui").getString("desc"));
                                textview_pm4.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("jiqiao").getString("desc"));
                                textview_pm5.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("cansai").getString("desc"));
                                textview_sl1.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("shili").getString("curr"));
                                textview_sl2.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("renqi").getString("curr"));
                                textview_sl3.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("tuandui").getString("curr"));
                                textview_sl4.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("jiqiao").getString("curr"));
                                textview_sl5.setText(jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("charts").getJSONObject("cansai").getString("curr"));

                                // The chart receives the five scores only after all the text views
                                // have been written.
                                radarView.setData(scores);

                            } else {
                                // For any other code, the server's msg is shown as a toast and the
                                // views keep their earlier content.
                                Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Parse failures are only logged. Fields written before the failing
                            // key stay applied; for example, the table and season list may already
                            // be updated while the chart is not.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //选择时间弹框
    private void Dialog_sj() {
        OptionsPickerView pvOptions = null;
        //时间选择
        List<String> timeList = new ArrayList<>();
        // Labels are copied from list_sj in order, so the picker index options1 maps straight back
        // to the same list_sj entry.
        for (int i = 0; i < list_sj.size(); i++) {
            timeList.add(list_sj.get(i).getSeason());
        }
        pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= list_sj.size()) {
                    return;
                }
                // The label is updated at once, and the reload then overwrites it with data.season
                // from the response.
                season = list_sj.get(options1).getSeason();
                textview_sj.setText(season);
                http_main();
            }
        }).build();
        // A single-level picker, so only options1 carries a selection.
        pvOptions.setPicker(timeList);//一级选择器
        pvOptions.show();
    }

    /**
     * Adapter over data1 for listview1; getView reads data1 directly by position and inflates a
     * new row layout on each call.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows data1, which each successful response replaces.
            return data1.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getActivity(), R.layout.grmainzy1fragment_item, null);
            TextView textview1 = view.findViewById(R.id.textview1);
            TextView textview2 = view.findViewById(R.id.textview2);
            TextView textview3 = view.findViewById(R.id.textview3);
            TextView textview4 = view.findViewById(R.id.textview4);
            TextView textview5 = view.findViewById(R.id.textview5);
            LinearLayout line1 = view.findViewById(R.id.line1);
            // Columns 1 to 5 show the row's name, score, avg, max and rank, in that order.
            textview1.setText(data1.get(position).getName());
            textview2.setText(data1.get(position).getScore());
            textview3.setText(data1.get(position).getAvg());
            textview4.setText(data1.get(position).getMax());
            textview5.setText(data1.get(position).getRank());
            // Striped rows: even positions (0, 2, 4 …) get #f7f7f7 and odd positions get white, so
            // row 3 is white.
            if (position % 2 == 0) {
                line1.setBackgroundColor(Color.parseColor("#f7f7f7"));
            } else {
                line1.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            return view;
        }
    }
}
