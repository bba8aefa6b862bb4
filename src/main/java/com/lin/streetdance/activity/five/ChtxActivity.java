/*
 * Shows a user's avatar and, in edit mode, replaces it. The button asks for storage permission,
 * opens a photo picker and sends the chosen path to ClipImageActivity for cropping. The crop
 * returns with request code 3, is previewed and uploaded with the Qiniu UploadManager, and the
 * returned url and pic_id are saved under the keyword "avatar". On a successful save the static
 * updateGrNews listener is told, so another screen can refresh user info, and then this screen
 * finishes. The listener must be registered through setupdateGrNews before a save succeeds.
 */
package com.lin.streetdance.activity.five;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChtxActivity extends BaseActivity {
    ImageView image_bjt;
    Button button_1;
    /**
     * This is a static field, so the listener last registered through any instance is the one
     * every ChtxActivity calls. It stays referenced after this activity finishes.
     */
    public static updateGrNews mupdateGrNews;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chtxactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        image_bjt=findViewById(R.id.image_bjt);
        button_1=findViewById(R.id.button_1);
    }

    @Override
    protected void addView() {
        // Tapping the avatar closes the screen in both modes.
        image_bjt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Corners get a radius of 16. Both disk and memory caches are skipped, so the newest image
        // at the given address is fetched each time.
        RoundedCorners roundedCorners = new RoundedCorners(16);
        RequestOptions options = new RequestOptions().transforms(roundedCorners).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("image")).apply(options).into(image_bjt);
        // The "tab" extra selects the mode: "1" allows changing the avatar, and any other value is
        // view-only with the button hidden. The extra must be present, since equals is called on
        // it directly.
        if (getIntent().getStringExtra("tab").equals("1")){
            setTitleBar("修改头像");
            button_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setLogoImage();
                }
            });
        }else{
            setTitleBar("查看头像");
            button_1.setVisibility(View.GONE);
        }
    }
    // 申请权限
    private void setLogoImage() {
        // The picker opens only after storage permission is granted.
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {


                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        EasyPhotos.createAlbum(ChtxActivity .this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Only the first selected photo goes to the crop screen,
                                        // and the crop result comes back with request code 3.
                                        String passImgpath = photos.get(0).path;
                                        Intent in = new Intent(ChtxActivity.this, ClipImageActivity.class);
                                        in.putExtra("pass_path", passImgpath);
                                        startActivityForResult(in,3);
                                    }
                                });
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // If permission is denied, a toast is shown and the app's permission
                        // settings page opens.
                        Toast.makeText(ChtxActivity .this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        // 跳转到应用权限系统设置页面
                        XXPermissions.gotoPermissionSettings(ChtxActivity .this);
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop is ignored, so nothing is previewed or uploaded.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 3) {
            // The preview is set from the local cropped file before the upload. The same path is
            // then passed on as the file to upload.
            String imgpath = data.getStringExtra("result_path");
            File f = new File(imgpath);
            Bitmap bitmap = BitmapFactory.decodeFile(f.toString());
            image_bjt.setImageBitmap(bitmap);

            http_updateFile1(imgpath);
        }
    }
    private void http_updateFile1(String imgpath) {
        // The overlay opened here is closed when the upload fails or the profile update returns.
        openZz();

        File file = new File(imgpath);
        //1构造上传管理器
        UploadManager uploadManager = new UploadManager();
        // The key is the time in milliseconds plus "like.jpg", for example 12345like.jpg, which
        // keeps keys distinct between uploads.
        String key = System.currentTimeMillis() + "like.jpg";//key 中包括了文件名+自定义字符串
        //2开始上传
        uploadManager.put(file, key, MyApplication.sharedPreferences.getString("uptoken",""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                try {
                    if (response != null && response.getString("code").equals("0")) {
                        String fileID = response.getJSONObject("data").getString("pic_id");
                        String image = response.getJSONObject("data").getString("url");
                        // On success the profile update takes over closing the overlay.
                        http_update_user("avatar",image,fileID);
                    }else {
                        closeZz();
                        Toast.makeText(ChtxActivity.this, "上传失败,请重新尝试！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeZz();
                    Toast.makeText(ChtxActivity.this, "上传失败,请重新尝试！", Toast.LENGTH_SHORT).show();
                }

            }
        }, null);
    }
    /**
     * Posts one profile change: keyword is the field name, value its new content and file the
     * uploaded file id. The map's JSON and the timestamp rq go to r_l.getKey. The JSON, that
     * result as sign, and rq are sent as form params, with the stored token as the User-Token
     * header.
     */
    public void http_update_user(String keyword, String value, String file) {
        String rq = r_l.dateToStamp();
        HashMap map = new HashMap();
        map.put("keyword", keyword);
        map.put("value", value);
        map.put("file_id", file);
        String data = new Gson().toJson(map);
        String sign = r_l.getKey(data, rq, "");

        String json = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/user/editPersonalUserInfo";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", rq)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(ChtxActivity.this, "上传失败,请重新尝试！", Toast.LENGTH_SHORT).show();


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The overlay is closed first so it is gone even when parsing fails.
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("0")) {
                                // The listener is called without a null check, so it must be set
                                // before a successful save. After that the screen finishes, and
                                // the server's msg is toasted for any reply that parses.
                                mupdateGrNews.UserUpdate();
                                finish();
                            }
                            Toast.makeText(ChtxActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更新个人信息
     */
    public interface updateGrNews{
        /**
         * Called once after the avatar is saved successfully, before this screen finishes.
         */
        void UserUpdate();
    }

    /**
     * Stores the listener in the shared static field, replacing any earlier one.
     */
    public void setupdateGrNews(updateGrNews mu){
        mupdateGrNews = mu;
    }

}
