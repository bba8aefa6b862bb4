/*
 * Collects a support ticket made of phone, email, a description and up to three pictures, and
 * posts it to the add-ticket endpoint. Each image view asks for storage permission and then opens
 * a photo album. The chosen photo is previewed at once and uploaded in the background, and the
 * upload callback swaps that slot's returned URL into imageList. Submitting checks the three
 * fields and that at least one upload has finished, then joins imageList into a comma-separated
 * string and sends it with the text fields. A reply with code "0" closes the screen, and every
 * parsed reply's msg is shown as a toast.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lin.streetdance.tool.GlideEngine;
import com.lin.streetdance.tool.r_l;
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

//提交工单
public class TjgdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Phone, email and description inputs. onClick requires each to be non-blank after trimming,
     * and http_tjgd sends the trimmed text.
     */
    EditText edit_1;
    EditText edit_2;
    EditText edit_3;
    Button button_1;
    /**
     * Three picker slots. Each slot's click, preview and upload are tied to the matching path and
     * url fields below.
     */
    ImageView image1,image2,image3;
    /**
     * Local file path of the photo last picked for each slot. The upload for a slot reads this
     * field, so it must be set before that upload starts.
     */
    String path1="",path2="",path3="";
    /**
     * Last successfully uploaded URL for each slot, used to find and remove that slot's old entry
     * in imageList when the slot is replaced. They start empty, so the first upload removes
     * nothing unless an empty URL was already stored.
     */
    String url1="",url2="",url3="";
    /**
     * Comma-joined image URLs sent as the images parameter, rebuilt from imageList on every
     * submit.
     */
    String HttpPath="";
    /**
     * Uploaded URLs in the order their uploads finished, not in slot order, with one entry per
     * slot while uploads succeed. Example: if slot 2 finishes before slot 1, the list is [url2,
     * url1]. Re-picking slot 2 then removes url2 and appends the new URL, giving [url1, url2'].
     */
    List<String> imageList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tjgdactivity);
        // initView must run before addView, because addView attaches listeners to the views that
        // initView looks up.
        initView();
        addView();
    }

    @Override
    protected void initView() {
        edit_1=(EditText)findViewById(R.id.edit_1);
        edit_2=(EditText)findViewById(R.id.edit_2);
        edit_3=(EditText)findViewById(R.id.edit_3);
        button_1=(Button)findViewById(R.id.button_1);
        image1=(ImageView)findViewById(R.id.image1);
        image2=(ImageView)findViewById(R.id.image2);
        image3=(ImageView)findViewById(R.id.image3);
    }

    @Override
    protected void addView() {
        setTitleBar("提交工单");
        button_1.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
    }

    public void http_tjgd(){
        // Only sizes 1 to 3 are handled. onClick calls this only with a non-empty list, and three
        // slots keep the list at three or fewer entries. Example: [a, b] becomes "a,b".
        if(imageList.size()==1){
            HttpPath=imageList.get(0);
        }else if(imageList.size()==2){
            HttpPath=imageList.get(0)+","+imageList.get(1);
        }else if(imageList.size()==3){
            HttpPath=imageList.get(0)+","+imageList.get(1)+","+imageList.get(2);
        }
        openZz();
        // The same timestamp value goes into r_l.getKey and is sent as the timestamp parameter, so
        // both carry one value.
        String timestamp= r_l.dateToStamp();
        Map<String,Object> map=new HashMap<>();
        map.put("phone",edit_1.getText().toString().trim());
        map.put("email",edit_2.getText().toString().trim());
        map.put("remark",edit_3.getText().toString().trim());
        map.put("images",HttpPath);
        // The signature is computed over the Gson JSON of the map, and data is serialized again
        // from the same unchanged map, so the signed string and the sent data match.
        String sign=r_l.getKey((new Gson()).toJson(map),timestamp,"");
        String data = (new Gson()).toJson(map);
        String url = AppConfig.URL+"/api/gongdan/addGongdan";
        // The token header is read from shared preferences and is null when no token has been
        // stored.
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(TjgdActivity.this,"提交失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This branch does not return, so the code check and the msg toast
                            // below still run after login is started.
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                //如果用户失效，则让用户重新登录
                                r_l.startLogin(TjgdActivity.this);
                            }
                            closeZz();
                            // Only code "0" closes the form. On any other code the user stays with
                            // the entered data and sees the server's msg.
                            if(jsonObject.getString("code").equals("0")){
                                finish();
                            }
                            // The msg toast is shown on every parsed reply, including success,
                            // after finish() has been requested.
                            Toast.makeText(TjgdActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_1://提交
                // Checks run in field order (phone, email, description, then images), and only the
                // first failing check is reported.
                if(edit_1.getText().toString().trim().length()>0){
                    if(edit_2.getText().toString().trim().length()>0){
                        if(edit_3.getText().toString().trim().length()>0){
                            // imageList holds only finished uploads, so a picture that is still
                            // uploading, or whose upload failed, does not count here.
                            if(imageList.size()>0){
                                http_tjgd();
                            }else{
                                Toast.makeText(TjgdActivity.this,"请上传图片",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(TjgdActivity.this,"请输入问题描述",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(TjgdActivity.this,"请输入邮箱",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(TjgdActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image1:
                // Storage permission is requested on every tap of the slot. The album opens only
                // from the granted callback.
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(TjgdActivity.this,
                                        false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                // Only the first returned photo is used. Its path is
                                                // stored in path1 before http_updateFile1 runs,
                                                // because that method reads the field.
                                                String path=photos.get(0).path;
                                                path1=path;
                                                // The preview is loaded from the local file right
                                                // away, whether or not the upload later succeeds.
                                                Glide.with(TjgdActivity.this).load(path)
                                                        .into(image1);
                                                //调用上传图片
                                                http_updateFile1();
                                            }
                                        });
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // On denial the user is told and sent to the app's permission
                                // settings, and the slot is left unchanged.
                                Toast.makeText(TjgdActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！",
                                        Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(TjgdActivity.this);
                            }
                        });
                break;
            case R.id.image2:
                // Same flow as image1, bound to path2, image2 and http_updateFile2.
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(TjgdActivity.this,
                                        false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                String path=photos.get(0).path;
                                                path2=path;
                                                Glide.with(TjgdActivity.this).load(path)
                                                        .into(image2);
                                                //调用上传图片
                                                http_updateFile2();
                                            }
                                        });
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(TjgdActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！",
                                        Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(TjgdActivity.this);
                            }
                        });
                break;
            case R.id.image3:
                // Same flow as image1, bound to path3, image3 and http_updateFile3.
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(TjgdActivity.this,
                                        false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                String path=photos.get(0).path;
                                                path3=path;
                                                Glide.with(TjgdActivity.this).load(path)
                                                        .into(image3);
                                                //调用上传图片
                                                http_updateFile3();
                                            }
                                        });
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(TjgdActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！",
                                        Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(TjgdActivity.this);
                            }
                        });
                break;
        }
    }

    //七牛云存储上传图片1
    private void http_updateFile1() {
        // Uploads the photo at path1. The key is the current time in milliseconds plus a fixed
        // suffix, so repeated uploads get distinct keys unless two start in the same millisecond.
        File file=new File(path1);
        UploadManager uploadManager = new UploadManager();
        // The upload token is read from shared preferences and falls back to an empty string when
        // none is stored.
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    // res is null when the upload produced no JSON body. In that case, or on any
                    // code other than "0", imageList and url1 keep their previous values.
                    if(res != null && res.getString("code").equals("0")){
                        String url=res.getJSONObject("data").getString("url");
                        // The slot's previous URL is removed before the new one is recorded, so
                        // each slot contributes a single entry. Example: with url1 "u1" and list
                        // [u1, u2], u1 is removed and "u1b" appended, giving [u2, u1b].
                        imageList.remove(url1);
                        url1=url;
                        imageList.add(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    //七牛云存储上传图片2
    private void http_updateFile2() {
        // Same as http_updateFile1, for path2, and url2 on success.
        File file=new File(path2);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    if(res != null && res.getString("code").equals("0")){
                        String url=res.getJSONObject("data").getString("url");
                        imageList.remove(url2);
                        url2=url;
                        imageList.add(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    //七牛云存储上传图片3
    private void http_updateFile3() {
        // Same as http_updateFile1, for path3, and url3 on success.
        File file=new File(path3);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    if(res != null && res.getString("code").equals("0")){
                        String url=res.getJSONObject("data").getString("url");
                        // Replaces slot 3's entry the same way as slot 1, so a re-picked third
                        // image moves to the end of imageList.
                        imageList.remove(url3);
                        url3=url;
                        imageList.add(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }
}
