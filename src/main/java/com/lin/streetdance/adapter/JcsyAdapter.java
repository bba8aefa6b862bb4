/*
 * Shows a RecyclerView of pictures from JcsyActivityBean items and drives a chain of dialogs from
 * them. Binding loads each picture with Glide and makes the row open a full-screen viewer
 * (showLook). A long press in that viewer opens a bottom menu (showPop_two) that can download the
 * image, open a share sheet (showPop_share) or close. The share sheet passes the same picture
 * string to Umeng ShareAction for WeChat, WeChat circle, QQ, QZONE or Sina Weibo, or opens
 * JbActivity. Each dialog is kept in a field that is replaced on every call, so callbacks dismiss
 * whichever instance was created last.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.JbActivity;
import com.lin.streetdance.bean.JcsyActivityBean;
import com.lin.streetdance.view.LongTouchBtn;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class JcsyAdapter extends RecyclerView.Adapter<JcsyAdapter.MyViewHolder>{

    /**
     * Every inflation, Glide request, dialog, share action and activity start in this adapter goes
     * through this Activity.
     */
    Activity mContext;

    /**
     * Holds the viewer from the latest showLook call; its close tap and a finished download both
     * dismiss through this field.
     */
    AlertDialog dialog_lookImage;
    /**
     * Holds the menu from the latest showPop_two call, which the download callbacks close when the
     * request ends.
     */
    private Dialog dialogMore;
    private Dialog dialogShare;


    /**
     * The caller's list is kept by reference, so later changes to it reach getItemCount and
     * binding.
     */
    List<JcsyActivityBean> data;//要刷新的数据源

    public JcsyAdapter(Activity mContext, List<JcsyActivityBean> data) {
        this.mContext = mContext;
        this.data=data;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent means the item root's layout_width and layout_height
        // attributes are not applied when the row is created.
        View layout = View.inflate(mContext, R.layout.jcsyadapter_item, null);
        return new MyViewHolder(layout);
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The click listener captures this copy and looks up the item only when tapped, so it
        // reads whatever the list holds at that index then.
        int i=position;


        // asBitmap decodes the picture as a single still bitmap, so an animated source shows one
        // frame.
        Glide.with(mContext).asBitmap()
                .load(data.get(position).getPicture())
                .into(holder.image1);

        holder.line1Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLook(data.get(i).getPicture());
            }
        });



    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the held list.
        return data.size();
    }

    public  void showPop_share(String path) {
        // Builds a bottom share sheet: FullHeightDialog style with a transparent window
        // background, so only the share_dialog layout's own background shows, anchored to the
        // bottom and full width. Every platform row wraps the same path string in a UMImage.
        dialogShare = new Dialog(mContext,R.style.FullHeightDialog);
        dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogShare.setContentView(R.layout.share_dialog);
        Window window =dialogShare.getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        LinearLayout line_wxhy=dialogShare.findViewById(R.id.line_wxhy);
        LinearLayout line_pyq=dialogShare.findViewById(R.id.line_pyq);
        LinearLayout line_qq=dialogShare.findViewById(R.id.line_qq);
        LinearLayout line_qqkongjian=dialogShare.findViewById(R.id.line_qqkongjian);
        LinearLayout line_weibo=dialogShare.findViewById(R.id.line_weibo);
        line_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The WeChat rows close the sheet before sharing.
                dialogShare.dismiss();
                UMImage thumb = new UMImage(mContext, path);
                new ShareAction(mContext).withMedia(thumb).setPlatform(SHARE_MEDIA.WEIXIN).share();

            }
        });

        line_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogShare.dismiss();
                UMImage thumb = new UMImage(mContext, path);
                new ShareAction(mContext).withMedia(thumb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();

            }
        });
        RelativeLayout relativeLayout1=dialogShare.findViewById(R.id.relativelayout_1);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });
        // The report row closes the sheet and opens JbActivity; no picture data is passed in the
        // Intent.
        LinearLayout line_jubao=dialogShare.findViewById(R.id.line_jubao);
        line_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
                mContext.startActivity(new Intent(mContext, JbActivity.class));
            }
        });
        RelativeLayout relativeLayout2=dialogShare.findViewById(R.id.relativelayout_2);
        relativeLayout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });
        line_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the WeChat rows, the QQ, QZONE and Weibo rows leave the sheet open while
                // sharing.
                UMImage thumb = new UMImage(mContext, path);
                new ShareAction(mContext).withMedia(thumb).setPlatform(SHARE_MEDIA.QQ).share();

            }
        });
        line_qqkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UMImage thumb = new UMImage(mContext, path);
                new ShareAction(mContext).withMedia(thumb).setPlatform(SHARE_MEDIA.QZONE).share();

            }
        });
        line_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UMImage thumb = new UMImage(mContext, path);
                new ShareAction(mContext).withMedia(thumb).setPlatform(SHARE_MEDIA.SINA).share();

            }
        });



        // The sheet is built anew on every call and stored in dialogShare, replacing any earlier
        // reference.
        dialogShare.show();
    }

    /**
     * Finds both views once per holder, so binding only sets the image and the click listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder

    {
        ImageView image1;
        LinearLayout line1Main;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            image1 = (ImageView) itemView.findViewById(R.id.image1);
            line1Main = (LinearLayout) itemView.findViewById(R.id.line1Main);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView reuses a holder only for the
        // same position.
        return position; // 获取当前位置的type
    }
    /**
     * Opens a full-screen viewer for one picture. A tap on the LongTouchBtn closes it, and a long
     * press opens the download/share menu for the same path.
     */
    public void showLook(String path) {
        View view = View.inflate(mContext, R.layout.jcsyactivity_dialog2, null);
        ImageView image1 = (ImageView) view.findViewById(R.id.image1);
        LongTouchBtn relativelayout_1 = (LongTouchBtn) view.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_lookImage.dismiss();
            }
        });
        // Returning true consumes the long press, so the tap handler that closes the viewer does
        // not also run.
        relativelayout_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPop_two(path);
                return true;
            }
        });


        /**
         * 设置长按事件其他操作
         */
        relativelayout_1.setOnLongTouchListener(new LongTouchBtn.LongTouchListener() {
            @Override
            public void onLongTouch() {
            }
        }, 1000);

        Glide.with(mContext).asBitmap()
                .load(path)
                .into(image1);

        // The dialog is shown before it is sized, so its window is created before its attributes
        // are changed and the custom view is put in.
        dialog_lookImage = new AlertDialog.Builder(mContext, R.style.dialog_fine).create();
        dialog_lookImage.show();

        dialog_lookImage.setCancelable(true);
        Window window = dialog_lookImage.getWindow();
        WindowManager.LayoutParams layoutParams = dialog_lookImage.getWindow().getAttributes();
        //对参数值进行修改
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        //设置dialog大小
        window.setAttributes(layoutParams);
        // Putting the view on the window replaces the AlertDialog's own content with the inflated
        // viewer layout.
        window.setContentView(view);
        dialog_lookImage.show();
    }

    /**
     * Builds the bottom menu for a viewed picture with the same transparent, bottom-anchored,
     * full-width setup as the share sheet. The first row downloads, the second hands off to
     * showPop_share, and the third only closes.
     */
    public  void showPop_two(String imagePath) {
        dialogMore = new Dialog(mContext,R.style.FullHeightDialog);
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMore.setContentView(R.layout.down_dialog2);
        Window window =dialogMore.getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        params.width= WindowManager.LayoutParams.MATCH_PARENT;


        // The download saves imagePath into the external storage root under a name built from
        // System.currentTimeMillis() plus ".jpg", and reports the outcome in the callbacks below.
        RelativeLayout relativeLayout1=dialogMore.findViewById(R.id.relativelayout_1);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 下载图片
                OkHttpUtils
                        .get()
                        .url(imagePath)
                        .build()
                        .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),
                                System.currentTimeMillis() + ".jpg") {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On failure only the menu closes; the viewer stays open over the
                                // list.
                                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                                dialogMore.dismiss();
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
                                dialogMore.dismiss();
                                // On success both the menu and the viewer close, then the saved
                                // file is handed to the media scanner as image/jpeg so gallery
                                // apps can list it.
                                dialog_lookImage.dismiss();
                                // 通知媒体库扫描新文件
                                MediaScannerConnection.scanFile(mContext, new String[]{
                                                response.getPath()},
                                        new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                                            // Nothing is done once the scan completes.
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

        RelativeLayout relativeLayout2=dialogMore.findViewById(R.id.relativelayout_2);
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is passed on, so the share sheet sends the same picture that was
                // long-pressed.
                showPop_share(imagePath);
                dialogMore.dismiss();

            }
        });
        RelativeLayout relativeLayout3=dialogMore.findViewById(R.id.relativelayout_3);
        relativeLayout3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
            }
        });


        // The menu is built anew on every call and stored in dialogMore, replacing any earlier
        // reference.
        dialogMore.show();
    }
}
