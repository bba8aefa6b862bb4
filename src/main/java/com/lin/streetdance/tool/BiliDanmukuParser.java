/*
 * Turns a list of DanMuBean into scrolling danmaku items for the danmaku library. The library
 * calls parse(); each bean becomes one white, black-shadowed item timed from its seconds value.
 */
package com.lin.streetdance.tool;

import android.graphics.Color;

import com.lin.streetdance.bean.DanMuBean;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 作用：弹幕解析器
 * Makes one right-to-left danmaku per DanMuBean, shown at its time (seconds of the video).
 **/
public class BiliDanmukuParser extends BaseDanmakuParser {
    private final List<DanMuBean> list;

    public BiliDanmukuParser(List<DanMuBean> list) {
        this.list = list;
    }

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        // The factory comes from mContext, so without it, or without a list, an empty collection
        // is returned instead of failing.
        if (list == null || mContext == null) {
            return danmakus;
        }
        for (DanMuBean bean : list) {
            long time;
            try {
                // Seconds become milliseconds: "12.5" gives 12500. The catch below covers both an
                // unparsable string and a null time.
                time = (long) (Double.parseDouble(bean.getTime()) * 1000);
            } catch (RuntimeException e) {
                // A danmaku with no readable time is skipped.
                continue;
            }
            BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            danmaku.text = bean.getContent();
            danmaku.padding = 0;
            danmaku.priority = 0;
            danmaku.setTime(time);
            // Text size scales with screen density minus 0.6. For example, density 3 gives 20 ×
            // 2.4 = 48, and with no display info the size is 20.
            danmaku.textSize = 20 * (mDisp == null ? 1 : mDisp.getDensity() - 0.6f);
            danmaku.textColor = Color.WHITE;
            danmaku.textShadowColor = Color.BLACK;
            danmakus.addItem(danmaku);
        }
        return danmakus;
    }
}
