package cn.com.zallazo.nguser.ui.widget;

public abstract interface OnWheelChangedListener
{
  /**
   * Gets the WheelView plus paramInt1 and paramInt2.
   */
  public abstract void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2);
}
