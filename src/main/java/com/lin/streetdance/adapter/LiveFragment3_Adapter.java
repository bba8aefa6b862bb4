/*
 * Renders chat messages whose msg_content is a JSON string. For each row it reads messageColor,
 * messageBody, messageSendName and messageCategory, in three separate parse attempts. The category
 * can show a badge and recolor the name and colon. A bottom block is shown only on the last row.
 */
package com.lin.streetdance.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.Live3FragmentBean;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LiveFragment3_Adapter extends BaseQuickAdapter<Live3FragmentBean, BaseViewHolder> {
    /**
     * Same list as given to the base adapter; used only to find the last row.
     */
    List<Live3FragmentBean> data;
    public LiveFragment3_Adapter(int layoutResId, @Nullable List<Live3FragmentBean> data) {
        super(layoutResId, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Live3FragmentBean item) {
        ImageView ivVipType=helper.getView(R.id.iv_vipType);
        RelativeLayout rl_dibu=helper.getView(R.id.rl_dibu);
        LinearLayout ll_login=helper.getView(R.id.ll_login);
        TextView tvLogin=helper.getView(R.id.tv_login);
        TextView tvMaohao=helper.getView(R.id.tv_maohao);
        // Holders are recycled, and the category branches recolor the colon. The first bind
        // therefore stores the colon's original colors as a tag, which the fallback branch
        // restores.
        if (tvMaohao.getTag(R.id.tv_maohao)==null){
            tvMaohao.setTag(R.id.tv_maohao, tvMaohao.getTextColors());
        }
        ExpressionTextView tvBody=helper.getView(R.id.tv_body);
        ExpressionTextView tvName=helper.getView(R.id.tv_name);
        // Logs the row position and the whole item as JSON on every bind.
        Timber.e("姓名=="+"每一组"+helper.getLayoutPosition()+"=="+new Gson().toJson(item));

        // Each field group has its own try, so a missing or malformed value skips only that group.
        // Here a bad color string is caught from parseColor, along with JSON errors.
        try {
            JSONObject jsonObject = new JSONObject(item.getMsg_content());
            String messageColor = jsonObject.getString("messageColor");
            tvBody.setTextColor(Color.parseColor(messageColor));
            tvName.setTextColor(Color.parseColor(messageColor));

        } catch (JSONException | IllegalArgumentException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }


        try {

            JSONObject jsonObject = new JSONObject(item.getMsg_content());
            String messageBody = jsonObject.getString("messageBody");
            String messageSendName = jsonObject.getString("messageSendName");
            tvName.setText(messageSendName);
            tvMaohao.setText(": ");
            tvBody.setText(messageBody);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Category colors override messageColor on the name. For example,
        // {"messageColor":"#FF0000","messageBody":"hi","messageSendName":"A","messageCategory":"2"}
        // shows "A: hi" with the body red, while the name and colon turn #7E96C7 beside the a155
        // badge.
        try {
            JSONObject jsonObject = new JSONObject(item.getMsg_content());
            String messageCategory = jsonObject.getString("messageCategory");
            if (messageCategory.equals("1")) {
                ivVipType.setVisibility(View.VISIBLE);
                ivVipType.setBackgroundResource(R.mipmap.a156);
                tvMaohao.setTextColor(Color.parseColor("#C77E7E"));
                tvName.setTextColor(Color.parseColor("#C77E7E"));

            } else if (messageCategory.equals("2")) {
                ivVipType.setVisibility(View.VISIBLE);
                ivVipType.setBackgroundResource(R.mipmap.a155);
                tvMaohao.setTextColor(Color.parseColor("#7E96C7"));
                tvName.setTextColor(Color.parseColor("#7E96C7"));

            } else if (messageCategory.equals("3")) {
                ivVipType.setVisibility(View.VISIBLE);
                ivVipType.setBackgroundResource(R.mipmap.a154);
                tvMaohao.setTextColor(Color.parseColor("#C7A47E"));
                tvName.setTextColor(Color.parseColor("#C7A47E"));


            } else if (messageCategory.equals("4")) {
                ivVipType.setVisibility(View.VISIBLE);
                ivVipType.setBackgroundResource(R.mipmap.a153);
                tvMaohao.setTextColor(Color.parseColor("#000000"));
                tvName.setTextColor(Color.parseColor("#000000"));


            } else {
                // Any other category hides the badge and restores the colon's cached colors; the
                // name keeps messageColor.
                ivVipType.setVisibility(View.GONE);
                tvMaohao.setTextColor((ColorStateList) tvMaohao.getTag(R.id.tv_maohao));}

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Compares the layout position with the held list's size, so only the final row shows
        // rl_dibu; e.g. with 5 messages only position 4 shows it.
        if (helper.getLayoutPosition()==data.size()-1){
            rl_dibu.setVisibility(View.VISIBLE);
        }else {
            rl_dibu.setVisibility(View.GONE);

        }










    }
}
