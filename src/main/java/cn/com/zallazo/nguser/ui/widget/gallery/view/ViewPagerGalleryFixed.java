/*
 * A ViewPager whose touch handling catches IllegalArgumentException thrown inside ViewPager. It
 * prints the stack trace and reports the event as not consumed or not intercepted.
 */
package cn.com.zallazo.nguser.ui.widget.gallery.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerGalleryFixed extends ViewPager {
	public ViewPagerGalleryFixed(Context context) {
		super(context);
	}

	public ViewPagerGalleryFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return false;
	}
}
