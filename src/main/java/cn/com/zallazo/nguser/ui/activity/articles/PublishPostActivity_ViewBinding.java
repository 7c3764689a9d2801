/*
 * Binds the views of the publish-post screen into fields of a PublishPostActivity and sends clicks
 * on seven of them to its single onViewClicked method. The constructor looks up each view by id
 * under the given root and casts it to the field's type. For each clickable view it also keeps the
 * raw view in a private field and attaches a debouncing listener. unbind undoes this by clearing
 * the target's fields, detaching each listener and dropping the target, so it is meant to run once
 * per binding.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class PublishPostActivity_ViewBinding<T extends PublishPostActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks this binding as already cleared.
     */
    protected T target;
    /**
     * The bound fields keep the clickable views apart from the target's fields, so unbind can
     * still reach them to remove listeners after those fields are nulled.
     */
    private View boundAddPic;
    private View boundAddProduct;
    private View boundHideKeyboard;
    private View boundHomeUp;
    private View boundPublish;
    private View boundQuickActionBar;
    private View boundLabelBox;

    /**
     * Must run on the UI thread; source is the root searched for every id. The quoted descriptions
     * name the field and method, so a missing or wrongly typed view can be traced back to its
     * binding.
     */
    @UiThread
    public PublishPostActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_post_add_pic, "field 'mTvPostAddPic' and method 'onViewClicked'");
        target.mTvPostAddPic = Utils.castView(view, R.id.tv_post_add_pic, "field 'mTvPostAddPic'", TextView.class);
        boundAddPic = view;
        // Every listener calls the same onViewClicked with the clicked view, so the activity has
        // to tell the cases apart by the view's id. The debouncing base class filters out repeated
        // clicks arriving in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_post_add_product, "field 'mTvPostAddProduct' and method 'onViewClicked'");
        target.mTvPostAddProduct = Utils.castView(view, R.id.tv_post_add_product, "field 'mTvPostAddProduct'", TextView.class);
        boundAddProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_post_hide_soft_keyboard, "field 'mIvPostHideSoftKeyboard' and method 'onViewClicked'");
        target.mIvPostHideSoftKeyboard = Utils.castView(view, R.id.iv_post_hide_soft_keyboard, "field 'mIvPostHideSoftKeyboard'", ImageView.class);
        boundHideKeyboard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The home-up image is looked up under the plain id left, so any layout given here must
        // have a view with that id under source.
        view = Utils.findRequiredView(source, R.id.left, "field 'ivHomeUp' and method 'onViewClicked'");
        target.ivHomeUp = Utils.castView(view, R.id.left, "field 'ivHomeUp'", ImageView.class);
        boundHomeUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title has no click handler, so it is found and cast in one step and gets no bound
        // field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_publish_post, "field 'btnPublish' and method 'onViewClicked'");
        target.btnPublish = Utils.castView(view, R.id.btn_publish_post, "field 'btnPublish'", TextView.class);
        boundPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvPublishPost = Utils.findRequiredViewAsType(source, R.id.rv_publish_post, "field 'rvPublishPost'", RecyclerView.class);
        // The quick-action bar container itself is made clickable and routed to the same handler
        // as the buttons.
        view = Utils.findRequiredView(source, R.id.ll_post_quick_action_bar, "field 'mQuickActionbar' and method 'onViewClicked'");
        target.mQuickActionbar = Utils.castView(view, R.id.ll_post_quick_action_bar, "field 'mQuickActionbar'", LinearLayout.class);
        boundQuickActionBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views are bound without listeners, so unbind only has to null them on the
        // target.
        target.mIvLable = Utils.findRequiredViewAsType(source, R.id.iv_lable, "field 'mIvLable'", ImageView.class);
        target.tvLabels = Utils.findRequiredViewAsType(source, R.id.tv_publish_post_labels, "field 'tvLabels'", TextView.class);
        target.mIvWritePostClick = Utils.findRequiredViewAsType(source, R.id.iv_write_post_click, "field 'mIvWritePostClick'", ImageView.class);
        target.mRlPublishPostLabelBox = Utils.findRequiredViewAsType(source, R.id.rl_publish_post_label_box, "field 'mRlPublishPostLabelBox'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_post_label, "field 'llPostLabelsBox' and method 'onViewClicked'");
        target.llPostLabelsBox = Utils.castView(view, R.id.ll_post_label, "field 'llPostLabelsBox'", LinearLayout.class);
        boundLabelBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires a subclass that overrides this to call it, or the listeners and fields
     * would be left in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields means later code in the activity sees null rather than views
        // from a torn-down layout.
        target.mTvPostAddPic = null;
        target.mTvPostAddProduct = null;
        target.mIvPostHideSoftKeyboard = null;
        target.ivHomeUp = null;
        target.mTitle = null;
        target.btnPublish = null;
        target.rvPublishPost = null;
        target.mQuickActionbar = null;
        target.mIvLable = null;
        target.tvLabels = null;
        target.mIvWritePostClick = null;
        target.mRlPublishPostLabelBox = null;
        target.llPostLabelsBox = null;

        // Listeners are removed through the bound fields, because the target's fields were just
        // set to null.
        boundAddPic.setOnClickListener(null);
        boundAddPic = null;
        boundAddProduct.setOnClickListener(null);
        boundAddProduct = null;
        boundHideKeyboard.setOnClickListener(null);
        boundHideKeyboard = null;
        boundHomeUp.setOnClickListener(null);
        boundHomeUp = null;
        boundPublish.setOnClickListener(null);
        boundPublish = null;
        boundQuickActionBar.setOnClickListener(null);
        boundQuickActionBar = null;
        boundLabelBox.setOnClickListener(null);
        boundLabelBox = null;

        // Cleared last, so a failure earlier in unbind leaves the binding still marked as active.
        this.target = null;
    }
}
