/*
 * Shows a ranking screen with three tabs, each hosting its own list fragment, plus a search box
 * and a three-level region picker. On start it stores a default region ID, fetches the region tree
 * in the background, and fetches the rank types so it can open on the tab matching the "rank_type"
 * intent extra. Search text and the chosen region ID reach the visible list only through three
 * static callback fields, which must be registered via setItem, setItem2 and setItem3. The
 * picker's level lists, ID lists and preselected positions are filled by the region request and
 * read when the address label is tapped.
 */
package com.lin.streetdance.activity.one;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.PhChild1FragmentBean;
import com.lin.streetdance.fragment.child.PhChild1Fragment;
import com.lin.streetdance.fragment.child.PhChild2Fragment;
import com.lin.streetdance.fragment.child.PhChild3Fragment;
import com.lin.streetdance.tool.r_l;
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

//排行榜

public class PhbActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {

    ImageView image_heard;
    TextView textview_username, textview_addres;
    EditText edit_search;
    TabLayout tab_layout;
    /**
     * Position of the selected tab (0 people, 1 teams, 2 events); onKey and the picker use it to
     * choose which callback gets new filter values.
     */
    int tabType = 0;
    private FragmentManager fragmentManager;
    /**
     * Static, so it keeps the last fragment created by a tab change.
     */
    private static Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the saved region ID to "001" on every launch, before any region is picked, so
        // anything reading "countyNameID" starts from this default.
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString("countyNameID", "001");
        editor.commit();
        // The region request starts before the layout is inflated; its callback only fills the
        // option lists and never touches views.
        http_getAddres();
        setContentView(R.layout.phbactivity);
        initView();
        addView();
        http_title();
    }

    @Override
    protected void initView() {
        edit_search = (EditText) findViewById(R.id.edit_search);
        textview_username = (TextView) findViewById(R.id.textview_username);
        image_heard = (ImageView) findViewById(R.id.image_heard);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        textview_addres = (TextView) findViewById(R.id.textview_addres);
    }

    @Override
    protected void addView() {

        fragmentManager = getSupportFragmentManager();
        // The first tab's fragment is committed directly because addTab does not fire
        // onTabSelected here, so the first tab would otherwise start empty.
        fragmentManager.beginTransaction().replace(R.id.main_fragment, PhChild1Fragment.newInstance()).commit();
        textview_addres.setText("中国");
        edit_search.setOnKeyListener(this);
        setTitleBar("排行榜");
        tab_layout.addTab(tab_layout.newTab().setText("人员榜"));
        tab_layout.addTab(tab_layout.newTab().setText("战队榜"));
        tab_layout.addTab(tab_layout.newTab().setText("赛事榜"));
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection builds a fresh fragment instance and replaces the container, so
                // returning to a tab reloads its list rather than restoring it.
                tabType = tab.getPosition();
                switch (tab.getPosition()) {
                    case 0:
                        fragment = PhChild1Fragment.newInstance();
                        break;
                    case 1:
                        fragment = PhChild2Fragment.newInstance();
                        break;
                    case 2:

                        fragment = PhChild3Fragment.newInstance();
                        break;
                }
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        textview_addres.setOnClickListener(this);
    }

    //标题获取
    public void http_title() {

        // The loading overlay opened here is closed in both onError and onResponse.
        openZz();
        // The request carries the JSON "data", a timestamp, and a "sign" computed by r_l.getKey
        // from that JSON and the same timestamp.
        String datatime = r_l.dateToStamp();
        Map<String, String> par = new HashMap<>();
        par.put("key1", "demouser");
        String json = new Gson().toJson(par);
        String md5 = r_l.getKey(json, datatime, "");
        String jsonss = new Gson().toJson(par);
        String url = AppConfig.URL + "/api/rank/getRankType";
        OkHttpUtils.post().url(url).addParams("data", jsonss).addParams("sign", md5).addParams("timestamp", datatime).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
            }

            @Override
            public void onResponse(String response, int id) {
                closeZz();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The logout code starts the login screen but falls through: because it is not
                    // "0", the else branch also shows the server's "msg".
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(PhbActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        // The "people", "warband" and "game" arrays under data.rank_list map to
                        // tabs 0, 1 and 2. Each array is parsed into the same bean type so their
                        // rank_type values can be compared with the intent extra.
                        List<PhChild1FragmentBean> list = toJson(jsonObject.getJSONObject("data").getJSONObject("rank_list").getJSONArray("people"), PhChild1FragmentBean.class);
                        List<PhChild1FragmentBean> list2 = toJson(jsonObject.getJSONObject("data").getJSONObject("rank_list").getJSONArray("warband"), PhChild1FragmentBean.class);

                        List<PhChild1FragmentBean> list3 = toJson(jsonObject.getJSONObject("data").getJSONObject("rank_list").getJSONArray("game"), PhChild1FragmentBean.class);
                        // The three searches run in order game, team, people, and each one selects
                        // its tab when it finds a match. If a rank_type occurs in several arrays,
                        // the last matching one wins; people wins over team, and team wins over
                        // game. With no match the first tab stays selected.
                        for (int j = 0; j < list3.size(); j++) {
                            if (getIntent().getStringExtra("rank_type").equals(list3.get(j).getRank_type())) {
                                tab_layout.getTabAt(2).select();
                                break;
                            }
                        }

                        for (int j = 0; j < list2.size(); j++) {
                            if (getIntent().getStringExtra("rank_type").equals(list2.get(j).getRank_type())) {
                                tab_layout.getTabAt(1).select();
                                break;
                            }
                        }

                        for (int j = 0; j < list.size(); j++) {
                            if (getIntent().getStringExtra("rank_type").equals(list.get(j).getRank_type())) {
                                tab_layout.getTabAt(0).select();
                                break;
                            }
                        }

                    } else {
                        Toast.makeText(PhbActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.textview_addres:
                ToastDz();
                break;
            // Opens the separate search screen; the inline box is handled by onKey instead.
            case R.id.relativelayout_serarch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to Enter. The down event is consumed (returns true) so the search runs once,
        // on key-up. The search then goes to the current tab's callback with an empty region ID,
        // and false is returned.
        if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
            if (event.getAction() != KeyEvent.ACTION_UP) return true;
            closeKeyboard();
            if (tabType == 0) {
                mUpdateFragment1.UpdateViewFragment1("", edit_search.getText().toString());
            } else if (tabType == 1) {
                mUpdateFragment2.UpdateViewFragment2("", edit_search.getText().toString());
            } else if (tabType == 2) {
                mUpdateFragment3.UpdateViewFragment3("", edit_search.getText().toString());
            }
            return false;
        }
        return false;
    }

    /**
     * Filter callbacks the tab fragments implement: sid is a region ID (empty from the search box)
     * and name is the search text.
     */
    public interface UpdateFragment1 {
        void UpdateViewFragment1(String sid, String name);
    }

    public interface UpdateFragment2 {
        void UpdateViewFragment2(String sid, String name);
    }

    public interface UpdateFragment3 {
        void UpdateViewFragment3(String sid, String name);
    }

    /**
     * Static callbacks read by onKey and the picker for tabType 0, 1 and 2. They are assigned only
     * through the setters below, so each tab's fragment has to register before the user searches
     * or picks a region.
     */
    public static UpdateFragment1 mUpdateFragment1;
    public static UpdateFragment2 mUpdateFragment2;
    public static UpdateFragment3 mUpdateFragment3;

    public void setItem(UpdateFragment1 mUpdateFragment1) {
        this.mUpdateFragment1 = mUpdateFragment1;
    }

    public void setItem2(UpdateFragment2 mUpdateFragment2) {
        this.mUpdateFragment2 = mUpdateFragment2;
    }

    public void setItem3(UpdateFragment3 mUpdateFragment3) {
        this.mUpdateFragment3 = mUpdateFragment3;
    }


    /**
     * Picker data: index i of each name list lines up with index i of its ID list. The second and
     * third levels are nested by the parent indexes, so options3Items.get(a).get(b) lists the
     * children of options2Items.get(a).get(b).
     */
    private List<String> options1Items = new ArrayList<>();//一级的


    private List<String> options1ItemsID = new ArrayList<>();//一级的ID
    private List<List<String>> options2Items = new ArrayList<>();//二级的
    private List<List<String>> options2ItemsID = new ArrayList<>();//二级的ID
    private List<List<List<String>>> options3Items = new ArrayList<>();//三级的
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();//三级的ID
    private String countyName;
    private String countyNameID = "";
    /**
     * Set when the region request fails at the transport level; ToastDz reads it to decide whether
     * to retry.
     */
    private boolean addresFailed;


    /**
     * Default province and city, looked up by name to preselect the picker and to resolve shengID
     * and countyNameID.
     */
    String shengName = "辽宁省";
    String shengID = "";
    String shiName = "沈阳市";

    int shengPostion;
    int shiPostion;

    /**
     * Parses the "label"/"value"/"children" tree into the six parallel lists, then finds the
     * default positions. Both lookups search only under top-level entry 0. For example, if 辽宁省
     * sits at index 5 there, shengPostion becomes 5, and 沈阳市 is then searched in
     * options3Items[0][5]. A name not found leaves its position at 0. The outer catch swallows
     * other errors, such as an empty region array making get(0) throw.
     */
    private void getJsonText(String strText) {

        try {
            try {
                JSONArray jsonArray = new JSONArray(strText);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String name1 = jsonArray.getJSONObject(i).getString("label");
                    String name1ID = jsonArray.getJSONObject(i).getString("value");
                    JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("children");
                    List<String> potCityList = new ArrayList<>();
                    List<String> potCityListID = new ArrayList<>();
                    List<List<String>> potCityList1 = new ArrayList<>();
                    List<List<String>> potCityList1ID = new ArrayList<>();
                    for (int j = 0; j < jsonArray2.length(); j++) {

                        List<String> potCity = new ArrayList<>();
                        List<String> potCityID = new ArrayList<>();
                        JSONArray jsonArray3 = jsonArray2.getJSONObject(j).getJSONArray("children");

                        for (int z = 0; z < jsonArray3.length(); z++) {
                            potCity.add(jsonArray3.getJSONObject(z).getString("label"));
                            potCityID.add(jsonArray3.getJSONObject(z).getString("value"));
                        }
                        potCityList1.add(potCity);
                        potCityList1ID.add(potCityID);
                        potCityList.add(jsonArray2.getJSONObject(j).getString("label"));
                        potCityListID.add(jsonArray2.getJSONObject(j).getString("value"));

                    }

                    // A level's lists are appended only after all of its children are built, which
                    // keeps the name and ID lists at equal length and in the same order.
                    options3Items.add(potCityList1);
                    options3ItemsID.add(potCityList1ID);

                    options2Items.add(potCityList);
                    options2ItemsID.add(potCityListID);
                    options1Items.add(name1);
                    options1ItemsID.add(name1ID);

                }


                for (int m = 0; m < options2Items.get(0).size(); m++) {
                    if (options2Items.get(0).get(m).equals(shengName)) {
                        shengID = options2ItemsID.get(0).get(m);
                        shengPostion = m;
                        break;
                    }
                }
                for (int m = 0; m < options3Items.get(0).get(shengPostion).size(); m++) {
                    if (options3Items.get(0).get(shengPostion).get(m).equals(shiName)) {
                        countyNameID = options3ItemsID.get(0).get(shengPostion).get(m);
                        shiPostion = m;
                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    //选择城市，省，区镇
    private void ToastDz() {

        // The picker opens only after the region tree has loaded; an empty list means it has not
        // arrived or the request failed.
        if (options1Items.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置

                    countyName = options3Items.get(options1).get(option2).get(options3);
                    countyNameID = options3ItemsID.get(options1).get(option2).get(options3);

                    // "全部" means "all of the parent". Picking it at level three falls back to the
                    // level-two entry. If that is also "全部", it falls back to the top level, so
                    // the saved ID is always the most specific real region.
                    if (countyName.equals("全部")) {
                        countyName = options2Items.get(options1).get(option2);
                        countyNameID = options2ItemsID.get(options1).get(option2);

                    }

                    if (countyName.equals("全部")) {
                        countyName = options1Items.get(options1);
                        countyNameID = options1ItemsID.get(options1);
                    }

                    // The chosen ID is saved before the visible tab is refreshed with it and the
                    // current search text.
                    SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                    editor.putString("countyNameID", countyNameID);
                    editor.commit();


                    if (tabType == 0) {
                        mUpdateFragment1.UpdateViewFragment1(countyNameID, edit_search.getText().toString());
                    } else if (tabType == 1) {
                        mUpdateFragment2.UpdateViewFragment2(countyNameID, edit_search.getText().toString());
                    } else if (tabType == 2) {
                        mUpdateFragment3.UpdateViewFragment3(countyNameID, edit_search.getText().toString());
                    }

                    textview_addres.setText(countyName);
                }
            }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setSelectOptions(0, shengPostion, shiPostion)
                    .setOutSideCancelable(false)
                    .build();

            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        } else {
            // Retries only after a recorded failure, and the flag is cleared first, so repeated
            // taps send one new request per failure instead of one per tap.
            if (addresFailed) {
                addresFailed = false;
                http_getAddres();
            }
            Toast.makeText(PhbActivity.this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();

        }
    }

    //地址获取
    public void http_getAddres() {
        String datatime = r_l.dateToStamp();
        Map<String, String> par = new HashMap<>();
        par.put("type", "1");
        String json = new Gson().toJson(par);
        String md5 = r_l.getKey(json, datatime, "");
        String jsonss = new Gson().toJson(par);

        // Signed the same way as the rank-type request but without a user token header. Only code
        // "0" fills the lists; other codes leave them empty without setting addresFailed, so a tap
        // then only shows the toast.
        String url = AppConfig.URL + "/api/region/getRegionData";
        OkHttpUtils.post().url(url).addParams("data", jsonss).addParams("sign", md5).addParams("timestamp", datatime).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                addresFailed = true;
            }

            @Override
            public void onResponse(String response, int id) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("0")) {
                        getJsonText(jsonObject.getJSONObject("data").getJSONArray("region").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
