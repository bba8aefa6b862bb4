/*
 * Adds a sponsor from a sponsor name, a company, a logo that is cropped in ClipImageActivity and a
 * sponsorship letter image. The user can also view a letter template fetched from the server in a
 * full-screen dialog. Submitting runs a strict chain: upload the logo; on success, upload the
 * letter; on success, http_tjzz posts both returned URLs and picture ids with the text fields and
 * the warband_id from the launching intent. Each step reads fields set by the step before it, so
 * the calls must stay in that order. A reply with code "0" closes the screen, and every parsed
 * reply's msg is shown as a toast.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//添加赞助
public class TjzzActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping this text fetches and shows the letter template.
     */
    TextView textview_ckgh;
    ImageView image_zzgh,imageLogo;
    Button button_1;
    Switch switch1;
    /**
     * Kept as a field so the dialog's own close button can dismiss it. Each showSf call replaces
     * it with a new dialog.
     */
    AlertDialog dialog_ckgh;
    /**
     * Sponsor name and company, both required to be non-blank after trimming.
     */
    EditText edit_1,edit_2;

    //赞助公函图片本地路径
    String zzghPath="";
    //裁剪后的logo图片本地路径
    String logoPath="";

    /**
     * Logo picture id and URL returned by the first upload, filled in before the letter upload
     * starts.
     */
    String sponsor_avatar="",files_id="";
    /**
     * Letter URL and picture id returned by the second upload, filled in just before http_tjzz
     * reads them.
     */
    String lettler="",lettler_files_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tjzzactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        textview_ckgh=(TextView)findViewById(R.id.textview_ckgh);
        image_zzgh=(ImageView)findViewById(R.id.image_zzgh);
        imageLogo=(ImageView)findViewById(R.id.imageLogo);
        button_1=(Button)findViewById(R.id.button_1);
        edit_1=(EditText)findViewById(R.id.edit_1);
        switch1=(Switch)findViewById(R.id.switch1);
        edit_2=(EditText)findViewById(R.id.edit_2);
    }

    @Override
    protected void addView() {
        setTitleBar("添加赞助");
        textview_ckgh.setOnClickListener(this);
        image_zzgh.setOnClickListener(this);
        imageLogo.setOnClickListener(this);
        button_1.setOnClickListener(this);
        switch1.setChecked(true);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    public void http_getGh(){
        // openZz here is matched by closeZz at the start of both callbacks.
        openZz();
        String timestamp= r_l.dateToStamp();
        Map<String,Object> map=new HashMap<>();
        // The template request has no real arguments. A fixed one-entry map is sent so the request
        // still carries data, sign and timestamp, like the other posts here.
        map.put("sample_key","sample_value");
        String sign=r_l.getKey((new Gson()).toJson(map),timestamp,"");
        String data = (new Gson()).toJson(map);
        String url = AppConfig.URL+"/api/sponsor/getLettlerTemplate";
        // The token header is read from shared preferences and is null when no token is stored.
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(TjzzActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This branch does not return, so the code "0" check below still runs.
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                //如果用户失效，则让用户重新登录
                                r_l.startLogin(TjzzActivity.this);
                            }
                            if(jsonObject.getString("code").equals("0")){
                                // The template's image URL is read from data.lettler_template and
                                // shown only when code is "0". On any other code nothing is
                                // displayed.
                                String ghData=jsonObject.getJSONObject("data").getString("lettler_template");
                                showSf(ghData);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void showSf(String url){
        // Inflated without a parent so it can become the dialog window's whole content.
        final View view = View.inflate(this, R.layout.tjzzactivity_dialog, null);
        ImageView image1=(ImageView)view.findViewById(R.id.image1);
        RequestOptions options = RequestOptions.circleCropTransform();
        // Glide loads the template image from the URL asynchronously into the dialog's image view.
        Glide.with(this)
                .load(url)
                .into(image1);
        Button button_1=(Button)view.findViewById(R.id.button_1);
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog held in dialog_ckgh, which is the one created below in the
                // same showSf call.
                dialog_ckgh.dismiss();
            }
        });
        // The dialog is shown before its window content is set, because an AlertDialog installs
        // its own layout when first shown and would replace a view set earlier.
        dialog_ckgh = new android.app.AlertDialog.Builder(this,R.style.dialog_fine).create();
        dialog_ckgh.show();
        dialog_ckgh.setCancelable(true);
        Window window = dialog_ckgh.getWindow();
        WindowManager.LayoutParams lp = dialog_ckgh.getWindow().getAttributes();
        // Both dimensions set to MATCH_PARENT make the dialog window fill the screen width and
        // height.
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setContentView(view);
        dialog_ckgh.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Each tap fetches the template again rather than reusing an earlier result.
            case R.id.textview_ckgh://查看公函
                http_getGh();
                break;
            case R.id.image_zzgh://赞助公函
                setZdImage();
                break;
            case R.id.imageLogo://LOGO
                setLogoImage();
                break;
            case R.id.button_1://提交
                // Checks run in order (name, company, logo, letter), and only the first failure is
                // reported. All four must pass before any upload starts, because the logo upload
                // begins the whole submit chain.
                if(edit_1.getText().toString().trim().length()>0){
                    if(edit_2.getText().toString().trim().length()>0){
                        // logoPath is set only after a successful crop and zzghPath only after a
                        // letter pick, so an empty string means that step was not done.
                        if(logoPath.length()>0){
                            if(zzghPath.length()>0){
                                http_updateFile1();
                            }else{
                                Toast.makeText(TjzzActivity.this,"请上传公函图片",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(TjzzActivity.this,"请上传赞助商logo图片",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(TjzzActivity.this,"请输入所属公司",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(TjzzActivity.this,"请输入赞助商名称",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //相册图片选择
    private void setZdImage() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        EasyPhotos.createAlbum(TjzzActivity.this,
                                false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Only the first returned photo is used. Its path is kept
                                        // for upload at submit time, not uploaded now.
                                        String path=photos.get(0).path;
                                        zzghPath=path;
                                        File file=new File(path);
                                        //根据文件路径获取bitmap图片
                                        Bitmap bitmap=BitmapFactory.decodeFile(file.toString());
                                        image_zzgh.setImageBitmap(bitmap);
                                    }
                                });
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(TjzzActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！",
                                Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(TjzzActivity.this);
                    }
                });
    }

    //相册图片选择，选中后进入裁剪
    private void setLogoImage() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        EasyPhotos.createAlbum(TjzzActivity.this,
                                false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // The picked path is not stored here. ClipImageActivity
                                        // receives it as pass_path, and logoPath is set only from
                                        // that activity's result.
                                        String path=photos.get(0).path;
                                        Intent newIntent = new Intent(TjzzActivity.this, ClipImageActivity.class);
                                        newIntent.putExtra("pass_path", path);
                                        // Request code 3 is the value onActivityResult matches to
                                        // recognise the crop result.
                                        startActivityForResult(newIntent, 3);
                                    }
                                });
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(TjzzActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！",
                                Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(TjzzActivity.this);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop leaves logoPath and the previous preview unchanged.
        if(resultCode== RESULT_OK) {
            if (3 == requestCode) {
                // The cropped file's path comes back as result_path and becomes the logo that
                // http_updateFile1 uploads.
                logoPath = data.getStringExtra("result_path");
                Bitmap mBitmap=BitmapFactory.decodeFile(logoPath);
                imageLogo.setImageBitmap(mBitmap);
            }
        }
    }

    //七牛云存储上传图片1
    private void http_updateFile1() {
        // Step one of submit: upload the cropped logo. closeZz runs at the start of the
        // completion, and the next step opens it again.
        openZz();
        File file=new File(logoPath);
        UploadManager uploadManager = new UploadManager();
        // The object key is the current time in milliseconds plus a fixed suffix. The upload token
        // comes from shared preferences, or is an empty string if none is stored.
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                closeZz();
                // With no JSON body the chain stops here, so no letter upload or sponsor post
                // follows.
                if(res==null){
                    Toast.makeText(TjzzActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Only code "0" continues the chain. Any other code stops it without a
                    // message, and the fields keep their previous values.
                    if(res.getString("code").equals("0")){
                        // pic_id and url are both read from data before moving on, because
                        // http_tjzz needs them after the letter upload.
                        files_id=res.getJSONObject("data").getString("pic_id");
                        sponsor_avatar=res.getJSONObject("data").getString("url");
                        http_updateFile2();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    //七牛云存储上传图片2
    private void http_updateFile2() {
        // Step two: upload the letter image. This step is reached only after a successful logo
        // upload.
        openZz();
        File file=new File(zzghPath);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                closeZz();
                if(res==null){
                    Toast.makeText(TjzzActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    if(res.getString("code").equals("0")){
                        // With these set, all four upload values that http_tjzz sends are filled
                        // in, so the post starts here.
                        lettler_files_id=res.getJSONObject("data").getString("pic_id");
                        lettler=res.getJSONObject("data").getString("url");
                        http_tjzz();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    public void http_tjzz(){
        // Step three, reached only from a successful letter upload.
        openZz();
        String timestamp= r_l.dateToStamp();
        Map<String,Object> map=new HashMap<>();
        map.put("sponsor_name",edit_1.getText().toString().trim());
        map.put("company",edit_2.getText().toString().trim());
        map.put("sponsor_avatar",sponsor_avatar);
        map.put("lettler",lettler);
        map.put("files_id",files_id);
        map.put("lettler_files_id",lettler_files_id);
        // warband_id comes from the intent that opened this screen. If it is absent the value is
        // null, and Gson's default settings leave null entries out of the JSON.
        map.put("warband_id",getIntent().getStringExtra("warband_id"));
        // sign and data are serialized from the same unchanged map, so the signed JSON equals the
        // sent data.
        String sign=r_l.getKey((new Gson()).toJson(map),timestamp,"");
        String data = (new Gson()).toJson(map);
        String url = AppConfig.URL+"/api/sponsor/addSponsor";
        // The token header is null when no token has been stored.
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(TjzzActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This branch does not return, so the code "0" check and the msg toast
                            // below still run.
                            if(jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                //如果用户失效，则让用户重新登录
                                r_l.startLogin(TjzzActivity.this);
                            }
                            // Only code "0" closes the screen. Otherwise the form stays open, and
                            // pressing submit again uploads both images again before posting.
                            if(jsonObject.getString("code").equals("0")){
                                finish();
                            }
                            Toast.makeText(TjzzActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }
}
