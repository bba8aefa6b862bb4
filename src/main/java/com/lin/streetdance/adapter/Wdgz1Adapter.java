/*
 * Lists the users the viewer follows and lets each one be unfollowed. A bind fills avatar, name,
 * fan count and badges, then wires two actions. button_1 calls http_user_qxgz, which posts a
 * signed unfollow and, on success, removes that bean from the shared list and rebinds. Tapping a
 * row opens GrzyActivity for the followed user. A reply equal to AppConfig.OUT_APP_CODE hands
 * control to r_l.startLogin.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.lin.streetdance.activity.five.GrzyActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Wdgz1FragmentBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Wdgz1Adapter extends RecyclerView.Adapter<Wdgz1Adapter.MyViewHolder> {

    /**
     * This is the caller's list, not a copy. A successful unfollow removes entries from it.
     */
    List<Wdgz1FragmentBean> data;
    /**
     * This Activity supplies inflation, Glide, Toasts and startActivity.
     */
    Activity mContext;

    public Wdgz1Adapter(Activity mContext, List<Wdgz1FragmentBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.wdgz1adapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        // The avatar is circle-cropped by Glide into image1.
        Glide.with(mContext).load(data.get(position).getAvatar()).apply(requestOptions).into(holder.image1);

        holder.textview1.setText(data.get(position).getBase64_name());
        // The fan count is followed by the suffix 粉丝, so "7" becomes "7粉丝".
        holder.textview2.setText(data.get(position).getFans_num()+"粉丝");

        // Badges are shown or hidden on every bind, so a holder reused for another row is reset.
        if (data.get(position).getVip().equals("1")) {
            holder.image_xk.setVisibility(View.VISIBLE);
            //头像框
            Glide.with(mContext).load(data.get(position).getPhoto_frame()).into(holder.image_xk);
        } else {
            holder.image_xk.setVisibility(View.GONE);
        }
        if (data.get(position).getAuthentication_status().equals("1")) {
            holder.image_rz.setVisibility(View.VISIBLE);
            if (data.get(position).getAuthentication_type().equals("1")) {
                holder.image_rz.setBackgroundResource(R.mipmap.huangvip);
            } else {
                holder.image_rz.setBackgroundResource(R.mipmap.lanvip);
            }
        } else {
            holder.image_rz.setVisibility(View.GONE);
        }

        // The bind-time position is passed on. http_user_qxgz resolves it to a bean right away, at
        // click time.
        holder.button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http_user_qxgz(data.get(position).getFollow_user_id(),position);
            }
        });

        holder.relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GrzyActivity.class);
                // The followed user's id is sent under the "user_id" key that GrzyActivity reads.
                intent.putExtra("user_id",data.get(position).getFollow_user_id());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list, so rows vanish from the count as soon as unfollows remove
        // them.
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        TextView textview1;
        TextView textview2;

        ImageView image_rz;
        ImageView image_xk;
        Button button_1;
        RelativeLayout relativelayout_1;

        public MyViewHolder(View itemView) {
            super(itemView);

            image1 = (ImageView) itemView.findViewById(R.id.image1);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            image_rz = (ImageView) itemView.findViewById(R.id.image_rz);
            image_xk = (ImageView) itemView.findViewById(R.id.image_xk);
            button_1 = (Button) itemView.findViewById(R.id.button_1);
            relativelayout_1 = (RelativeLayout) itemView.findViewById(R.id.relativelayout_1);
        }
    }

    /**
     * Unfollows follow_user_id. On code "0" the row that was at position is dropped. The server's msg is
     * shown for every reply that parses.
     */
    public void http_user_qxgz(String follow_user_id, int position) {
        String time_1 = r_l.dateToStamp();
        // The bean is fetched before the request and held as final for the async callback. If
        // position is outside the list at click time, get throws before any request is sent.
        final Wdgz1FragmentBean item = this.data.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("follow_user_id", follow_user_id);

        // The sign covers the exact JSON string sent as data, plus the timestamp in time_1.
        String sign = r_l.getKey(new Gson().toJson(map), time_1, "");
        String data = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/user/unfollow";

        // The request is a POST form with a User-Token header from stored preferences. The three
        // params are data, sign and timestamp. tag(this) groups the request under this adapter.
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
                            // The session-out code starts login, but processing continues below,
                            // so the server msg is still toasted.
                            if(json.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(mContext);
                            }
                            if (json.getString("code").equals("0")) {
                                // remove(Object) removes the tapped row itself, wherever it now
                                // sits, and does nothing if it is already gone.
                                Wdgz1Adapter.this.data.remove(item);
                                // After a removal, a full rebind recomputes every row, which keeps
                                // positions captured by later binds in step with the shorter list.
                                notifyDataSetChanged();
                            }
                            Toast.makeText(mContext, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }
}
