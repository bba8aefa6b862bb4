/*
 * Lets a signed-in user view, edit and resubmit a personal verification record: on creation it
 * starts loading a three-level region tree for the address picker, binds and disables the form,
 * then fetches the saved record and fills the fields and images from it. Each image is held as a
 * pair of fields: a local path set when the user picks or draws it, and a remote URL set only when
 * its upload callback reports code "0". The submit check and the request read the remote URL
 * fields. The status from the record fetch decides which controls show and which endpoint submit
 * posts to, while the is_edit flag or the re-edit dialog turns the inputs on through setSfedit. A
 * successful submission or renewal request closes the screen and, when the server asks for
 * payment, opens FkActivity with the order details.
 */
package com.lin.streetdance.activity.five;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Handles every tappable control itself through onClick, and keeps all form state in fields that
 * are filled by the server callbacks, the pickers and the image results.
 */
public class GrrzEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The five inputs are sent as name, en_name, dance_age, minzu and papers_number, in that
     * order, and the submit check requires all five to be non-blank after trimming.
     */
    EditText edit_1, edit_2, edit_3, edit_4, edit_5;
    Button button_create;

    /**
     * Holds the ID of the first picker level. It is empty until the record fetch or the address
     * picker sets it, and it is the only address code the submit check tests.
     */
    String country_code = "";

    /**
     * Labels and IDs of the first picker level, kept as parallel lists so that index i of one
     * matches index i of the other.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<String> options1ItemsID = new ArrayList<>();

    /**
     * Second level, indexed first by the first-level position; each inner list pairs label and ID
     * by index just like the first level.
     */
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<String>> options2ItemsID = new ArrayList<>();

    /**
     * Third level, indexed by first-level then second-level position, again as parallel label and
     * ID lists.
     */
    private List<List<List<String>>> options3Items = new ArrayList<>();
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();
    /**
     * Set only when the region request errors; the address click uses it to decide whether to
     * start a fresh request.
     */
    private boolean addresFailed;

    /**
     * The three name fields are used only to build the address text shown after a picker choice.
     */
    private String provinceName;

    private String cityName;

    private String countyName;

    ImageView image_heard;
    /**
     * auth_avatar2 is the local path of the cropped avatar; auth_avatar is the remote URL from the
     * record fetch or from a completed upload, and it is the value that gets submitted.
     */
    String auth_avatar2 = "";
    String auth_avatar = "";
    ImageView image_zdbjb, image_zdbjb1;
    TextView textview_type;
    TextView textview_yy;
    /**
     * One of "1" to "4" after a choice in the type picker or from the record fetch; it stays empty
     * until then, which blocks submission.
     */
    String papers_type = "";
    ImageView iamge_qianming;
    /**
     * papers_pic, papers_photo and signature hold remote URLs that get submitted; the fields
     * ending in 2 hold the local paths of the latest picks waiting to upload.
     */
    String papers_pic = "";
    String papers_pic2 = "";
    String papers_photo = "";
    String papers_photo2 = "";
    String signature = "";
    String signature2 = "";
    TextView textview_toast;
    TextView textview_cxbj;
    /**
     * Status string from the record fetch: "1" or "4" submit to editAttestation, "3" to
     * applyEditAttestation, and any other value makes the submit button do nothing.
     */
    String status = "";
    String pay_status = "";
    /**
     * Whether the inputs are enabled. It starts false, so the form is read-only until the record
     * says is_edit is "true" or the user confirms the re-edit dialog.
     */
    boolean sfcz = false;
    LinearLayout ll_xf;
    TextView tv_xfTime;

    /**
     * Order matters: the region request starts first and needs no views; initView must run before
     * addView, which uses the bound views; and the record fetch comes last because its callback
     * writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grrzeditactivity);
        http_getAddres();
        initView();
        addView();
        http_details();
    }

    /**
     * Binds every view field, including text_addres and relativelayout_addres, which are declared
     * further down the class.
     */
    @Override
    protected void initView() {
        textview_yy = (TextView) findViewById(R.id.textview_yy);
        textview_type = (TextView) findViewById(R.id.textview_type);
        iamge_qianming = (ImageView) findViewById(R.id.iamge_qianming);
        textview_cxbj = (TextView) findViewById(R.id.textview_cxbj);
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
        textview_toast = (TextView) findViewById(R.id.textview_toast);
        ll_xf = (LinearLayout) findViewById(R.id.ll_xf);
        tv_xfTime = (TextView) findViewById(R.id.tv_xfTime);
    }

    /**
     * Registers this activity as the click handler, then applies the initial sfcz of false so that
     * every input starts disabled.
     */
    @Override
    protected void addView() {
        setTitleBar("个人认证");
        iamge_qianming.setOnClickListener(this);
        image_zdbjb.setOnClickListener(this);
        relativelayout_addres.setOnClickListener(this);
        image_zdbjb1.setOnClickListener(this);
        button_create.setOnClickListener(this);
        image_heard.setOnClickListener(this);
        textview_cxbj.setOnClickListener(this);
        textview_type.setOnClickListener(this);
        setSfedit();
    }

    /**
     * Switches the same eleven controls on or off together: the five inputs, the type label, the
     * three image views, the address row and the signature. textview_cxbj and button_create are
     * left alone, so the re-edit link and submit stay usable. Disabled views deliver no clicks, so
     * their onClick cases cannot run while sfcz is false.
     */
    private void setSfedit() {
        if (sfcz) {
            edit_1.setEnabled(true);
            edit_2.setEnabled(true);
            edit_3.setEnabled(true);
            edit_4.setEnabled(true);
            edit_5.setEnabled(true);
            textview_type.setEnabled(true);
            image_heard.setEnabled(true);
            image_zdbjb.setEnabled(true);
            iamge_qianming.setEnabled(true);
            relativelayout_addres.setEnabled(true);
            image_zdbjb1.setEnabled(true);
        } else {
            edit_1.setEnabled(false);
            edit_2.setEnabled(false);
            edit_3.setEnabled(false);
            edit_4.setEnabled(false);
            edit_5.setEnabled(false);
            textview_type.setEnabled(false);
            image_heard.setEnabled(false);
            image_zdbjb.setEnabled(false);
            iamge_qianming.setEnabled(false);
            relativelayout_addres.setEnabled(false);
            image_zdbjb1.setEnabled(false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_create:
                // Checks fields in a fixed order and toasts only the first one missing: the five
                // inputs, then country_code, papers_type, papers_pic, papers_photo and signature.
                // Because the image checks read the remote URL fields, a newly picked image counts
                // only once its upload has succeeded, or when the record fetch already supplied a
                // URL. auth_avatar, province_code and city_code are not checked.
                if (edit_1.getText().toString().trim().length() > 0) {
                    if (edit_2.getText().toString().trim().length() > 0) {
                        if (edit_3.getText().toString().trim().length() > 0) {
                            if (edit_4.getText().toString().trim().length() > 0) {
                                if (edit_5.getText().toString().trim().length() > 0) {
                                    if (country_code.length() > 0) {
                                        if (papers_type.length() > 0) {
                                            if (papers_pic.length() > 0) {
                                                if (papers_photo.length() > 0) {
                                                    if (signature.length() > 0) {
                                                        // With status "2", "5", "0", or empty because the
                                                        // record fetch has not yet answered, every check can
                                                        // pass and still no request is sent and no toast
                                                        // appears.
                                                        if (status.equals("1") || status.equals("4")) {
                                                            http_grrz();
                                                        } else if (status.equals("3")) {
                                                            http_grrz2();
                                                        }
                                                    } else {
                                                        Toast.makeText(GrrzEditActivity.this, "请上传签名图片", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(GrrzEditActivity.this, "请上传手持证照照片", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(GrrzEditActivity.this, "请上传证照正面照片", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(GrrzEditActivity.this, "请选择证照类型", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(GrrzEditActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(GrrzEditActivity.this, "请输入证件号", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(GrrzEditActivity.this, "请输入民族", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(GrrzEditActivity.this, "请输入年龄", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GrrzEditActivity.this, "请输入英文名字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GrrzEditActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relativelayout_addres:
                // Shows the region picker, or retries the region load when the tree is still
                // empty.
                ToastDz();
                break;
            case R.id.textview_cxbj:
                // Opens the confirm dialog; confirming shows the submit button and enables the
                // inputs.
                showSf();
                break;
            //头像
            case R.id.image_heard:
                // Storage permission is requested before the album opens. Only the first selected
                // photo is used, and it goes to ClipImageActivity for cropping; the result returns
                // with request code 3 and is handled in onActivityResult.
                XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(GrrzEditActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        String path = photos.get(0).path;
                                        Intent intent = new Intent(GrrzEditActivity.this, ClipImageActivity.class);
                                        intent.putExtra("pass_path", path);
                                        startActivityForResult(intent, 3);
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // On denial there is no album; the user gets a toast and is sent to the
                        // app's permission settings.
                        Toast.makeText(GrrzEditActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(GrrzEditActivity.this);
                    }
                });
                break;
            //证件正面
            case R.id.image_zdbjb:
                XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(GrrzEditActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // The local path is shown at once, but papers_pic changes
                                        // only when the upload callback reports success.
                                        papers_pic2 = photos.get(0).path;
                                        Glide.with(GrrzEditActivity.this).load(papers_pic2).into(image_zdbjb);
                                        http_updateFile1();
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(GrrzEditActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(GrrzEditActivity.this);
                    }
                });

                break;
            //手持证照
            case R.id.image_zdbjb1:
                XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(GrrzEditActivity.this, false, GlideEngine.getInstance())
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Same flow as the front image: show the local file now,
                                        // and set papers_photo once the upload completes.
                                        papers_photo2 = photos.get(0).path;
                                        Glide.with(GrrzEditActivity.this).load(papers_photo2).into(image_zdbjb1);
                                        http_updateFile2();
                                    }
                                });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Toast.makeText(GrrzEditActivity.this, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(GrrzEditActivity.this);
                    }
                });
                break;
            //证件选择
            case R.id.textview_type:
                // Opens the four-entry document-type picker that sets papers_type and its label.
                Dialog_sex();
                break;
            //签名
            case R.id.iamge_qianming:
                // QianmingActivity is expected to return result code 8858 with a "path" extra;
                // other results are ignored.
                Intent intent_outone = new Intent(GrrzEditActivity.this, QianmingActivity.class);
                startActivityForResult(intent_outone, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Takes two kinds of result: the drawn signature (request 1) and the cropped avatar (request
     * 3). Each is shown from its local file and then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request 1 and result 8858 is accepted, so a cancelled signature screen
        // leaves signature and its image unchanged.
        if (requestCode == 1 && resultCode == 8858) {
            signature2 = data.getStringExtra("path");
            Glide.with(GrrzEditActivity.this).load(signature2).into(iamge_qianming);
            http_updateFile3();
        }
        //裁剪的头像
        if (requestCode == 3) {
            // For request 3 the result code is not checked; any result carrying a non-null
            // result_path is taken as the new avatar.
            if (data != null && data.getStringExtra("result_path") != null) {
                auth_avatar2 = data.getStringExtra("result_path");
                // The avatar is circle-cropped here, the same way the record fetch displays the
                // saved one.
                RequestOptions options = RequestOptions.circleCropTransform();
                Glide.with(GrrzEditActivity.this).load(auth_avatar2).apply(options).into(image_heard);
                http_updateFile0();
            }

        }
    }

    /**
     * Maps positions 0 to 4 to "" and "1" to "4", so position 0 clears papers_type; any position
     * above 4 leaves it as it was.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                papers_type = "";
            } else if (position == 1) {
                papers_type = "1";
            } else if (position == 2) {
                papers_type = "2";
            } else if (position == 3) {
                papers_type = "3";
            } else if (position == 4) {
                papers_type = "4";
            }
        }//end onItemSelected

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }//end onNothingSelected

    }//end SpinnerSelectedListener

    /**
     * Builds the 13-key payload from the inputs and the current remote URLs, then posts it to
     * editAttestation as the form fields data, sign and timestamp, with the saved token as the
     * User-Token header.
     */
    public void http_grrz() {

        String timestamp = r_l.dateToStamp();
        final HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("name", edit_1.getText().toString().trim());
        hashmap.put("en_name", edit_2.getText().toString().trim());
        hashmap.put("dance_age", edit_3.getText().toString().trim());
        hashmap.put("country_code", country_code);
        // province_code and city_code actually hold the second- and third-level picker IDs,
        // because ToastDz stores the three levels in country_code, province_code and city_code.
        hashmap.put("province_code", province_code);
        hashmap.put("city_code", city_code);
        hashmap.put("minzu", edit_4.getText().toString().trim());
        hashmap.put("papers_number", edit_5.getText().toString().trim());
        hashmap.put("papers_type", papers_type);
        hashmap.put("papers_pic", papers_pic);
        hashmap.put("papers_photo", papers_photo);
        hashmap.put("signature", signature);
        hashmap.put("auth_avatar", auth_avatar);

        // The map is serialised twice, for sign and for data. It is not changed between the two
        // calls, so both calls produce the same JSON text.
        String sign = r_l.getKey(new Gson().toJson(hashmap), timestamp, "");
        String json = new Gson().toJson(hashmap);
        String url = AppConfig.URL + "/api/user/editAttestation";// 访问地址
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", json).addParams("sign", sign).addParams("timestamp", timestamp).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {

                closeZz();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The logout-code check and the success check are separate ifs, and the msg
                    // toast after them runs for any response that parses, including successes and
                    // forced logins.
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(GrrzEditActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        // All four data keys are read before the branch, so if any of them is
                        // missing a JSONException skips both the finish and the toast.
                        String is_need_pay = jsonObject.getJSONObject("data").getString("is_need_pay");
                        String need_amount = jsonObject.getJSONObject("data").getString("need_amount");
                        String order_id = jsonObject.getJSONObject("data").getString("order_id");
                        String fee_describe_str = jsonObject.getJSONObject("data").getString("fee_describe_str");
                        // Only the exact string "false" skips payment; any other value finishes
                        // this screen and opens FkActivity with the amount, order ID, fee text and
                        // a personal-verification label. finish only schedules teardown, so the
                        // launch still goes ahead.
                        if (is_need_pay.equals("false")) {
                            finish();
                        } else {
                            finish();
                            Intent intent = new Intent(GrrzEditActivity.this, FkActivity.class);
                            intent.putExtra("need_amount", need_amount);
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("fee_describe", fee_describe_str);
                            intent.putExtra("rzlb", "个人认证");
                            startActivity(intent);
                        }
                    }
                    Toast.makeText(GrrzEditActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Sends the same 13-key payload as http_grrz, but to applyEditAttestation, the route used for
     * status "3"; success just finishes, with no payment step.
     */
    public void http_grrz2() {

        String timestamp = r_l.dateToStamp();
        final HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("name", edit_1.getText().toString().trim());
        hashmap.put("en_name", edit_2.getText().toString().trim());
        hashmap.put("dance_age", edit_3.getText().toString().trim());
        hashmap.put("country_code", country_code);
        hashmap.put("province_code", province_code);
        hashmap.put("city_code", city_code);
        hashmap.put("minzu", edit_4.getText().toString().trim());
        hashmap.put("papers_number", edit_5.getText().toString().trim());
        hashmap.put("papers_type", papers_type);
        hashmap.put("papers_pic", papers_pic);
        hashmap.put("papers_photo", papers_photo);
        hashmap.put("signature", signature);
        hashmap.put("auth_avatar", auth_avatar);

        String sign = r_l.getKey(new Gson().toJson(hashmap), timestamp, "");
        String json = new Gson().toJson(hashmap);
        String url = AppConfig.URL + "/api/user/applyEditAttestation";// 访问地址
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", json).addParams("sign", sign).addParams("timestamp", timestamp).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(GrrzEditActivity.this);
                    }
                    // Success finishes without reading data, and the msg toast is shown either
                    // way.
                    if (jsonObject.getString("code").equals("0")) {
                        finish();
                    }
                    Toast.makeText(GrrzEditActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Uploads the cropped avatar with UploadManager, using a key made from the millisecond clock
     * followed by like.jpg and the upload token saved under "uptoken" (empty if none is saved). If
     * the callback carries code "0", data.url replaces auth_avatar. A null response or any other
     * code leaves the earlier URL in place.
     */
    private void http_updateFile0() {
        if (auth_avatar2.length() > 0) {
            File file1 = new File(auth_avatar2);
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file1, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    try {
                        if (res != null && res.getString("code").equals("0")) {
                            auth_avatar = res.getJSONObject("data").getString("url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        } else {
            // Reached only if the stored path is empty, because callers set it just before
            // calling.
            Toast.makeText(GrrzEditActivity.this, "请选择头像", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same upload flow for the document front image; a successful callback replaces papers_pic.
     */
    private void http_updateFile1() {
        if (papers_pic2.length() > 0) {
            File file1 = new File(papers_pic2);
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file1, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    try {
                        if (res != null && res.getString("code").equals("0")) {
                            papers_pic = res.getJSONObject("data").getString("url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        } else {
            Toast.makeText(GrrzEditActivity.this, "请选择证件正面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same upload flow for the hand-held document photo; a successful callback replaces
     * papers_photo.
     */
    private void http_updateFile2() {
        if (papers_photo2.length() > 0) {
            File file1 = new File(papers_photo2);
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file1, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    try {
                        if (res != null && res.getString("code").equals("0")) {
                            papers_photo = res.getJSONObject("data").getString("url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        } else {
            Toast.makeText(GrrzEditActivity.this, "请上传手持证件照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same upload flow for the drawn signature; a successful callback replaces signature.
     */
    private void http_updateFile3() {
        if (signature2.length() > 0) {
            File file1 = new File(signature2);
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file1, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    try {
                        if (res != null && res.getString("code").equals("0")) {
                            signature = res.getJSONObject("data").getString("url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        } else {
            Toast.makeText(GrrzEditActivity.this, "上传电子签名照片", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the saved record and copies it into both the view and the submission state, so that an
     * unchanged form can be resubmitted without re-picking any image, address or type.
     */
    public void http_details() {
        String timestamp = r_l.dateToStamp();
        final HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("renlin", "demo_user");
        String sign = r_l.getKey(new Gson().toJson(hashmap), timestamp, "");
        String json = new Gson().toJson(hashmap);
        String url = AppConfig.URL + "/api/user/getAttestationInfo";// 访问地址
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", json).addParams("sign", sign).addParams("timestamp", timestamp).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(GrrzEditActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        // Most values come from data.attestation, but authen_time and is_edit are
                        // read from data itself.
                        JSONObject jsonObject3 = jsonObject.getJSONObject("data").getJSONObject("attestation");
                        status = jsonObject3.getString("status");
                        String authen_time = jsonObject.getJSONObject("data").getString("authen_time");
                        pay_status = jsonObject3.getString("pay_status");
                        String name = jsonObject3.getString("name");//姓名
                        String en_name = jsonObject3.getString("en_name");//英文名
                        String dance_age = jsonObject3.getString("dance_age");//跳舞年龄
                        String minzu = jsonObject3.getString("minzu");//民族
                        String papers_number = jsonObject3.getString("papers_number");//证件号
                        // These assignments overwrite papers_type, the three address codes and the
                        // three image URLs, so the submit check passes on server values alone.
                        papers_type = jsonObject3.getString("papers_type");//证件类型
                        country_code = jsonObject3.getString("country_code");//地址

                        province_code = jsonObject3.getString("province_code");//地址
                        city_code = jsonObject3.getString("city_code");//地址
                        papers_pic = jsonObject3.getString("papers_pic");//证件正面照片
                        papers_photo = jsonObject3.getString("papers_photo");//手持证件照片

                        signature = jsonObject3.getString("signature");
                        String area = jsonObject3.getString("area");
                        auth_avatar = jsonObject3.getString("auth_avatar");

                        edit_1.setText(name);
                        edit_2.setText(en_name);
                        edit_3.setText(dance_age);
                        edit_4.setText(minzu);
                        edit_5.setText(papers_number);
                        // The address row shows the server's area text, not a string built from
                        // the picker.
                        text_addres.setText(area);
                        RequestOptions options = RequestOptions.circleCropTransform();
                        // The images load from the remote URLs; the avatar is circle-cropped and
                        // the others load as bitmaps.
                        Glide.with(GrrzEditActivity.this).load(auth_avatar).apply(options).into(image_heard);
                        Glide.with(GrrzEditActivity.this).asBitmap().load(papers_pic).into(image_zdbjb);
                        Glide.with(GrrzEditActivity.this).asBitmap().load(papers_photo).into(image_zdbjb1);
                        Glide.with(GrrzEditActivity.this).asBitmap().load(signature).into(iamge_qianming);

                        //证件
                        if (papers_type.equals("1")) {
                            textview_type.setText("其他");
                        } else if (papers_type.equals("2")) {
                            textview_type.setText("身份证");
                        } else if (papers_type.equals("3")) {
                            textview_type.setText("护照");
                        } else if (papers_type.equals("4")) {
                            textview_type.setText("户口本");
                        }
                        // Each known status sets which of the toast text, the re-edit link and the
                        // submit button are visible. Status "3" shows the re-edit link and hides
                        // submit until the dialog confirm shows it again, and submit then goes to
                        // applyEditAttestation.
                        if (status.equals("1")) {
                            textview_toast.setVisibility(View.VISIBLE);
                            button_create.setVisibility(View.VISIBLE);
                            textview_toast.setText("");
                        } else if (status.equals("2")) {
                            textview_toast.setVisibility(View.VISIBLE);
                            button_create.setVisibility(View.GONE);
                            textview_toast.setText("待审核");
                        } else if (status.equals("4")) {
                            textview_toast.setText("审核失败");
                            textview_toast.setVisibility(View.VISIBLE);
                            button_create.setVisibility(View.VISIBLE);
                        } else if (status.equals("3")) {
                            textview_cxbj.setVisibility(View.VISIBLE);
                            button_create.setVisibility(View.GONE);
                            button_create.setText("提交");
                            textview_toast.setText("审核通过,");
                        } else if (status.equals("0")) {
                            button_create.setVisibility(View.GONE);
                        } else if (status.equals("5")) {
                            textview_toast.setVisibility(View.VISIBLE);
                            button_create.setVisibility(View.GONE);
                            textview_toast.setText("修改资料待审核");
                        }
                        // Statuses "3" and "5" show the renewal row with authen_time; tapping it
                        // starts the renewal request.
                        if (status.equals("3") || status.equals("5")) {
                            ll_xf.setVisibility(View.VISIBLE);
                            tv_xfTime.setText(authen_time);
                            ll_xf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    http_XuFei();
                                }
                            });
                        } else {
                            ll_xf.setVisibility(View.GONE);
                        }
                        // fail_reason is shown when non-empty; otherwise its label is hidden.
                        if (jsonObject3.getString("fail_reason").length() > 0) {
                            textview_yy.setText(jsonObject3.getString("fail_reason"));
                        } else {
                            textview_yy.setVisibility(View.GONE);
                        }
                        // is_edit is compared as the string "true"; any other value keeps the form
                        // disabled.
                        if (jsonObject.getJSONObject("data").getString("is_edit").equals("true")) {
                            sfcz = true;
                            setSfedit();
                        } else {
                            sfcz = false;
                            setSfedit();
                        }

                    } else {
                        // Any code other than "0" toasts msg, including the logout code after the
                        // login screen has been started.
                        Toast.makeText(GrrzEditActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors leave the form empty and disabled, with no message.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * province_code and city_code start null and get values only from the record fetch or the
     * address picker.
     */
    RelativeLayout relativelayout_addres;
    TextView text_addres;
    String province_code;
    String city_code;

    /**
     * With the region tree loaded, shows a linked three-level picker. Otherwise it asks the user
     * to tap again, and restarts the region request only if the last one errored.
     */
    private void ToastDz() {
        if (options1Items.size() > 0) {
            // 条件选择器初始化
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(GrrzEditActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Worked example: choosing positions (2, 0, 1) sets country_code to
                    // options1ItemsID[2], province_code to options2ItemsID[2][0] and city_code to
                    // options3ItemsID[2][0][1].
                    provinceName = options1Items.get(options1);
                    country_code = options1ItemsID.get(options1);
                    cityName = options2Items.get(options1).get(options2);
                    province_code = options2ItemsID.get(options1).get(options2);
                    countyName = options3Items.get(options1).get(options2).get(options3);
                    city_code = options3ItemsID.get(options1).get(options2).get(options3);

                    // Levels that had no children hold the placeholder "", so the text can end in
                    // a dash, for example "A-B-".
                    text_addres.setText(provinceName + "-" + cityName + "-" + countyName);
                }
            }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false)
                    .build();
            // The linked picker relies on getJsonText giving every first-level entry at least one
            // second-level entry, and every second-level entry at least one third-level entry.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        } else {
            // The flag is cleared before retrying so that repeated taps don't start parallel
            // requests. A request still in flight, or one that answered with a non-zero code, gets
            // only the toast.
            if (addresFailed) {
                addresFailed = false;
                http_getAddres();
            }
            Toast.makeText(GrrzEditActivity.this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Parses the region array, where each node has label, value and children, into the six
     * parallel lists, appending to whatever they already hold.
     */
    private void getJsonText(String strCity) {
        try {
            // The asset is opened and closed before parsing; if it cannot be opened, the outer
            // catch swallows the error and no regions are added.
            InputStream in = getAssets().open("city.txt");
            System.out.println("解析的内容+" + in.toString());
            in.close();

            try {
                JSONArray arr = new JSONArray(strCity);
                for (int i = 0; i < arr.length(); i++) {
                    String label = arr.getJSONObject(i).getString("label");
                    String value = arr.getJSONObject(i).getString("value");
                    JSONArray arr1 = arr.getJSONObject(i).getJSONArray("children");

                    List<String> list2label = new ArrayList<String>();
                    List<String> list2value = new ArrayList<String>();
                    List<List<String>> list = new ArrayList<List<String>>();
                    List<List<String>> list_1 = new ArrayList<List<String>>();

                    // For each second-level node, collects its children's labels and IDs into one
                    // inner list per second-level entry.
                    for (int i1 = 0; i1 < arr1.length(); i1++) {
                        List<String> list1label = new ArrayList<String>();
                        List<String> list1value = new ArrayList<String>();

                        JSONArray arr2 = arr1.getJSONObject(i1).getJSONArray("children");

                        for (int i2 = 0; i2 < arr2.length(); i2++) {
                            list1label.add(arr2.getJSONObject(i2).getString("label"));
                            list1value.add(arr2.getJSONObject(i2).getString("value"));
                        }
                        // A second-level node with no children gets a single "" entry, so the
                        // picker always has a third-level index 0 to select.
                        if (arr2.length() == 0) {
                            list1label.add("");
                            list1value.add("");
                        }
                        list.add(list1label);
                        list_1.add(list1value);

                        list2label.add(arr1.getJSONObject(i1).getString("label"));
                        list2value.add(arr1.getJSONObject(i1).getString("value"));
                    }
                    // A first-level node with no children gets one "" second-level entry holding
                    // one "" third-level entry, for the same reason.
                    if (arr1.length() == 0) {
                        List<String> list1label = new ArrayList<String>();
                        List<String> list1value = new ArrayList<String>();
                        list1label.add("");
                        list1value.add("");
                        list.add(list1label);
                        list_1.add(list1value);

                        list2label.add("");
                        list2value.add("");
                    }
                    // All six lists are appended together only after a node is fully parsed. A
                    // JSONException partway through drops just that node and the ones after it,
                    // and the lists stay the same length.
                    options3Items.add(list);
                    options3ItemsID.add(list_1);

                    options2Items.add(list2label);
                    options2ItemsID.add(list2value);

                    options1Items.add(label);
                    options1ItemsID.add(value);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 读取文件转换成字符串
     *
     * @param in
     * @return
     * @throws Exception
     */
    private String readTextFromSDcard(InputStream in) throws Exception {
        InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();

    }

    /**
     * Held as a field because the dialog's button listeners are created before the dialog and must
     * dismiss it later.
     */
    AlertDialog dialog_toast;

    /**
     * Offers four document types; picked index n maps to papers_type n+1, so index 1 gives "2"
     * with the ID-card label.
     */
    private void Dialog_sex() {

        final List<String> strList = new ArrayList<String>();
        strList.add("其他");
        strList.add("身份证");
        strList.add("护照");
        strList.add("户口本");

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(GrrzEditActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    papers_type = "1";
                    textview_type.setText("其他");
                } else if (options1 == 1) {
                    papers_type = "2";
                    textview_type.setText("身份证");
                } else if (options1 == 2) {
                    papers_type = "3";
                    textview_type.setText("护照");
                } else if (options1 == 3) {
                    papers_type = "4";
                    textview_type.setText("户口本");
                }
            }
        }).build();
        pvOptions.setPicker(strList);
        pvOptions.show();
    }

    /**
     * Shows the re-edit confirm dialog: button_1 dismisses it, shows submit and enables the
     * inputs, while button_2 and the background area only dismiss it.
     */
    public void showSf() {
        View inflate = View.inflate(GrrzEditActivity.this, R.layout.updatemp5_dialog, null);
        Button textview_1 = (Button) inflate.findViewById(R.id.button_1);
        Button textview_2 = (Button) inflate.findViewById(R.id.button_2);
        RelativeLayout relativelayout_back = (RelativeLayout) inflate.findViewById(R.id.relativelayout_back);
        relativelayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_toast.dismiss();
            }
        });
        textview_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_toast.dismiss();
                button_create.setVisibility(View.VISIBLE);
                sfcz = true;
                setSfedit();
            }
        });
        textview_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_toast.dismiss();
            }
        });

        // The dialog is shown before its window is resized to 800 pixels wide and given the
        // inflated layout; the second show on an already-showing dialog does not create another.
        dialog_toast = new AlertDialog.Builder(GrrzEditActivity.this, R.style.dialog_fine).create();
        dialog_toast.show();
        dialog_toast.setCancelable(true);
        Window window = dialog_toast.getWindow();
        WindowManager.LayoutParams mLayoutParams = dialog_toast.getWindow().getAttributes();
        mLayoutParams.width = 800;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(mLayoutParams);
        window.setContentView(inflate);
        dialog_toast.show();
    }

    /**
     * Requests the region tree without a User-Token header. Success feeds the region array to
     * getJsonText, a non-zero code is ignored, and a network error sets addresFailed for the next
     * address tap.
     */
    public void http_getAddres() {

        String timestamp = r_l.dateToStamp();
        final HashMap<String, String> hashmap = new HashMap<String, String>();

        hashmap.put("type", "0");

        String sign = r_l.getKey(new Gson().toJson(hashmap), timestamp, "");
        String json = new Gson().toJson(hashmap);
        String url = AppConfig.URL + "/api/region/getRegionData";// 访问地址
        OkHttpUtils.post().url(url).addParams("data", json).addParams("sign", sign).addParams("timestamp", timestamp).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("0")) {
                        getJsonText(jsonObject.getJSONObject("data").getJSONArray("region").toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                addresFailed = true;
            }
        });
    }

    /**
     * Requests renewal payment details, showing the overlay with openZz and closing it on both
     * response and error.
     */
    public void http_XuFei() {

        openZz();
        String timestamp = r_l.dateToStamp();
        final HashMap<String, String> hashmap = new HashMap<String, String>();

        hashmap.put("renlin", "demo_user");

        String sign = r_l.getKey(new Gson().toJson(hashmap), timestamp, "");
        String json = new Gson().toJson(hashmap);
        String url = AppConfig.URL + "/api/user/authenRenewalPayInfo";// 访问地址
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", json).addParams("sign", sign).addParams("timestamp", timestamp).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                showLog("续费接口==" + response);
                closeZz();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                        r_l.startLogin(GrrzEditActivity.this);
                    }
                    if (jsonObject.getString("code").equals("0")) {
                        String is_need_pay = jsonObject.getJSONObject("data").getString("is_need_pay");
                        String need_amount = jsonObject.getJSONObject("data").getString("need_amount");
                        String order_id = jsonObject.getJSONObject("data").getString("order_id");
                        String fee_describe_str = jsonObject.getJSONObject("data").getString("fee_describe_str");
                        // type "5" gives FkActivity the personal-renewal label; any other value
                        // gets the enterprise-renewal label.
                        String type = jsonObject.getJSONObject("data").getString("type");
                        // As in http_grrz, only the string "false" skips payment, and either
                        // branch finishes this screen; unlike submission, no msg toast is shown
                        // here.
                        if (is_need_pay.equals("false")) {
                            finish();

                        } else {
                            finish();
                            Intent intent = new Intent(GrrzEditActivity.this, FkActivity.class);
                            intent.putExtra("need_amount", need_amount);
                            if (type.equals("5")) {
                                intent.putExtra("rzlb", "个人续费");
                            } else {
                                intent.putExtra("rzlb", "企业续费");
                            }
                            intent.putExtra("fee_describe", fee_describe_str);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This is the only request here that tells the user about a network error.
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                Toast.makeText(GrrzEditActivity.this, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
