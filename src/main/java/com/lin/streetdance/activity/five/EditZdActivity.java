/*
 * Lets the user view or edit a dance-team (warband) record and send it back to the server.
 * onCreate starts the region download, binds the views and loads the record named by the "id"
 * extra into the form. Tapping an image opens the album and then a crop screen, and the cropped
 * file is uploaded to Qiniu. The submit button validates the inputs and posts every field
 * together. The image ids and urls and the three address ids are shared state: http_details fills
 * them first, and the upload callbacks and the region picker later overwrite them.
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each network and picker callback writes to the fields declared through the class, so the form
 * state lives in fields rather than being passed between methods.
 */
public class EditZdActivity extends BaseActivity implements View.OnClickListener {
    Button button_create;
    /**
     * These hold local paths of the cropped images returned in onActivityResult, and each upload
     * method reads its own path. setLogoImage also briefly stores the uncropped album path in
     * logoPath before the crop result replaces it.
     */
    String zdPath = "", logoPath = "";
    List<String> updataImage = new ArrayList<>();
    ImageView image_zdbjb, image_logo;
    EditText edit_1, edit_2, edit_3, edit_4;
    TextView text_addres;
    /**
     * http_cjzd sends these four values as they stand. They start empty, http_details sets them
     * from the server, and a successful upload replaces one pair. A failed upload leaves the
     * previous pair in place.
     */
    String image_files_id = "", warband_image = "", warband_avatar = "", avatar_files_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editzdactivity);

        // Its callback only fills the option lists and touches no views, so starting it before
        // initView does not depend on the views being bound.
        http_getAddres();
        initView();
        addView();
        // This runs last because its response writes into views that initView binds, and addView
        // has already applied any read-only state by then.
        http_details();
    }

    @Override
    protected void initView() {
        image_zdbjb = findViewById(R.id.image_zdbjb);
        image_logo = findViewById(R.id.image_logo);
        button_create = findViewById(R.id.button_create);
        edit_1 = findViewById(R.id.edit_1);
        edit_2 = findViewById(R.id.edit_2);
        edit_3 = findViewById(R.id.edit_3);
        edit_4 = findViewById(R.id.edit_4);
        text_addres = findViewById(R.id.text_addres);
        textview_sbyy = findViewById(R.id.textview_sbyy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop changes nothing. On RESULT_OK the code assumes that data carries
        // "result_path".
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 4 comes from setZdImage through ClipImage2Activity, and code 3 comes
            // from setLogoImage through ClipImageActivity. The preview updates at once, but the id
            // and url fields change only when the upload completes. A submit sent before that
            // completes carries the older values.
            case 4:
                zdPath = data.getStringExtra("result_path");
                // new File(path).toString() gives back the same path string, so the cropped file
                // is decoded straight from zdPath.
                Bitmap bm = BitmapFactory.decodeFile(new File(zdPath).toString());
                image_zdbjb.setImageBitmap(bm);
                http_updateFile1();
                break;
            case 3:
                logoPath = data.getStringExtra("result_path");
                Bitmap bm1 = BitmapFactory.decodeFile(new File(logoPath).toString());
                image_logo.setImageBitmap(bm1);
                http_updateFile2();
                break;
        }
    }

    private void setZdImage() {
        // The album opens only once the storage permission group has been granted. setVideo(false)
        // keeps videos out of the album.
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {

            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                EasyPhotos.createAlbum(EditZdActivity.this, false, GlideEngine.getInstance()).setVideo(false).start(new SelectCallback() {

                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Only the first selected photo is used, and the list is assumed to be
                        // non-empty.
                        String pass_path = photos.get(0).path;
                        Intent intent = new Intent(EditZdActivity.this, ClipImage2Activity.class);
                        intent.putExtra("pass_path", pass_path);
                        startActivityForResult(intent, 4);
                    }
                });
            }


            @Override
            public void noPermission(List<String> denied, boolean quick) {
                Toast.makeText(EditZdActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                XXPermissions.gotoPermissionSettings(EditZdActivity.this);
            }
        });
    }

    /**
     * Works like setZdImage but crops through ClipImageActivity with request code 3, and the
     * result is routed to the logo branch.
     */
    private void setLogoImage() {
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {

            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                EasyPhotos.createAlbum(EditZdActivity.this, false, GlideEngine.getInstance()).setVideo(false).start(new SelectCallback() {

                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        logoPath = photos.get(0).path;
                        Intent intent = new Intent(EditZdActivity.this, ClipImageActivity.class);
                        intent.putExtra("pass_path", logoPath);
                        startActivityForResult(intent, 3);
                    }
                });
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                Toast.makeText(EditZdActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                XXPermissions.gotoPermissionSettings(EditZdActivity.this);
            }
        });
    }

    /**
     * Shows "失败原因:" followed by the server's remark. It is hidden in read-only mode.
     */
    TextView textview_sbyy;

    @Override
    protected void addView() {
        setTitleBar("我的战队");

        image_zdbjb.setOnClickListener(this);
        image_logo.setOnClickListener(this);
        button_create.setOnClickListener(this);
        text_addres.setOnClickListener(this);

        // Any non-null "tab" extra turns the screen read-only: submit and remark are hidden and
        // every input is disabled. Disabled views don't deliver clicks, so the onClick branches
        // cannot fire.
        if (getIntent().getStringExtra("tab") != null) {
            button_create.setVisibility(View.GONE);
            textview_sbyy.setVisibility(View.GONE);
            edit_1.setEnabled(false);
            edit_2.setEnabled(false);
            edit_3.setEnabled(false);
            edit_4.setEnabled(false);
            text_addres.setEnabled(false);
            image_zdbjb.setEnabled(false);
            image_logo.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.image_zdbjb:
                setZdImage();
                break;
            case R.id.image_logo:
                setLogoImage();
                break;
            case R.id.button_create:
                // The checks run in this order: edit_1 not blank, edit_2 not blank, edit_3 between
                // 2 and 8 characters after trimming, an address chosen, and edit_4 not blank. The
                // first failed check shows its toast and stops. For example, "  ABCD  " trims to a
                // length of 4 and passes, while "A" has a length of 1 and fails.
                if (edit_1.getText().toString().trim().length() > 0) {

                    if (edit_2.getText().toString().trim().length() > 0) {
                        if (edit_3.getText().toString().trim().length() >= 2 && edit_3.getText().toString().trim().length() <= 8) {
                            // Only the placeholder text counts as "no address". An address filled
                            // in by http_details therefore passes without the picker ever being
                            // opened.
                            if (text_addres.getText().toString().equals("请选择地址")) {
                                Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                                // This break leaves the whole switch, so no request is sent.
                                break;
                            }

                            if (edit_4.getText().toString().trim().length() > 0) {
                                http_cjzd();
                            } else {
                                Toast.makeText(this, "请输入战队简介...", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入战队简称（长度限2-8个字符）", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入公司名称或战队名称", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入战队名称", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.text_addres:
                // The keyboard is closed first so it does not sit over the picker.
                closeKeyboard();
                ToastDz();
                break;
        }
    }

    /**
     * Holds the server's "flag" string. The value "false" makes edit_1 unfocusable by touch,
     * although it stays enabled.
     */
    String flag;

    /**
     * Posts the "id" extra as JSON in the "data" param, together with the timestamp, r_l.getKey's
     * result as "sign", and the stored "token" as the User-Token header. tag(this) marks the
     * request with this activity.
     */
    public void http_details() {
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", getIntent().getStringExtra("id"));

        // json and dataStr are serialized from the same map, so they hold the same string.
        String json = new Gson().toJson(params);
        String sign = r_l.getKey(json, timestamp, "");
        String dataStr = new Gson().toJson(params);
        String url = AppConfig.URL + "/api/warband/warbandInfo";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", dataStr)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(EditZdActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();

                        try {
                            JSONObject object = new JSONObject(response);

                            // Execution does not return here. Unless OUT_APP_CODE equals "0", the
                            // else branch below also shows msg.
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(EditZdActivity.this);
                            }

                            if (object.getString("code").equals("0")) {
                                // Each getString throws if its key is missing. The catch below
                                // then stops the fill partway: if "remark" is absent, the text
                                // fields and ids are already set, but the images never load.
                                JSONObject object1 = object.getJSONObject("data").getJSONObject("info");
                                // The address shows as country-province-city. The three ids are
                                // stored as well, so an unchanged address is sent back as is on
                                // submit.
                                text_addres.setText(object1.getString("country_name") + "-" + object1.getString("province_name") + "-" + object1.getString("city_name"));
                                edit_1.setText(object1.getString("main_part"));
                                edit_2.setText(object1.getString("warband_name"));
                                edit_3.setText(object1.getString("short_name"));
                                edit_4.setText(object1.getString("describe"));
                                image_files_id = object1.getString("image_files_id");
                                warband_image = object1.getString("warband_image");
                                warband_avatar = object1.getString("warband_avatar");
                                avatar_files_id = object1.getString("avatar_files_id");
                                country_id = object1.getString("country_id");
                                province_id = object1.getString("province_id");
                                city_id = object1.getString("city_id");
                                String mark = object1.getString("remark");
                                flag = object1.getString("flag");
                                if (flag.equals("false")) {
                                    edit_1.setFocusableInTouchMode(false);
                                }

                                textview_sbyy.setText("失败原因:" + mark);
                                // Glide loads the remote urls returned by the server into both
                                // previews.
                                Glide.with(EditZdActivity.this).asBitmap().load(warband_image).into(image_zdbjb);//加载显示图片
                                Glide.with(EditZdActivity.this).asBitmap().load(warband_avatar).into(image_logo);//加载显示图片


                            } else {
                                Toast.makeText(EditZdActivity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Sends the form text, the current image ids and urls and the three address ids to
     * createWarband under the same "id" extra. A code of "0" closes the screen, and any other code
     * shows msg.
     */
    public void http_cjzd() {
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", getIntent().getStringExtra("id"));//id
        params.put("main_part", edit_1.getText().toString().trim());//简介
        params.put("warband_name", edit_2.getText().toString().trim());//战队名
        params.put("short_name", edit_3.getText().toString().trim());//战队简称
        params.put("describe", edit_4.getText().toString().trim());//影响力
        // Any value that neither http_details nor an upload has set is sent as an empty string.
        params.put("image_files_id", image_files_id);//直播背景图id
        params.put("warband_image", warband_image);//直播背景图地址
        params.put("warband_avatar", warband_avatar);//logo地址
        params.put("avatar_files_id", avatar_files_id);//图片地址用户头像id
        params.put("country_id", country_id);//地址Id
        params.put("province_id", province_id);//地址Id
        params.put("city_id", city_id);//地址Id


        String json = new Gson().toJson(params);
        String sign = r_l.getKey(json, timestamp, "");
        String dataStr = new Gson().toJson(params);
        String url = AppConfig.URL + "/api/warband/createWarband";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", dataStr)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(EditZdActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();

                        try {
                            JSONObject object = new JSONObject(response);

                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(EditZdActivity.this);
                            }

                            if (object.getString("code").equals("0")) {
                                finish();
                            } else {
                                Toast.makeText(EditZdActivity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Builds a new UploadManager on each call and uploads zdPath with the "uptoken" preference,
     * which defaults to an empty string. The key is the current millis followed by "like.jpg", so
     * a millis value of 1234 gives "1234like.jpg". The final null means no upload options are
     * passed.
     */
    private void http_updateFile1() {
        openZz();
        File file = new File(zdPath);
        UploadManager uploadManager = new UploadManager();

        uploadManager.put(file, System.currentTimeMillis() + "like" + ".jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // closeZz runs whatever the outcome. When the upload fails, or the code is not
                // "0", no toast is shown and the fields keep their previous values.
                closeZz();
                try {
                    // response is null when the upload fails
                    if (response != null && response.getString("code").equals("0")) {
                        // The reply is expected to carry data.pic_id and data.url. If either is
                        // missing, the catch leaves the later assignment undone.
                        image_files_id = response.getJSONObject("data").getString("pic_id");//直播背景图ID
                        warband_image = response.getJSONObject("data").getString("url");//直播背景图地址

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Same flow as http_updateFile1, but it uploads logoPath and updates the logo id and url pair.
     */
    private void http_updateFile2() {
        openZz();
        File file = new File(logoPath);
        UploadManager uploadManager = new UploadManager();

        uploadManager.put(file, System.currentTimeMillis() + "like" + ".jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                closeZz();
                try {
                    // response is null when the upload fails
                    if (response != null && response.getString("code").equals("0")) {
                        avatar_files_id = response.getJSONObject("data").getString("pic_id");//用户头像Id
                        warband_avatar = response.getJSONObject("data").getString("url");//战队LOGO地址

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Display labels for picker levels 1 to 3. The ids are named one level apart: level 1 goes to
     * country_id, level 2 to province_id and level 3 to city_id.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private String province_id;
    private String city_id;
    private String country_id;
    /**
     * Set only by a network error in http_getAddres. ToastDz clears it and tries once more. A
     * reply whose code is not "0" leaves it false, so no retry happens.
     */
    private boolean addresFailed;

    /**
     * These are parallel lists. options1Items[i] pairs with options1ItemsID[i],
     * options2Items[i][j] with options2ItemsID[i][j], and likewise for level 3, because each row
     * is added in the same loop.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<String> options1ItemsID = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<String>> options2ItemsID = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();

    /**
     * Parses an array of {label, value, children} nodes, three levels deep, into the option lists.
     * The asset is opened only to print the stream and then closed. If it cannot be opened, the
     * outer catch swallows the error and no options are added.
     */
    private void getJsonText(String data) {

        try {

            InputStream is = getAssets().open("city.txt");

            System.out.println("解析的内容+" + is.toString());
            is.close();
            try {
                // New rows are appended without clearing the lists first.
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String label = jsonArray.getJSONObject(i).getString("label");
                    String value = jsonArray.getJSONObject(i).getString("value");
                    JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("children");
                    List<String> itemmun_add = new ArrayList<>();
                    List<String> itemmun_addid = new ArrayList<>();
                    List<List<String>> itemmun_add2 = new ArrayList<>();
                    List<List<String>> itemmun_add2id = new ArrayList<>();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        List<String> itemmun_add_3 = new ArrayList<>();
                        List<String> itemmun_add_3id = new ArrayList<>();
                        JSONArray jsonArray2 = jsonArray1.getJSONObject(j).getJSONArray("children");
                        for (int k = 0; k < jsonArray2.length(); k++) {
                            itemmun_add_3.add(jsonArray2.getJSONObject(k).getString("label"));
                            itemmun_add_3id.add(jsonArray2.getJSONObject(k).getString("value"));
                        }
                        // A second-level node with an empty children array gets one empty
                        // third-level entry, so the picker's [i][j][0] exists.
                        if (jsonArray2.length() == 0) {
                            itemmun_add_3.add("");
                            itemmun_add_3id.add("");
                        }
                        itemmun_add2.add(itemmun_add_3);
                        itemmun_add2id.add(itemmun_add_3id);
                        itemmun_add.add(jsonArray1.getJSONObject(j).getString("label"));
                        itemmun_addid.add(jsonArray1.getJSONObject(j).getString("value"));

                    }
                    // A first-level node with no children gets one empty second-level entry
                    // holding one empty third-level entry. For example, children [] gives
                    // options2Items[i] = [""] and options3Items[i] = [[""]].
                    if (jsonArray1.length() == 0) {
                        List<String> itemmun_add_3 = new ArrayList<>();
                        List<String> itemmun_add_3id = new ArrayList<>();
                        itemmun_add_3.add("");
                        itemmun_add_3id.add("");
                        itemmun_add2.add(itemmun_add_3);
                        itemmun_add2id.add(itemmun_add_3id);
                        itemmun_add.add("");
                        itemmun_addid.add("");
                    }
                    // The six adds happen only after region i has parsed completely. A
                    // JSONException inside region i therefore drops that region and all later
                    // ones, and the lists stay aligned.
                    options3Items.add(itemmun_add2);
                    options3ItemsID.add(itemmun_add2id);
                    options2Items.add(itemmun_add);
                    options2ItemsID.add(itemmun_addid);
                    options1Items.add(label);
                    options1ItemsID.add(value);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (Exception e) {

        }

    }

    /**
     * Reads the stream as UTF-8 line by line and appends "\n" after every line, so "a\nb" comes
     * back as "a\nb\n". The stream is not closed here.
     */
    private String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * When options are loaded, this builds a fresh three-level picker and shows it. Otherwise it
     * retries the download if the last attempt failed, and asks the user to tap again.
     */
    private void ToastDz() {
        if (options1Items.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    provinceName = options1Items.get(options1);
                    country_id = options1ItemsID.get(options1);
                    cityName = options2Items.get(options1).get(option2);
                    province_id = options2ItemsID.get(options1).get(option2);
                    countyName = options3Items.get(options1).get(option2).get(options3);
                    city_id = options3ItemsID.get(options1).get(option2).get(options3);
                    text_addres.setText(provinceName + "-" + cityName + "-" + countyName);
                }
            }).setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)//设置分割线的颜色
                    .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                    .setContentTextSize(20)//滚轮文字大小
                    .setOutSideCancelable(false).build();

            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();


        } else {
            // If the download is merely still running, only the toast appears and no second
            // request is started.
            if (addresFailed) {
                addresFailed = false;
                http_getAddres();
            }
            Toast.makeText(this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Fetches the region tree with "type" set to "0". Unlike the other posts, it sends no
     * User-Token header. On code "0", the data.region array is handed to getJsonText as a string.
     */
    public void http_getAddres() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "0");

        String json = new Gson().toJson(params);
        String sign = r_l.getKey(json, timestamp, "");
        String dataStr = new Gson().toJson(params);
        String url = AppConfig.URL + "/api/region/getRegionData";
        OkHttpUtils.post()
                .url(url)
                .addParams("data", dataStr)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only this error path marks a failure, which lets the next ToastDz call
                        // retry.
                        addresFailed = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        try {
                            JSONObject object = new JSONObject(response);

                            if (object.getString("code").equals("0")) {
                                getJsonText(object.getJSONObject("data").getJSONArray("region").toString());

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

}
