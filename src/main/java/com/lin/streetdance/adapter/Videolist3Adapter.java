/*
 * Renders each video_listBean as a row of two labels whose look depends on the item's isSfxz flag.
 * BaseQuickAdapter calls convert once per bound row, and convert sets every view's text,
 * visibility, background and color on each call, so a recycled holder keeps nothing from a
 * previous row.
 */
package com.lin.streetdance.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.video_listBean;

import java.util.List;

public class Videolist3Adapter extends BaseQuickAdapter<video_listBean, BaseViewHolder> {

    public Videolist3Adapter(int layoutResId, @Nullable List<video_listBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, video_listBean item) {
        helper.setText(R.id.text1, item.getVideo_name_a())
                .setText(R.id.text2, item.getVideo_name_b());
        // An empty second name hides text2 entirely rather than leaving a blank gap; the explicit
        // VISIBLE branch restores it when the holder is reused for a row that has one. A null
        // getVideo_name_b would throw here.
        if(item.getVideo_name_b().length()==0){
            helper.getView(R.id.text2).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.text2).setVisibility(View.VISIBLE);
        }
        RelativeLayout relativelayout_bk=helper.getView(R.id.relativelayout_bk);
        TextView text1=helper.getView(R.id.text1);
        TextView text2=helper.getView(R.id.text2);
        // isSfxz picks the whole style at once: the button_bk_hei_lan background with #1766F0 text
        // when true, button_bk_hei with #000000 text when false.
        if(item.isSfxz()){
            relativelayout_bk.setBackgroundResource(R.drawable.button_bk_hei_lan);
            text1.setTextColor(Color.parseColor("#1766F0"));
            text2.setTextColor(Color.parseColor("#1766F0"));
        }else{
            relativelayout_bk.setBackgroundResource(R.drawable.button_bk_hei);
            text1.setTextColor(Color.parseColor("#000000"));
            text2.setTextColor(Color.parseColor("#000000"));
        }
    }
}
