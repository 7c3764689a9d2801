/*
 * Limits text entered into a field to a maximum length, trimming input that does not fit and
 * showing a toast. The size given at construction chooses the message. At 5 or more, the
 * label-count message is shown on every edit. Otherwise, the length message appears only when the
 * insertion exceeds the room left. Returning null keeps the input as typed, and returning an empty
 * string rejects it.
 */
package cn.com.zallazo.nguser.main.post.label.tagsedittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

class MaxTextLengthFilter implements InputFilter {

    private int mMaxLength;
    private Context context;
    private int mSize;

    MaxTextLengthFilter(Context context, int mMaxLength, int size) {
        this.mMaxLength = mMaxLength;
        // Keeping the application context avoids holding a reference to the calling screen.
        this.context = context.getApplicationContext();
        this.mSize = size;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // source:当前输入的字符
        // start:输入字符的开始位置
        // end:输入字符的结束位置
        // dest：当前已显示的内容
        // dstart:当前光标开始位置
        // dend:当前光标结束位置


        int dValue = dest.length() - (dend - dstart);
        // dValue is the length left once the replaced range is removed, and dExpect is how many
        // characters still fit. Example: max 10, with dest at 8 characters and 2 of them selected,
        // gives dValue 6 and dExpect 4.
        int dExpect = mMaxLength - dValue;

        // mSize is fixed at construction. At 5 or more, this toast appears on every edit,
        // deletions included, and the length toast is skipped.
        if (mSize >= 5) {
            Toast.makeText(context, context.getResources().getString(R.string.labels_num_check), Toast.LENGTH_SHORT).show();
        } else {
            if (dExpect < (end - start)) {
                Toast.makeText(context, context.getResources().getString(R.string.labels_text_num_check), Toast.LENGTH_SHORT).show();
            }
        }

        int remain = dExpect;
        // 没有剩余长度时拦截输入
        if (remain <= 0) {
            return "";
        }
        // 剩余长度足够时原样接受输入
        if (remain >= (end - start)) {
            return null;
        } else {
            // Example: start 0, remain 3 and a 5-character source give keep 3, so only the first
            // three characters are accepted.
            int keep = remain + start;
            // Prevents splitting a surrogate pair: a trailing high surrogate is dropped as well,
            // and if nothing is left the input is rejected.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
