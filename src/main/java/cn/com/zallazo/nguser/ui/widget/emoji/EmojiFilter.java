/*
 * Re-renders emoji characters in an EditText after each change. It clears existing emoji spans
 * from the changed start onward, then re-applies a display span for every emoji EmojiDisplay
 * matches in that tail.
 */
package cn.com.zallazo.nguser.ui.widget.emoji;

import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import com.sj.emoji.EmojiDisplay;
import com.sj.emoji.EmojiSpan;

import java.util.regex.Matcher;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class EmojiFilter extends EmoticonFilter {
    private int emojiSize = -1;

    @Override
    public void filter(EditText editText, CharSequence s, int start, int lengthBefore, int count) {
        // Font height is measured once and reused as the emoji size; -1 marks it as unset.
        if (emojiSize == -1) {
            emojiSize = EmoticonsKeyboardUtils.getFontHeight((TextView) editText);
        }
        clearSpan(editText.getText(), start, s.toString().length());
        Matcher matcher = EmojiDisplay.getMatcher(s.toString().substring(start, s.toString().length()));
        if (matcher == null) {
            return;
        }
        while (matcher.find()) {
            // The first code point becomes the lookup code in lowercase hex, e.g. U+1F600 gives
            // "1f600".
            String code = Integer.toHexString(Character.codePointAt(matcher.group(), 0));
            // Matcher positions are shifted by start because matching ran on the substring from
            // start.
            EmojiDisplay.emojiDisplay(editText.getContext(), editText.getText(), code, emojiSize, matcher.start() + start, matcher.end() + start);
        }
    }

    private void clearSpan(Spannable spanable, int start, int end) {
        if (start == end)
            return;
        EmojiSpan[] spans = spanable.getSpans(start, end, EmojiSpan.class);
        for (int i = 0; i < spans.length; i++) {
            spanable.removeSpan(spans[i]);
        }
    }

}
