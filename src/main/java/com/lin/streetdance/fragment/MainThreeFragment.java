/*
 * Runs the video-challenge tab. It loads the challenge list into a swipeable banner, lets a
 * verified personal user pick or record a video, uploads that file to Qiniu storage, and then
 * files it under the challenge on the selected banner page. A tap on the add button first fetches
 * user info (http_user_detail). That call either opens the source menu (showPop_two) or sends the
 * user to a verification screen. The chosen path is stored in videoPath and passes through
 * http_updateFile to http_PostFile. The state these steps share is data plus gdxb, the selected
 * index: http_PostFile reads both, so a list must have loaded before an upload can be tied to a
 * challenge. Playback elsewhere is stopped through the static closeVideo callback.
 */
package com.lin.streetdance.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chenshuang.renlin.TakePhotoUtils;
import com.github.yanjiabin.extendsringprogressbarlib.RingProgressBar;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lin.streetdance.MainActivity;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrrzEditActivity;
import com.lin.streetdance.activity.five.QyrzEditActivity;
import com.lin.streetdance.activity.five.RzzxActivity;
import com.lin.streetdance.activity.five.TzjlActivity;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.adapter.BannerAdapter;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.MainThreeFragmentBean;
import com.lin.streetdance.chongxie.BannerViewPager;
import com.lin.streetdance.tool.GlideEngine;
import com.lin.streetdance.tool.r_l;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the add and disclaimer views, and
 * MainActivity.OnClickCloseMp4 so that a close request reaching this fragment is passed on to the
 * static closeVideo callback.
 */
public class MainThreeFragment extends BaseFragment implements View.OnClickListener, MainActivity.OnClickCloseMp4 {
    /**
     * Takes no arguments, so every new instance starts with an empty data list and gdxb at 0.
     */
    public static Fragment newInstance() {
        return new MainThreeFragment();
    }

    View view;
    BannerViewPager banner;
    BannerAdapter mBannerAdapter;
    RecyclerView mRecyclerView;
    ImageView image_add;

