/*
 * Shows a user's career page: three summary texts, a collapsible list of guest entries and a list
 * of game records, all filled by one request made when the view is created. The response copies
 * the guest strings into list_jb and replaces list_jl with parsed beans, then sets new adapters on
 * the two ListViews. MyAdapter reads listAll to show either every guest entry or only the first
 * three. Tapping the header flips listAll through the parity of jbType and sets a new adapter, so
 * the row count is read again.
 */
package com.lin.streetdance.fragment.child;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.GrMainzy3FragmentBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GrMainzy3Fragment extends BaseFragment {


    View view;

    ImageView image_fangxiang;
    TextView textview_3;
    TextView textview_2;
    TextView textview_1;
    ListView listview2;
    ListView listview1;
    RelativeLayout relativelayout_xl;

    /**
     * Guest entry strings shown by listview1 through MyAdapter. They are cleared and refilled on
     * each response.
     */
    List<String> list_jb = new ArrayList<>();
    /**
     * Game records shown by listview2 through MyAdapter2. Each response replaces the whole list.
     */
    List<GrMainzy3FragmentBean> list_jl = new ArrayList<>();


    /**
     * False means the guest list is collapsed to at most three rows.
     */
    boolean listAll = false;
    /**
     * Counts header taps, starting odd at 1. Even values expand the list and odd values collapse
     * it: 1 becomes 2 and expands, 2 becomes 3 and collapses.
     */
    int jbType = 1;


    public static Fragment newInstance() {
        return new GrMainzy3Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.grmainzy3fragment, null);


        // initView must come first, because addView attaches its listener to relativelayout_xl.
        initView();
        addView();

        http_main();


        return view;
    }

    protected void initView() {
        textview_1 = view.findViewById(R.id.textview_1);
        textview_2 = view.findViewById(R.id.textview_2);
        textview_3 = view.findViewById(R.id.textview_3);
        listview1 = view.findViewById(R.id.listview1);
        listview2 = view.findViewById(R.id.listview2);

        relativelayout_xl = view.findViewById(R.id.relativelayout_xl);
        image_fangxiang = view.findViewById(R.id.image_fangxiang);
    }

    protected void addView() {
        relativelayout_xl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jbType++;
                if (jbType % 2 == 0) {
                    //偶数
                    image_fangxiang.setBackgroundResource(R.mipmap.xiala_shang);
                    listAll = true;
                    // A new adapter is set rather than notifying the old one, so that ListView
                    // reads getCount again under the new listAll value.
                    listview1.setAdapter(new MyAdapter());

                } else {
                    //奇数
                    listAll = false;
                    listview1.setAdapter(new MyAdapter());
                    image_fangxiang.setBackgroundResource(R.mipmap.xiala);

                }


            }
        });


    }

    public void http_main() {
        String t = r_l.dateToStamp();

        HashMap<String, Object> mData = new HashMap<>();
        mData.put("user_id", getActivity().getIntent().getStringExtra("user_id"));

        String sign = r_l.getKey(new Gson().toJson(mData), t, "");
        String datas = new Gson().toJson(mData);

        String url = AppConfig.URL + "/api/user/getPersonalOfficialPageCareer";

        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", datas)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // On a network failure nothing on the screen changes and no message is shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog("个人主页生涯" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("0")) {
                                // The three summary texts are set before the lists are parsed. If
                                // a later key is missing, these texts stay updated while the lists
                                // keep their old contents.
                                textview_1.setText(jsonObject.getJSONObject("data").getString("first"));
                                textview_2.setText(jsonObject.getJSONObject("data").getString("second"));
                                textview_3.setText(jsonObject.getJSONObject("data").getString("third_fourth"));


                                // Guest entries replace any earlier ones in list_jb. The adapter
                                // is set only when there is at least one entry.
                                list_jb.clear();
                                if (jsonObject.getJSONObject("data").getJSONArray("guest_data").length() > 0) {
                                    for (int x = 0; x < jsonObject.getJSONObject("data").getJSONArray("guest_data").length(); x++) {
                                        list_jb.add(jsonObject.getJSONObject("data").getJSONArray("guest_data").getString(x));
                                    }

                                    listview1.setAdapter(new MyAdapter());
                                }


                                // A missing game_data key throws JSONException here. It is caught
                                // below after the guest list has already been refreshed.
                                list_jl = toJson(jsonObject.getJSONObject("data").getJSONArray("game_data"), GrMainzy3FragmentBean.class);
                                listview2.setAdapter(new MyAdapter2());

                            } else {
                                // Any code other than "0" shows the server's msg as a toast.
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Row count depends on listAll. With 5 entries it returns 3 when collapsed and 5 when
     * expanded. With 2 entries it returns 2 either way.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (listAll) {
                return list_jb.size();
            } else {
                if (list_jb.size() > 3) {
                    return 3;
                } else {
                    return list_jb.size();
                }
            }
        }

        /**
         * Rows are built from the list by position in getView, so getItem and getItemId are not
         * used to supply data.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = View.inflate(getActivity(), R.layout.grmainzy3fragment_item, null);
            TextView text1 = view.findViewById(R.id.text1);
            text1.setText(list_jb.get(position));
            return view;
        }
    }

    /**
     * One row per game record: a circular-cropped logo and three texts taken from the bean's
     * getters.
     */
    class MyAdapter2 extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = View.inflate(getActivity(), R.layout.grmainzy3fragment2_item, null);
            ImageView image1 = view.findViewById(R.id.image1);

            TextView text1 = view.findViewById(R.id.text1);
            TextView text2 = view.findViewById(R.id.text2);
            TextView text3 = view.findViewById(R.id.text3);
            // circleCropTransform makes Glide crop the logo to a circle before it is shown.
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(getActivity())
                    .load(list_jl.get(position).getLogo())
                    .apply(options)
                    .into(image1);

            text1.setText(list_jl.get(position).getQiang());
            text2.setText(list_jl.get(position).getTitle());
            text3.setText(list_jl.get(position).getSw());
            return view;
        }
    }
}
