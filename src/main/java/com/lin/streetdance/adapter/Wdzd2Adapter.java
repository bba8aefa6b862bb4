/*
 * Lists warbands, each with avatar, name, leader, member count and description, plus two buttons
 * that answer an invite. Tapping the row opens ZdMainActivity for that warband. Either button
 * calls http, which posts the item id with status "2" or "1" to userJoinWarband; a response code
 * of "0" finishes the hosting activity. openZz shows a loading dialog before the request and
 * stores it in the static dialog_get; closeZz dismisses and clears it in both network callbacks.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.WdzdActivityBean2;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Wdzd2Adapter extends RecyclerView.Adapter<Wdzd2Adapter.MyViewHolder>{

    Activity mContext;
    List<WdzdActivityBean2> data;
    /**
     * Static, so one dialog slot is shared by every instance of this adapter; openZz overwrites
     * it, closeZz sets it to null, and the overlay click listener reads it at tap time.
     */
    public static AlertDialog dialog_get;

    public Wdzd2Adapter(Activity context, List<WdzdActivityBean2> data1) {
        mContext = context;
        data = data1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.wdzd2adapter_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Rounded by 16 pixels with disk and memory caching turned off, so every bind fetches the
        // avatar again.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mContext).asBitmap()
                .load(data.get(position).getWarband_avatar())
                .apply(requestOptions)
                .into(holder.image1);

        holder.textview1.setText(data.get(position).getWarband_name());
        holder.textview2.setText("战队队长："+data.get(position).getLeader_name());
        // Shows current members over the limit, e.g. people_num 3 and limit_num 10 give
        // "战队人数：3/10".
        holder.textview3.setText("战队人数："+data.get(position).getPeople_num()+"/"+data.get(position).getLimit_num());
        holder.textview4.setText("战队简介："+data.get(position).getDescribe());

        // Listeners are reattached on every bind and capture this bind's position, which indexes
        // data only when the tap happens.
        holder.relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ZdMainActivity gets getWarband_id here, while the buttons below send the item's
                // getId as the invite id.
                Intent intent1 = new Intent(mContext, ZdMainActivity.class);
                intent1.putExtra("warband_id", data.get(position).getWarband_id());
                mContext.startActivity(intent1);
            }
        });

        holder.button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button sends status "2" and the second sends "1" for the same invite
                // id; the server decides what each status means.
                http(data.get(position).getId(), "2");
            }
        });
        holder.button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http(data.get(position).getId(), "1");
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Shows the loading dialog, builds a JSON body of invite_id and status, signs it with
     * r_l.getKey and a fresh timestamp, then posts data, sign and timestamp as form params with
     * the stored token in the User-Token header.
     */
    public void http(String invite_id, String status){
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> map = new HashMap<>();
        map.put("invite_id", invite_id);
        map.put("status", status);
        // The signature and the posted data both serialize the same unchanged map, so they carry
        // identical JSON text.
        String sign = r_l.getKey(new Gson().toJson(map), timestamp, "");
        // This local string shadows the list field named data for the rest of the method.
        String data = new Gson().toJson(map);
        String url = AppConfig.URL+"/api/warband/userJoinWarband";
        // The token is read from shared preferences with a null default, so an absent token sends
        // a null header value; tag(this) ties the request to this adapter inside OkHttpUtils.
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
                    // below runs for any response that parses.
                    if (response1.getString("code").equals(AppConfig.OUT_APP_CODE)){
                        r_l.startLogin(mContext);
                    }
                    if (response1.getString("code").equals("0")){
                        // Code "0" ends the hosting activity, returning the user to the screen
                        // that opened it.
                        mContext.finish();
                    }
                    Toast.makeText(mContext, ""+response1.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds a new transparent dialog from the dialog_get layout each call, starts the spinning
     * loader image, and stores the dialog in the static field, replacing whatever it held.
     */
    public void openZz(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialogNoBg);
        mContext.getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_get,null);

        RelativeLayout relativelayout_1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay dismisses whatever dialog dialog_get holds at that moment.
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
            // Dim amount 0 leaves the screen behind the spinner undimmed; the window exists once
            // show has run.
            dialog_get.getWindow().setDimAmount((float) 0.0);
        }
    }

    /**
     * Dismisses nothing if no dialog exists or it is not showing, so repeated calls are harmless,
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
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        Button button_1;
        Button button_2;
        RelativeLayout relativelayout_1;

        public MyViewHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            textview3 = (TextView) itemView.findViewById(R.id.textview3);
            textview4 = (TextView) itemView.findViewById(R.id.textview4);
            button_1 = (Button) itemView.findViewById(R.id.button_1);
            button_2 = (Button) itemView.findViewById(R.id.button_2);
            relativelayout_1 = (RelativeLayout) itemView.findViewById(R.id.relativelayout_1);
        }
    }

}
