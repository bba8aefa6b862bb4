/*
 * Shows and edits one sponsor record. onCreate reads a bean and ids from the Intent, shows or
 * hides the default, edit and unbind controls from the bean's flags, and then fetches the sponsor
 * details into two text fields and two images. Submitting needs both fields plus a newly picked
 * logo and letter image. It uploads the logo and then the letter, and each upload stores its
 * returned id and url in shared fields; only after the second upload does it post editSponsor with
 * all of them. Every POST sends JSON data, a sign from r_l.getKey over that data and a timestamp,
 * and the stored token; openZz is paired with closeZz in each callback.
 */
package com.lin.streetdance.activity.five;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lin.streetdance.bean.ZzglActivityBean;
import com.lin.streetdance.tool.GlideEngine;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.view.caijian.ClipImageActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class XgzzActivity extends BaseActivity implements View.OnClickListener {
    TextView textview_ckgh; //查看公函
    ImageView image_zzgh; //赞助商公函

    ImageView imageLogo;
    Button button_1; //提交赞助商
    EditText edit_1; //赞助商名称
    EditText edit_2; //所属公司
    ImageView image_mr;
    RelativeLayout relativelayout_szmr;
    RelativeLayout relativelayout_dibu;

    /**
     * Held in a field so the dialog's own button can dismiss it; a new dialog replaces it each
     * time showSf runs.
     */
    AlertDialog dialog_ckgh;

    /**
     * Both paths stay empty until an image is picked on this screen, and the submit check requires
     * both to be non-empty, so images loaded from the server alone do not satisfy it.
     */
    String zzghPath = ""; //公函图片地址
    String logoPath = ""; //logo地址

    /**
     * These four are first filled by getSponsorInfo and then overwritten by the upload callbacks;
     * http_tjzz sends whatever they hold at that moment.
     */
    String sponsor_avatar = "";
    String files_id = "";
    String lettler = "";
    String lettler_files_id = "";

    /**
     * Arrives in the Intent under "bean"; its flags are compared as the strings "true" and "1".
     */
    ZzglActivityBean mZzglActivityBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xgzzactivity);

        initView();
        addView();
        // Runs after initView, because its callback writes into the views looked up there.
        http_getDetails();
    }

    protected void initView() {
        textview_ckgh = (TextView) findViewById(R.id.textview_ckgh);
        image_zzgh = (ImageView) findViewById(R.id.image_zzgh);
        imageLogo = (ImageView) findViewById(R.id.imageLogo);
        button_1 = (Button) findViewById(R.id.button_1);
        edit_1 = (EditText) findViewById(R.id.edit_1);
        edit_2 = (EditText) findViewById(R.id.edit_2);
        image_mr = (ImageView) findViewById(R.id.image_mr);
        relativelayout_szmr = (RelativeLayout) findViewById(R.id.relativelayout_szmr);
        relativelayout_dibu = (RelativeLayout) findViewById(R.id.relativelayout_dibu);
    }

    protected void addView() {
        // The cast relies on the extra having been stored as a ZzglActivityBean.
        mZzglActivityBean = (ZzglActivityBean) getIntent().getSerializableExtra("bean");
        // When set_def is "true" the default row is shown, and if this sponsor is already default
        // the marker is filled and disabled so it cannot be set again; any other value hides the
        // row.
        if (mZzglActivityBean.getSet_def().equals("true")){
            relativelayout_szmr.setVisibility(View.VISIBLE);
            if (mZzglActivityBean.getIs_default().equals("1")){
                image_mr.setBackgroundResource(R.mipmap.yuan_yes);
                image_mr.setEnabled(false);
            }
        }else {
            relativelayout_szmr.setVisibility(View.GONE);
        }

        // button_1 and relativelayout_dibu are only ever made visible here, never hidden, so when
        // the flag is not "true" their state comes from the layout.
        if (mZzglActivityBean.getIs_edit().equals("true")){
            button_1.setVisibility(View.VISIBLE);
        }

        if (mZzglActivityBean.getIs_flag().equals("true")){
            relativelayout_dibu.setVisibility(View.VISIBLE);
        }

        setTitleBar("赞助详情");

        textview_ckgh.setOnClickListener(this);
        image_zzgh.setOnClickListener(this);
        imageLogo.setOnClickListener(this);
        button_1.setOnClickListener(this);
        image_mr.setOnClickListener(this);
        relativelayout_dibu.setOnClickListener(this);
    }

    /**
     * Fetches the letter template image URL and opens it with showSf; when the code is not "0"
     * nothing is shown.
     */
    public void http_getGh(){
        openZz();
        String t = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();

        map.put("user_alpha", "user_beta");

        // The JSON is built twice from an unchanged map, so both calls give the same text, and the
        // sign matches the data sent.
        String sign = r_l.getKey(new Gson().toJson(map),t,"");
        String data = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/sponsor/getLettlerTemplate";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(XgzzActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(XgzzActivity.this);
                            }

                            if (jsonObject.getString("code").equals("0")){

                                showSf(jsonObject.getJSONObject("data").getString("lettler_template"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the sponsor named by the Intent extra "id" and fills the form and both images from
     * data.info.
     */
    public void http_getDetails(){
        openZz();
        String t = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();

        map.put("id", getIntent().getStringExtra("id"));

        String sign = r_l.getKey(new Gson().toJson(map),t,"");
        String data = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/sponsor/getSponsorInfo";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(XgzzActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(XgzzActivity.this);
                            }

                            if (jsonObject.getString("code").equals("0")){

                                JSONObject dataObject = jsonObject.getJSONObject("data").getJSONObject("info");

                                edit_1.setText(dataObject.getString("sponsor_name"));
                                edit_2.setText(dataObject.getString("company"));
                                // These values let http_tjzz send something for each field, though
                                // a submit always replaces all four through the uploads.
                                sponsor_avatar = dataObject.getString("sponsor_avatar");
                                files_id = dataObject.getString("files_id");
                                lettler = dataObject.getString("lettler");
                                lettler_files_id = dataObject.getString("lettler_files_id");

                                // Glide loads both URLs asynchronously into the views; this does
                                // not set logoPath or zzghPath.
                                Glide.with(XgzzActivity.this)
                                        .asBitmap()
                                        .load(dataObject.getString("sponsor_avatar"))
                                        .into(imageLogo);

                                Glide.with(XgzzActivity.this)
                                        .asBitmap()
                                        .load(dataObject.getString("lettler"))
                                        .into(image_zzgh);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a full-screen dialog that shows the image at imgUrl, with a button that dismisses it.
     */
    public void showSf(String imgUrl){
        View outerView = View.inflate(this, R.layout.tjzzactivity_dialog, null);

        ImageView image1 = outerView.findViewById(R.id.image1);
        Glide.with(this)
                .load(imgUrl)
                .into(image1);

        Button button_1 = outerView.findViewById(R.id.button_1);

        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ckgh.dismiss();
            }
        });

        // The first show() makes the AlertDialog build its own content. The window attributes and
        // setContentView applied afterwards then give it full size and replace that content with
        // outerView.
        dialog_ckgh = new AlertDialog.Builder(this,R.style.dialog_fine).create();
        dialog_ckgh.show();
        dialog_ckgh.setCancelable(true);
        Window window = dialog_ckgh.getWindow();
        WindowManager.LayoutParams windowlayoutParams = dialog_ckgh.getWindow().getAttributes();
        // MATCH_PARENT on both sides makes the dialog window fill the screen.
        windowlayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowlayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowlayoutParams);
        window.setContentView(outerView);
        dialog_ckgh.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textview_ckgh: //查看公函

                http_getGh();

                break;
            case R.id.image_zzgh: //图片-上传公函

                setZdImage();

                break;
            case R.id.imageLogo: //赞助商logo

                setLogoImage();

                break;
            case R.id.button_1: //提交赞助商

                // The checks run in this order and stop at the first failure, each with its own
                // toast. For example, with a name and company but no logo or letter picked, only
                // the logo toast appears.
                if (edit_1.getText().toString().trim().length() > 0){ //赞助商名称
                    if (edit_2.getText().toString().trim().length() > 0){ // 所属公司
                        if (logoPath.length() > 0){ // logo
                            if (zzghPath.length() > 0){ // 赞助图片
                                // Starts the chain: logo upload, then letter upload, then the
                                // editSponsor request.
                                http_updateFile1();
                            }else{
                                Toast.makeText(XgzzActivity.this,"请上传公函图片",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(XgzzActivity.this,"请上传赞助商logo图片",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(XgzzActivity.this,"请输入所属公司",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(XgzzActivity.this,"请输入赞助商名称",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.image_mr: //设置默认赞助商

                http_szmr();

                break;
            case R.id.relativelayout_dibu: //解除绑定

                http_jcbd();

                break;
        }
    }

    /**
     * Asks for storage permission, then opens the album with video turned off and shows the chosen
     * file directly, with no cropping.
     */
    private void setZdImage(){
        XXPermissions.with(XgzzActivity.this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                        EasyPhotos.createAlbum(XgzzActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {

                                        // Only the first selected photo is used.
                                        zzghPath = photos.get(0).path;

                                        Bitmap bitmap = BitmapFactory.decodeFile(new File(zzghPath).toString());
                                        image_zzgh.setImageBitmap(bitmap);

                                    }
                                });

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // On denial, a toast explains that the permission is needed and the app's
                        // permission settings are opened.
                        Toast.makeText(XgzzActivity.this,"该功能需要开启以下权限，否则将影响该功能的正常使用！",Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(XgzzActivity.this);
                    }
                });
    }

    /**
     * Unlike the letter image, the logo goes through ClipImageActivity. Its result comes back in
     * onActivityResult under request code 3.
     */
    private void setLogoImage(){
        XXPermissions.with(XgzzActivity.this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                        EasyPhotos.createAlbum(XgzzActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {

                                        String logoImagePath = photos.get(0).path;

                                        Intent intent = new Intent(XgzzActivity.this, ClipImageActivity.class);
                                        intent.putExtra("pass_path",logoImagePath);
                                        startActivityForResult(intent,3);

                                    }
                                });

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(XgzzActivity.this,"该功能需要开启以下权限，否则将影响该功能的正常使用！",Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(XgzzActivity.this);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves logoPath as it was.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case 3:

                    // The cropped file path comes back under "result_path"; setting logoPath here
                    // is what lets the logo check in onClick pass.
                    logoPath = data.getStringExtra("result_path");

                    Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
                    imageLogo.setImageBitmap(bitmap);

                    break;
            }
        }
    }

    /**
     * Uploads the logo with UploadManager using the stored "uptoken", or an empty string if none
     * is stored.
     */
    private void http_updateFile1(){
        openZz();
        File file = new File(logoPath);

        UploadManager uploadManager=new UploadManager();
        // The upload key is the current millis followed by "like.jpg", e.g. "123like.jpg" for
        // millis 123.
        uploadManager.put(file,System.currentTimeMillis()+"like.jpg", MyApplication.sharedPreferences.getString("uptoken",""),new UpCompletionHandler(){

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                closeZz();
                try {
                    // Only a non-null response with code "0" moves on to the letter upload.
                    // Otherwise the chain stops with the loader closed and nothing submitted.
                    if (response != null && response.getString("code").equals("0")){
                        files_id = response.getJSONObject("data").getString("pic_id");
                        sponsor_avatar = response.getJSONObject("data").getString("url");
                        http_updateFile2();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },null);
    }

    /**
     * Uploads the letter image the same way; on success it stores the letter's id and url and then
     * submits.
     */
    private void http_updateFile2(){
        openZz();

        File file = new File(zzghPath);

        UploadManager uploadManager=new UploadManager();
        uploadManager.put(file,System.currentTimeMillis()+"like.jpg", MyApplication.sharedPreferences.getString("uptoken",""),new UpCompletionHandler(){

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                closeZz();
                try {
                    if (response != null && response.getString("code").equals("0")){
                        lettler_files_id = response.getJSONObject("data").getString("pic_id");
                        lettler = response.getJSONObject("data").getString("url");
                        http_tjzz();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },null);
    }

    /**
     * Posts the trimmed field values, both file ids and urls, and the Intent's "id" and
     * "warband_id" extras.
     */
    public void http_tjzz(){
        openZz();
        String t = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();

        map.put("id", getIntent().getStringExtra("id"));
        map.put("sponsor_name", edit_1.getText().toString().trim());
        map.put("company", edit_2.getText().toString().trim());
        map.put("sponsor_avatar", sponsor_avatar);
        map.put("lettler", lettler);
        map.put("files_id", files_id);
        map.put("lettler_files_id", lettler_files_id);
        map.put("warband_id", getIntent().getStringExtra("warband_id"));

        String sign = r_l.getKey(new Gson().toJson(map),t,"");
        String data = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/sponsor/editSponsor";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(XgzzActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(XgzzActivity.this);
                            }

                            if (jsonObject.getString("code").equals("0")){

                                // finish() does not stop the toast below, so the msg text shows on
                                // success and on failure alike.
                                finish();

                            }

                            Toast.makeText(XgzzActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On code "0", fills the default marker and disables it so the request cannot be sent again
     * from this screen.
     */
    public void http_szmr(){ //设置默认赞助
        openZz();
        String t = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();

        map.put("sponsor_id", getIntent().getStringExtra("id"));
        map.put("warband_id", getIntent().getStringExtra("warband_id"));

        String sign = r_l.getKey(new Gson().toJson(map),t,"");
        String data = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/sponsor/setDefault";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(XgzzActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(XgzzActivity.this);
                            }

                            if (jsonObject.getString("code").equals("0")){

                                image_mr.setBackgroundResource(R.mipmap.yuan_yes);
                                image_mr.setEnabled(false);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the Intent's "id" as sponsor_id together with warband_id, and closes the screen only
     * on code "0"; other codes leave the screen unchanged.
     */
    public void http_jcbd(){ //解除绑定
        openZz();
        String t = r_l.dateToStamp();
        Map<String, String> map = new HashMap<String, String>();

        map.put("sponsor_id", getIntent().getStringExtra("id"));
        map.put("warband_id", getIntent().getStringExtra("warband_id"));

        String sign = r_l.getKey(new Gson().toJson(map),t,"");
        String data = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/sponsor/relieveBind";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", t)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(XgzzActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(XgzzActivity.this);
                            }

                            if (jsonObject.getString("code").equals("0")){
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
