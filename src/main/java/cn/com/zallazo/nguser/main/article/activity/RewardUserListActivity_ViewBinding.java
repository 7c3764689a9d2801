/*
 * Connects RewardUserListActivity's view fields to views found in a source view and routes clicks
 * on left and tv_reward to the activity's onClick. The constructor looks up every view as
 * required, casting each to its field type. It keeps the two clicked views so unbind can detach
 * their listeners. unbind clears all fields and listeners and can run only once.
 */
package cn.com.zallazo.nguser.main.article.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RewardUserListActivity_ViewBinding<T extends RewardUserListActivity>  implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on this view; the next field does the
   * same for tv_reward.
   */
  private View view2131755060;

  private View view2131755846;

  @UiThread
  public RewardUserListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws, and the message names the field and the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    view2131755060 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, which guards against opening the reward dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvUserList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvRewardUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_reward_user_number, "field 'tvRewardUserNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onClick'");
    target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
    view2131755846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvPostTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left = null;
    target.tvTitle = null;
    target.rvUserList = null;
    target.refreshLayout = null;
    target.tvRewardUserNumber = null;
    target.tvReward = null;
    target.ivUserAvatar = null;
    target.tvPostTitle = null;
    target.tvUserName = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    view2131755060.setOnClickListener(null);
    view2131755060 = null;
    view2131755846.setOnClickListener(null);
    view2131755846 = null;

    this.target = null;
  }
}
