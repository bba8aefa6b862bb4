/*
 * Binds each ProjectDataBean row: two captions, an image, and a horizontal nested list built from
 * the item's list of lists, which a "more" control widens and narrows by rebuilding the nested
 * adapter with a different size. Tapping the image opens showLook, a full-screen preview.
 * Long-pressing the preview opens showPop_two, a bottom sheet that downloads the image after a
 * storage permission check; its hidden share row leads to showPop_share. The dialogs live in
 * fields so their own callbacks can dismiss them, and the size field is shared by every row and
 * every click handler.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.JbActivity;
import com.lin.streetdance.bean.ProjectDataBean;
import com.lin.streetdance.view.LongTouchBtn;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

//视角列表adapter：展开收起、查看大图、下载和分享
public class SjAdapter extends BaseQuickAdapter<ProjectDataBean, BaseViewHolder> {
    /**
     * Bottom sheet from showPop_two, rebuilt on each call; the download callbacks dismiss
     * whichever sheet this field holds when they fire, not necessarily the one that started the
     * download.
     */
    private Dialog dialogMore;
    /**
     * Share sheet from showPop_share, rebuilt on each call and dismissed through this field by its
     * option handlers.
     */
    private Dialog dialogShare;
    /**
     * Third argument given to every nested Sj2Adapter. One field serves all rows: each bind and
     * each toggle overwrites it, and a row whose outer list is empty leaves it at whatever the
     * last writer set.
     */
    int size=0;
    public SjAdapter(int layoutResId, @Nullable List<ProjectDataBean> data) {
        super(layoutResId, data);
    }
    /**
     * Full-screen preview from showLook; kept in a field because the dismiss handler is wired
     * before the dialog is created and reads it only when clicked.
     */
    AlertDialog dialog_lookImage;
    /**
     * Not read by the toggle. Each row keeps its own expanded state in the tag of its "more"
     * view, which every bind resets to collapsed.
     */
    int upAndDownType=1;
    @Override
    protected void convert(BaseViewHolder helper, ProjectDataBean item) {
        LinearLayout lineHaixuan=helper.getView(R.id.line_haixuan);
        TextView textview2=helper.getView(R.id.textview2);
        TextView textview1=helper.getView(R.id.textview1);
        helper
                .setText(R.id.textview1,item.getImgName())
                .setText(R.id.textview2,item.getAuditionName());
        // Caps the nested count at 11 when the first inner list has more than 10 entries; e.g. 15
        // entries give size 11, and 7 entries give size 7.
        if(item.getAudition_data_lie().size()>0) {
            if(item.getAudition_data_lie().get(0).size()>10){
                size= 11;
            }else {
                size=item.getAudition_data_lie().get(0).size();
            }
        }
        RecyclerView recyclerview = (RecyclerView)helper.getView(R.id.recyclerview);
        // A new nested adapter and layout manager are set on every bind, so a recycled row never
        // keeps the previous item's nested list or its expanded width.
        Sj2Adapter sj2Adapter=new Sj2Adapter(R.layout.sjadapter2_item,item.getAudition_data_lie(),size);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(sj2Adapter);

        RelativeLayout relativeMore=helper.getView(R.id.relativelayout_More);
        ImageView image_jiantou =helper.getView(R.id.image_jiantou);
        Glide.with(mContext).load(R.mipmap.a1999).into(image_jiantou);
        // Resets the row to collapsed on every bind; the toggle reads only this tag, so a recycled
        // view does not carry another item's expanded state.
        relativeMore.setTag(Boolean.FALSE);
        // The control appears under the same "more than 10" test as the cap, so it only shows when
        // the collapsed list is actually shorter than the full one.
        if(item.getAudition_data_lie().size()>0 && item.getAudition_data_lie().get(0).size()>10) {
            relativeMore.setVisibility(View.VISIBLE);
        }else {
            relativeMore.setVisibility(View.GONE);
        }
        relativeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or FALSE tag counts as collapsed, so the first click expands; each
                // click flips the stored Boolean.
                boolean expand=!Boolean.TRUE.equals(relativeMore.getTag());
                relativeMore.setTag(expand);
                if(expand){
                    Glide.with(mContext).load(R.mipmap.a2000).into(image_jiantou);
                    if(item.getAudition_data_lie().size()>0) {
                        // Reached from a visible control, the first inner list has more than 10
                        // entries, so this takes the full count; e.g. 15 entries raise size from
                        // 11 to 15.
                        if(item.getAudition_data_lie().get(0).size()>2){
                            size=item.getAudition_data_lie().get(0).size();
                        }
                    }
                    // Replaces the nested adapter and layout manager with ones built from the new
                    // size, so the nested list starts again from its first entry.
                    RecyclerView recyclerview_a = (RecyclerView)helper.getView(R.id.recyclerview);
                    Sj2Adapter sj2Adapter_a=new Sj2Adapter(R.layout.sjadapter2_item,item.getAudition_data_lie(),size);
                    LinearLayoutManager linearLayoutManager_a=new LinearLayoutManager(mContext);
                    linearLayoutManager_a.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerview_a.setLayoutManager(linearLayoutManager_a);
                    recyclerview_a.setAdapter(sj2Adapter_a);
                }else {
                    Glide.with(mContext).load(R.mipmap.a1999).into(image_jiantou);
                    if(item.getAudition_data_lie().size()>0) {
                        // Back to the cap; e.g. 15 entries drop size from 15 to 11. A list of 10
                        // or fewer leaves size as it was.
                        if(item.getAudition_data_lie().get(0).size()>10){
                            size= 11;
                        }
                    }
                    RecyclerView recyclerview_a = (RecyclerView)helper.getView(R.id.recyclerview);
                    Sj2Adapter sj2Adapter_a=new Sj2Adapter(R.layout.sjadapter2_item,item.getAudition_data_lie(),size);
                    LinearLayoutManager linearLayoutManager_a=new LinearLayoutManager(mContext);
                    linearLayoutManager_a.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerview_a.setLayoutManager(linearLayoutManager_a);
                    recyclerview_a.setAdapter(sj2Adapter_a);
                }
            }
        });

        // An empty outer list hides the nested list block and its caption textview2.
        if(item.getAudition_data_lie().size()==0) {
            lineHaixuan.setVisibility(View.GONE);
            textview2.setVisibility(View.GONE);
        }else {
            lineHaixuan.setVisibility(View.VISIBLE);
            textview2.setVisibility(View.VISIBLE);
        }

        RelativeLayout line_haixuan0=helper.getView(R.id.line_haixuan0);
        // An empty image string hides the image block and its caption textview1.
        if(item.getImg().length()==0) {
            line_haixuan0.setVisibility(View.GONE);
            textview1.setVisibility(View.GONE);
        }else{
            line_haixuan0.setVisibility(View.VISIBLE);
            textview1.setVisibility(View.VISIBLE);
        }

        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, and
        // the memory cache stays on, so scrolling back to a row does not refetch the image.
        RequestOptions options=new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        Glide.with(mContext).asBitmap().load(item.getImg()).apply(options) .into((ImageView) helper.getView(R.id.image1));
        // The preview receives the same URL, so the long-press download and any share use that
        // address too.
        helper.getView(R.id.image1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示大图
                showLook(item.getImg());
            }
        });
    }
    ///长按下载提示
    public void showPop_two(String imagePath) {
        // A transparent window background lets the layout's own shape show, and bottom gravity
        // pins the sheet to the lower edge of the screen.
        dialogMore =new Dialog(mContext, R.style.FullHeightDialog);
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMore.setContentView(R.layout.down_dialog2);
        Window window = dialogMore.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);//底部
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        RelativeLayout relative_1 = (RelativeLayout)dialogMore.findViewById(R.id.relativelayout_1);
        // Save first asks for the storage permission group; the download only starts inside
        // hasPermission.
        relative_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存
                XXPermissions.with((Activity)mContext)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // Downloads imagePath into the root of external storage, naming
                                // the file from System.currentTimeMillis() plus ".jpg", so
                                // repeated saves get different names unless made in the same
                                // millisecond.
                                OkHttpUtils

                                        .get()
                                        .url(imagePath)
                                        .build()
                                        .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),System.currentTimeMillis()+".jpg")
                                        {
                                            @Override
                                            public void onResponse(File response, int id) {
                                                // Once the file is written the sheet closes, and the
                                                // media scanner is told about the new JPEG so
                                                // gallery apps can list it; the scan-complete
                                                // callback does nothing.
                                                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                                dialogMore.dismiss();

                                                //sd卡刷新
                                                MediaScannerConnection.scanFile(mContext, new String[]{response.getPath()}, new String[]{"image/jpeg"},
                                                        new MediaScannerConnection.OnScanCompletedListener() {
                                                            @Override
                                                            public void onScanCompleted(String path, Uri uri) {

                                                            }
                                                        });
                                            }

                                            // progress arrives as a fraction from 0 to 1;
                                            // multiplying by 100 and casting truncates, so 0.456
                                            // gives 45.
                                            @Override
                                            public void inProgress(float progress, long total, int id) {
                                                //下载进度
                                                int pro = (int) (progress * 100);
                                                // Completion is reported in onResponse, not here.
                                            }

                                            // On failure a toast is shown and the sheet is
                                            // closed.
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                                                dialogMore.dismiss();

                                            }
                                        });

                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // On denial nothing is downloaded; the user gets a toast and is
                                // sent to the app's permission settings.
                                Toast.makeText(mContext, "该功能需要开启以下权限，否则将影响该功能的正常使用！", Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(mContext);
                            }
                        });

            }
        });

        RelativeLayout relativelayout_2 = (RelativeLayout)dialogMore.findViewById(R.id.relativelayout_2);
        // The share row is set to GONE, so its handler below cannot be reached from this sheet
        // while it stays hidden.
        relativelayout_2.setVisibility(View.GONE);
        relativelayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                showPop_share(imagePath);
                dialogMore.dismiss();
            }
        });
        RelativeLayout relative_3 = (RelativeLayout)dialogMore.findViewById(R.id.relativelayout_3);
        relative_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses the sheet; no request is made.
                dialogMore.dismiss();
            }
        });

        dialogMore.show();
    }
    public void showPop_share(String path) {

        // Same bottom-sheet setup as showPop_two, holding five share targets, a report entry and
        // two close rows.
        dialogShare =new Dialog(mContext, R.style.FullHeightDialog);
        dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogShare.setContentView(R.layout.share_dialog);
        Window window = dialogShare.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);//底部
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        LinearLayout line_wxhy = (LinearLayout)dialogShare.findViewById(R.id.line_wxhy);
        LinearLayout line_pyq = (LinearLayout)dialogShare.findViewById(R.id.line_pyq);
        LinearLayout line_qq = (LinearLayout)dialogShare.findViewById(R.id.line_qq);
        LinearLayout line_qqkongjian = (LinearLayout)dialogShare.findViewById(R.id.line_qqkongjian);
        LinearLayout line_weibo = (LinearLayout)dialogShare.findViewById(R.id.line_weibo);

        // WeChat and Moments dismiss the sheet before sharing; the QQ, Qzone and Weibo handlers
        // further down share while leaving it open.
        line_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友
                dialogShare.dismiss();
                // path is wrapped as the shared image, and ShareAction is built on mContext cast
                // to Activity, so the adapter must be created with an Activity context.
                UMImage image = new UMImage(mContext, path);
                new ShareAction((Activity) mContext)
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN).share();

            }
        });
        line_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //朋友圈
                dialogShare.dismiss();
                UMImage image = new UMImage(mContext, path);
                new ShareAction((Activity) mContext)
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();

            }
        });


        // relativelayout_1 here and relativelayout_2 below both do nothing but dismiss the sheet.
        RelativeLayout relativelayout_1 = (RelativeLayout)dialogShare.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });

        LinearLayout line_jubao = (LinearLayout)dialogShare.findViewById(R.id.line_jubao);
        line_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                dialogShare.dismiss();
                // Report opens JbActivity with no extras, so that screen is not told which image
                // the user was viewing.
                mContext.startActivity(new Intent(mContext,JbActivity.class));
            }
        });
        ///底部返回键
        RelativeLayout relativelayout_2 = (RelativeLayout)dialogShare.findViewById(R.id.relativelayout_2);
        relativelayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                dialogShare.dismiss();
            }
        });

        line_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //qq
                UMImage image = new UMImage(mContext, path);
                new ShareAction((Activity) mContext)
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.QQ).share();

            }
        });
        line_qqkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //qq空间
                UMImage image = new UMImage(mContext, path);
                new ShareAction((Activity) mContext)
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.QZONE).share();

            }
        });
        line_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微博
                UMImage image = new UMImage(mContext, path);
                new ShareAction((Activity) mContext)
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.SINA).share();

            }
        });

        dialogShare.show();
    }
    /**
     * Inflates the preview layout and wires its handlers before any dialog exists; they reach
     * dialog_lookImage through the field once it is set below.
     */
    public void showLook(String path){
        View viewDialog = View.inflate(mContext, R.layout.jcsyactivity_dialog2, null);
        ImageView image1 =  viewDialog.findViewById(R.id.image1);
        LongTouchBtn button_0 = (LongTouchBtn) viewDialog.findViewById(R.id.relativelayout_1);
        button_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消失
                dialog_lookImage.dismiss();
            }
        });
        // Returning true consumes the long press, so the click handler does not also fire and
        // dismiss the preview; the download sheet opens above it.
        button_0.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按

                showPop_two(path);
                return true;
            }
        });
        button_0.setOnLongTouchListener(new LongTouchBtn.LongTouchListener() {
            @Override
            public void onLongTouch() {



            }
        },1000);
        // Loads the full image into the preview without the cache options used in the row.
        Glide.with(mContext).asBitmap().load(path).into( image1);
        AlertDialog.Builder builder_tijiao= new AlertDialog.Builder(mContext,
                R.style.dialog_fine);
        dialog_lookImage= builder_tijiao.create();
        // The first show() lets the AlertDialog build its own layout; setting the window size and
        // content view afterwards makes the inflated preview replace that layout at full width and
        // height.
        dialog_lookImage.show();
        dialog_lookImage.setCancelable(true);
        Window window_tijiao_2 = dialog_lookImage.getWindow();
        WindowManager.LayoutParams layoutParams_2 = dialog_lookImage.getWindow().getAttributes();
        layoutParams_2.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams_2.height = WindowManager.LayoutParams.MATCH_PARENT;
        window_tijiao_2.setAttributes(layoutParams_2);
        window_tijiao_2.setContentView(viewDialog);
        dialog_lookImage.show();
    }
}
