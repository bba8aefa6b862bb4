// Stand-in for cn.rl.jzvd (the app's JzvdStd subclass, not served here): a JzvdStd that reports a long press on the video to OnLongOnClick; the listener is kept for the whole class, as the caller sets it on another instance than the one on screen.
package cn.rl.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

public class JzvdStdVideo extends JzvdStd {

    public interface OnLongOnClick {
        void onLongClick();
    }

    private static OnLongOnClick onLongOnClick;

    public JzvdStdVideo(Context context) {
        super(context);
    }

    public JzvdStdVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        View.OnLongClickListener longClick = v -> {
            if (onLongOnClick == null) {
                return false;
            }
            onLongOnClick.onLongClick();
            return true;
        };
        setOnLongClickListener(longClick);
        textureViewContainer.setOnLongClickListener(longClick);
    }

    public void setOnLongOnClick(OnLongOnClick listener) {
        onLongOnClick = listener;
    }
}
