/*
 * Collects the fields of a new event on one form screen and posts them to the server as a single
 * signed request. onCreate finds the views, starts loading the region tree and the type list,
 * wires every click into one onClick switch, and links a three-tab pager of child fragments. The
 * poster, sponsor images and video are uploaded as soon as they are picked, and only the returned
 * URLs are kept in posters, sszzImageUrl and promotional_video. Sponsors, project names and guests
 * build up in listzz, listSsxm and listSsjb, each shown by its own list adapter, while the guest
 * being edited lives in mGust_listBean and is filled by EventBus events and the type picker. The
 * static callback fields must be set through their setters before a tab changes or doneDialog is
 * tapped, because both paths call all three without a null check.
 */
package com.lin.streetdance.activity.five;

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
 * Implements View.OnClickListener so that every view registered in addView is routed to the single
 * switch in onClick, keyed by view id.
 */
public class CreateSsActivity extends BaseActivity implements View.OnClickListener  {

    VideoView videoView;
    ImageView imageview_update_mp4;
    TextView textview_chongxin_update;
    private Dialog dialogMore;
    private RingProgressBar progressBar2;
    /**
     * Local path of the video picked in showPop_two. http_updateFile reads it twice: once to
     * upload the file and again to play the local copy once progress reaches 100.
     */
    String videoPath ;
    LinearLayout line_update_good;
    EditText edit_ssmc,edit_ssxm1,edit_ssjj,edit_xxdz,edit_zzmc,edit_zzlj;
    Button button1;
    ListView listview1,listview2,listview3;
    ImageView image_add,image_sshb,image_backgroud_haibao;
    TextView text_yhname,text_time,text_addres,textview_jblx,textview_sszz;
    Button doneDialog,closeDialog;
    RelativeLayout relativelayout_time,relativelayout_addres,line_leixing,line_zd;
    /**
     * Pager adapter over fragmentList. It is created in addView after the three fragments are
     * added.
     */
    MyAdapter  fragmentAdater;
    /**
     * Page count reported by MyAdapter. It has to match the three fragments added in addView and
     * the three titles in strings, or getItem and getPageTitle would index past the end.
     */
    static  final int NUM_ITEMS =3;
    /**
     * Six parallel region lists filled by getJsonText. options1Items.get(i) is a top-level name
     * and options1ItemsID.get(i) is its id, options2Items.get(i).get(j) is a second-level name,
     * and options3Items.get(i).get(j).get(k) is a third-level name. Each ID list keeps exactly the
     * same shape as its name list, so one set of picker indexes can read both.
     */
    private List<String> options1Items = new ArrayList<>();//省
    private List<String> options1ItemsID = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();//市
    private List<List<String>> options2ItemsID = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();//市所有区
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();
    /**
     * Set by the region request's onError. ToastDz reads it to decide whether to send the request
     * again.
     */
    private boolean addresFailed;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, read by MyAdapter.getPageTitle at the same index as fragmentList.
     */
    private String[] strings = {"已认证用户", "已认证战队", "自定义嘉宾"};//选项卡上面的文字
    /**
     * Selection panel made visible by line_zd and hidden again by closeDialog and doneDialog.
     */
    LinearLayout line_xzjb;
    TextView text_tianjia3;
    //选择用户对象
    List<Gust_listBean> body = new ArrayList<>();
    int zxNum=0;
    /**
     * Callback fired from this activity on every tab change and on doneDialog. Implementations are
     * stored through setMainGetDataEventBusInterface.
     */
    public interface MainGetDataEventBusInterface{//用于EventBus回调
        void PostDada();//回调方法
    }

    public interface MainGetDataEventBusInterface2 {//用于EventBus回调
        void PostDada2();//回调方法
    }
    public interface MainGetDataEventBusInterface3 {//用于EventBus回调
        void PostDada3();//回调方法
    }

