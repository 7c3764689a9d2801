/*
 * Builds a price label as a SpannableString: a yen sign, a tab, then the price. The yen sign is
 * replaced by a square drawable in one of three colours, sized to the text, and the digits after
 * the last dot are set to an absolute size. A nested ImageSpan subclass centres that drawable
 * vertically in the line instead of resting it on the baseline. Drawables come from the App
 * singleton's resources and theme.
 */
package cn.com.zallazo.nguser.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.app.App;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc: 价格显示
 */
public class PriceSpanUtil {

    /**
     * Limits symbolType to the three colour constants below during lint checks only; nothing is
     * kept at run time.
     */
    @IntDef({ORANGE, GRAY, BLACK})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {}
    public static final int ORANGE = 0;
    public static final int GRAY = 1;
    public static final int BLACK = 2;

    public static SpannableString getPriceSpan(String orginiPrice, @Type int symbolType, int textSize) {
        if (orginiPrice.contains(".")) {
            // Pads a one-digit fraction to two. "12.5" has length 4 and dot index 2, so the
            // difference is 2 and it becomes "12.50"; "12.50" and "12" are left as they are.
            boolean needtoAdd = orginiPrice.length() - orginiPrice.indexOf(".") == 2;
            if (needtoAdd) {
                orginiPrice += "0";
            }
        }

        String newPrice = "¥" + "\t" + orginiPrice;
        SpannableString spannableString = new SpannableString(newPrice);

        //缩小.后面的数字
        int dotIndex = spannableString.toString().lastIndexOf(".") + 1;

        // dotIndex points just past the last dot of the full label, so for "¥\t12.50" it is 4 + 1
        // = 5. With no dot it is 0. For a trailing dot, as in "12.", it equals the length 5, and
        // the label is returned with no spans at all.
        if (dotIndex < spannableString.length()) {

            Drawable symbol = null;

            switch (symbolType) {
            case ORANGE:
                symbol = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.symbol, App.getInstance().getTheme());
                break;
            case GRAY:
                symbol = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.symbol_gray, App.getInstance().getTheme());
                break;
            case BLACK:
                symbol = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.symbol_black, App.getInstance().getTheme());
                break;
            default:
                symbol = ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.symbol, App.getInstance().getTheme());
            }

            if (symbol != null) {
                // The icon is a square textSize dp on each side, converted to pixels, so it
                // matches the dp size given to the decimals below.
                int l = DensityUtils.dp2px(App.getInstance(), textSize);
                symbol.setBounds(0, 0, l, l); //设置人民币符号的大小为正常文字高度,上下左右
                ImageSpan moneyIcon = new CustomImageSpan(symbol);
                spannableString.setSpan(moneyIcon, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //替换字符
            }

            // A zero index means the price had no dot, so only the icon is applied. Otherwise, in
            // "¥\t12.50", the "50" at indices 5 to 7 gets textSize in dp.
            if (dotIndex != 0) {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
                spannableString.setSpan(sizeSpan, dotIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }


    private static class CustomImageSpan extends ImageSpan {
        private CustomImageSpan(Drawable b) {
            super(b);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Rect rect = getDrawable().getBounds();
            if (fm != null) {
                Paint.FontMetricsInt ffm = paint.getFontMetricsInt();
                int totalHeight = ffm.bottom - ffm.top;
                int imgHeight = rect.bottom - rect.top;
                // Centres the image on the font height. For a 40 px image and a 30 px font, ascent
                // becomes -35 and descent 5, so the line grows to fit all 40 px.
                fm.ascent = -(imgHeight / 2 + totalHeight/2);
                fm.descent = imgHeight / 2 - totalHeight/2;
                fm.bottom = fm.descent;
                fm.top = fm.ascent;
            }
            // The width given to the layout is the drawable's right bound, which is the icon side
            // set in getPriceSpan.
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // Places the drawable midway between the line's top and bottom. For a line from 0 to
            // 50 and a 40 px icon, it draws from y 5.
            int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

}
