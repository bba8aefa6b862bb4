/*
 * Runs a form screen that creates a team record on the server. A background image and a logo are
 * each picked from the photo album and passed to a crop screen, and the crop result comes back
 * through onActivityResult. A three-level region picker is filled from a region request that
 * starts in onCreate. On submit, after the field checks, the background is uploaded first if one
 * was picked, then the logo, and only then is the form posted. Each step starts the next from its
 * callback and stores the returned file id and URL in fields, so a failed upload ends the chain
 * before the post.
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

public class CjzdActivity extends BaseActivity implements View.OnClickListener {

    ImageView image_zdbjb;
    /**
     * Stays empty until a background crop returns. http_updateFile1 treats an empty value as "no
     * background" and skips that upload.
     */
    String zdPath = "";
    ImageView image_logo;
    /**
     * Stays empty until a logo crop returns. Submitting while it is empty shows a prompt instead
     * of starting the uploads.
     */
    String logoPath = "";
    Button button_create;
    EditText edit_1;
    EditText edit_2;
    EditText edit_3;
    EditText edit_4;
    List<String> updataImage = new ArrayList<>();
    /**
     * These four values are filled from the upload replies (pic_id and url) and sent as they are
     * by http_cjzd. The background pair stays empty when no background was picked.
     */
    String image_files_id = "";
    String warband_image = "";
    String warband_avatar = "";
    String avatar_files_id = "";
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * The names and the trailing notes do not match the levels. country_id takes the first picker
     * level's value, province_id the second and city_id the third, all set in ToastDz. They stay
     * null until a region is picked.
     */
    private String country_id;//省id
    private String province_id;//市id
    private String city_id;//县id
    TextView text_addres;//地址

    /**
     * Parallel picker tables. For first-level index i, options2Items.get(i) lists the second-level
     * names and options3Items.get(i).get(j) the third-level names under entry j. Each ID list
     * mirrors its name list index for index, which ToastDz relies on to turn picked positions into
     * ids.
     */
    private List<String> options1Items = new ArrayList<>();//省
    private List<String> options1ItemsID = new ArrayList<>();

    private List<List<String>> options2Items = new ArrayList<>();//市
    private List<List<String>> options2ItemsID = new ArrayList<>();

    private List<List<List<String>>> options3Items = new ArrayList<>();//区
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();
    /**
     * Set when the region request fails. The next address tap clears it and sends the request
     * again.
     */
    private boolean addresFailed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cjzdactivity);
        // The region request goes out before the views are bound. Its callback only fills the
        // picker lists, and the picker shows a loading toast until they are filled.
        http_getAddres();
        initView();
        addView();
        http_getMain();
    }

    @Override
    protected void initView() {
        image_zdbjb=findViewById(R.id.image_zdbjb);
        image_logo=findViewById(R.id.image_logo);
        button_create=findViewById(R.id.button_create);
        edit_1=findViewById(R.id.edit_1);
        edit_2=findViewById(R.id.edit_2);
        edit_3=findViewById(R.id.edit_3);
        edit_4=findViewById(R.id.edit_4);
        text_addres=findViewById(R.id.text_addres);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on the result code and the inner one on the request code. 4 is the
        // background crop from ClipImage2Activity and 3 the logo crop. Any other result leaves
        // both paths and previews unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 3:
                        // Request code 3 is the cropped logo from ClipImageActivity. logoPath is
                        // only set here, so a cancelled crop leaves no logo.
                        logoPath=data.getStringExtra("result_path");
                        File file = new File(logoPath);
                        // The decoded bitmap only feeds the preview. The stored path is what gets
                        // uploaded later.
                        Bitmap bm = BitmapFactory.decodeFile(file.toString());
                        image_logo.setImageBitmap(bm);
                        break;
                    case 4:
                        zdPath=data.getStringExtra("result_path");
                        File file2 = new File(zdPath);
                        Bitmap bm2 = BitmapFactory.decodeFile(file2.toString());
                        image_zdbjb.setImageBitmap(bm2);
                        break;
                }
                break;
        }
    }

    private void setZdImage() {
        // Storage permission is requested first. Once it is granted, the album opens for photos
        // only, and the picked photo goes to the background crop screen under request code 4. If
        // it is denied, a prompt shows and the app's permission settings open.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(CjzdActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Only the first selected photo is used.
                                        String path = photos.get(0).path;
                                        Intent intent = new Intent(CjzdActivity.this, ClipImage2Activity.class);
                                        intent.putExtra("pass_path", path);
                                        startActivityForResult(intent, 4);
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(CjzdActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(CjzdActivity.this);
                    }
                });
    }

    private void setLogoImage() {
        // Follows the same flow as setZdImage, but uses ClipImageActivity and request code 3,
        // whose result becomes the logo.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(CjzdActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // logoPath is only set once the crop returns RESULT_OK.
                                        String path = photos.get(0).path;
                                        Intent intent = new Intent(CjzdActivity.this, ClipImageActivity.class);
                                        intent.putExtra("pass_path", path);
                                        startActivityForResult(intent, 3);
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(CjzdActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(CjzdActivity.this);
                    }
                });
    }
    @Override
    protected void addView() {
        setTitleBar("创建战队");
        image_zdbjb.setOnClickListener(this);
        image_logo.setOnClickListener(this);
        button_create.setOnClickListener(this);
        text_addres.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_zdbjb:
                setZdImage();
                break;
            case R.id.image_logo:
                setLogoImage();
                break;
            case R.id.text_addres:
                closeKeyboard();
                ToastDz();
                break;
            case R.id.button_create:
                // The checks run in order and stop at the first failure, each with its own prompt.
                // edit_1 and edit_2 must be non-blank. edit_3 must be 2 to 8 characters after
                // trimming: "ab" passes, while "a" or a nine-character value fails. edit_4 must be
                // non-blank, and a logo must be chosen. The background image is optional.
                if (edit_1.getText().toString().trim().length() > 0) {
                    if (edit_2.getText().toString().trim().length() > 0) {
                        if (edit_3.getText().toString().trim().length() >= 2&&edit_3.getText().toString().trim().length() <= 8) {
                            if (text_addres.getText().toString().equals("请选择地址")) {

                            }
                            if (edit_4.getText().toString().trim().length() > 0) {
                                if (logoPath.length() > 0) {
                                    // Starts the chain: background upload (if any), then logo
                                    // upload, then the form post.
                                    http_updateFile1();
                                }else{
                                    Toast.makeText(this, "请上传战队Logo", Toast.LENGTH_SHORT).show();
                                }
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
        }
    }

    public void http_getMain() {
        // openZz here is paired with closeZz in both the error and the response callback.
        openZz();
        //请求参数
        String time = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();
        map.put("demo_key", "demo_value");
        // The sign comes from r_l.getKey over the map's JSON and the same timestamp that is sent
        // next to it. The data parameter is a second serialization of the unchanged map.
        String key = r_l.getKey(new Gson().toJson(map), time, "");
        String data = new Gson().toJson(map);
        String link = AppConfig.URL + "/api/warband/createWarband";
        //联网请求
        OkHttpUtils.post()
                .url(link)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(CjzdActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject ob = new JSONObject(response);//第一层

                            // The session-expiry branch opens login but does not return, so the
                            // code-0 check below is still evaluated.
                            if (ob.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(CjzdActivity.this);
                            }

                            if (ob.getString("code").equals("0")) {
                                JSONObject ob2 = ob.getJSONObject("data");

                                // On code 0, the returned main_part is written into the first
                                // field. setFocusable(false) then keeps the user from editing it.
                                String cs =ob2.getString("main_part");
                                edit_1.setText(cs);
                                edit_1.setFocusable(false);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Must run only after the uploads, because it reads the image id and URL fields they fill.
     * Code 0 closes the screen, and any other code shows the server's msg.
     */
    public void http_cjzd() {
        openZz();
        //请求参数
        String time = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();
        map.put("main_part", edit_1.getText().toString().trim());
        map.put("warband_name", edit_2.getText().toString().trim());
        map.put("short_name", edit_3.getText().toString().trim());
        map.put("describe", edit_4.getText().toString().trim());
        map.put("image_files_id", image_files_id);
        map.put("warband_image", warband_image);
        map.put("warband_avatar", warband_avatar);
        map.put("avatar_files_id", avatar_files_id);
        map.put("country_id", country_id);
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        String key = r_l.getKey(new Gson().toJson(map), time, "");
        String data = new Gson().toJson(map);
        String link = AppConfig.URL + "/api/warband/createWarband";
        //联网请求
        OkHttpUtils.post()
                .url(link)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(CjzdActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject ob = new JSONObject(response);//第一层

                            if (ob.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(CjzdActivity.this);
                            }

                            if (ob.getString("code").equals("0")) {
                                finish();
                            } else {//提示
                               Toast.makeText(CjzdActivity.this,""+ob.getString("msg"),Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     *上传保存图片
     */
    private void http_updateFile1() {
        // The background is uploaded with UploadManager, using the upload token stored under
        // "uptoken" (empty if absent). A reply with code 0 stores pic_id and url and chains to the
        // logo upload.
        if (zdPath.length()>0) {//有背景图
            File filepic = new File(zdPath);
            UploadManager uploadManager = new UploadManager();
            // The object key is the current millisecond time plus a fixed suffix; for example,
            // 1234 gives "1234like.jpg".
            String key = System.currentTimeMillis() + "like.jpg";
            uploadManager.put(filepic, key, MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    try {
                        // Any reply other than code 0, including no reply object or a missing data
                        // field, ends the chain here with a toast, and the form is never posted.
                        if (res != null && res.getString("code").equals("0")) {
                            image_files_id = res.getJSONObject("data").getString("pic_id");
                            warband_image = res.getJSONObject("data").getString("url");
                            http_updateFile2();
                        } else {
                            Toast.makeText(CjzdActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(CjzdActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, null);
        } else {
            // When no background was picked, this goes straight to the logo upload, leaving
            // image_files_id and warband_image empty.
            http_updateFile2();
        }
    }

    private void http_updateFile2() {
        // The overlay opened here is closed in this upload's callback before http_cjzd opens its
        // own.
        openZz();
        File filepic = new File(logoPath);
        UploadManager uploadManager = new UploadManager();
        String key = System.currentTimeMillis() + "like.jpg";
        uploadManager.put(filepic, key, MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                closeZz();
                try {
                    if (res != null && res.getString("code").equals("0")){
                        avatar_files_id = res.getJSONObject("data").getString("pic_id");
                        warband_avatar = res.getJSONObject("data").getString("url");
                        // Both image results are in fields by this point, so the post can include
                        // them.
                        http_cjzd();
                    } else {
                        Toast.makeText(CjzdActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CjzdActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    /**
     * 把地区json解析成省、市、区三级列表
     */
    private void getJsonText(String jsonStr) {
        InputStream in = null;
        try {
            in = getAssets().open("city.txt");
            System.out.println("解析的内容+" + in.toString());
            try {
                // Each element has label, value and children, three levels deep. Labels and values
                // go into the name and ID tables at matching positions.
                JSONArray array = new JSONArray(jsonStr);
                for (int k = 0; k < array.length(); k++) {
                    String label1 = array.getJSONObject(k).getString("label");//省名称
                    String value1 = array.getJSONObject(k).getString("value");//省ID
                    JSONArray array1 = array.getJSONObject(k).getJSONArray("children");
                    List<String> cities = new ArrayList<String>();//市名称
                    List<String> citiesID = new ArrayList<String>();//市ID
                    List<List<String>> counties = new ArrayList<List<String>>();//区名称
                    List<List<String>> countiesID = new ArrayList<List<String>>();//区id集合

                    for (int j = 0; j < array1.length(); j++) {
                        List<String> county = new ArrayList<String>();
                        List<String> countyID = new ArrayList<String>();
                        JSONArray array2 = array1.getJSONObject(j).getJSONArray("children");
                        for (int l = 0; l < array2.length(); l++) {
                            county.add(array2.getJSONObject(l).getString("label"));//获取区名称
                            countyID.add(array2.getJSONObject(l).getString("value"));//获取区ID
                        }
                        // A second-level entry with no children gets one empty name and id. This
                        // way options3Items.get(i).get(j) always has index 0 for the picker.
                        if (array2.length() == 0) {
                            county.add("");
                            countyID.add("");
                        }
                        counties.add(county);
                        countiesID.add(countyID);
                        cities.add(array1.getJSONObject(j).getString("label"));
                        citiesID.add(array1.getJSONObject(j).getString("value"));
                    }
                    // A first-level entry with no children gets one empty second-level entry and
                    // one empty third-level list. For example, a childless entry gives cities [""]
                    // and counties [[""]].
                    if (array1.length() == 0) {
                        List<String> county = new ArrayList<String>();
                        List<String> countyID = new ArrayList<String>();
                        county.add("");
                        countyID.add("");
                        counties.add(county);
                        countiesID.add(countyID);
                        cities.add("");
                        citiesID.add("");
                    }
                    // All six lists grow at the same index for each first-level entry. A
                    // JSONException partway through keeps the entries already added.
                    options3Items.add(counties);
                    options3ItemsID.add(countiesID);
                    options2Items.add(cities);
                    options2ItemsID.add(citiesID);
                    options1Items.add(label1);
                    options1ItemsID.add(value1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Reads the stream as UTF-8, line by line, and rejoins the lines with "\n", so non-empty input
     * always ends with a newline. This method does not close the stream.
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
     * 动态滚轮
     */
    private void ToastDz() {
        // The picker opens only after the region lists are filled. Otherwise a "still loading"
        // toast shows, and if the last region request failed it is sent again first.
        if (options1Items.size() > 0) {
            //条件选择
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(CjzdActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    provinceName = options1Items.get(options1);
                    // The three positions index the aligned tables. For example, picks (2, 0, 1)
                    // read options1ItemsID[2], options2ItemsID[2][0] and options3ItemsID[2][0][1].
                    // Placeholder rows give empty names and ids, so the text can end in a bare
                    // "-".
                    country_id = options1ItemsID.get(options1);
                    cityName = options2Items.get(options1).get(options2);
                    province_id = options2ItemsID.get(options1).get(options2);
                    countyName = options3Items.get(options1).get(options2).get(options3);
                    city_id = options3ItemsID.get(options1).get(options2).get(options3);
                    text_addres.setText(provinceName + "-" + cityName + "-" + countyName);
                }
            }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20).setOutSideCancelable(false).build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        } else {
            if (addresFailed) {
                addresFailed = false;
                http_getAddres();
            }
            Toast.makeText(this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }
    }
    //地址-获取地址
    public void http_getAddres() {
        //请求参数
        String time = r_l.dateToStamp();
        // Unlike the other requests here, this one sends no User-Token header and shows no
        // overlay.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "0");
        String key = r_l.getKey(new Gson().toJson(map), time, "");
        String data = new Gson().toJson(map);
        String link = AppConfig.URL + "/api/region/getRegionData";
        //联网请求
        OkHttpUtils.post()
                .url(link)
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        addresFailed = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject ob = new JSONObject(response);//第一层

                            // Only code 0 fills the picker. The region array is turned back into
                            // text and parsed by getJsonText.
                            if (ob.getString("code").equals("0")) {
                                JSONObject ob2 = ob.getJSONObject("data");
                                String t =ob2.getJSONArray("region").toString();
                                getJsonText(t);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
