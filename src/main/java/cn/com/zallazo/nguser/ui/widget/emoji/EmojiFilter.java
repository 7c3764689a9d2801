package cn.com.zallazo.nguser.ui.widget.emoji;

import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import com.sj.emoji.d;
import com.sj.emoji.g;

import java.util.regex.Matcher;

import sj.keyboard.b.c;
import sj.keyboard.utils.a;

public class EmojiFilter extends c {
    private int emojiSize = -1;

    @Override
    public void filter(EditText editText, CharSequence s, int start, int lengthBefore, int count) {
        if (emojiSize == -1) {
            emojiSize = a.a((TextView) editText);
        }
        // Spans from start to the end of the text are cleared before being rebuilt, so repeated
        // edits do not stack spans.
        clearSpan(editText.getText(), start, s.toString().length());
        Matcher matcher = d.a(s.toString().substring(start, s.toString().length()));
        if (matcher == null) {
            return;
        }
        while (matcher.find()) {
            // The first code point of each match is passed as lowercase hex, e.g. U+1F600 becomes
            // "1f600".
            String code = Integer.toHexString(Character.codePointAt(matcher.group(), 0));
            d.a(editText.getContext(), editText.getText(), code, emojiSize, matcher.start() + start, matcher.end() + start);
        }
    }

    private void clearSpan(Spannable spanable, int start, int end) {
        if (start == end)
            return;
        g[] spans = spanable.getSpans(start, end, g.class);
        for (int i = 0; i < spans.length; i++) {
            spanable.removeSpan(spans[i]);
        }
    }

}
