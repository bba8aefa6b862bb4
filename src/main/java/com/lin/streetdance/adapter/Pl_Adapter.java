/*
 * Binds a list of comments to an ExpandableListView: each group row is a top-level comment, and
 * its children are that comment's reply list. Group rows show the author, avatar, badges and
 * like/dislike counts. Tapping like or dislike posts to the server through http_ZaddC, which
 * writes the returned counts and status back into data and refreshes the list. The last child of a
 * group can show a "more replies" link; it calls http_more, which appends the fetched replies and
 * sets a flag that hides the link. Taps on a comment or reply are forwarded to the static
 * mUpdateOnClick listener, so setUpdateOnClick must be called before any row can be tapped; both
 * network calls wrap themselves in openZz/closeZz, which share the static dialog_get.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.NewsDetailActivityBean;
import com.lin.streetdance.bean.back_comment_listBean;
import com.lin.streetdance.tool.r_l;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the Activity for inflating views, loading images with Glide, building dialogs and showing
 * toasts, and it edits the list it was given in place.
 */
public class Pl_Adapter extends BaseExpandableListAdapter {
    private Activity context;
    /**
     * The adapter keeps the reference passed in, and the network callbacks write into its elements
     * by group index, so the caller sees those changes too.
     */
    List<NewsDetailActivityBean> data;
    public Pl_Adapter(Activity context, List<NewsDetailActivityBean> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public int getGroupCount() {
        return data.size();
    }
    @Override
    public int getChildrenCount(int i) {
        // The count is the size of the reply list held right now; it grows after http_more appends
        // more replies.
        return data.get(i).getBack_comment_list().size();
    }
    @Override
    public Object getGroup(int i) {
        return data.get(i);
    }
    @Override
    public Object getChild(int i, int i1) {
        return data.get(i).getBack_comment_list().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // A group's id is its position index.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // A child's id is only its index inside its group, so children of different groups share
        // the same ids.
        return i1;
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        // Uses the view-holder pattern, so the findViewById lookups run only when a new row is
        // inflated.
        GroupViewHolder view_holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.pl_adapter_group_item, null);
            view_holder = new GroupViewHolder();
            view_holder.textview_body = (ExpressionTextView) convertView.findViewById(R.id.textview_body);
            view_holder.textview_zz = (TextView) convertView.findViewById(R.id.textview_zz);
            view_holder.image1 = (ImageView) convertView.findViewById(R.id.image1);

            view_holder.textview_time = (TextView) convertView.findViewById(R.id.textview_time);

            view_holder.line_pl = (LinearLayout) convertView.findViewById(R.id.line_pl);
            view_holder.textview_num1 = (TextView) convertView.findViewById(R.id.textview_num1);
            view_holder.textview_num2 = (TextView) convertView.findViewById(R.id.textview_num2);
            view_holder.textview_num3 = (TextView) convertView.findViewById(R.id.textview_num3);
            view_holder.line_11 = (LinearLayout) convertView.findViewById(R.id.line_11);
            view_holder.line_22 = (LinearLayout) convertView.findViewById(R.id.line_22);
            view_holder.imageview1 = (ImageView) convertView.findViewById(R.id.imageview1);
            view_holder.imageview2 = (ImageView) convertView.findViewById(R.id.imageview2);

            view_holder.image_xk = (ImageView) convertView.findViewById(R.id.image_xk);
            view_holder.image_rz = (ImageView) convertView.findViewById(R.id.image_rz);

            // The holder is stored as the tag so a recycled convertView can fetch its views
            // without looking them up again.
            convertView.setTag(view_holder);
        } else {
            view_holder = (GroupViewHolder) convertView.getTag();
        }
        view_holder.textview_body.setText(data.get(groupPosition).getContent());
        view_holder.textview_zz.setText(data.get(groupPosition).getComment_user_info().getBase64_name());
        view_holder.textview_time.setText(data.get(groupPosition).getCreated_at_des());

