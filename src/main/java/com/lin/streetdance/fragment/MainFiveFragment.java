/*
 * Renders the user's profile tab and sends taps on its entries to other screens. On each resume,
 * onResume fills the header from profile values cached in MyApplication.sharedPreferences, or
 * shows a logged-out placeholder when no user_id is stored. A pull-to-refresh, or the
 * ChtxActivity.updateGrNews callback, fetches the profile from the server, commits it back to
 * those preferences and redraws the header from them. onClick reads the username label to decide
 * whether the user is logged in, so the placeholder text written by gengxinView also works as the
 * login flag. Both server calls build the same signed request: a timestamp, a signature over a
 * JSON body, and the stored token sent as a header.
 */
package com.lin.streetdance.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.down.CacheListActivity;
import com.lin.streetdance.activity.five.ChtxActivity;
import com.lin.streetdance.activity.five.GklsActivity;
import com.lin.streetdance.activity.five.GrrzEditActivity;
import com.lin.streetdance.activity.five.GrzyActivity;
import com.lin.streetdance.activity.five.HyzxActivity;
import com.lin.streetdance.activity.five.JcsyActivity;
import com.lin.streetdance.activity.five.QyrzEditActivity;
import com.lin.streetdance.activity.five.RzzxActivity;
import com.lin.streetdance.activity.five.SyhzActivity;
import com.lin.streetdance.activity.five.SzActivity;
import com.lin.streetdance.activity.five.TjgdActivity;
import com.lin.streetdance.activity.five.TzjlActivity;
import com.lin.streetdance.activity.five.WdfsActivity;
import com.lin.streetdance.activity.five.WdgzActivity;
import com.lin.streetdance.activity.five.WdscActivity;
import com.lin.streetdance.activity.five.WdssActivity;
import com.lin.streetdance.activity.five.WdzdActivity;
import com.lin.streetdance.activity.one.DkfActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.r_l;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the one onClick method handles every view registered in
 * addView. It also implements ChtxActivity.updateGrNews, so UserUpdate can trigger a profile
 * reload from outside this fragment.
 */
public class MainFiveFragment extends BaseFragment implements View.OnClickListener, ChtxActivity.updateGrNews {

    /**
     * Root view inflated in onCreateView. initView finds every other view field inside it, so it
     * must be set before initView runs.
     */
    View view;
    ImageView image_touxiang,//头像
            image_xk,//头像框
            image_rz;//认证

    RelativeLayout relativelayout_czzx,//创作中心
            relativelayout_wdss,//我的赛事
            relativelayout_lxsp,//离线视频
            relativelayout_syjt,//使用教程
            relativelayout_syhz,//商业合作
            relativelayout_wdsc,//我的赛程
            relativelayout_lxwm,//联系我们
            relativelayout_gkls,//观看历史
            relativelayout_wdzd,//我的置顶
            relativelayout_tjgd,
            relativelayout_wdzy,//我的主页
            relativelayout_tzjl;

    TextView textview_username,//用户名字
            textview_fensi,//粉丝数量
            textview_gz;//关注数量

    LinearLayout line_qyrz,//认证
            line_vip,//会员中心
            line_wdfs,//我的粉丝
            line_wdgz,//我的关注
            line_wdsc;//我的收藏
    ImageView imageview_shezhi;

    /**
     * Built by showSf. It is kept as a field because the dismiss listeners are created before the
     * dialog exists and read this field only when tapped.
     */
    AlertDialog dialog_toast;
    /**
     * Built by showView_Phone. Its two button listeners dismiss it through this field, in the same
     * way as dialog_toast.
     */
    AlertDialog dialog_phone;
    /**
     * Pull-to-refresh container. Its listener calls http_user_detail, and both callbacks of that
     * request end the refresh animation.
     */
    RefreshLayout mRefreshLayout;

    /**
     * Factory that returns a new instance with no arguments.
     */
    public static Fragment newInstance() {
        return new MainFiveFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so nothing is attached here. The view is returned to the
        // framework, which attaches it.
        view = View.inflate(getActivity(), R.layout.mainfivefragment, null);
        // initView must run before addView, because addView registers listeners on the fields that
        // initView fills. In the reverse order those fields would still be null.
        initView();//实例化
        addView();//监听

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty stored user_id counts as logged in and selects setView. An empty or missing
        // one selects the placeholder from gengxinView.
        if (MyApplication.sharedPreferences.getString("user_id", "") != null && MyApplication.sharedPreferences.getString("user_id", "").length() > 0) {
            setView();
        } else {
            gengxinView();
        }
    }

