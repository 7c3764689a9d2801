/*
 * Connects PublishedEvaluationActivity's header, goods summary, comment input, photo list and
 * anonymity views to views found in the source view. Three views, R.id.left, R.id.tv_right and
 * R.id.ll_order_evaluate_goods_anonymous, forward their clicks to the single onClick method, which
 * must tell them apart by view id. Each lookup fails if the layout lacks the id or the view has
 * another type. unbind nulls every field and detaches the three listeners, after which the binding
 * cannot be used again.
 */
package cn.com.zallazo.nguser.mall.order.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class PublishedEvaluationActivity_ViewBinding<T extends PublishedEvaluationActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields holds one clickable view so that unbind can remove its listener;
   * the typed field on target is a second reference to the same object.
   */
  private View view2131755060;

  private View view2131757558;

  private View view2131755769;

  @UiThread
  public PublishedEvaluationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, so the same reference can carry the listener and then be cast
    // for the typed field.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    view2131755060 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has moved
    // on from the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131757558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivOrderEvaluateGoodsCover = Utils.findRequiredViewAsType(source, R.id.iv_order_evaluate_goods_cover, "field 'ivOrderEvaluateGoodsCover'", SimpleDraweeView.class);
    target.tvOrderServiceGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_service_goods_title, "field 'tvOrderServiceGoodsTitle'", TextView.class);
    target.tvOrderEvaluateGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_order_evaluate_goods_type, "field 'tvOrderEvaluateGoodsType'", TextView.class);
    target.tvOrderEvaluateGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_evaluate_goods_price, "field 'tvOrderEvaluateGoodsPrice'", TextView.class);
    target.etOrderEvaluateContent = Utils.findRequiredViewAsType(source, R.id.et_order_evaluate_content, "field 'etOrderEvaluateContent'", EditText.class);
    target.tvOrderEvaluateContentCount = Utils.findRequiredViewAsType(source, R.id.tv_order_evaluate_content_count, "field 'tvOrderEvaluateContentCount'", TextView.class);
    // The photo list is bound only as a field; this binding attaches no listener to it.
    target.rvOrderEvaluateGoods = Utils.findRequiredViewAsType(source, R.id.rv_order_evaluate_goods, "field 'rvOrderEvaluateGoods'", RecyclerView.class);
    target.ivOrderEvaluateGoodsAnonymous = Utils.findRequiredViewAsType(source, R.id.iv_order_evaluate_goods_anonymous, "field 'ivOrderEvaluateGoodsAnonymous'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_evaluate_goods_anonymous, "field 'llOrderEvaluateGoodsAnonymous' and method 'onClick'");
    target.llOrderEvaluateGoodsAnonymous = Utils.castView(view, R.id.ll_order_evaluate_goods_anonymous, "field 'llOrderEvaluateGoodsAnonymous'", LinearLayout.class);
    view2131755769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left = null;
    target.title = null;
    target.tvRight = null;
    target.ivOrderEvaluateGoodsCover = null;
    target.tvOrderServiceGoodsTitle = null;
    target.tvOrderEvaluateGoodsType = null;
    target.tvOrderEvaluateGoodsPrice = null;
    target.etOrderEvaluateContent = null;
    target.tvOrderEvaluateContentCount = null;
    target.rvOrderEvaluateGoods = null;
    target.ivOrderEvaluateGoodsAnonymous = null;
    target.llOrderEvaluateGoodsAnonymous = null;

    // Listeners are removed before the references are dropped, because each listener holds target
    // and would otherwise keep the views pointing back at the activity.
    view2131755060.setOnClickListener(null);
    view2131755060 = null;
    view2131757558.setOnClickListener(null);
    view2131757558 = null;
    view2131755769.setOnClickListener(null);
    view2131755769 = null;

    this.target = null;
  }
}
