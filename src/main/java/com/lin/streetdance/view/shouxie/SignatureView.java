/*
 * Draws into an off-screen white bitmap as the finger moves. A down event starts mPath, each move
 * extends it and paints it onto the cache canvas, and up or cancel paints the last segment and
 * then resets the path. onDraw only copies the cache to the screen. ensureCache runs before each
 * use of the cache and creates the bitmap, or recreates it when the view's size changes.
 */
package com.lin.streetdance.view.shouxie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A signature pad: the finger draws black strokes on white. getCachebBitmap() gives the drawing
 * as a bitmap of the view's size.
 */
public class SignatureView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Holds every stroke painted so far; mCacheCanvas draws into it and is always replaced
     * together with it.
     */
    private Bitmap mCacheBitmap;
    private Canvas mCacheCanvas;
    private OnMyMoveListener mOnMyMoveListener;

    public interface OnMyMoveListener {
        void onMyMove();
    }

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 4 dp wide, e.g. 12 px at density 3.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnMyMoveListener(OnMyMoveListener listener) {
        mOnMyMoveListener = listener;
    }

    /**
     * The strokes drawn so far on a white background.
     */
    public Bitmap getCachebBitmap() {
        // Returns the live cache bitmap itself, so later strokes or clear() change what the caller
        // holds.
        ensureCache();
        return mCacheBitmap;
    }

    public void clear() {
        mPath.reset();
        if (mCacheCanvas != null) {
            mCacheCanvas.drawColor(Color.WHITE);
        }
        invalidate();
    }

    private void ensureCache() {
        // At least 1×1, because Bitmap.createBitmap rejects zero sizes, which a view has before
        // layout.
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        // On a size change the old drawing is copied to the top-left of a new white bitmap,
        // cropped if the view shrank.
        if (mCacheBitmap == null || mCacheBitmap.getWidth() != width || mCacheBitmap.getHeight() != height) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            if (mCacheBitmap != null) {
                canvas.drawBitmap(mCacheBitmap, 0, 0, null);
            }
            mCacheBitmap = bitmap;
            mCacheCanvas = canvas;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureCache();
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                // The whole path since the down point is repainted on each move, so the cache gets
                // the new segment along with the ones already drawn.
                mCacheCanvas.drawPath(mPath, mPaint);
                if (mOnMyMoveListener != null) {
                    mOnMyMoveListener.onMyMove();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPath.lineTo(x, y);
                mCacheCanvas.drawPath(mPath, mPaint);
                // Reset here so the next down starts a fresh path instead of joining this stroke.
                mPath.reset();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureCache();
        canvas.drawBitmap(mCacheBitmap, 0, 0, null);
    }
}
