/*
 * Lists pending join applications for a team, one row per applicant with a round avatar, name and
 * fan count, plus either the line1 block or a description. The flag field picks which of the two
 * is shown. The two buttons both call http with the applicant's apply_id, button_1 with status "2"
 * and button_2 with status "1". http posts the examine request and, on code "0", finishes the
 * hosting activity. Unlike the member-list adapter, it opens no loading dialog.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lin.streetdance.bean.ZdsqActivityBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战队申请中页面适配器
 */

public class Zdsq1FragmentAdapter extends RecyclerView.Adapter<Zdsq1FragmentAdapter.MyViewHolder> {

    /**
     * An Activity so the success path can call finish() on it.
     */
    Activity mContext;//上下文
    /**
     * Read by position on every bind and on every button tap.
     */
    List<ZdsqActivityBean> data;
    public Zdsq1FragmentAdapter(Activity context, List<ZdsqActivityBean> data){
        this.mContext  = context;
        this.data = data;
    }
    @NonNull
    @Override
    //执行onCreateViewHolder方法
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //一个布局对象
        View view = View.inflate(mContext, R.layout.zdsq1fragmentadapter_item,null);
        return new MyViewHolder(view);
    }

    @Override
    //执行onBindViewHolder方法
    public void onBindViewHolder(@NonNull final MyViewHolder holder,final int position) {
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(mContext).load(data.get(position).getAvatar()).apply(requestOptions).into(holder.image1);
        holder.textview1.setText(data.get(position).getBase64_name());
        // The two trailing spaces after 粉丝 are part of the displayed text, so 8 shows as "8粉丝  ".
        holder.textview2.setText(data.get(position).getFans_num() + "粉丝  ");
        holder.textview3.setText(data.get(position).getDesc());
        // Only the exact string "true" selects line1. Any other value, such as "false" or "TRUE",
        // shows the description instead.
        if (data.get(position).getFlag().equals("true")) {
            holder.line1.setVisibility(View.VISIBLE);
            holder.textview3.setVisibility(View.GONE);
        }
        else {
            // Both views are set in each branch, so a rebound holder never keeps the visibility
            // from its previous bind.
            holder.textview3.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.GONE);
        }
        holder.button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from data when the tap happens, not when the row is bound.
                http(data.get(position).getId(),"2");
            }
        });
        holder.button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http(data.get(position).getId(),"1");
            }
        });
    }

    @Override
    //返回条目数
    public int getItemCount() {
        // data must not be null, and an empty list shows no rows.
        return data.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        //一个内部类
        ImageView image1;
        TextView textview1,textview2,textview3;
        LinearLayout line1;
        Button button_1,button_2;

        public MyViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            textview1 = (TextView) view.findViewById(R.id.textview1);
            textview2 = (TextView) view.findViewById(R.id.textview2);
            textview3 = (TextView) view.findViewById(R.id.textview3);
            line1 = (LinearLayout) view.findViewById(R.id.line1);
            button_1 = (Button) view.findViewById(R.id.button_1);
            button_2 = (Button) view.findViewById(R.id.button_2);
        }
    }
    @Override
    //返回position
    public int getItemViewType(int position) {
        // The position doubles as the view type, giving each row its own slot in the recycled
        // pool.
        return position;
    }

    /**
     * Sends one examine request for an application, and each tap posts a separate request.
     */
    public void http(String apply_id,String str) {

        String timestamp = r_l.dateToStamp();
        HashMap<String,String> line = new HashMap<>();
        line.put("apply_id", apply_id);
        line.put("status", str);
        // sign is computed from the same map that is serialized into data, so the two stay in step
        // when keys change.
        String sign = r_l.getKey(new Gson().toJson(line), timestamp,"");
        String json = new Gson().toJson(line);
        String Url = AppConfig.URL + "/api/warband/examineUser";
        // The header value comes from the shared preferences key "token", and is null when that
        // key is absent.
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
                        // A failure only shows a toast, and the list and the activity stay as they
                        // were.
                        Toast.makeText(mContext, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                // The logout code starts login without returning, so the msg toast
                                // below still shows.
                                r_l.startLogin(mContext);
                            }
                            if (obj.getString("code").equals("0")) {
                              // Success closes the whole activity instead of removing the row from
                              // data.
                              mContext.finish();
                            }
                            Toast.makeText(mContext, "" + obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks code or msg, ends here with a
                            // stack trace and no toast.
                            e.printStackTrace();
                        }
                    }

                });
    }
}
