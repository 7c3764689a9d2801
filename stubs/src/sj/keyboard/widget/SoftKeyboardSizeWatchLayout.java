// Stand-in for XhsEmoticonsKeyboard (sj.keyboard.widget.SoftKeyboardSizeWatchLayout), which no registry serves: watches the
// window's visible height and tells its listeners when the soft keyboard opens (with its height)
// or closes.
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardSizeWatchLayout extends RelativeLayout {

    public interface OnResizeListener {
        void OnSoftPop(int height);

        void OnSoftClose();
    }

    private final List<OnResizeListener> mListenerList = new ArrayList<>();
    protected int mScreenHeight;
    protected boolean mIsSoftKeyboardPop;
    private int mOldHeight = -1;

    public SoftKeyboardSizeWatchLayout(Context context) {
        this(context, null);
    }

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                if (mScreenHeight == 0) {
                    mScreenHeight = r.bottom;
                }
                int height = mScreenHeight - r.bottom;
                if (mOldHeight != -1 && height != mOldHeight) {
                    mIsSoftKeyboardPop = height > 0;
                    for (OnResizeListener listener : new ArrayList<>(mListenerList)) {
                        if (mIsSoftKeyboardPop) {
                            listener.OnSoftPop(height);
                        } else {
                            listener.OnSoftClose();
                        }
                    }
                }
                mOldHeight = height;
            }
        });
    }

    public boolean isSoftKeyboardPop() {
        return mIsSoftKeyboardPop;
    }

    public void addOnResizeListener(OnResizeListener listener) {
        mListenerList.add(listener);
    }
}
