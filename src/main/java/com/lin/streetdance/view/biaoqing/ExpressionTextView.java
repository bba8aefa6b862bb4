/*
 * Wraps assigned text in a SpannableStringBuilder and lays an ImageSpan over each code match. The
 * characters stay unchanged beneath the spans.
 */
package com.lin.streetdance.view.biaoqing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.lin.streetdance.view.TextEditTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The comment and chat input: text set on it shows each emoji code of ExpressionCache, such as
 * "[jx]a1[/jx]", as its image, while getText() keeps the codes.
 */
public class ExpressionTextView extends TextEditTextView {
    /**
     * Matches "[jx]", one or more word characters, then "[/jx]"; a match that is not in the table
     * stays plain text.
     */
    private static final Pattern CODE = Pattern.compile("\\[jx\\]\\w+\\[/jx\\]");

    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder spanned = new SpannableStringBuilder(text);
        // Images are 20% larger than the text size, e.g. 48 px for 40 px text.
        int size = Math.round(getTextSize() * 1.2f);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Integer id = ExpressionCache.getAllExpressionTable().get(matcher.group());
            if (id == null) {
                continue;
            }
            Drawable drawable = getContext().getDrawable(id);
            drawable.setBounds(0, 0, size, size);
            // EXCLUSIVE on both ends, so text typed next to an emoji does not join its span.
            spanned.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spanned, type);
    }
}
