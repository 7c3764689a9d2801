// Stand-in for XhsEmoticonsKeyboard's emoji (com.sj.emoji.EmojiDisplay), which no registry serves:
// finds emoji characters in text and shows each as the app's drawable "emoji_0x<code>" when it has one.
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiDisplay {
    /** Emoji code points: the pictograph, symbol and flag blocks. */
    private static final Pattern EMOJI_RANGE = Pattern.compile(
            "[\\x{1F300}-\\x{1F6FF}\\x{1F900}-\\x{1F9FF}\\x{1F1E6}-\\x{1F1FF}\\x{2600}-\\x{27BF}]");

    public static Matcher getMatcher(CharSequence text) {
        return EMOJI_RANGE.matcher(text);
    }

    public static void emojiDisplay(Context context, Spannable spannable, String emojiHex, int fontSize, int start,
                                    int end) {
        int resourceId = context.getResources().getIdentifier("emoji_0x" + emojiHex, "drawable",
                context.getPackageName());
        if (resourceId != 0) {
            spannable.setSpan(new EmojiSpan(context, resourceId, fontSize), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
