/*
 * Binds the views of a RewardDialog with ButterKnife: the constructor finds each required view
 * under the given source view by resource id, stores typed references in the dialog's fields, and
 * attaches click listeners that all forward to the dialog's single onClick method. Each clickable
 * view is also kept in a field of this object so that unbind can later detach its listener. unbind
 * must follow the constructor and may run only once: it clears the dialog's fields, removes the
 * listeners and drops the target, so a second call throws.
 */
package cn.com.zallazo.nguser.main.article;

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

import com.facebook.drawee.view.SimpleDraweeView;

public class RewardDialog_ViewBinding<T extends RewardDialog> implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The view fields keep every view that got a listener, so unbind can detach it. For iv_close,
   * tv_other_pumpkin_coin_num and ll_focus_user they are the only reference, since the dialog has
   * no field for those views.
   */
  private View view2131756121;

  private View view2131756122;

  private View view2131756123;

  private View view2131756124;

  private View view2131756125;

  private View view2131756126;

  private View view2131755846;

  private View view2131756115;

  private View view2131756128;

  private View view2131755407;

  private View view2131756127;

  private View view2131756131;

  /**
   * Runs on the UI thread. Each findRequired call fails with an exception if the id is absent
   * under source or the view has the wrong type; the quoted description names the field or method
   * in that error.
   */
  @UiThread
  public RewardDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPumpkinCoinNumHave = Utils.findRequiredViewAsType(source, R.id.tv_pumpkin_coin_num, "field 'tvPumpkinCoinNumHave'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // A view that needs both a typed dialog field and a listener is looked up untyped first, cast
    // for the field, and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.tv_pumpkin_coin_num_1, "field 'tvPumpkinCoinNum1' and method 'onClick'");
    target.tvPumpkinCoinNum1 = Utils.castView(view, R.id.tv_pumpkin_coin_num_1, "field 'tvPumpkinCoinNum1'", TextView.class);
    view2131756121 = view;
    // The debouncing listener ignores a click that arrives right after another debounced click, so
    // a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same onClick, so the dialog must tell the views apart by
        // v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pumpkin_coin_num_2, "field 'tvPumpkinCoinNum2' and method 'onClick'");
    target.tvPumpkinCoinNum2 = Utils.castView(view, R.id.tv_pumpkin_coin_num_2, "field 'tvPumpkinCoinNum2'", TextView.class);
    view2131756122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pumpkin_coin_num_3, "field 'tvPumpkinCoinNum3' and method 'onClick'");
    target.tvPumpkinCoinNum3 = Utils.castView(view, R.id.tv_pumpkin_coin_num_3, "field 'tvPumpkinCoinNum3'", TextView.class);
    view2131756123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pumpkin_coin_num_4, "field 'tvPumpkinCoinNum4' and method 'onClick'");
    target.tvPumpkinCoinNum4 = Utils.castView(view, R.id.tv_pumpkin_coin_num_4, "field 'tvPumpkinCoinNum4'", TextView.class);
    view2131756124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pumpkin_coin_num_5, "field 'tvPumpkinCoinNum5' and method 'onClick'");
    target.tvPumpkinCoinNum5 = Utils.castView(view, R.id.tv_pumpkin_coin_num_5, "field 'tvPumpkinCoinNum5'", TextView.class);
    view2131756125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pumpkin_coin_num_6, "field 'tvPumpkinCoinNum6' and method 'onClick'");
    target.tvPumpkinCoinNum6 = Utils.castView(view, R.id.tv_pumpkin_coin_num_6, "field 'tvPumpkinCoinNum6'", TextView.class);
    view2131756126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The amount input and the hint text get no listener, so a plain typed lookup is enough.
    target.etPumpkinCoinNum = Utils.findRequiredViewAsType(source, R.id.et_pumpkin_coin_num, "field 'etPumpkinCoinNum'", EditText.class);
    target.tvHintUser = Utils.findRequiredViewAsType(source, R.id.tv_hint_user, "field 'tvHintUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onClick'");
    target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
    view2131755846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_complete, "field 'tvRewardComplete' and method 'onClick'");
    target.tvRewardComplete = Utils.castView(view, R.id.tv_reward_complete, "field 'tvRewardComplete'", TextView.class);
    view2131756115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The follow-state image, the success count and the four layouts below are display-only,
    // except ll_other_pumpkin_coin, which also takes clicks.
    target.ivFocusUserState = Utils.findRequiredViewAsType(source, R.id.iv_focus_user_state, "field 'ivFocusUserState'", ImageView.class);
    target.tvRewardSuccessNumber = Utils.findRequiredViewAsType(source, R.id.tv_reward_success_number, "field 'tvRewardSuccessNumber'", TextView.class);
    target.llRewardPumkkinCoin = Utils.findRequiredViewAsType(source, R.id.ll_reward_pumpkin_coin, "field 'llRewardPumkkinCoin'", LinearLayout.class);
    target.llFixedPumpkinCoin = Utils.findRequiredViewAsType(source, R.id.ll_fixed_pumpkin_coin, "field 'llFixedPumpkinCoin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_other_pumpkin_coin, "field 'llOtherPumpkinCoin' and method 'onClick'");
    target.llOtherPumpkinCoin = Utils.castView(view, R.id.ll_other_pumpkin_coin, "field 'llOtherPumpkinCoin'", LinearLayout.class);
    view2131756128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRewardSuccess = Utils.findRequiredViewAsType(source, R.id.ll_reward_success, "field 'llRewardSuccess'", LinearLayout.class);
    // The close button is bound only for its click; nothing in the dialog refers to it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The custom-amount entry is clickable but gets no dialog field. Its clicks reach the same
    // onClick as the fixed amounts.
    view = Utils.findRequiredView(source, R.id.tv_other_pumpkin_coin_num, "method 'onClick'");
    view2131756127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_focus_user, "method 'onClick'");
    view2131756131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the listeners stay attached and the
   * dialog's fields keep their views.
   */
  @CallSuper
  @Override
  public void unbind() {
    // The field is read into a local before the null check. A second unbind finds null here and
    // throws before touching any view.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's fields lets the views be released even if the dialog object itself
    // lives on.
    target.tvPumpkinCoinNumHave = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvPumpkinCoinNum1 = null;
    target.tvPumpkinCoinNum2 = null;
    target.tvPumpkinCoinNum3 = null;
    target.tvPumpkinCoinNum4 = null;
    target.tvPumpkinCoinNum5 = null;
    target.tvPumpkinCoinNum6 = null;
    target.etPumpkinCoinNum = null;
    target.tvHintUser = null;
    target.tvReward = null;
    target.tvRewardComplete = null;
    target.ivFocusUserState = null;
    target.tvRewardSuccessNumber = null;
    target.llRewardPumkkinCoin = null;
    target.llFixedPumpkinCoin = null;
    target.llOtherPumpkinCoin = null;
    target.llRewardSuccess = null;

    // Detaching each listener matters because the anonymous listeners capture target. Left
    // attached, they would keep the dialog reachable from its views.
    view2131756121.setOnClickListener(null);
    view2131756121 = null;
    view2131756122.setOnClickListener(null);
    view2131756122 = null;
    view2131756123.setOnClickListener(null);
    view2131756123 = null;
    view2131756124.setOnClickListener(null);
    view2131756124 = null;
    view2131756125.setOnClickListener(null);
    view2131756125 = null;
    view2131756126.setOnClickListener(null);
    view2131756126 = null;
    view2131755846.setOnClickListener(null);
    view2131755846 = null;
    view2131756115.setOnClickListener(null);
    view2131756115 = null;
    view2131756128.setOnClickListener(null);
    view2131756128 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;
    view2131756127.setOnClickListener(null);
    view2131756127 = null;
    view2131756131.setOnClickListener(null);
    view2131756131 = null;

    // Clearing target last marks the binding as finished, so any later unbind call fails at the
    // check above.
    this.target = null;
  }
}
