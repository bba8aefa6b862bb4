/*
 * Draws a bar chart as a list. Each item shows a name, two values and two bars whose heights come
 * from maxrate and avgrate scaled by the integer gd passed to the constructor. Views are found
 * once in onCreateViewHolder and stored on the holder, and onBindViewHolder only rewrites texts
 * and layout params.
 */
package com.lin.streetdance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.R;
import com.lin.streetdance.bean.ZdMainActivity1Bean;

import java.util.List;

/**
 * 柱状图适配器
 */

public class ZztAdapter extends RecyclerView.Adapter<ZztAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    List<ZdMainActivity1Bean> data;
    /**
     * Pixels per whole rate unit: each bar's height is its rate truncated to an int times this
     * value.
     */
    int gd;
    public ZztAdapter(Context context,List<ZdMainActivity1Bean> data,int i){
        mInflater = LayoutInflater.from(context);
        this.data = data;
        gd = i;
    }
    @Override
    public int getItemCount() {
        // data must not be null, and an empty list draws no bars.
        return data.size();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and false applies the root's XML layout params without
        // attaching the view.
        View view = mInflater.inflate(R.layout.zztadapter_item,viewGroup,false);
        //可以在这进行样式设置
        ViewHolder viewHolder = new ViewHolder(view);
       // The lookups happen here once per holder rather than on each bind.
       viewHolder.textview1 = (TextView)view.findViewById(R.id.textview1);
        viewHolder.textview_td = (TextView)view.findViewById(R.id.textview_td);
        viewHolder.textview_lm = (TextView)view.findViewById(R.id.textview_lm);
        viewHolder.textview_zzt_size1 = (TextView)view.findViewById(R.id.textview_zzt_size1);
        viewHolder.textview_zzt_size2 = (TextView)view.findViewById(R.id.textview_zzt_size2);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
//根据position 进行数据设置
        viewHolder.textview1.setText(data.get(i).getName());
        viewHolder.textview_td.setText(data.get(i).getMax());
        viewHolder.textview_lm.setText(data.get(i).getAvg());
        // The cast needs the bar's parent in the layout to be a RelativeLayout. Width is fixed at
        // 60 pixels, and height is the rate truncated toward zero times gd: with maxrate 45.7 and
        // gd 3 the bar is 45 * 3 = 135 pixels high.
        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) viewHolder.textview_zzt_size1.getLayoutParams();
        //取控件textView当前的布局参数
        linearParams1.width = 60;
        //控件的高按比例乘以gd
        linearParams1.height = new Double(data.get(i).getMaxrate()).intValue() * gd;
        //使用TextView的setLayoutParams方法把linearParams设置进去
        viewHolder.textview_zzt_size1.setLayoutParams(linearParams1);

        // The second bar follows the same rule with avgrate. setLayoutParams triggers the
        // relayout, since changing the fields alone does not.
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) viewHolder.textview_zzt_size2.getLayoutParams();
        //取控件textView当前的布局参数
        linearParams2.width = 60;
        //控件的高按比例乘以gd
        linearParams2.height = new Double(data.get(i).getAvgrate()).intValue() * gd;
        //使用TextView的setLayoutParams方法把linearParams设置进去
        viewHolder.textview_zzt_size2.setLayoutParams(linearParams2);
    }

    /**
     * 创建ViewHolder
     *
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
       /**
        * The constructor leaves these null, and onCreateViewHolder assigns them.
        */
       TextView textview1,textview_td,textview_lm, textview_zzt_size1,textview_zzt_size2;

        public ViewHolder(View view)
        {
            super(view);

        }

    }

}
