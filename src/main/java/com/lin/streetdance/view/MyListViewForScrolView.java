/*
 * Makes a ListView measure with an AT_MOST height of Integer.MAX_VALUE >> 2, so it sizes itself to
 * all of its rows instead of a bounded viewport and leaves scrolling to an enclosing scroll
 * container.
 */
package com.lin.streetdance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可以在ScrollView上面显示的ListView
 */
public class MyListViewForScrolView extends ListView {
    public MyListViewForScrolView(Context context) {
        super(context);
    }

    public MyListViewForScrolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListViewForScrolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    //重写这个方法
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 用最大高度测量，使列表完整展开
        heightMeasureSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The shift keeps the size clear of the top two bits that MeasureSpec reserves for the
        // mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
