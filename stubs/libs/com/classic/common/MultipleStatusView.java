// Stand-in for MultipleStatusView (com.classic.common, not served here): a FrameLayout that shows either its own
// content or a plain text line for the empty, error and loading states.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private TextView statusText;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        showStatus(null);
    }

    public void showEmpty() {
        showStatus("暂无数据");
    }

    public void showError() {
        showStatus("加载失败");
    }

    public void showLoading() {
        showStatus("加载中…");
    }

    /** text null shows the content; otherwise the content is hidden and the text shown. */
    private void showStatus(String text) {
        if (text != null && statusText == null) {
            statusText = new TextView(getContext());
            statusText.setGravity(Gravity.CENTER);
            addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusText) {
                child.setVisibility(text == null ? VISIBLE : GONE);
            }
        }
        if (statusText != null) {
            statusText.setText(text);
            statusText.setVisibility(text == null ? GONE : VISIBLE);
        }
    }
}
