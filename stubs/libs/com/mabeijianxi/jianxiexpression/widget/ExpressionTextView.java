// Stand-in for jianxiexpression (not served here): a TextView that shows each emoji code "[jx]name[/jx]" in its text as the app's drawable of that name (R.drawable.name), sized to the text; other text shows as it is.
package com.mabeijianxi.jianxiexpression.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionTextView extends TextView {

    private static final Pattern CODE = Pattern.compile("\\[jx\\](\\w+)\\[/jx\\]");

    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || !CODE.matcher(text).find()) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder spanned = new SpannableStringBuilder(text);
        Matcher matcher = CODE.matcher(text);
        int size = Math.round(getTextSize() * 1.2f);
        while (matcher.find()) {
            int id = getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable drawable = getContext().getDrawable(id);
            drawable.setBounds(0, 0, size, size);
            spanned.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spanned, BufferType.SPANNABLE);
    }
}
