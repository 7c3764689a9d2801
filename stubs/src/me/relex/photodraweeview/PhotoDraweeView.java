// Stand-in for PhotoDraweeView (me.relex.photodraweeview.PhotoDraweeView), which no registry serves:
// a Fresco SimpleDraweeView that reports taps to an OnPhotoTapListener, doubles its zoom on a
// double tap (and back) and pans the zoomed photo with a drag.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private static final float ZOOMED_SCALE = 2.0f;

    private OnPhotoTapListener photoTapListener;
    private int imageInfoWidth;
    private int imageInfoHeight;
    private final GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Tap fractions here are of the whole view's size, and a tap anywhere counts; the
                // library measures them against the displayed photo's rectangle.
                if (photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    photoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoom here scales the whole view between 1 and 2, with no pinch zoom; the library
                // zooms the image inside the view through its own scale steps.
                float scale = getScaleX() > 1.0f ? 1.0f : ZOOMED_SCALE;
                setScaleX(scale);
                setScaleY(scale);
                setTranslationX(0);
                setTranslationY(0);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScaleX() <= 1.0f) {
                    return false;
                }
                float maxX = getWidth() * (getScaleX() - 1) / 2;
                float maxY = getHeight() * (getScaleY() - 1) / 2;
                setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - distanceX)));
                setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - distanceY)));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** The loaded image's size; the zoom starts again from the whole photo. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        // The sizes are only stored; the library uses them to fit the photo.
        this.imageInfoWidth = imageInfoWidth;
        this.imageInfoHeight = imageInfoHeight;
        setScaleX(1.0f);
        setScaleY(1.0f);
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
