/*
 * Linear layout that inflates a given layout into itself and reports keyboard changes by height.
 * On every measure pass it compares its current height with the height the parent now offers. A
 * smaller offered height calls keyboardOpen; otherwise it calls keyboardHidden.
 */
package cn.com.zallazo.nguser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class KeyboardEventLayout extends LinearLayout{
    public static final String TAG = KeyboardEventLayout.class.getSimpleName();

    public interface KeyboardEventListener {
        void keyboardOpen();
        void keyboardHidden();
    }

    private KeyboardEventListener listener;

    public KeyboardEventLayout(Context context,
                               int layoutResId,
                               AttributeSet attrs,
                               KeyboardEventListener listener) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(layoutResId, this);
        // The listener is used on every measure and is not checked for null.
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: with a current height of 1800 and an offered height of 1000, keyboardOpen is
        // called. If the two are equal, or on the first pass where getHeight() is 0,
        // keyboardHidden is called. One of the two callbacks fires on each measure.
        if (getHeight() > measuredHeightSize) listener.keyboardOpen();
        else listener.keyboardHidden();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
