/*
 * Callback handed a WheelView and two int values when that wheel reports a change.
 */
package cn.com.zallazo.nguser.ui.widget;

import cn.com.zallazo.nguser.ui.widget.wheelpicker.WheelView;

public abstract interface OnWheelChangedListener
{
  public abstract void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2);
}
