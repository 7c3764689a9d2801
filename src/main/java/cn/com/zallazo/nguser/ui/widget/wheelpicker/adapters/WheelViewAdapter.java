package cn.com.zallazo.nguser.ui.widget.wheelpicker.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for view-based wheel adapters.
 */
public interface WheelViewAdapter {
    // DataSetObserver registration for data set changes
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get a View that displays the data at the specified position in the data set.
     * @param index the item index
     * @param convertView the old view to reuse, if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get the count of items.
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays an empty wheel item.
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);
}
