/*
 * Wires the settlement header's views into a HeaderViewHolder: the address rows, the two payment
 * choices, the courier labels, the buyer-message box and its delete icon. Eight views get
 * debounced click listeners, and all of them forward to the holder's single onClick, which
 * branches on the view id. The message box instead gets a TextWatcher that calls onTextChange
 * after every edit. Each view given a listener is stored in a field so unbind can remove exactly
 * those listeners before clearing the holder's fields and target. unbind works only once.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

/**
 * target is set in the constructor and nulled by unbind, which uses the null as its
 * already-unbound marker.
 */
public class SettlementActivity$HeaderViewHolder_ViewBinding<T extends SettlementActivity.HeaderViewHolder> implements Unbinder {
  protected T target;

  /**
   * The nine view fields match, in order, the views given listeners in the constructor, so unbind
   * can undo each one.
   */
  private View view2131756889;

  private View view2131756890;

  private View view2131756561;

  private View view2131756562;

  private View view2131756563;

  private View view2131756564;

  private View view2131756472;

  /**
   * The watcher instance is kept because removeTextChangedListener removes only the exact object
   * that was added.
   */
  private TextWatcher view2131756472TextWatcher;

  private View view2131756473;

  private View view2131756894;

  @UiThread
  public SettlementActivity$HeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    target.tvMobilePhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone_num, "field 'tvMobilePhoneNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Both the outer container and its inner address row forward to onClick, so a tap on either
    // one reaches the same handler.
    view = Utils.findRequiredView(source, R.id.fl_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.fl_address, "field 'llAddress'", FrameLayout.class);
    view2131756889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    view2131756890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both the row and the icon of each payment option are bound, so a tap anywhere on the row
    // picks that option.
    view = Utils.findRequiredView(source, R.id.ll_select_weixinpay, "field 'llSelectWeixinpay' and method 'onClick'");
    target.llSelectWeixinpay = Utils.castView(view, R.id.ll_select_weixinpay, "field 'llSelectWeixinpay'", LinearLayout.class);
    view2131756561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_weixinpay, "field 'ivSelectWeixinpay' and method 'onClick'");
    target.ivSelectWeixinpay = Utils.castView(view, R.id.iv_select_weixinpay, "field 'ivSelectWeixinpay'", ImageView.class);
    view2131756562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_alipay, "field 'llSelectAlipay' and method 'onClick'");
    target.llSelectAlipay = Utils.castView(view, R.id.ll_select_alipay, "field 'llSelectAlipay'", LinearLayout.class);
    view2131756563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_alipay, "field 'ivSelectAlipay' and method 'onClick'");
    target.ivSelectAlipay = Utils.castView(view, R.id.iv_select_alipay, "field 'ivSelectAlipay'", ImageView.class);
    view2131756564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCourierType = Utils.findRequiredViewAsType(source, R.id.tv_courier_type, "field 'tvCourierType'", TextView.class);
    target.tvCourierPrice = Utils.findRequiredViewAsType(source, R.id.tv_courier_price, "field 'tvCourierPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buyer_message, "field 'tvBuyerMessage' and method 'onTextChange'");
    target.tvBuyerMessage = Utils.castView(view, R.id.tv_buyer_message, "field 'tvBuyerMessage'", EditText.class);
    // The box is kept as a View here. It is cast to TextView to add the watcher, and the same cast
    // is used in unbind to remove it.
    view2131756472 = view;
    // Only afterTextChanged forwards. onTextChange reads the whole current text itself, so it
    // needs none of the callback arguments.
    view2131756472TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChange();
      }
    };
    ((TextView) view).addTextChangedListener(view2131756472TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131756473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'onClick'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    view2131756894 = view;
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
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvConsignee = null;
    target.tvMobilePhoneNum = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.rlAddress = null;
    target.llSelectWeixinpay = null;
    target.ivSelectWeixinpay = null;
    target.llSelectAlipay = null;
    target.ivSelectAlipay = null;
    target.tvCourierType = null;
    target.tvCourierPrice = null;
    target.tvBuyerMessage = null;
    target.ivDelete = null;
    target.tvSelectAddress = null;

    // Click listeners are removed view by view, and the message box loses its watcher. Without
    // this, the views would keep calling into the holder after its fields were cleared.
    view2131756889.setOnClickListener(null);
    view2131756889 = null;
    view2131756890.setOnClickListener(null);
    view2131756890 = null;
    view2131756561.setOnClickListener(null);
    view2131756561 = null;
    view2131756562.setOnClickListener(null);
    view2131756562 = null;
    view2131756563.setOnClickListener(null);
    view2131756563 = null;
    view2131756564.setOnClickListener(null);
    view2131756564 = null;
    ((TextView) view2131756472).removeTextChangedListener(view2131756472TextWatcher);
    view2131756472TextWatcher = null;
    view2131756472 = null;
    view2131756473.setOnClickListener(null);
    view2131756473 = null;
    view2131756894.setOnClickListener(null);
    view2131756894 = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