        view_holder.textview_num1.setText(data.get(groupPosition).getPraised_num());
        view_holder.textview_num2.setText(data.get(groupPosition).getStamp_num());
        view_holder.textview_num3.setText(data.get(groupPosition).getBack_comment_all_num());

        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(context).load(data.get(groupPosition).getComment_user_info().getAvatar()).apply(requestOptions).into(view_holder.image1);

        // Both badges are hidden first because a recycled row may still show badges from the
        // comment it displayed before.
        view_holder.image_xk.setVisibility(View.GONE);
        view_holder.image_rz.setVisibility(View.GONE);
        // Badges are only checked when the vip string is non-empty. A vip value of "1" shows the
        // photo frame, and the authentication badge depends only on authentication_status, as long
        // as vip is non-empty.
        if (data.get(groupPosition).getComment_user_info().getVip().length() > 0) {
            if (data.get(groupPosition).getComment_user_info().getVip().equals("1")) {
                view_holder.image_xk.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.get(groupPosition).getComment_user_info().getPhoto_frame()).into(view_holder.image_xk);
            }
            if (data.get(groupPosition).getComment_user_info().getAuthentication_status().equals("1")) {
                view_holder.image_rz.setVisibility(View.VISIBLE);
                // Authentication type "1" gets the huangvip background, and any other type gets
                // lanvip.
                if (data.get(groupPosition).getComment_user_info().getAuthentication_type().equals("1")) {//黄v
                    view_holder.image_rz.setBackgroundResource(R.mipmap.huangvip);
                } else {
                    view_holder.image_rz.setBackgroundResource(R.mipmap.lanvip);
                }
            }
        }

        // Status "0" means neither icon is active, "1" means praised and "2" means stamped; any
        // other value leaves the icons as the recycled row last set them.
        if (data.get(groupPosition).getPraised_stamp_status().equals("0")) {//都没点
            view_holder.imageview1.setBackgroundResource(R.mipmap.dianzan);
            view_holder.imageview2.setBackgroundResource(R.mipmap.cai);
        } else if (data.get(groupPosition).getPraised_stamp_status().equals("1")) {//点赞了
            view_holder.imageview1.setBackgroundResource(R.mipmap.zan22);
            view_holder.imageview2.setBackgroundResource(R.mipmap.cai);
        } else if (data.get(groupPosition).getPraised_stamp_status().equals("2")) {//点踩了
            view_holder.imageview1.setBackgroundResource(R.mipmap.dianzan);
            view_holder.imageview2.setBackgroundResource(R.mipmap.cai22);
        }
        // When replying to a top-level comment, its own id is passed as both the first and second
        // argument, because the comment is both the thread and the target.
        view_holder.line_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdateOnClick.updateView(data.get(groupPosition).getId(), data.get(groupPosition).getId(), data.get(groupPosition).getInformation_id(), groupPosition, data.get(groupPosition).getComment_user_info().getBase64_name());
            }
        });
        view_holder.textview_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdateOnClick.updateView(data.get(groupPosition).getId(), data.get(groupPosition).getId(), data.get(groupPosition).getInformation_id(), groupPosition, data.get(groupPosition).getComment_user_info().getBase64_name());
            }
        });
        // line_11 sends click_type "1" (praise) and line_22 sends "2" (stamp); the server replies
        // with the resulting status, which is what the icons show afterward.
        view_holder.line_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http_ZaddC(data.get(groupPosition).getId(), "1", groupPosition);
            }
        });
        view_holder.line_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http_ZaddC(data.get(groupPosition).getId(), "2", groupPosition);
            }
        });
        return convertView;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        // A new view is inflated for every child and convertView is ignored, so the tag set below
        // is never read back.
        HolderChild holderChild = new HolderChild();

        convertView = LayoutInflater.from(context).inflate(R.layout.pl_adapter_child_item, null);
        holderChild.textview_hf_body = (ExpressionTextView) convertView.findViewById(R.id.textview_hf_body);
        holderChild.textview_more = (TextView) convertView.findViewById(R.id.textview_more);
        holderChild.line1 = (LinearLayout) convertView.findViewById(R.id.line1);
        convertView.setTag(holderChild);

        String name1 = "";
        // A reply whose comment_id equals its back_comment_id answers the top comment directly and
        // shows "A:" before the content. Otherwise it shows "A回复:B" with no colon after B, then
        // the content. The prefix name1 is passed on separately from the full text.
        if (data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_id().equals(data.get(groupPosition).getBack_comment_list().get(childPosition).getBack_comment_id())) {//只有评论
            name1 = data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_user_info().getBase64_name() + ":";
        } else {
            name1 = data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_user_info().getBase64_name() + "回复:" + data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_user_user_info().getBase64_name();
        }
        String body1 = name1 + data.get(groupPosition).getBack_comment_list().get(childPosition).getContent();
        r_l.stringChangeColor(holderChild.textview_hf_body, body1, name1, null);

        // The link text uses the group's total reply count from the server, not the number of
        // children currently loaded.
        holderChild.textview_more.setText("共" + data.get(groupPosition).getBack_comment_all_num() + "条回复>");

        // The link can appear only on the last child, and only until sfzsgd is set to true by
        // http_more. A group with no children never shows it, because it has no child rows.
        if (childPosition == data.get(groupPosition).getBack_comment_list().size() - 1) {
            if (data.get(groupPosition).isSfzsgd()) {
                holderChild.textview_more.setVisibility(View.GONE);
            } else {
                holderChild.textview_more.setVisibility(View.VISIBLE);
            }
        } else {
            holderChild.textview_more.setVisibility(View.GONE);
        }
        holderChild.textview_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http_more(data.get(groupPosition).getId(), groupPosition);
            }
        });
        holderChild.line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a reply row, the first argument is the thread's comment_id and the second is
                // this reply's own id, so the target differs from the thread.
                mUpdateOnClick.updateView(data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_id(), data.get(groupPosition).getBack_comment_list().get(childPosition).getId(), data.get(groupPosition).getInformation_id(), groupPosition, data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_user_info().getBase64_name());
            }
        });
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
    /**
     * Sends a praise or stamp for one comment. The same map is serialized twice, once to compute
     * the sign and once as the data param, so both strings have the same content. The token header
     * comes from shared preferences, and position is the group index captured when the row was
     * bound.
     */
    public void http_ZaddC(String id, String dtype, final int position) {
        openZz();
        String timestamps = r_l.dateToStamp();
        Map<String, String> map = new HashMap<>();
        map.put("comment_id", id);
        map.put("click_type", dtype);
        String sign = r_l.getKey(new Gson().toJson(map), timestamps, "");
        String json = new Gson().toJson(map);
        String URL = AppConfig.URL + "/api/informations/praisedStampComment";
        OkHttpUtils
                .post()
                .url(URL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", timestamps)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network failure only the dialog is closed and a toast is shown; the
                        // counts and icons stay as they were.
                        closeZz();
                        Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A logout code opens the login screen, but parsing goes on, so the
                            // msg toast below still appears.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(context);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // The new status and both counts are copied from the response into
                                // the group's bean, and notifyDataSetChanged redraws the icons and
                                // numbers from that bean.
                                String praised_stamp_status1 = jsonObject.getJSONObject("data").getString("praised_stamp_status");

                                data.get(position).setPraised_num(jsonObject.getJSONObject("data").getJSONObject("comment_info").getString("praised_num"));
                                data.get(position).setStamp_num(jsonObject.getJSONObject("data").getJSONObject("comment_info").getString("stamp_num"));

                                data.get(position).setPraised_stamp_status(praised_stamp_status1);
                                notifyDataSetChanged();
                            }
                            // The server's msg is shown for every parsed response, including
                            // failure codes. If "code" or "msg" is missing, a JSONException skips
                            // the toast and is only printed.
                            Toast.makeText(context, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks for page 1 with a limit of 100000, so all replies come back in a single request.
     */
    public void http_more(String id, final int position) {
        openZz();
        String timestamps = r_l.dateToStamp();
        Map<String, String> map = new HashMap<>();
        map.put("comment_id", id);
        map.put("page", "1");
        map.put("limit", "100000");
        String sign = r_l.getKey(new Gson().toJson(map), timestamps, "");
        String json = new Gson().toJson(map);
        String URL = AppConfig.URL + "/api/informations/moreBackComment";
        OkHttpUtils
                .post()
                .url(URL)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", json)
                .addParams("sign", sign)
                .addParams("timestamp", timestamps)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeZz();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(context);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // The org.json array goes through toJson to become typed beans.
                                List<back_comment_listBean> shangpins = toJson(jsonObject.getJSONObject("data").getJSONArray("back_comment_list"), com.lin.streetdance.bean.back_comment_listBean.class);
                                // The fetched replies are appended after the ones already held,
                                // and setting the flag hides the "more" link on the next redraw.
                                data.get(position).getBack_comment_list().addAll(shangpins);
                                data.get(position).setSfzsgd(true);
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Static, so it holds only the most recently opened dialog across all adapter instances.
     * closeZz dismisses that one and clears the field.
     */
    public static AlertDialog dialog_get;

    /**
     * Builds a transparent, cancelable loading dialog with a spinning image and stores it in the
     * static dialog_get. Tapping relativelayout_1 dismisses it through that field.
     */
    public void openZz() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        LayoutInflater factory = context.getLayoutInflater();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get, null);
        RelativeLayout relativelayout_1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the static field, so the tap closes whichever dialog was
                // opened most recently.
                dialog_get.dismiss();
            }
        });
        ImageView image1_loding = (ImageView) view.findViewById(R.id.image1_loding);
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // The linear interpolator keeps the rotation at a constant speed, with no easing at the
        // start or end of each turn.
        rotateAnimation.setInterpolator(linearInterpolator);
        image1_loding.startAnimation(rotateAnimation);
        builder.setCancelable(true);
        builder.setView(view);
        builder.setTitle(" ");

        dialog_get = builder.create();
        // A dialog that was just created is not showing yet, so it is shown here. The dim amount
        // is set after show() because that is when the dialog's window is set up.
        if (dialog_get != null && !dialog_get.isShowing()) {
            dialog_get.show();
            dialog_get.getWindow().setDimAmount(0);
        }
    }

    /**
     * Dismisses the current dialog if it is showing and clears the field either way, so calling it
     * again does nothing.
     */
    public void closeZz() {
        if (dialog_get != null && dialog_get.isShowing()) {
            {
                dialog_get.dismiss();
            }
        }
        dialog_get = null;
    }

    /**
     * Converts the org.json array back into a string and parses it with fastjson into a list of
     * clazz.
     */
    public <T> List<T> toJson(JSONArray jsonArray, Class<T> clazz) throws JSONException {
        return JSON.parseArray(jsonArray.toString(), clazz);
    }

    /**
     * This is static, so every adapter instance shares the last listener set through
     * setUpdateOnClick.
     */
    public static UpdateOnClick mUpdateOnClick;
    public void setUpdateOnClick(UpdateOnClick updateOnClick) {
        mUpdateOnClick = updateOnClick;
    }
    public interface UpdateOnClick {
        /**
         * From the calls above: id is the thread's comment id, id1 is the id of the comment being
         * answered, id2 is the information id, then the group index and the display name of the
         * person being answered.
         */
        void updateView(String id, String id1, String id2, int group_position, String name);
    }

    /**
     * Holds the views of a child row: the reply text, the "more replies" link and the tappable row
     * container.
     */
    static class HolderChild {
        ExpressionTextView textview_hf_body;
        TextView textview_more;
        LinearLayout line1;
    }

    /**
     * Caches the group row's views. line_11/imageview1 are the praise button and icon,
     * line_22/imageview2 are the stamp button and icon, and textview_num1–3 show the praised,
     * stamped and total reply counts.
     */
    static class GroupViewHolder {
        ExpressionTextView textview_body;

        TextView textview_zz;
        ImageView image1;

        ImageView image_xk;
        ImageView image_rz;
        TextView textview_time;

        LinearLayout line_pl;
        TextView textview_num1;
        TextView textview_num2;
        TextView textview_num3;
        LinearLayout line_11;
        ImageView imageview1;
        LinearLayout line_22;
        ImageView imageview2;

    }
}