    /**
     * Static holders, one listener each, so a later setter call replaces the earlier one.
     * onDestroy clears all three, so a new instance of the screen starts with none set until the
     * setters run again.
     */
    public static MainGetDataEventBusInterface mMainGetDataEventBusInterface;
    public static MainGetDataEventBusInterface2 mMainGetDataEventBusInterface2;
    public static MainGetDataEventBusInterface3 mMainGetDataEventBusInterface3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. initView must find the views before addView attaches listeners
        // to them, and the region request starts first so the picker data is usually ready by the
        // time the user taps the address row.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createssactivity);
        initView();
        http_getAddres();//获取地址信息
        addView();
        http_jblx();
    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.player);
        textview_chongxin_update = findViewById(R.id.textview_chongxin_update);
        line_update_good = findViewById(R.id.line_update_good);//按钮两个布局
        imageview_update_mp4 = findViewById(R.id.imageview_update_mp4);
        button1 = findViewById(R.id.button1);
        edit_ssjj = findViewById(R.id.edit_ssjj);
        edit_ssxm1 = findViewById(R.id.edit_ssxm1);
        edit_ssmc = findViewById(R.id.edit_ssmc);//赛事名称
        text_yhname = findViewById(R.id.text_yhname);
        relativelayout_time = findViewById(R.id.relativelayout_time);
        text_addres = findViewById(R.id.text_addres);
        edit_ssxm = findViewById(R.id.edit_ssxm);//赛事项目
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
        image_backgroud_haibao = findViewById(R.id.image_backgroud_haibao);
        edit_xxdz = findViewById(R.id.edit_xxdz);//详细地址
        progressBar2 = findViewById(R.id.progress_bar_2);

        RelativeLayout relativelayout_onclck1 = findViewById(R.id.relativelayout_onclck1);
        // An empty click listener still makes this layout clickable. It therefore handles taps on
        // itself instead of letting them fall through to views beneath it.
        relativelayout_onclck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
    /**
     * Runs on the main thread for each posted Gust_listBean. It copies seven fields into the
     * existing mGust_listBean instead of replacing the object. Because of that, the gust_type_id
     * and type name already chosen in dialog_jblx survive a later user or group pick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent( Gust_listBean loginActivity){
        //赋值到个人信息
        mGust_listBean.setId(loginActivity.getId());
        mGust_listBean.setType(loginActivity.getType());
        mGust_listBean.setUser_id(loginActivity.getUser_id());
        mGust_listBean.setWarband_id(loginActivity.getWarband_id());
        mGust_listBean.setAvatar(loginActivity.getAvatar());

        // The name is later shown in text_yhname when doneDialog is tapped. nameUrl is used for
        // the guest row image and is copied into avatar just before submit.
        mGust_listBean.setName(loginActivity.getName());
        mGust_listBean.setNameUrl(loginActivity.getNameUrl());

    }
    /**
     * Pauses playback while the screen is not in the foreground. onResume restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    /**
     * Undoes the EventBus registration made in addView and releases the player. It also clears the
     * static callbacks so they no longer point at code tied to this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        videoView.release();
        mMainGetDataEventBusInterface = null;
        mMainGetDataEventBusInterface2 = null;
        mMainGetDataEventBusInterface3 = null;
    }
    /**
     * Registers click targets, creates the three list adapters, builds the pager and registers for
     * EventBus events. The adapters are not attached to their list views here.
     */
    @Override
    protected void addView() {
        textview_chongxin_update.setOnClickListener(this);
        imageview_update_mp4.setOnClickListener(this);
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
        image_backgroud_haibao.setOnClickListener(this);
        button1.setOnClickListener(this);
        // Each adapter is attached to its list view only when the first item of its list is added
        // in onClick. Later adds attach it again, which makes the list refresh.
        myAdapter1 = new MyAdapter1();
        myAdapter2 = new MyAdapter2();
        myAdapter3 = new MyAdapter3();

        // The order of these three adds decides which fragment sits under each title in strings:
        // index 0, then 1, then 2.
        fragmentList.add(Select1Fragment.newInstance());
        fragmentList.add(Select2Fragment.newInstance());
        fragmentList.add(Select3Fragment.newInstance());
        setTitleBar("新建赛事");
        //EventBus注册
        EventBus.getDefault().register(CreateSsActivity.this);

        //联动
        TabLayout tabLayout =findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdater);
        // A limit of 3 with only three pages keeps every page created while another tab is shown,
        // so no fragment is torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Creates one tab per page and takes each tab label from MyAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // All three callbacks fire on every tab selection, whatever the position. The
                // switch below takes no action for any case.
                mMainGetDataEventBusInterface.PostDada();
                mMainGetDataEventBusInterface2.PostDada2();
                mMainGetDataEventBusInterface3.PostDada3();
                switch (tab.getPosition()) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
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
    //获取数据
    private void http_jblx() {
        // Loads the list used by dialog_jblx. openZz runs before the request and closeZz runs in
        // both the error and the response paths.
        openZz();
        // The request sends three values: the data JSON, a sign that r_l.getKey builds from that
        // same JSON text plus the timestamp, and the timestamp itself. Serializing the unchanged
        // map twice yields the same text, so data and sign stay consistent.
        final String timestamp = r_l.dateToStamp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("", "");
        String str = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String json = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/Competitions/getGustType";
        OkHttpUtils.post()//
                .url(url)//
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))//
                .addParams("data", json)//
                .addParams("sign", str)//
                .addParams("timestamp", timestamp)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(CreateSsActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            // Code "0" replaces jblxList with the parsed data array. Any other
                            // code shows the server's msg. A JSON parse error is only printed, and
                            // jblxList keeps whatever it held before.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                jblxList = toJson(jsonObject.getJSONArray("data"), BaseBean.class);


                            } else {
                                Toast.makeText(CreateSsActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //基本类型
    List<BaseBean> jblxList  = new ArrayList<>();
    /**
     * With an empty list, this starts a new load, asks the user to tap again and returns.
     * Otherwise it shows a one-column picker of names built in jblxList order, so the picked index
     * maps straight back to the same BaseBean.
     */
    private void dialog_jblx() {
        if (jblxList.size() == 0) {
            Toast.makeText(this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
            http_jblx();
            return;
        }
        List<String>  list = new ArrayList<>();
        for (int i=0;i<jblxList.size();i++){
            list.add(jblxList.get(i).getName());
        }
        // Example: jblxList holds A with id 3 and B with id 7. Picking the second row gives
        // options1 = 1, so the label becomes B and gust_type_id becomes 7.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textview_jblx.setText(jblxList.get(options1).getName());
                // Stores the chosen type on the guest draft. text_add0 checks the textview_jblx
                // label, not this field, when deciding whether a type was chosen.
                mGust_listBean.setGust_type_id(jblxList.get(options1).getId());
                mGust_listBean.setMaoyongmeiyou_gust_type_id_name(jblxList.get(options1).getName());
            }
        }).build();
        pvOptions.setPicker(list);//一级选择器
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before handling any tap, so pickers and panels are not drawn
        // underneath it.
        closeKeyboard();
        switch (v.getId()) {
            // Submit checks its conditions in order: name, region (country_code), detailed
            // address, start time, then poster URL. The first one that fails shows its own toast
            // and stops the submit. posters is filled only when the poster upload completes, so
            // tapping submit while that upload is still running lands on the poster toast.
            case R.id.button1://创建赛事
                if (edit_ssmc.getText().toString().length() > 0) {//赛事名称
                    if (country_code.length() > 0) {
                        if (edit_xxdz.getText().toString().length() > 0) {//详细地址
                            if (text_time.getText().toString().length() > 0) {
                                if (posters.length() > 0) {
                                    edit_ssjj.getText().toString().length();
                                    listSsjb.size();
                                    listzz.size();
                                    listSsxm.size();
                                    http_create_ss();
                                } else {
                                    Toast.makeText(CreateSsActivity.this, "请上传海报", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(CreateSsActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CreateSsActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CreateSsActivity.this, "请选择地区", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreateSsActivity.this, "请输入赛事名称", Toast.LENGTH_SHORT).show();
                }
                break;
            // Hides the selection panel and leaves the guest draft unchanged.
            case R.id.closeDialog:line_xzjb.setVisibility(View.GONE);break;
            // Hides the panel, fires the three callbacks, and then shows the draft's name. If a
            // callback posts a Gust_listBean through EventBus from the main thread, the MAIN-mode
            // subscriber runs before post returns, so the name read here already reflects that
            // post.
            case R.id.doneDialog://点击加号
                line_xzjb.setVisibility(View.GONE);
                mMainGetDataEventBusInterface.PostDada();
                mMainGetDataEventBusInterface2.PostDada2();//触发接口
                mMainGetDataEventBusInterface3.PostDada3();//触发接口

                text_yhname.setText(mGust_listBean.getName());

                break;
            // Sponsor image flow: ask for storage access, let the user pick a photo, then pass its
            // path to ClipImageActivity with request code 4. The cropped result comes back in
            // onActivityResult case 4. When access is denied, the user sees a toast and is sent to
            // the permission settings.
            case R.id.image_add://请选择赞助商
                XXPermissions.with(CreateSsActivity.this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> list, boolean b) {
                        EasyPhotos.createAlbum(CreateSsActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {//图片select回调
                                        // Only the first selected photo is used.
                                        Photo photo1 = photos.get(0);
                                        String path = photo1.path;//原始路径
                                        Intent intent = new Intent(CreateSsActivity.this, ClipImageActivity.class);
                                        intent.putExtra("pass_path", path);
                                        startActivityForResult(intent, 4);
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> list, boolean b) {
                        Toast.makeText(CreateSsActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(CreateSsActivity.this);

                    }
                });

                break;
            // Both poster views open the same picker. image_sshb is the placeholder, and after the
            // first successful crop onActivityResult hides it and shows image_backgroud_haibao in
            // its place.
            case R.id.image_backgroud_haibao:
                setLogoImage();
                break;
            case R.id.image_sshb:
                setLogoImage();
                break;
            case R.id.imageview_update_mp4:
                showPop_two();
                break;
            case R.id.line_leixing:
                dialog_jblx();
                break;
            // Opens the panel where the user or group for the guest draft is chosen.
            case R.id.line_zd://点击一联动
                line_xzjb.setVisibility(View.VISIBLE);
                break;
            case R.id.relativelayout_addres:
                ToastDz();
                break;
            case R.id.relativelayout_time:
                createTime();
                break;
            // A guest needs both a type label and a user or group name before it can be added. The
            // draft object itself goes into listSsjb, and then a fresh draft replaces it. Without
            // the new instance, later edits would change the entry already in the list.
            case R.id.text_add0://添加嘉宾
                if (textview_jblx.getText().toString().length() > 0) {
                    if (text_yhname.getText().toString().length() > 0) {
                        listSsjb.add(mGust_listBean);
                        mGust_listBean = new Gust_listBean();
                        listview3.setAdapter(myAdapter3);
                        // Clearing both labels makes the next add require a new type and a new
                        // user or group.
                        textview_jblx.setText("");
                        text_yhname.setText("");
                    } else {
                        Toast.makeText(CreateSsActivity.this, "请选择用户/战队", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreateSsActivity.this, "请选择嘉宾类型", Toast.LENGTH_SHORT).show();
                }
                break;
            // Appends the typed project name to listSsxm. Duplicates are allowed, and empty text
            // only triggers a toast.
            case R.id.text_tianjia3://添加项目
                if (edit_ssxm.getText().toString().length() > 0) {
                    closeKeyboard();
                    listSsxm.add(edit_ssxm.getText().toString());
                    edit_ssxm.setText("");
                    listview2.setAdapter(myAdapter2);
                } else {
                    Toast.makeText(CreateSsActivity.this, "请输入赛事项目", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textview_chongxin_update:
                showPop_two();
                break;
            // A sponsor needs an uploaded image URL, a name and a link, and each missing piece
            // shows the same toast. The three-key map built here is what MyAdapter1 displays and
            // what is sent as sponsor_list.
            case R.id.textview_sszz:
                HashMap<String, String> map = new HashMap<>();
                if (sszzImageUrl.length() > 0) {
                    if (edit_zzmc.getText().toString().length() > 0) {
                        if (edit_zzlj.getText().toString().length() > 0) {
                            closeKeyboard();
                            map.put("sponsor_name", edit_zzmc.getText().toString());
                            map.put("redirect", edit_zzlj.getText().toString());
                            map.put("sponsor_avatar", sszzImageUrl);
                            listzz.add(map);
                            listview1.setAdapter(myAdapter1);
                            edit_zzmc.setText("");
                            edit_zzlj.setText("");
                            // Clearing the URL and restoring the placeholder image means the next
                            // sponsor needs a new image upload first.
                            sszzImageUrl = "";
                            Glide.with(CreateSsActivity.this)
                                    .load(R.mipmap.xuxianjia)
                                    .into(image_add);
                        } else {
                            Toast.makeText(CreateSsActivity.this, "请输入名称和链接", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CreateSsActivity.this, "请输入名称和链接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreateSsActivity.this, "请输入名称和链接", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Handles two results. A successful UCrop crop is the poster. Request code 4 with RESULT_OK is
     * the sponsor image returned by ClipImageActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//设置简介选择封面
            final Uri resultUri = UCrop.getOutput(data);
            Timber.e("图片回调地址" + resultUri.getPath());
            // posters is emptied before the new upload starts, so submit stays blocked until that
            // upload's completion handler stores the new URL. Meanwhile the local cropped bitmap
            // is shown at once.
            posters = "";
            http_updateFile2(resultUri.getPath());
            Bitmap bm1 = BitmapFactory.decodeFile(new File(resultUri.getPath()).toString());//剪切回调
            image_sshb.setVisibility(View.GONE);
            image_backgroud_haibao.setVisibility(View.VISIBLE);
            image_backgroud_haibao.setImageBitmap(bm1);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(CreateSsActivity.this, "" + (cropError != null ? cropError.getMessage() : ""), Toast.LENGTH_SHORT).show();
        }
        // Any result that is not RESULT_OK returns here, so a cancelled pick leaves the current
        // images and URLs as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 4://赞助商
                // ClipImageActivity returns the cropped file path in "result_path". The file is
                // shown right away and uploaded, and the upload's completion fills sszzImageUrl.
                String result_path4 = data.getStringExtra("result_path");
                Bitmap bm8 = BitmapFactory.decodeFile(new File(result_path4).toString());//剪切回调
                image_add.setImageBitmap(bm8);
                http_updateFile1(result_path4);
                break;

        }
    }

    /**
     * Setters for the static callbacks. Each one overwrites the previous listener of its type.
     */
    public void setMainGetDataEventBusInterface(MainGetDataEventBusInterface mMainGetDataEventBusInterface){
        CreateSsActivity.mMainGetDataEventBusInterface = mMainGetDataEventBusInterface;
    }

    public void setMainGetDataEventBusInterface2(MainGetDataEventBusInterface2 mMainGetDataEventBusInterface2){
        CreateSsActivity.mMainGetDataEventBusInterface2 = mMainGetDataEventBusInterface2;
    }

    public void setMainGetDataEventBusInterface3(MainGetDataEventBusInterface3 mMainGetDataEventBusInterface3){
        CreateSsActivity.mMainGetDataEventBusInterface3 = mMainGetDataEventBusInterface3;
    }


    /**
     * Uploads the sponsor image with the upload library's UploadManager. The key is the current
     * millisecond count followed by "like.jpg", for example 12345like.jpg, and the token is
     * "uptoken" from preferences, defaulting to "". No progress handler is passed.
     */
    private void http_updateFile1(String result_path) {
        File logoImageFile = new File(result_path);
        UploadManager uploadManager = new UploadManager();
        String photoName = System.currentTimeMillis() + "like.jpg";
        uploadManager.put(logoImageFile, photoName, MyApplication.sharedPreferences.getString("uptoken", ""),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject rs) {
                        try {
                            // Only a non-null reply whose code is "0" sets sszzImageUrl, taken
                            // from data.url. In every other case the field keeps its old value,
                            // which after an add is "".
                            if (rs != null && rs.getString("code").equals("0")) {
                                JSONObject jsonObject1 = rs.getJSONObject("data");
                                sszzImageUrl = jsonObject1.getString("url");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }
    /**
     * URL of the uploaded poster. An empty value means no poster yet or an upload still running,
     * and submit checks that.
     */
    String posters = "";//海报

    /**
     * Same upload flow as http_updateFile1, except that the returned data.url is stored in
     * posters.
     */
    private void http_updateFile2(String resultUri) {
        File logoImageFile = new File(resultUri);
        UploadManager uploadManager = new UploadManager();
        String photoName = System.currentTimeMillis() + "like.jpg";
        uploadManager.put(logoImageFile, photoName, MyApplication.sharedPreferences.getString("uptoken", ""),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject rs) {
                        try {
                            if (rs != null && rs.getString("code").equals("0")) {
                                JSONObject jsonObject1 = rs.getJSONObject("data");
                                posters = jsonObject1.getString("url");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }
    //获取地区数据
    public void http_getAddres() {
        // Loads the region tree with {"type":"0"} and, unlike the other requests, sends no
        // User-Token header. On error addresFailed is set. A "0" reply passes the data.region
        // array text to getJsonText.
        final String timestamp = r_l.dateToStamp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "0");
        String str = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String json = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/region/getRegionData";
        OkHttpUtils.post()//
                .url(url)//
                .addParams("data", json)//
                .addParams("sign", str)//
                .addParams("timestamp", timestamp)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        addresFailed = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = jsonObject1.getJSONArray("region");
                                getJsonText(jsonArray.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /*
     * String--->JSONArray--遍历输出
     * */
    private void getJsonText(String jsonArray) {

        // Flattens a three-level label/value/children tree into the six option lists. Each
        // top-level entry adds one item to all six lists, and only after its inner loops finish,
        // so a parse error at entry i still leaves entries 0 to i-1 aligned. The inner catch
        // handles JSON errors and the outer one silently drops anything else. Entries are
        // appended, never cleared, and ToastDz only reloads while the lists are empty.
        try {
            try {
                JSONArray jsonArray1 = new JSONArray(jsonArray);
                for (int i = 0; i < jsonArray1.length(); i++) {
                    String label = jsonArray1.getJSONObject(i).getString("label");//获取名称
                    String value = jsonArray1.getJSONObject(i).getString("value");//获取id
                    JSONArray jsonArray2 = jsonArray1.getJSONObject(i).getJSONArray("children");//获取children
                    List<String> options1Items_1 = new ArrayList<String>();//存储名称
                    List<String> options1Items_1_1 = new ArrayList<String>();//存储id
                    List<List<String>> options2Items2List = new ArrayList<List<String>>();//存储名称
                    List<List<String>> options2Items2List2 = new ArrayList<List<String>>();
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        List<String> options2Items_1 = new ArrayList<String>();//存储名称
                        List<String> options2Items_2 = new ArrayList<String>();
                        JSONArray jsonArray12 = jsonArray2.getJSONObject(j).getJSONArray("children");//获取children
                        for (int k = 0; k < jsonArray12.length(); k++) {
                            options2Items_1.add(jsonArray12.getJSONObject(k).getString("label"));
                            options2Items_2.add(jsonArray12.getJSONObject(k).getString("value"));
                        }
                        // A second-level entry with no children gets one "" item, so the third
                        // picker column always has a row. Example: child B1 with children []
                        // stores [""] under B1.
                        if (jsonArray12.length() == 0) {
                            options2Items_1.add("");
                            options2Items_2.add("");
                        }
                        options2Items2List.add(options2Items_1);
                        options2Items2List2.add(options2Items_2);
                        options1Items_1.add(jsonArray2.getJSONObject(j).getString("label"));
                        options1Items_1_1.add(jsonArray2.getJSONObject(j).getString("value"));
                    }
                    // A top-level entry with no children gets one "" second-level item with a [""]
                    // third level. Example: top-level A with children [] adds [""] to
                    // options2Items and [[""]] to options3Items, so picker indexes (i,0,0) stay
                    // valid.
                    if (jsonArray2.length() == 0) {
                        List<String> options2Items_1 = new ArrayList<String>();
                        List<String> options2Items_2 = new ArrayList<String>();
                        options2Items_1.add("");
                        options2Items_2.add("");
                        options2Items2List.add(options2Items_1);
                        options2Items2List2.add(options2Items_2);
                        options1Items_1.add("");
                        options1Items_1_1.add("");
                    }
                    // All six lists get their item for entry i in the same iteration, which keeps
                    // index i pointing at the same region in every list.
                    options3Items.add(options2Items2List);
                    options3ItemsID.add(options2Items2List2);
                    options2Items.add(options1Items_1);
                    options2ItemsID.add(options1Items_1_1);

                    options1Items.add(label);
                    options1ItemsID.add(value);

                }

            } catch (
                    JSONException e) {
                e.printStackTrace();
            }

        } catch (
                Exception e) {

        }


    }

    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * These codes are filled together in ToastDz's callback. country_code gets the top-level id,
     * province_code the second-level id and city_code the third-level id. Submit checks only
     * country_code, which is never set without the other two.
     */
    String country_code = "";//地区id
    String province_code, city_code;
    //省市选择
    private void ToastDz() {
        // Shows the picker only once region data is loaded. Otherwise it sends the request again,
        // but only if the last one failed, and asks the user to tap again.
        if (options1Items.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(CreateSsActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three indexes walk the nested lists. Example: (1,0,2) reads
                    // options1Items[1], options2Items[1][0] and options3Items[1][0][2], and reads
                    // the IDs at the same positions. The "" padding guarantees that index 0 exists
                    // at every level.
                    provinceName = options1Items.get(options1);//省
                    country_code = options1ItemsID.get(options1);//获取id
                    cityName = options2Items.get(options1).get(options2);//市
                    province_code = options2ItemsID.get(options1).get(options2);//获取id
                    countyName = options3Items.get(options1).get(options2).get(options3);//县
                    city_code = options3ItemsID.get(options1).get(options2).get(options3);//获取id
                    text_addres.setText(provinceName + "-" + cityName + "-" + countyName);
                }
            })

                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();

            // Passing all three nested lists links the columns, so the second and third columns
            // follow the row chosen in the one before.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        } else {
            if (addresFailed) {
                // The flag is reset before the new request, so more taps while that request is
                // running do not start further requests. onError sets the flag again if the
                // request fails.
                addresFailed = false;
                http_getAddres();
            }
            Toast.makeText(CreateSsActivity.this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a six-column picker starting at the current moment. The chosen time is written as
     * "yyyy-MM-dd HH:mm:ss", and that same text is sent as start_date_time. Submit checks only
     * that it is not empty.
     */
    private void createTime() {
        TimePickerView pvTime = new TimePickerView.Builder(CreateSsActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                text_time.setText(format.format(date));

            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label,默认true
                .build();
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();

    }

    /**
     * Poster flow: ask for storage access, pick one photo, then crop it with UCrop to a 6:9 ratio,
     * capped at 680 by 928. The result arrives in onActivityResult under UCrop.REQUEST_CROP. When
     * access is denied, the user sees a toast and is sent to the permission settings.
     */
    private void setLogoImage() {
        XXPermissions.with(CreateSsActivity.this).permission(Permission.Group.STORAGE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> list, boolean b) {
                EasyPhotos.createAlbum(CreateSsActivity.this, false, GlideEngine.getInstance())
                        .setVideo(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {//图片select回调
                                Photo photo1 = photos.get(0);
                                String path = photo1.path;//原始路径
                                Uri uri1 = r_l.getMediaUriFromPath(CreateSsActivity.this, path);
                                // The crop output always goes to the same cache file and
                                // overwrites it each time. onActivityResult decodes it straight
                                // away and starts uploading the same path.
                                Uri uri2 = Uri.fromFile(new File(getCacheDir(), "SAMPLE_CROPPED_IMAGE_NAME.jpg"));
                                Timber.e("图片获取path" + path);
                                Timber.e("图片获取uri" + uri1);
                                Timber.e("图片保存uri" + uri2);

                                UCrop.of(uri1, uri2).withAspectRatio(6, 9).withMaxResultSize(680, 928).start(CreateSsActivity.this);
                            }
                        });
            }

            @Override
            public void noPermission(List<String> list, boolean b) {
                Toast.makeText(CreateSsActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                XXPermissions.gotoPermissionSettings(CreateSsActivity.this);

            }
        });
    }


    /**
     * Sponsor rows. Each map holds sponsor_name, redirect and sponsor_avatar, in the form the
     * server receives as sponsor_list.
     */
    List<HashMap<String, String>> listzz = new ArrayList<>();
    List<String> listSsxm = new ArrayList<>();
    String sszzImageUrl = "";
    MyAdapter1 myAdapter1;
    MyAdapter2 myAdapter2;
    MyAdapter3 myAdapter3;
    TextView text_add0;
    EditText edit_ssxm;
    /**
     * URL of the uploaded video. It stays "" until an upload completion stores data.url, and it is
     * sent as it stands.
     */
    String promotional_video = "";

    /**
     * Before serializing, each guest's avatar is overwritten with its nameUrl, so the picture sent
     * matches the one shown in the list. The map then holds 13 keys, and Gson writes the three
     * lists as nested JSON arrays: the guest beans, the sponsor maps and the project strings.
     */
    public void http_create_ss() {
        for (int i=0;i<listSsjb.size();i++){
            listSsjb.get(i).setAvatar(listSsjb.get(i).getNameUrl());
        }
        openZz();
        final String timestamp = r_l.dateToStamp();
        HashMap<String, Object> map = new HashMap<>();
        map.put("competition_name", edit_ssmc.getText().toString());//赛事名称
        map.put("country_code", country_code);//国家code
        map.put("province_code", province_code);//省code
        map.put("city_code", city_code);//市
        map.put("address", edit_xxdz.getText().toString());//赛事详细地址
        map.put("start_date_time", text_time.getText().toString());//赛事开始时间
        map.put("posters", posters);
        map.put("posters_redirect", edit_ssxm1.getText().toString());
        map.put("introduce", edit_ssjj.getText().toString());//赛事简介
        map.put("promotional_video", promotional_video);//视频
        map.put("gust_list", listSsjb);//赛事嘉宾列表
        map.put("sponsor_list", listzz);//赞助商列表
        map.put("project_list", listSsxm);//赛事项目列表
        // The sign is built from the full payload, so it must be computed after every map.put
        // above.
        String str = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String json = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/Competitions/store";
        OkHttpUtils.post()//
                .url(url)//
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))//
                .addParams("data", json)//
                .addParams("sign", str)//
                .addParams("timestamp", timestamp)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(CreateSsActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Code "0" closes the screen. Any other code shows the server's msg.
                        // closeZz runs after the try block, so it also runs when the reply cannot
                        // be parsed.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                finish();
                            } else {
                                Toast.makeText(CreateSsActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        closeZz();
                    }
                });


    }

    /**
     * Opens a full-width dialog at the bottom of the screen. relativelayout_1 starts the video
     * pick and upload, and relativelayout_2 only closes the dialog.
     */
    public void showPop_two() {
        //对话框
        dialogMore = new Dialog(CreateSsActivity.this, R.style.FullHeightDialog);
        // A fully transparent background, so only the inflated menu layout is visible.
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialogMore.setContentView(R.layout.alert_setphoto_menu_layout3);
        Window window = dialogMore.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //获取自定义布局的控件
        RelativeLayout btnCamera = (RelativeLayout) dialogMore.findViewById(R.id.relativelayout_1);
        RelativeLayout btnAlbum = (RelativeLayout) dialogMore.findViewById(R.id.relativelayout_2);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
                // Asks for storage access, then opens an album filtered to videos. When access is
                // denied, the user sees a toast and is sent to the permission settings.
                XXPermissions.with(CreateSsActivity.this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> list, boolean b) {
                        EasyPhotos.createAlbum(CreateSsActivity.this, false, GlideEngine.getInstance())
                                .setVideo(true)
                                .filter("video")  //筛选条件为视频
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Hides both the upload icon and the finished-video
                                        // layout, shows the progress ring, stores the first picked
                                        // path and starts the upload.
                                        line_update_good.setVisibility(View.GONE);
                                        progressBar2.setVisibility(View.VISIBLE);
                                        imageview_update_mp4.setVisibility(View.GONE);
                                        videoPath = photos.get(0).path;
                                        http_updateFile();
                                    }
                                });

                    }

                    @Override
                    public void noPermission(List<String> list, boolean b) {
                        Toast.makeText(CreateSsActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(CreateSsActivity.this);

                    }
                });

            }
        });
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
            }
        });
        dialogMore.show();
    }


    /**
     * Uploads videoPath under the current millisecond count followed by "like.mp4". The token
     * falls back to null here, not "". The progress handler drives the ring and sets up playback,
     * and the completion handler stores the URL.
     */
    private void http_updateFile() {
        File logoImageFile = new File(videoPath);
        UploadManager uploadManager = new UploadManager();
        String photoName = System.currentTimeMillis() + "like.mp4";
        uploadManager.put(logoImageFile, photoName, MyApplication.sharedPreferences.getString("uptoken", null),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject rs) {
                        // A null reply restores the screen: the finished-video layout if an
                        // earlier video URL exists, otherwise the upload icon. promotional_video
                        // keeps its earlier value.
                        if (rs == null) {
                            progressBar2.setVisibility(View.GONE);
                            if (promotional_video.length() > 0) {
                                line_update_good.setVisibility(View.VISIBLE);
                            } else {
                                imageview_update_mp4.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        try {
                            JSONObject jsonObject = rs.getJSONObject("data");
                            String pic_id = jsonObject.getString("pic_id");
                            // Takes data.url as the video URL. A missing key is only printed, and
                            // the earlier URL is kept.
                            promotional_video = rs.getJSONObject("data").getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                // percent runs from 0 to 1 and is scaled to 0..100 with
                                // truncation. Example: 0.456 gives 45.6, which becomes 45, and
                                // 0.999 gives 99. Only a full 1.0 reaches the branch below.
                                Double b = percent * 100;
                                int a = b.intValue();
                                progressBar2.setProgress(a);
                                if (a == 100) {
                                    line_update_good.setVisibility(View.VISIBLE);
                                    progressBar2.setVisibility(View.GONE);
                                    // Releasing first resets the player before it is given the
                                    // local file path, so a video from an earlier pick is dropped.
                                    videoView.release();
                                    videoView.setUrl(videoPath);
                                    StandardVideoController controller = new StandardVideoController(CreateSsActivity.this);
                                    controller.addDefaultControlComponent(AppConfig.VIDEO_TITLE_NAME, false);
                                    videoView.setVideoController(controller);
                                }
                            }
                        }, null));
    }


    /**
     * Serves the pager: pages come from fragmentList and titles from strings, both at the same
     * position, with NUM_ITEMS as the count.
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
            return NUM_ITEMS;
        }
    }

    /**
     * Sponsor list adapter. It inflates a new row for every call and never reuses convertView. The
     * image is loaded from sponsor_avatar and cropped to a circle.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return listzz.size();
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
            View inflate = View.inflate(CreateSsActivity.this, R.layout.createssactivity_sszz, null);
            TextView text1 = inflate.findViewById(R.id.text1);
            TextView text2 = inflate.findViewById(R.id.text2);
            TextView text_zzsc = inflate.findViewById(R.id.text_zzsc);
            ImageView image1 = inflate.findViewById(R.id.image1);
            text1.setText(listzz.get(position).get("sponsor_name"));
            text2.setText(listzz.get(position).get("redirect"));
            RequestOptions options1 = RequestOptions.circleCropTransform();
            Glide.with(CreateSsActivity.this).load(listzz.get(position).get("sponsor_avatar")).apply(options1).into(image1);
            text_zzsc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when the row was bound. notifyDataSetChanged
                    // then rebinds every row, so the remaining rows get their new positions.
                    // Deleting also clears the sponsor inputs and the pending image URL.
                    listzz.remove(position);
                    myAdapter1.notifyDataSetChanged();
                    edit_zzmc.setText("");
                    edit_zzlj.setText("");
                    sszzImageUrl = "";
                }
            });

            return inflate;
        }
    }

    /**
     * Project list adapter over listSsxm. Tapping text2 removes that entry and clears the project
     * input.
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return listSsxm.size();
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
            View inflate = View.inflate(CreateSsActivity.this, R.layout.createssactivity_sszz2, null);
            TextView text1 = inflate.findViewById(R.id.text1);
            TextView text2 = inflate.findViewById(R.id.text2);
            text1.setText(listSsxm.get(position));
            text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listSsxm.remove(position);
                    myAdapter2.notifyDataSetChanged();
                    edit_ssxm.setText("");

                }
            });

            return inflate;

        }
    }


    /**
     * Guest list adapter. Each row shows the type name and the guest name joined with "-", plus a
     * circular image from nameUrl.
     */
    class MyAdapter3 extends BaseAdapter {

        @Override
        public int getCount() {
            return listSsjb.size();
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
            View inflate = View.inflate(CreateSsActivity.this, R.layout.createssactivity_sszz3, null);
            TextView text1 = inflate.findViewById(R.id.text1);
            TextView text2 = inflate.findViewById(R.id.text2);
            ImageView image1 = inflate.findViewById(R.id.image1);
            text1.setText(listSsjb.get(position).getMaoyongmeiyou_gust_type_id_name()+"-"+listSsjb.get(position).getName());
            text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes the guest at the bound position and clears the type and name labels.
                    // The current draft in mGust_listBean is left as it is.
                    listSsjb.remove(position);
                    myAdapter3.notifyDataSetChanged();
                    textview_jblx.setText("");
                    text_yhname.setText("");
                }
            });
            RequestOptions options1 = RequestOptions.circleCropTransform();
            Glide.with(CreateSsActivity.this).load(listSsjb.get(position).getNameUrl()).apply(options1).into(image1);

            return inflate;
        }
    }

    /**
     * Guests in the order they were added. Each element is a former mGust_listBean instance.
     */
    List<Gust_listBean> listSsjb = new ArrayList<>();
    /**
     * The guest being built. onShowMessageEvent and dialog_jblx fill it, and text_add0 moves it
     * into listSsjb and replaces it with a new empty bean.
     */
    Gust_listBean mGust_listBean = new Gust_listBean();
}
