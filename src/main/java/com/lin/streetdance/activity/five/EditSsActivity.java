/*
 * Edits an existing competition. onCreate loads three things from the server: the region tree, the
 * guest types, and the competition's current details, which fill the form. The user then changes
 * the name, region, address, start time, poster, promo video, guests, sponsors and projects. The
 * submit button sends all of it to the update endpoint. Three lists, listzz (sponsors), listSsxm
 * (projects) and listSsjb (guests), back three ListView adapters and are serialized unchanged into
 * that request. Images and video are uploaded with the Qiniu UploadManager, and the returned URLs
 * land in sszzImageUrl, posters and promotional_video, which submit reads. Guest picking happens
 * in three ViewPager fragments, which report back through static callback interfaces and a
 * Gust_listBean EventBus event.
 */
package com.lin.streetdance.activity.five;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.BaseBean;
import com.lin.streetdance.bean.Gust_listBean;
import com.lin.streetdance.fragment.child.Select1Fragment;
import com.lin.streetdance.fragment.child.Select2Fragment;
import com.lin.streetdance.fragment.child.Select3Fragment;
import com.lin.streetdance.tool.GlideEngine;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.view.RingProgressBar;
import com.lin.streetdance.view.caijian.ClipImageActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * One onClick method handles every registered view and branches on the view id. addView registers
 * this activity as the listener for each clickable view.
 */
