/*
 * Collects a personal certification form and posts it to the personalAttestation endpoint. The
 * form has typed fields, an ID type, a three-level region and four images: the ID front, the ID
 * held in hand, a signature and a cropped avatar. Region data is fetched on creation and turned
 * into parallel label and code lists that feed the address picker. Each chosen image is shown at
 * once and uploaded with Qiniu's UploadManager; its field holds the local path until the upload
 * completes, and the shared uploading counter tracks pending uploads. Submission walks a fixed
 * chain of checks and sends only when every value is present and the counter is zero. The reply
 * either closes the screen or opens FkActivity with the amount and order to pay.
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.OptionsPickerView;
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

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrrzActivity extends BaseActivity implements View.OnClickListener{
    EditText edit_1,edit_2,edit_3,edit_4,edit_5;
    TextView text_addres,textview_type;
    ImageView iamge_qianming,image_zdbjb,image_heard,image_zdbjb1;
    RelativeLayout relativelayout_addres;
    Button button_create;
    /**
     * The six option lists are parallel. Index i of options1Items is the label of top-level region
     * i, and options1ItemsID holds its code; options2Items.get(i).get(j) and
     * options3Items.get(i).get(j).get(k) nest the same way. A picker position triple therefore
     * reads a label and a code from the same indexes.
     */
    private List<String> options1Items=new ArrayList<>();//一级 国家
    private List<String> options1ItemsID=new ArrayList<>();
    private List<List<String>> options2Items=new ArrayList<>();//二级 省
    private List<List<String>>options2ItemsID=new ArrayList<>();
    private List<List<List<String>>> options3Items=new ArrayList<>();//三级
    private List<List<List<String>>> options3ItemsID=new ArrayList<>();
    /**
     * Set only by a failed address request; the next tap on the address row clears it and requests
     * the data again.
     */
    private boolean addresFailed;
    /**
     * Labels of the last picked levels, used only to build the address text shown to the user.
     */
    private String provinceName,cityName,countyName;
    /**
     * Starts empty so the submit check can test its length. The picker sets it together with
     * province_code and city_code, so a non-empty country_code means all three hold codes.
     */
    String country_code="";
    String province_code;
    String city_code;

    String auth_avatar="";//认证头像 上传文件返回的路径

    String papers_type="";//证件类型 1.其他 2.身份证 3.护照 4.户口本
    /**
     * papers_pic, papers_photo and signature, like auth_avatar, start empty, and the submit chain
     * treats empty as not yet provided.
     */
    String papers_pic = "";//证照正面照
    String papers_photo = "";//证件手持照
    String signature="";//电子签名
    /**
     * Incremented before each Qiniu put and decremented in its completion handler, so it is zero
     * only when every started upload has finished. For example, picking both ID photos in quick
     * succession makes it 2, and submit is refused until both complete.
     */
    int uploading = 0;//进行中的图片上传数
    /**
     * Index 0 is a placeholder; indexes 1 to 4 line up with papers_type codes "1" to "4" in
     * SpinnerSelectedListener.
     */
    private static final String[] paperTypeNames = {
            "请选择", "其他","身份证", "护照", "户口本",
    };//证件类型
    private ArrayAdapter<String > adapter; //适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grrzactivity);

        // The region request starts before the views are bound. Its callback only fills the option
        // lists, so it does not depend on initView having run.
        http_getAddres();

        initView();
        addView();
    }

    @Override
    protected void initView() {
        // Binds every view that the click handlers and callbacks later read or write; it must run
        // before addView, which attaches listeners to these views.
        textview_type = (TextView) findViewById(R.id.textview_type);
        iamge_qianming = (ImageView) findViewById(R.id.iamge_qianming);

        edit_1 = (EditText) findViewById(R.id.edit_1);
        edit_2 = (EditText) findViewById(R.id.edit_2);
        edit_3 = (EditText) findViewById(R.id.edit_3);
        edit_4 = (EditText) findViewById(R.id.edit_4);
        edit_5 = (EditText) findViewById(R.id.edit_5);

        image_zdbjb = (ImageView) findViewById(R.id.image_zdbjb);

        text_addres = (TextView) findViewById(R.id.text_addres);

        relativelayout_addres = (RelativeLayout) findViewById(R.id.relativelayout_addres);

        image_zdbjb1 = (ImageView) findViewById(R.id.image_zdbjb1);

        button_create = (Button) findViewById(R.id.button_create);

        image_heard = (ImageView) findViewById(R.id.image_heard);
    }

    @Override
    protected void addView() {
        setTitleBar("个人认证");
        textview_type.setOnClickListener(this);
        // The adapter is prepared from the placeholder-first type names, while taps on the type
        // label open the picker built in Dialog_sex.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paperTypeNames);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        iamge_qianming.setOnClickListener(this);
        image_zdbjb.setOnClickListener(this);
        relativelayout_addres.setOnClickListener(this);
        image_zdbjb1.setOnClickListener(this);
        button_create.setOnClickListener(this);

        image_heard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tap is dispatched by view id. The three image cases share the same
        // permission-then-album path and differ only in what happens to the chosen photo.
        switch (view.getId()){
            case R.id.textview_type://证件类型
                Dialog_sex();
                break;
            case R.id.iamge_qianming://签名
                startActivityForResult(new Intent(this,QianmingActivity.class),1);
                break;
            case R.id.image_heard://头像
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                EasyPhotos.createAlbum(GrrzActivity.this, false,  GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                //剪切图片
                                                String path =    photos.get(0).path;
                                                Intent intent = new Intent(GrrzActivity.this, ClipImageActivity.class);
                                                intent.putExtra("pass_path",path);
                                                startActivityForResult(intent, 3);
                                            }
                                        });
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                // On denial nothing is selected, and the user is sent to the
                                // system settings screen to grant storage access.
                                Toast.makeText(GrrzActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(GrrzActivity.this);
                            }
                        });
                break;
            case R.id.image_zdbjb://证件照正面
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                EasyPhotos.createAlbum(GrrzActivity.this, false,  GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                // The local path is stored and shown before the
                                                // upload starts. http_updateFile1 reads this field
                                                // to build its File and later overwrites it with the
                                                // remote URL.
                                                papers_pic = photos.get(0).path;
                                                Glide.with(GrrzActivity.this).load(papers_pic).into(image_zdbjb);
                                                http_updateFile1();
                                            }
                                        });
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                Toast.makeText(GrrzActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(GrrzActivity.this);
                            }
                        });
                break;
            case R.id.image_zdbjb1://证件照手持照
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                EasyPhotos.createAlbum(GrrzActivity.this, false,  GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                // Same flow as the front photo, using papers_photo
                                                // and http_updateFile2.
                                                papers_photo= photos.get(0).path;
                                                Glide.with(GrrzActivity.this).load(papers_photo).into(image_zdbjb1);
                                                http_updateFile2();
                                            }
                                        });
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                Toast.makeText(GrrzActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(GrrzActivity.this);
                            }
                        });
                break;
            case R.id.relativelayout_addres://地址
                // Opens the region picker, or starts a reload if the region data is not ready yet.
                ToastDz();
                break;
            case R.id.button_create://确定提交
                // Checks run in a fixed order and only the first missing item is reported: name,
                // English name, age, ethnic group, ID number, address, ID type, front photo,
                // hand-held photo, signature, avatar, then pending uploads. For example, with
                // everything filled but one upload still running (uploading is 1), the toast asks
                // the user to wait and nothing is sent.
                if(edit_1.getText().toString().trim().length()>0){
                    if(edit_2.getText().toString().trim().length()>0){
                        if(edit_3.getText().toString().trim().length()>0){
                            if(edit_4.getText().toString().trim().length()>0){
                                if(edit_5.getText().toString().trim().length()>0){
                                    if(country_code.length()>0){
                                        if(papers_type.length()>0){
                                            // A failed upload clears its field, so the user is
                                            // asked here to pick that image again.
                                            if(papers_pic.length()>0){
                                                if(papers_photo.length()>0){
                                                    if(signature.length()>0){
                                                        if(auth_avatar.length()>0){
                                                            if(uploading==0){
                                                                http_grrz();
                                                            }else{
                                                                Toast.makeText(this, "图片上传中,请稍后再试", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }else{
                                                            Toast.makeText(this, "请上传头像图片", Toast.LENGTH_SHORT).show();
                                                        }
                                                   }else{
                                                        Toast.makeText(this, "请上传签名图片", Toast.LENGTH_SHORT).show();
                                                    }
                                                }else{
                                                    Toast.makeText(this, "请上传手持证照照片", Toast.LENGTH_SHORT).show();
                                                }
                                            }else{
                                                Toast.makeText(this, "请上传证照正面照片", Toast.LENGTH_SHORT).show();
                                            }
                                        }else{
                                            Toast.makeText(this, "请选择证照类型", Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(this, "请输入证件号", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(this, "请输入民族", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(this, "请输入年龄", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "请输入英文名字", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The signature screen is started with request code 1. Its returned path is stored and
        // displayed, then uploaded, and the upload handler replaces it with the URL.
        if(requestCode==1&&resultCode==8858){//电子签名
            signature = data.getStringExtra("path");
            Glide.with(this).load(signature).into(iamge_qianming);

            http_updateFile3();
        }
        // A null intent or a missing result_path leaves the avatar unchanged.
        if(requestCode==3&&data!=null&&data.getStringExtra("result_path")!=null){
            auth_avatar = data.getStringExtra("result_path");
            // The cropped file is decoded to a Bitmap and shown through a circle-crop transform
            // before http_updateFile4 uploads it.
            Bitmap bm= BitmapFactory.decodeFile(new File(auth_avatar).toString());
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(GrrzActivity.this).load(bm).apply(requestOptions).into(image_heard);

            http_updateFile4();
        }
    }

    //提交个人认证
    public void http_grrz(){
        // openZz here is matched by closeZz in both response callbacks below.
        openZz();
        // 时间戳
        String timestamp = r_l.dateToStamp();
        // All values go into one map. The submit chain only reaches here with no upload pending,
        // so the image fields carry whatever their completion handlers left.
        HashMap map = new HashMap();

        map.put("auth_avatar",auth_avatar);
        map.put("name",edit_1.getText().toString().trim());
        map.put("en_name",edit_2.getText().toString().trim());
        map.put("dance_age",edit_3.getText().toString().trim());
        map.put("country_code",country_code);
        map.put("province_code",province_code);
        map.put("city_code",city_code);
        map.put("minzu",edit_4.getText().toString().trim());
        map.put("papers_number",edit_5.getText().toString().trim());
        map.put("papers_type",papers_type);
        map.put("papers_pic",papers_pic);
        map.put("papers_photo",papers_photo);
        map.put("signature",signature);

        Gson gson =  new Gson();

        // 签名
        String sign = r_l.getKey(gson.toJson(map), timestamp,"");

        // The data param is serialised again from the same unchanged map, so it matches the text
        // that was signed.
        String dataJson = new Gson().toJson(map);

        String URL = AppConfig.URL + "/api/user/" + "personalAttestation";
        OkHttpUtils
                .post()
                .url(URL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", dataJson)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jb = new JSONObject(response);

                            // A code equal to AppConfig.OUT_APP_CODE calls r_l.startLogin, and the
                            // msg toast below still runs.
                            if (jb.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(GrrzActivity.this);
                            }
                            if(jb.getString("code").equals("0")){
                                //是否需要付款
                                String is_need_pay =   jb.getJSONObject("data").getString("is_need_pay");
                                String need_amount =   jb.getJSONObject("data").getString("need_amount");
                                String order_id =   jb.getJSONObject("data").getString("order_id");
                                String fee_describe_str =   jb.getJSONObject("data").getString("fee_describe_str");
                                // is_need_pay is compared as text. Only "false" closes the screen
                                // without payment. Any other value closes this screen and opens
                                // FkActivity with the amount, order id, category label and fee
                                // description.
                                if(is_need_pay.equals("false")){
                                    //免费的
                                    finish();
                                }else{
                                    finish();
                                    Intent   i = new Intent(GrrzActivity.this,FkActivity.class);
                                    i.putExtra("need_amount",need_amount);
                                    i.putExtra("order_id",order_id);
                                    i.putExtra("rzlb","个人认证");
                                    i.putExtra("fee_describe",fee_describe_str);
                                    startActivity(i);
                                }
                            }
                            // Shown for every reply that parses, after any finish or navigation
                            // above.
                            Toast.makeText(GrrzActivity.this, ""+jb.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Closes what openZz opened and reports the error. The form values stay in
                        // place, so the user can submit again.
                        closeZz();
                        Toast.makeText(GrrzActivity.this, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void ToastDz() {
//  三级地址
        if (options1Items.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(GrrzActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    provinceName = options1Items.get(options1);

                    country_code= options1ItemsID.get(options1);
                    cityName = options2Items.get(options1).get(options2);

                    province_code= options2ItemsID.get(options1).get(options2);

                    countyName = options3Items.get(options1).get(options2).get(options3);

                    city_code= options3ItemsID.get(options1).get(options2).get(options3);

                    text_addres.setText(provinceName+"-"+cityName+"-"+countyName);
                }
            }).setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();
            // Passing all three nested lists links the columns, so the second and third columns
            // show the sublists under the current first and second positions.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();

        } else {
            // Only a network error sets addresFailed, so a reload starts at most once per failure.
            // The toast asks for another tap either way.
            if (addresFailed) {
                addresFailed = false;
                http_getAddres();
            }
            Toast.makeText(GrrzActivity.this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Expects a JSON array of top-level regions, each with label, value and a children array whose
     * items hold label, value and their own children. For each top-level entry it builds the
     * level-2 label and code lists, plus the level-3 lists for each level-2 entry, then appends
     * them to the six fields at the same index.
     */
    private void getJsonText(String data) {
        try {
            // If opening the city.txt asset throws, the outer catch swallows the exception and no
            // region data is parsed.
            InputStream is = this.getAssets().open("city.txt");
            System.out.println("解析的内容+"+is.toString());
            is.close();
            try {

                JSONArray jsonarray=new JSONArray(data);

                for (int i=0;i<jsonarray.length();i++){
                    String label_1 = jsonarray.getJSONObject(i).getString("label");
                    String value_1 = jsonarray.getJSONObject(i).getString("value");
                    JSONArray jsonData = jsonarray.getJSONObject(i).getJSONArray("children");

                    List<String> Label_1 = new ArrayList<>();
                    List<String> Value_1 = new ArrayList<>();
                    List<List<String>> options1 = new ArrayList<>();
                    List<List<String>> options2 = new ArrayList<>();

                    for(int k=0;k<jsonData.length();k++){
                        List<String> Options1 = new ArrayList<>();
                        List<String> Options2 = new ArrayList<>();
                        JSONArray array = jsonData.getJSONObject(k).getJSONArray("children");
                        for(int l=0;l<array.length();l++){
                            Options1.add(array.getJSONObject(l).getString("label"));
                            Options2.add(array.getJSONObject(l).getString("value"));
                        }
                        // An empty level-3 array gets one blank label and code, so every level-2
                        // index still has a third column to show. For example, a level-2 entry
                        // with children [] yields [""].
                        if(array.length()==0){
                            Options1.add("");
                            Options2.add("");
                        }
                        options1.add(Options1);
                        options2.add(Options2);

                        Label_1.add(jsonData.getJSONObject(k).getString("label"));
                        Value_1.add(jsonData.getJSONObject(k).getString("value"));

                    }
                    // A top-level entry without children likewise gets one blank level-2 item
                    // holding one blank level-3 item, which keeps the three nestings the same
                    // size.
                    if(jsonData.length()==0){
                        List<String> Options1 = new ArrayList<>();
                        List<String> Options2 = new ArrayList<>();
                        Options1.add("");
                        Options2.add("");
                        options1.add(Options1);
                        options2.add(Options2);

                        Label_1.add("");
                        Value_1.add("");
                    }

                    // All six lists are appended only at the end of each iteration. A
                    // JSONException midway therefore leaves the lists aligned up to the last
                    // complete entry.
                    options3Items.add(options1);
                    options3ItemsID.add(options2);

                    options2Items.add(Label_1);
                    options2ItemsID.add(Value_1);

                    options1Items.add(label_1);
                    options1ItemsID.add(value_1);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the stream as UTF-8 line by line and appends a newline after each line, so the input
     * "a\nb" comes back as "a\nb\n". Closing the stream is left to the caller.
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
     * Uploads the file at papers_pic with Qiniu's UploadManager. The key is the current millis
     * followed by like.jpg, so 1234 gives 1234like.jpg. The token is the uptoken string from
     * shared preferences, or empty if none is saved.
     */
    private void http_updateFile1() {
        File file = new File(papers_pic);
        UploadManager uploadManager = new UploadManager();
        // Incremented before put, so a submit tapped while this upload is in flight sees a
        // non-zero count.
        uploading++;
        String key = System.currentTimeMillis() + "like.jpg"; // 这里图片的名称可以自定义，这里是保证不重复用了当前的系统毫秒值
        String uptoken = MyApplication.sharedPreferences.getString("uptoken", "");
        uploadManager.put(file, key, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                try {

                    // Decremented first, before the response is read, so the count drops even when
                    // the response is null or parsing fails.
                    uploading--;
                    if (response != null && response.getString("code").equals("0")) {
                        // papers_pic first holds the local file path set on selection. It is
                        // replaced by the returned URL when the upload reports code "0" and
                        // cleared otherwise, and submission waits until no upload is pending.
                        // The other three upload methods follow the same rule for their own field.
                        papers_pic = response.getJSONObject("data").getString("url");
                    } else {
                        papers_pic = "";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, null);
    }
    /**
     * Same upload flow as http_updateFile1, applied to papers_photo.
     */
    private void http_updateFile2() {
        File file = new File(papers_photo);
        UploadManager uploadManager = new UploadManager();
        uploading++;
        String key = System.currentTimeMillis() + "like.jpg"; // 这里图片的名称可以自定义，这里是保证不重复用了当前的系统毫秒值
        String uptoken = MyApplication.sharedPreferences.getString("uptoken", "");
        uploadManager.put(file, key, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                try {

                    uploading--;
                    if (response != null && response.getString("code").equals("0")) {
                        papers_photo = response.getJSONObject("data").getString("url");
                    } else {
                        papers_photo = "";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, null);
    }
    /**
     * Same upload flow, applied to the signature path returned by the signature screen.
     */
    private void http_updateFile3() {
        File file = new File(signature);
        UploadManager uploadManager = new UploadManager();
        uploading++;
        String key = System.currentTimeMillis() + "like.jpg"; // 这里图片的名称可以自定义，这里是保证不重复用了当前的系统毫秒值
        String uptoken = MyApplication.sharedPreferences.getString("uptoken", "");
        uploadManager.put(file, key, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                try {

                    uploading--;
                    if (response != null && response.getString("code").equals("0")) {
                        signature = response.getJSONObject("data").getString("url");
                    } else {
                        signature = "";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, null);
    }
    /**
     * Same upload flow, applied to the cropped avatar file.
     */
    private void http_updateFile4() {
        File file = new File(auth_avatar);
        UploadManager uploadManager = new UploadManager();
        uploading++;
        String key = System.currentTimeMillis() + "like.jpg"; // 这里图片的名称可以自定义，这里是保证不重复用了当前的系统毫秒值
        String uptoken = MyApplication.sharedPreferences.getString("uptoken", "");
        uploadManager.put(file, key, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                try {

                    uploading--;
                    if (response != null && response.getString("code").equals("0")) {
                        // If the same image slot is picked again before its first upload
                        // completes, two uploads run, and whichever handler completes last decides
                        // the field.
                        auth_avatar = response.getJSONObject("data").getString("url");
                    } else {
                        auth_avatar = "";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, null);
    }

    //证件类型
    private void Dialog_sex(){

        // This list has no placeholder, so position n maps to papers_type n+1 and to
        // paperTypeNames[n+1]. For example, position 1 gives "2" with the label 身份证.
        List<String> items = new ArrayList<>();
        items.add("其他");
        items.add("身份证");
        items.add("护照");
        items.add("户口本");

        // 初始化选项选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if(options1==0){
                    papers_type="1";
                    textview_type.setText("其他");
                }else if(options1==1){
                    papers_type="2";
                    textview_type.setText("身份证");
                }else if(options1==2){
                    papers_type="3";
                    textview_type.setText("护照");
                }else if(options1==3){
                    papers_type="4";
                    textview_type.setText("户口本");
                }
            }
        }).build();
        pvOptions.setPicker(items);
        pvOptions.show();
    }

    //获取地区数据
    public void http_getAddres(){
        // 时间戳
        String timestamp = r_l.dateToStamp();
        // Requests region data with type "0", signed and timestamped like the submission but sent
        // without a User-Token header.
        HashMap map = new HashMap();

        map.put("type", "0");

        Gson gson =  new Gson();

        // 签名
        String sign = r_l.getKey(gson.toJson(map), timestamp,"");

        String dataJson = new Gson().toJson(map);

        String URL = AppConfig.URL + "/api/region/" + "getRegionData";
        OkHttpUtils
                .post()
                .url(URL)
                .addParams("data", dataJson)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jb = new JSONObject(response);

                            // On any code other than "0" the lists are left empty; a network
                            // error is retried on the next tap of the address.
                            if(jb.getString("code").equals("0")){

                                // The region array is passed on as a JSON string, which
                                // getJsonText parses again.
                                getJsonText(jb.getJSONObject("data").getJSONArray("region").toString());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Marks the failure so the next address tap retries the request.
                        addresFailed = true;
                    }
                });
    }
    // Spinner选择监听器
    class SpinnerSelectedListener implements android.widget.AdapterView.OnItemSelectedListener{
        /**
         * Maps spinner positions over paperTypeNames to papers_type. Position 0, the placeholder,
         * clears the type so the submit check fails, and positions 1 to 4 give "1" to "4".
         */
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if(i==0){
                papers_type="";
            }else if(i==1){
                papers_type="1";
            }else if(i==2){
                papers_type="2";
            }else if(i==3){
                papers_type="3";
            }else if(i==4){
                papers_type="4";
            }
        }
        /**
         * Leaves papers_type as it was.
         */
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }
}
