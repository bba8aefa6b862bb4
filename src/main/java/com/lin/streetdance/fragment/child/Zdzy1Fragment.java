/*
 * Shows a warband's official page inside the hosting activity, and takes warband_id from that
 * activity's intent. onCreateView binds the views and wires the season picker and the expand
 * toggle. It then calls http_zdgfzy, which posts the warband id and the selected season. From that
 * one reply it fills the score chart, three rank and three glory counters, the join-requirement
 * list and the honour-record list. Choosing a season in Dialog_sj stores it in season and repeats
 * the same request, so each successful reply rebuilds every section. MyAdapter and MyAdapter2 read
 * list_jb and list_jl directly, so those fields must be refilled before a new adapter is set.
 */
package com.lin.streetdance.fragment.child;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.adapter.ZztAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.GrMainzy1FragmentSjBean;
import com.lin.streetdance.bean.GrMainzy3FragmentBean;
import com.lin.streetdance.bean.ZdMainActivity1Bean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//战队实力
public class Zdzy1Fragment extends BaseFragment {
    View view;
    ListView listview1 ;
    TextView textview_ry1;//荣耀
    TextView textview_ry2;//荣耀
    TextView textview_ry3;//荣耀
    TextView textview_pm1;//排名
    TextView textview_pm2;//排名
    TextView textview_pm3;//排名
    /**
     * Score-rank entries from the last successful reply. They are replaced, not appended, on each
     * load and handed to ZztAdapter.
     */
    List<ZdMainActivity1Bean> data1= new ArrayList<>();
    RelativeLayout relativelayout_gd;


    RecyclerView recyclerview;
    //团队能力
    TextView textview1;
    TextView textview2;
    TextView textview3;

    /**
     * Season entries from season_list in the last reply. Dialog_sj builds its picker labels from
     * this list and maps the chosen index back into it, so labels and index must come from the
     * same list.
     */
    List<GrMainzy1FragmentSjBean> list_sj= new ArrayList<>();
    /**
     * Empty until a season is picked, so the first request sends an empty season and the label is
     * filled from the season the server returns.
     */
    String season="";
    RelativeLayout relativelayout_select_sj;
    TextView textview_sj;//赛季

    //加盟要求
    ListView listview2 ;
    /**
     * Join-requirement strings from guest_data. The list is cleared and refilled on every
     * successful load, and MyAdapter reads it by position.
     */
    List<String> list_jb= new ArrayList<>();
    RelativeLayout relativelayout_xl;
    /**
     * When false, MyAdapter shows at most three requirements. The toggle sets it from the parity
     * of jbType.
     */
    boolean listAll = false;
    ImageView image_fangxiang;
    /**
     * Starts odd, so the list begins collapsed. Each tap adds one: 1 becomes 2 (expand, up arrow)
     * and 2 becomes 3 (collapse, down arrow). It is not reset on reload, so a new season keeps the
     * current expand state.
     */
    int jbType= 1;//奇数为向下 偶数为向上
    //荣誉记录
    List<GrMainzy3FragmentBean> list_jl= new ArrayList<>();
    RecyclerView mRecyclerView;
    RelativeLayout relativelayout_wjl;
    public static Fragment newInstance() {
        return new Zdzy1Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because initView and the response callback find and update
        // child views through it.
        view = View.inflate(getActivity(), R.layout.zdzy1fragment,null);
        // initView must run first, because addView and http_zdgfzy use the fields it fills.
        initView();
        addView();
        //战队数据
        http_zdgfzy();
        return view;
    }

