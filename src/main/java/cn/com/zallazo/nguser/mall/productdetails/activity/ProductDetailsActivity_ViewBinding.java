/*
 * Copies the views of a product details screen from an inflated view tree into the matching fields
 * of a ProductDetailsActivity, and routes eleven of those views' clicks to the activity's handler
 * methods. The constructor does all of this lookup and wiring in one pass. unbind undoes it by
 * nulling the activity's view fields, removing each listener and dropping the activity reference.
 * The shared state is the target plus the eleven view fields that keep the clickable views, so
 * their listeners can be removed later. Each instance can be unbound once; a second call throws.
 */
package cn.com.zallazo.nguser.mall.productdetails.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.com.zallazo.nguser.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements ButterKnife's Unbinder, so its owner can keep this object and call unbind when the
 * views should no longer be referenced, such as when the screen is torn down.
 */
public class ProductDetailsActivity_ViewBinding<T extends ProductDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It stays non-null from construction until unbind, and
   * unbind uses that to tell whether it has already run.
   */
  protected T target;

  /**
   * This field and the ten view fields after it each keep one clickable view, so that unbind can
   * detach its listener. Without them the listeners could not be reached once the activity's
   * fields are nulled.
   */
  private View view2131755737;

  private View view2131755739;

  private View view2131755741;

  private View view2131755744;

  private View view2131755747;

  private View view2131755748;

  private View view2131757463;

  private View view2131757470;

  private View view2131757482;

  private View view2131757490;

  private View view2131755750;

  @UiThread
  public ProductDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This one local is reused for each clickable view: it holds the view long enough to cast it,
    // store it, and attach its listener.
    View view;
    // findRequiredViewAsType looks up the id and casts in one step. The quoted text only names the
    // field in the error message if the view is missing or has the wrong type.
    target.rlBox = Utils.findRequiredViewAsType(source, R.id.activity_product_details, "field 'rlBox'", RelativeLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_product_details_error, "field 'llError'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_product_details_title, "field 'rlTop'", RelativeLayout.class);
    // Clickable views take two steps: findRequiredView first gets a plain View, which is then
    // given a listener, and castView gives the typed reference. Here ivBack becomes an ImageView,
    // and its clicks call backOnClick.
    view = Utils.findRequiredView(source, R.id.iv_product_details_left, "field 'ivBack' and method 'backOnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_product_details_left, "field 'ivBack'", ImageView.class);
    // The view is saved before its listener is set, so unbind can later detach exactly the view
    // that got the listener.
    view2131755737 = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one it has just handled,
    // so a double tap calls backOnClick only once. The same listener type is used for every click
    // handler in this constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler ignores which view was clicked. It calls the activity method with no
        // arguments, so the method must exist and be callable on target.
        target.backOnClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_details_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_product_details_share, "field 'ivShare' and method 'shareOnClick'");
    target.ivShare = Utils.castView(view, R.id.iv_product_details_share, "field 'ivShare'", ImageView.class);
    view2131755739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnClick();
      }
    });
    // viewTopLine is bound as a plain View with no cast. This works for any widget type the layout
    // uses for that id.
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_product_detail_top_line, "field 'viewTopLine'");
    view = Utils.findRequiredView(source, R.id.ll_product_details_seed, "field 'llSeed' and method 'seedOnClick'");
    target.llSeed = Utils.castView(view, R.id.ll_product_details_seed, "field 'llSeed'", LinearLayout.class);
    view2131755741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seedOnClick();
      }
    });
    target.ivSeed = Utils.findRequiredViewAsType(source, R.id.iv_product_details_seed, "field 'ivSeed'", ImageView.class);
    target.tvSeed = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_seed, "field 'tvSeed'", TextView.class);
    // The cart entry is a RelativeLayout that is clickable as a whole. Its count text
    // tvShoppingNum is bound on its own right after, so it can be updated without touching the
    // click target.
    view = Utils.findRequiredView(source, R.id.rl_product_details_shopping, "field 'rlShopping' and method 'shoppingCartOnClick'");
    target.rlShopping = Utils.castView(view, R.id.rl_product_details_shopping, "field 'rlShopping'", RelativeLayout.class);
    view2131755744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shoppingCartOnClick();
      }
    });
    target.tvShoppingNum = Utils.findRequiredViewAsType(source, R.id.tv_product_details_num, "field 'tvShoppingNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_product_details_add_cart, "field 'llAddCart' and method 'addItemToCartOnClick'");
    target.llAddCart = Utils.castView(view, R.id.ll_product_details_add_cart, "field 'llAddCart'", LinearLayout.class);
    view2131755747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addItemToCartOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_product_details_buy, "field 'llBuy' and method 'buyOnClick'");
    target.llBuy = Utils.castView(view, R.id.ll_product_details_buy, "field 'llBuy'", LinearLayout.class);
    view2131755748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyOnClick();
      }
    });
    target.llDown = Utils.findRequiredViewAsType(source, R.id.ll_product_details_down, "field 'llDown'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.product_details_view_pager, "field 'banner'", BGABanner.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_details_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_product_details_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_product_details_price, "field 'ivPrice'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_details_price, "field 'tvPrice'", TextView.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_product_details_selected, "field 'tvSelected'", TextView.class);
    // The field is named rvSelected but is cast to RelativeLayout, not RecyclerView. Code in the
    // activity has to treat it as a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_product_details_selected, "field 'rvSelected' and method 'selectedOnClick'");
    target.rvSelected = Utils.castView(view, R.id.rl_product_details_selected, "field 'rvSelected'", RelativeLayout.class);
    view2131757463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedOnClick();
      }
    });
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_product_details_comment_num, "field 'tvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_details_all_comment, "field 'tvAllComment' and method 'allCommentOnClick'");
    target.tvAllComment = Utils.castView(view, R.id.tv_product_details_all_comment, "field 'tvAllComment'", TextView.class);
    view2131757470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allCommentOnClick();
      }
    });
    // The reviewer avatar is a Fresco SimpleDraweeView, so the activity loads its image through
    // Fresco rather than as a plain ImageView bitmap.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_product_details_header, "field 'ivHeader'", SimpleDraweeView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_product_details_nick, "field 'tvNick'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_product_details_time, "field 'tvTime'", TextView.class);
    target.tvModelTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_model_title, "field 'tvModelTitle'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_product_details_model, "field 'tvModel'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_product_details_comment_content, "field 'tvCommentContent'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_product_details_image, "field 'rvImages'", RecyclerView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_product_details_reply, "field 'tvReply'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_product_detail_bottom, "field 'viewBottom'");
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_product_details_comment, "field 'llComment'", LinearLayout.class);
    // The specification block holds three fixed key/value rows (One, Two, Three), each with its
    // own container and two TextViews, plus llSkuAll below them for opening the full list.
    target.llSkuBox = Utils.findRequiredViewAsType(source, R.id.ll_product_details_sku_box, "field 'llSkuBox'", LinearLayout.class);
    target.llSkuOne = Utils.findRequiredViewAsType(source, R.id.ll_product_details_sku_one, "field 'llSkuOne'", LinearLayout.class);
    target.tvKeyOne = Utils.findRequiredViewAsType(source, R.id.tv_product_details_key_one, "field 'tvKeyOne'", TextView.class);
    target.tvValueOne = Utils.findRequiredViewAsType(source, R.id.tv_product_details_value_one, "field 'tvValueOne'", TextView.class);
    target.llSkuTwo = Utils.findRequiredViewAsType(source, R.id.ll_product_details_sku_two, "field 'llSkuTwo'", LinearLayout.class);
    target.tvKeyTwo = Utils.findRequiredViewAsType(source, R.id.tv_product_details_key_two, "field 'tvKeyTwo'", TextView.class);
    target.tvValueTwo = Utils.findRequiredViewAsType(source, R.id.tv_product_details_value_two, "field 'tvValueTwo'", TextView.class);
    target.llSkuThree = Utils.findRequiredViewAsType(source, R.id.ll_product_details_sku_three, "field 'llSkuThree'", LinearLayout.class);
    target.tvKeyThree = Utils.findRequiredViewAsType(source, R.id.tv_product_details_key_three, "field 'tvKeyThree'", TextView.class);
    target.tvValueThree = Utils.findRequiredViewAsType(source, R.id.tv_product_details_value_three, "field 'tvValueThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_product_details_sku_all, "field 'llSkuAll' and method 'skuAllOnClick'");
    target.llSkuAll = Utils.castView(view, R.id.ll_product_details_sku_all, "field 'llSkuAll'", LinearLayout.class);
    view2131757482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skuAllOnClick();
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_product_detail_line, "field 'viewLine'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product_details, "field 'recyclerView'", RecyclerView.class);
    target.llNotesBox = Utils.findRequiredViewAsType(source, R.id.ll_product_details_note_box, "field 'llNotesBox'", LinearLayout.class);
    target.llNotesOne = Utils.findRequiredViewAsType(source, R.id.ll_product_details_notes_one, "field 'llNotesOne'", LinearLayout.class);
    target.tvNotesOne = Utils.findRequiredViewAsType(source, R.id.tv_product_details_notes_one, "field 'tvNotesOne'", TextView.class);
    target.llNotesTwo = Utils.findRequiredViewAsType(source, R.id.ll_product_details_notes_two, "field 'llNotesTwo'", LinearLayout.class);
    target.tvNotesTwo = Utils.findRequiredViewAsType(source, R.id.tv_product_details_notes_two, "field 'tvNotesTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_product_details_notes_all, "field 'llNotesAll' and method 'notesAllOnClick'");
    target.llNotesAll = Utils.castView(view, R.id.ll_product_details_notes_all, "field 'llNotesAll'", LinearLayout.class);
    view2131757490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notesAllOnClick();
      }
    });
    // flowLayout is a TagFlowLayout from the zhy flowlayout library, used for the notes tags. It
    // is bound next to the two fixed note rows and their llNotesAll trigger.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_product_details_notes, "field 'flowLayout'", TagFlowLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsw_product_details, "field 'nestedScrollView'", NestedScrollView.class);
    // The back-to-top control is bound as a FloatingActionButton. fabOnClick gets the click, and
    // nestedScrollView is the scroll container bound just before it.
    view = Utils.findRequiredView(source, R.id.iv_product_details_back_top, "field 'btBackTop' and method 'fabOnClick'");
    target.btBackTop = Utils.castView(view, R.id.iv_product_details_back_top, "field 'btBackTop'", FloatingActionButton.class);
    view2131755750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first, so the guard below and the nulling that follows use the
    // same reference.
    T target = this.target;
    // target only becomes null at the end of a completed unbind, so a second call fails here
    // instead of dereferencing null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every activity field that the constructor filled, including the clickable ones. After
    // this, any activity code that touches these views will throw a NullPointerException.
    target.rlBox = null;
    target.llError = null;
    target.rlTop = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.viewTopLine = null;
    target.llSeed = null;
    target.ivSeed = null;
    target.tvSeed = null;
    target.rlShopping = null;
    target.tvShoppingNum = null;
    target.llAddCart = null;
    target.llBuy = null;
    target.llDown = null;
    target.banner = null;
    target.tvCenterTitle = null;
    target.tvSubtitle = null;
    target.ivPrice = null;
    target.tvPrice = null;
    target.tvSelected = null;
    target.rvSelected = null;
    target.tvCommentNum = null;
    target.tvAllComment = null;
    target.ivHeader = null;
    target.tvNick = null;
    target.tvTime = null;
    target.tvModelTitle = null;
    target.tvModel = null;
    target.tvCommentContent = null;
    target.rvImages = null;
    target.tvReply = null;
    target.viewBottom = null;
    target.llComment = null;
    target.llSkuBox = null;
    target.llSkuOne = null;
    target.tvKeyOne = null;
    target.tvValueOne = null;
    target.llSkuTwo = null;
    target.tvKeyTwo = null;
    target.tvValueTwo = null;
    target.llSkuThree = null;
    target.tvKeyThree = null;
    target.tvValueThree = null;
    target.llSkuAll = null;
    target.viewLine = null;
    target.recyclerView = null;
    target.llNotesBox = null;
    target.llNotesOne = null;
    target.tvNotesOne = null;
    target.llNotesTwo = null;
    target.tvNotesTwo = null;
    target.llNotesAll = null;
    target.flowLayout = null;
    target.nestedScrollView = null;
    target.btBackTop = null;

    // Each saved clickable view has its listener removed before the field is cleared. This stops
    // the anonymous listener, which holds target, from keeping the activity reachable through the
    // view. The eleven pairs match the eleven listeners set in the constructor.
    view2131755737.setOnClickListener(null);
    view2131755737 = null;
    view2131755739.setOnClickListener(null);
    view2131755739 = null;
    view2131755741.setOnClickListener(null);
    view2131755741 = null;
    view2131755744.setOnClickListener(null);
    view2131755744 = null;
    view2131755747.setOnClickListener(null);
    view2131755747 = null;
    view2131755748.setOnClickListener(null);
    view2131755748 = null;
    view2131757463.setOnClickListener(null);
    view2131757463 = null;
    view2131757470.setOnClickListener(null);
    view2131757470 = null;
    view2131757482.setOnClickListener(null);
    view2131757482 = null;
    view2131757490.setOnClickListener(null);
    view2131757490 = null;
    view2131755750.setOnClickListener(null);
    view2131755750 = null;

    // Clearing target last marks this binding as finished; the guard at the top of unbind checks
    // for exactly this.
    this.target = null;
  }
}
