// Stand-in for Android-PullToRefresh's loading layout (com.handmark.pulltorefresh.library),
// which no registry serves: the header or footer of a pull-to-refresh view, built in code,
// a line telling pull / release / refreshing and a line with the last update.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final TextView label;
    private final TextView subLabel;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        subLabel = new TextView(context);
        subLabel.setGravity(Gravity.CENTER);
        subLabel.setVisibility(GONE);
        addView(label);
        addView(subLabel);
        pullLabel = start ? "下拉刷新" : "上拉加载更多";
        releaseLabel = start ? "放开以刷新" : "放开以加载";
        refreshingLabel = "正在加载…";
        // Starts hidden and is made visible only while pulled or refreshing, where the library's
        // layout stays laid out and is hidden by scrolling the pull view.
        setVisibility(GONE);
    }

    void pullToRefresh() {
        setVisibility(VISIBLE);
        label.setText(pullLabel);
    }

    void releaseToRefresh() {
        setVisibility(VISIBLE);
        label.setText(releaseLabel);
    }

    void refreshing() {
        setVisibility(VISIBLE);
        label.setText(refreshingLabel);
    }

    void reset() {
        setVisibility(GONE);
        label.setText(pullLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence text) {
        pullLabel = text;
    }

    @Override
    public void setRefreshingLabel(CharSequence text) {
        refreshingLabel = text;
    }

    @Override
    public void setReleaseLabel(CharSequence text) {
        releaseLabel = text;
    }
}
