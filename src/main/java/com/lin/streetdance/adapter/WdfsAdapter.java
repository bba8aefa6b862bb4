/*
 * Shows a list of users with avatar, name, fan count, optional frame and verification badges, and
 * lets the viewer follow one of them back. Tapping a row opens GrzyActivity for that user. Tapping
 * the follow-back panel sends a signed POST through http_user_gz. On a "0" reply the bean's
 * follow_status becomes "1" and the whole list is rebound, which swaps the follow-back panel for
 * the already-followed one. http_user_qxgz is the unfollow counterpart and sets the status back to
 * "0". The data list and mContext are shared by binding and by both network callbacks.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrzyActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.WdfsActivityBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WdfsAdapter extends RecyclerView.Adapter<WdfsAdapter.MyViewHolder> {

    /**
     * The caller's list reference is stored directly, so changes either side makes are visible to
     * the other. Network callbacks write follow_status into these beans.
     */
    List<WdfsActivityBean> data;
    /**
     * This Activity is used for inflation, Glide requests, Toasts and starting GrzyActivity.
     */
    Activity mContext;

    public WdfsAdapter(Activity mContext, List<WdfsActivityBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so RecyclerView supplies the layout params when
        // it attaches the row.
        View view = View.inflate(mContext, R.layout.wdfsadapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // circleCropTransform crops the avatar into a circle before it is placed in image1.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();

        Glide.with(mContext)
                .load(data.get(position).getAvatar())
                .apply(requestOptions)
                .into(holder.image1);

        holder.textview1.setText(data.get(position).getBase64_name());
        // The fan count is concatenated with the suffix 粉丝, so "12" is shown as "12粉丝".
        holder.textview2.setText(data.get(position).getFans_num()+"粉丝");

        // VIP status is a string compared to "1". A VIP row makes image_xk visible and loads the
        // photo frame image into it as an overlay.
        if (data.get(position).getVip().equals("1")) {
            holder.image_xk.setVisibility(View.VISIBLE);
            //头像框
            Glide.with(mContext)
                    .load(data.get(position).getPhoto_frame())
                    .into(holder.image_xk);
        }

        // The badge is shown only when authentication_status is "1". An authentication_type of "1"
        // selects huangvip, and any other value selects lanvip.
        if (data.get(position).getAuthentication_status().equals("1")) {
            holder.image_rz.setVisibility(View.VISIBLE);
            if (data.get(position).getAuthentication_type().equals("1")) {
                holder.image_rz.setBackgroundResource(R.mipmap.huangvip);
            } else {
                holder.image_rz.setBackgroundResource(R.mipmap.lanvip);
            }
        }

        // Exactly one of the two panels is visible for a row: ygz when follow_status is "1", hf
        // otherwise.
        if (data.get(position).getFollow_status().equals("1")) {
            holder.relativelayout_ygz.setVisibility(View.VISIBLE);
            holder.relativelayout_hf.setVisibility(View.GONE);
        } else {
            holder.relativelayout_hf.setVisibility(View.VISIBLE);
            holder.relativelayout_ygz.setVisibility(View.GONE);
        }

        holder.relativelayout_ygz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The listener captures the position from bind time and the user id of that row, and
        // passes both to http_user_gz.
        holder.relativelayout_hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //                                回粉
                http_user_gz(data.get(position).getUser_id(), position);
            }
        });

        // The row opens GrzyActivity with the row's user_id as the "user_id" extra.
        holder.relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GrzyActivity.class);
                intent.putExtra("user_id", data.get(position).getUser_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the live list size, so the list must not be null.
        return data.size();
    }

    /**
     * The holder looks up its views once when it is created, and onBindViewHolder reuses these
     * references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image1;
        TextView textview1;
        TextView textview2;

        RelativeLayout relativelayout_ygz;
        RelativeLayout relativelayout_hf;

        ImageView image_rz;
        ImageView image_xk;

        RelativeLayout relativelayout_1;

        public MyViewHolder(View itemView) {
            super(itemView);

            image1 = (ImageView) itemView.findViewById(R.id.image1);

            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);

            relativelayout_ygz = (RelativeLayout) itemView.findViewById(R.id.relativelayout_ygz);
            relativelayout_hf = (RelativeLayout) itemView.findViewById(R.id.relativelayout_hf);

            image_rz = (ImageView) itemView.findViewById(R.id.image_rz);
            image_xk = (ImageView) itemView.findViewById(R.id.image_xk);

            relativelayout_1 = (RelativeLayout) itemView.findViewById(R.id.relativelayout_1);
        }
    }


    /**
     * Sends a signed follow request for follow_user_id. The body has three form params: data (JSON
     * such as {"follow_user_id":"42"}), sign and timestamp. The User-Token header is read from the
     * stored "token". On code "0" the bean at position is marked followed and the list rebinds.
     * The server msg is toasted for every parsed reply.
     */
    public void http_user_gz(String follow_user_id, final int position) {
        String time_1 = r_l.dateToStamp();
        Map<String, String> map = new HashMap<>();
        map.put("follow_user_id", follow_user_id);

        // The signature is computed from the same map JSON that is sent as data, together with the
        // same timestamp. With a single key, Gson produces identical strings on both calls.
        String sign = r_l.getKey(new Gson().toJson(map), time_1, "");
        String data = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/user/follow";

        // tag(this) labels the request with this adapter, so OkHttpUtils can cancel it by that
        // tag.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time_1)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("code").equals("0")) {
                                // The qualifier is required because the local String named data
                                // shadows the list field inside this method.
                                WdfsAdapter.this.data.get(position).setFollow_status("1");
                                notifyDataSetChanged();
                            }
                            Toast.makeText(mContext, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends a signed unfollow request to /api/user/unfollow with the same params as http_user_gz.
     * On code "0" it sets follow_status to "0" and rebinds. The server msg is toasted only when
     * the code is not "0".
     */
    public void http_user_qxgz(String follow_user_id, final int position) {
        String time_1 = r_l.dateToStamp();
        Map<String, String> map = new HashMap<>();
        map.put("follow_user_id", follow_user_id);

        String sign = r_l.getKey(new Gson().toJson(map), time_1, "");
        String data = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/user/unfollow";

        OkHttpUtils
                .post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", sign)
                .addParams("timestamp", time_1)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("code").equals("0")) {
                                // WdfsAdapter.this reaches the list field past the local JSON
                                // string that shares its name.
                                WdfsAdapter.this.data.get(position).setFollow_status("0");
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position. For example, a holder created for row 3 is never rebound to row
     * 7.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
