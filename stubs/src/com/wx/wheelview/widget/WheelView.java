// Stand-in for WheelView (com.wx.wheelview.widget.WheelView), which no registry serves: a list
// of choices showing a few rows; the row in the middle is the selection (a tap on a row selects
// it), drawn in the style's selected colour and size, the others faded.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float textAlpha = -1;
        public float selectedTextZoom = -1;
    }

    private static final int WHEEL_SIZE = 3;

    private BaseWheelAdapter<T> wheelAdapter;
    private List<T> wheelData;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private int selection;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(new ColorDrawable(Color.TRANSPARENT));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    int middle = pointToPosition(getWidth() / 2, getHeight() / 2);
                    if (middle != INVALID_POSITION) {
                        setSelection(middle);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        adapter.setWheelView(this);
        if (wheelData != null) {
            adapter.setData(wheelData);
        }
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        wheelData = data;
        if (wheelAdapter != null) {
            wheelAdapter.setData(data);
        }
        setSelection(0);
    }

    /**
     * In this stub no skin is drawn: Holo only sets a background colour, and only when a border
     * colour is set, whereas the library's Holo skin draws border lines around the middle row.
     */
    public void setSkin(Skin skin) {
        this.skin = skin;
        if (skin == Skin.Holo && style.holoBorderColor != -1) {
            setBackgroundColor(style.backgroundColor != -1 ? style.backgroundColor : Color.WHITE);
        }
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
        invalidateViews();
    }

    @Override
    public void setSelection(int position) {
        if (wheelData != null && !wheelData.isEmpty()) {
            selection = Math.max(0, Math.min(position, wheelData.size() - 1));
        }
        super.setSelection(Math.max(0, selection - WHEEL_SIZE / 2));
        invalidateViews();
    }

    public int getCurrentPosition() {
        return selection;
    }

    public T getSelectionItem() {
        return wheelData == null || wheelData.isEmpty() ? null : wheelData.get(selection);
    }

    /** Colours a row's text: the selected row in the selected style, the others faded. */
    public void styleRow(View row, int position) {
        TextView text = row instanceof TextView ? (TextView) row : null;
        if (text == null) {
            return;
        }
        boolean selected = position == selection;
        int color = selected ? style.selectedTextColor : style.textColor;
        if (color != -1) {
            text.setTextColor(color);
        }
        int size = selected ? style.selectedTextSize : style.textSize;
        if (size != -1) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        // selectedTextZoom is never read in this stub, so the selected row is not enlarged by it
        // as it is in the library.
        text.setAlpha(selected || style.textAlpha == -1 ? 1.0f : Math.max(style.textAlpha, 0.2f));
    }
}
