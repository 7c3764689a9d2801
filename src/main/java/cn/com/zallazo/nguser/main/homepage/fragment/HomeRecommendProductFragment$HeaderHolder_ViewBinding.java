/*
 * Binds the twelve views of the recommended-products header into a HeaderHolder and later releases
 * them. The constructor looks up each view in source by its resource id and stores it in the
 * matching holder field: image, title, price and container for each of three slots. unbind then
 * sets every one of those fields to null and drops the target. The constructor must run before
 * unbind, and unbind works only once, because a second call finds target null and throws.
 */
package cn.com.zallazo.nguser.main.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @desc butter knife
 */
public class HomeRecommendProductFragment$HeaderHolder_ViewBinding<T extends HomeRecommendProductFragment.HeaderHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public HomeRecommendProductFragment$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed: Butter Knife's Utils fails when the id is absent from
    // source or the view is not of the given class, and the quoted field name identifies the
    // culprit in that failure.
    target.imgRecommendNewProductImg1 = Utils.findRequiredViewAsType(source, R.id.img_recommend_new_product_img_1, "field 'imgRecommendNewProductImg1'", SimpleDraweeView.class);
    target.tvRecommendNewProductTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_new_product_title_1, "field 'tvRecommendNewProductTitle1'", TextView.class);
    target.tvRecommendProductPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_product_price_1, "field 'tvRecommendProductPrice1'", TextView.class);
    target.llRecommendNewProduct1 = Utils.findRequiredViewAsType(source, R.id.ll_recommend_new_product_1, "field 'llRecommendNewProduct1'", LinearLayout.class);
    target.imgRecommendNewProductImg2 = Utils.findRequiredViewAsType(source, R.id.img_recommend_new_product_img_2, "field 'imgRecommendNewProductImg2'", SimpleDraweeView.class);
    target.tvRecommendNewProductTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_new_product_title_2, "field 'tvRecommendNewProductTitle2'", TextView.class);
    target.tvRecommendProductPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_product_price_2, "field 'tvRecommendProductPrice2'", TextView.class);
    target.llRecommendNewProduct2 = Utils.findRequiredViewAsType(source, R.id.ll_recommend_new_product_2, "field 'llRecommendNewProduct2'", LinearLayout.class);
    target.imgRecommendNewProductImg3 = Utils.findRequiredViewAsType(source, R.id.img_recommend_new_product_img_3, "field 'imgRecommendNewProductImg3'", SimpleDraweeView.class);
    target.tvRecommendNewProductTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_new_product_title_3, "field 'tvRecommendNewProductTitle3'", TextView.class);
    target.tvRecommendProductPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_product_price_3, "field 'tvRecommendProductPrice3'", TextView.class);
    target.llRecommendNewProduct3 = Utils.findRequiredViewAsType(source, R.id.ll_recommend_new_product_3, "field 'llRecommendNewProduct3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the first call already cleared the fields and set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgRecommendNewProductImg1 = null;
    target.tvRecommendNewProductTitle1 = null;
    target.tvRecommendProductPrice1 = null;
    target.llRecommendNewProduct1 = null;
    target.imgRecommendNewProductImg2 = null;
    target.tvRecommendNewProductTitle2 = null;
    target.tvRecommendProductPrice2 = null;
    target.llRecommendNewProduct2 = null;
    target.imgRecommendNewProductImg3 = null;
    target.tvRecommendNewProductTitle3 = null;
    target.tvRecommendProductPrice3 = null;
    target.llRecommendNewProduct3 = null;

    // Dropping the reference arms the guard above for any later unbind call.
    this.target = null;
  }
}
