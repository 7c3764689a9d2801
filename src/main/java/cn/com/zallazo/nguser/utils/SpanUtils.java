/*
 * Wraps the text in a SpannableString and passes each bracketed token to SmileUtils, which covers
 * a known token with its picture drawn 20dp high.
 */
package cn.com.zallazo.nguser.utils;

import android.content.Context;
import android.text.SpannableString;

import java.util.regex.Matcher;

/**
 * Comment text with its emoticon tokens shown as pictures.
 */
public class SpanUtils {

    public static SpannableString getExpressionSpan(Context context, String text) {
        // A null text gives an empty span instead of failing.
        SpannableString span = new SpannableString(text == null ? "" : text);
        // 20dp in pixels, for example 60 at density 3; the cast drops any fraction.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = SmileUtils.getMatcher(span.toString());
        while (matcher.find()) {
            SmileUtils.emojiDisplay(context, span, matcher.group(), size, matcher.start(), matcher.end());
        }
        return span;
    }
}
