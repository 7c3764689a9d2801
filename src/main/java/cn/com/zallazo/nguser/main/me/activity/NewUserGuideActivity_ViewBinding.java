/*
 * Wires a guide screen's views to fields and click handlers on an activity, then detaches them
 * again. The constructor looks up each view under the given root, stores it in a field of the
 * target, and gives each clickable one a debouncing listener. The listeners call one of three
 * methods on the target: onBackClick, onRlClick or onReceiveClick. Eight row layouts share
 * onRlClick and eight receive labels share onReceiveClick, so those two methods must tell their
 * callers apart by the View argument. unbind must run only once, after the constructor, and it
 * undoes both the field assignments and the listeners.
 */
package cn.com.zallazo.nguser.main.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

/**
 * Binds one activity instance for its lifetime; a new binding is needed for each inflated
 * hierarchy.
 */
public class NewUserGuideActivity_ViewBinding<T extends NewUserGuideActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind, where it is set to null; a null value
   * marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each of these seventeen View fields keeps one view that got a click listener, so unbind can
   * remove that listener later without searching the hierarchy again.
   */
  private View view2131755060;

  private View view2131755553;

  private View view2131755555;

  private View view2131755558;

  private View view2131755560;

  private View view2131755563;

  private View view2131755565;

  private View view2131755568;

  private View view2131755570;

  private View view2131755574;

  private View view2131755576;

  private View view2131755579;

  private View view2131755581;

  private View view2131755584;

  private View view2131755586;

  private View view2131755589;

  private View view2131755591;

  /**
   * Every lookup here is a required lookup, so a view that is absent from the source, or has a
   * different class, makes the library throw during construction rather than leaving a null field.
   */
  @UiThread
  public NewUserGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view; each value is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // The string argument is only used to build the library's error message if the lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // A clickable view is found first as a plain View, then cast, so the same instance can be both
    // stored as a field and given a listener.
    view = Utils.findRequiredView(source, R.id.left, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.left, "field 'ivBack'", ImageView.class);
    // This assignment is what lets unbind reach the back view's listener; without it the listener
    // could not be cleared.
    view2131755060 = view;
    // A debouncing listener drops a click that arrives before the library re-enables clicks on the
    // main thread, so a fast double tap calls the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final constructor parameter target, not the field,
        // which is why unbind must clear the listeners too.
        target.onBackClick(p0);
      }
    });
    // Header and count labels are bound without listeners, so they need no companion View field.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_user_guide_header, "field 'tvHeader'", TextView.class);
    // The first of eight row layouts routed to onRlClick; the other seven use the same handler.
    view = Utils.findRequiredView(source, R.id.ll_user_guide_info_num, "field 'llInfo' and method 'onRlClick'");
    target.llInfo = Utils.castView(view, R.id.ll_user_guide_info_num, "field 'llInfo'", LinearLayout.class);
    view2131755553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onRlClick can compare it against fields
        // such as llInfo or llTenComment to choose the row.
        target.onRlClick(p0);
      }
    });
    // Each row keeps a number label next to its receive label; the activity fills these in, and
    // this class only binds them.
    target.tvInfoNum = Utils.findRequiredViewAsType(source, R.id.tv_user_guide_info, "field 'tvInfoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_guide_info_receive, "field 'tvInfoReceive' and method 'onReceiveClick'");
    target.tvInfoReceive = Utils.castView(view, R.id.tv_user_guide_info_receive, "field 'tvInfoReceive'", TextView.class);
    view2131755555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveClick(p0);
      }
    });
    // The other layout rows follow the same three-step pattern as the info row: the layout goes to
    // onRlClick, a count label has no listener, and a receive label goes to onReceiveClick.
    view = Utils.findRequiredView(source, R.id.ll_user_guide_three_receive, "field 'llThreeComment' and method 'onRlClick'");
    target.llThreeComment = Utils.castView(view, R.id.ll_user_guide_three_receive, "field 'llThreeComment'", LinearLayout.class);
    view2131755558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the info row; a click here reaches onRlClick with the three-comment
        // layout as its argument.
        target.onRlClick(p0);
      }
    });
    target.tvThreeCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_user_guide_three_comment, "field 'tvThreeCommentNum'", TextView.class);
    // The eight receive labels all call onReceiveClick, so a change to one label's behaviour must
    // be made inside that shared method by checking which view was passed.
    view = Utils.findRequiredView(source, R.id.tv_user_guide_three_receive, "field 'tvThreeReceive' and method 'onReceiveClick'");
    target.tvThreeReceive = Utils.castView(view, R.id.tv_user_guide_three_receive, "field 'tvThreeReceive'", TextView.class);
    view2131755560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_guide_ten_receive, "field 'llTenComment' and method 'onRlClick'");
    target.llTenComment = Utils.castView(view, R.id.ll_user_guide_ten_receive, "field 'llTenComment'", LinearLayout.class);
    view2131755563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClick(p0);
      }
    });
    target.tvTenCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_user_guide_ten_comment, "field 'tvTenCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_guide_ten_receive, "field 'tvTenReceive' and method 'onReceiveClick'");
    target.tvTenReceive = Utils.castView(view, R.id.tv_user_guide_ten_receive, "field 'tvTenReceive'", TextView.class);
    view2131755565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_guide_thirty_receive, "field 'llThirtyComment' and method 'onRlClick'");
    target.llThirtyComment = Utils.castView(view, R.id.ll_user_guide_thirty_receive, "field 'llThirtyComment'", LinearLayout.class);
    view2131755568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClick(p0);
      }
    });
    target.tvThirtyCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_user_guide_thirty_comment, "field 'tvThirtyCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_guide_thirty_receive, "field 'tvThirtyReceive' and method 'onReceiveClick'");
    target.tvThirtyReceive = Utils.castView(view, R.id.tv_user_guide_thirty_receive, "field 'tvThirtyReceive'", TextView.class);
    view2131755570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveClick(p0);
      }
    });
    // Field names and layout names do not always match in pattern, for example llFiftyComment is
    // bound to a receive layout; the field is what the activity sees.
    view = Utils.findRequiredView(source, R.id.ll_user_guide_fifty_receive, "field 'llFiftyComment' and method 'onRlClick'");
    target.llFiftyComment = Utils.castView(view, R.id.ll_user_guide_fifty_receive, "field 'llFiftyComment'", LinearLayout.class);
    view2131755574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClick(p0);
      }
    });
    target.tvFiftyCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_user_guide_fifty_comment, "field 'tvFiftyCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_guide_fifty_receive, "field 'tvFiftyReceive' and method 'onReceiveClick'");
    target.tvFiftyReceive = Utils.castView(view, R.id.tv_user_guide_fifty_receive, "field 'tvFiftyReceive'", TextView.class);
    view2131755576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveClick(p0);
      }
    });
    // The three post rows use llOneReceive, llThreeReceive and llTenReceive as layout fields,
    // which differ from the TextView names tvThreeReceive and tvTenReceive used by the comment
    // rows.
    view = Utils.findRequiredView(source, R.id.ll_user_guide_one_post_receive, "field 'llOneReceive' and method 'onRlClick'");
    target.llOneReceive = Utils.castView(view, R.id.ll_user_guide_one_post_receive, "field 'llOneReceive'", LinearLayout.class);
    view2131755579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClick(p0);
      }
    });
    target.tvOnePostNum = Utils.findRequiredViewAsType(source, R.id.tv_user_guide_one_post, "field 'tvOnePostNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_guide_one_post_receive, "field 'tvOnePostReceive' and method 'onReceiveClick'");
    target.tvOnePostReceive = Utils.castView(view, R.id.tv_user_guide_one_post_receive, "field 'tvOnePostReceive'", TextView.class);
    view2131755581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveClick(p0);
      }
    });
    // Same pattern as the one-post row; onRlClick receives the three-post layout.
    view = Utils.findRequiredView(source, R.id.ll_user_guide_three_post_receive, "field 'llThreeReceive' and method 'onRlClick'");
    target.llThreeReceive = Utils.castView(view, R.id.ll_user_guide_three_post_receive, "field 'llThreeReceive'", LinearLayout.class);
    view2131755584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClick(p0);
      }
    });
    target.tvThreePostNum = Utils.findRequiredViewAsType(source, R.id.tv_user_guide_three_post, "field 'tvThreePostNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_guide_three_post_receive, "field 'tvThreePostReceive' and method 'onReceiveClick'");
    target.tvThreePostReceive = Utils.castView(view, R.id.tv_user_guide_three_post_receive, "field 'tvThreePostReceive'", TextView.class);
    view2131755586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveClick(p0);
      }
    });
    // The last row; its layout and receive label are the final two listener-holding views.
    view = Utils.findRequiredView(source, R.id.ll_user_guide_ten_post_receive, "field 'llTenReceive' and method 'onRlClick'");
    target.llTenReceive = Utils.castView(view, R.id.ll_user_guide_ten_post_receive, "field 'llTenReceive'", LinearLayout.class);
    view2131755589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClick(p0);
      }
    });
    target.tvTenPostNum = Utils.findRequiredViewAsType(source, R.id.tv_user_guide_ten_post, "field 'tvTenPostNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_guide_ten_post_receive, "field 'tvTenPostReceive' and method 'onReceiveClick'");
    target.tvTenPostReceive = Utils.castView(view, R.id.tv_user_guide_ten_post_receive, "field 'tvTenPostReceive'", TextView.class);
    // This is the last of the seventeen listener fields, and unbind clears each of them in
    // declaration order.
    view2131755591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveClick(p0);
      }
    });
  }

  /**
   * Callers must invoke this exactly once; subclasses overriding it have to call super so these
   * fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so a repeated teardown shows up at once
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields stops the activity from holding views of a hierarchy it
    // no longer uses.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvHeader = null;
    target.llInfo = null;
    target.tvInfoNum = null;
    target.tvInfoReceive = null;
    target.llThreeComment = null;
    target.tvThreeCommentNum = null;
    target.tvThreeReceive = null;
    target.llTenComment = null;
    target.tvTenCommentNum = null;
    target.tvTenReceive = null;
    target.llThirtyComment = null;
    target.tvThirtyCommentNum = null;
    target.tvThirtyReceive = null;
    target.llFiftyComment = null;
    target.tvFiftyCommentNum = null;
    target.tvFiftyReceive = null;
    target.llOneReceive = null;
    target.tvOnePostNum = null;
    target.tvOnePostReceive = null;
    target.llThreeReceive = null;
    target.tvThreePostNum = null;
    target.tvThreePostReceive = null;
    target.llTenReceive = null;
    target.tvTenPostNum = null;
    target.tvTenPostReceive = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer keep the activity reachable; nulling the field then releases the view itself.
    view2131755060.setOnClickListener(null);
    view2131755060 = null;
    view2131755553.setOnClickListener(null);
    view2131755553 = null;
    view2131755555.setOnClickListener(null);
    view2131755555 = null;
    view2131755558.setOnClickListener(null);
    view2131755558 = null;
    view2131755560.setOnClickListener(null);
    view2131755560 = null;
    view2131755563.setOnClickListener(null);
    view2131755563 = null;
    view2131755565.setOnClickListener(null);
    view2131755565 = null;
    view2131755568.setOnClickListener(null);
    view2131755568 = null;
    view2131755570.setOnClickListener(null);
    view2131755570 = null;
    view2131755574.setOnClickListener(null);
    view2131755574 = null;
    view2131755576.setOnClickListener(null);
    view2131755576 = null;
    view2131755579.setOnClickListener(null);
    view2131755579 = null;
    view2131755581.setOnClickListener(null);
    view2131755581 = null;
    view2131755584.setOnClickListener(null);
    view2131755584 = null;
    view2131755586.setOnClickListener(null);
    view2131755586 = null;
    view2131755589.setOnClickListener(null);
    view2131755589 = null;
    view2131755591.setOnClickListener(null);
    view2131755591 = null;

    // Clearing the target last is what makes a later unbind fail at the guard above.
    this.target = null;
  }
}
