/*
 * Draws a row of selectable video entries, each showing one or two names, and styles the entry
 * whose isSfxz flag is true as the selected one. The flag is only read during binding, so whatever
 * changes the selection must update the items and refresh the adapter before the highlight moves.
 */
package com.lin.streetdance.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.video_listBean;

import java.util.List;

public class Videolist2Adapter extends BaseQuickAdapter<video_listBean, BaseViewHolder> {


    public Videolist2Adapter(int layoutResId, @Nullable List<video_listBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, video_listBean item) {
        helper.setText(R.id.text1, item.getVideo_name_a()).setText(R.id.text2, item.getVideo_name_b());
        // text2 is hidden when the second name is empty so that a one-name entry leaves no gap.
        // The else branch shows it again for reused rows.
        if (item.getVideo_name_b().length() == 0) {
            helper.getView(R.id.text2).setVisibility(View.GONE);

        } else {
            helper.getView(R.id.text2).setVisibility(View.VISIBLE);
        }


        RelativeLayout relativelayout_bk = helper.getView(R.id.relativelayout_bk);
        TextView text1 = helper.getView(R.id.text1);
        TextView text2 = helper.getView(R.id.text2);

        // Selected entries get the button_bk_hei_lan background, blue text and a width of 600.
        // Others get button_yj_banner3, black text and a width of 400.
        if (item.isSfxz()) {

            relativelayout_bk.setBackgroundResource(R.drawable.button_bk_hei_lan);
            text1.setTextColor(Color.parseColor("#1766F0"));

            text2.setTextColor(Color.parseColor("#1766F0"));

            // The cast needs relativelayout_bk's parent in the item layout to be a LinearLayout.
            // The width is set in raw pixels, so its size on screen changes with display density.
            LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) relativelayout_bk.getLayoutParams();
            para1.width = 600;
            relativelayout_bk.setLayoutParams(para1);


        } else {
            relativelayout_bk.setBackgroundResource(R.drawable.button_yj_banner3);
            text1.setTextColor(Color.parseColor("#000000"));
            text2.setTextColor(Color.parseColor("#000000"));

            LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) relativelayout_bk.getLayoutParams();
            para1.width = 400;
            relativelayout_bk.setLayoutParams(para1);


        }


    }
}
