/*
 * Connects the report-post screen's layout to ReportPostActivity: the constructor looks up nine
 * views into the activity's fields and routes clicks on six others, the left view and five reason
 * rows, to the activity's single onClick. Each click-bound view is kept in a field so that unbind
 * can detach its listener. unbind then clears every field it set, so the activity no longer holds
 * layout views. Binding must happen once after the layout exists, and unbind must not be called
 * twice.
 */
package cn.com.zallazo.nguser.main.community.post.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class ReportPostActivity_ViewBinding<T extends ReportPostActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener; the other five click views below follow the
   * same pattern.
   */
  private View view2131755060;

  private View view2131755802;

  private View view2131755804;

  private View view2131755806;

  private View view2131755808;

  private View view2131755810;

  @UiThread
  public ReportPostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, and the
    // description string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'ivAds'", ImageView.class);
    target.ivNoFriend = Utils.findRequiredViewAsType(source, R.id.iv_no_friend, "field 'ivNoFriend'", ImageView.class);
    target.ivGarbage = Utils.findRequiredViewAsType(source, R.id.iv_garbage, "field 'ivGarbage'", ImageView.class);
    target.ivViolation = Utils.findRequiredViewAsType(source, R.id.iv_violation, "field 'ivViolation'", ImageView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.etReportReasonDet = Utils.findRequiredViewAsType(source, R.id.et_report_reason_det, "field 'etReportReasonDet'", EditText.class);
    target.tvLengthLimit = Utils.findRequiredViewAsType(source, R.id.tv_length_limit, "field 'tvLengthLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left, "method 'onClick'");
    view2131755060 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a posted
    // re-enable runs on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every reason row reaches the same handler, so onClick must tell them apart by v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reason_ads, "method 'onClick'");
    view2131755802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reason_no_friend, "method 'onClick'");
    view2131755804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reason_garbage, "method 'onClick'");
    view2131755806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reason_violation, "method 'onClick'");
    view2131755808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reason_other, "method 'onClick'");
    view2131755810 = view;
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
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvRight = null;
    target.ivAds = null;
    target.ivNoFriend = null;
    target.ivGarbage = null;
    target.ivViolation = null;
    target.ivOther = null;
    target.etReportReasonDet = null;
    target.tvLengthLimit = null;

    // Removing listeners drops the anonymous classes that hold target, so the views no longer keep
    // the activity reachable.
    view2131755060.setOnClickListener(null);
    view2131755060 = null;
    view2131755802.setOnClickListener(null);
    view2131755802 = null;
    view2131755804.setOnClickListener(null);
    view2131755804 = null;
    view2131755806.setOnClickListener(null);
    view2131755806 = null;
    view2131755808.setOnClickListener(null);
    view2131755808 = null;
    view2131755810.setOnClickListener(null);
    view2131755810 = null;

    this.target = null;
  }
}
