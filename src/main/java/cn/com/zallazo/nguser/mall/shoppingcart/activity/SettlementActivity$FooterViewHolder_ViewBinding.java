/*
 * Wires the settlement footer's views into a FooterViewHolder and sends clicks on the question
 * icon and the coin checkbox to the holder's onClick. The constructor looks up every field in the
 * given source view. It keeps the two clickable views in fields so unbind can later remove their
 * listeners. unbind then clears the holder's fields and this object's target, and it can succeed
 * only once per binding.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

/**
 * The type parameter lets this binding accept any FooterViewHolder subtype. target is non-null
 * from construction until unbind clears it.
 */
public class SettlementActivity$FooterViewHolder_ViewBinding<T extends SettlementActivity.FooterViewHolder> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the question icon; view2131756883 does
   * the same for the checkbox.
   */
  private View view2131756881;

  private View view2131756883;

  @UiThread
  public SettlementActivity$FooterViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvProductTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_total_price, "field 'tvProductTotalPrice'", TextView.class);
    target.tvCourierPrice = Utils.findRequiredViewAsType(source, R.id.tv_courier_price, "field 'tvCourierPrice'", TextView.class);
    target.tvPumpkinCoin = Utils.findRequiredViewAsType(source, R.id.tv_pumpkin_coin, "field 'tvPumpkinCoin'", TextView.class);
    target.tvPumpkinCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_pumpkin_coin_num, "field 'tvPumpkinCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onClick'");
    target.ivQuestion = Utils.castView(view, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    view2131756881 = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding to onClick, which
    // tells the two views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUsePumpkinCoin = Utils.findRequiredViewAsType(source, R.id.tv_use_pumpkin_coin, "field 'tvUsePumpkinCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_use_pumpkin_coin_checkbox, "field 'ivUsePumpkinCoin' and method 'onClick'");
    target.ivUsePumpkinCoin = Utils.castView(view, R.id.iv_use_pumpkin_coin_checkbox, "field 'ivUsePumpkinCoin'", ImageView.class);
    view2131756883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // diverLine is held as a plain View, so this lookup needs no cast type.
    target.diverLine = Utils.findRequiredView(source, R.id.pumpkin_coin_layout_line, "field 'diverLine'");
    target.llPumpkinCoinLayoutBottom = Utils.findRequiredViewAsType(source, R.id.ll_pumpkin_coin_layout_bottom, "field 'llPumpkinCoinLayoutBottom'", LinearLayout.class);
    target.etPumpkinCoinNum = Utils.findRequiredViewAsType(source, R.id.et_pumpkin_coin_num, "field 'etPumpkinCoinNum'", EditText.class);
    target.tvCanUsePumpkinCoinLimit = Utils.findRequiredViewAsType(source, R.id.tv_can_use_pumpkin_coin_limit, "field 'tvCanUsePumpkinCoinLimit'", TextView.class);
    target.tvAsMoney = Utils.findRequiredViewAsType(source, R.id.tv_as_money, "field 'tvAsMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws, so unbind must run at most once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProductTotalPrice = null;
    target.tvCourierPrice = null;
    target.tvPumpkinCoin = null;
    target.tvPumpkinCoinNum = null;
    target.ivQuestion = null;
    target.tvUsePumpkinCoin = null;
    target.ivUsePumpkinCoin = null;
    target.diverLine = null;
    target.llPumpkinCoinLayoutBottom = null;
    target.etPumpkinCoinNum = null;
    target.tvCanUsePumpkinCoinLimit = null;
    target.tvAsMoney = null;

    // Removing the listeners means the views no longer call into the holder after unbinding.
    view2131756881.setOnClickListener(null);
    view2131756881 = null;
    view2131756883.setOnClickListener(null);
    view2131756883 = null;

    this.target = null;
  }
}