    protected void initView() {
        relativelayout_wjl= view.findViewById(R.id.relativelayout_wjl);
        relativelayout_xl= view.findViewById(R.id.relativelayout_xl);
        image_fangxiang= view.findViewById(R.id.image_fangxiang);
        listview1= view.findViewById(R.id.listview1);
        listview2= view.findViewById(R.id.listview2);
        textview_ry1= view.findViewById(R.id.textview_ry1);
        textview_ry2= view.findViewById(R.id.textview_ry2);
        textview_ry3= view.findViewById(R.id.textview_ry3);
        textview_pm1= view.findViewById(R.id.textview_pm1);
        textview_pm2= view.findViewById(R.id.textview_pm2);
        textview_pm3= view.findViewById(R.id.textview_pm3);
        relativelayout_gd= view.findViewById(R.id.relativelayout_gd);
        recyclerview= view.findViewById(R.id.recyclerview);
        mRecyclerView= view.findViewById(R.id.id_recyclerview_horizontal);
        textview1= view.findViewById(R.id.textview1);
        textview2= view.findViewById(R.id.textview2);
        textview3= view.findViewById(R.id.textview3);
        textview_sj= view.findViewById(R.id.textview_sj);
        relativelayout_select_sj= view.findViewById(R.id.relativelayout_select_sj);
    }

