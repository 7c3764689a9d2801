/*
 * Looks up the four header views of RelatedPostListActivity by id in the source view and assigns
 * each to its matching field, then clears them again on unbind.
 */
package cn.com.zallazo.nguser.mall.productdetails.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class RelatedPostListActivity_ViewBinding<T extends RelatedPostListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RelatedPostListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_item_post_left, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_post_title, "field 'tvTitle'", TextView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_item_post_right, "field 'rvRight'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_item_post_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.rvRight = null;
    target.tvNum = null;

    this.target = null;
  }
}
