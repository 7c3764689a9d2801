/*
 * Re-renders smiley codes in an EditText after each change. It removes existing emoji spans from
 * the changed start to the end of the text, then lets SmileUtils place a span on each match found
 * in that tail.
 */
package cn.com.zallazo.nguser.ui.widget.emoji;

import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zallazo.nguser.utils.SmileUtils;

import com.sj.emoji.EmojiSpan;

import java.util.regex.Matcher;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class CustomEmojiFilter extends EmoticonFilter {
    /**
     * -1 means not measured yet; the EditText's font height is cached on the first filter call.
     */
    private int emojiSize = -1;

    @Override
    public void filter(EditText editText, CharSequence s, int start, int lengthBefore, int count) {
        if (emojiSize == -1) {
            emojiSize = EmoticonsKeyboardUtils.getFontHeight((TextView) editText);
        }
        clearSpan(editText.getText(), start, s.toString().length());
        // Matcher offsets are relative to the substring, so start is added back when the span is
        // placed.
        Matcher matcher = SmileUtils.getMatcher(s.toString().substring(start, s.toString().length()));
        if (matcher == null) {
            return;
        }else{
            while (matcher.find()) {
                SmileUtils.emojiDisplay(editText.getContext(), editText.getText(), matcher.group(), emojiSize, matcher.start() + start, matcher.end() + start);
            }
        }
    }

    // 先清除该范围内已有的表情 span，再重新生成
    private void clearSpan(Spannable spanable, int start, int end) {
        // An empty range has nothing to clear.
        if (start == end)
            return;
        EmojiSpan[] spans = spanable.getSpans(start, end, EmojiSpan.class);
        for (int i = 0; i < spans.length; i++) {
            spanable.removeSpan(spans[i]);
        }
    }
}
