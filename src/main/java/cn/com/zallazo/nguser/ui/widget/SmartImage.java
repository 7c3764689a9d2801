package cn.com.zallazo.nguser.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Supplies a Bitmap for a given Context.
 */
public interface SmartImage {
	/**
	 * The Context is passed per call, so implementations need not keep one.
	 */
	public Bitmap getBitmap(final Context context);
}
