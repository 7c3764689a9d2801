/*
 * Draws one line of text on a plain View with its own anti-aliased Paint; setText and setTypeface
 * only change that string or paint and invalidate, and each onDraw sets a fixed 14sp size before
 * drawing at the top-left padding corner.
 */
package cn.com.zallazo.nguser.ui.widget.typeface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws its text itself; Calligraphy hands it the app font through setTypeface.
 */
public class CustomViewWithTypefaceSupport extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public CustomViewWithTypefaceSupport(Context context) {
        super(context);
    }

    public CustomViewWithTypefaceSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        // A null text is kept as the empty string, so onDraw never hands drawText a null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
        // ascent is negative, so subtracting it puts the baseline one ascent below the top padding
        // and the glyph tops start at the padding.
        canvas.drawText(text, getPaddingLeft(), getPaddingTop() - paint.ascent(), paint);
    }
}