    /**
     * Fills the header only from cached preference values, without a network call.
     * http_user_detail calls it after committing fresh values. The getActivity check skips all
     * work when the fragment is detached, since Glide needs a context to load into the views.
     */
    public void setView() {
        if (getActivity() != null) {
            RequestOptions options = RequestOptions.circleCropTransform();
            // The avatar URL comes from the cache and is cropped to a circle by
            // circleCropTransform before being shown.
            Glide.with(getActivity()).load(MyApplication.sharedPreferences.getString("avatar", "")).apply(options).into(image_touxiang);
            // If base64_name was never stored, the label is set to null and shows nothing. It then
            // no longer reads "请登录", so onClick treats the user as logged in.
            textview_username.setText(MyApplication.sharedPreferences.getString("base64_name", null));
            showLog("名字" + MyApplication.sharedPreferences.getString("base64_name", null));
            textview_fensi.setText(MyApplication.sharedPreferences.getString("fans_num", null));
            textview_gz.setText(MyApplication.sharedPreferences.getString("follow_num", null));
            // Both are hidden first, and this block shows them again where the stored values call
            // for it.
            image_xk.setVisibility(View.GONE);
            image_rz.setVisibility(View.GONE);
            // Both badge checks sit inside a test for a non-empty vip value. Example: vip "" with
            // authentication_status "1" leaves both images hidden. Example: vip "0",
            // authentication_status "1" and authentication_type "2" hides the frame but shows the
            // badge with lanvip.
            if(MyApplication.sharedPreferences.getString("vip","").length()>0){
                // Only vip "1" shows the avatar frame. The frame image is loaded from the stored
                // photo_frame URL.
                if(MyApplication.sharedPreferences.getString("vip","").equals("1")){
                    image_xk.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(MyApplication.sharedPreferences.getString("photo_frame","")).into(image_xk);
                }
                if(MyApplication.sharedPreferences.getString("authentication_status","").equals("1")){
                    image_rz.setVisibility(View.VISIBLE);
                    // authentication_type "1" selects huangvip as the badge background. Any other
                    // value, including an empty one, selects lanvip.
                    if(MyApplication.sharedPreferences.getString("authentication_type","").equals("1")){
                        image_rz.setBackgroundResource(R.mipmap.huangvip);
                    }else{
                        image_rz.setBackgroundResource(R.mipmap.lanvip);
                    }
                }
            }
        }
    }

    /**
     * Resets the header to the logged-out state: default head image, "请登录" as the name, zero
     * counts and both badges hidden. onClick compares against that exact name text, so changing it
     * here means changing every comparison there.
     */
    public void gengxinView() {
        if (getActivity() != null) {
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(getActivity()).load(R.mipmap.head).apply(options).into(image_touxiang);
            textview_username.setText("请登录");
            textview_fensi.setText("0");
            textview_gz.setText("0");
            image_rz.setVisibility(View.GONE);
            image_xk.setVisibility(View.GONE);
        }
    }

