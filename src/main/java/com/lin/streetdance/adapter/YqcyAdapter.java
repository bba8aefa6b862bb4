/*
 * Lists users who can be invited to a warband, each with a round avatar, nickname and fan count.
 * When my_invite_flag is "0", button_1 is shown and tapping it calls http_cjzd. That call posts
 * the warband_id from the hosting activity's intent and the user's id to inviteUserJoinWarband. On
 * code "0" the row is removed and the list rebound; otherwise button_2 is shown with no action. A
 * static loading dialog is opened by openZz before the request and cleared by closeZz in both
 * callbacks.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.YqcyActivityBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YqcyAdapter extends RecyclerView.Adapter<YqcyAdapter.MyViewHolder>{

    Activity mContext;
    List<YqcyActivityBean> data;
    /**
     * Static, so every instance of this adapter shares one dialog slot; openZz overwrites it and
     * closeZz nulls it.
     */
    public static AlertDialog dialog_get;

    public YqcyAdapter(Activity context, List<YqcyActivityBean> data1) {
        mContext = context;
        data = data1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.yqcyadapter_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Only a circle crop is applied, so unlike the other adapters Glide's default caching
        // stays on.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(mContext).load(data.get(position).getAvatar()).apply(requestOptions).into(holder.image1);
        holder.textview1.setText(data.get(position).getNick_name());
        // Appends the label to the count, e.g. fans_num 12 shows "12粉丝".
        holder.textview2.setText(data.get(position).getFans_num()+"粉丝");
        // The two buttons are switched together so exactly one is visible; getMy_invite_flag must
        // not be null.
        if (data.get(position).getMy_invite_flag().equals("0")){
            holder.button_1.setVisibility(View.VISIBLE);
            holder.button_2.setVisibility(View.GONE);
            holder.button_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind-time position travels with the request so the callback can remove
                    // that row.
                    http_cjzd(data.get(position).getUser_id(), position);
                }
            });
        }else{
            holder.button_2.setVisibility(View.VISIBLE);
            holder.button_1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * warband_id is read from the hosting activity's intent at call time; if it is missing, the
     * map holds null and Gson leaves that key out of the JSON by default.
     */
    public void http_cjzd(String user_id, final int position){
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> map = new HashMap<>();
        map.put("warband_id", mContext.getIntent().getStringExtra("warband_id"));
        map.put("user_id", user_id);
        // Sign and data serialize the same map, so the signed JSON text matches the posted one.
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");
        String data = new Gson().toJson(map);
        String url = AppConfig.URL+"/api/warband/inviteUserJoinWarband";
        // The token comes from shared preferences with a null default; the request is tagged with
        // this adapter in OkHttpUtils.
        OkHttpUtils.post().url(url).addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null)).addParams("data", data).addParams("sign", sign).addParams("timestamp", timestamp).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject response1 = new JSONObject(response);
                    // The login redirect and the success check are independent, and the msg toast
                    // still follows for any parsed response.
                    if (response1.getString("code").equals(AppConfig.OUT_APP_CODE)){
                        r_l.startLogin(mContext);
                    }
                    if (response1.getString("code").equals("0")){
                        // The outer class is named explicitly because the local String data in
                        // http_cjzd shadows the list field.
                        YqcyAdapter.this.data.remove(position);
                        // A full refresh rebinds every row, so each click listener captures the
                        // shifted positions after the removal.
                        notifyDataSetChanged();
                    }
                    Toast.makeText(mContext, ""+response1.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Creates a new transparent dialog with a spinning loader each call and stores it in
     * dialog_get, replacing any earlier reference.
     */
    public void openZz(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialogNoBg);
        mContext.getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_get,null);

        RelativeLayout relativelayout_1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay dismisses the dialog that dialog_get holds when the tap
                // happens.
                dialog_get.dismiss();
            }
        });
        ImageView image1_loding = view.findViewById(R.id.image1_loding);
        Animation circle_anim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
        circle_anim.setInterpolator(interpolator);
        image1_loding.startAnimation(circle_anim);

        builder.setCancelable(true);
        builder.setView(view);
        builder.setTitle(" ");
        dialog_get = builder.create();
        if (null != dialog_get && !dialog_get.isShowing()) {
            dialog_get.show();
            // A dim amount of 0 keeps the list behind the spinner fully visible.
            dialog_get.getWindow().setDimAmount((float) 0.0);
        }
    }

    /**
     * Dismisses nothing if no dialog exists or it is not showing, so calling it twice is harmless,
     * and always clears the stored dialog.
     */
    public void closeZz(){
        if (null != dialog_get && dialog_get.isShowing()) {
            dialog_get.dismiss();
        }
        dialog_get = null;
    }

    @Override
    public int getItemViewType(int position){
        // One view type per position, so a holder, and the button visibility set on it, is only
        // rebound at the same position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        TextView textview1, textview2;
        Button button_1, button_2;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            button_1 = (Button) itemView.findViewById(R.id.button_1);
            button_2 = (Button) itemView.findViewById(R.id.button_2);
        }
    }

}
