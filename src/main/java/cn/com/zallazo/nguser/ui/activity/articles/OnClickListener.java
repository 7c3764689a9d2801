package cn.com.zallazo.nguser.ui.activity.articles;

import android.view.View;
import android.view.ViewGroup;

/** A tap on a cell of an emoticon page: its bean, or null for the delete key. */
public interface OnClickListener {
    void onClick(View v, ViewGroup parent, Object bean);
}
