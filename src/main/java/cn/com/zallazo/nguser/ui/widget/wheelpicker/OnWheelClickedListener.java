package cn.com.zallazo.nguser.ui.widget.wheelpicker;

/**
 * wheel item clicked listener interface
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when wheel view was clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
