/*
 * Backs an expandable list of video comments: each group row is one top-level comment from the
 * data list, and its children are the replies held in that comment's back_comment_list. Group rows
 * show the author, avatar, optional vip frame and verification badge, like and dislike counts and
 * the current vote state. Taps go to the two reply callbacks kept in static fields, to the
 * like/dislike request, to the report dialog or to the author's profile screen. http_ZaddC shows a
 * loading dialog through openZz, posts a signed request, and on reply calls closeZz, writes the
 * new counts and state into the bean at the tapped position and calls notifyDataSetChanged to
 * redraw. Both callbacks must be registered through their setters before rows are tapped, because
 * the click handlers call them directly.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.lin.streetdance.activity.five.GrzyActivity;
import com.lin.streetdance.activity.five.JbActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.VideoChild2FragmentBean;
import com.lin.streetdance.tool.r_l;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PingLun_List_Adapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows and dialogs, to load images with Glide, to show toasts and to start
     * activities.
     */
    private Activity context;
    /**
     * Kept by reference, not copied; http_ZaddC edits its entries in place, so the caller's list
     * sees the new counts too.
     */
    List<VideoChild2FragmentBean> data;
    /**
     * Static, so the setter on any adapter instance replaces the listener for every instance; the
     * same holds for mUpdateOnClick.
     */
    public static OneClickOnClick mOneClickOnClick;
    public static UpdateOnClick mUpdateOnClick;
    /**
     * The single loading dialog shared by all instances; openZz replaces it with a new dialog on
     * each call and closeZz sets it back to null.
     */
    public static AlertDialog dialog_get;
    String videoId = "";

    public PingLun_List_Adapter(Activity context, List<VideoChild2FragmentBean> data, String videoId1) {
        this.videoId = videoId1;
        this.context = context;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        // One group per top-level comment.
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The reply list must not be null, or counting children fails for that group.
        return data.get(groupPosition).getBack_comment_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getBack_comment_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so the first reply of every group gets child id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Inflates and fills a GroupViewHolder only when no view is recycled; otherwise it reuses the
     * holder from the tag. Click listeners are set again on every bind so they capture the current
     * groupPosition, not the one the view was first built for.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.video_pl_adapter_group_item, null);
            holder = new GroupViewHolder();
            holder.textview_body = convertView.findViewById(R.id.textview_body);
            holder.textview_zz = convertView.findViewById(R.id.textview_zz);
            holder.image1 = convertView.findViewById(R.id.image1);
            holder.textview_time = convertView.findViewById(R.id.textview_time);
            holder.line_pl = convertView.findViewById(R.id.line_pl);
            holder.textview_num1 = convertView.findViewById(R.id.textview_num1);
            holder.textview_num2 = convertView.findViewById(R.id.textview_num2);
            holder.line_11 = convertView.findViewById(R.id.line_11);
            holder.line_22 = convertView.findViewById(R.id.line_22);
            holder.imageview1 = convertView.findViewById(R.id.imageview1);
            holder.imageview2 = convertView.findViewById(R.id.imageview2);
            holder.image_xk = convertView.findViewById(R.id.image_xk);
            holder.image_rz = convertView.findViewById(R.id.image_rz);

            holder.line_one_huifu = convertView.findViewById(R.id.line_one_huifu);
            holder.relativelayout_jubao = convertView.findViewById(R.id.relativelayout_jubao);
            holder.ll_user = convertView.findViewById(R.id.ll_user);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.textview_body.setText(data.get(groupPosition).getContent());
        holder.textview_zz.setText(data.get(groupPosition).getComment_user_info().getBase64_name());
        holder.textview_time.setText(data.get(groupPosition).getCreated_at_des());
        holder.textview_num1.setText(data.get(groupPosition).getPraised_num());
        holder.textview_num2.setText(data.get(groupPosition).getStamp_num());

        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(context).load(data.get(groupPosition).getComment_user_info().getAvatar()).apply(options).into(holder.image1);

        // Both badges are hidden first, because a recycled row may still show the badges of the
        // comment it held before.
        holder.image_xk.setVisibility(View.GONE);
        holder.image_rz.setVisibility(View.GONE);
        // Badges are only considered when vip is non-empty. For example, vip "" with
        // authentication_status "1" leaves both hidden, while vip "0", status "1" and type "2"
        // shows only image_rz with the lanvip background.
        if (data.get(groupPosition).getComment_user_info().getVip().length() > 0) {
            if (data.get(groupPosition).getComment_user_info().getVip().equals("1")) {
                holder.image_xk.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.get(groupPosition).getComment_user_info().getPhoto_frame()).into(holder.image_xk);

            }
            if (data.get(groupPosition).getComment_user_info().getAuthentication_status().equals("1")) {
                holder.image_rz.setVisibility(View.VISIBLE);
                if (data.get(groupPosition).getComment_user_info().getAuthentication_type().equals("1")) {
                    holder.image_rz.setBackgroundResource(R.mipmap.huangvip);

                } else {
                    holder.image_rz.setBackgroundResource(R.mipmap.lanvip);

                }
            }

        }

        /**1为点赞2为踩，0则不操作*/
        if (data.get(groupPosition).getPraised_stamp_status().equals("0")) {
            holder.imageview1.setBackgroundResource(R.mipmap.dianzan);
            holder.imageview2.setBackgroundResource(R.mipmap.cai);
        } else if (data.get(groupPosition).getPraised_stamp_status().equals("1")) {
            holder.imageview1.setBackgroundResource(R.mipmap.zan22);
            holder.imageview2.setBackgroundResource(R.mipmap.cai);
        } else if (data.get(groupPosition).getPraised_stamp_status().equals("2")) {
            holder.imageview1.setBackgroundResource(R.mipmap.dianzan);
            holder.imageview2.setBackgroundResource(R.mipmap.cai22);
        }


        // Passes the author's name, the comment id and the group position so the listener can
        // target its reply at this comment.
        holder.line_one_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回复对应的评论
                mOneClickOnClick.OneClick(data.get(groupPosition).getComment_user_info().getBase64_name(), data.get(groupPosition).getId(), groupPosition);
            }
        });
        // click_type "1" asks for a like and "2" for a dislike; the status shown afterwards comes
        // from the server's answer, not from this tap.
        holder.line_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点赞
                http_ZaddC(data.get(groupPosition).getId(), "1", groupPosition);
            }
        });
        holder.line_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //踩
                http_ZaddC(data.get(groupPosition).getId(), "2", groupPosition);
            }
        });

        holder.relativelayout_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPop_jubao();
            }
        });
        // Opens the author's profile, passing the user id as the "user_id" extra.
        holder.ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人空间
                Intent intent = new Intent(context, GrzyActivity.class);
                intent.putExtra("user_id", data.get(groupPosition).getComment_user_info().getUser_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Always inflates a fresh row and ignores convertView, so the tag set below is never read back
     * here.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        HolderChild holder = new HolderChild();
        convertView = LayoutInflater.from(context).inflate(R.layout.pl_adapter_child_item, null);
        holder.textview_hf_body = convertView.findViewById(R.id.textview_hf_body);
        holder.textview_more = convertView.findViewById(R.id.textview_more);
        holder.line1 = convertView.findViewById(R.id.line1);
        convertView.setTag(holder);
        String gezun_hf = "";
        // When the reply's comment_id equals its back_comment_id, it answers the top comment
        // itself and the prefix is just "name:"; otherwise the prefix names both sides, for
        // example "A回复:B", with B taken from getComment_user_user_info.
        if (data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_id().equals(data.get(groupPosition).getBack_comment_list().get(childPosition).getBack_comment_id())) {
            //回复的是视频
            gezun_hf = data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_user_info().getBase64_name() + ":";
        } else {
            gezun_hf = data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_user_info().getBase64_name() + "回复:" + data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_user_user_info().getBase64_name();
        }
        // The full line is the prefix followed by the reply text; the prefix is passed on its own
        // as well so the helper can handle it separately.
        String hf_values = gezun_hf + data.get(groupPosition).getBack_comment_list().get(childPosition).getContent();

        r_l.stringChangeColor(holder.textview_hf_body, hf_values, gezun_hf, null);
        // Uses the server's total reply count, which can be larger than the number of replies
        // loaded into the list.
        holder.textview_more.setText("共" + data.get(groupPosition).getBack_comment_all_num() + "条回复>");

        //只在最后一条子项上、且未展示全部回复时显示“更多”
        if (childPosition == data.get(groupPosition).getBack_comment_list().size() - 1) {
            // With three loaded replies, only child 2 can show the link, and only while isSfzsgd
            // is false.
            if (data.get(groupPosition).isSfzsgd()) {
                holder.textview_more.setVisibility(View.GONE);
            } else {
                holder.textview_more.setVisibility(View.VISIBLE);
            }
        } else {
            holder.textview_more.setVisibility(View.GONE);
        }

        // The "more" link currently has an empty click handler.
        holder.textview_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //点击子类的评论,回复后面的item
        holder.line1.setOnClickListener(new View.OnClickListener() {
            // Sends the reply's comment_id as back_comment_id, the reply's own id as comment_id,
            // the parent comment's id, the group position and the reply author's name, in the
            // order the interface declares.
            @Override
            public void onClick(View view) {
                //回复统计的评论,回复子类
                mUpdateOnClick.updateView(data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_id(), data.get(groupPosition).getBack_comment_list().get(childPosition).getId(), data.get(groupPosition).getId(), groupPosition, data.get(groupPosition).getBack_comment_list().get(childPosition).getComment_user_info().getBase64_name());


            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the group row's views so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        ExpressionTextView textview_body;
        TextView textview_zz;
        ImageView image1;
        TextView textview_time;

        LinearLayout line_pl;
        TextView textview_num1;
        TextView textview_num2;
        LinearLayout line_11;
        LinearLayout line_22;

        ImageView imageview1;
        ImageView imageview2;
        ImageView image_xk;
        ImageView image_rz;

        LinearLayout line_one_huifu;

        RelativeLayout relativelayout_jubao;
        LinearLayout ll_user;

    }

    static class HolderChild {
        ExpressionTextView textview_hf_body;//子类的评论
        TextView textview_more;//回复更多
        LinearLayout line1;

    }


    /**
     * Receives the target author's name, the comment id and the group position when a top-level
     * comment is tapped for reply.
     */
    public interface OneClickOnClick {
        void OneClick(String comment_user, String pl_id, int position);
    }

    /**
     * Receives the ids needed to reply under an existing reply, plus the group position and the
     * name of the person being answered.
     */
    public interface UpdateOnClick {
        void updateView(String back_comment_id, String comment_id, String id, int position, String to_comment_user);
    }

    //设置接口监听
    public void setOneClickOnClick(OneClickOnClick oneClickOnClick) {
        // Writes the static field, so the listener outlives this adapter instance.
        this.mOneClickOnClick = oneClickOnClick;
    }

    public void setUpdateOnClick(UpdateOnClick updateOnClick) {
        this.mUpdateOnClick = updateOnClick;
    }

    /**
     * 点赞踩
     */
    public void http_ZaddC(String id, String click_type, int position) {
        // The loading dialog opens before the request and is closed in both the error and the
        // response callbacks.
        Timber.e("视频赞踩id==" + id);
        openZz();
        // The same timestamp feeds the sign and is sent as its own parameter, so the two stay in
        // step.
        String dateToStamp = r_l.dateToStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", id);
        map.put("click_type", click_type);
        String gson = new Gson().toJson(map);
        // The sign is computed from r_l.getKey over the JSON payload and the timestamp, with an
        // empty third argument.
        String key = r_l.getKey(gson, dateToStamp, "");
        gson = new Gson().toJson(map);
        String url = AppConfig.URL + "/api/Competitionvideos/praisedStampComment";
        // Sent as form fields data, sign and timestamp, with the saved token as the User-Token
        // header; tag(this) lets OkHttpUtils cancel pending calls by this adapter.
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", gson)
                .addParams("sign", key)
                .addParams("timestamp", dateToStamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only the dialog is closed and a toast shown; the
                        // row keeps its old counts and state.
                        closeZz();
                        Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Timber.e("列表赞踩的操作" + response);
                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This code starts the login flow but does not return, so the server's
                            // msg is still toasted below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                //没有登录或者登录超时：重新登录
                                r_l.startLogin(context);
                            }
                            // Only code "0" updates the row: the counts and the new status are
                            // copied into the bean at the position captured when the row was
                            // bound, then the whole list is redrawn.
                            if (jsonObject.getString("code").equals("0")) {
                                String praised_stamp_status = jsonObject.getJSONObject("data").getString("praised_stamp_status");
                                data.get(position).setPraised_num(jsonObject.getJSONObject("data").getJSONObject("comment_info").getString("praised_num"));
                                data.get(position).setStamp_num(jsonObject.getJSONObject("data").getJSONObject("comment_info").getString("stamp_num"));
                                data.get(position).setPraised_stamp_status(praised_stamp_status);

                                notifyDataSetChanged();
                            }
                            // Shown for every response that parses, whether it succeeded or not.
                            Toast.makeText(context, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            // A malformed response is only printed; the dialog has already been
                            // closed above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a new dialog on every call and stores it in the static field, dropping the reference
     * to any earlier one. A tap on relativelayout_1 dismisses it, and the spinner turns at a
     * steady speed because of the linear interpolator.
     */
    public void openZz() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        context.getLayoutInflater();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get, null);
        RelativeLayout relativelayout_1 = view.findViewById(R.id.relativelayout_1);
        //点击空白处让dialog消失
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_get.dismiss();
            }
        });
        ImageView image1_loding = view.findViewById(R.id.image1_loding);
        //加载一个旋转动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        //使用ImageView的startAnimation方法执行动画
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        image1_loding.startAnimation(animation);

        // Cancelable, so back or an outside tap can also hide it before the request ends; closeZz
        // then finds it not showing and only clears the field.
        builder.setCancelable(true);
        builder.setView(view);
        builder.setTitle(" ");
        dialog_get = builder.create();
        if (dialog_get != null && !dialog_get.isShowing()) {
            dialog_get.show();
            // The dim amount is set after show, while the window exists, so the screen behind is
            // not darkened.
            dialog_get.getWindow().setDimAmount(0f);
        }

    }

    /**
     * Dismisses nothing if no dialog was created or it is already hidden, and always clears the
     * stored dialog.
     */
    public void closeZz() {
        if (dialog_get != null && dialog_get.isShowing()) {
            dialog_get.dismiss();
        }
        dialog_get = null;
    }

    /**
     * Converts the org.json array to text and parses it again with fastjson into a list of clazz
     * beans.
     */
    public <T> List<T> toJson(JSONArray json, Class<T> clazz) throws JSONException {
        return JSON.parseArray(json.toString(), clazz);//字符串转javabean
    }

    /**
     * 举报
     */
    public void showPop_jubao() {


        // A full-width report sheet anchored to the bottom of the screen, with a transparent
        // window background.
        final Dialog dialogShare = new Dialog(context, R.style.FullHeightDialog);
        dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialogShare.setContentView(R.layout.jubao_dialog);
        Window dialogWindow = dialogShare.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        LinearLayout linearLayout = dialogShare.findViewById(R.id.line_jubao);
        // Closes the sheet and opens JbActivity without extras, so that screen is not told which
        // comment was reported.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
                Intent intent = new Intent(context, JbActivity.class);
                context.startActivity(intent);
            }
        });

        RelativeLayout re1 = dialogShare.findViewById(R.id.relativelayout_1);
        // Both of the other areas only close the sheet.
        re1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });
        RelativeLayout re2 = dialogShare.findViewById(R.id.relativelayout_2);
        re2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });


        dialogShare.show();
    }

}
