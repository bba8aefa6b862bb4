/*
 * Collects a report: six checkbox reasons, up to three photos and a free-text remark, then posts
 * it as a signed request. Checking a box, directly or by tapping its label, stores that reason's
 * digit in one of the ly fields. Each image slot asks for storage permission, opens a single-photo
 * album picker and keeps the chosen local path in path1 to path3. On submit, the chosen paths are
 * compacted into strArray. The files are uploaded one after another, http_updateFile1, then 2,
 * then 3, appending each returned URL to HttpPath, and only the last step in the chain calls
 * http_jb with the comma-joined URLs and reasons. The overlay opened at submit is closed by
 * whichever step ends the chain.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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

public class JbActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Each checkbox maps to the reason digit of the same number through the matching ly field.
     */
    CheckBox checkbox1,checkbox2,checkbox3,checkbox4,checkbox5,checkbox6;
    ImageView image1,image2,image3;
    Button button_jb;
    EditText edit_1;
    TextView textview1,textview2,textview3,textview4,textview5,textview6;

    /**
     * strArray holds the local paths still to upload, in slot order. HttpPath collects the
     * uploaded URLs joined by commas and is read by http_jb.
     */
    List<String> strArray = new ArrayList<String>();
    String HttpPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jbactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        checkbox1 = findViewById(R.id.checkbox1);
        checkbox2 = findViewById(R.id.checkbox2);
        checkbox3 = findViewById(R.id.checkbox3);
        checkbox4 = findViewById(R.id.checkbox4);
        checkbox5 = findViewById(R.id.checkbox5);
        checkbox6 = findViewById(R.id.checkbox6);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        button_jb = findViewById(R.id.button_jb);
        edit_1 = findViewById(R.id.edit_1);

        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        textview3 = findViewById(R.id.textview3);
        textview4 = findViewById(R.id.textview4);
        textview5 = findViewById(R.id.textview5);
        textview6 = findViewById(R.id.textview6);

    }

    @Override
    protected void addView() {

        // Each label toggles its checkbox, so tapping the text works the same as tapping the box.
        textview1.setOnClickListener(this);
        textview2.setOnClickListener(this);
        textview3.setOnClickListener(this);
        textview4.setOnClickListener(this);
        textview5.setOnClickListener(this);
        textview6.setOnClickListener(this);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        button_jb.setOnClickListener(this);

        setTitleBar("举报");

        // The submit check and the reason string read the ly fields, not the checkbox state, so
        // these listeners are what keep the two in step.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ly1 = "1";
                }else {
                    ly1 = "";
                }
            }
        });
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ly2 = "2";
                }else {
                    ly2 = "";
                }
            }
        });
        checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ly3 = "3";
                }else {
                    ly3 = "";
                }
            }
        });
        checkbox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ly4 = "4";
                }else {
                    ly4 = "";
                }
            }
        });
        checkbox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ly5 = "5";
                }else {
                    ly5 = "";
                }
            }
        });
        checkbox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ly6 = "6";
                }else {
                    ly6 = "";
                }
            }
        });
    }
    /**
     * These fields are declared below addView but are initialised when the object is constructed,
     * before onCreate, so the listeners never see null.
     */
    String ly1 = "";
    String ly2 = "";
    String ly3 = "";
    String ly4 = "";
    String ly5 = "";
    String ly6 = "";
    /**
     * An empty path means its slot has no photo. Picking again for a slot replaces its path and
     * preview.
     */
    String path1 = "";
    String path2 = "";
    String path3 = "";
    String reason = "";
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.textview1:
                // setChecked fires the change listener above, which updates ly1 as well.
                checkbox1.setChecked(!checkbox1.isChecked());
                break;
            case R.id.textview2:
                checkbox2.setChecked(!checkbox2.isChecked());
                break;
            case R.id.textview3:
                checkbox3.setChecked(!checkbox3.isChecked());
                break;
            case R.id.textview4:
                checkbox4.setChecked(!checkbox4.isChecked());
                break;
            case R.id.textview5:
                checkbox5.setChecked(!checkbox5.isChecked());
                break;
            case R.id.textview6:
                checkbox6.setChecked(!checkbox6.isChecked());
                break;

            case R.id.image1:
                // Asks for the storage group first; only when permission is granted does the album
                // open, with video excluded.
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(JbActivity.this, false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                String path = photos.get(0).path;//照片地址
                                                // Only the first returned photo is kept for this
                                                // slot.
                                                path1 = path;
                                                Glide.with(JbActivity.this).load(path).into(image1);
                                            }
                                        });
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(JbActivity.this,"该功能需要开启以下权限，否则将影响该功能的正常使用！",Toast.LENGTH_SHORT).show();
                                // On denial it shows a hint and opens the app's permission
                                // settings; the picker is not opened.
                                XXPermissions.gotoPermissionSettings(JbActivity.this);
                            }
                        });
                break;

            case R.id.image2:
                // Same flow as image1, storing into path2 and previewing in image2.
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(JbActivity.this, false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                String path = photos.get(0).path;//照片地址
                                                path2 = path;
                                                Glide.with(JbActivity.this).load(path).into(image2);
                                            }
                                        });
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(JbActivity.this,"该功能需要开启以下权限，否则将影响该功能的正常使用！",Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(JbActivity.this);
                            }
                        });
                break;

            case R.id.image3:
                // Same flow as image1, storing into path3 and previewing in image3.
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(JbActivity.this, false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                String path = photos.get(0).path;//照片地址
                                                path3 = path;
                                                Glide.with(JbActivity.this).load(path).into(image3);
                                            }
                                        });
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(JbActivity.this,"该功能需要开启以下权限，否则将影响该功能的正常使用！",Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(JbActivity.this);
                            }
                        });
                break;

            case R.id.button_jb:

                // At least one reason must be chosen. This also guarantees reason ends up
                // non-empty, which http_jb relies on when it cuts the trailing comma.
                if (ly1.length()>0||ly2.length()>0||ly3.length()>0||ly4.length()>0||ly5.length()>0||ly6.length()>0){

                    // Resetting here clears anything left by an earlier submit whose upload chain
                    // stopped partway.
                    strArray.clear();
                    HttpPath = "";
                    reason = "";

                    // Only filled slots are added, so slots 2 and 3 alone give strArray = [path2,
                    // path3], and the upload chain treats that as a two-file case.
                    if (path1.length()>0){
                        strArray.add(path1);
                    }
                    if (path2.length()>0){
                        strArray.add(path2);
                    }
                    if (path3.length()>0){
                        strArray.add(path3);
                    }

                    // Plain assignment is enough here because reason was just reset. For example,
                    // boxes 2 and 5 give "2,5,".
                    if (ly1.length()>0){
                        reason = "1,";
                    }
                    if (ly2.length()>0){
                        reason = reason+"2,";
                    }
                    if (ly3.length()>0){
                        reason = reason+"3,";
                    }
                    if (ly4.length()>0){
                        reason = reason+"4,";
                    }
                    if (ly5.length()>0){
                        reason = reason+"5,";
                    }
                    if (ly6.length()>0){
                        reason = reason+"6,";
                    }
                    // The overlay opened here is closed when http_jb answers or fails, or when an
                    // upload fails.
                    openZz();
                    // With photos, submission waits for the whole upload chain; without photos it
                    // posts at once with an empty images value.
                    if (strArray.size()>0){
                        http_updateFile1();
                    }else {
                        http_jb();
                    }

                }else {
                    Toast.makeText(JbActivity.this,"请选择举报理由",Toast.LENGTH_SHORT).show();
                }

                break;


        }
    }


    /**
     * Posts the report with the collected URLs, reasons and remark, signed the same way as the
     * other requests. It is reached only from submit or from the last upload step, once the
     * overlay is already open.
     */
    public void http_jb() {
        String t = r_l.dateToStamp();
        Map<String, String> params = new HashMap<>();
        // HttpPath is "" when no photo was chosen, and something like "urlA,urlB" after two
        // uploads.
        params.put("images", HttpPath);
        // Drops the trailing comma: "2,5," becomes "2,5". An empty reason would throw here, which
        // the submit guard prevents.
        params.put("reason", reason.substring(0, reason.length() - 1));
        // The remark is trimmed, so input made only of spaces is sent as an empty string.
        params.put("remark", edit_1.getText().toString().trim());
        String bizContent = new Gson().toJson(params);
        String s = r_l.getKey(bizContent, t, "");
        String data = new Gson().toJson(params);

        String url = AppConfig.URL + "/api/jubao/addJubao";
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data)
                .addParams("sign", s).addParams("timestamp", t).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(JbActivity.this);
                            }
                            // A "0" code closes the screen. The server msg toast below is still
                            // shown for every parsed reply, success included.
                            if (jsonObject.getString("code").equals("0")) {
                                finish();
                            }
                            Toast.makeText(JbActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures close the overlay and keep the screen, so the user
                        // can submit again.
                        closeZz();
                        Toast.makeText(JbActivity.this,"举报提交失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Uploads strArray[0], the first step of the chain. On success, HttpPath starts with the
     * returned URL.
     */
    private void http_updateFile1() {
        File file = new File(strArray.get(0));
        UploadManager uploadManager = new UploadManager();
        // The object key is the current time in milliseconds plus a fixed suffix, and the upload
        // token comes from preferences, defaulting to "" when absent.
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    // A null res or a code other than "0" counts as failure.
                    if (res != null && res.getString("code").equals("0")) {
                        HttpPath = res.getJSONObject("data").getString("url");
                        // The number of chosen photos decides where the chain ends: one photo
                        // posts now, more photos go on to the second upload.
                        if (strArray.size() == 1) {
                            http_jb();
                        } else {
                            http_updateFile2();
                        }
                    } else {
                        // A failed upload ends the chain without posting. The overlay closes and
                        // HttpPath keeps only partial URLs until the next submit resets it.
                        closeZz();
                        Toast.makeText(JbActivity.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeZz();
                    Toast.makeText(JbActivity.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    /**
     * Uploads strArray[1]. It is called only after the first upload succeeds, when at least two
     * paths exist.
     */
    private void http_updateFile2() {
        File file = new File(strArray.get(1));
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    if (res != null && res.getString("code").equals("0")) {
                        // Appends with a comma, so after this step HttpPath reads "urlA,urlB".
                        HttpPath = HttpPath + "," + res.getJSONObject("data").getString("url");
                        // Exactly two photos end the chain here; a third path goes on to
                        // http_updateFile3.
                        if (strArray.size() == 2) {
                            http_jb();
                        } else {
                            http_updateFile3();
                        }
                    } else {
                        closeZz();
                        Toast.makeText(JbActivity.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeZz();
                    Toast.makeText(JbActivity.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    /**
     * Uploads strArray[2], the last possible file, since at most three slots exist. Its success
     * always leads to http_jb.
     */
    private void http_updateFile3() {
        File file = new File(strArray.get(2));
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    if (res != null && res.getString("code").equals("0")) {
                        HttpPath = HttpPath + "," + res.getJSONObject("data").getString("url");
                        http_jb();

                    } else {
                        closeZz();
                        Toast.makeText(JbActivity.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeZz();
                    Toast.makeText(JbActivity.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }
}
