/*
 * Runs an enterprise-certification form made of three text fields, an agreement toggle and three
 * images picked from the device album. onClick routes every tap, and its submit branch validates
 * the form and then starts a chain of Qiniu uploads: http_updateFile1, then 2, then 3. Each upload
 * success stores the returned URL in a field and calls the next step, and the last step calls
 * http_qyrz, which posts the form and either finishes or opens FkActivity. Separately, http_getGh
 * fetches a letter-template image that showSf shows full screen, and a long press there opens
 * showPop_two to save it.
 */
package com.lin.streetdance.activity.five;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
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
 * The activity is its own OnClickListener, so the single switch in onClick handles every view that
 * addView registers.
 */
public class QyrzActivity extends BaseActivity implements View.OnClickListener {

    /**
     * edit_1, edit_2 and edit_3 are the legal-person name, company name and contact phone, going
     * by their validation toasts; http_qyrz sends them trimmed as name, com_name and phone.
     */
    EditText edit_2, edit_3, edit_1, edit_4;
    TextView textview_look, textview_qyrzxy;
    Button button_create;
    ImageView image_zdbjb, image_zdbjb1, image_zdbjb2, checkbox1;
    String image_files_id = "", warband_image = "", warband_avatar = "", avatar_files_id = "";
    AlertDialog dialog_lookImage, dialog_ckgh;
    private Dialog dialogMore;
    LinearLayout relativelayout_qyrz;
    /**
     * True only after an odd number of taps on relativelayout_qyrz, since type is derived from
     * taps; the submit branch refuses to upload while it is false.
     */
    boolean sfty = false;

    /**
     * The fields ending in 2 hold local album paths and feed the uploads; the unsuffixed ones
     * receive the URLs that the uploads return. company_pic plays both roles: it holds the picked
     * path until http_updateFile3 overwrites it with the uploaded URL.
     */
    String
            business_license = "",
            business_license2 = "",
            business_letter = "",
            business_letter2 = "",
            company_pic = "";

