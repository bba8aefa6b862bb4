/*
 * Edits an existing sponsor record whose id comes from the launching Intent. On creation it
 * fetches the record, fills the name and company fields, shows the stored logo and letter images,
 * and keeps their URLs and file ids in fields. Tapping an image picks a replacement: the letter
 * image comes straight from the album, while the logo goes through ClipImageActivity and returns
 * in onActivityResult. Saving validates the form, uploads the logo and then the letter (each
 * result overwrites the matching URL and id fields), and only after both uploads succeed does it
 * post the whole record to editSponsor.
 */
package com.lin.streetdance.activity.five;

import android.app.Activity;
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

public class ZzDetailsActivity extends BaseActivity implements View.OnClickListener{

    TextView textview_ckgh;
    ImageView image_zzgh;
    ImageView imageLogo;
    Button button_1;

    EditText edit_1;
    EditText edit_2;

    /**
     * Local path of a newly picked letter image. It stays empty until setZdImage returns a photo,
     * and the save button will not proceed while it is empty, so the image loaded from the server
     * does not count.
     */
    String zzghPath = "";
    /**
     * Local path of the cropped logo, set only from the request-code-3 result in onActivityResult;
     * the same empty-path rule applies on save.
     */
    String logoPath="";

    /**
     * Server-side URL and file id of the logo (sponsor_avatar, files_id) and of the letter
     * (lettler, lettler_files_id). http_getDetails seeds them, and the upload callbacks overwrite
     * them before http_tjzz sends them.
     */
    String sponsor_avatar = "";
    String files_id = "";
    String lettler = "";
    String lettler_files_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xgzzactivity);
        initView();
        addView();

        // Details are requested only in onCreate, so the form is filled once per creation, not on
        // every return to the screen.
        http_getDetails();
    }

    @Override
    protected void initView() {
        textview_ckgh = this.findViewById(R.id.textview_ckgh);
        image_zzgh = this.findViewById(R.id.image_zzgh);
        imageLogo =  this.findViewById(R.id.imageLogo);
        button_1 = this.findViewById(R.id.button_1);

        edit_1 = this.findViewById(R.id.edit_1);
        edit_2 = this.findViewById(R.id.edit_2);
    }

    @Override
    protected void addView() {
        setTitleBar("修改赞助");

        textview_ckgh.setOnClickListener(this);
        image_zzgh.setOnClickListener(this);
        imageLogo.setOnClickListener(this);
        button_1.setOnClickListener(this);
    }

    /**
     * Fetches the letter template image URL and hands it to showSf. The loading overlay opened
     * here is closed in both the error and the response callback.
     */
    public void http_getGh() {
        openZz();
        String timestamp = r_l.dateToStamp();
        Gson gson = new Gson();

        HashMap<String, String> map = new HashMap<>();
        map.put("jordan", "casey");

        String json = gson.toJson(map);
        // The map's JSON, the timestamp and an empty third argument go to r_l.getKey, and the
        // result is sent as sign. The data param is the same map serialized again.
        String key = r_l.getKey(json, timestamp, "");

        String data = gson.toJson(map);

        String url = AppConfig.URL + "/api/sponsor/getLettlerTemplate";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(ZzDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(response);
                            // A code equal to AppConfig.OUT_APP_CODE calls r_l.startLogin. Only
                            // code "0" goes on to read data, and any other code is dropped without
                            // a message.
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZzDetailsActivity.this);
                            }
                            if (object.getString("code").equals("0")) {
                                String lettler_template = object.getJSONObject("data").getString("lettler_template");
                                showSf(lettler_template);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key only prints the trace; the overlay
                            // has already been closed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the sponsor named by the Intent extra id and fills the form with it.
     */
    public void http_getDetails() {
        openZz();
        String timestamp = r_l.dateToStamp();
        Gson gson = new Gson();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));

        String json = gson.toJson(map);
        String key = r_l.getKey(json, timestamp, "");

        String data = gson.toJson(map);

        String url = AppConfig.URL + "/api/sponsor/getSponsorInfo";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(ZzDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZzDetailsActivity.this);
                            }
                            if (object.getString("code").equals("0")) {
                                JSONObject data = object.getJSONObject("data");
                                JSONObject info = data.getJSONObject("info");
                                edit_1.setText(info.getString("sponsor_name"));
                                edit_2.setText(info.getString("company"));

                                // These four values are kept so that http_tjzz has them to send;
                                // the upload callbacks replace all four before it runs.
                                sponsor_avatar = info.getString("sponsor_avatar");
                                files_id  = info.getString("files_id");
                                lettler  = info.getString("lettler");
                                lettler_files_id  = info.getString("lettler_files_id");

                                // These loads only display the current images; they do not set
                                // logoPath or zzghPath.
                                Glide.with(ZzDetailsActivity.this)
                                        .asBitmap()
                                        .load(info.getString("sponsor_avatar"))
                                        .into(imageLogo);
                                Glide.with(ZzDetailsActivity.this)
                                        .asBitmap()
                                        .load(info.getString("lettler"))
                                        .into(image_zzgh);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Kept in a field so the close button's listener, created before the dialog exists, can
     * dismiss it. Each showSf call replaces it with a new dialog.
     */
    AlertDialog dialog_ckgh;

    /**
     * Shows the image at url in a full-screen dialog built from tjzzactivity_dialog; its button
     * dismisses the dialog.
     */
    public void showSf(String url) {
        View view = View.inflate(this, R.layout.tjzzactivity_dialog, null);
        ImageView image1 = view.findViewById(R.id.image1);

        Glide.with(this)
                .load(url)
                .into(image1);

        Button button_1 = view.findViewById(R.id.button_1);
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ckgh.dismiss();
            }
        });


        dialog_ckgh = new AlertDialog.Builder(this, R.style.dialog_fine).create();
        // The window's width and height are set to MATCH_PARENT after this first show.
        // setContentView on the window then replaces the dialog's default content with the
        // inflated view.
        dialog_ckgh.show();
        dialog_ckgh.setCancelable(true);
        Window window = dialog_ckgh.getWindow();

        WindowManager.LayoutParams params = dialog_ckgh.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度全屏
        params.height = WindowManager.LayoutParams.MATCH_PARENT;//高度全屏

        window.setAttributes(params);
        window.setContentView(view);

        dialog_ckgh.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_ckgh:
                http_getGh();
                break;
            case R.id.image_zzgh:
                setZdImage();
                break;
            case R.id.imageLogo:
                setLogoImage();
                break;
            case R.id.button_1:
                // Checks run in the order name, company, logo, letter, and the first failure shows
                // its toast and stops. Both image paths must come from pickers during this visit.
                if (edit_1.getText().toString().trim().length() > 0) {
                    if (edit_2.getText().toString().trim().length() > 0) {
                        if (logoPath.length() > 0) {
                            if (zzghPath.length() > 0) {
                                // Starts the chain http_updateFile1, then http_updateFile2, then
                                // http_tjzz; each step starts only from the success branch of the
                                // one before.
                                http_updateFile1();
                            } else {
                                Toast.makeText(ZzDetailsActivity.this, "请上传公函图片", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ZzDetailsActivity.this, "请上传赞助商logo图片", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ZzDetailsActivity.this, "请输入所属公司", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ZzDetailsActivity.this, "请输入赞助商名称", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    // 公函图
    private void setZdImage() {
        // Asks for the storage permission group first. If it is refused, a toast is shown and the
        // app's permission settings page opens instead of the album.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(ZzDetailsActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Only the first returned photo is used. It is decoded at
                                        // full size and shown as it is, with no cropping step.
                                        zzghPath = photos.get(0).path;
                                        Bitmap bitmap = BitmapFactory.decodeFile(new File(zzghPath).toString());
                                        image_zzgh.setImageBitmap(bitmap);
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(ZzDetailsActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(ZzDetailsActivity.this);
                    }
                });
    }

    // Logo图
    private void setLogoImage() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(ZzDetailsActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // The logo photo goes to ClipImageActivity instead, and
                                        // the cropped file comes back to onActivityResult under
                                        // request code 3.
                                        String pass_path = photos.get(0).path;
                                        Intent intent = new Intent(ZzDetailsActivity.this, ClipImageActivity.class);
                                        intent.putExtra("pass_path", pass_path);
                                        startActivityForResult(intent, 3);
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(ZzDetailsActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(ZzDetailsActivity.this);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return early, so logoPath and the shown logo keep their
        // previous values.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                // The cropped file's path arrives in the result_path extra and becomes the path
                // that the logo upload reads.
                logoPath = data.getStringExtra("result_path");

                Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
                imageLogo.setImageBitmap(bitmap);
                break;
        }
    }


    /**
     * Uploads the logo with the uptoken from shared preferences, or an empty string if none is
     * stored. The key is the current millis followed by like.jpg; for example, millis 123 gives
     * 123like.jpg.
     */
    private void http_updateFile1() {
        openZz();
        File file1 = new File(logoPath);
        UploadManager um = new UploadManager();
        um.put(file1, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                closeZz();
                try {
                    // A null response body stops the chain with a toast. A code other than "0"
                    // stops it without a message, and nothing is sent to editSponsor.
                    if (res == null) {
                        Toast.makeText(ZzDetailsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (res.getString("code").equals("0")) {
                        // The returned pic_id and url replace the logo's id and URL, and only then
                        // does the letter upload begin.
                        files_id = res.getJSONObject("data").getString("pic_id");
                        sponsor_avatar = res.getJSONObject("data").getString("url");
                        http_updateFile2();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Uploads the letter image the same way. It opens its own overlay because the logo callback
     * has already closed the previous one.
     */
    private void http_updateFile2() {
        openZz();
        File file1 = new File(zzghPath);
        UploadManager um = new UploadManager();
        um.put(file1, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                closeZz();
                try {
                    if (res == null) {
                        Toast.makeText(ZzDetailsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (res.getString("code").equals("0")) {
                        // The letter's new id and URL are stored before http_tjzz reads them into
                        // the request map.
                        lettler_files_id = res.getJSONObject("data").getString("pic_id");
                        lettler = res.getJSONObject("data").getString("url");
                        http_tjzz();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Sends the whole edited record to editSponsor: the trimmed name and company, both image URLs
     * and ids, and the id and warband_id taken from the Intent.
     */
    public void http_tjzz() {
        openZz();
        String timestamp = r_l.dateToStamp();
        Gson gson = new Gson();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        map.put("sponsor_name", edit_1.getText().toString().trim());
        map.put("company", edit_2.getText().toString().trim());
        map.put("sponsor_avatar", sponsor_avatar);
        map.put("lettler", lettler);
        map.put("files_id", files_id);
        map.put("lettler_files_id", lettler_files_id);
        map.put("warband_id", getIntent().getStringExtra("warband_id"));

        String json = gson.toJson(map);
        String key = r_l.getKey(json, timestamp, "");

        String data = gson.toJson(map);

        String url = AppConfig.URL + "/api/sponsor/editSponsor";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(ZzDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(ZzDetailsActivity.this);
                            }
                            // Code "0" closes the screen. The server's msg is toasted for every
                            // parsed response, whether it succeeded or not.
                            if (object.getString("code").equals("0")) {
                                finish();
                            }
                            Toast.makeText(ZzDetailsActivity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
