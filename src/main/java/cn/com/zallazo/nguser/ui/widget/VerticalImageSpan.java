/*
 * An ImageSpan that centres its drawable vertically on the text's midline. getSize widens the
 * line's font metrics so the drawable's height is centred on the font's midpoint, and draw moves
 * the canvas to match before drawing.
 */
package cn.com.zallazo.nguser.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    
    public VerticalImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        Rect boundRect = getDrawable().getBounds();
        // fm is null when only the width is asked for. For ascent -40, descent 10 and a 30 px
        // drawable, centerY is -15, so fm spans -30 to 0.
        if (fm != null) {
            Paint.FontMetricsInt fmt = paint.getFontMetricsInt();
            int fontHeight = fmt.descent - fmt.ascent;
            //drawable 高度  
            int drHeight= boundRect.bottom - boundRect.top;  
            int centerY = fmt.ascent + fontHeight / 2;  
              
            fm.ascent = centerY - drHeight/2;  
            fm.top = fm.ascent;  
            fm.bottom = centerY + drHeight/2;  
            fm.descent = fm.bottom;  
        }  
          
        // The width reported is the drawable's right bound.
        return boundRect.right;  
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();  

        canvas.save();
        Paint.FontMetricsInt fmt = paint.getFontMetricsInt();
        int fontHeight = fmt.descent - fmt.ascent;
        // The drawable's top is placed so its centre sits on the font midpoint, then lifted 4 px
        // more.
        canvas.translate(x, y + fmt.descent - fontHeight/2 - (drawable.getBounds().bottom-drawable.getBounds().top)/2 - 4);              
        drawable.draw(canvas);  
        canvas.restore();  
         
    }

}
