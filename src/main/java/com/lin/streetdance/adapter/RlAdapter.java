/*
 * Binds date cells. A cc of "8858" gives a blank grey cell. Any other cc shows the date, a count
 * with the suffix "场" and a blue or grey background chosen by isSfxz.
 */
package com.lin.streetdance.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.RlAdapterBean;

import java.util.List;

public class RlAdapter extends BaseQuickAdapter<RlAdapterBean, BaseViewHolder> {


    public RlAdapter(int layoutResId, @Nullable List<RlAdapterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RlAdapterBean item) {

        TextView text1 = (TextView) helper.getView(R.id.text1);
        TextView text2 = (TextView) helper.getView(R.id.text2);
        RelativeLayout relativelayout_bk = (RelativeLayout)helper.getView(R.id.relativelayout_bk);

        // Every branch sets both texts and the background, so a reused cell keeps nothing from the
        // item it showed before.
        if (item.getCc().equals("8858")){
            text1.setText("");
            text2.setText("");
            relativelayout_bk.setBackgroundResource(R.drawable.button_bk_hui_0);
        }else {
            text1.setText(""+item.getDateText());
            // A cc of "0" clears the count text.
            if (!item.getCc().equals("0")){
                text2.setText(item.getCc()+"场");
            }else {
                text2.setText("");
            }


            // isSfxz true gives the blue background and false the grey one that blank cells also
            // use.
            if (item.isSfxz()){
                relativelayout_bk.setBackgroundResource(R.drawable.button_bk_lan_0);
            }else {
                relativelayout_bk.setBackgroundResource(R.drawable.button_bk_hui_0);
            }


        }



    }
}
