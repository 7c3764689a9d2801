/*
 * Supplies rows to the wheel view library's wheels: each entry becomes a centred text in the
 * font_3a colour, with 10 dp padding on every side.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * Rows of the choice wheels (skin type, refund reason): one centred text per entry.
 */
public class SkinDialogAdapter extends BaseWheelAdapter<String> {

    private final Context context;

    public SkinDialogAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is created.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 10 dp to pixels, so at density 3.0 the padding is 30 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(context.getResources().getColor(R.color.font_3a));
        text.setText(String.valueOf(getItem(position)));
        return text;
    }
}
