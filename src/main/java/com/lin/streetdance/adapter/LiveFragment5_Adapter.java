/*
 * Binds a live-room quiz list where each row shows a question, its status, the correct answer and
 * a submit button, plus a nested ListView of answer options. Tapping an option marks it selected
 * on the row's own option objects, and tapping submit finds the first selected option and posts it
 * through http_detailis. A successful reply writes each option's answer rate back into the row's
 * bean, closes answering on it and refreshes the list, so the row shows rates instead of choice
 * icons. The enclosing list and guess_id are shared by the click handlers and the request
 * callback.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.LiveFragment5_AdapterBean;
import com.lin.streetdance.bean.option;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 直播间竞猜adapter
 */

public class LiveFragment5_Adapter extends BaseQuickAdapter<LiveFragment5_AdapterBean, BaseViewHolder> {
    /**
     * Guess id sent with every submission; list keeps the list reference given to the constructor
     * so an item's index can be found at click time and resolved again when the request is built.
     */
    String guess_id;
    List<LiveFragment5_AdapterBean> list;

    public LiveFragment5_Adapter(int layoutResId, @Nullable List<LiveFragment5_AdapterBean> data, String guess_id) {
        super(layoutResId, data);
        this.guess_id = guess_id;
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveFragment5_AdapterBean item) {
        final TextView tv1 = helper.getView(R.id.tv_status);
        final TextView tv2 = helper.getView(R.id.tv_anser);
        final TextView tv3 = helper.getView(R.id.tv_send);

        // The answer is shown only when it is non-empty and not "0". For example, "B" gives the
        // highlighted "正确答案: B", while "" or "0" leave just the grey label.
        if (item.getAnswer().length() > 0 && !item.getAnswer().equals("0")) {
            tv2.setTextColor(Color.parseColor("#467EC7"));
            tv2.setText("正确答案: " + item.getAnswer());
        } else {
            tv2.setTextColor(Color.parseColor("#7A7A7A"));
            tv2.setText("正确答案: ");
        }
        tv3.setText(item.getSubmit_text());//1可以提交，0不可以提交，不可以提交是灰色的
        // Only the exact string "1" enables the button; any other value disables it and greys it
        // out, including the "0" written after a successful submit.
        if (item.getCan_answer().equals("1")) {
            //可以提交
            tv3.setTextColor(Color.parseColor("#467EC7"));
            tv3.setEnabled(true);
        } else {
            //不可以提交
            tv3.setTextColor(Color.parseColor("#7B7B7B"));
            tv3.setEnabled(false);
        }
        tv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is read again at click time, so a row closed after binding ignores the
                // tap.
                if (item.getCan_answer().equals("1")) {
                    //可以回答
                    boolean answer = false;
                    // Only the first option with its selected flag set is submitted, and the loop
                    // stops there; if none is set, a toast asks the user to choose.
                    for (int i = 0; i < item.getOption().size(); i++) {
                        if (item.getOption().get(i).isXz()) {
                            answer = true;
                            // The position is the item's index in list at click time. The
                            // request resolves the item from it before sending.
                            http_detailis(guess_id, item.getId(), item.getOption().get(i).getSelect(), list.indexOf(item));//第一个参数竞猜id，第二个参数题目id，第三个参数答案id
                            break;
                        }
                    }
                    if (!answer) {
                        Toast.makeText(mContext, "请选择", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The status colour string must be a form Color.parseColor accepts, or binding this row
        // throws.
        tv1.setBackgroundColor(Color.parseColor(item.getStatus_back_color()));
        helper
                .setText(R.id.tv_title, item.getContent() + "")
                .setText(R.id.tv_status, item.getStatus_text() + "");

        // A new option adapter is built on every bind but works on the bean's own option objects,
        // so a choice made in the nested list is seen by the submit listener above.
        ListView listview1 = helper.getView(R.id.listview1);
        MyAdapter adapter = new MyAdapter(item.getOption(), item.getCan_answer().equals("1") ? true : false, item.getDefault_option(), item.getCan_answer());

        listview1.setAdapter(adapter);


    }

    class MyAdapter extends BaseAdapter {
        List<option> option;
        boolean sfdj;
        String default_option;
        String Can_answer;

        MyAdapter(List<option> option1, boolean sfdj, String default_option1, String can_answer) {
            // When a default option is given, the constructor marks only the matching option as
            // selected and clears all others, so every rebind resets the marks to that default. An
            // empty default leaves the existing flags untouched, keeping a choice the user already
            // made.
            Timber.e("选中的答案" + default_option1 + "==结果");
            for (int i = 0; i < option1.size(); i++) {
                if (default_option1.length() > 0) {
                    if (default_option1.equals(option1.get(i).getSelect())) {
                        Timber.e("选中的答案二次" + option1.get(i).getSelect() + "==结果");
                        option1.get(i).setXz(true);
                    } else {
                        option1.get(i).setXz(false);
                    }
                }
            }
            option = option1;
            this.sfdj = sfdj;
            default_option = default_option1;
            Can_answer = can_answer;
        }

        @Override
        public int getCount() {
            // One row per option; getItem and getItemId are not used by this list's own code.
            return option.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every call inflates a new row instead of reusing convertView, so each field below is
            // set from scratch.
            convertView = View.inflate(mContext, R.layout.livefragment5_adapter_2, null);

            TextView tv_anser = convertView.findViewById(R.id.tv_anser);
            TextView tv_bili = convertView.findViewById(R.id.tv_bili);
            ImageView iv_1 = convertView.findViewById(R.id.iv_1);
            LinearLayout ll_main = convertView.findViewById(R.id.ll_main);
            tv_anser.setText(option.get(position).getSelect() + "· " + option.get(position).getContent());
            // "0" means answering is closed: the option's rate text replaces the choice icon. Any
            // other value shows the icon and hides the rate.
            if (Can_answer.equals("0")) {
                iv_1.setVisibility(View.GONE);
                tv_bili.setVisibility(View.VISIBLE);
                tv_bili.setText(option.get(position).getRate());
            } else {
                tv_bili.setVisibility(View.GONE);
                iv_1.setVisibility(View.VISIBLE);
            }
            // A selected option gets the "yes" icon and highlighted text; all others get the "no"
            // icon and grey text.
            if (option.get(position).isXz()) {
                iv_1.setBackgroundResource(R.mipmap.yuan_yes);
                tv_anser.setTextColor(Color.parseColor("#467EC7"));
                tv_bili.setTextColor(Color.parseColor("#467EC7"));
            } else {
                iv_1.setBackgroundResource(R.mipmap.yuan_no);
                tv_anser.setTextColor(Color.parseColor("#999999"));
                tv_bili.setTextColor(Color.parseColor("#999999"));
            }
            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is single-choice: every flag is cleared, the tapped one is set,
                    // and only this nested list redraws. Taps do nothing once Can_answer is no
                    // longer "1".
                    if (Can_answer.equals("1")) {
                        for (int i = 0; i < option.size(); i++) {
                            option.get(i).setXz(false);
                        }
                        option.get(position).setXz(true);
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

    //    提交答案反馈
    public void http_detailis(String guess_id, String subject_id, String select, int position) {
        // The sign is computed from the timestamp and a Gson serialization of the same map sent as
        // data, so both must be built from identical content.
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> data = new HashMap<>();
        data.put("guess_id", guess_id);
        data.put("subject_id", subject_id);
        data.put("answer", select);
        String sign = r_l.getKey(new Gson().toJson(data), timestamp, "");
        String productJson = new Gson().toJson(data);
        String url = AppConfig.URL + "/api/Competitionlives/answer";
        // The item is resolved once, before sending. An index of -1 or one past the end gives
        // null, and a success reply then changes nothing.
        final LiveFragment5_AdapterBean bean = position >= 0 && position < list.size() ? list.get(position) : null;

        Timber.e("回答参数" + productJson);
        // The user token comes from shared preferences and may be null if none is stored. The
        // request is tagged with this adapter.
        OkHttpUtils.post().url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token",null))
        .addParams("data",productJson)
                .addParams("sign",sign)
                .addParams("timestamp",timestamp).tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Timber.e("答案反馈错误"+ e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Timber.e("答案反馈"+ response);
                        try {
                            JSONObject jSONObject=new JSONObject(response);

                            // After launching login, execution still continues to the code checks
                            // below.
                            if(jSONObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                //app重新登录code
                                r_l.startLogin((Activity)mContext);
                            }
                            // Only code "0" counts as success; any other code shows the server's
                            // msg as a toast.
                            if(jSONObject.getString("code").equals("0")){
                                if (bean == null) return;
                                for (int j = 0; j < bean.getOption().size(); j++) {
                                    // Each option's rate is looked up in data.answer_rata under
                                    // its select key. For example, select "A" with answer_rata
                                    // {"A":"40%"} sets rate "40%". A missing key throws
                                    // JSONException, which skips the remaining steps, so the row
                                    // stays open.
                                    bean.getOption().get(j).setRate(jSONObject.getJSONObject("data").getJSONObject("answer_rata").getString(bean.getOption().get(j).getSelect())+"");
                                }
//                            按钮变灰色
                                bean.setCan_answer("0");
                                bean.setAnswer("0");
                                notifyDataSetChanged();
                            }else{
                                Toast.makeText(mContext, jSONObject.getString("msg") + "", Toast.LENGTH_SHORT).show();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
