// Stand-in for android-wheel (kankan.wheel.widget.adapters.ArrayWheelAdapter), which no registry
// serves: an array's items as centred lines of text.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 12, 0, 12);
        // An index outside the array throws here; the library's adapter returns null for such an
        // index.
        text.setText(String.valueOf(items[index]));
        return text;
    }
}
