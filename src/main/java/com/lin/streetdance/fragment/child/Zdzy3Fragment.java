/*
 * Shows the member list of one warband in a ListView. When the view is created, the fragment reads
 * warband_id from the host activity's intent and posts it to the getWarbandMember endpoint. On
 * success it replaces data_cy with the beans parsed from data.paginate.data and attaches a fresh
 * MyAdapter. MyAdapter renders each entry as a numbered row with name, the sw value and a circular
 * avatar, and tapping a row opens GrMainActivity for that member. Both request callbacks call
 * closeZz to pair with the openZz call that starts the request.
 */
package com.lin.streetdance.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrMainActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.ZdMainActivity_Cy_Bean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Zdzy3Fragment extends BaseFragment {

    View view;

    ListView listview1;
    /**
     * Backing list for MyAdapter. It is replaced, not appended to, on each successful load, and it
     * starts empty, so getCount is 0 until the response arrives.
     */
    List<ZdMainActivity_Cy_Bean> data_cy = new ArrayList<>();

    public static Fragment newInstance() {
        return new Zdzy3Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. initView must run after this because it looks
        // up listview1 inside view.
        view = View.inflate(getActivity(), R.layout.zdzy3fragment, null);
        initView();
        addView();
        // The request starts last, after listview1 is bound, because the response sets its
        // adapter.
        http_zdgfzy();
        return view;
    }

    protected void initView() {
        listview1 = view.findViewById(R.id.listview1);

    }

    public void http_zdgfzy() {
        openZz();
        // One timestamp string feeds the sign and is also sent as its own parameter, so both must
        // come from this single call.
        String timestamp = r_l.dateToStamp();
        HashMap keyMap = new HashMap<>();
        Gson gson = new Gson();
        // warband_id comes from the hosting activity's intent. If that extra is absent, null is
        // put into the map.
        keyMap.put("warband_id", getActivity().getIntent().getStringExtra("warband_id"));

        // sign is computed over the same JSON text that is sent as data, with an empty third
        // argument.
        String sign = r_l.getKey(gson.toJson(keyMap), timestamp, "");
        String data = gson.toJson(keyMap);

        String url = AppConfig.URL + "/api/warband/getWarbandMember";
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
                        // closeZz runs on both outcomes to pair with openZz. The toast is skipped
                        // when the fragment is detached and has no activity.
                        closeZz();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // startLogin is not followed by a return, so the code "0" check below
                            // still runs on the same response.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                // Members are read from data.paginate.data. A missing key throws
                                // JSONException, which is only printed, and data_cy and the
                                // adapter stay as they were.
                                JSONObject paginate = jsonData.getJSONObject("paginate");

                                // toJson is inherited. Replacing data_cy and then setting a new
                                // MyAdapter makes the list show exactly this response's members.
                                data_cy = toJson(paginate.getJSONArray("data"), ZdMainActivity_Cy_Bean.class);

                                listview1.setAdapter(new MyAdapter());
                            } else {
                                // Any other code shows the server's msg text.
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    protected void addView() {

    }

    /**
     * Adapter over data_cy by position. getItem and getItemId return fixed values, and rows read
     * data_cy directly.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data_cy.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the view argument passed in is not reused.
            View view1 = View.inflate(getActivity(), R.layout.zdzy3fragment_item, null);

            TextView textview1 = view1.findViewById(R.id.textview1);
            TextView textview2 = view1.findViewById(R.id.textview2);
            TextView textview3 = view1.findViewById(R.id.textview3);
            ImageView image1 = view1.findViewById(R.id.image1);

            LinearLayout lineMain1 = view1.findViewById(R.id.line1Main);
            lineMain1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click handler captures position, so on a tap it reads whatever entry
                    // sits at that index in data_cy.
                    Intent intent = new Intent(getActivity(), GrMainActivity.class);
                    intent.putExtra("user_id", data_cy.get(position).getUser_id());
                    intent.putExtra("auth_avatar", data_cy.get(position).getAuth_avatar());
                    startActivity(intent);
                }
            });

            // Row numbers are 1-based: position 0 shows "1" and position 4 shows "5".
            textview1.setText((position + 1) + "");
            textview2.setText(data_cy.get(position).getName());
            textview3.setText(data_cy.get(position).getSw());

            // circleCropTransform makes Glide crop the avatar to a circle before it is shown in
            // image1.
            RequestOptions requestOptions1 = RequestOptions.circleCropTransform();
            Glide.with(getActivity()).load(data_cy.get(position).getAuth_avatar()).apply(requestOptions1).into(image1);

            return view1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

}
