/*
 * Lists the warbands (teams) the viewer follows, with avatar, name, member count against the
 * limit, and fan count. Tapping a row opens ZdMainActivity for that warband. Tapping button_1
 * calls http_qxgz, which posts a signed unfollow. On success the matching bean is removed from the
 * shared list and all rows are rebound. An AppConfig.OUT_APP_CODE reply calls r_l.startLogin.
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
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.Wdgz2FragmentBean;
import com.lin.streetdance.tool.GlideRoundTransform;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Wdgz2Adapter extends RecyclerView.Adapter<Wdgz2Adapter.MyViewHolder> {

    /**
     * The list reference is the caller's own, and successful unfollows shrink it.
     */
    List<Wdgz2FragmentBean> data;
    Activity mContext;

    public Wdgz2Adapter(Activity mContext, List<Wdgz2FragmentBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.wdgz2adapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // GlideRoundTransform(4) is applied to the warband avatar instead of a circle crop.
        Glide.with(mContext).load(data.get(position).getWarband_avatar())
                .apply(new RequestOptions().transform(new GlideRoundTransform(4)))
                .into(holder.image1);

        holder.textview1.setText(data.get(position).getWarband_name());
        // The line joins members, limit and fans. For example, people 5, limit 20 and fans 30 give
        // "战队成员：5/20      30 粉丝".
        holder.textview2.setText("战队成员："+ data.get(position).getPeople_num()+"/"+data.get(position).getLimit_num()+"      "+data.get(position).getFans_num()+" 粉丝");

        holder.button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The warband id and the bind-time position are passed on. http_qxgz turns the
                // position into a bean before it sends anything.
                http_qxgz(data.get(position).getWarband_id(),position);

            }
        });

        holder.relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's warband_id is forwarded under the "warband_id" extra.
                Intent intent = new Intent(mContext, ZdMainActivity.class);
                intent.putExtra("warband_id",data.get(position).getWarband_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image1;
        TextView textview1;
        TextView textview2;

        Button button_1;
        RelativeLayout relativelayout_1;

        public MyViewHolder(View itemView) {
            super(itemView);

            image1 = (ImageView) itemView.findViewById(R.id.image1);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);

            button_1 = (Button) itemView.findViewById(R.id.button_1);
            relativelayout_1 = (RelativeLayout) itemView.findViewById(R.id.relativelayout_1);
        }
    }

    /**
     * Unfollows warband_id through /api/warband/unfollowWarband. On code "0" it removes the row that
     * was at position and shifts later rows up. The signed JSON key here is "warband_id".
     */
    public void http_qxgz(String warband_id, int position) {
        String time_1 = r_l.dateToStamp();
        // The bean is captured now so the callback removes this exact object even if other rows
        // moved meanwhile. An out-of-range position throws here, before the POST.
        final Wdgz2FragmentBean item = this.data.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("warband_id", warband_id);

        // The signature is taken over the JSON {"warband_id":...} and the timestamp, and both are
        // sent alongside it.
        String sign = r_l.getKey(new Gson().toJson(map), time_1, "");
        String data = new Gson().toJson(map);

        String url = AppConfig.URL + "/api/warband/unfollowWarband";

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
                            // When the code marks the session as expired, r_l.startLogin is
                            // called. The toast below is still shown.
                            if(json.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(mContext);
                            }
                            if (json.getString("code").equals("0")) {
                                Wdgz2Adapter.this.data.remove(item);
                                // A full rebind follows the removal so every row's bound position
                                // matches the shorter list.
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
        // Per-position view types keep each holder tied to one row index.
        return position;
    }
}
