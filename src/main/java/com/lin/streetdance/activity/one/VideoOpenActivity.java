/*
 * Plays the video from the "videoUrl" Intent extra and lets the user save it to the device. When
 * the long-press callback fires, storage and microphone permissions are requested and then a
 * bottom dialog opens. The dialog's first row downloads the same URL into external storage.
 * Progress is drawn on an overlay with a ring bar and a percentage label, which the close icon
 * hides. onResume and onPause pass lifecycle changes on to the player.
 */
package com.lin.streetdance.activity.one;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.rl.jzvd.JzvdStdVideo;

import com.github.yanjiabin.extendsringprogressbarlib.RingProgressBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lin.streetdance.R;
import com.lin.streetdance.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class VideoOpenActivity extends BaseActivity implements JzvdStdVideo.OnLongOnClick {
    JzvdStdVideo myJzvdStd;
    ImageView guanbi;
    File mp4File;

    private RingProgressBar progressBar2;
    RelativeLayout relativelayout_zz;
    TextView textview_jd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoopenactivity);
        initView();
        addView();


    }


    @Override
    protected void initView() {
        progressBar2 =  this.findViewById(R.id.progress_bar_2);
        relativelayout_zz = (RelativeLayout) findViewById(R.id.relativelayout_zz);
        textview_jd = (TextView) findViewById(R.id.textview_jd);
        guanbi = (ImageView) findViewById(R.id.guanbi);
    }

    @Override
    protected void addView() {
        setTitleBar("视频");

        myJzvdStd = (JzvdStdVideo) findViewById(R.id.videoplayer);
        // Passes an empty title and screen mode 0 to setUp; playback starts right after.
        myJzvdStd.setUp(getIntent().getStringExtra("videoUrl"),"", 0);
        myJzvdStd.startVideo();
        // This is a static flag of the player library, so it turns off progress saving for every
        // player in the process, not only this one.
        Jzvd.SAVE_PROGRESS = false;

        JzvdStdVideo jzvd = new JzvdStdVideo(VideoOpenActivity.this);
        jzvd.setOnLongOnClick(this);
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the overlay. The download keeps running, and the next inProgress call
                // shows the overlay again.
                relativelayout_zz.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onLongClick() {
        // If any permission is granted, hasPermission opens the download dialog without checking
        // the all flag. On a denial the user sees a toast and is sent to the app's permission
        // settings.
        XXPermissions.with(VideoOpenActivity.this)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        showPop_two();
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        Toast.makeText(VideoOpenActivity.this,"您访问的页面需要本地存储权限，请您开启！",Toast.LENGTH_SHORT).show();
                        XXPermissions.gotoPermissionSettings(VideoOpenActivity.this);
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        myJzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        myJzvdStd.goOnPlayOnPause();
    }

    private Dialog dialogMore;
    public void showPop_two() {
        // A new Dialog is built on each long press and replaces the reference held in dialogMore.
        dialogMore = new Dialog(this, R.style.FullHeightDialog);
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogMore.setContentView(R.layout.down_dialog);
        Window dialogWindow = dialogMore.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the dialog to the bottom edge; the lp values below ask for a full-width,
        // content-high sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        RelativeLayout relativelayout_1 = (RelativeLayout) dialogMore.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
                // Saves into the external storage root, naming the file after the current time in
                // milliseconds (for example 1234567.mp4), so separate downloads get separate
                // names.
                OkHttpUtils.get().url(getIntent().getStringExtra("videoUrl")).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), System.currentTimeMillis()+".mp4") {
                    @Override
                    public void onResponse(File response, int id) {
                        showLog("下载进度"+id);
                        Toast.makeText(VideoOpenActivity.this,"下载完成",Toast.LENGTH_SHORT).show();
                        relativelayout_zz.setVisibility(View.GONE);
                        progressBar2.setVisibility(View.GONE);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        relativelayout_zz.setVisibility(View.VISIBLE);
                        progressBar2.setVisibility(View.VISIBLE);
                        // progress is a fraction of the whole, so 0.457 becomes 45 once the cast
                        // truncates it. The ring bar and the label share that value.
                        int pro = (int) (100 * progress);
                        textview_jd.setText(pro+"%");
                        progressBar2.setProgress(pro);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the overlay is hidden and a failure toast is shown.
                        relativelayout_zz.setVisibility(View.GONE);
                        Toast.makeText(VideoOpenActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });



        RelativeLayout relativelayout_2 = (RelativeLayout) dialogMore.findViewById(R.id.relativelayout_2);
        relativelayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second row only closes the dialog.
                dialogMore.dismiss();
            }
        });


        dialogMore.show();
    }







}
