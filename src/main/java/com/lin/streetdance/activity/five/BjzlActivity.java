/*
 * Edit-profile screen that shows the user's cached profile from MyApplication.sharedPreferences
 * and lets each field be changed on the server. Nickname and intro open separate editor screens.
 * Sex, birthday and region come from pickers and are posted one field at a time through
 * http_update_user, which writes the accepted value back to shared preferences and redraws the
 * labels. Avatar and background follow a longer path: storage permission, album pick, crop screen,
 * onActivityResult, Qiniu upload, then http_update_user2 to save the returned URL and file id.
 * Region data for the three-level picker is fetched on every onStart and parsed into parallel
 * label and id lists.
 */
package com.lin.streetdance.activity.five;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.lin.streetdance.tool.GlideEngine;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.view.caijian.ClipImage2Activity;
import com.lin.streetdance.view.caijian.ClipImageActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every row click itself through onClick; the avatar and background results come back
 * through onActivityResult with request codes 3 and 4.
 */
public class BjzlActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The six tappable rows, in order: nickname, sex, birthday, region, intro, and background
     * image.
     */
    RelativeLayout relativelayout_1;
    RelativeLayout relativelayout_2;
    RelativeLayout relativelayout_3;
    RelativeLayout relativelayout_4;
    RelativeLayout relativelayout_5;
    RelativeLayout relativelayout_6;
    private Dialog dialogMore;


    /**
     * image_heard shows the avatar with a circle crop and doubles as its tap target; image_bj
     * shows the background; textview1 to textview5 are the value labels for the first five rows.
     */
    ImageView image_heard;
    ImageView image_bj;
    TextView textview1;
    TextView textview2;
    TextView textview3;
    TextView textview4;
    TextView textview5;
    /**
     * Profile values seeded from shared preferences in onCreate; avatar, files_id, back_img,
     * back_file_id and sex are later overwritten by uploads and pickers before being sent to the
     * server.
     */
    String avatar;
    String files_id;
    String sex;
    String birthday;
    String country_code;
    String province_code;
    String city_code;
    String autograph;
    String back_img;
    String back_file_id;
    String nick_name;
    /**
     * Local file paths of the last cropped background and avatar, used for the immediate preview
     * and as the upload source.
     */
    String backPath;
    String logoPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bjzlactivity);

        // A missing key leaves the field null, since every read passes null as the default.
        avatar = MyApplication.sharedPreferences.getString("avatar", null);
        files_id = MyApplication.sharedPreferences.getString("files_id", null);
        sex = MyApplication.sharedPreferences.getString("sex", null);
        birthday = MyApplication.sharedPreferences.getString("birthday", null);
        country_code = MyApplication.sharedPreferences.getString("country_code", null);
        province_code = MyApplication.sharedPreferences.getString("province_code", null);
        city_code = MyApplication.sharedPreferences.getString("city_code", null);
        autograph = MyApplication.sharedPreferences.getString("autograph", null);
        back_img = MyApplication.sharedPreferences.getString("back_img", null);
        back_file_id = MyApplication.sharedPreferences.getString("back_file_id", null);
        nick_name = MyApplication.sharedPreferences.getString("nick_name", null);


    }

    /**
     * onStart runs again each time the screen comes back to the foreground, so views are re-bound,
     * region data is re-fetched and the labels are re-read from shared preferences after the
     * nickname or intro editors close.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The request is asynchronous; until its response is parsed, options1Items stays empty and
        // the region row only shows a loading toast.
        http_getAddres();
        initView();
        addView();
        updateUserDetails();
    }

    /**
     * Only looks up views; the listeners are attached separately in addView, so both must run, and
     * in this order, before any click can arrive.
     */
    @Override
    protected void initView() {
        relativelayout_1 = findViewById(R.id.relativelayout_1);
        relativelayout_2 = findViewById(R.id.relativelayout_2);
        relativelayout_3 = findViewById(R.id.relativelayout_3);
        relativelayout_4 = findViewById(R.id.relativelayout_4);
        relativelayout_5 = findViewById(R.id.relativelayout_5);
        relativelayout_6 = findViewById(R.id.relativelayout_6);
        image_heard = findViewById(R.id.image_heard);
        image_bj = findViewById(R.id.image_bj);
        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        textview3 = findViewById(R.id.textview3);
        textview4 = findViewById(R.id.textview4);
        textview5 = findViewById(R.id.textview5);

    }

    /**
     * Sets the title bar text and routes all six rows and the avatar image to this activity's
     * onClick.
     */
    @Override
    protected void addView() {
        setTitleBar("编辑资料");
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
        relativelayout_4.setOnClickListener(this);
        relativelayout_5.setOnClickListener(this);
        relativelayout_6.setOnClickListener(this);
        image_heard.setOnClickListener(this);
    }

    /**
     * Bottom-sheet dialog for the background image; a new Dialog is built on every call and kept
     * in dialogMore so the row handlers can dismiss it.
     */
    public void showPop_two() {
        dialogMore = new Dialog(this, R.style.FullHeightDialog);
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(0));//去除屏幕内距
        dialogMore.setContentView(R.layout.alert_setphoto_menu_layout1);
        Window win = dialogMore.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The same view ids used on the activity's rows are looked up inside the dialog's layout,
        // so these are the dialog's own buttons.
        RelativeLayout buttonone = (RelativeLayout) dialogMore.findViewById(R.id.relativelayout_1);

        buttonone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();

                // The dialog is dismissed first, then storage permission is requested; the album
                // opens only once permission is granted, otherwise a toast is shown and the system
                // permission settings page opens.
                XXPermissions.with(BjzlActivity.this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {

                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(BjzlActivity.this, false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                // Only the first selected photo is used; it goes to
                                                // ClipImage2Activity under "pass_path", and request
                                                // code 4 marks the result as a background in
                                                // onActivityResult.
                                                String path = photos.get(0).path;
                                                Intent intent = new Intent(BjzlActivity.this, ClipImage2Activity.class);
                                                intent.putExtra("pass_path", path);
                                                startActivityForResult(intent, 4);
                                            }
                                        });
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // 跳转到应用权限系统设置页面
                                Toast.makeText(BjzlActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(BjzlActivity.this);
                            }
                        });
            }
        });
        // The variable is reused for the second button, which only closes the dialog.
        buttonone = (RelativeLayout) dialogMore.findViewById(R.id.relativelayout_2);
        buttonone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();

            }
        });


        dialogMore.show();
    }


    /**
     * 更新圖片地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the UMeng share API before the request code is checked, so
        // share callbacks still arrive even when this screen's own result was cancelled.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A cancelled crop returns without touching data, which may be null in that case.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 3 comes from ClipImageActivity (avatar), code 4 from ClipImage2Activity
            // (background); both return the cropped file path under "result_path".
            case 3://头像

                // The local crop is shown at once, before the upload finishes; the stored
                // preference changes only after the server accepts the new URL.
                logoPath = data.getStringExtra("result_path");
                RequestOptions options_3 = RequestOptions.circleCropTransform();
                /*输出头像*/
                Glide.with(BjzlActivity.this).load(logoPath).apply(options_3).into(image_heard);
                http_updateFile1(logoPath);
                break;
            case 4://背景

                backPath = data.getStringExtra("result_path");
                Glide.with(BjzlActivity.this).load(backPath).into(image_bj);
                http_updateFile2(backPath);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Each case matches one view registered in addView; the avatar flow mirrors the background
        // flow in showPop_two but uses ClipImageActivity and request code 3.
        switch (view.getId()) {
            //跳轉頭像
            case R.id.image_heard:
                XXPermissions.with(BjzlActivity.this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {

                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(BjzlActivity.this, false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                String path = photos.get(0).path;
                                                Intent intent = new Intent(BjzlActivity.this, ClipImageActivity.class);
                                                intent.putExtra("pass_path", path);
                                                startActivityForResult(intent, 3);
                                            }
                                        });
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // 跳转到应用权限系统设置页面
                                Toast.makeText(BjzlActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(BjzlActivity.this);
                            }
                        });
                break;
            //名字
            case R.id.relativelayout_1:
                // Nickname and intro are edited on their own screens; their new values show up
                // here because onStart re-reads shared preferences on return.
                startActivity(new Intent(BjzlActivity.this, XgncActivity.class));
                break;
            //性別
            case R.id.relativelayout_2:
                Dialog_sex();
                break;
            //生日
            case R.id.relativelayout_3:
                createTime();
                break;
            //地址
            case R.id.relativelayout_4:
                ToastDz();
                break;
            //個簡
            case R.id.relativelayout_5:
                startActivity(new Intent(BjzlActivity.this, XgjjActivity.class));
                break;
            //背景圖
            case R.id.relativelayout_6:
                showPop_two();
                break;
        }
    }


    /**
     * 性別---------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    private void Dialog_sex() {
        // Picker index maps to the server's sex code: index 0 (男) sends "1", any other index sends
        // "2". Choosing 女, for example, sends http_update_user("sex", "2"), and updateUserDetails
        // later shows 女 for any stored value other than "1".
        final List<String> options1Items = new ArrayList<>();
        options1Items.add("男");
        options1Items.add("女");
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(BjzlActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    sex = "1";
                } else {
                    sex = "2";
                }
                http_update_user("sex", sex);
            }
        })

                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }


    /**
     * 生日控件-----------------------------------------------------------------------------------------------------------------------------------------------
     */
    private void createTime() {
        /*时间选择器*/
        final boolean[] type = {true, true, true, false, false, false};
        // The type flags show year, month and day wheels and hide hour, minute and second; the six
        // labels line up with the same six wheels.
        final TimePickerView pvTime = new TimePickerView.Builder(BjzlActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The date is formatted as yyyy-MM-dd both for the label and for the value sent,
                // and the label changes before the server replies.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                textview3.setText(sdf.format(date));
                http_update_user("birthday", sdf.format(date));
            }
        })
                .setType(type)//只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // The wheels open on today's date.
        Calendar c = Calendar.getInstance();
        pvTime.setDate(c);
        pvTime.show();
    }

    /**
     * 地址-----------------------------------------------------------------------------------------
     */

    private List<String> options1Items = new ArrayList<>();
    /**
     * Parallel region tables filled by getJsonText. Level 1 is province labels and ids; level 2
     * holds a city list per province; level 3 holds an area list per city per province. The same
     * indexes pick a label and its id, so each label list and its id list must stay the same
     * shape.
     */
    private List<String> options1ItemsID = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<String>> options2ItemsID = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();
    /**
     * Labels and ids of the last region chosen in ToastDz; http_update_user reads the three labels
     * when storing an area_code success.
     */
    private String provinceName;
    private String provinceNameID;
    private String cityName;
    private String cityNameID;
    private String countyName;
    private String countyNameID;

    /**
     * Turns the region JSON array (objects with "label", "value" and optional "children") into the
     * six parallel lists. A province is appended to all six lists only after it is fully parsed,
     * so if a JSONException stops parsing partway, the lists keep only the complete provinces and
     * stay aligned.
     */
    private void getJsonText(String json) {
        try {

            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(json);
                showLog("数组大小" + jsonArray.length());
                // 重新加载时先清空旧数据
                options1Items.clear();
                options1ItemsID.clear();
                options2Items.clear();
                options2ItemsID.clear();
                options3Items.clear();
                options3ItemsID.clear();
                // Without the clear above, every onStart would append a second copy of all
                // provinces, because http_getAddres runs on each start.
                for (int i = 0; i < jsonArray.length(); i++) {

                    // This local provinceName shadows the field of the same name; the field is set
                    // only by the picker.
                    String provinceName = jsonArray.getJSONObject(i).getString("label");
                    String provinceId = jsonArray.getJSONObject(i).getString("value");
                    List<String> cityList = new ArrayList<>();
                    List<String> cityid = new ArrayList<>();
                    List<List<String>> provinceErea = new ArrayList<>(); //地区二维数组
                    List<List<String>> provinceAreaid = new ArrayList<>();
                    // optJSONArray returns null when the key is missing, so this test checks that
                    // "children" holds at least one entry before getJSONArray reads it.
                    if (jsonArray.getJSONObject(i).optJSONArray("children") != null && jsonArray.getJSONObject(i).optJSONArray("children").length() > 0) {
                        JSONArray CityArray = jsonArray.getJSONObject(i).getJSONArray("children");
                        for (int y = 0; y < CityArray.length(); y++) {

                            List<String> cityErea = new ArrayList<>();
                            List<String> cityAreaid = new ArrayList<>();
                            // A city with a non-empty "children" array contributes one area label
                            // and one area id per child.
                            if (CityArray.getJSONObject(y).optJSONArray("children") != null && CityArray.getJSONObject(y).optJSONArray("children").length() > 0) {
                                JSONArray AreaArray = CityArray.getJSONObject(y).getJSONArray("children");
                                for (int z = 0; z < AreaArray.length(); z++) {
                                    cityErea.add(AreaArray.getJSONObject(z).getString("label"));
                                    cityAreaid.add(AreaArray.getJSONObject(z).getString("value"));

                                }
                                provinceErea.add(cityErea);
                                provinceAreaid.add(cityAreaid);
                                cityList.add(CityArray.getJSONObject(y).getString("label"));
                                cityid.add(CityArray.getJSONObject(y).getString("value"));
                            } else {
                                // A city without areas still gets two empty-string placeholder
                                // areas, so the third wheel has entries to show. For example, a
                                // province whose only city has no children gives options2Items
                                // [["cityA"]] and options3Items [[["", ""]]].
                                cityErea.add("");
                                cityAreaid.add("");
                                cityErea.add("");
                                cityAreaid.add("");
                                provinceErea.add(cityErea);
                                provinceAreaid.add(cityAreaid);
                                cityList.add(CityArray.getJSONObject(y).getString("label"));
                                cityid.add(CityArray.getJSONObject(y).getString("value"));
                            }
                        }
                    } else {

                        // A province without cities gets one empty city with the same two empty
                        // areas, so every province has at least one entry at levels 2 and 3 and
                        // the picker indexes stay valid.
                        List<String> cityErea = new ArrayList<>();
                        List<String> cityAreaid = new ArrayList<>();
                        cityErea.add("");
                        cityAreaid.add("");
                        cityErea.add("");
                        cityAreaid.add("");
                        provinceErea.add(cityErea);
                        provinceAreaid.add(cityAreaid);
                        cityList.add("");
                        cityid.add("");
                    }

                    // The six appends happen together at the end of each province, which keeps
                    // index i pointing at the same province in every list.
                    options3Items.add(provinceErea);
                    options3ItemsID.add(provinceAreaid);
                    options2Items.add(cityList);
                    options2ItemsID.add(cityid);
                    options1Items.add(provinceName);
                    options1ItemsID.add(provinceId);

                    showLog("数组大小省" + provinceName);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
        }

    }

    /*城市选择*/
    private void ToastDz() {
        // Region data is loaded asynchronously by http_getAddres, so an empty list means the
        // request has not finished or did not succeed, and the user is asked to tap again.
        if (options1Items.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                    // options1, option2 and options3 index straight into the nested lists built by
                    // getJsonText; the id lists are read with the same indexes.
                    provinceName = options1Items.get(options1);
                    provinceNameID = options1ItemsID.get(options1);

                    showLog("内容" + new Gson().toJson(options2Items));
                    cityName = options2Items.get(options1).get(option2);
                    cityNameID = options2ItemsID.get(options1).get(option2);

                    // For a city without real areas, this picks one of the empty placeholders, so
                    // the label and id end in an empty string, for example "p1,c1," in the posted
                    // area_code.
                    countyName = options3Items.get(options1).get(option2).get(options3);
                    countyNameID = options3ItemsID.get(options1).get(option2).get(options3);

                    // The label changes at once; the shared preferences are updated only when the
                    // server returns code "0".
                    textview4.setText(provinceName + "-" + cityName + "-" + countyName);

                    /*http更新*/
                    http_update_user("area_code", provinceNameID + "," + cityNameID + "," + countyNameID);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();

            // Three-level linkage: the second and third wheels follow the index picked in the
            // first, which is why the lists must be nested per province and per city.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        } else {
            Toast.makeText(BjzlActivity.this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 图片上传
     */
    private void http_updateFile1(String picturePath) {
        // Uploads the cropped avatar with a fresh UploadManager; the object key is the current
        // millisecond time plus "like.jpg", and the upload token comes from the "uptoken"
        // preference, with "" if it is absent.
        File f = new File(picturePath);
        UploadManager uploadManager = new UploadManager();
        // The completion handler runs when the upload ends; the final null means no extra upload
        // options are passed.
        uploadManager.put(f, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            // Continues only when the upload response exists and carries code "0";
                            // its data.pic_id and data.url become files_id and avatar and are sent
                            // on through http_update_user2. Any other result is dropped without a
                            // message.
                            if (res != null && res.getString("code").equals("0")) {
                                //头像id
                                files_id = res.getJSONObject("data").getString("pic_id");
                                //头像
                                avatar = res.getJSONObject("data").getString("url");
                                /*http更新*/
                                http_update_user2("avatar", avatar, files_id);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                , null);
    }

    /**
     * 图片上传
     */
    private void http_updateFile2(String picturePath) {
        // Same upload path as http_updateFile1, but the returned id and URL become back_file_id
        // and back_img and are saved under the "back_img" keyword.
        File f = new File(picturePath);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(f, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (res != null && res.getString("code").equals("0")) {
                                //背景图id
                                back_file_id = res.getJSONObject("data").getString("pic_id");
                                //背景图
                                back_img = res.getJSONObject("data").getString("url");
                                /*http更新*/
                                http_update_user2("back_img", back_img, back_file_id);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                , null);
    }

    /**
     * Posts one profile field as {"keyword", "value"} JSON. openZz is called here and closeZz on
     * both the error and the response paths, so the two always come in pairs for each request.
     */
    public void http_update_user(String keyword, String value) {

        openZz();
        // The sign is computed over the Gson serialization of the same map that is sent as "data",
        // together with the same timestamp, so the signed text and the sent text match.
        final String timestamp = r_l.dateToStamp();
        Map<String, String> jebParams = new HashMap<String, String>();
        jebParams.put("keyword", keyword);
        jebParams.put("value", value);
        String key = r_l.getKey(new Gson().toJson(jebParams), timestamp, "");

        String jsonStr = new Gson().toJson(jebParams);
        String url = AppConfig.URL + "/api/user/editPersonalUserInfo";


        // Authenticated with the "User-Token" preference as a header; data, sign and timestamp go
        // as form parameters.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", jsonStr)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            //請重新登录

                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {

                                // On the re-login code the login screen is started, but execution
                                // still falls through to the check below, so a toast with the
                                // server's msg also appears.
                                r_l.startLogin(BjzlActivity.this);

                            }

                            if (jsonObject.getString("code").equals("0")) {
                                SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                                // For a region update, the three picked labels (province, city,
                                // area) are saved under "acountry_name", "province_name" and
                                // "city_name", in that order, which is how updateUserDetails joins
                                // them for display. Every other keyword is saved under its own
                                // name, for example "sex" becomes "2".
                                if (keyword.equals("area_code")) {
                                    editor.putString("acountry_name", provinceName);
                                    editor.putString("province_name", cityName);
                                    editor.putString("city_name", countyName);
                                } else {
                                    editor.putString(keyword, value);
                                }
                                // commit writes synchronously, so the updateUserDetails call that
                                // follows already reads the new value.
                                editor.commit();
                                //更新用戶信息
                                updateUserDetails();
                            } else {
                                Toast.makeText(BjzlActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /*http保存图片*/
    public void http_update_user2(String keyword, String value, String file_id) {
        // Like http_update_user but adds the uploaded file's id as "file_id"; on code "0" it
        // stores only the URL under the keyword ("avatar" or "back_img") and does not redraw,
        // since onActivityResult already showed the local crop.
        openZz();
        final String timestamp = r_l.dateToStamp();
        Map<String, String> jebParams = new HashMap<String, String>();
        jebParams.put("keyword", keyword);
        jebParams.put("value", value);
        jebParams.put("file_id", file_id);
        String key = r_l.getKey(new Gson().toJson(jebParams), timestamp, "");

        String jsonStr = new Gson().toJson(jebParams);
        String url = AppConfig.URL + "/api/user/editPersonalUserInfo";


        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", jsonStr)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            //請重新登录

                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {

                                r_l.startLogin(BjzlActivity.this);

                            }

                            if (jsonObject.getString("code").equals("0")) {
                                SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                                editor.putString(keyword, value);
                                editor.commit();
                            } else {
                                Toast.makeText(BjzlActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 更新用戶信息
     */
    private void updateUserDetails() {

        // Rebuilds every label and both images from shared preferences rather than from the
        // fields, so it reflects whatever the last successful update committed. The name label
        // reads the "base64_name" key.
        textview1.setText(MyApplication.sharedPreferences.getString("base64_name", null));
        if (MyApplication.sharedPreferences.getString("sex", null).equals("1")) {
            textview2.setText("男");
        } else {
            textview2.setText("女");
        }

        textview3.setText(MyApplication.sharedPreferences.getString("birthday", null));
        // Shows the three stored region labels joined with "-"; a missing key shows up as the text
        // "null".
        textview4.setText(MyApplication.sharedPreferences.getString("acountry_name", null) + "-" + MyApplication.sharedPreferences.getString("province_name", null) + "-" + MyApplication.sharedPreferences.getString("city_name", null));
        textview5.setText(MyApplication.sharedPreferences.getString("autograph", null));

        // Avatar and background default to an empty path when unset; the avatar gets the same
        // circle crop used in onActivityResult.
        RequestOptions options_3 = RequestOptions.circleCropTransform();
        /*输出头像*/
        Glide.with(BjzlActivity.this).load(MyApplication.sharedPreferences.getString("avatar", "")).apply(options_3).into(image_heard);
        /*背景输出*/
        Glide.with(BjzlActivity.this).load(MyApplication.sharedPreferences.getString("back_img", "")).into(image_bj);

    }


    /**
     * 获取地址
     */
    public void http_getAddres() {
        // Fetches the region tree, signed the same way as the profile updates but without a user
        // token; the parameter type is "0".
        final String timestamp = r_l.dateToStamp();
        Map<String, String> jebParams = new HashMap<String, String>();

        jebParams.put("type", "0");

        String key = r_l.getKey(new Gson().toJson(jebParams), timestamp, "");
        String jsonStr = new Gson().toJson(jebParams);
        String url = AppConfig.URL + "/api/region/getRegionData";

        OkHttpUtils
                .post()
                .url(url)
                .addParams("data", jsonStr)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {

                    // Errors are ignored, so options1Items stays empty and ToastDz keeps showing
                    // the loading toast until a later onStart succeeds.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        showLog("获取地址" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("0")) {

                                // The region array is turned back into a string and parsed again
                                // by getJsonText, which clears and refills the picker tables.
                                getJsonText(jsonObject.getJSONObject("data").getJSONArray("region").toString());

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


}
