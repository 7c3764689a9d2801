/*
 * Connects a FoundFragment to its inflated layout. The constructor finds each required view by id
 * and casts it into the fragment's field. For the four clickable views it also installs a
 * debounced listener that forwards to target.onClick. References to those four views are kept here
 * so unbind can detach their listeners. unbind clears every field it set and then the target, so
 * it can run once per binding.
 */
package cn.com.zallazo.nguser.main.found.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class FoundFragment_ViewBinding<T extends FoundFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners; the fragment's own fields are nulled
     * separately.
     */
    private View searchClickable;
    private View editClickable;
    private View welfareClickable;
    private View topicClickable;

    @UiThread
    public FoundFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails with the description text when the layout has no tv_search, so a layout change
        // that drops a bound id shows up at bind time.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        searchClickable = view;
        // Ignores further clicks until the main thread next runs its queue, so a quick double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
        target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        editClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_welfare, "field 'tvWelfare' and method 'onClick'");
        target.tvWelfare = Utils.castView(view, R.id.tv_welfare, "field 'tvWelfare'", TextView.class);
        welfareClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tvTopic' and method 'onClick'");
        target.tvTopic = Utils.castView(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        topicClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pager has no click handler, so it is bound by type alone.
        target.foundVp = Utils.findRequiredViewAsType(source, R.id.found_vp, "field 'foundVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSearch = null;
        target.ivEdit = null;
        target.tvWelfare = null;
        target.tvTopic = null;
        target.foundVp = null;

        searchClickable.setOnClickListener(null);
        searchClickable = null;
        editClickable.setOnClickListener(null);
        editClickable = null;
        welfareClickable.setOnClickListener(null);
        welfareClickable = null;
        topicClickable.setOnClickListener(null);
        topicClickable = null;

        this.target = null;
    }
}
