/*
 * Draws the 27 index entries, # and then A to Z, in equal slots down the view's height, and maps
 * touches to them by vertical position. The entry under the finger is drawn red and passed to the
 * listener. Lifting or cancelling the touch clears the choice.
 */
package cn.com.zallazo.nguser.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the city list: "#" and A to Z from top to bottom. Touching or sliding
 * over a letter reports it to the listener.
 */
public class BladeView extends View {

    public interface OnItemClickListener001 {
        void onItemClick(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnItemClickListener001 mOnItemClickListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mChoose = -1;

    public BladeView(Context context) {
        super(context);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener001(OnItemClickListener001 listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        // The text is 70% of a slot's height and at least 1 px. For example, a 540 px view gives
        // 20 px slots and 14 px letters, and the baseline of A (i = 1) sits at 36 px.
        mPaint.setTextSize(Math.max(itemHeight * 0.7f, 1f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.RED : Color.DKGRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The y position scales to a slot: on a 540 px view, y = 270 gives 13.5, which truncates
        // to 13, the slot for M. A point slightly above the top also truncates to 0, which is #.
        int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener hears only a change of entry, so sliding within one letter reports
                // it once. Points below the bottom give an index past the end and are ignored.
                if (index >= 0 && index < LETTERS.length && index != mChoose) {
                    mChoose = index;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            default:
                // Any other action, such as up or cancel, resets the choice. The letters turn grey
                // again, and the same letter can be reported on the next touch.
                mChoose = -1;
                invalidate();
                return true;
        }
    }
}
