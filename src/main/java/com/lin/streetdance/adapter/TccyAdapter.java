/*
 * Lists TccyActivityBean members with a circle-cropped avatar, name and fan count; each row's
 * button posts that member's id to the retrenchWarband endpoint. http opens a spinning loading
 * dialog through openZz, sends the id as signed JSON with a timestamp, and both callbacks call
 * closeZz before acting. A success code finishes the hosting Activity, and an expired-login code
 * sends the user to login. The loading dialog sits in a static field, so every adapter instance
 * shares one handle.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.TccyActivityBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TccyAdapter extends RecyclerView.Adapter<TccyAdapter.MyViewHolder> {
    Activity mContext;
    List<TccyActivityBean> data;
    /**
     * Static, so one handle is shared by all TccyAdapter instances; openZz replaces it and closeZz
     * dismisses and clears it.
     */
    public static AlertDialog dialog_get;
    public TccyAdapter(Activity mContext,List<TccyActivityBean> data){
        this.mContext=mContext;
        this.data=data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view = View.inflate(mContext, R.layout.tccyadapter_item, null);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // circleCropTransform crops the avatar to a circle before it is shown.
        RequestOptions options=RequestOptions.circleCropTransform();
        Glide.with(mContext).load(data.get(position).getAvatar()).apply(options).into(holder.image1);
        holder.textview1.setText(data.get(position).getBase64_name());
        holder.textview2.setText(data.get(position).getFans_num()+"粉丝");

        holder.button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is final; with position as the view type each holder stays
                // tied to one row, so the id sent is that row's member.
                http(data.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Position as view type keeps a separate holder pool per row, so a holder and its captured
     * click position are never reused for another row.
     */
    @Override
    public int getItemViewType(int position) {
        //每个条目使用各自的position作为viewType
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        TextView  textview1,textview2;
        Button button_1;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            button_1 = (Button) itemView.findViewById(R.id.button_1);
        }
    }

    /**
     * 按id请求retrenchWarband接口，成功后关闭页面
     */
    public void http(String id) {
        // The loading dialog opens before the request is built; both callbacks close it before
        // doing anything else.
        openZz();
        String Timestamp = r_l.dateToStamp();
        // The payload is a one-entry map, e.g. id "12" gives {"id":"12"}; the same JSON is signed
        // and sent as the data param, so the two strings must stay identical.
        final HashMap cacheMaps = new HashMap();
        cacheMaps.put("id", id);

        // The sign is computed from the JSON payload, the timestamp sent alongside it and an empty
        // third argument.
        String sign5 = r_l.getKey(new Gson().toJson(cacheMaps), Timestamp, "");
        String as = new Gson().toJson(cacheMaps);
        final String url = AppConfig.URL + "/api/warband/retrenchWarband";
        // Sends the saved token in the User-Token header, null when none is stored; tag(this) lets
        // OkHttpUtils cancel this adapter's requests by tag.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", as)
                .addParams("sign", sign5)
                .addParams("timestamp", Timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // On failure the loading dialog is closed and the error message is shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeZz();
                        Toast.makeText(mContext, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            //登录失效，跳转登录
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {

                                // An expired-login code opens the login flow, but execution still
                                // falls through to the checks and toast below.
                                r_l.startLogin(mContext);
                            }


                            // Code "0" finishes the hosting Activity; the msg toast after it still
                            // shows, using that finishing Activity as its context.
                            if(jsonObject.getString("code").equals("0")){
                                mContext.finish();

                            }
                            Toast.makeText(mContext, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the loading dialog is already closed,
                            // so the user sees no message.
                            e.printStackTrace();
                        }


                    }
                });


    }
    /**
     * Builds a new loading dialog with a linearly rotating image and stores it in the static
     * dialog_get, replacing any earlier handle without dismissing it.
     */
    public void openZz() {
        AlertDialog.Builder builder_tongyi= new AlertDialog.Builder(mContext, R.style.dialogNoBg);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_get,null);
        RelativeLayout line_cannel_tongyi_btn_0 = (RelativeLayout)view.findViewById(R.id.relativelayout_1);
        line_cannel_tongyi_btn_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel row only hides the dialog; the request keeps running, and its
                // callback still calls closeZz, which then just clears the handle.
                dialog_get.dismiss();

            }
        });
        ImageView image1_loding = (ImageView) view.findViewById(R.id.image1_loding);
        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();//设置插值器为线性插值器，即匀速转动
        animation.setInterpolator(linearInterpolator);
        image1_loding.startAnimation(animation);
        builder_tongyi.setCancelable(true);
        builder_tongyi.setView(view);
        builder_tongyi.setTitle(" ");
        dialog_get = builder_tongyi.create();
        if(dialog_get!=null&&!dialog_get.isShowing()) {
            dialog_get.show();
            // setDimAmount(0f), applied after show(), removes the dimming behind the loading
            // dialog.
            dialog_get.getWindow().setDimAmount(0f);

        }
    }

    /**
     * Dismisses only when the dialog is showing, then clears the shared handle, so repeated calls
     * do nothing further.
     */
    public void closeZz(){
        if(dialog_get!=null&&dialog_get.isShowing()){
            dialog_get.dismiss();
        }
        dialog_get=null;
    }


}
