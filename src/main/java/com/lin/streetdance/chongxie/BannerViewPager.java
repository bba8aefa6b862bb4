/*
 * Keeps a list of challenge beans and plain int settings in fields; finishConfig turns them into a
 * padded ViewPager fed by CardAdapter plus a row of dot views, so settings changed afterwards only
 * take effect on the next finishConfig. Each page change goes through one listener that recolours
 * the dots and reports the position outward, while a card tap reports its adapter index. A
 * main-thread Handler runs the auto turn by reposting mTurn after every step, and detaching the
 * view from its window cancels it.
 */
package com.lin.streetdance.chongxie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lin.streetdance.bean.MainThreeFragmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The challenge banner: one rounded card per challenge (its name), neighbours peeking in at the
 * sides, dots at the bottom and an optional timer that turns the pages. Set it up with
 * initBanner, the add* settings (sizes in dp) and finishConfig, which builds it.
 */
public class BannerViewPager extends FrameLayout {
    /**
     * Pixels per dp, read once in the constructor; dp() multiplies by it.
     */
    private final float density;
    /**
     * Bound to the main looper so mTurn runs on the UI thread, where the ViewPager may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty, so finishConfig without initBanner builds no cards, no dots and no timer.
     */
    private List<MainThreeFragmentBean> mData = new ArrayList<>();
    private boolean mLoop;
    private int mPageMargin, mSideMargin, mPointMargin, mPointBottom, mRoundCorners;
    private int mTimer;
    private ViewPager mViewPager;
    private LinearLayout mPoints;
    private OnClickBannerHdListener mHdListener;
    private OnClickBannerListener mBannerListener;

    public interface OnClickBannerHdListener {
        void getPosition(int position);
    }

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    /**
     * Auto-turn step that reposts itself only while it moves a page, so a non-looping banner stops
     * at the last page. With 3 items on page 2, next is 3: without loop the cycle ends; with loop
     * it wraps to 3 % 3 = 0 and schedules again. It needs mViewPager, which exists once
     * finishConfig has run.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int next = mViewPager.getCurrentItem() + 1;
            if (next < mData.size() || mLoop) {
                mViewPager.setCurrentItem(next % mData.size());
                mHandler.postDelayed(this, mTimer);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param isLoop the timer starts again at the first page after the last
     */
    public BannerViewPager initBanner(List<MainThreeFragmentBean> data, boolean isLoop) {
        // Keeps the caller's list object, not a copy; nothing is built until finishConfig.
        mData = data;
        mLoop = isLoop;
        return this;
    }

    public BannerViewPager addPageMargin(int pageMargin, int sideMargin) {
        mPageMargin = pageMargin;
        mSideMargin = sideMargin;
        return this;
    }

    public BannerViewPager addPointMargin(int pointMargin) {
        mPointMargin = pointMargin;
        return this;
    }

    /**
     * @param time milliseconds between page turns
     */
    public BannerViewPager addStartTimer(int time) {
        mTimer = time;
        return this;
    }

    public BannerViewPager addPointBottom(int pointBottom) {
        mPointBottom = pointBottom;
        return this;
    }

    public BannerViewPager addRoundCorners(int roundCorners) {
        mRoundCorners = roundCorners;
        return this;
    }

    /**
     * Reads every setting stored so far, so initBanner and the add* calls must come first; calling
     * it again rebuilds from scratch.
     */
    public BannerViewPager finishConfig() {
        // Cancel any pending turn and drop the old views so a second call does not leave two
        // timers or two pagers running.
        mHandler.removeCallbacks(mTurn);
        removeAllViews();
        mViewPager = new ViewPager(getContext());
        // With clipping off and side padding, the neighbouring pages draw inside the padding and
        // peek in.
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(dp(mSideMargin), 0, dp(mSideMargin), 0);
        mViewPager.setPageMargin(dp(mPageMargin));
        // false keeps the normal child drawing order.
        mViewPager.setPageTransformer(false, new ZoomPageTransformer());
        mViewPager.setAdapter(new CardAdapter());
        // One listener keeps the dots in step with the page and forwards the position; mHdListener
        // is read at each change, so it may be set after finishConfig.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
                if (mHdListener != null) {
                    mHdListener.getPosition(position);
                }
            }
        });
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(getContext());
        for (int i = 0; i < mData.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            // Half the gap on each side, so two neighbouring dots sit dp(mPointMargin) apart:
            // pointMargin 8 at density 2 gives 8 px per side and 16 px between dots.
            params.setMargins(dp(mPointMargin) / 2, 0, dp(mPointMargin) / 2, 0);
            mPoints.addView(point, params);
        }
        LayoutParams pointsParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointsParams.bottomMargin = dp(mPointBottom);
        addView(mPoints, pointsParams);
        // Light the first dot to match the pager's starting page 0.
        showPoint(0);
        // A single page has nothing to turn to and a zero timer means no auto turn; this guard
        // also keeps mTurn from taking % 0 on an empty list.
        if (mTimer > 0 && mData.size() > 1) {
            mHandler.postDelayed(mTurn, mTimer);
        }
        return this;
    }

    public BannerViewPager addBannerHdListener(OnClickBannerHdListener listener) {
        mHdListener = listener;
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        // Read inside each card's click handler, so it may also be set after finishConfig.
        mBannerListener = listener;
        return this;
    }

    private void showPoint(int position) {
        // Builds a fresh oval for every dot on each call, dark for the selected index and light
        // for the rest; it relies on mPoints from finishConfig, and a position past the last dot
        // leaves all dots light.
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
            mPoints.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: dp(5) at density 1.5 is 7.5, which becomes 8.
        return Math.round(value * density);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stop the timer so the handler does not keep turning pages of a detached view; only
        // finishConfig posts it again.
        mHandler.removeCallbacks(mTurn);
    }

    /**
     * Builds each page on demand as a TextView card, reading mData's size and items at call time.
     */
    private class CardAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the card view itself as the page key, so identity is the
            // match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            TextView card = new TextView(container.getContext());
            card.setText(mData.get(position).getChallenge_name());
            card.setTextColor(Color.WHITE);
            // TextView's one-argument setTextSize takes sp.
            card.setTextSize(20);
            card.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#c7a47e"));
            background.setCornerRadius(dp(mRoundCorners));
            card.setBackground(background);
            // position is captured when the card is built and handed to the listener as the
            // adapter index.
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerListener != null) {
                        mBannerListener.onBannerClick(position);
                    }
                }
            });
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undo instantiateItem's addView so cards that leave the pager's kept range are
            // removed.
            container.removeView((View) object);
        }
    }
}
