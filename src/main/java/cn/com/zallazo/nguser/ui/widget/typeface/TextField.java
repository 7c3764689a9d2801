package cn.com.zallazo.nguser.ui.widget.typeface;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.com.zallazo.nguser.R;

/**
 * A text view styled through the theme's textFieldStyle (its font comes from that style).
 */
public class TextField extends AppCompatTextView {

    public TextField(Context context) {
        this(context, null);
    }

    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.textFieldStyle);
    }
}
