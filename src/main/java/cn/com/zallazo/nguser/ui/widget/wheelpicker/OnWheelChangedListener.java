package cn.com.zallazo.nguser.ui.widget.wheelpicker;

/**
 * Wheel changed listener interface.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel wheel view whose state has changed
     * @param oldValue old current value
     * @param newValue new current value
     */
    public void onChanged(WheelView wheel, int oldValue, int newValue);
}
