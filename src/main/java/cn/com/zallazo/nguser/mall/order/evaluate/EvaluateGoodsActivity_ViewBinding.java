/*
 * Connects EvaluateGoodsActivity's title and list-container fields to views found in the source
 * view, and routes clicks on R.id.left to onViewClicked; unbind reverses all of this and may be
 * called only once.
 */
package cn.com.zallazo.nguser.mall.order.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class EvaluateGoodsActivity_ViewBinding<T extends EvaluateGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set below.
   */
  private View view2131755060;

  @UiThread
  public EvaluateGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llGoodsEvalutionList = Utils.findRequiredViewAsType(source, R.id.ll_goods_evalution_list, "field 'llGoodsEvalutionList'", LinearLayout.class);
    // Fails if the layout has no R.id.left, like the two field lookups above.
    view = Utils.findRequiredView(source, R.id.left, "method 'onViewClicked'");
    view2131755060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.llGoodsEvalutionList = null;

    view2131755060.setOnClickListener(null);
    view2131755060 = null;

    this.target = null;
  }
}
