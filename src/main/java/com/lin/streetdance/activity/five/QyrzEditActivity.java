/*
 * Shows and submits an enterprise certification form made of three text fields, three document
 * images and an agreement checkbox. On creation it loads the saved record from the server and
 * fills the fields and image views. The returned status and is_edit flag decide which buttons and
 * hints are visible and whether the inputs are enabled. Each picked image is previewed at once and
 * uploaded in the background, and the upload callback replaces the matching URL field, which is
 * what the submit request sends. Submission chooses its endpoint from the loaded status and may
 * hand off to FkActivity for payment; a renewal row and two image dialogs use the same signed POST
 * pattern.
 */
package com.lin.streetdance.activity.five;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.GlideEngine;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.view.LongTouchBtn;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick dispatches on the view id of every view registered in
 * addView.
 */
public class QyrzEditActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout relativelayout_qyrz;
    ImageView checkbox1;
    /**
     * Whether the agreement is accepted. It starts true to match the even starting value of type,
     * and only the relativelayout_qyrz branch of onClick flips it. Submission is refused while it
     * is false.
     */
    boolean sfty=true;
    TextView textview_qyrzxy;
    ImageView image_zdbjb,image_zdbjb2;
    Button button_create;
    EditText edit_1,edit_2,edit_3;
    /**
     * The plain fields hold remote image URLs, set first by http_details and later by the upload
     * callbacks; onClick checks them and http_qyrz sends them. The fields ending in 2 hold local
     * file paths of the most recently picked images, and the upload methods read them.
     */
    String business_license="",business_license2="",business_letter="",business_letter2="";
    /**
     * The company_pic image uses the same pairing: company_pic2 is the local path and company_pic
     * the uploaded URL.
     */
    String company_pic="",company_pic2="";
    TextView textview_look;
    ImageView image_zdbjb1;
    TextView textview_cxbj;
    /**
     * Kept in a field so the tap listener built inside showSf(String) can dismiss a dialog that is
     * only created later in the same method.
     */
    AlertDialog dialog_lookImage;
    /**
     * Field for the same reason as dialog_lookImage: the listeners in showSf() are attached before
     * the dialog object exists.
     */
    AlertDialog dialog_toast;
    TextView textview_toast;
    /**
     * The save sheet from showPop_two; its own rows and the download callbacks dismiss it.
     */
    Dialog dialogMore;
    LinearLayout ll_xf;
    TextView tv_xfTime;
    /**
     * Attestation status string from http_details, empty until that response is parsed. http_qyrz
     * reads it twice: once to pick the endpoint and again to decide how to handle the reply.
     */
    String status="";
    /**
     * Edit switch applied by setSfedit. It is false at start, so every input stays disabled until
     * the server reports is_edit as true or the user confirms re-editing in showSf().
     */
    boolean sfcz=false;
    /**
     * Tap counter for the agreement box; only its parity matters, and an even value means agreed.
     */
    int type=2;//1不选0选中
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qyrzeditactivity);
        // initView must bind the views before addView attaches listeners to them, and both must
        // run before http_details, whose callback writes into those views.
        initView();
        addView();
        http_details();
    }

    @Override
    protected void initView() {
        relativelayout_qyrz=findViewById(R.id.relativelayout_qyrz);
        textview_qyrzxy=findViewById(R.id.textview_qyrzxy);
        image_zdbjb=findViewById(R.id.image_zdbjb);
        image_zdbjb2=findViewById(R.id.image_zdbjb2);
        button_create=findViewById(R.id.button_create);
        edit_1=findViewById(R.id.edit_1);
        edit_2=findViewById(R.id.edit_2);
        edit_3=findViewById(R.id.edit_3);
        textview_look=findViewById(R.id.textview_look);
        checkbox1=findViewById(R.id.checkbox1);
        image_zdbjb1=findViewById(R.id.image_zdbjb1);
        textview_toast=findViewById(R.id.textview_toast);
        textview_cxbj=findViewById(R.id.textview_cxbj);
        ll_xf=findViewById(R.id.ll_xf);
        tv_xfTime=findViewById(R.id.tv_xfTime);
        // Applies the initial sfcz=false, so the form opens read-only until the server reply
        // arrives.
        setSfedit();
    }
    /**
     * Enables or disables, as one group, the three text fields, the three image pickers and the
     * template link, following sfcz. A disabled view delivers no clicks, so while sfcz is false
     * the image branches and the textview_look branch of onClick cannot run.
     */
    private void setSfedit() {
        if (sfcz){
            edit_1.setEnabled(true);
            edit_2.setEnabled(true);
            edit_3.setEnabled(true);
            image_zdbjb.setEnabled(true);
            image_zdbjb2.setEnabled(true);
            textview_look.setEnabled(true);
            image_zdbjb1.setEnabled(true);
        }else{
            edit_1.setEnabled(false);
            edit_2.setEnabled(false);
            edit_3.setEnabled(false);
            image_zdbjb.setEnabled(false);
            image_zdbjb2.setEnabled(false);
            textview_look.setEnabled(false);
            image_zdbjb1.setEnabled(false);
        }
    }
    @Override
    protected void addView() {
        setTitleBar("企业认证");
        relativelayout_qyrz.setOnClickListener(this);
        textview_cxbj.setOnClickListener(this);
        image_zdbjb.setOnClickListener(this);
        image_zdbjb2.setOnClickListener(this);
        button_create.setOnClickListener(this);
        textview_look.setOnClickListener(this);
        image_zdbjb1.setOnClickListener(this);
        textview_qyrzxy.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in a fixed order and stop at the first failure, each with its own toast:
            // name, company name, phone, agreement, business_license, business_letter,
            // company_pic. The image checks test the URL fields, so URLs already loaded by
            // http_details pass without a new upload. An empty URL field becomes non-empty only
            // after its upload callback succeeds.
            case R.id.button_create:
                if (edit_1.getText().toString().length()>0) {
                    if (edit_2.getText().toString().length() > 0) {
                        if (edit_3.getText().toString().length() > 0) {
                            if (sfty) {
                                if (business_license.length() > 0) {
                                    if (business_letter.length() > 0) {
                                        if (company_pic.length() > 0) {
                                            http_qyrz();
                                        }else{
                                            Toast.makeText(QyrzEditActivity.this, "请上传法人照片", Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(QyrzEditActivity.this, "请上传企业公函", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(QyrzEditActivity.this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(QyrzEditActivity.this, "请同意企业认证协议", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(QyrzEditActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(QyrzEditActivity.this, "请输入企业名称", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(QyrzEditActivity.this, "请输入法人姓名", Toast.LENGTH_SHORT).show();
                }
                break;
            // Each of the three image branches first asks for the storage permission group. On
            // grant it opens the photo album with videos hidden; on denial it shows a toast and
            // opens the app's permission settings page.
            case R.id.image_zdbjb:
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(QyrzEditActivity.this, false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                // Only the first returned photo is used. Its local
                                                // path is previewed right away with a circle crop
                                                // while http_updateFile1 uploads it, and
                                                // business_license keeps its old value until that
                                                // upload succeeds.
                                                business_license2 = photos.get(0).path;
                                                RequestOptions options4 = RequestOptions.circleCropTransform();
                                                Glide.with(QyrzEditActivity.this).load( business_license2).apply(options4).into(image_zdbjb);
                                                http_updateFile1();
                                            }
                                        });
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(QyrzEditActivity.this,"该功能需要开启以下权限，否则将影响该功能的正常使用！",Toast.LENGTH_SHORT).show();
                                // 跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(QyrzEditActivity.this);
                            }
                        });
                break;
            // image_zdbjb1 pairs with company_pic2, company_pic and http_updateFile3; the
            // numbering of the upload methods does not follow the view ids.
            case R.id.image_zdbjb1:
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(QyrzEditActivity.this, false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                company_pic2=photos.get(0).path;
                                                RequestOptions options4 = RequestOptions.circleCropTransform();
                                                Glide.with(QyrzEditActivity.this).load( company_pic2).apply(options4).into( image_zdbjb1);
                                                http_updateFile3();
                                            }
                                        });
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(QyrzEditActivity.this,"该功能需要开启以下权限，否则将影响该功能的正常使用！",Toast.LENGTH_SHORT).show();
                                // 跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(QyrzEditActivity.this);
                            }
                        });
                break;
            // image_zdbjb2 pairs with business_letter2, business_letter and http_updateFile2.
            case R.id.image_zdbjb2:
                XXPermissions.with(this)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                EasyPhotos.createAlbum(QyrzEditActivity.this, false, GlideEngine.getInstance())
                                        .setVideo(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                business_letter2 =photos.get(0).path;
                                                RequestOptions options4 = RequestOptions.circleCropTransform();
                                                Glide.with(QyrzEditActivity.this).load( business_letter2).apply(options4).into( image_zdbjb2);
                                                http_updateFile2();
                                            }
                                        });
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(QyrzEditActivity.this,"该功能需要开启以下权限，否则将影响该功能的正常使用！",Toast.LENGTH_SHORT).show();
                                // 跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(QyrzEditActivity.this);
                            }
                        });

                break;
            case R.id.relativelayout_qyrz:
                // Example: from the starting value 2, one tap gives 3 (odd), which sets sfty false
                // and shows fangxing1. A second tap gives 4, which restores agreement and shows
                // fangxing2.
                type++;
                if (type%2==0){
                    sfty=true;
                    checkbox1.setBackgroundResource(R.mipmap.fangxing2);
                }else{
                    sfty=false;
                    checkbox1.setBackgroundResource(R.mipmap.fangxing1);
                }
                break;
            // textview_cxbj is made visible only for status 3. It opens the confirmation dialog,
            // whose confirm button re-enables editing.
            case  R.id.textview_cxbj:
                showSf();
                break;
            // Fetches the template letter image URL and shows the image full-screen.
            case  R.id.textview_look:
                http_getGh();
                break;
            case R.id.textview_qyrzxy:
                // Opens the agreement page in the in-app web activity, passing the URL and title
                // as extras.
                Intent it=new Intent( this, ShouYeWebActivity.class);
                it.putExtra("url", AppConfig.URL+"/index/index/comauthen");
                it.putExtra("title","企业认证协议");
                startActivity( it);
                break;
        }
    }
    /**
     * Requests the saved attestation record. As in the other fixed requests here, the body is a
     * one-entry JSON map that is both sent as data and signed with the timestamp by r_l.getKey.
     * The User-Token header comes from the token stored in shared preferences.
     */
    public void http_details() {
        String time= r_l.dateToStamp();
        Map<String, String> map=new HashMap<>();
        map.put("dorian","fenwick");
        String sign=r_l.getKey(new Gson().toJson(map),time,"");
        String data = new Gson().toJson(map);
        //2.http提交
        String url= AppConfig.URL+"/api/user/getAttestationInfo";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the mask is closed and a toast shown. The fields,
                        // status and sfcz keep their initial values, so the form stays read-only.
                        closeZz();
                        Toast.makeText(QyrzEditActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog("企业认证信息=="+response);
                        closeZz();
                        try {
                            final JSONObject jsonObject1 = new JSONObject(response);
                            // A logout code starts the login flow. The code is then still compared
                            // with 0, so the two checks are independent.
                            if (jsonObject1.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(QyrzEditActivity.this);
                            }
                            if (jsonObject1.getString("code").equals("0")){
                                // Every key read below is required: getString and getJSONObject
                                // throw JSONException on a missing key. The catch below then
                                // leaves every later step in this block undone.
                                JSONObject jsonObject=jsonObject1.getJSONObject("data").getJSONObject("attestation");
                                status=jsonObject.getString("status");
                                String authenTime=jsonObject1.getJSONObject("data").getString("authen_time");
                                String phone=jsonObject.getString("phone");
                                String name=jsonObject.getString("name");
                                String com_name=jsonObject.getString("com_name");
                                business_license= jsonObject.getString("business_license");
                                business_letter=jsonObject.getString("business_letter");
                                company_pic= jsonObject.getString("company_pic");
                                edit_1.setText(name);
                                edit_2.setText(com_name);
                                edit_3.setText(phone);
                                // Stored images load as bitmaps without the circle crop used for
                                // freshly picked ones.
                                Glide.with( QyrzEditActivity.this).asBitmap().load( business_license).into( image_zdbjb);
                                Glide.with( QyrzEditActivity.this).asBitmap().load(business_letter).into( image_zdbjb2);
                                Glide.with( QyrzEditActivity.this).asBitmap().load(company_pic).into( image_zdbjb1);
                                // Status 1 hides the hint and shows the submit button. Status 4
                                // shows the button but leaves the hint unchanged. Any value other
                                // than 1 to 5 changes neither view.
                                if (status.equals("1")){//未认证未点击认证
                                    textview_toast.setVisibility(View.GONE);
                                    button_create.setVisibility(View.VISIBLE);
                                }else if(status.equals("2")){//未认证已点击认证
                                    textview_toast.setText("已提交,待审核～");
                                    button_create.setVisibility(View.GONE);
                                }else if (status.equals("3")) {//已认证
                                    textview_toast.setText("审核通过");
                                    button_create.setVisibility(View.GONE);
                                    textview_cxbj.setVisibility(View.VISIBLE);
                                }else if (status.equals("4")) {//已过期
                                    button_create.setVisibility(View.VISIBLE);
                                }else if (status.equals("5")) {//修改
                                    textview_toast.setText("修改资料待审核");
                                    button_create.setVisibility(View.GONE);
                                }
                                // The renewal row appears for status 3 or 5, showing authen_time,
                                // and a tap on it calls http_XuFei. For any other status the row
                                // is hidden.
                                if (status.equals("3")||status.equals("5")){
                                    ll_xf.setVisibility(View.VISIBLE);
                                    tv_xfTime.setText(authenTime);
                                    ll_xf.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            http_XuFei();
                                        }
                                    });
                                }else{
                                    ll_xf.setVisibility(View.GONE);
                                }
                                // The string comparison sets sfcz: any value other than true
                                // disables the inputs, and setSfedit applies the result at once.
                                if ( jsonObject1.getJSONObject("data").getString("is_edit").equals("true")){
                                    sfcz=true;
                                    setSfedit();
                                }else{
                                    sfcz=false;
                                    setSfedit();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Shows urlImage in a full-screen dialog. A tap on the image area closes it, and a long click
     * opens the save sheet from showPop_two.
     */
    public void showSf(String urlImage) {
        View dialog5 = View.inflate(this, R.layout.jcsyactivity_dialog2, null);  //获取自定义布局
        ImageView image1 = dialog5.findViewById(R.id.image1);
        LongTouchBtn relativelayout_1 = dialog5.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_lookImage.dismiss();
            }
        });
        relativelayout_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPop_two(urlImage);
                return true;
            }
        });
        relativelayout_1.setOnLongTouchListener(new LongTouchBtn.LongTouchListener() {
            @Override
            public void onLongTouch() {
                //长按内容

            }
        }, 1000);
        Glide.with( QyrzEditActivity.this).asBitmap().load( urlImage).into( image1);
        // show() runs before setContentView so the dialog has already built its default layout.
        // The custom view set afterwards replaces that layout, and the MATCH_PARENT attributes
        // stretch the window over the screen.
        dialog_lookImage = new AlertDialog.Builder(QyrzEditActivity.this,R.style.dialog_fine).create();
        dialog_lookImage.show();
        dialog_lookImage.setCancelable(true);
        // 关键代码在下面几行
        Window window = dialog_lookImage.getWindow();
        WindowManager.LayoutParams lp = dialog_lookImage.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setContentView(dialog5);
        dialog_lookImage.show();
    }
    /**
     * Builds a bottom sheet with a transparent background and three rows: the first downloads
     * urlImage, and the other two only dismiss the sheet.
     */
    public void showPop_two(String urlImage) {
        dialogMore = new Dialog(QyrzEditActivity.this, R.style.FullHeightDialog);
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(0));//透明背景
        dialogMore.setContentView(R.layout.down_dialog3);
        Window dialogWindow = dialogMore.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.BOTTOM);// 显示在底部

        lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        lp.width = ActionBar.LayoutParams.MATCH_PARENT;
        RelativeLayout relativelayout_1 = dialogMore.findViewById(R.id.relativelayout_1);
        RelativeLayout relativelayout_2 = dialogMore.findViewById(R.id.relativelayout_2);
        RelativeLayout relativelayout_3 = dialogMore.findViewById(R.id.relativelayout_3);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file goes into the root of external storage, named by the current time in
                // milliseconds plus .jpg. The sheet stays open during the download and closes in
                // either callback.
                OkHttpUtils.get().url(urlImage).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), System.currentTimeMillis() + ".jpg") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(QyrzEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        dialogMore.dismiss();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Toast.makeText(QyrzEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        dialogMore.dismiss();
                        // Scanning the saved file registers it with the media store so gallery
                        // apps list it; the scan result is not used.
                        MediaScannerConnection.scanFile(QyrzEditActivity.this, new String[]{file.getPath()}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Completion is reported in onResponse, not here.
                    }
                });
            }
        });
        relativelayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
            }
        });
        relativelayout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
            }
        });
        dialogMore.show();
    }
    /**
     * Opens the loading mask and requests the letter template. On code 0 it passes
     * data.auth_lettler_template to showSf(String). Both callbacks close the mask before doing
     * anything else.
     */
    public void http_getGh(){
        openZz();
        String time= r_l.dateToStamp();
        Map<String, String> map=new HashMap<>();
        map.put("dorian","fenwick");
        String sign=r_l.getKey(new Gson().toJson(map),time,"");
        String data = new Gson().toJson(map);
        //2.http提交
        String url= AppConfig.URL+"/api/user/getLettlerTemplate";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(QyrzEditActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            final JSONObject jsonObject1 = new JSONObject(response);
                            if (jsonObject1.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(QyrzEditActivity.this);
                            }
                            if (jsonObject1.getString("code").equals("0")){
                                showSf(jsonObject1.getJSONObject("data").getString("auth_lettler_template"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Uploads the picked business license with Qiniu's UploadManager. The key is the current
     * milliseconds plus like.jpg, and the token is the one saved as uptoken, or an empty string if
     * none is stored. Only a non-null reply whose code is 0 sets business_license to data.url; any
     * other outcome is silent and keeps the previous URL.
     */
    private void http_updateFile1() {
        File file=new File(business_license2);
        UploadManager uploadManager=new UploadManager();
        String key=System.currentTimeMillis()+"like.jpg";
        // The trailing null passes no upload options, so the defaults apply.
        uploadManager.put(file,key, MyApplication.sharedPreferences.getString("uptoken",""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (response != null && response.getString("code").equals("0")){
                        business_license=response.getJSONObject("data").getString("url");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },null);
    }
    /**
     * Same flow as http_updateFile1, uploading company_pic2 and writing the returned URL into
     * company_pic.
     */
    private void http_updateFile3() {
        File file=new File( company_pic2);
        UploadManager uploadManager=new UploadManager();
        String key=System.currentTimeMillis()+"like.jpg";
        uploadManager.put(file,key, MyApplication.sharedPreferences.getString("uptoken",""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (response != null && response.getString("code").equals("0")){
                        company_pic=response.getJSONObject("data").getString("url");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },null);
    }
    /**
     * Same flow as http_updateFile1, uploading business_letter2 and writing the returned URL into
     * business_letter.
     */
    private void http_updateFile2() {
        File file=new File(business_letter2);
        UploadManager uploadManager=new UploadManager();
        String key=System.currentTimeMillis()+"like.jpg";
        uploadManager.put(file,key, MyApplication.sharedPreferences.getString("uptoken",""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (response != null && response.getString("code").equals("0")){
                        business_letter=response.getJSONObject("data").getString("url");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },null);
    }
    /**
     * Sends the form: the trimmed name, company name and phone plus the three URL fields,
     * serialised as JSON that is both posted and signed with the timestamp.
     */
    public void http_qyrz(){
        String time= r_l.dateToStamp();
        Map<String, Object> map=new HashMap<>();
        map.put("name",edit_1.getText().toString().trim());
        map.put("com_name",edit_2.getText().toString().trim());
        map.put("phone",edit_3.getText().toString().trim());
        map.put("business_license",business_license);
        map.put("business_letter",business_letter);
        map.put("company_pic",company_pic);
        String sign=r_l.getKey(new Gson().toJson(map),time,"");
        String data = new Gson().toJson(map);
        //2.http提交
        String url ="";
        // The endpoint depends on status: 1 or 4 submit a new record, and 3 requests a change to a
        // certified one. For any other status url stays empty. http_details hides the submit
        // button for 2 and 5, and for 3 the button reappears only after the re-edit confirmation.
        if (status.equals("1")||status.equals("4")) {//未认证或已过期
            url=AppConfig.URL+"/api/user/editAttestation";
        }else if ( status.equals("3")) {//已认证
            url=AppConfig.URL+"/api/user/applyEditAttestation";
        }

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(QyrzEditActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            final JSONObject jsonObject1 = new JSONObject(response);
                            if (jsonObject1.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(QyrzEditActivity.this);
                            }
                            if (jsonObject1.getString("code").equals("0")){
                                // Reply handling mirrors the endpoint choice. status is not
                                // reloaded, so it still holds the value read by http_details.
                                if (status.equals("1")||status.equals("4")) {//未认证或已过期
                                    // All four data fields are read before is_need_pay is tested,
                                    // so if any one is missing the exception skips both finish()
                                    // and the msg toast.
                                    String isNeedPay=jsonObject1.getJSONObject("data").getString("is_need_pay");
                                    String need_amount=jsonObject1.getJSONObject("data").getString("need_amount");
                                    String order_id=jsonObject1.getJSONObject("data").getString("order_id");
                                    String fee_describe=jsonObject1.getJSONObject("data").getString("fee_describe_str");
                                    if (isNeedPay.equals("false")){
                                        finish();
                                    }else{
                                        // The form closes first, then the payment screen opens
                                        // with the amount, the label, the fee description and the
                                        // order id.
                                        finish();
                                        Intent it=new Intent(QyrzEditActivity.this, FkActivity.class);
                                        it.putExtra("need_amount",need_amount);
                                        it.putExtra("rzlb","企业认证");
                                        it.putExtra("fee_describe",fee_describe);
                                        it.putExtra("order_id",order_id);
                                        startActivity(it);
                                    }
                                }else if (status.equals("3")) {//已认证
                                    finish();
                                }

                            }
                            // The server msg is shown for every parsed reply, whether or not the
                            // code is 0, including the logout code.
                            Toast.makeText(QyrzEditActivity.this, ""+jsonObject1.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Confirmation dialog reached from textview_cxbj on a certified record. Confirming shows the
     * submit button and sets sfcz so setSfedit enables every input; cancel and the background only
     * dismiss. Nothing is sent until the user submits, and that request goes to
     * applyEditAttestation because status is 3.
     */
    public void showSf() {
        View dialog5 = View.inflate(this, R.layout.updatemp5_dialog, null);  //获取自定义布局
        Button button_1 = dialog5.findViewById(R.id.button_1);
        Button button_2 = dialog5.findViewById(R.id.button_2);
        RelativeLayout relativelayout_back = dialog5.findViewById(R.id.relativelayout_back);
        relativelayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_toast.dismiss();
            }
        });
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_toast.dismiss();
                button_create.setVisibility(View.VISIBLE);
                sfcz=true;
                setSfedit();
            }
        });
        button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_toast.dismiss();
            }
        });
        dialog_toast = new AlertDialog.Builder(QyrzEditActivity.this,R.style.dialog_fine).create();
        dialog_toast.show();
        dialog_toast.setCancelable(true);
        // 关键代码在下面几行
        Window window = dialog_toast.getWindow();
        WindowManager.LayoutParams lp = dialog_toast.getWindow().getAttributes();
        // The width is a fixed 800 pixels, and the height wraps the content.
        lp.width = 800;   //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(dialog5);
        dialog_toast.show();
    }
    /**
     * Requests renewal payment info after a tap on the renewal row, using the same signed fixed
     * body as http_details and opening the loading mask first.
     */
    public void http_XuFei(){
        openZz();
        String time= r_l.dateToStamp();
        Map<String, String> map=new HashMap<>();
        map.put("dorian","fenwick");
        String sign=r_l.getKey(new Gson().toJson(map),time,"");
        String data = new Gson().toJson(map);
        //2.http提交
        String url= AppConfig.URL+"/api/user/authenRenewalPayInfo";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",data)
                .addParams("sign",sign)
                .addParams("timestamp",time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(QyrzEditActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog("续费接口=="+response);
                        closeZz();
                        try {
                            final JSONObject jsonObject1 = new JSONObject(response);
                            if (jsonObject1.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(QyrzEditActivity.this);
                            }
                            if (jsonObject1.getString("code").equals("0")){
                                String isNeedPay=jsonObject1.getJSONObject("data").getString("is_need_pay");
                                String need_amount=jsonObject1.getJSONObject("data").getString("need_amount");
                                String order_id=jsonObject1.getJSONObject("data").getString("order_id");
                                // This local type is the server's string and shadows the int type
                                // field. "5" labels the payment as a personal renewal; any other
                                // value labels it an enterprise renewal.
                                String type=jsonObject1.getJSONObject("data").getString("type");
                                String fee_describe=jsonObject1.getJSONObject("data").getString("fee_describe_str");
                                // Both branches close the form; only when payment is needed does
                                // FkActivity open, carrying the amount, label, fee description and
                                // order id.
                                if (isNeedPay.equals("false")){
                                    finish();
                                }else{
                                    finish();
                                    Intent it=new Intent(QyrzEditActivity.this, FkActivity.class);
                                    it.putExtra("need_amount",need_amount);
                                    if (type.equals("5")){
                                        it.putExtra("rzlb","个人续费");
                                    }else{
                                        it.putExtra("rzlb","企业续费");
                                    }
                                    it.putExtra("fee_describe",fee_describe);
                                    it.putExtra("order_id",order_id);
                                    startActivity(it);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
