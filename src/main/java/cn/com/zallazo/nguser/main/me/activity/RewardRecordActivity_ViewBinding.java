/*
 * Binds RewardRecordActivity's annotated fields to views found by id in the source view, and wires
 * click listeners that forward to the activity's onClick or onCheckClick. The constructor runs
 * once with the activity's layout. It keeps a reference to each clickable view so that unbind can
 * detach its listener, clear every bound field and then drop the target. After unbind the object
 * cannot be used again.
 */
package cn.com.zallazo.nguser.main.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class RewardRecordActivity_ViewBinding<T extends RewardRecordActivity> implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets it to null.
   */
  protected T target;

  /**
   * Each of the six view fields holds one view that received a click listener, kept only so unbind
   * can remove that listener.
   */
  private View view2131755835;

  private View view2131755837;

  private View view2131755842;

  private View view2131755841;

  private View view2131755843;

  private View view2131755844;

  @UiThread
  public RewardRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id, and the string names the field for that
    // error message.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_reward_record_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_reward_record_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_reward_record_back, "field 'ivBack'", ImageView.class);
    view2131755835 = view;
    // The debouncing listener forwards back-button taps to onClick while filtering rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_reward_record_title, "field 'tvTitle'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_reward_record_check, "field 'ivCheck'", ImageView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_reward_record_check, "field 'tvCheck'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_reward_record_bottom, "field 'llBottom'", LinearLayout.class);
    // The three filter options, and the backdrop view after them, all forward to onCheckClick.
    view = Utils.findRequiredView(source, R.id.tv_reward_record_all, "field 'tvAll' and method 'onCheckClick'");
    target.tvAll = Utils.castView(view, R.id.tv_reward_record_all, "field 'tvAll'", TextView.class);
    view2131755841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_record_given, "field 'tvGiven' and method 'onCheckClick'");
    target.tvGiven = Utils.castView(view, R.id.tv_reward_record_given, "field 'tvGiven'", TextView.class);
    view2131755842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_record_give, "field 'tvGive' and method 'onCheckClick'");
    target.tvGive = Utils.castView(view, R.id.tv_reward_record_give, "field 'tvGive'", TextView.class);
    view2131755843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_reward_record_bottom, "field 'viewBottom' and method 'onCheckClick'");
    target.viewBottom = view;
    view2131755844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick(p0);
      }
    });
    // The check container has no field; it is bound only so its taps reach onClick, which opens
    // the filter panel.
    view = Utils.findRequiredView(source, R.id.ll_reward_record_check, "method 'onClick'");
    view2131755837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCheck = null;
    target.tvCheck = null;
    target.llBottom = null;
    target.tvAll = null;
    target.tvGiven = null;
    target.tvGive = null;
    target.viewBottom = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    view2131755835.setOnClickListener(null);
    view2131755835 = null;
    view2131755841.setOnClickListener(null);
    view2131755841 = null;
    view2131755842.setOnClickListener(null);
    view2131755842 = null;
    view2131755843.setOnClickListener(null);
    view2131755843 = null;
    view2131755844.setOnClickListener(null);
    view2131755844 = null;
    view2131755837.setOnClickListener(null);
    view2131755837 = null;

    this.target = null;
  }
}
