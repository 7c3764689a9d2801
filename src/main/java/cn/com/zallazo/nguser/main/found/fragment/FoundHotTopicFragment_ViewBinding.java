/*
 * Connects a FoundHotTopicFragment to its layout by finding the RecyclerView, SwipeRefreshLayout
 * and content FrameLayout by id and type and storing them in the fragment's fields. None of them
 * gets a listener here. unbind only nulls the three fields and the target, and fails if called a
 * second time.
 */
package cn.com.zallazo.nguser.main.found.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class FoundHotTopicFragment_ViewBinding<T extends FoundHotTopicFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FoundHotTopicFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has another type.
        target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvTopic = null;
        target.refreshLayout = null;
        target.mContentView = null;

        this.target = null;
    }
}
