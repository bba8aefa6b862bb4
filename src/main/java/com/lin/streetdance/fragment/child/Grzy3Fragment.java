/*
 * Shows a user's profile details (name, sex, birthday, star sign and area) in five text views,
 * loaded once when the view is created. onCreateView finds the text views, then addView starts the
 * request. The request sends the user id from the host activity's intent, signed with a fresh
 * timestamp. A busy indicator opened by openZz stays up until either callback closes it.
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Grzy3Fragment extends BaseFragment {

    View view;

    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;

    public static Fragment newInstance() {
        return new Grzy3Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.grzy3fragment, null);

        // The text views must be found before the request starts, because the response writes into
        // them.
        initView();
        addView();
        return view;
    }

    private void initView() {
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);
        text5 = view.findViewById(R.id.text5);
    }

    private void addView() {
        http_getDetail();//获取数据
    }


    public void http_getDetail() {
        // openZz is paired with the closeZz in onError and at the top of onResponse. The latter
        // runs before parsing, so a JSON failure still reaches it.
        openZz();
        String t = r_l.dateToStamp();

        HashMap<String, Object> mData = new HashMap<>();
        mData.put("user_id", getActivity().getIntent().getStringExtra("user_id"));

        // Both strings come from the same unchanged map, so the signed JSON matches the "data"
        // parameter exactly.
        String sign = r_l.getKey(new Gson().toJson(mData), t, "");
        String datas = new Gson().toJson(mData);

        String url = AppConfig.URL + "/api/user/getPersonalHomePage";

        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", datas)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        // By the time an error arrives the fragment may be detached, and then no
                        // toast is shown.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            // There is no return after the login redirect, so the code is then
                            // compared with "0" below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }

                            if (jsonObject.getString("code").equals("0")) {

                                // The base64_name value is shown exactly as it arrives; nothing
                                // here transforms it.
                                text1.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("base64_name"));//名字
                                // Only the string "1" shows 男. Any other sex value, such as "0" or
                                // "2", shows 女.
                                if (jsonObject.getJSONObject("data").getJSONObject("user").getString("sex").equals("1")) {
                                    text2.setText("男");
                                } else {
                                    text2.setText("女");
                                }
                                text3.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("birthday"));//生日
                                text4.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("xingzuo"));//星座
                                text5.setText(jsonObject.getJSONObject("data").getJSONObject("user").getString("area"));//地区

                            } else {
                                // A non-zero code shows the server's msg. If msg is missing, the
                                // JSONException is caught and only printed.
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
