// Stand-in for android-wheel (kankan.wheel.widget.OnWheelChangedListener), which no registry serves.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
