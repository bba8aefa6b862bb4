/*
 * Draws group header bars over a RecyclerView whose adapter is a RecyclerViewAdapter.
 * getItemOffsets leaves a gap of mHeaderHeight pixels above each row the adapter marks as a
 * group's first row. onDrawOver then paints a bar into each such gap that is on screen, plus a
 * pinned bar at the top for the group of child 0. drawBar paints every bar from its bottom edge.
 * Both passes get the adapter through adapter(), so with any other adapter nothing is offset or
 * drawn.
 */
package com.lin.streetdance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 悬浮条 for RecyclerViewAdapter's lists: a bar with the group name (getGroupName) above the
 * first row of each group (isItemHeader), and the bar of the group at the top stays pinned
 * there, pushed up by the next group's bar.
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Bar height in pixels, from 32dp: 96 px at density 3.
     */
    private final int mHeaderHeight;
    private final int mTextPadding;
    private final Paint mBarPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickHeaderDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates. At density 2.625, 32 × 2.625 = 84.0 gives 84 px, and 15 × 2.625 =
        // 39.375 gives 39 px.
        mHeaderHeight = (int) (32 * density);
        mTextPadding = (int) (15 * density);
        mBarPaint.setColor(Color.parseColor("#f5f5f5"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(14 * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerViewAdapter adapter = adapter(parent);
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, or a row that does not start a group, gets no gap.
        if (adapter != null && position != RecyclerView.NO_POSITION && adapter.isItemHeader(position)) {
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerViewAdapter adapter = adapter(parent);
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Child 0 is treated as the top row. Its group's bar is drawn whether or not that row
            // starts the group.
            if (i == 0) {
                // The top bar sticks, but the next group's first row pushes it up.
                int bottom = mHeaderHeight;
                // When the next row starts a new group, the bar's bottom follows child 0's bottom
                // once that bottom rises above mHeaderHeight. With 96 px bars and a bottom at 40,
                // the bar spans -56..40. The next group's bar then spans 40..136, because its
                // bottom is the next row's top, so the two bars meet and the new one pushes the
                // old one up.
                if (position + 1 < adapter.getItemCount() && adapter.isItemHeader(position + 1)) {
                    bottom = Math.min(mHeaderHeight, child.getBottom());
                }
                drawBar(c, left, right, bottom, adapter.getGroupName(position));
            } else if (adapter.isItemHeader(position)) {
                drawBar(c, left, right, child.getTop(), adapter.getGroupName(position));
            }
        }
    }

    private void drawBar(Canvas c, int left, int right, int bottom, String name) {
        c.drawRect(left, bottom - mHeaderHeight, right, bottom, mBarPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting (ascent + descent) / 2 centres the text in the bar.
        // For example, with bottom 96, ascent -30 and descent 8, the centre is 48 and the baseline
        // is 48 + 11 = 59.
        float baseline = bottom - mHeaderHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        // A null group name draws an empty string, so the bar still appears without text.
        c.drawText(name == null ? "" : name, left + mTextPadding, baseline, mTextPaint);
    }

    private static RecyclerViewAdapter adapter(RecyclerView parent) {
        return parent.getAdapter() instanceof RecyclerViewAdapter ? (RecyclerViewAdapter) parent.getAdapter() : null;
    }
}
