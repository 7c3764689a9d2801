/*
 * Writes a sentence with <em> markers into a TextView. Unmarked runs are appended as plain text,
 * and each marked run is appended as a span in the font_ee colour with no underline.
 */
package cn.com.zallazo.nguser.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

public class SetTextColorUtils {
    public static void par(final Context context, TextView tv, String sentence) {
        // Example: "a<em>b</em>c" splits into "a<em>b" and "c". The first piece appends "a" and
        // then the span "b"; the second appends "c". split drops any trailing empty pieces.
        String[] r = sentence.split("</em>");
        tv.setText("");
        for (int i = 0; i < r.length; i++) {
            if (r[i].contains("<em>")) {
                // The -1 limit keeps an empty piece after the tag, so b[1] exists whenever the tag
                // is present.
                String[] b = r[i].split("<em>", -1);
                String c = b[1].replace("<em>", "");
                tv.append(b[0]);
                SpannableString spanableInfo = new SpannableString(c);
                spanableInfo.setSpan(new Clickable(context), 0,
                        spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.append(spanableInfo);
            } else {
                tv.append(r[i]);
            }
        }
    }

    static class Clickable extends ClickableSpan {
        private Context context;

        Clickable(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.font_ee));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
