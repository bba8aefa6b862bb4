/*
 * Shows a user's challenge records in a RecyclerView and lets each record be deleted on the
 * server. onBindViewHolder fills a row from the TzjlActivityBean at its position. It hides the
 * date header when the row shares it with the row above. It also wires two clicks: tapping the row
 * opens VideoOpenActivity for the record's video, and the delete button calls http_tzjl. http_tzjl
 * posts the record id. Its callback changes the shared data list and redraws the whole adapter,
 * but only after the server answers with code "0".
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoOpenActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.TzjlActivityBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TzjlAdapter extends RecyclerView.Adapter<TzjlAdapter.MyViewHolder> {

    /**
     * The Activity is used for inflation, Glide, toasts and starting activities. The list is the
     * caller's own instance, kept by reference, so a deletion here also shrinks the caller's list.
     */
    Activity mContext;
    List<TzjlActivityBean> data;

    public TzjlAdapter(Activity mContext, List<TzjlActivityBean> data) {
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout_width and layout_height of the item's
        // XML root are not applied, and RecyclerView gives the row default layout params instead.
        View view = View.inflate(mContext, R.layout.tzjladapter_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The corner radius is 16 pixels. With both disk and memory caching turned off, the cover
        // is fetched again on every bind, including when scrolling back to a row already seen.
        RoundedCorners roundedCorners = new RoundedCorners(16);;
//通过RequestOptions扩展功能
        RequestOptions options = new RequestOptions().transforms(roundedCorners).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(mContext).
                asBitmap().
                load(data.get(position).getChallenge_image_url()).apply(options).
                into(holder.image1);


        holder.textview1.setText(data.get(position).getChallenge_name());
        holder.textview2.setText("成绩：" + data.get(position).getScore());
        holder.textview3.setText(data.get(position).getAdd_time());

        // Status "0", "1" and "2" choose a grey, blue or red label. Any other value sets nothing,
        // so the label keeps the text and colour from the layout or from an earlier bind of this
        // holder.
        if(data.get(position).getStatus().equals("0")){
            holder.textview4.setText("统计中");
            holder.textview4.setTextColor(Color.parseColor("#cccccc"));

        }else if(data.get(position).getStatus().equals("1")){
            holder.textview4.setText("挑战成功");
            holder.textview4.setTextColor(Color.parseColor("#1366F0"));
        }else if(data.get(position).getStatus().equals("2")){
            holder.textview4.setText("未挑战成功");
            holder.textview4.setTextColor(Color.parseColor("#ff0000"));

        }

        String tv_Show = r_l.parseDate(data.get(position).getAdd_time());


        holder.textview_rq.setText(tv_Show);


        // The header shows once per run of rows whose add_time gives the same r_l.parseDate
        // result, because each row is compared with the row directly above it. For example, if
        // rows 0 and 1 give equal results, only row 0 shows the header. Row 0 is never compared,
        // so its header keeps the visibility set in the layout.
        if (position > 0) {


            if (r_l.parseDate(data.get(position).getAdd_time()).equals(r_l.parseDate(data.get(position - 1).getAdd_time()))) {
                holder.textview_rq.setVisibility(View.GONE);

            } else {
                holder.textview_rq.setVisibility(View.VISIBLE);

            }


        }



        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the position captured at bind time. On success, the row whose id matches
                // is removed from data.
                http_tzjl(data.get(position).getId(),position);



            }
        });


        // Opens the player with the record's video_url under the extra key "videoUrl", and the
        // receiving activity must read it by that exact name.
        holder.relativelayout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Intent intent = new Intent(mContext, VideoOpenActivity.class);
                intent.putExtra("videoUrl", data.get(position).getVideo_url());
                mContext.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        // The count follows data.size() directly, so the removal in http_tzjl takes effect here
        // once the adapter is notified.
        return data.size();
    }


    /**
     * Looks up every child view once, when the row is inflated, so binding only sets values on the
     * cached references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
            relativelayout_main=itemView.findViewById(R.id.relativelayout_main);

            btnDelete=itemView.findViewById(R.id.btnDelete);

            image1=itemView.findViewById(R.id.image1);
            textview1=itemView.findViewById(R.id.textview1);
            textview2=itemView.findViewById(R.id.textview2);

            textview3=itemView.findViewById(R.id.textview3);
            textview4=itemView.findViewById(R.id.textview4);
            textview_rq=itemView.findViewById(R.id.textview_rq);

        }


           RelativeLayout relativelayout_main ;
        Button btnDelete;
        ImageView image1;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        TextView textview_rq;

    }






    /**
     * 删除挑战记录
     */
    public void http_tzjl(String id,int position) {


        //获取时间戳
        String timestamp = r_l.dateToStamp();

        // The body is the one-entry map {"id": id} turned into JSON by Gson. The same JSON goes
        // into the sign computation and is also sent as the "data" parameter, so both must be
        // built from identical content.
        HashMap<String, String> paramsMyTopUpInfo = new HashMap<String, String>();//请求参数

        paramsMyTopUpInfo.put("id", id);



        //转换成json
        String sign = r_l.getKey(new Gson().toJson(paramsMyTopUpInfo), timestamp, "");//签名
        String jsonMyTopUpInfo = new Gson().toJson(paramsMyTopUpInfo);//传参数转成json



        String url = AppConfig.URL + "/api/challenge/delChallengeRecord";
        // The callback's onResponse has its own int parameter named id, which hides this method's
        // id, so the record id is copied to a differently named variable for the loop below.
        final String recordId = id;

        //网络请求
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", jsonMyTopUpInfo)
                .addParams("sign", sign)
                .addParams("timestamp", timestamp)
                .tag(this)//设置标识

                .build()

                .execute(new StringCallback() {
                    // On a network or HTTP failure only a toast appears, and data is left
                    // untouched, so the row stays in the list.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(mContext, "网络错误，删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObjects = new JSONObject(response);
                            // Only a code of "0" counts as success. Android's getString turns a
                            // numeric 0 into "0". If "code" is missing or the body is not JSON,
                            // execution goes to the catch, which shows no toast.
                            if (jsonObjects.getString("code").equals("0")) {

                                // Searching by recordId rather than reusing position still removes
                                // the right row if rows moved between the click and the reply. The
                                // break stops at the first match, and if nothing matches, nothing
                                // changes.
                                for (int k = 0; k < data.size(); k++) {
                                    if (recordId.equals(data.get(k).getId())) {
                                        data.remove(k);
                                        // A full refresh rebinds every row, which also recomputes
                                        // the date headers, since removing a row can change which
                                        // row comes first in its date group.
                                        notifyDataSetChanged();
                                        break;
                                    }
                                }


                            } else {
                                // The server's msg is shown as-is, and the list is left unchanged.
                                Toast.makeText(mContext, ""+jsonObjects.getString("msg"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }



    /**
     * Each position gets its own view type, so RecyclerView only hands a pooled holder back to a
     * row at the same index, never to a row at a different index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
