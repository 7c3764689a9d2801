/*
 * Binds the address edit screen's views to the activity's fields and sends clicks from six views
 * to the activity's single onClick method. The constructor looks up each view by id in the source
 * view and casts it to the field's type. Each clickable view is also kept in a private field so
 * that unbind can detach its listener later. unbind is the required final step: it clears every
 * field it set and every listener, then drops the target.
 */
package cn.com.zallazo.nguser.mall.address.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

/**
 * Keeps the bound activity until unbind runs; a null target marks bindings that were already
 * cleared.
 */
public class AddOrModifyAddressActivity_ViewBinding<T extends AddOrModifyAddressActivity> implements Unbinder {
  protected T target;

  private View viewLeft;

  private View viewIvRightClick;

  private View viewTvArea;

  private View viewIvSetDefaultAddress;

  private View viewTvSaveAddress;

  private View viewLlSetDefaultAddress;

  @UiThread
  public AddOrModifyAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The error text given to findRequiredView names both the field and the click method, so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.left, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.left, "field 'mBack'", ImageView.class);
    viewLeft = view;
    // DebouncingOnClickListener passes a click on to doClick and drops rapid repeat clicks, so a
    // double tap on back or save calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobilePhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone_number, "field 'etMobilePhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_right_click, "field 'ivRightClick' and method 'onClick'");
    target.ivRightClick = Utils.castView(view, R.id.iv_right_click, "field 'ivRightClick'", ImageView.class);
    viewIvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_set_default_address, "field 'ivSetDefaultAddress' and method 'onClick'");
    target.ivSetDefaultAddress = Utils.castView(view, R.id.iv_set_default_address, "field 'ivSetDefaultAddress'", ImageView.class);
    viewIvSetDefaultAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_address, "field 'tvSaveAddress' and method 'onClick'");
    target.tvSaveAddress = Utils.castView(view, R.id.tv_save_address, "field 'tvSaveAddress'", TextView.class);
    viewTvSaveAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This row is the only click view with no field on the activity. Only the private reference is
    // kept, so unbind can still remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_set_default_address, "method 'onClick'");
    viewLlSetDefaultAddress = view;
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
    // Copying to a local first lets the null check and the clearing below use one value.
    T target = this.target;
    // A second unbind call lands here and throws, because the first call nulled target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.etName = null;
    target.etMobilePhoneNumber = null;
    target.ivRightClick = null;
    target.tvArea = null;
    target.etDetailAddress = null;
    target.ivSetDefaultAddress = null;
    target.tvSaveAddress = null;

    // The listeners are removed as well as the references, so the views no longer call the
    // activity after unbind.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewIvRightClick.setOnClickListener(null);
    viewIvRightClick = null;
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewIvSetDefaultAddress.setOnClickListener(null);
    viewIvSetDefaultAddress = null;
    viewTvSaveAddress.setOnClickListener(null);
    viewTvSaveAddress = null;
    viewLlSetDefaultAddress.setOnClickListener(null);
    viewLlSetDefaultAddress = null;

    this.target = null;
  }
}
