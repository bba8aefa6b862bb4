/*
 * Lists team members as rows with a round-cropped avatar, name and fan count, and lets a tap on a
 * row send one set-position request for that member. A row tap calls http with the member's id.
 * http shows a loading dialog through openZz, posts the form, and each callback calls closeZz
 * before doing anything else. The dialog lives in the static field dialog_get, so every instance
 * of this adapter shares one reference, which openZz replaces and closeZz clears. A response with
 * code "0" finishes the hosting activity and opens WdzdActivity.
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
import com.lin.streetdance.activity.five.WdzdActivity;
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

/**
 * 战队成员列表，点击成员设置职位
 */

public class ZdjlzrAdapter extends RecyclerView.Adapter<ZdjlzrAdapter.MyViewHolder> {

    /**
     * Held as an Activity rather than a plain Context because the response handler calls finish()
     * on it.
     */
    Activity mContext;//上下文
    /**
     * The adapter keeps the caller's list itself and reads rows from it by position, so changes to
     * it show only after the caller notifies the adapter.
     */
    List<TccyActivityBean> data;
    public ZdjlzrAdapter(Activity context, List<TccyActivityBean> data){
        this.mContext  = context;
        this.data = data;
    }
    @NonNull
    @Override
    //执行onCreateViewHolder方法
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //一个布局对象
        View view = View.inflate(mContext, R.layout.zdjlzradapter_item,null);
        // The row is inflated with a null parent, so the root element's layout_ size attributes
        // from the XML are not applied.
        return new MyViewHolder(view);
    }

    @Override
    //执行onBindViewHolder方法
    public void onBindViewHolder(@NonNull final MyViewHolder holder,final int position) {
        // circleCropTransform makes Glide crop the avatar to a circle before it is set on image1.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(mContext).load(data.get(position).getAvatar()).apply(requestOptions).into(holder.image1);
        // data.get(position) runs when the tap happens, so the id sent is the one at that index at
        // tap time, using the position captured in this bind.
        holder.button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http(data.get(position).getId());
            }
        });
        holder.textview1.setText(data.get(position).getBase64_name());
        // The fan count is followed by the literal suffix 粉丝, so 12 shows as "12粉丝".
        holder.textview2.setText(data.get(position).getFans_num() + "粉丝");
    }

    @Override
    //返回条目数
    public int getItemCount() {
        // An empty list gives zero rows, and data must not be null here.
        return data.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        //一个内部类
        ImageView image1;
        RelativeLayout button_1;
        TextView textview1,textview2;


        public MyViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            button_1 = (RelativeLayout) view.findViewById(R.id.button_1);
            textview1 = (TextView) view.findViewById(R.id.textview1);
            textview2 = (TextView) view.findViewById(R.id.textview2);
        }
    }
    @Override
    //返回position
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView only hands a recycled holder to a
        // position of the same type, so holders are not shared between positions.
        return position;
    }

    /**
     * Posts the set-position request for one member. The loading dialog opens first and is closed
     * when a response or an error arrives.
     */
    public void http(String id) {
        // The dialog opens before the request starts so it covers the whole round trip, and each
        // callback below closes it.
        openZz();
        String timestamp = r_l.dateToStamp();
        HashMap<String,String> line = new HashMap<>();
        line.put("id", id);
        // type is always sent as the fixed string "3".
        line.put("type", "3");
        // sign is computed from a JSON serialization of the same map that is sent as data, so any
        // key added to the map goes into both.
        String sign = r_l.getKey(new Gson().toJson(line), timestamp,"");
        String json = new Gson().toJson(line);
        String Url = AppConfig.URL + "/api/warband/setPosition";
        // The User-Token header comes from shared preferences under "token", and is null when that
        // key is absent. tag(this) marks the request with this adapter.
        OkHttpUtils.post()
                .url(Url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",json)
                .addParams("sign",sign)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Closing first means the dialog goes away on network failure too, and the
                        // toast then reports the failure.
                        closeZz();
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        closeZz();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getString throws JSONException when code is missing, which lands in
                            // the catch below with only a stack trace.
                            if (obj.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                // The logout code starts login but does not return, so the "0"
                                // check and the msg toast still run.
                                r_l.startLogin(mContext);
                            }
                            if (obj.getString("code").equals("0")) {
                                // On success the hosting activity is finished and WdzdActivity is
                                // started, so the member list is left rather than refreshed.
                                mContext.finish();
                              Intent intent = new Intent(mContext,WdzdActivity.class);
                                mContext.startActivity(intent);
                            }
                            // msg is toasted for every parsed response that has a code field,
                            // whether it succeeded or not.
                            Toast.makeText(mContext, "" + obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    /**
     * Static, so it is shared by every instance: openZz overwrites it and closeZz sets it to null.
     */
    public static AlertDialog dialog_get;
    // 显示加载框
    public void openZz() {
        // 对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.dialogNoBg);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_get, null);
        RelativeLayout relativelayout_1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dialog's background dismisses whatever dialog dialog_get points to
                // at that moment.
                dialog_get.dismiss();

            }
        });
        ImageView loadingImage = (ImageView) view.findViewById(R.id.image1_loding);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext,R.anim.rotate_anim);
        rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
        loadingImage.startAnimation(rotateAnimation);
        // Cancelable, so the back key can also close the dialog without going through closeZz.
        builder.setCancelable(true);
        builder.setView(view);
        builder.setTitle(" ");
        dialog_get = builder.create();
        if (dialog_get != null && !dialog_get.isShowing()) {
            dialog_get.show();
            // A dim amount of 0 leaves the screen behind the dialog undimmed, and it is applied
            // once show() has run.
            dialog_get.getWindow().setDimAmount(0);
        }

    }
    public void closeZz() {
        if (dialog_get != null && dialog_get.isShowing()) {
            dialog_get.dismiss();
        }
        // The field is set to null even when the dialog was not showing, so later calls find no
        // dialog.
        dialog_get = null;
    }
}
