/*
 * Loads one record from the getWarbandHomePage endpoint and shows five of its fields in text views
 * when the fragment's view is built. onCreateView inflates the layout, binds the views in initView
 * and then starts http_zdzy. The response arrives after onCreateView has returned, so the views
 * are already bound when the callback writes to them. The warband_id sent comes from the host
 * activity's intent, so the fragment relies on its activity having been started with that extra.
 * openZz before the request is matched by closeZz in both the error and the response callback.
 */
package com.lin.streetdance.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Wdzy3Fragment extends BaseFragment {


    /**
     * Root view inflated in onCreateView; initView looks up every text field inside it, so it must
     * be assigned first.
     */
    View view;
    TextView text1, text2, text3, text4, text5;

    public static Fragment newInstance() {
        Fragment fragment = new Wdzy3Fragment();

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so no layout params from container are applied to it.
        view = View.inflate(getActivity(), R.layout.wdzy3fragment, null);
        initView();
        http_zdzy();
        return view;
    }

    private void initView() {
        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);
        text3 = (TextView) view.findViewById(R.id.text3);
        text4 = (TextView) view.findViewById(R.id.text4);
        text5 = (TextView) view.findViewById(R.id.text5);

    }


    public void http_zdzy() {
        openZz();
        String time = r_l.dateToStamp();
        Map map = new HashMap();
        map.put("warband_id",getActivity().getIntent().getStringExtra("warband_id"));
        // The sign is built from the same JSON text that is sent as data, so the map must not
        // change between the two toJson calls or the sign and payload would differ.
        String sign = r_l.getKey(new Gson().toJson(map), time, "");

        String value = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/warband/getWarbandHomePage";
        // With no stored token the header value falls back to null.
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", value)
                .addParams("sign", sign)
                .addParams("timestamp", time)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        closeZz();
                        try {
                            JSONObject jo = new JSONObject(response);
                            // A code equal to OUT_APP_CODE starts the login screen. There is no
                            // return, so unless that code is "0" the else branch below also shows
                            // the server's msg.
                            if (jo.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            if (jo.getString("code").equals("0")) {

                                // Only data.warband is read. A missing key throws JSONException
                                // partway, leaving the fields already set filled and the later
                                // ones untouched.
                                JSONObject jsonObject = jo.getJSONObject("data").getJSONObject("warband");

                                text1.setText(jsonObject.getString("warband_name"));
                                text2.setText(jsonObject.getString("short_name"));

                                text3.setText(jsonObject.getString("manager"));
                                text4.setText(jsonObject.getString("team_leader"));
                                text5.setText(jsonObject.getString("area"));


                            } else {

                                Toast.makeText(getActivity(), "" + jo.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                });

    }


}
