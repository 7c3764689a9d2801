/*
 * Connects AboutActivity to its layout. The constructor stores the title and version TextViews
 * into the activity's fields and gives the back, Weibo and WeChat views click listeners that
 * forward to target.onClick. unbind reverses this and can run only once.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

/**
 * 关于我们
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    private View viewLeft;

    private View viewWeibo;

    private View viewWeixin;

    @UiThread
    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvVersionMessage = Utils.findRequiredViewAsType(source, R.id.version_message, "field 'tvVersionMessage'", TextView.class);
        // findRequiredView fails with an exception when the layout lacks the id, and the message
        // names the onClick method that needed it.
        view = Utils.findRequiredView(source, R.id.left, "method 'onClick'");
        viewLeft = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weibo, "method 'onClick'");
        viewWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'onClick'");
        viewWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");



        target.title = null;
        target.tvVersionMessage = null;

        // Removing the listeners drops the anonymous classes that still hold target, so the views
        // no longer reach the activity.
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewWeibo.setOnClickListener(null);
        viewWeibo = null;
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;

        this.target = null;
    }
}
