/*
 * Binds a user-header row holder to its views. The constructor looks up the avatar, name and
 * follow views in the given row and stores them in the holder's fields. Clicks on the avatar and
 * the follow view go to the holder's onClick. unbind reverses all of this and may run only once,
 * because a second call finds target null and throws.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserHolderViewBinding<T extends VideosDetailsAdapter.UserHolder> implements Unbinder {
  protected T target;

  private View userHeaderView;

  private View focusUserView;

  @UiThread
  public UserHolderViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, if the row lacks the id, so the
    // layout must contain all three ids.
    view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader' and method 'onClick'");
    target.ivUserHeader = Utils.castView(view, R.id.iv_user_header, "field 'ivUserHeader'", SimpleDraweeView.class);
    // Kept so that unbind can later remove this view's click listener.
    userHeaderView = view;
    // The debouncing listener drops taps that come too soon after an accepted one, so a burst of
    // quick taps reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus_user, "field 'tvFocusUser' and method 'onClick'");
    target.tvFocusUser = Utils.castView(view, R.id.tv_focus_user, "field 'tvFocusUser'", TextView.class);
    focusUserView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserHeader = null;
    target.tvUserName = null;
    target.tvFocusUser = null;

    userHeaderView.setOnClickListener(null);
    userHeaderView = null;
    focusUserView.setOnClickListener(null);
    focusUserView = null;

    this.target = null;
  }
}
