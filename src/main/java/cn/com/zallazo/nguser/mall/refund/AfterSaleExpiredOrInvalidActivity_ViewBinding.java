/*
 * Connects AfterSaleExpiredOrInvalidActivity to its inflated views. The constructor looks up the
 * icon view, the text view and the left button inside source, and keeps the button so unbind can
 * detach its listener. unbind may run only once; a second call finds target null and throws.
 */
package cn.com.zallazo.nguser.mall.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class AfterSaleExpiredOrInvalidActivity_ViewBinding<T extends AfterSaleExpiredOrInvalidActivity> implements Unbinder {
  protected T target;

  private View view2131755060;

  @UiThread
  public AfterSaleExpiredOrInvalidActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is absent or the view has
    // another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_after_sale, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_after_sale, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left, "method 'backOnClick'");
    view2131755060 = view;
    // Clicks pass through a debouncing listener before reaching backOnClick, so rapid repeated
    // taps are filtered out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.textView = null;

    view2131755060.setOnClickListener(null);
    view2131755060 = null;

    this.target = null;
  }
}
