/*
 * Measures, lays out and draws a stock ProgressBar on its side, so the three overrides must agree.
 * onMeasure and onSizeChanged hand the superclass swapped width and height, and onDraw turns the
 * canvas so that the sideways bar lands inside the upright view.
 */
package cn.com.zallazo.nguser.utils.surfaceviewutils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress bar drawn vertically by rotating the canvas and swapping the measured dimensions.
 */
public class SurfaceViewProgressBar extends ProgressBar{

    public SurfaceViewProgressBar(Context context) {
        super(context);
    }

    public SurfaceViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // In the turned frame, drawn x runs upward and the shift by -getHeight() brings it back on
        // screen: on a 200-pixel-high view, x from 0 to 200 lands on y from 200 to 0, so the bar
        // fills from the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldw, oldh);
    }
}