public class EditSsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Names for the first level of the region picker. Each list in this group has a matching ID
     * list at the same indexes, and getJsonText fills all six together.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<String> options1ItemsID = new ArrayList<>();
    /**
     * Second-level names, one inner list per first-level entry, so options2Items.get(i) lists the
     * children of options1Items.get(i).
     */
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<String>> options2ItemsID = new ArrayList<>();
    /**
     * Third-level names, indexed first by first-level entry and then by second-level entry,
     * matching options3ItemsID index for index.
     */
    private List<List<List<String>>> options3Items = new ArrayList<>();
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();
    /**
     * Set only when the region request fails at the network level. ToastDz requests the regions
     * again only while this is true, so a click made while the request is still pending does not
     * send a second one.
     */
    private boolean addresFailed;
    private String cityName;
    private String countyName;
    private String provinceName;
    /**
     * Holds the second-level ID from the region picker, or the server's value after the details
     * load. It is sent as province_code.
     */
    String province_code;
    /**
     * Holds the third-level ID from the region picker, or the server's value after the details
     * load. It is sent as city_code.
     */
    String city_code;
    /**
     * Holds the first-level region ID. It starts empty, so submit reports that no region is chosen
     * until ToastDz or http_create_ssxq sets it.
     */
    String country_code = "";
    ListView listview2;
    ListView listview1;
    ListView listview3;
    MyAdapter1 myAdapter1;
    MyAdapter2 myAdapter2;
    MyAdapter3 myAdapter3;
    ImageView image_add;
    /**
     * Sponsor rows, each a map with the keys id, sponsor_name, redirect and sponsor_avatar. Rows
     * added on this screen carry id "0", while rows loaded from the server keep their server id.
     */
    List<HashMap<String, String>> listzz = new ArrayList<>();
    TextView text_add0;
    TextView text_tianjia3;
    EditText edit_ssxm;
    TextView text_addres;
    RelativeLayout relativelayout_time;
    TextView text_time;
    EditText edit_ssmc;
    Button button1;
    EditText edit_zzmc, edit_zzlj;
    TextView textview_sszz;
    RelativeLayout relativelayout_sszz;
    RelativeLayout line_zd;
    ImageView image_backgroud_haibao;
    RelativeLayout line_leixing;
    TextView textview_jblx;
    private List<Fragment> fragmentList = new ArrayList<>();
    MyAdapter fragmentAdater;
    Button doneDialog, closeDialog;
    LinearLayout line_xzjb;
    RelativeLayout relativelayout_xzjb;
    ImageView image_sshb;
    EditText edit_ssxm1;
    EditText edit_ssjj;
    EditText edit_xxdz;//详情地址
    //    视频
    ImageView imageview_update_mp4;
    LinearLayout line_update_good;
    VideoView videoView;
    TextView textview_chongxin_update;
    RelativeLayout relativelayout_addres;
    String videoPath;

    private RingProgressBar progressBar2;
    /**
     * Tab titles. Index i titles the fragment at index i of fragmentList, so the order here must
     * match the order in which addView adds the fragments.
     */
    private String[] strings = {"已认证用户", "已认证战队", "自定义嘉宾"};
    /**
     * Guest types from the server. It stays empty until http_jblx succeeds, and dialog_jblx treats
     * an empty list as not loaded yet.
     */
    List<BaseBean> jblxList = new ArrayList<>();
    RelativeLayout relativelayout_ssxm;
    TextView textview_zt_1, textview_zt_2, textview_zt_3, textview_zt_4;
    TextView textview_dsh;
    private Dialog dialogMore;
    /**
     * Project names in display order. They are filled from the server details and by the add
     * button, and sent as project_list.
     */
    List<String> listSsxm = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initView binds the views, addView creates the adapters and registers
        // with EventBus, and only then is the details request sent; its response calls
        // notifyDataSetChanged on the three adapters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editssactivity);
        initView();
        http_getAddres();
        addView();
        http_jblx();
        http_create_ssxq();

    }

    @Override
    protected void initView() {
        // Binds every view used elsewhere. Any later method that touches a view assumes this has
        // run first.
        image_backgroud_haibao = findViewById(R.id.image_backgroud_haibao);
        textview_zt_1 = findViewById(R.id.textview_zt_1);
        textview_zt_2 = findViewById(R.id.textview_zt_2);
        textview_zt_3 = findViewById(R.id.textview_zt_3);
        textview_zt_4 = findViewById(R.id.textview_zt_4);
        videoView = findViewById(R.id.player);
        progressBar2 = findViewById(R.id.progress_bar_2);
        line_update_good = findViewById(R.id.line_update_good);
        imageview_update_mp4 = findViewById(R.id.imageview_update_mp4);
        textview_chongxin_update = findViewById(R.id.textview_chongxin_update);
        textview_dsh = findViewById(R.id.textview_dsh);
        relativelayout_ssxm = findViewById(R.id.relativelayout_ssxm);
        relativelayout_sszz = findViewById(R.id.relativelayout_sszz);
        relativelayout_xzjb = findViewById(R.id.relativelayout_xzjb);
        button1 = findViewById(R.id.button1);
        edit_ssjj = findViewById(R.id.edit_ssjj);
        edit_ssxm1 = findViewById(R.id.edit_ssxm1);
        edit_ssmc = findViewById(R.id.edit_ssmc);
        text_yhname = findViewById(R.id.text_yhname);
        relativelayout_time = findViewById(R.id.relativelayout_time);
        text_addres = findViewById(R.id.text_addres);
        edit_ssxm = findViewById(R.id.edit_ssxm);
        text_tianjia3 = findViewById(R.id.text_tianjia3);
        doneDialog = findViewById(R.id.doneDialog);
        closeDialog = findViewById(R.id.closeDialog);
        line_xzjb = findViewById(R.id.line_xzjb);
        line_leixing = findViewById(R.id.line_leixing);
        textview_jblx = findViewById(R.id.textview_jblx);
        line_zd = findViewById(R.id.line_zd);
        textview_sszz = findViewById(R.id.textview_sszz);
        edit_zzmc = findViewById(R.id.edit_zzmc);
        edit_zzlj = findViewById(R.id.edit_zzlj);
        listview1 = findViewById(R.id.listview1);
        listview2 = findViewById(R.id.listview2);
        image_add = findViewById(R.id.image_add);
        relativelayout_addres = findViewById(R.id.relativelayout_addres);
        text_time = findViewById(R.id.text_time);
        text_add0 = findViewById(R.id.text_add0);
        listview3 = findViewById(R.id.listview3);
        image_sshb = findViewById(R.id.image_sshb);
        edit_xxdz = findViewById(R.id.edit_xxdz);


        // Giving this layout a listener, even one that does nothing, makes it clickable, so taps
        // on it are consumed here and do not reach the views behind it.
        RelativeLayout relativelayout_onclck1 = findViewById(R.id.relativelayout_onclck1);
        relativelayout_onclck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //接收选择的嘉宾
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(Gust_listBean bean) {
        // Copies the received guest field by field into mGust_listBean instead of replacing the
        // object. The guest type id and name that dialog_jblx stored earlier therefore survive.
        // The avatar is taken from the event's nameUrl.
        Timber.e("赛事编辑接受嘉宾" + new Gson().toJson(bean));
        mGust_listBean.setId("0");
        mGust_listBean.setType(bean.getType());
        mGust_listBean.setId(bean.getId());
        mGust_listBean.setUser_id(bean.getUser_id());
        mGust_listBean.setWarband_id(bean.getWarband_id());
        mGust_listBean.setAvatar(bean.getNameUrl());
        mGust_listBean.setName(bean.getName());
        mGust_listBean.setNameUrl(bean.getNameUrl());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the promo video player together with the activity so playback does not continue
        // off screen.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player when the activity comes back to the foreground.
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, releases the player, and clears the three static callbacks so
        // the static fields no longer hold the fragments after this screen is gone.
        EventBus.getDefault().unregister(this);
        videoView.release();
        mMainGetDataEventBusInterface = null;
        mMainGetDataEventBusInterface2 = null;
        mMainGetDataEventBusInterface3 = null;
    }

    @Override
    protected void addView() {
        // Routes clicks on the poster, video, guest, sponsor, project, time, region and submit
        // controls to onClick.
        image_backgroud_haibao.setOnClickListener(this);
        imageview_update_mp4.setOnClickListener(this);
        textview_chongxin_update.setOnClickListener(this);
        closeDialog.setOnClickListener(this);
        line_leixing.setOnClickListener(this);
        textview_sszz.setOnClickListener(this);
        line_zd.setOnClickListener(this);
        image_add.setOnClickListener(this);
        text_tianjia3.setOnClickListener(this);
        relativelayout_time.setOnClickListener(this);
        relativelayout_addres.setOnClickListener(this);
        doneDialog.setOnClickListener(this);
        text_add0.setOnClickListener(this);
        image_sshb.setOnClickListener(this);
        button1.setOnClickListener(this);

        // Each adapter reads its list field directly: sponsors for listview1, projects for
        // listview2, guests for listview3. Any change to a list is followed by setAdapter or
        // notifyDataSetChanged.
        myAdapter1 = new MyAdapter1();
        myAdapter2 = new MyAdapter2();
        myAdapter3 = new MyAdapter3();
        listview1.setAdapter(myAdapter1);
        listview2.setAdapter(myAdapter2);
        listview3.setAdapter(myAdapter3);
        // Fragment order fixes the tab order, matching the titles in strings. Page i is the user
        // tab, the team tab or the custom guest tab in that order.
        fragmentList.add(Select1Fragment.newInstance());
        fragmentList.add(Select2Fragment.newInstance());
        fragmentList.add(Select3Fragment.newInstance());
        setTitleBar("我的赛事");
        // Registers before any guest event can be posted, so onShowMessageEvent receives the
        // fragments' selections.
        EventBus.getDefault().register(this);
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        ViewPager viewpager = findViewById(R.id.viewPager);
        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        viewpager.setAdapter(fragmentAdater);
        // A limit of three keeps all three pages created while the user switches tabs, so none of
        // their views are destroyed and rebuilt.
        viewpager.setOffscreenPageLimit(3);
        tab_layout.setupWithViewPager(viewpager);
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On every tab change, each of the three registered callbacks is asked to push its
                // current selection. The check on the first callback skips this until the
                // fragments have registered.
                if (mMainGetDataEventBusInterface != null) {
                    mMainGetDataEventBusInterface.PostDada();
                    mMainGetDataEventBusInterface2.PostDada2();
                    mMainGetDataEventBusInterface3.PostDada3();
                }
                switch (tab.getPosition()) {
                    case 0:

                        break;
                    case 1:

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The guest being built in the panel. dialog_jblx sets its type, onShowMessageEvent sets its
     * identity, and the add button appends it to listSsjb and replaces it with a fresh object.
     */
    Gust_listBean mGust_listBean = new Gust_listBean();

    /**
     * Loads the guest types into jblxList. Until this returns, the type picker has no entries.
     * A network error shows its message, and a non-"0" code shows the server msg.
     */
    private void http_jblx() {
        String time_ = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        // The request body is a map with a single empty-key entry. The same JSON string is passed
        // to r_l.getKey with the timestamp, and the result is sent as sign.
        map.put("", "");
        String key_ = r_l.getKey(new Gson().toJson(map), time_, "");
        String data_ = new Gson().toJson(map);
        String URL_Http = AppConfig.URL + "/api/Competitions/getGustType";
        OkHttpUtils.post()
                .url(URL_Http)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data_)
                .addParams("sign", key_)
                .addParams("timestamp", time_)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(EditSsActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject_up = new JSONObject(response);
                            if (jsonObject_up.getString("code").equals("0")) {
                                // On code "0", the whole data array replaces jblxList. dialog_jblx
                                // builds its picker from this list in the same order.
                                jblxList = toJson(jsonObject_up.getJSONArray("data"), BaseBean.class);

                            } else {
                                Toast.makeText(EditSsActivity.this, "" + jsonObject_up.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    //    嘉宾类型
    private void dialog_jblx() {
        // An empty list means the types have not arrived. A new request is sent and the method
        // returns, so the user has to tap again once the data has loaded.
        if (jblxList.size() == 0) {
            Toast.makeText(this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
            http_jblx();
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jblxList.size(); i++) {
            list.add(jblxList.get(i).getName());
        }
        // The picker is built from names in jblxList order, so the selected index options1 points
        // at the same element in jblxList.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(EditSsActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textview_jblx.setText(jblxList.get(options1).getName());
                // Stores the type id that is sent with the guest, and a display name that
                // MyAdapter3 shows in front of the guest's name.
                mGust_listBean.setGust_type_id(jblxList.get(options1).getId());
                mGust_listBean.setMaoyongmeiyou_gust_type_id_name(jblxList.get(options1).getName());

            }
        }).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    @SuppressLint({"CheckResult", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before handling any click, so pickers and dialogs are not
        // covered by it.
        closeKeyboard();
        switch (v.getId()) {
            case R.id.button1:
                // Checks the fields in a fixed order: name, region code, detail address, start
                // time, then the poster URL. Only the first missing field produces a toast. For
                // example, with a name set and no region chosen, the region toast appears and
                // nothing is sent.
                if (edit_ssmc.getText().toString().length() > 0) {
                    if (country_code.length() > 0) {
                        if (edit_xxdz.getText().toString().length() > 0) {
                            if (text_time.getText().toString().length() > 0) {
                                if (posters.length() > 0) {
                                    if (listSsjb.size() >= 0) {
                                        if (listzz.size() >= 0) {
                                            if (listSsxm.size() >= 0) {
                                                // Sends the update request only when every check
                                                // above has passed.
                                                http_create_ss();
                                            }
                                        }
                                    }
                                } else {
                                    Toast.makeText(EditSsActivity.this, "请上传海报", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EditSsActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditSsActivity.this, "请选择地区", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入赛事名称", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relativelayout_addres:
                closeKeyboard();
                ToastDz();
                break;
            case R.id.relativelayout_time:
                createTime();
                break;
            case R.id.text_add0:
                // A guest is added only after a type is chosen and the name text has been filled
                // by doneDialog. Otherwise a toast names the missing part.
                if (textview_jblx.getText().toString().length() > 0) {
                    if (text_yhname.getText().toString().length() > 0) {
                        // Id "0" marks the guest as added on this screen, in the same way as new
                        // sponsor rows.
                        mGust_listBean.setId("0");
                        listSsjb.add(mGust_listBean);
                        // Gives the next guest a fresh object so later edits cannot change the
                        // guest just added to the list.
                        mGust_listBean = new Gust_listBean();
                        // Setting the adapter again redraws the guest list with the new row.
                        listview3.setAdapter(myAdapter3);
                        textview_jblx.setText("");
                        text_yhname.setText("");
                    } else {
                        Toast.makeText(this, "请选择用户/战队", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请选择嘉宾类型", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.text_tianjia3:
                // An empty project name is refused. Otherwise the text is appended to listSsxm and
                // the input is cleared.
                if (edit_ssxm.getText().toString().length() > 0) {
                    closeKeyboard();
                    listSsxm.add(edit_ssxm.getText().toString());
                    edit_ssxm.setText("");
                    listview2.setAdapter(myAdapter2);
                } else {
                    Toast.makeText(this, "请输入赛事项目", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textview_sszz:
                HashMap<String, String> map = new HashMap<>();
                // A sponsor needs an uploaded image URL plus a name and a link. sszzImageUrl is
                // set only after the upload returns code "0", so a sponsor cannot be added while
                // its image is still uploading.
                if (sszzImageUrl.length() <= 0 || edit_zzmc.getText().toString().length() <= 0 || edit_zzlj.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入名称和链接", Toast.LENGTH_SHORT).show();
                } else {
                    closeKeyboard();
                    // The map keys match the names sent in sponsor_list and those read by
                    // MyAdapter1.
                    map.put("id", "0");
                    map.put("sponsor_name", edit_zzmc.getText().toString());
                    map.put("redirect", edit_zzlj.getText().toString());
                    map.put("sponsor_avatar", sszzImageUrl);
                    listzz.add(map);
                    listview1.setAdapter(myAdapter1);
                    edit_zzmc.setText("");
                    edit_zzlj.setText("");
                    // Clears the URL and puts the placeholder image back, so the next sponsor
                    // needs a new upload.
                    sszzImageUrl = "";
                    Glide.with(this).load(R.mipmap.xuxianjia).into(image_add);
                }
                break;
            case R.id.closeDialog:
                // Hides the guest panel without asking the fragments for their selection.
                line_xzjb.setVisibility(View.GONE);

                break;
            case R.id.image_add:
                // The sponsor image path needs storage permission. When the permission is refused,
                // a toast explains why and the app settings are opened.
                XXPermissions.with(EditSsActivity.this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(EditSsActivity.this, false, GlideEngine.getInstance()).setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Only the first photo picked is used. It goes to
                                        // ClipImageActivity under request code 4, which
                                        // onActivityResult handles.
                                        String path = photos.get(0).path;
                                        Intent mIntent = new Intent(EditSsActivity.this, ClipImageActivity.class);
                                        mIntent.putExtra("pass_path", path);
                                        startActivityForResult(mIntent, 4);
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(EditSsActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(EditSsActivity.this);
                    }
                });
                break;
            case R.id.image_backgroud_haibao:
            case R.id.image_sshb:
                setLogoImage();

                break;
            case R.id.line_leixing:
                dialog_jblx();

                break;
            case R.id.line_zd:
                // Shows the guest selection panel that holds the three tabs.
                line_xzjb.setVisibility(View.VISIBLE);
                break;
            case R.id.doneDialog:
                line_xzjb.setVisibility(View.GONE);
                // Asks each fragment to push its selection, then shows the name that
                // mGust_listBean holds. This relies on all three static callbacks having been set
                // by the fragments.
                mMainGetDataEventBusInterface.PostDada();
                mMainGetDataEventBusInterface2.PostDada2();
                mMainGetDataEventBusInterface3.PostDada3();
                text_yhname.setText(mGust_listBean.getName());
                break;
            case R.id.imageview_update_mp4:
                // Both the upload icon and the re-upload text open the same bottom menu for
                // choosing a video.
                showPop_two();
                break;
            case R.id.textview_chongxin_update:
                showPop_two();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the poster crop that setLogoImage started through UCrop.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            //    成功取到了裁剪
            final Uri resultUri = UCrop.getOutput(data);
            // The upload starts before the preview is shown. posters is cleared first and set
            // again only when the upload callback reports code "0", so until then submit refuses.
            posters = "";
            // Uploads the cropped file, then decodes the same file for a local preview. The
            // preview does not wait for the upload to finish.
            http_updateFile2(resultUri.getPath());
            File file = new File(resultUri.getPath());
            Bitmap bm = BitmapFactory.decodeFile(file.toString());
            // Hides the placeholder poster view and shows the decoded bitmap in the other view.
            image_sshb.setVisibility(View.GONE);
            image_backgroud_haibao.setVisibility(View.VISIBLE);
            image_backgroud_haibao.setImageBitmap(bm);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error shows its message, or an empty toast when UCrop gives no throwable.
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(EditSsActivity.this, "" + (cropError != null ? cropError.getMessage() : ""), Toast.LENGTH_SHORT).show();

        }
        // This check is separate from the crop branch above and handles the sponsor image from
        // ClipImageActivity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 4://赞助
                    // ClipImageActivity returns the clipped file path as result_path. That file is
                    // shown in image_add and uploaded to set sszzImageUrl.
                    String result_path = data.getStringExtra("result_path");
                    File file = new File(result_path);
                    Bitmap bm = BitmapFactory.decodeFile(file.toString());
                    image_add.setImageBitmap(bm);
                    http_updateFile1(result_path);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The fields are static so that fragments can reach them through the setters. onDestroy clears
     * them again.
     */
    public static MainGetDataEventBusInterface mMainGetDataEventBusInterface;
    public static MainGetDataEventBusInterface2 mMainGetDataEventBusInterface2;
    public static MainGetDataEventBusInterface3 mMainGetDataEventBusInterface3;

    /**
     * Each setter writes the shared static field, so the most recent caller replaces any earlier
     * callback.
     */
    public void setMainGetDataEventBusInterface(MainGetDataEventBusInterface mMainGetDataEventBusInterface) {
        this.mMainGetDataEventBusInterface = mMainGetDataEventBusInterface;
    }

    public void setMainGetDataEventBusInterface2(MainGetDataEventBusInterface2 mMainGetDataEventBusInterface2) {
        this.mMainGetDataEventBusInterface2 = mMainGetDataEventBusInterface2;
    }

    public void setMainGetDataEventBusInterface3(MainGetDataEventBusInterface3 mMainGetDataEventBusInterface3) {
        this.mMainGetDataEventBusInterface3 = mMainGetDataEventBusInterface3;
    }

    /**
     * Each interface has one method that tells a fragment to report its current guest selection.
     */
    public interface MainGetDataEventBusInterface {
        void PostDada();
    }

    public interface MainGetDataEventBusInterface2 {
        void PostDada2();
    }

    public interface MainGetDataEventBusInterface3 {
        void PostDada3();
    }

    //上传赞助图
    String sszzImageUrl = "";

    /**
     * Uploads the sponsor image under the key millis + "like.jpg", for example "12345like.jpg".
     * The upload token comes from the uptoken preference. A null response shows a failure toast.
     * On code "0", data.url becomes sszzImageUrl. Any other code leaves it empty, so the sponsor
     * cannot be added yet.
     */
    private void http_updateFile1(String sszzImageUrl_h) {
        File file = new File(sszzImageUrl_h);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg",
                MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (res == null) {
                            Toast.makeText(EditSsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            if (res.getString("code").equals("0")) {
                                sszzImageUrl = res.getJSONObject("data").getString("url");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    //    上传海报
    String posters = "";

    /**
     * Works like the sponsor upload, but a code "0" response sets posters. Until that happens,
     * posters stays empty after a new crop, and submit asks for a poster.
     */
    private void http_updateFile2(String sszzImageUrl_h) {
        File file = new File(sszzImageUrl_h);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg",
                MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (res == null) {
                            Toast.makeText(EditSsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            if (res.getString("code").equals("0")) {
                                posters = res.getJSONObject("data").getString("url");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    /**
     * Requests the region tree with type "0". Unlike the other requests here, it sends no
     * User-Token header.
     */
    public void http_getAddres() {
        String time_ = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();//数据1
        map.put("type", "0");
        String key_ = r_l.getKey(new Gson().toJson(map), time_, "");
        String data_ = new Gson().toJson(map);
        String URL_Http = AppConfig.URL + "/api/region/getRegionData";
        OkHttpUtils.post()
                .url(URL_Http)
                .addParams("data", data_)
                .addParams("sign", key_)
                .addParams("timestamp", time_)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Records the failure so that the next tap on the region row sends a new
                        // request.
                        addresFailed = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject_up = new JSONObject(response);
                            if (jsonObject_up.getString("code").equals("0")) {
                                // Only data.region is used, passed on as a JSON string.
                                getJsonText(jsonObject_up.getJSONObject("data").getJSONArray("region").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns the nested label/value tree into the six aligned picker lists. For example, a
     * first-level entry "A" with one child "B", whose children are "C" and "D", gives
     * options1Items [A], options2Items [[B]] and options3Items [[[C, D]]]. The ID lists are filled
     * the same way from value.
     */
    private void getJsonText(String JsonText) {
        try {
            try {
                JSONArray options1 = new JSONArray(JsonText);
                for (int i = 0; i < options1.length(); i++) {
                    String name1 = options1.getJSONObject(i).getString("label");
                    String id1 = options1.getJSONObject(i).getString("value");
                    JSONArray options2 = options1.getJSONObject(i).getJSONArray("children");
                    List<String> CityList = new ArrayList<>();
                    List<String> CityID = new ArrayList<>();
                    List<List<String>> Provence_AreaList = new ArrayList<>();
                    List<List<String>> Provence_AreaID = new ArrayList<>();
                    for (int j = 0; j < options2.length(); j++) {
                        List<String> AreaList = new ArrayList<>();
                        List<String> AreaListID = new ArrayList<>();
                        JSONArray options3 = options2.getJSONObject(j).getJSONArray("children");
                        for (int d = 0; d < options3.length(); d++) {
                            AreaList.add(options3.getJSONObject(d).getString("label"));
                            AreaListID.add(options3.getJSONObject(d).getString("value"));
                        }
                        // A second-level entry with no children gets one empty placeholder. The
                        // picker can then always return a third index that exists in the lists.
                        if (options3.length() == 0) {
                            AreaList.add("");
                            AreaListID.add("");
                        }
                        Provence_AreaList.add(AreaList);
                        Provence_AreaID.add(AreaListID);
                        CityList.add(options2.getJSONObject(j).getString("label"));
                        CityID.add(options2.getJSONObject(j).getString("value"));
                    }
                    // A first-level entry with no children gets one empty city holding one empty
                    // area, for the same reason.
                    if (options2.length() == 0) {
                        List<String> AreaList = new ArrayList<>();
                        List<String> AreaListID = new ArrayList<>();
                        AreaList.add("");
                        AreaListID.add("");
                        Provence_AreaList.add(AreaList);
                        Provence_AreaID.add(AreaListID);
                        CityList.add("");
                        CityID.add("");
                    }
                    // Entries are appended. A second successful load would add the regions again,
                    // and ToastDz sends one only after a failure while the lists are still empty.
                    options3Items.add(Provence_AreaList);
                    options3ItemsID.add(Provence_AreaID);
                    options2Items.add(CityList);
                    options2ItemsID.add(CityID);
                    options1Items.add(name1);
                    options1ItemsID.add(id1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (
                Exception e) {
        }

    }

    /**
     * The picker needs the region lists. Before they arrive, the method only shows a toast and,
     * after a failed load, requests them again.
     */
    private void ToastDz() {
        if (options1Items.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    provinceName = options1Items.get(options1);
                    // The three indexes select one entry at each level. Picking (0, 1, 2) sets
                    // country_code to options1ItemsID[0], province_code to options2ItemsID[0][1]
                    // and city_code to options3ItemsID[0][1][2]. The label reads "A-B-C" from the
                    // names at the same indexes.
                    country_code = options1ItemsID.get(options1);
                    cityName = options2Items.get(options1).get(option2);
                    province_code = options2ItemsID.get(options1).get(option2);
                    countyName = options3Items.get(options1).get(option2).get(options3);
                    city_code = options3ItemsID.get(options1).get(option2).get(options3);
                    text_addres.setText(provinceName + "-" + cityName + "-" + countyName);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        } else {
            // Sends a new request only after a failed one. While the first request is still
            // pending, the toast alone asks the user to try again.
            if (addresFailed) {
                addresFailed = false;
                http_getAddres();
            }
            Toast.makeText(this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picker shows year through second, opens at the current time, and writes the value as
     * yyyy-MM-dd HH:mm:ss. That text is sent as start_date_time, and submit checks that it is not
     * empty.
     */
    private void createTime() {

        TimePickerView pvTime = new TimePickerView.Builder(EditSsActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                text_time.setText(sdf.format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .build();

        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Picks one image and starts a UCrop crop. The crop result reaches onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private void setLogoImage() {
        XXPermissions.with(EditSsActivity.this).permission(Permission.Group.STORAGE).request(new OnPermission() {
            @SuppressLint("CheckResult")
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                EasyPhotos.createAlbum(EditSsActivity.this, false, GlideEngine.getInstance()).setVideo(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                String path = photos.get(0).path;
                                Uri sourceUri = r_l.getMediaUriFromPath(EditSsActivity.this, path);
                                // The crop always writes the same cache file, so each crop
                                // replaces the last one. The output is fixed at a 6:9 ratio and at
                                // most 680x928 pixels.
                                UCrop.of(sourceUri, Uri.fromFile(new File(EditSsActivity.this.getCacheDir(), "SAMPLE_CROPPED_IMAGE_NAME.jpg")))
                                        .withAspectRatio(6, 9)
                                        .withMaxResultSize(680, 928)
                                        .start(EditSsActivity.this);

                            }
                        });
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                Toast.makeText(EditSsActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                XXPermissions.gotoPermissionSettings(EditSsActivity.this);
            }
        });
    }

    /**
     * Supplies the three guest fragments to the ViewPager.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        @Override
        public int getCount() {
            // The count is NUM_ITEMS. fragmentList and strings must both hold at least that many
            // entries, or getItem and getPageTitle read out of range.
            return NUM_ITEMS;
        }
    }

    static final int NUM_ITEMS = 3;

    //赞助
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows map one-to-one onto listzz. getView inflates a new row each time and does not
            // reuse the view passed in.
            return listzz.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(EditSsActivity.this, R.layout.createssactivity_sszz, null);
            TextView t1 = view.findViewById(R.id.text1);
            TextView t2 = view.findViewById(R.id.text2);
            TextView t3 = view.findViewById(R.id.text_zzsc);
            ImageView i1 = view.findViewById(R.id.image1);
            t1.setText(listzz.get(i).get("sponsor_name"));
            // A sponsor with an empty redirect hides the link line. Sponsors added on this screen
            // always have a link, so this applies to rows from the server.
            if (listzz.get(i).get("redirect").length() > 0) {
                t2.setText(listzz.get(i).get("redirect"));
            } else {
                t2.setVisibility(View.GONE);
            }
            RequestOptions options = RequestOptions.circleCropTransform();
            // Shows the sponsor image cropped to a circle.
            Glide.with(EditSsActivity.this).load(listzz.get(i).get("sponsor_avatar")).apply(options).into(i1);
            t3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position the row was bound with. notifyDataSetChanged then
                    // rebinds every row, so the remaining rows get their new positions. The
                    // sponsor inputs and the pending image URL are cleared as well.
                    listzz.remove(i);//删除指定位置的元素
                    myAdapter1.notifyDataSetChanged();
                    edit_zzmc.setText("");
                    edit_zzlj.setText("");
                    sszzImageUrl = "";
                }
            });
            return view;
        }
    }

    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows map one-to-one onto listSsxm.
            return listSsxm.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(EditSsActivity.this, R.layout.createssactivity_sszz2, null);
            TextView t1 = view.findViewById(R.id.text1);
            TextView t2 = view.findViewById(R.id.text2);
            t1.setText(listSsxm.get(i));
            t2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the project at the bound position, redraws the list and clears the
                    // project input.
                    listSsxm.remove(i);//删除指定位置的元素
                    myAdapter2.notifyDataSetChanged();
                    edit_ssxm.setText("");
                }
            });
            return view;
        }
    }

    //     创建赛事嘉宾
    class MyAdapter3 extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows map one-to-one onto listSsjb.
            return listSsjb.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {

            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(EditSsActivity.this, R.layout.createssactivity_sszz3, null);
            TextView t1 = view.findViewById(R.id.text1);
            TextView t2 = view.findViewById(R.id.text2);
            ImageView i1 = view.findViewById(R.id.image1);
            RequestOptions options = RequestOptions.circleCropTransform();
            // The avatar comes from the guest's avatar field and is shown as a circle.
            Glide.with(EditSsActivity.this).load(listSsjb.get(i).getAvatar()).apply(options).into(i1);
            // The label is the stored type name joined to the guest name with a dash. Loaded
            // guests have the type name copied in by http_create_ssxq.
            t1.setText(listSsjb.get(i).getMaoyongmeiyou_gust_type_id_name() + "-" + listSsjb.get(i).getName());
            t2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the guest at the bound position, redraws the list, and clears the
                    // type and name shown in the panel.
                    listSsjb.remove(i);//删除指定位置的元素
                    myAdapter3.notifyDataSetChanged();
                    textview_jblx.setText("");
                    text_yhname.setText("");
                }
            });
            return view;
        }
    }

    /**
     * Shows the name of the chosen user or team. The add-guest check reads this text, so it has to
     * be filled before a guest can be added.
     */
    TextView text_yhname;

    //修改赛事
    public void http_create_ss() {
        // Copies each guest's nameUrl into its avatar before the list is serialized, so the
        // request carries that URL as the avatar.
        for (int i = 0; i < listSsjb.size(); i++) {
            listSsjb.get(i).setAvatar(listSsjb.get(i).getNameUrl());
        }

        // Shows the loading state. Both the error path and the response path call closeZz to end
        // it.
        openZz();
        String time_ = r_l.dateToStamp();
        HashMap<String, Object> map = new HashMap<>();//数据1
        // The competition id comes from the launching intent's extra, the same one used to load
        // the details.
        map.put("competition_id", getIntent().getStringExtra("competition_id"));
        map.put("competition_name", edit_ssmc.getText().toString());
        map.put("country_code", country_code);
        map.put("province_code", province_code);
        map.put("city_code", city_code);
        map.put("address", edit_xxdz.getText().toString());
        map.put("start_date_time", text_time.getText().toString());
        map.put("posters", posters);
        map.put("posters_redirect", edit_ssxm1.getText().toString());
        map.put("introduce", edit_ssjj.getText().toString());
        map.put("promotional_video", promotional_video);
        // The three lists go into the map as they are. Gson serializes guests as Gust_listBean
        // objects and sponsors as their string maps.
        map.put("gust_list", listSsjb);
        map.put("sponsor_list", listzz);
        map.put("project_list", listSsxm);
        // The JSON passed to getKey is produced from the same map as the data sent, so the two
        // strings match.
        String key_ = r_l.getKey(new Gson().toJson(map), time_, "");
        String data_ = new Gson().toJson(map);
        String URL_Http = AppConfig.URL + "/api/Competitions/update";
        OkHttpUtils.post()
                .url(URL_Http)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data_)
                .addParams("sign", key_)
                .addParams("timestamp", time_)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(EditSsActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Timber.e("修改赛事反馈" + response);
                        try {
                            JSONObject jsonObject_up = new JSONObject(response);
                            if (jsonObject_up.getString("code").equals("0")) {
                                // On success the screen closes. Any other code shows the server's
                                // msg and keeps the form open.
                                finish();
                            } else {
                                Toast.makeText(EditSsActivity.this, "" + jsonObject_up.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        closeZz();
                    }
                });

    }

    /**
     * URL of the promo video, from the loaded details or from a finished upload. A length above
     * three characters is treated as having a video.
     */
    String promotional_video = "";

    public void http_create_ssxq() {
        // Loads the saved competition to pre-fill the form. The request is tagged with this
        // activity.
        openZz();
        String time_ = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();//数据1
        map.put("competition_id", getIntent().getStringExtra("competition_id"));
        String key_ = r_l.getKey(new Gson().toJson(map), time_, "");
        String data_ = new Gson().toJson(map);
        String URL_Http = AppConfig.URL + "/api/Competitions/show";
        OkHttpUtils.post()
                .url(URL_Http)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data_)
                .addParams("sign", key_)
                .addParams("timestamp", time_)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(EditSsActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Timber.e("我的赛事编辑" + response);
                        try {
                            JSONObject jsonObject_up = new JSONObject(response);
                            if (jsonObject_up.getString("code").equals("0")) {
                                JSONObject jsonObject_up_da = jsonObject_up.getJSONObject("data");
                                JSONObject jsonObject_up_info = jsonObject_up_da.getJSONObject("info");
                                edit_ssmc.setText(jsonObject_up_info.getString("name"));
                                // These values are stored in fields rather than only shown,
                                // because submit sends them even when the user does not touch
                                // them.
                                promotional_video = jsonObject_up_info.getString("promotional_video");
                                country_code = jsonObject_up_info.getString("country_code");
                                province_code = jsonObject_up_info.getString("province_code");
                                city_code = jsonObject_up_info.getString("city_code");
                                String status = jsonObject_up_info.getString("status");
                                String fail_reason = jsonObject_up_info.getString("fail_reason");
                                // Status "3" shows the failure reason in the fourth status line.
                                // Any other status turns the four status lines blue and hides the
                                // fourth.
                                if (status.equals("3")) {
                                    textview_zt_4.setText("失败原因：" + fail_reason);
                                } else {
                                    textview_zt_1.setTextColor(Color.parseColor("#2C67F3"));
                                    textview_zt_2.setTextColor(Color.parseColor("#2C67F3"));
                                    textview_zt_3.setTextColor(Color.parseColor("#2C67F3"));
                                    textview_zt_4.setTextColor(Color.parseColor("#2C67F3"));
                                    textview_zt_4.setVisibility(View.GONE);

                                }
                                String status_des = jsonObject_up_info.getString("status_des");
                                textview_zt_3.setText("赛事状态：" + status_des);
                                // The region label joins the three names with no separator, unlike
                                // the dash-separated label that ToastDz writes.
                                text_addres.setText(jsonObject_up_info.getJSONObject("country_info").getString("name") + jsonObject_up_info.getJSONObject("province_info").getString("name") + jsonObject_up_info.getJSONObject("city_info").getString("name"));
                                edit_xxdz.setText(jsonObject_up_info.getString("address"));//详细地址
                                text_time.setText(jsonObject_up_info.getString("start_date_time"));
                                // Keeping the saved poster URL lets submit pass its poster check
                                // without a new upload.
                                posters = jsonObject_up_info.getString("posters");
                                RequestOptions options = RequestOptions.circleCropTransform();
                                Glide.with(EditSsActivity.this).load(jsonObject_up_info.getString("posters")).apply(options).into(image_sshb);//海报
                                edit_ssxm1.setText(jsonObject_up_info.getString("posters_redirect"));//海报跳转地址
                                edit_ssjj.setText(jsonObject_up_info.getString("introduce"));//赛事简介
                                // Projects are appended one by one from info.project.
                                for (int i = 0; i < jsonObject_up.getJSONObject("data").getJSONObject("info").getJSONArray("project").length(); i++) {
                                    listSsxm.add(jsonObject_up.getJSONObject("data").getJSONObject("info").getJSONArray("project").getString(i));
                                }
                                // Sponsors come from the data array sponor_list, spelled that way
                                // in the response, and keep their server ids.
                                for (int i = 0; i < jsonObject_up.getJSONObject("data").getJSONArray("sponor_list").length(); i++) {
                                    HashMap<String, String> map1 = new HashMap<>();//数据1
                                    map1.put("id", jsonObject_up.getJSONObject("data").getJSONArray("sponor_list").getJSONObject(i).getString("id"));
                                    map1.put("sponsor_name", jsonObject_up.getJSONObject("data").getJSONArray("sponor_list").getJSONObject(i).getString("sponsor_name"));
                                    map1.put("redirect", jsonObject_up.getJSONObject("data").getJSONArray("sponor_list").getJSONObject(i).getString("redirect"));
                                    map1.put("sponsor_avatar", jsonObject_up.getJSONObject("data").getJSONArray("sponor_list").getJSONObject(i).getString("sponsor_avatar"));
                                    listzz.add(map1);
                                }

                                // Replaces the guest list with parsed beans. Each bean's
                                // gust_type_name is copied into the field that MyAdapter3 uses in
                                // its label.
                                listSsjb = toJson(jsonObject_up.getJSONObject("data").getJSONArray("gust_list"), Gust_listBean.class);
                                for (int i = 0; i < listSsjb.size(); i++) {
                                    listSsjb.get(i).setMaoyongmeiyou_gust_type_id_name(listSsjb.get(i).getGust_type_name());
                                }
                                // Redraws the three lists once all of them have been filled.
                                myAdapter1.notifyDataSetChanged();
                                myAdapter2.notifyDataSetChanged();
                                myAdapter3.notifyDataSetChanged();
                                //视频
                                if (jsonObject_up_info.getString("promotional_video").length() > 3) {
                                    line_update_good.setVisibility(View.VISIBLE);
                                    videoView.setUrl(jsonObject_up_info.getString("promotional_video")); //设置视频地址
                                    StandardVideoController controller = new StandardVideoController(EditSsActivity.this);
                                    controller.addDefaultControlComponent(AppConfig.VIDEO_TITLE_NAME, false);
                                    videoView.setVideoController(controller); //设置控制器
                                    ImageView thumb = videoView.findViewById(R.id.thumb);
                                    Glide.with(EditSsActivity.this).load(jsonObject_up_info.getString("posters")).placeholder(android.R.color.darker_gray).into(thumb);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        closeZz();
                    }
                });

    }

    List<Gust_listBean> listSsjb = new ArrayList<>();

    public void showPop_two() {
        // A bottom-anchored dialog with a transparent background that offers a video pick and a
        // cancel row.
        dialogMore = new Dialog(this, R.style.FullHeightDialog);
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogMore.setContentView(R.layout.alert_setphoto_menu_layout3);
        Window dialogWindow1_chuancai = dialogMore.getWindow();
        WindowManager.LayoutParams lp1_chuancai = dialogWindow1_chuancai.getAttributes();
        dialogMore.getWindow().setGravity(Gravity.BOTTOM);
        lp1_chuancai.height = WindowManager.LayoutParams.WRAP_CONTENT; //宽高可设置具体大小
        lp1_chuancai.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        RelativeLayout RelativeLayout_1 = dialogMore.findViewById(R.id.relativelayout_1);
        RelativeLayout_1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                // Closes the menu before asking for storage permission and opening the video
                // picker.
                dialogMore.dismiss();
                //      从相册选择视频
                XXPermissions.with(EditSsActivity.this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(EditSsActivity.this, false, GlideEngine.getInstance()).setVideo(true)
                                .filter("video")
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // While the upload runs, the preview and the upload icon
                                        // are hidden and the progress ring is shown.
                                        line_update_good.setVisibility(View.GONE);
                                        progressBar2.setVisibility(View.VISIBLE);
                                        imageview_update_mp4.setVisibility(View.GONE);
                                        // Only the first selected video is used. Its local path is
                                        // kept for the upload and for the preview.
                                        videoPath = photos.get(0).path;
                                        http_updateFile();
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(EditSsActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(EditSsActivity.this);
                    }
                });

            }
        });
        // The second row only closes the menu.
        RelativeLayout RelativeLayout_2 = dialogMore.findViewById(R.id.relativelayout_2);
        RelativeLayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMore.dismiss();
            }
        });

        dialogMore.show();
    }


    /**
     * Uploads the video under the key millis + "like.mp4". The progress handler drives the ring
     * and the preview, and the completion handler stores the URL.
     */
    private void http_updateFile() {
        File file = new File(videoPath);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, System.currentTimeMillis() + "like.mp4",
                MyApplication.sharedPreferences.getString("uptoken", null), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            // A null response is turned into a JSONException so that it takes the
                            // same failure path as a bad reply.
                            if (res == null) {
                                throw new JSONException("no response");
                            }
                            String pic_id = res.getJSONObject("data").optString("pic_id");
                            // promotional_video changes only here, after completion. A submit made
                            // between 100% progress and this point still sends the previous URL.
                            promotional_video = res.getJSONObject("data").getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On failure, the preview stays only if an earlier video URL is kept.
                            // The progress ring is hidden, the upload icon returns, and a toast
                            // reports the failure.
                            line_update_good.setVisibility(promotional_video.length() > 3 ? View.VISIBLE : View.GONE);
                            progressBar2.setVisibility(View.GONE);
                            imageview_update_mp4.setVisibility(View.VISIBLE);
                            Toast.makeText(EditSsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                // percent runs from 0 to 1 and is scaled and truncated. For
                                // example, 0.456 becomes 45.
                                int progress = new Double(percent * 100).intValue();
                                progressBar2.setProgress(progress);
                                // At 100 the ring is hidden and the player is reset to play the
                                // local file, before the completion callback has delivered the
                                // remote URL.
                                if (progress == 100) {
                                    line_update_good.setVisibility(View.VISIBLE);
                                    progressBar2.setVisibility(View.GONE);
                                    videoView.release();
                                    videoView.setUrl(videoPath); //设置视频地址
                                    StandardVideoController controller = new StandardVideoController(EditSsActivity.this);
                                    controller.addDefaultControlComponent(AppConfig.VIDEO_TITLE_NAME, false);
                                    videoView.setVideoController(controller); //设置控制器
                                }
                            }
                        }, null));
    }
}
