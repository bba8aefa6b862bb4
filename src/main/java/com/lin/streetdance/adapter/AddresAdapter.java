/*
 * Binds each AddresAdapterBean to a row of the given layout, showing its name in text1 and styling
 * the row by the selected flag that isSfxz returns.
 */
package com.lin.streetdance.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.bean.AddresAdapterBean;

import java.util.List;

public class AddresAdapter extends BaseQuickAdapter<AddresAdapterBean, BaseViewHolder> {

    int num=0;
    public AddresAdapter(int layoutResId, @Nullable List<AddresAdapterBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, AddresAdapterBean item) {
        RelativeLayout relativelayout_1=helper.getView(R.id.relativelayout_1);
        TextView text1=helper.getView(R.id.text1);
        // True picks the button_yj_hui5 background with white text, and false picks button_yj_hui4
        // with dark grey text; both branches set both properties, so a recycled row never keeps
        // the previous item's styling.
        boolean b = item.isSfxz();
        if (b){
            relativelayout_1.setBackgroundResource(R.drawable.button_yj_hui5);
            text1.setTextColor(Color.parseColor("#ffffff"));
        }else {
            relativelayout_1.setBackgroundResource(R.drawable.button_yj_hui4);
            text1.setTextColor(Color.parseColor("#333333"));
        }

        text1.setText(item.getName());
    }
}
