package cn.com.zallazo.nguser.utils;

import android.content.Context;
import android.text.Spannable;

import cn.com.zallazo.nguser.R;

import com.sj.emoji.EmojiSpan;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoticons: a token such as "[微笑]" in comment text shows as its picture.
 */
public class SmileUtils {

    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** Token → drawable, in the order the emoticon panel shows them. */
    public static final Map<String, Integer> emoticons;

    static {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("[微笑]", R.drawable.ee_1);
        map.put("[大笑]", R.drawable.ee_2);
        map.put("[害羞]", R.drawable.ee_3);
        map.put("[爱心]", R.drawable.ee_4);
        map.put("[流泪]", R.drawable.ee_5);
        map.put("[生气]", R.drawable.ee_6);
        map.put("[点赞]", R.drawable.ee_7);
        map.put("[玫瑰]", R.drawable.ee_8);
        emoticons = Collections.unmodifiableMap(map);
    }

    public static boolean containsKey(String token) {
        return emoticons.containsKey(token);
    }

    /** Finds the bracketed tokens in the text. */
    public static Matcher getMatcher(String text) {
        return TOKEN.matcher(text);
    }

    /**
     * Shows the token at start..end as its picture, size pixels high; unknown tokens stay text.
     */
    public static void emojiDisplay(Context context, Spannable spannable, String token, int size, int start, int end) {
        Integer resId = emoticons.get(token);
        if (resId != null) {
            spannable.setSpan(new EmojiSpan(context, resId, size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