    /**
     * Index of the challenge on the current banner page. It starts at 0, goes back to 0 on each
     * successful list load, and picks which challenge id an upload is filed under.
     */
    int gdxb = 0;
    /**
     * Local path of the video waiting to upload. The album picker or a camera or activity result
     * fills it before http_updateFile reads it.
     */
    String videoPath;
    /**
     * Challenges from the last successful list response. Each load replaces the whole list rather
     * than appending, so gdxb always indexes into the newest list.
     */
    List<MainThreeFragmentBean> data = new ArrayList<>();
    private RingProgressBar progressBar2;
    /**
     * File the camera is told to write to. It is kept in a field because onActivityResult needs
     * its path after the capture activity returns.
     */
    File mp4File;
    TextView textview_type, textview_mzsm;
    /**
     * Result dialog from showSf. It is a field so that button listeners created before the dialog
     * exists can still dismiss it when clicked.
     */
    AlertDialog dialog_out_class2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.mainthreefragment, null);
        initView();
        addView();
        // The list call sends the saved User-Token. Without a token (BaseActivity stores a missing
        // one as ""), only a login prompt is shown and the banner stays empty.
        if (!MyApplication.sharedPreferences.getString("token", "").isEmpty()) {
            http_getList();
        } else {
            Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    LinearLayoutManager linearLayoutManager;

    /**
     * Looks up the views in the inflated layout. This must run before addView, which attaches
     * listeners to these views.
     */
    protected void initView() {
        banner = view.findViewById(R.id.banner);
        mRecyclerView = view.findViewById(R.id.id_recyclerview_horizontal);
        image_add = view.findViewById(R.id.image_add);
        progressBar2 = view.findViewById(R.id.progress_bar_2);
        textview_type = view.findViewById(R.id.textview_type);
        textview_mzsm = view.findViewById(R.id.textview_mzsm);
    }

    protected void addView() {
        textview_mzsm.setOnClickListener(this);
        image_add.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the selected index and a count, not the list itself. Here the count
        // is 0 because data is still empty. A banner page change later builds a new adapter from
        // the current index and list size.
        mBannerAdapter = new BannerAdapter(getActivity(), gdxb, data.size());
        mRecyclerView.setAdapter(mBannerAdapter);

        final RefreshLayout mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator ends at once instead of waiting for the response. The
                // banner is cleared only when a new list arrives, so a failed refresh keeps it.
                mRefreshLayout.finishRefresh(true);
                http_getList();
            }
        });


        MainActivity mainActivity = new MainActivity();
        mainActivity.setOnClickCloseMp4(this);
    }

    // 提交视频按钮 点击事件
    @Override
    public void onClick(View view) {
        // Any running video is stopped before either click is handled, so opening the disclaimer
        // or starting the upload flow does not leave playback going.
        if (mcloseVideo != null) {
            mcloseVideo.closeMp4();
        }
        switch (view.getId()) {
            case R.id.image_add:
                // An upload begins with a user-info request. The source menu opens only when the
                // response shows a personal account with status 1.
                http_user_detail();
                break;
            case R.id.textview_mzsm:
                Intent intent = new Intent(getActivity(), ShouYeWebActivity.class);
                intent.putExtra("url", AppConfig.URL + "/index/index/disclaimer");
                intent.putExtra("title", "免责声明");
                startActivity(intent);
                break;

        }
    }


    Dialog dialogMore;

    /**
     * Shows a full-width menu at the bottom of the screen with three rows: album pick, camera
     * capture and cancel. Each row dismisses the menu first. The first two rows then request
     * runtime permissions before doing anything else; on denial they show a toast and open the
     * app's permission settings.
     */
    public void showPop_two() {
        dialogMore = new Dialog(getActivity(), R.style.FullHeightDialog);
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own background
        // is visible.
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogMore.setContentView(R.layout.alert_setphoto_menu_layout2);
        Window window = dialogMore.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        RelativeLayout relativelayout_1 = dialogMore.findViewById(R.id.relativelayout_1);
        RelativeLayout relativelayout_3 = dialogMore.findViewById(R.id.relativelayout_3);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
                // Only the storage group is requested for the album path, since picking an
                // existing video needs no camera or microphone.
                XXPermissions.with(getActivity())
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {

                                // The album is filtered to videos. The callback uses only the
                                // first entry of the returned list.
                                EasyPhotos.createAlbum(getActivity(), false, GlideEngine.getInstance())
                                        .setVideo(true)
                                        .filter("video")
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                // The progress ring is shown and the add button
                                                // hidden before the upload starts, so the button
                                                // cannot start a second upload while this one runs.
                                                progressBar2.setVisibility(View.VISIBLE);
                                                image_add.setVisibility(View.GONE);
                                                videoPath = photos.get(0).path;
                                                http_updateFile();
                                            }
                                        });
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(getActivity(), "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(getActivity());
                            }
                        });
            }
        });
        // Recording asks for storage, camera and audio together. The capture intent is launched
        // only from hasPermission.
        relativelayout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
                XXPermissions.with(getActivity())
                        .permission(Permission.Group.STORAGE)
                        .permission(Permission.CAMERA)
                        .permission(Permission.RECORD_AUDIO)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                Intent intent = new Intent();
                                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // Reset before creating a new file. If createMp4File throws, the
                                // method returns with a toast and no capture is started.
                                mp4File = null;
                                try {
                                    // 创建存放视频文件
                                    mp4File = TakePhotoUtils.createMp4File(getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "创建视频文件失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Any file already at the returned path is deleted, so nothing
                                // left there can be taken for the new recording.
                                if (mp4File.exists()) {
                                    mp4File.delete();
                                }
                                // 加载URI地址
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mp4File));
                                // 启动录像
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Toast.makeText(getActivity(), "您访问的页面需要申请相机与本地存储权限，请您开启！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(getActivity());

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
        dialogMore.show();
    }

    /**
     * Both handled request codes act only when resultCode is -1, which is Activity.RESULT_OK. A
     * cancelled picker or camera changes nothing, so the add button stays visible.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == -1) {
            // For request code 1 the path comes from the videoPath extra of the returned intent.
            // An empty path shows the record-video prompt instead of uploading.
            String path = data.getStringExtra("videoPath");
            progressBar2.setVisibility(View.VISIBLE);
            image_add.setVisibility(View.GONE);
            videoPath = path;
            if (videoPath.length() > 0) {
                http_updateFile();
            } else {
                Toast.makeText(getActivity(), "请录制视频", Toast.LENGTH_SHORT).show();
            }

        }
        // 相机录像返回
        if (requestCode == 0 && resultCode == -1) {
            // For request code 0 (camera) the path is the file prepared in showPop_two, because
            // EXTRA_OUTPUT pointed the capture there. mp4File must still hold that file when the
            // result arrives.
            videoPath = mp4File.getPath();
            progressBar2.setVisibility(View.VISIBLE);
            image_add.setVisibility(View.GONE);
            if (videoPath.length() > 0) {
                http_updateFile();
            } else {
                Toast.makeText(getActivity(), "请录制视频", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 获取挑战列表
     */
    public void http_getList() {
        // Every request in this class has the same shape: a timestamp, a form map serialized to
        // JSON and sent as data, a sign from r_l.getKey over that JSON and timestamp, and the
        // saved token in the User-Token header. Here the form is just device=android.
        String timestamp = r_l.dateToStamp();
        final Map<String, String> form = new HashMap<>();
        form.put("device", "android");
        // The map is serialized twice, once for signing and once for sending. Both calls see the
        // same one-entry map, so the signed string and the sent string match.
        String key = r_l.getKey(new Gson().toJson(form), timestamp, null);
        String str = new Gson().toJson(form);
        String url = AppConfig.URL + "/api/challenge/challengeList";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", str)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast. data, gdxb and the banner keep
                        // their previous contents.
                        Toast.makeText(getActivity(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog("视频挑战列表" + new Gson().toJson(response));
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A logged-out code opens login through r_l.startLogin. No return
                            // follows, so the code-0 test then fails and the server msg is also
                            // shown as a toast.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }

                            if (jsonObject.getString("code").equals("0")) {
                                // The new list replaces data, and gdxb goes back to the first
                                // page, which the rebuilt banner shows.
                                gdxb = 0;
                                data = toJson(jsonObject.getJSONObject("data").getJSONArray("list"), MainThreeFragmentBean.class);
                                // Old pages are removed before new ones are built. With an empty
                                // list the banner stays blank and the title keeps its previous
                                // text, because setText runs only when the list is non-empty.
                                banner.removeAllViews();
                                if (data.size() > 0) {
                                    textview_type.setText(data.get(0).getChallenge_name());
                                }
                                if (data.size() > 0) {
                                    banner.initBanner(data, true)
                                            .addPageMargin(10, 40)
                                            .addPointMargin(6)
                                            .addStartTimer(800000)
                                            .addPointBottom(7)
                                            .addRoundCorners(12)
                                            .finishConfig()
                                            .addBannerHdListener(new BannerViewPager.OnClickBannerHdListener() {
                                                @Override
                                                public void getPosition(int position) {
                                                    if (mcloseVideo != null) {
                                                        mcloseVideo.closeMp4();
                                                    }
                                                    // On a page change any video is stopped, gdxb takes
                                                    // the new position, the recycler gets a fresh
                                                    // adapter built from that index and the list size,
                                                    // and the title shows that challenge's name. For
                                                    // example, moving to position 2 of a five-item list
                                                    // gives gdxb 2 and an adapter built from (2, 5).
                                                    gdxb = position;
                                                    mBannerAdapter = new BannerAdapter(getActivity(), gdxb, data.size());
                                                    mRecyclerView.setAdapter(mBannerAdapter);
                                                    textview_type.setText(data.get(position).getChallenge_name());
                                                }
                                            }).addBannerListener(new BannerViewPager.OnClickBannerListener() {
                                        @Override
                                        public void onBannerClick(int position) {
                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 视频上传功能
     */
    private void http_updateFile() {
        // Uploads the file at videoPath through Qiniu's UploadManager. The key is the current time
        // in milliseconds followed by like.mp4, for example 1234567890123like.mp4, and the upload
        // is authorized by the uptoken string saved in preferences.
        File file = new File(videoPath);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, System.currentTimeMillis() + "" + "like" + ".mp4", MyApplication.sharedPreferences.getString("uptoken", null), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // A null res means the upload returned no JSON body. The add button comes back and
                // the ring hides, so the user can try again.
                if (res == null) {
                    image_add.setVisibility(View.VISIBLE);
                    progressBar2.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The storage response's data.pic_id and data.url become video_id and
                    // video_url for the challenge submission. If either field is missing, the
                    // exception is only logged and nothing is submitted.
                    String pic_id = res.getJSONObject("data").getString("pic_id");
                    String url = res.getJSONObject("data").getString("url");
                    http_PostFile(pic_id, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // percent arrives as a fraction, so 0.457 becomes 45.7 and intValue truncates it
                // to 45. When the value reaches exactly 100, the ring hides and the add button
                // returns.
                Double jidu = percent * 100;
                int progress = new Double(jidu).intValue();
                progressBar2.setProgress(progress);
                if (progress == 100) {
                    image_add.setVisibility(View.VISIBLE);
                    progressBar2.setVisibility(View.GONE);
                }
            }
        }, null));
    }

    /**
     * 上传资料
     */
    public void http_PostFile(String video_id, String video_url) {
        String timestamp = r_l.dateToStamp();
        final Map<String, String> form = new HashMap<>();
        // Guards the index into data. With no challenges loaded, gdxb 0 is not below size 0, so
        // the no-challenge toast appears and nothing is sent, even though the file has already
        // been uploaded.
        if (gdxb >= data.size()) {
            Toast.makeText(getActivity(), "暂无挑战", Toast.LENGTH_SHORT).show();
            return;
        }
        // The challenge is the one on the banner page selected when the upload finishes, because
        // gdxb is read here and not when the video was chosen.
        form.put("challenge_id", data.get(gdxb).getId());
        form.put("video_id", video_id);
        form.put("video_url", video_url);
        String key = r_l.getKey(new Gson().toJson(form), timestamp, null);
        String str = new Gson().toJson(form);
        String url = AppConfig.URL + "/api/challenge/addChallenge";
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", str)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }
                            // On success the server message is shown in the showSf result dialog
                            // rather than as a toast.
                            if (jsonObject.getString("code").equals("0")) {
                                showSf(jsonObject.getString("msg"));
                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Stops any playback when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mcloseVideo != null) {
            mcloseVideo.closeMp4();
        }
    }

    /**
     * Static, so a callback set through any instance is shared by all instances of this fragment.
     * It stays null until setcloseVideo is called, and every use checks for null first.
     */
    static closeVideo mcloseVideo;

    public interface closeVideo {
        void closeMp4();
    }

    /**
     * Replaces the shared callback. Passing null turns off every closeMp4 forward in this class.
     */
    public void setcloseVideo(closeVideo mcloseVideo) {
        MainThreeFragment.mcloseVideo = mcloseVideo;
    }

    /**
     * Reached through MainActivity.OnClickCloseMp4. It passes the request on to whatever object
     * last registered through setcloseVideo.
     */
    @Override
    public void closeMp4() {
        if (mcloseVideo != null) {
            mcloseVideo.closeMp4();
        }
    }


    /**
     * Fetches the user record with a fixed form entry. On code 0 it decides from the account's
     * authentication fields whether an upload may begin.
     */
    public void http_user_detail() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> form = new HashMap<>();
        form.put("renlin", "chenxue");
        String key = r_l.getKey(new Gson().toJson(form), timestamp, "");
        String str = new Gson().toJson(form);
        String url = AppConfig.URL + "/api/user/getUserInfo";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", str)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored here, so a failed check gives the add button no
                    // visible response.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Returns early once the fragment is detached, because getActivity() is
                        // then null and every branch below needs it.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(getActivity());
                            }

                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject user = jsonObject.getJSONObject("data").getJSONObject("user");
                                String authentication_type = user.getString("authentication_type");
                                String authentication_status = user.getString("authentication_status");
                                // Checked in order: type 1 with status 1 opens the upload menu;
                                // type 1 with any other status goes to http_sfrz; type 2 refuses
                                // with a toast; type 0 opens RzzxActivity; any other type does
                                // nothing.
                                if (authentication_type.equals("1") && authentication_status.equals("1")) {
                                    showPop_two();
                                } else if (authentication_type.equals("1") && !authentication_status.equals("1")) {
                                    http_sfrz();
                                } else if (authentication_type.equals("2")) {
                                    Toast.makeText(getActivity(), "您已经选择了企业认证，不能上传视频。", Toast.LENGTH_SHORT).show();
                                } else if (authentication_type.equals("0")) {
                                    startActivity(new Intent(getActivity(), RzzxActivity.class));
                                }
                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Builds a custom dialog showing shopjg. button_1 dismisses it and opens TzjlActivity;
     * button_2 and the back area only dismiss it.
     */
    public void showSf(String shopjg) {
        View mapDialog = View.inflate(getActivity(), R.layout.updatemp4_dialog, null);
        Button button_1 = mapDialog.findViewById(R.id.button_1);
        Button button_2 = mapDialog.findViewById(R.id.button_2);
        TextView textview1 = mapDialog.findViewById(R.id.textview1);
        textview1.setText(shopjg);
        RelativeLayout relativelayout_back = mapDialog.findViewById(R.id.relativelayout_back);
        relativelayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog_out_class2.dismiss();
            }
        });
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_out_class2.dismiss();
                startActivity(new Intent(getActivity(), TzjlActivity.class));
            }
        });
        button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_out_class2.dismiss();
            }
        });
        // The listeners above refer to this field, which is assigned here before the dialog is
        // shown, so it is set by the time any click can arrive.
        dialog_out_class2 = new AlertDialog.Builder(getActivity(), R.style.dialog_fine).create();
        dialog_out_class2.show();
        dialog_out_class2.setCancelable(true);
        Window window = dialog_out_class2.getWindow();
        WindowManager.LayoutParams params = dialog_out_class2.getWindow().getAttributes();
        // The width is a fixed 800 pixels, not scaled for density. The height wraps the content.
        params.width = 800;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // The custom view is installed after show(), because AlertDialog builds its own content
        // the first time it is shown and would otherwise replace this view.
        window.setContentView(mapDialog);
        dialog_out_class2.show();
    }


    /**
     * Queries verification state. When is_attestation is the string "true", type "1" opens
     * GrrzEditActivity and any other type opens QyrzEditActivity, each given is_edit and is_pay as
     * string extras. Otherwise RzzxActivity opens.
     */
    public void http_sfrz() {
        String timestamp = r_l.dateToStamp();
        Map<String, String> form = new HashMap<>();
        form.put("renlin", "chenxue");
        String key = r_l.getKey(new Gson().toJson(form), timestamp, "");
        String str = new Gson().toJson(form);
        String url = AppConfig.URL + "/api/user/checkAttestation";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", str)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Unlike the other requests in this class, this one does no logged-out
                            // check. Any non-zero code just shows msg as a toast.
                            if (jsonObject.getString("code").equals("0")) {
                                String is_attestation = jsonObject.getJSONObject("data").getString("is_attestation");
                                String type = jsonObject.getJSONObject("data").getString("type");
                                String is_edit = jsonObject.getJSONObject("data").getString("is_edit");
                                String is_pay = jsonObject.getJSONObject("data").getString("is_pay");
                                if (is_attestation.equals("true")) {
                                    if (type.equals("1"))//个人
                                    {
                                        Intent intent = new Intent(getActivity(), GrrzEditActivity.class);
                                        intent.putExtra("is_edit", is_edit);
                                        intent.putExtra("is_pay", is_pay);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), QyrzEditActivity.class);
                                        intent.putExtra("is_edit", is_edit);
                                        intent.putExtra("is_pay", is_pay);
                                        startActivity(intent);
                                    }
                                } else {
                                    startActivity(new Intent(getActivity(), RzzxActivity.class));
                                }
                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
