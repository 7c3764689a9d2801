/*
 * Wires the views of an ApplyGoodServiceActivity layout into the activity's fields and routes
 * their clicks back to it. The constructor looks up each required view in source by id, casts it
 * to the field's type and stores it on target. Six of the views get a debouncing click listener
 * that forwards to target.onClick, and each of those views is also kept in a view2131755… field.
 * unbind relies on those fields: it nulls the target's view fields, removes the six listeners and
 * then clears target, so it can run only once per binding.
 */
package cn.com.zallazo.nguser.mall.order.services;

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

public class ApplyGoodServiceActivity_ViewBinding<T extends ApplyGoodServiceActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind; a null here is how unbind
   * detects a second call.
   */
  protected T target;

  /**
   * Holds the left view so unbind can remove its click listener; the other five view2131755…
   * fields serve the same purpose for the remaining clickable views.
   */
  private View view2131755060;

  private View view2131755255;

  private View view2131755259;

  private View view2131755252;

  private View view2131755253;

  private View view2131755265;

  @UiThread
  public ApplyGoodServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source lacks the id rather than returning null, and the quoted
    // text names what was being bound in that failure.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    // The same looked-up view fills the field and receives the listener below, so the two always
    // refer to one instance.
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    view2131755060 = view;
    // All six listeners call the same target.onClick, so the activity must tell the buttons apart
    // by the View it is given. Debouncing drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in one step
    // and keeps no extra reference.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivOrderServiceGoodsCover = Utils.findRequiredViewAsType(source, R.id.iv_order_service_goods_cover, "field 'ivOrderServiceGoodsCover'", SimpleDraweeView.class);
    target.tvOrderServiceGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_service_goods_title, "field 'tvOrderServiceGoodsTitle'", TextView.class);
    target.tvOrderServiceGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_service_goods_price, "field 'tvOrderServiceGoodsPrice'", TextView.class);
    target.tvOrderServiceGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_order_service_goods_type, "field 'tvOrderServiceGoodsType'", TextView.class);
    target.ivOrderGoodNumberMinus = Utils.findRequiredViewAsType(source, R.id.iv_order_good_number_minus, "field 'ivOrderGoodNumberMinus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_good_number_minus, "field 'llOrderGoodNumberMinus' and method 'onClick'");
    target.llOrderGoodNumberMinus = Utils.castView(view, R.id.ll_order_good_number_minus, "field 'llOrderGoodNumberMinus'", LinearLayout.class);
    view2131755255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderGoodNumberCount = Utils.findRequiredViewAsType(source, R.id.tv_order_good_number_count, "field 'tvOrderGoodNumberCount'", TextView.class);
    target.llOrderGoodNumberCount = Utils.findRequiredViewAsType(source, R.id.ll_order_good_number_count, "field 'llOrderGoodNumberCount'", LinearLayout.class);
    target.ivOrderGoodNumberPlus = Utils.findRequiredViewAsType(source, R.id.iv_order_good_number_plus, "field 'ivOrderGoodNumberPlus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_good_number_plus, "field 'llOrderGoodNumberPlus' and method 'onClick'");
    target.llOrderGoodNumberPlus = Utils.castView(view, R.id.ll_order_good_number_plus, "field 'llOrderGoodNumberPlus'", LinearLayout.class);
    view2131755259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOrderServiceContent = Utils.findRequiredViewAsType(source, R.id.et_order_service_content, "field 'etOrderServiceContent'", EditText.class);
    target.tvOrderServiceContentCount = Utils.findRequiredViewAsType(source, R.id.tv_order_service_content_count, "field 'tvOrderServiceContentCount'", TextView.class);
    target.rvOrderServiceGoods = Utils.findRequiredViewAsType(source, R.id.rv_order_service_goods, "field 'rvOrderServiceGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_good_service_retreat, "field 'tvOrderGoodServiceRetreat' and method 'onClick'");
    target.tvOrderGoodServiceRetreat = Utils.castView(view, R.id.tv_order_good_service_retreat, "field 'tvOrderGoodServiceRetreat'", TextView.class);
    view2131755252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_good_service_exchange, "field 'tvOrderGoodServiceExchange' and method 'onClick'");
    target.tvOrderGoodServiceExchange = Utils.castView(view, R.id.tv_order_good_service_exchange, "field 'tvOrderGoodServiceExchange'", TextView.class);
    view2131755253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderServiceNumberText = Utils.findRequiredViewAsType(source, R.id.tv_order_service_number_text, "field 'tvOrderServiceNumberText'", TextView.class);
    target.tvOrderServiceFlowText = Utils.findRequiredViewAsType(source, R.id.tv_order_service_flow_text, "field 'tvOrderServiceFlowText'", TextView.class);
    // This view has a click handler but no field on target, so view2131755265 is the only
    // reference unbind has for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_order_service_goods_apply, "method 'onClick'");
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must still call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one nulled this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left = null;
    target.title = null;
    target.ivOrderServiceGoodsCover = null;
    target.tvOrderServiceGoodsTitle = null;
    target.tvOrderServiceGoodsPrice = null;
    target.tvOrderServiceGoodsType = null;
    target.ivOrderGoodNumberMinus = null;
    target.llOrderGoodNumberMinus = null;
    target.tvOrderGoodNumberCount = null;
    target.llOrderGoodNumberCount = null;
    target.ivOrderGoodNumberPlus = null;
    target.llOrderGoodNumberPlus = null;
    target.etOrderServiceContent = null;
    target.tvOrderServiceContentCount = null;
    target.rvOrderServiceGoods = null;
    target.tvOrderGoodServiceRetreat = null;
    target.tvOrderGoodServiceExchange = null;
    target.tvOrderServiceNumberText = null;
    target.tvOrderServiceFlowText = null;

    // Removing the listeners releases the anonymous listeners, each of which captures target, so
    // the views no longer hold a path back to the activity.
    view2131755060.setOnClickListener(null);
    view2131755060 = null;
    view2131755255.setOnClickListener(null);
    view2131755255 = null;
    view2131755259.setOnClickListener(null);
    view2131755259 = null;
    view2131755252.setOnClickListener(null);
    view2131755252 = null;
    view2131755253.setOnClickListener(null);
    view2131755253 = null;
    view2131755265.setOnClickListener(null);
    view2131755265 = null;

    this.target = null;
  }
}
