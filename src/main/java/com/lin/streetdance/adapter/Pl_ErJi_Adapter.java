/*
 * Binds reply rows for a comment thread. Each row shows the reply text, the author, the time, two
 * counts, the avatar, optional badges and two status icons. Tapping line_11 or line_22 posts a
 * signed request through http_ZaddC. On success the callback writes the returned counts and status
 * into both the bound views and the item in mData at the captured position, then redraws. The
 * report area opens a bottom dialog from showPop_jubao, whose report entry opens JbActivity.
 */
package com.lin.streetdance.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.JbActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Back_comment_list;
import com.lin.streetdance.tool.r_l;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items live in the base adapter's mData. http_ZaddC indexes mData by the adapter position read
 * when the row was tapped.
 */
public class Pl_ErJi_Adapter extends BaseQuickAdapter<Back_comment_list, BaseViewHolder> {


    /**
     * The row layout passed here must contain every view id that convert looks up, or getView
     * returns null and binding fails.
     */
    public Pl_ErJi_Adapter(int layoutResId, @Nullable List<Back_comment_list> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Back_comment_list item) {




        ExpressionTextView bodyText = helper.getView(R.id.textview_body);
        TextView textview_zz = helper.getView(R.id.textview_zz);
        TextView textview_time = helper.getView(R.id.textview_time);
        ImageView image1 = helper.getView(R.id.image1);
        LinearLayout line_pl = helper.getView(R.id.line_pl);


        TextView textview_num1 = helper.getView(R.id.textview_num1);
        TextView textview_num2 = helper.getView(R.id.textview_num2);
        TextView textview_num3 = helper.getView(R.id.textview_num3);
        LinearLayout line_1 = helper.getView(R.id.line_11);
        LinearLayout line_2 = helper.getView(R.id.line_22);

        ImageView imageview1 = helper.getView(R.id.imageview1);
        ImageView imageview2 = helper.getView(R.id.imageview2);
        TextView hf_num = helper.getView(R.id.textview_hf_num);

        ImageView image_xk = helper.getView(R.id.image_xk);
        ImageView image_rz = helper.getView(R.id.image_rz);

        LinearLayout line_one_huifu = helper.getView(R.id.line_one_huifu);
        RelativeLayout relativelayout_jubao = helper.getView(R.id.relativelayout_jubao);


        // A reply whose back_comment_id equals its comment_id is shown as plain content. Otherwise
        // the text is set with the target's name as a prefix, then rebuilt by
        // r_l.stringChangeColor with an "@"-prefixed name as user1 and a null user2.
        if (item.getBack_comment_id().equals(item.getComment_id())){
            bodyText.setText(item.getContent());
        }else {
            bodyText.setText("回复" + item.getComment_user_user_info().getBase64_name()+ ":" + item.getContent());
            String user1 = "@"+item.getComment_user_user_info().getBase64_name();
            String user2 = null;
            r_l.stringChangeColor(bodyText, "回复"+user1+":"+item.getContent(), user1, user2);
        }


        // The author is comment_user_info, while the reply target on the lines above is
        // comment_user_user_info.
        textview_zz.setText(item.getComment_user_info().getBase64_name());
        textview_time.setText(item.getCreated_at_des());
        // Both counts are strings and are shown as the server sent them.
        textview_num1.setText(item.getPraised_num());
        textview_num2.setText(item.getStamp_num());



        RequestOptions requestOptions_3 =  RequestOptions.circleCropTransform();//圆形图片
        Glide.with(mContext).load(item.getComment_user_info().getAvatar()).apply(requestOptions_3).into(image1);


        // Both badges are hidden first because holders are reused, so a row never keeps a badge
        // left from the item it showed before.
        image_xk.setVisibility(View.GONE);
        image_rz.setVisibility(View.GONE);
        // The authentication badge is checked only inside the VIP branch, so a user with an empty
        // or null vip shows neither badge. The frame image loads only when vip is exactly "1".
        if (item.getComment_user_info().getVip() != null && item.getComment_user_info().getVip().length()>0){

            if (item.getComment_user_info().getVip().equals("1")){
                image_xk.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(item.getComment_user_info().getPhoto_frame())
                        .into(image_xk);
            }

            // An authentication_type of "1" picks huangvip; any other value picks lanvip.
            if (item.getComment_user_info().getAuthentication_status().equals("1")){
                image_rz.setVisibility(View.VISIBLE);
                if (
                        item.getComment_user_info().getAuthentication_type().equals("1")
                ){
                    image_rz.setBackgroundResource(R.mipmap.huangvip);

                }else {
                    image_rz.setBackgroundResource(R.mipmap.lanvip);
                }
            }

        }


        // Status "0" shows both default icons, "1" swaps the first icon to zan22, and "2" swaps
        // the second to cai22. Any other value leaves whatever icons the reused holder already
        // had.
        if (item.getPraised_stamp_status().equals("0")){
            imageview1.setBackgroundResource(R.mipmap.dianzan);
            imageview2.setBackgroundResource(R.mipmap.cai);
        }else if (item.getPraised_stamp_status().equals("1")){
            imageview1.setBackgroundResource(R.mipmap.zan22);
            imageview2.setBackgroundResource(R.mipmap.cai);
        }else if (item.getPraised_stamp_status().equals("2")){
            imageview1.setBackgroundResource(R.mipmap.dianzan);
            imageview2.setBackgroundResource(R.mipmap.cai22);
        }


        // A new dialog is built on every tap; nothing is kept between taps.
        relativelayout_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPop_jubao();
            }
        });


        line_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // click_type "1" is sent from line_11 and "2" from line_22. The response writes
                // into this holder's views and into the item at this position.
                http_ZaddC(item.getId(),"1",helper.getAdapterPosition(),textview_num1,textview_num2,imageview1,imageview2);
            }
        });


        line_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than bind time, so it is the row's
                // position when tapped.
                http_ZaddC(item.getId(),"2",helper.getAdapterPosition(),textview_num1,textview_num2,imageview1,imageview2);
            }
        });





    }

    /**
     * Builds a full-width dialog pinned to the bottom. line_jubao dismisses it and then starts
     * JbActivity; relativelayout_1 and relativelayout_2 only dismiss it.
     */
    public void showPop_jubao(){
        final Dialog dialog_share = new Dialog(mContext, R.style.FullHeightDialog);
        dialog_share.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//最外层窗口加了个阴影的背景，去掉就好了
        dialog_share.setContentView(R.layout.jubao_dialog);
        Window window = dialog_share.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;



        LinearLayout line_jubao = (LinearLayout)dialog_share.findViewById(R.id.line_jubao);
        line_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the activity starts, so it is gone when the user
                // comes back.
                dialog_share.dismiss();
                mContext.startActivity(new Intent(mContext, JbActivity.class));
            }
        });

        RelativeLayout relativelayout_1 = (RelativeLayout)dialog_share.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_share.dismiss();
            }
        });
        RelativeLayout relativelayout_2 = (RelativeLayout)dialog_share.findViewById(R.id.relativelayout_2);
        relativelayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_share.dismiss();
            }
        });
        dialog_share.show();



    }

    /**
     * id is the comment id and type is sent as click_type. id1 is the item's index in mData. The
     * four views are the tapped row's views, updated directly on success.
     */
    public void http_ZaddC(String id, final String type, final int id1, final TextView textview_num1
            , final TextView textview_num2, final ImageView imageview1, final ImageView imageview2){
        // One timestamp is used both to compute the sign and as the timestamp parameter, so the
        // two always match for a request.
        String dateToStamp = r_l.dateToStamp();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("comment_id",id);
        hashMap.put("click_type",type);
        Gson gson = new Gson();
        // s and data are serialized from the same map, so the signed string and the sent data
        // string carry the same content.
        String s = gson.toJson(hashMap);
        String key = r_l.getKey(s,dateToStamp,"");
        String data = new Gson().toJson(hashMap);
        String urlString = AppConfig.URL+"/api/Competitionvideos/praisedStampComment";
        // The User-Token header comes from the "token" preference. tag(this) groups the request
        // under this adapter, so OkHttpUtils can cancel it by tag.
        OkHttpUtils
                .post()
                .url(urlString)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data",data)
                .addParams("sign",key)
                .addParams("timestamp",dateToStamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // On failure counts and icons keep their current values.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errcode = jsonObject.getString("code");
                            // Only code "0" changes anything; other codes are dropped without a
                            // message. For example, data
                            // {"praised_stamp_status":"1","comment_info":{"praised_num":"5","stamp_num":"2"}}
                            // sets the counts to 5 and 2 and shows zan22 with cai.
                            if (errcode.equals("0")){
                                String praised_stamp_status = jsonObject.getJSONObject("data").getString("praised_stamp_status");

                                String praised_num = jsonObject.getJSONObject("data").getJSONObject("comment_info").getString("praised_num");
                                String stamp_num = jsonObject.getJSONObject("data").getJSONObject("comment_info").getString("stamp_num");

                                // The row's item keeps the new state, so a rebind shows it.
                                mData.get(id1).setPraised_num(praised_num);
                                mData.get(id1).setStamp_num(stamp_num);
                                mData.get(id1).setPraised_stamp_status(praised_stamp_status);
                                textview_num1.setText(praised_num);
                                textview_num2.setText(stamp_num);

                                // This status-to-icon mapping repeats the one in convert; both
                                // must change together when a status is added.
                                if (praised_stamp_status.equals("0")){
                                    imageview1.setBackgroundResource(R.mipmap.dianzan);
                                    imageview2.setBackgroundResource(R.mipmap.cai);
                                }else if (praised_stamp_status.equals("1")){
                                    imageview1.setBackgroundResource(R.mipmap.zan22);
                                    imageview2.setBackgroundResource(R.mipmap.cai);
                                }else if (praised_stamp_status.equals("2")){
                                    imageview1.setBackgroundResource(R.mipmap.dianzan);
                                    imageview2.setBackgroundResource(R.mipmap.cai22);
                                }
                                // Redraws the rows on screen from their items, in case this
                                // row's views now show another item.
                                notifyDataSetChanged();


                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged, and the row keeps its previous
                            // counts and icons.
                            e.printStackTrace();
                        }
                    }
                });
    }


}
