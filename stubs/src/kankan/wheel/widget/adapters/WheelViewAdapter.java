// Stand-in for android-wheel (kankan.wheel.widget.adapters.WheelViewAdapter), which no registry
// serves: the items of a kankan WheelView.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
