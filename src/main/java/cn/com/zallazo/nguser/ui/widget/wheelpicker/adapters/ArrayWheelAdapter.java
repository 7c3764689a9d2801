/*
 * Serves each element of a fixed array to WheelView as a centred TextView row, and serves padding
 * positions as blank rows of the same style. Registered observers are only kept in a list for
 * adding and removing.
 */
package cn.com.zallazo.nguser.ui.widget.wheelpicker.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items from an array: one centred text row per element.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A TextView passed in is reused and only its text is reset; any other view, null
        // included, gets a new row. index must lie in 0..items.length - 1, which WheelView checks
        // before calling.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow();
        // String.valueOf prints a null element as "null" instead of failing.
        view.setText(String.valueOf(items[index]));
        return view;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow();
        // The text is empty but the padding and text size stay, so a blank row is as tall as a
        // filled one.
        view.setText("");
        return view;
    }

    private TextView newRow() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 8dp of padding in pixels: 24 at density 3. The cast drops any fraction.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // setTextSize(float) is in sp, so the text follows the user's font scale.
        view.setTextSize(16);
        return view;
    }
}