    private void addView() {
        // Passes this fragment to setupdateGrNews on a ChtxActivity object constructed directly
        // here. Calls made through that registration reach UserUpdate below.
        ChtxActivity chtxActivity = new ChtxActivity();
        chtxActivity.setupdateGrNews(this);

        // Pulling down reloads the profile from the server. The indicator keeps spinning until the
        // request's callback calls finishRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                http_user_detail();
            }
        });
        image_touxiang.setOnClickListener(this);
        relativelayout_czzx.setOnClickListener(this);
        textview_username.setOnClickListener(this);
        relativelayout_wdss.setOnClickListener(this);
        line_qyrz.setOnClickListener(this);
        relativelayout_tzjl.setOnClickListener(this);
        relativelayout_lxsp.setOnClickListener(this);
        relativelayout_syhz.setOnClickListener(this);
        relativelayout_syjt.setOnClickListener(this);
        line_vip.setOnClickListener(this);
        line_wdfs.setOnClickListener(this);
        line_wdgz.setOnClickListener(this);
        line_wdsc.setOnClickListener(this);
        relativelayout_lxwm.setOnClickListener(this);
        relativelayout_wdzy.setOnClickListener(this);
        relativelayout_wdzd.setOnClickListener(this);
        relativelayout_gkls.setOnClickListener(this);
        imageview_shezhi.setOnClickListener(this);
        relativelayout_tjgd.setOnClickListener(this);
        // relativelayout_wdsc and line_wdsc are separate views with different ids. Both are
        // handled in onClick but lead to different screens.
        relativelayout_wdsc.setOnClickListener(this);
    }

    /**
     * Looks up every view field in the root view. An id missing from R.layout.mainfivefragment
     * makes findViewById return null, and addView then fails when it sets that field's listener.
     */
    private void initView() {
        relativelayout_czzx = view.findViewById(R.id.relativelayout_czzx);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        relativelayout_wdsc = view.findViewById(R.id.relativelayout_wdsc);
        image_rz = view.findViewById(R.id.image_rz);
        image_xk = view.findViewById(R.id.image_xk);
        relativelayout_wdss = view.findViewById(R.id.relativelayout_wdss);
        line_qyrz = view.findViewById(R.id.line_qyrz);
        relativelayout_lxsp = view.findViewById(R.id.relativelayout_lxsp);
        relativelayout_syjt = view.findViewById(R.id.relativelayout_syjt);
        line_vip = view.findViewById(R.id.line_vip);
        line_wdfs = view.findViewById(R.id.line_wdfs);
        line_wdgz = view.findViewById(R.id.line_wdgz);
        line_wdsc = view.findViewById(R.id.line_wdsc);
        relativelayout_lxwm = view.findViewById(R.id.relativelayout_lxwm);
        relativelayout_wdzy = view.findViewById(R.id.relativelayout_wdzy);
        relativelayout_gkls = view.findViewById(R.id.relativelayout_gkls);
        relativelayout_wdzd = view.findViewById(R.id.relativelayout_wdzd);
        relativelayout_syhz = view.findViewById(R.id.relativelayout_syhz);
        relativelayout_tzjl = view.findViewById(R.id.relativelayout_tzjl);
        imageview_shezhi = view.findViewById(R.id.imageview_shezhi);
        relativelayout_tjgd = view.findViewById(R.id.relativelayout_tjgd);

        image_touxiang = view.findViewById(R.id.image_touxiang);
        textview_username = view.findViewById(R.id.textview_username);
        textview_fensi = view.findViewById(R.id.textview_fensi);
        textview_gz = view.findViewById(R.id.textview_gz);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_touxiang://头像
                // When logged in, the tap passes the cached avatar URL and tab "1" to
                // ChtxActivity.
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent ChangeTx = new Intent(getActivity(), ChtxActivity.class);
                    ChangeTx.putExtra("image", MyApplication.sharedPreferences.getString("avatar", ""));
                    ChangeTx.putExtra("tab", "1");
                    startActivity(ChangeTx);
                }
                break;
            case R.id.relativelayout_czzx://创作中心
                // Opens DkfActivity with a type extra naming the entry, here "创作中心". 我的赛程, and
                // 我的赛事 when the version is "1", use the same screen with their own labels.
                Intent CzIntent = new Intent(getActivity(), DkfActivity.class);
                CzIntent.putExtra("type", "创作中心");
                startActivity(CzIntent);
                break;
            case R.id.line_wdsc://我的收藏
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Wdsc = new Intent(getActivity(), WdscActivity.class);
                    startActivity(Wdsc);
                }
                break;
            case R.id.line_qyrz://认证
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    // Being logged in is not enough here. http_sfrz asks the server for the
                    // certification status and picks the screen from its answer.
                    http_sfrz();
                }
                break;
            case R.id.relativelayout_wdss://我的赛事
                // AppConfig.VERSION "1" sends this entry to DkfActivity and "2" sends it to
                // WdssActivity. Any other value makes the tap do nothing.
                if (AppConfig.VERSION.equals("1")) {
                    Intent Wdss = new Intent(getActivity(), DkfActivity.class);
                    Wdss.putExtra("type", "我的赛事");
                    startActivity(Wdss);
                } else if (AppConfig.VERSION.equals("2")) {
                    Intent Wdss = new Intent(getActivity(), WdssActivity.class);
                    startActivity(Wdss);
                }
                break;
            case R.id.relativelayout_tzjl:
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Tzjl = new Intent(getActivity(), TzjlActivity.class);
                    startActivity(Tzjl);
                }
                break;
            case R.id.relativelayout_lxsp://离线视频
                // Same version split as above: "1" only shows a toast, "2" opens
                // CacheListActivity, and any other value does nothing.
                if (AppConfig.VERSION.equals("1")) {
                    Toast.makeText(getActivity(), "敬请期待！", Toast.LENGTH_SHORT).show();
                } else if (AppConfig.VERSION.equals("2")) {
                    Intent Sp = new Intent(getActivity(), CacheListActivity.class);
                    startActivity(Sp);
                }
                break;
            case R.id.relativelayout_lxwm://联系我们
                showSf();
                break;
            case R.id.relativelayout_syhz://商业合作
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Syhz = new Intent(getActivity(), SyhzActivity.class);
                    startActivity(Syhz);
                }
                break;
            case R.id.relativelayout_gkls://观看历史
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    // When r_l.isFastClick() returns false, the handler returns before opening
                    // GklsActivity and the tap is dropped.
                    if (!r_l.isFastClick()) {
                        return;

                    }
                    Intent Gk = new Intent(getActivity(), GklsActivity.class);
                    startActivity(Gk);
                }
                break;
            case R.id.relativelayout_wdzd://我的置顶
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Zd = new Intent(getActivity(), WdzdActivity.class);
                    startActivity(Zd);
                }
                break;
            case R.id.line_wdfs://我的粉丝
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Wdfs = new Intent(getActivity(), WdfsActivity.class);
                    startActivity(Wdfs);
                }
                break;
            case R.id.line_wdgz://我的关注
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Wdgz = new Intent(getActivity(), WdgzActivity.class);
                    startActivity(Wdgz);
                }
                break;
            case R.id.textview_username://名字
                // Tapping the name only leads to login. When the user is logged in, the tap does
                // nothing.
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                }
                break;
            case R.id.relativelayout_wdzy://我的主页
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Imgy = new Intent(getActivity(), GrzyActivity.class);
                    // Passes the stored user_id and tab "main" to GrzyActivity.
                    Imgy.putExtra("user_id", MyApplication.sharedPreferences.getString("user_id", null));
                    Imgy.putExtra("tab", "main");
                    startActivity(Imgy);
                }
                break;
            case R.id.line_vip://会员中心
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Vip = new Intent(getActivity(), HyzxActivity.class);
                    startActivity(Vip);
                }
                break;
            case R.id.imageview_shezhi://设置
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Sz = new Intent(getActivity(), SzActivity.class);
                    startActivity(Sz);
                }
                break;
            case R.id.relativelayout_tjgd:
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Tjgl = new Intent(getActivity(), TjgdActivity.class);
                    startActivity(Tjgl);
                }
                break;
            case R.id.relativelayout_wdsc://我的赛程
                Intent CzIntent_1 = new Intent(getActivity(), DkfActivity.class);
                CzIntent_1.putExtra("type", "我的赛程");
                startActivity(CzIntent_1);
                break;
            case R.id.relativelayout_syjt://使用教程
                if (textview_username.getText().toString().equals("请登录")) {
                    Intent Login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(Login);
                } else {
                    Intent Jc = new Intent(getActivity(), JcsyActivity.class);
                    startActivity(Jc);
                }
                break;
        }
    }

    /**
     * Builds and shows a confirmation dialog for the given phone number. The button listeners read
     * dialog_phone at tap time. That works because create() assigns the field before show() makes
     * the buttons reachable.
     */
    public void showView_Phone(String kefu_phone) {
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(getActivity());

        View view = View.inflate(getActivity(), R.layout.dialog_phone, null);
        TextView textview_no = view.findViewById(R.id.textview_no);
        TextView textview_yes = view.findViewById(R.id.textview_yes);
        TextView textview_kfdh = view.findViewById(R.id.textview_kfdh);
        textview_kfdh.setText("客服电话:" + kefu_phone);

        textview_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_phone.dismiss();
            }
        });

        textview_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_phone.dismiss();
                Intent intentPhone = new Intent();
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in. The user
                // still places the call, so no calling permission is needed.
                intentPhone.setAction(Intent.ACTION_DIAL);
                intentPhone.setData(Uri.parse("tel:" + kefu_phone));
                startActivity(intentPhone);
            }
        });

        dialog2.setView(view);
        // Cancelable, so the back key also closes the dialog without dialing.
        dialog2.setCancelable(true);
        dialog_phone = dialog2.create();
        dialog_phone.show();
    }

    /**
     * 个人信息
     */
    public void http_user_detail() {
        // The timestamp is sent as a parameter and also passed to r_l.getKey together with the
        // JSON body. The same time_s value must therefore feed both.
        String time_s = r_l.dateToStamp();
        HashMap<Object, Object> hashmap = new HashMap<>();
        // The body holds one fixed pair and no user fields. Only the User-Token header, taken from
        // the stored token, ties the request to the account.
        hashmap.put("alexkim", "jamielee");
        String json = new Gson().toJson(hashmap);
        String sign = r_l.getKey(json, time_s, "");
        // data is serialized from the same map as json, so the string sent is identical to the one
        // that was signed.
        String data = new Gson().toJson(hashmap);
        String url = AppConfig.URL + "/api/user/getUserInfo";

        OkHttpUtils
                .post()//
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time_s)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only ends the refresh as failed. The cached
                        // preferences and the header stay as they were.
                        mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The refresh is marked successful as soon as any response arrives, before
                        // the body is checked. An error code or a parse failure still ends the
                        // spinner as a success.
                        mRefreshLayout.finishRefresh(true);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code equal to AppConfig.OUT_APP_CODE hands off to r_l.startLogin,
                            // and "0" means success. Any other code shows the server's msg as a
                            // toast.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            } else if (jsonObject.getString("code").equals("0")) {
                                // getString throws JSONException for any missing key. A missing
                                // field in this first group jumps to the outer catch, so nothing
                                // is stored and the header is not redrawn.
                                JSONObject jsonAObject = jsonObject.getJSONObject("data").getJSONObject("user");
                                String user_id = jsonAObject.getString("user_id");
                                String show_id = jsonAObject.getString("show_id");
                                String phone = jsonAObject.getString("phone");
                                String nick_name = jsonAObject.getString("nick_name");
                                String base64_name = jsonAObject.getString("base64_name");
                                String sex = jsonAObject.getString("sex");
                                String birthday = jsonAObject.getString("birthday");
                                String country_code = jsonAObject.getString("country_code");
                                String province_code = jsonAObject.getString("province_code");
                                String city_code = jsonAObject.getString("city_code");
                                String avatar = jsonAObject.getString("avatar");
                                String fans_num = jsonAObject.getString("fans_num");
                                String follow_num = jsonAObject.getString("follow_num");
                                String last_time = jsonAObject.getString("last_time");
                                // Every field in both groups is read before the editor opens. A
                                // missing field in this second group triggers the inner catch,
                                // which returns with nothing written and setView skipped, so the
                                // preferences are never half-updated.
                                try {
                                    String autograph = jsonAObject.getString("autograph");
                                    String back_img = jsonAObject.getString("back_img");
                                    String vip = jsonAObject.getString("vip");
                                    String back_file_id = jsonAObject.getString("back_file_id");
                                    String files_id = jsonAObject.getString("files_id");
                                    String authentication_type = jsonAObject.getString("authentication_type");
                                    String authentication_status = jsonAObject.getString("authentication_status");
                                    String country_name = jsonAObject.getString("country_name");
                                    String province_name = jsonAObject.getString("province_name");
                                    String city_name = jsonAObject.getString("city_name");
                                    String photo_frame = jsonAObject.getString("photo_frame");
                                    SharedPreferences.Editor edit = MyApplication.sharedPreferences.edit();
                                    edit.putString("files_id", files_id);
                                    edit.putString("back_file_id", back_file_id);
                                    edit.putString("user_id", user_id);
                                    edit.putString("show_id", show_id);
                                    edit.putString("phone", phone);
                                    edit.putString("nick_name", nick_name);
                                    edit.putString("base64_name", base64_name);
                                    edit.putString("sex", sex);
                                    edit.putString("birthday", birthday);
                                    edit.putString("country_code", country_code);
                                    edit.putString("province_code", province_code);
                                    edit.putString("city_code", city_code);
                                    edit.putString("avatar", avatar);
                                    edit.putString("fans_num", fans_num);
                                    edit.putString("follow_num", follow_num);
                                    edit.putString("last_time", last_time);
                                    edit.putString("autograph", autograph);
                                    edit.putString("back_img", back_img);
                                    edit.putString("vip", vip);
                                    edit.putString("authentication_type", authentication_type);
                                    edit.putString("authentication_status", authentication_status);
                                    edit.putString("acountry_name", country_name);
                                    edit.putString("province_name", province_name);
                                    edit.putString("city_name", city_name);
                                    edit.putString("photo_frame", photo_frame);
                                    // commit writes synchronously, so the setView call below reads
                                    // the values just stored.
                                    edit.commit();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                setView();
                            } else {
                                // The callback can arrive after the fragment has left its
                                // activity. The check avoids making a toast with no context.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the same signed-request pattern as http_user_detail, sent to checkAttestation. The
     * answer decides which certification screen the 认证 entry opens.
     */
    public void http_sfrz() {
        String time_s = r_l.dateToStamp();
        HashMap<Object, Object> hashmap = new HashMap<>();
        hashmap.put("alexkim", "jamielee");
        String json = new Gson().toJson(hashmap);
        String sign = r_l.getKey(json, time_s, "");
        String data = new Gson().toJson(hashmap);
        String url = AppConfig.URL + "/api/user/checkAttestation";

        OkHttpUtils
                .post()//
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time_s)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response may arrive after the fragment is detached. Returning here
                        // avoids starting activities or toasts without a context.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // All four values are read as strings. JSONObject.getString turns a
                            // JSON boolean true into "true", so the comparison below matches both
                            // forms.
                            if (jsonObject.getString("code").equals("0")) {
                                String is_attestation = jsonObject.getJSONObject("data").getString("is_attestation");
                                String type = jsonObject.getJSONObject("data").getString("type");
                                String is_edit = jsonObject.getJSONObject("data").getString("is_edit");
                                String is_pay = jsonObject.getJSONObject("data").getString("is_pay");
                                // Example: is_attestation "true" with type "1" opens
                                // GrrzEditActivity, and any other type opens QyrzEditActivity;
                                // both receive is_edit and is_pay as string extras. Any other
                                // is_attestation value, such as "false", opens RzzxActivity.
                                if (is_attestation.equals("true")) {
                                    if (type.equals("1")) {//个人认证
                                        Intent intent_grrz = new Intent(getActivity(), GrrzEditActivity.class);
                                        intent_grrz.putExtra("is_edit", is_edit);
                                        intent_grrz.putExtra("is_pay", is_pay);
                                        startActivity(intent_grrz);
                                    } else {//企业认证
                                            Intent intent_grrz = new Intent(getActivity(), QyrzEditActivity.class);
                                            intent_grrz.putExtra("is_edit", is_edit);
                                            intent_grrz.putExtra("is_pay", is_pay);
                                            startActivity(intent_grrz);
                                    }
                                } else {
                                    Intent intent_rz = new Intent(getActivity(), RzzxActivity.class);
                                    startActivity(intent_rz);
                                }
                            } else {
                                Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void UserUpdate() {
        http_user_detail();
    }

    /**
     * Shows a fixed-content dialog built from updatemp6_dialog. The back area and both buttons
     * only dismiss it.
     */
    public void showSf() {
        final View view_1 = View.inflate(getActivity(), R.layout.updatemp6_dialog, null);
        Button button1 = view_1.findViewById(R.id.button_1);
        Button button2 = view_1.findViewById(R.id.button_2);
        RelativeLayout relativelayout_back = view_1.findViewById(R.id.relativelayout_back);

        relativelayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_toast.dismiss();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_toast.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_toast.dismiss();
            }
        });

        // dialog_toast is assigned here, after the listeners above were created. They read the
        // field when tapped, so they dismiss this instance.
        dialog_toast = new AlertDialog.Builder(getActivity(), R.style.dialog_fine).create();
        dialog_toast.show();
        dialog_toast.setCancelable(true);

        Window dialogWindow = dialog_toast.getWindow();
        WindowManager.LayoutParams p = dialog_toast.getWindow().getAttributes();
        // The width is fixed at 800 pixels. The height -2 equals
        // WindowManager.LayoutParams.WRAP_CONTENT, so the dialog's height fits the inflated view.
        p.width = 800;
        p.height = -2;
        dialogWindow.setAttributes(p);
        // The inflated layout is placed on the dialog's window directly, replacing the
        // AlertDialog's own content.
        dialogWindow.setContentView(view_1);
        dialog_toast.show();
    }
}