    protected void addView() {
        // The returned value is discarded here. The same call is made again when the score chart
        // is built.
        r_l.getViewHeight(relativelayout_gd,true);
        relativelayout_select_sj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_sj();
            }
        });
        // Switches between the first three requirements and all of them. A fresh MyAdapter is set
        // so the list asks getCount again with the new listAll.
        relativelayout_xl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jbType++;
                if(jbType %2==0){
                    image_fangxiang.setBackgroundResource(R.mipmap.xiala_shang);
                    listAll = true;
                    listview1.setAdapter(new MyAdapter());
                }else {
                    listAll = false;
                    listview1.setAdapter(new MyAdapter());
                    image_fangxiang.setBackgroundResource(R.mipmap.xiala);
                }
            }
        });
    }
    //战队-战队概述
    public void http_zdgfzy() {
        // The same timestamp is fed to r_l.getKey and posted as timestamp, so sign and timestamp
        // always travel together.
        String t = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();

        // warband_id comes from the hosting activity's intent, not from fragment arguments.
        map.put("warband_id",getActivity().getIntent().getStringExtra("warband_id"));
        map.put("season",season);
        // The sign is computed from a Gson serialisation of the map, and an identical
        // serialisation is posted as data, so the map must not change between the two calls.
        String sign = r_l.getKey(new Gson().toJson(map), t, "");
        String json = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/warband/getWarbandOfficialPage";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        showLog("战队-数据"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code equal to AppConfig.OUT_APP_CODE hands off to r_l.startLogin,
                            // and parsing then continues. Only code "0" fills the views; any other
                            // code shows the msg field as a toast.
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(getActivity());
                            }
                            if(jsonObject.getString("code").equals("0")){
                                //能力
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("score_rank");
                                data1 = toJson(jsonArray,ZdMainActivity1Bean.class);
                                textview_sj.setText(jsonObject.getJSONObject("data").getString("season"));
                                JSONArray jsonArray_sj = jsonObject.getJSONObject("data").getJSONArray("season_list");
                                list_sj =  toJson(jsonArray_sj,GrMainzy1FragmentSjBean.class);
                                // The third argument is the r_l.getViewHeight result for
                                // relativelayout_gd, divided by 100 with integer division (450
                                // gives 4). A new horizontal layout manager and adapter are set on
                                // every load.
                                ZztAdapter adapter = new ZztAdapter(getActivity(),data1,r_l.getViewHeight(relativelayout_gd,true)/100);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                                recyclerview.setLayoutManager(layoutManager);
                                recyclerview.setAdapter(adapter);
                                //团队能力
                                textview1.setText(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("warband_rank").getJSONObject(0).getString("name"));
                                textview2.setText(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("warband_rank").getJSONObject(1).getString("name"));
                                textview3.setText(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("warband_rank").getJSONObject(2).getString("name"));
                                textview_pm1.setText(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("warband_rank").getJSONObject(0).getString("rank"));
                                textview_pm2.setText(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("warband_rank").getJSONObject(1).getString("rank"));
                                textview_pm3.setText(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("warband_rank").getJSONObject(2).getString("rank"));
                                textview_ry1.setText(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("glory").getJSONObject(0).getString("num"));
                                textview_ry2.setText(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("glory").getJSONObject(1).getString("num"));
                                textview_ry3.setText(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("glory").getJSONObject(2).getString("num"));
                                //加盟要求
                                list_jb.clear();
                                // Each guest_data element is read with getString and kept as text.
                                // An empty array leaves list_jb empty because the guard skips the
                                // loop.
                                if(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("guest_data").length()>0){
                                    for (int i = 0 ; i<jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("guest_data").length();i++){
                                    list_jb.add(jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("guest_data").getString(i));

                                    }
                                }
                                // The toggle appears only when there is something to hide. With 5
                                // requirements it is shown and three rows are listed until it is
                                // tapped. With 3 or fewer it is hidden and all rows are listed.
                                if(list_jb.size()>3){
                                    relativelayout_xl.setVisibility(View.VISIBLE);
                                }else {
                                    relativelayout_xl.setVisibility(View.GONE);
                                }
                                // A new adapter makes the list reread list_jb after the clear and
                                // refill above.
                                listview1.setAdapter(new MyAdapter());
                                //荣誉记录
                                JSONArray jsonArray_jl = jsonObject.getJSONObject("data").getJSONObject("warband").getJSONArray("game_data");
                                list_jl =  toJson(jsonArray_jl,GrMainzy3FragmentBean.class);
                                // Zero records shows the placeholder. The adapter is still set, so
                                // listview2 shows no rows.
                                if(list_jl.size()==0){
                                    relativelayout_wjl.setVisibility(View.VISIBLE);
                                }else {
                                    relativelayout_wjl.setVisibility(View.GONE);
                                }
                                listview2.setAdapter(new MyAdapter2());
                            }else {
                                Toast.makeText(getActivity(), jsonObject.getString("msg")+"", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Lists the season names from the last reply in a one-column picker. Picking one stores it in
     * season, updates the label at once and reloads the whole page for that season. Before any
     * successful reply, list_sj is empty and the picker offers nothing.
     */
    private void Dialog_sj() {
        //条件选择器
        List<String> list = new ArrayList<>();
        for (int i=0;i<list_sj.size();i++){
            list.add(list_sj.get(i).getSeason());
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The index is checked against list_sj, so a selection outside the list is ignored
                // and no request is sent.
                if (options1 < 0 || options1 >= list_sj.size()) {
                    return;
                }
                season = list_sj.get(options1).getSeason();
                textview_sj.setText(season);
                http_zdgfzy();
            }
        }).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }
    //加盟要求
    class MyAdapter extends BaseAdapter {
        /**
         * Returns all entries when expanded or when there are three or fewer, otherwise 3. For
         * example, 7 entries give 3 when collapsed and 7 when expanded.
         */
        @Override
        public int getCount() {
            if(listAll||list_jb.size()<=3){
                return list_jb.size();
            }else {
                return 3;
            }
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
            // A new row is inflated for each position and convertView is not reused. Each row
            // shows one requirement string.
            @SuppressLint("ViewHolder") View view = View.inflate(getActivity(), R.layout.grmainzy3fragment_item,null);
            TextView textview1= view.findViewById(R.id.text1);
            textview1.setText(list_jb.get(position));
            return view;
        }
    }
    //荣誉记录
    class MyAdapter2 extends BaseAdapter {
        /**
         * One row per honour record. getView loads the logo through Glide with a circle crop, then
         * shows getQiang, getTitle and getSw in the three text views.
         */
        @Override
        public int getCount() {
            return list_jl.size();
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
            @SuppressLint("ViewHolder") View view = View.inflate(getActivity(), R.layout.grmainzy3fragment2_item,null);
            ImageView image1= view.findViewById(R.id.image1);
            TextView textview1= view.findViewById(R.id.text1);
            TextView textview2= view.findViewById(R.id.text2);
            TextView textview3= view.findViewById(R.id.text3);
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(getActivity()).load(list_jl.get(position).getLogo()).apply(options).into(image1);
            textview1.setText(list_jl.get(position).getQiang());
            textview2.setText(list_jl.get(position).getTitle());
            textview3.setText(list_jl.get(position).getSw());
            return view;
        }
    }
}