    /**
     * Tap counter for the agreement toggle; only its parity matters. Starting at 1 makes the first
     * tap land on 2 (even), which means agreed.
     */
    int type =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before addView, because addView attaches listeners to the views that
        // initView looks up; in the other order those fields would still be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qyrzactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        relativelayout_qyrz = findViewById(R.id.relativelayout_qyrz);
        image_zdbjb = findViewById(R.id.image_zdbjb);
        image_zdbjb2 = findViewById(R.id.image_zdbjb2);
        button_create = findViewById(R.id.button_create);
        edit_1 = findViewById(R.id.edit_1);
        edit_2 = findViewById(R.id.edit_2);
        edit_3 = findViewById(R.id.edit_3);
        textview_look = findViewById(R.id.textview_look);
        checkbox1 = findViewById(R.id.checkbox1);
        image_zdbjb1 = findViewById(R.id.image_zdbjb1);
        textview_qyrzxy = findViewById(R.id.textview_qyrzxy);

    }

    @Override
    protected void addView() {
        // setTitleBar comes from BaseActivity; the rest of addView registers this activity as the
        // click handler for the seven tappable views, all of which onClick handles.
        setTitleBar("企业认证");
        relativelayout_qyrz.setOnClickListener(this);
        image_zdbjb1.setOnClickListener(this);
        image_zdbjb.setOnClickListener(this);
        image_zdbjb2.setOnClickListener(this);
        button_create.setOnClickListener(this);
        textview_look.setOnClickListener(this);
        textview_qyrzxy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativelayout_qyrz:
                // Toggle agreement to the certification terms
                type++;
                // Worked example: type 1 becomes 2, which is even, so sfty is set true and the
                // filled icon is shown; the next tap makes 3, which is odd, so sfty is set false
                // and the empty icon returns.
                if (type %2 == 0){
                    sfty = true;
                    checkbox1.setBackgroundResource(R.mipmap.yuan_yes);
                }else {
                    sfty = false;
                    checkbox1.setBackgroundResource(R.mipmap.yuan_no);
                }
                break;
            case R.id.image_zdbjb:
                // The album opens only after the storage permission group is granted. The three
                // image branches differ only in the field they fill and the ImageView they preview
                // into.
                XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(QyrzActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Only the first selected photo is used. Its local path is
                                        // kept for the upload at submit, and circleCropTransform
                                        // shows it as a round preview.
                                        business_license2 = photos.get(0).path;
                                        RequestOptions options = RequestOptions.circleCropTransform();
                                        Glide.with(QyrzActivity.this).load(business_license2).apply(options).into(image_zdbjb);
                                    }
                                });


                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(QyrzActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(QyrzActivity.this);
                    }
                });

                break;
            case R.id.image_zdbjb1:
                XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                        EasyPhotos.createAlbum(QyrzActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Fills company_pic, the third upload's source, which
                                        // http_updateFile3 later replaces with its URL.
                                        company_pic = photos.get(0).path;
                                        RequestOptions options = RequestOptions.circleCropTransform();
                                        Glide.with(QyrzActivity.this).load(company_pic).apply(options).into(image_zdbjb1);
                                    }
                                });

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(QyrzActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(QyrzActivity.this);
                    }
                });
                break;
            case R.id.image_zdbjb2:
                XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(QyrzActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Fills business_letter2, the source for http_updateFile2.
                                        business_letter2 = photos.get(0).path;
                                        RequestOptions options = RequestOptions.circleCropTransform();
                                        Glide.with(QyrzActivity.this).load(business_letter2).apply(options).into(image_zdbjb2);
                                    }
                                });

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(QyrzActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(QyrzActivity.this);
                    }
                });
                break;
            case R.id.button_create:
                // The checks are nested, so the first failure shows its own toast and stops. The
                // order is name, company name, phone, agreement, licence image, then letter image.
                // Only when all of them pass does http_updateFile1 start the upload chain.
                if (edit_1.getText().toString().length() > 0) {
                    if (edit_2.getText().toString().length() > 0) {
                        if (edit_3.getText().toString().length() > 0) {
                            if (sfty){
                                if (business_license2.length() > 0) {
                                    if (business_letter2.length() > 0) {
                                         http_updateFile1();
                                    } else {
                                        Toast.makeText(this, "请上传企业公函", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(QyrzActivity.this, "请同意企业认证协议", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入法人姓名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textview_look:
                // Fetches the letter-template image and, on success, shows it through showSf.
                http_getGh();
                break;
            case R.id.textview_qyrzxy:
                // Opens the certification agreement page in ShouYeWebActivity, passing the server
                // page address and a title as the "url" and "title" extras.
                Intent intent = new Intent(QyrzActivity.this, ShouYeWebActivity.class);
                intent.putExtra("url", AppConfig.URL + "/index/index/comauthen");
                intent.putExtra("title", "企业认证协议");
                QyrzActivity.this.startActivity(intent);
                break;
        }

    }

    /**
     * 接口1.创建战队
     */
    public void http_cjzd() {
        openZz();

        String c = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();
        map.put("main_part", edit_1.getText().toString().trim());
        map.put("warband_name", edit_2.getText().toString().trim());
        map.put("short_name", edit_3.getText().toString().trim());
        map.put("describe", edit_4.getText().toString().trim());
        map.put("image_files_id", image_files_id);
        map.put("warband_image", warband_image);
        map.put("warband_avatar", warband_avatar);
        map.put("avatar_files_id", avatar_files_id);
        map.put("country_id", "1");
        map.put("province_id", "2");
        map.put("city_id", "3");

        String signs = r_l.getKey(new Gson().toJson(map), c, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/warband/createWarband";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", signs)
                .addParams("timestamp", c)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(QyrzActivity.this);
                    }
                    if (object.getString("code").equals("0")) {
                        finish();
                    } else {
                        Toast.makeText(QyrzActivity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                Toast.makeText(QyrzActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a full-screen viewer for the image at path. A tap on relativelayout_1 closes it, and
     * a long press opens the save sheet for the same path. path is final so the inner listeners
     * can use it.
     */
    public void showSf(final String path) {

        View viewTop = LayoutInflater.from(QyrzActivity.this).inflate(R.layout.jcsyactivity_dialog2, null);
        ImageView image1 = viewTop.findViewById(R.id.image1);
        LongTouchBtn relativelayout_1 = viewTop.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_lookImage.dismiss();
            }
        });
        relativelayout_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so Android does not also deliver the
                // click that would dismiss the viewer.
                showPop_two(path);
                return true;
            }
        });
        relativelayout_1.setOnLongTouchListener(new LongTouchBtn.LongTouchListener() {
            @Override
            public void onLongTouch() {

            }
        }, 1000);

        // asBitmap decodes the image as a bitmap; the source can be a remote URL, as it is when
        // http_getGh supplies the template address.
        Glide.with(QyrzActivity.this).asBitmap()
                .load(path)
                .into(image1);

        // The dialog must be shown before its window content is set. Setting the window's
        // attributes to MATCH_PARENT in both directions makes it fill the screen, and
        // wind2.setContentView puts viewTop in place of the AlertDialog's own layout.
        dialog_lookImage = new AlertDialog.Builder(QyrzActivity.this, R.style.dialog_fine)
                .create();
        dialog_lookImage.show();
        dialog_lookImage.setCancelable(true);
        Window wind2 = dialog_lookImage.getWindow();
        WindowManager.LayoutParams mParams = dialog_lookImage.getWindow()
                .getAttributes();
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wind2.setAttributes(mParams);
        wind2.setContentView(viewTop);
        dialog_lookImage.show();
    }

    /**
     * Bottom sheet for a shown image. relativelayout_1 downloads imagePath, while relativelayout_2
     * and relativelayout_3 only dismiss the sheet.
     */
    public void showPop_two(final String imagePath) {

        dialogMore = new Dialog(QyrzActivity.this, R.style.FullHeightDialog);
        // A transparent window background lets only the down_dialog3 layout's own shapes show.
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));//设置window背景
        dialogMore.setContentView(R.layout.down_dialog3);//设置布局
        Window window = dialogMore.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();//获得window窗口的属性
        // Gravity BOTTOM anchors the sheet to the lower edge of the screen; wl is the window's own
        // attribute object, and its height and width are set next.
        window.setGravity(Gravity.BOTTOM);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度为包裹内容
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽度为充满全屏
        RelativeLayout relativelayout_1 = dialogMore.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads through OkHttpUtils straight into the root of external storage under a
                // name built from the current milliseconds, for example <millis>.jpg, so repeated
                // saves get different names.
                OkHttpUtils
                        .get()
                        .url(imagePath)
                        .build()
                        .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), System.currentTimeMillis() + ".jpg")
                        {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(QyrzActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                dialogMore.dismiss();
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                // On success the sheet closes and MediaScannerConnection indexes
                                // the file as image/jpeg, so gallery apps can list the saved
                                // picture.
                                Toast.makeText(QyrzActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                dialogMore.dismiss();
                                MediaScannerConnection.scanFile(QyrzActivity.this, new String[]{response.getPath()}, new String[]{"image/jpeg"},
                                        new MediaScannerConnection.OnScanCompletedListener() {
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
        RelativeLayout relativelayout_2 = dialogMore.findViewById(R.id.relativelayout_2);
        relativelayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
            }
        });
        RelativeLayout relativelayout_3 = dialogMore.findViewById(R.id.relativelayout_3);
        relativelayout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
            }
        });
        dialogMore.show();
    }

    /**
     * Posts the same signed envelope as http_qyrz: the JSON map as "data", r_l.getKey's output
     * over that JSON and c as "sign", c as "timestamp", and the stored token as the User-Token
     * header. The map here carries only the fixed demo_dev entry.
     */
    public void http_getGh() {
        openZz();
        String c = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();
        map.put("demo_dev", "demo_user");
        String signs = r_l.getKey(new Gson().toJson(map), c, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/user/getLettlerTemplate";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", signs)
                .addParams("timestamp", c)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject object = new JSONObject(response);
                    // When the code equals AppConfig.OUT_APP_CODE, control goes to r_l.startLogin;
                    // parsing then continues with the same response.
                    if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(QyrzActivity.this);
                    }
                    // On code "0", data.auth_lettler_template is passed to showSf as an image
                    // path. Any other code closes the loading state without a message.
                    if (object.getString("code").equals("0")) {
                        String auth_lettler_template = object.getJSONObject("data").getString("auth_lettler_template");
                        showSf(auth_lettler_template);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                Toast.makeText(QyrzActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 上传营业执照
     */
    private void http_updateFile1() {
        // The overlay opened here stays up across all three uploads. It is closed when an upload
        // fails or in http_qyrz's response handler.
        openZz();
        // First link of the upload chain. The file is the picked licence path, the key is the
        // current milliseconds followed by like.jpg, for example "1234like.jpg", and the token is
        // "uptoken" from shared preferences, which defaults to an empty string.
        File file = new File(business_license2);
        UploadManager uploadManager = new UploadManager();
        String ff = System.currentTimeMillis() + "like.jpg";
        uploadManager.put(file, ff, MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {

                    // A null response, or a code other than "0", stops the chain. On success
                    // data.url becomes business_license and the letter upload starts.
                    if (response != null && response.getString("code").equals("0")) {
                        business_license = response.getJSONObject("data").getString("url");
                        http_updateFile2();

                    } else {
                        // The chain ends here, so the loading state opened in http_updateFile1
                        // must be closed on this path.
                        closeZz();
                        Toast.makeText(QyrzActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Second link, called only from http_updateFile1's success branch, so business_license is
     * already set when it runs. It uses the same key scheme and token as the first upload.
     */
    private void http_updateFile2() {
        File file = new File(business_letter2);
        UploadManager uploadManager = new UploadManager();
        String ff = System.currentTimeMillis() + "like.jpg";
        uploadManager.put(file, ff, MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {

                    // On success data.url becomes business_letter and the company-photo upload
                    // starts; on failure the chain stops and the loading state closes.
                    if (response != null && response.getString("code").equals("0")) {
                        business_letter = response.getJSONObject("data").getString("url");
                        http_updateFile3();

                    } else {
                        closeZz();
                        Toast.makeText(QyrzActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Third link, called only after both earlier uploads succeed.
     */
    private void http_updateFile3() {
        File file = new File(company_pic);
        UploadManager uploadManager = new UploadManager();
        String ff = System.currentTimeMillis() + "like.jpg";
        uploadManager.put(file, ff, MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {

                    if (response != null && response.getString("code").equals("0")) {
                        // Overwrites company_pic's local path with the uploaded URL, which
                        // http_qyrz then sends as company_pic.
                        company_pic = response.getJSONObject("data").getString("url");
                        http_qyrz();

                    } else {
                        closeZz();
                        Toast.makeText(QyrzActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 企业认证接口
     */
    public void http_qyrz() {
        // Final step of the chain. By this point all three image URLs have been filled in by the
        // upload callbacks, and the text fields are read again at send time, so edits made during
        // the uploads are included.
        String c = r_l.dateToStamp();
        Map<String, Object> map = new HashMap<>();
        map.put("name", edit_1.getText().toString().trim());
        map.put("com_name", edit_2.getText().toString().trim());
        map.put("phone", edit_3.getText().toString().trim());
        map.put("business_license",business_license);
        map.put("business_letter",business_letter);
        map.put("company_pic", company_pic);
        String signs = r_l.getKey(new Gson().toJson(map), c, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/user/companyAttestation";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", signs)
                .addParams("timestamp", c)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject object = new JSONObject(response);
                    // When the code equals AppConfig.OUT_APP_CODE, control goes to r_l.startLogin,
                    // and the msg toast below is still shown.
                    if (object.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(QyrzActivity.this);
                    }
                    // On code "0" four values are read from data. If is_need_pay is the string
                    // "false", the form simply finishes. Any other value finishes the form and
                    // opens FkActivity with need_amount, order_id, fee_describe and a fixed
                    // certification label.
                    if (object.getString("code").equals("0")) {
                        String is_need_pay =  object.getJSONObject("data").getString("is_need_pay");
                        String need_amount =  object.getJSONObject("data").getString("need_amount");
                        String order_id =  object.getJSONObject("data").getString("order_id");
                        String fee_describe =  object.getJSONObject("data").getString("fee_describe_str");
                        if (is_need_pay.equals("false")){
                            finish();
                        }else {
                            finish();
                            Intent intent = new Intent(QyrzActivity.this,FkActivity.class);
                            intent.putExtra("need_amount",need_amount);
                            intent.putExtra("order_id",order_id);
                            intent.putExtra("rzlb","企业认证");
                            intent.putExtra("fee_describe",fee_describe);
                            startActivity(intent);
                        }


                    }
                    // Runs for every response that parses, success or not, so the server's msg is
                    // always shown; finish() does not stop this method from running.
                    Toast.makeText(QyrzActivity.this, "" + object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the loading state opened in http_updateFile1 is closed
                // here, and a network-error toast is shown.
                closeZz();
                Toast.makeText(QyrzActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
