/*
 * Binds the home page's views for ButterKnife. It stores the search text, edit icon, tab layout
 * and pager in the target fragment's fields, and routes clicks on the search and edit views
 * through debouncing listeners to the fragment's onClick. The two clickable views are kept here so
 * unbind can remove their listeners. unbind also nulls every bound field, and a second call
 * throws.
 */
package cn.com.zallazo.nguser.main.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  private View tvSearchView;
  private View ivEditView;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener drops a click that follows too quickly after the previous one, so a
    // fast double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tabLayoutMain = Utils.findRequiredViewAsType(source, R.id.tablayout_main, "field 'tabLayoutMain'", TabLayout.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.ivEdit = null;
    target.tabLayoutMain = null;
    target.vpMain = null;

    // Clearing the listeners drops the views' references to the fragment through the click
    // handlers.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;

    this.target = null;
  }
}
