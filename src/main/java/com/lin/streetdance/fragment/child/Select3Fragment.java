/*
 * Lets the user type a guest name, choose one photo after a storage permission check, crop it,
 * upload it to Qiniu and then post a Gust_listBean of type "3" over EventBus. The flow runs from
 * onClick through setLogoImage to the album and the crop screen, started with request code 3.
 * onActivityResult then starts the upload and shows a local preview. The upload callback records
 * the returned URL in Avatar, and PostDada3 resets the name, Avatar and the placeholder image.
 */
package com.lin.streetdance.fragment.child;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.CreateSsActivity;
import com.lin.streetdance.activity.five.EditSsActivity;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Gust_listBean;
import com.lin.streetdance.tool.GlideEngine;
import com.lin.streetdance.view.caijian.ClipImageActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Select3Fragment extends BaseFragment implements View.OnClickListener, CreateSsActivity.MainGetDataEventBusInterface3, EditSsActivity.MainGetDataEventBusInterface3 {

    View view;
    ImageView image1;

    EditText edit_1;

    public static Fragment newInstance() {

        Fragment fragment = new Select3Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);// 状态栏颜色，和是否浅色模式
        // initView must run before addView, because addView sets listeners on the views it finds.
        view = View.inflate(getActivity(), R.layout.select3fragment, null);
        initView();
        addView();
        return view;
    }

    private void addView() {

        image1.setOnClickListener(this);
        // Passes this fragment to new CreateSsActivity and EditSsActivity instances through their
        // setMainGetDataEventBusInterface3 setters; PostDada3 is the method of that interface
        // implemented here.
        CreateSsActivity tt = new CreateSsActivity();
        EditSsActivity ee = new EditSsActivity();
        tt.setMainGetDataEventBusInterface3(Select3Fragment.this);
        ee.setMainGetDataEventBusInterface3(Select3Fragment.this);

        // The empty listener makes this layout clickable, so taps on it are consumed and do not
        // pass through.
        LinearLayout line = view.findViewById(R.id.line0);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initView() {
        image1 = view.findViewById(R.id.image1);
        edit_1 = view.findViewById(R.id.edit_1);
    }


    /**
     * 用户设置LOGO
     */
    private void setLogoImage() {
        // Asks for the storage permission group. Once it is granted, an album opens with videos
        // excluded.
        XXPermissions.with(getActivity())
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        EasyPhotos.createAlbum(getActivity(), false, GlideEngine.getInstance()).setVideo(false).start(new SelectCallback() {

                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                // Only the first chosen photo is used. Its path goes to
                                // ClipImageActivity under request code 3, which onActivityResult
                                // checks for.
                                String pass_path = photos.get(0).path;
                                Intent it = new Intent(getActivity(), ClipImageActivity.class);
                                it.putExtra("pass_path", pass_path);
                                startActivityForResult(it, 3);
                            }
                        });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // On denial, a toast is shown and the app's permission settings screen is
                        // opened.
                        Toast.makeText(getActivity(), "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(getActivity());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                // A name is required before picking an image. The name is read again when the
                // upload completes, so text changed after picking is what gets posted.
                if (edit_1.getText().toString().length() > 0) {
                    setLogoImage();
                } else {
                    Toast.makeText(getActivity(), "请输入嘉宾姓名", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. A cancelled crop leaves the image, Avatar and name unchanged.
        if (resultCode == -1) {

            if (requestCode == 3) {
                // The crop screen returns the cropped file path under "result_path".
                String url_path = data.getStringExtra("result_path");
                //成功后的图片
                http_updateFile1(url_path);
                // The preview is decoded from the local cropped file and shown whether or not the
                // upload later succeeds.
                String File_upload = new File(url_path).toString();
                Bitmap bmp = BitmapFactory.decodeFile(File_upload);// 把裁剪后的图片转为 bitmap
                image1.setImageBitmap(bmp);
            }
        }
    }

    /**
     * URL returned by the last successful upload. It is "" before any upload and after PostDada3.
     */
    String Avatar = "";

    private void http_updateFile1(String path) {
        File file = new File(path);
        UploadManager uploadManager = new UploadManager();//创建上传工具类
        // The key is the current milliseconds followed by "like.jpg", so uploads made in different
        // milliseconds get different keys. The upload token comes from preferences under
        // "uptoken", or "" if none is stored.
        uploadManager.put(file, System.currentTimeMillis() + "like.jpg", MyApplication.sharedPreferences.getString("uptoken", ""),//获取上传token
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            // A bean is posted only when the response is non-null with code "0".
                            // Otherwise nothing is posted and Avatar keeps its previous value.
                            if (response != null && response.getString("code").equals("0")) {
                                //上传头像成功
                                JSONObject mJSONObject = response.getJSONObject("data");
                                Avatar = mJSONObject.getString("url");

                                Gust_listBean mGust_listBean = new Gust_listBean();
                                // Type "3" marks a guest entered by hand. Both user_id and
                                // warband_id are "0", and the id field is left unset.
                                mGust_listBean.setType("3");
                                mGust_listBean.setUser_id("0");
                                mGust_listBean.setWarband_id("0");
                                mGust_listBean.setName(edit_1.getText().toString());
                                mGust_listBean.setNameUrl(Avatar);
                                EventBus.getDefault().post(mGust_listBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }


    @Override
    public void PostDada3() {
        // Clears the entered name and the stored URL so the next guest starts empty.
        edit_1.setText("");
        Avatar = "";

        RequestOptions mRequestOptions = RequestOptions.circleCropTransform();
        // Puts back the placeholder image with a circular crop applied.
        Glide.with(getActivity()).load(R.mipmap.xuxianjia).apply(mRequestOptions).into(image1);
    }
}
