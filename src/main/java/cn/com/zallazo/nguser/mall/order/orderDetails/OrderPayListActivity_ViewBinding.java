/*
 * Connects the pay method screen's layout to its activity. The constructor looks up four views
 * into the target's fields. It then puts one listener on each clickable id, and every listener
 * forwards the click to the target's onClick; unbind undoes both steps. Every lookup is required,
 * so the constructor fails at once if source lacks any of these ids. unbind works only once: a
 * second call finds target null and throws.
 */
package cn.com.zallazo.nguser.mall.order.orderDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

/**
 * Binds the pay method screen's views; every clickable view goes to onClick, and unbind clears
 * the listeners again.
 */
public class OrderPayListActivity_ViewBinding<T extends OrderPayListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the exact views that got a listener, so unbind can detach them without looking anything
   * up again.
   */
  private View[] clickViews;

  @UiThread
  public OrderPayListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.ivSelectAlipay = Utils.findRequiredViewAsType(source, R.id.iv_select_alipay, "field 'ivSelectAlipay'", ImageView.class);
    target.ivSelectWeixinpay = Utils.findRequiredViewAsType(source, R.id.iv_select_weixinpay, "field 'ivSelectWeixinpay'", ImageView.class);
    // Each pay row and its icon are both listed, so a tap on either reaches onClick, which tells
    // them apart by view id.
    int[] ids = {R.id.left, R.id.tv_go_pay, R.id.ll_select_weixinpay, R.id.iv_select_weixinpay, R.id.ll_select_alipay, R.id.iv_select_alipay, R.id.rl_mall_pay_list};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // DebouncingOnClickListener drops a click that arrives while an earlier click is still
      // pending, so a quick double tap runs onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvPayPrice = null;
    target.ivSelectAlipay = null;
    target.ivSelectWeixinpay = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Dropping the array also drops the last references to the bound views.
    clickViews = null;

    this.target = null;
  }
}
