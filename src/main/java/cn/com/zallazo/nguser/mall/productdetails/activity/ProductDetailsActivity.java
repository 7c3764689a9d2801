/*
 * Shows one product's detail page and drives buying, adding to the cart, "seed" toggling and
 * sharing from it. onCreate reads the product id from the intent, locks the screen and asks the
 * presenter to load the data. The presenter answers through the show* callbacks, which fill the
 * banner, SKU row, properties, comment, detail list, labels and reading notes, or through
 * showError. State shared across these steps includes response, skuBean, skuId, buyNum,
 * localGoodsNum and isSeed. The SKU dialog's listeners write into skuId and buyNum, then add to
 * the cart or open settlement. Every way of leaving, and opening the cart, posts an
 * UpdateShoppingCartEvent.
 */
package cn.com.zallazo.nguser.mall.productdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.commons.gallery.EasyGalleryActivity;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.bean.ItemSkuBean;
import cn.com.zallazo.nguser.mall.business.bean.SkusBean;
import cn.com.zallazo.nguser.mall.business.response.ProductDetailsResponse;
import cn.com.zallazo.nguser.mall.productdetails.SkuSelectDialog;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.SettlementActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.ShoppingCartActivity;
import cn.com.zallazo.nguser.model.bean.event.UpdateShoppingCartEvent;
import cn.com.zallazo.nguser.presenter.ProductDetailsPresenter;
import cn.com.zallazo.nguser.presenter.contract.ProductDetailsContract;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.widget.stickylistview.util.ColorUtil;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's View so that the presenter created in initData can push results here.
 * setPresenter must run before the first loadData call in onCreate.
 */
public class ProductDetailsActivity extends BaseActivity implements ProductDetailsContract.View {

    /**
     * Used as the source tag of each UpdateShoppingCartEvent this screen posts: from the back
     * button, the back key, the swipe gesture and the cart button.
     */
    private static final String TAG = ProductDetailsActivity.class.getSimpleName();

    //商品详情item id
    private static final String PRODUCT_ID = "product_id";

    //活动requestCode
    private static final int REQUEST_CODE = 111;

    //屏幕依赖
    int windowHeight;

    //输入的商品数量
    int buyNum = 1;

    //购物车中商品数量
    int localGoodsNum;


    /**
     * ButterKnife fills these view fields during ButterKnife.bind in onCreate. They are null
     * before that, so nothing may touch them earlier.
     */
    @BindView(R.id.activity_product_details)
    RelativeLayout rlBox;
    @BindView(R.id.rl_product_details_title)
    RelativeLayout rlTop;
    @BindView(R.id.nsw_product_details)
    NestedScrollView nestedScrollView;

    @BindView(R.id.product_details_view_pager)
    BGABanner banner;
    @BindView(R.id.tv_product_details_key_one)
    TextView tvKeyOne;
    @BindView(R.id.tv_product_details_key_two)
    TextView tvKeyTwo;
    @BindView(R.id.tv_product_details_key_three)
    TextView tvKeyThree;
    @BindView(R.id.tv_product_details_value_one)
    TextView tvValueOne;
    @BindView(R.id.tv_product_details_value_two)
    TextView tvValueTwo;
    @BindView(R.id.tv_product_details_value_three)
    TextView tvValueThree;


    @BindView(R.id.tv_product_details_notes_one)
    TextView tvNotesOne;
    @BindView(R.id.tv_product_details_notes_two)
    TextView tvNotesTwo;
    @BindView(R.id.ll_product_details_notes_one)
    LinearLayout llNotesOne;
    @BindView(R.id.ll_product_details_notes_two)
    LinearLayout llNotesTwo;
    @BindView(R.id.ll_product_details_note_box)
    LinearLayout llNotesBox;
    @BindView(R.id.ll_product_details_notes_all)
    LinearLayout llNotesAll;
    @BindView(R.id.tv_product_details_nick)
    TextView tvNick;
    @BindView(R.id.tv_product_details_time)
    TextView tvTime;
    @BindView(R.id.iv_product_details_header)
    SimpleDraweeView ivHeader;
    @BindView(R.id.tv_product_details_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.rv_product_details_image)
    RecyclerView rvImages;
    @BindView(R.id.rv_product_details)
    RecyclerView recyclerView;
    @BindView(R.id.tv_product_detail_model_title)
    TextView tvModelTitle;
    @BindView(R.id.tv_product_details_model)
    TextView tvModel;
    @BindView(R.id.flow_product_details_notes)
    TagFlowLayout flowLayout;
    @BindView(R.id.ll_product_details_comment)
    LinearLayout llComment;
    @BindView(R.id.iv_product_details_back_top)
    FloatingActionButton btBackTop;
    @BindView(R.id.tv_product_details_title)
    TextView tvTitle;
    @BindView(R.id.iv_product_details_left)
    ImageView ivBack;
    @BindView(R.id.rl_product_details_shopping)
    RelativeLayout rlShopping;
    @BindView(R.id.ll_product_details_seed)
    LinearLayout llSeed;
    @BindView(R.id.iv_product_details_share)
    ImageView ivShare;
    @BindView(R.id.ll_product_details_add_cart)
    LinearLayout llAddCart;
    @BindView(R.id.ll_product_details_buy)
    LinearLayout llBuy;
    @BindView(R.id.view_product_detail_top_line)
    View viewTopLine;
    @BindView(R.id.tv_product_detail_seed)
    TextView tvSeed;
    @BindView(R.id.ll_product_details_down)
    LinearLayout llDown;
    @BindView(R.id.tv_product_details_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_product_details_all_comment)
    TextView tvAllComment;
    @BindView(R.id.tv_product_details_selected)
    TextView tvSelected;
    @BindView(R.id.rl_product_details_selected)
    RelativeLayout rvSelected;
    @BindView(R.id.tv_product_details_reply)
    TextView tvReply;
    @BindView(R.id.view_product_detail_bottom)
    View viewBottom;
    @BindView(R.id.tv_product_details_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.ll_product_details_error)
    LinearLayout llError;
    @BindView(R.id.view_product_detail_line)
    View viewLine;
    @BindView(R.id.ll_product_details_sku_one)
    LinearLayout llSkuOne;
    @BindView(R.id.ll_product_details_sku_two)
    LinearLayout llSkuTwo;
    @BindView(R.id.ll_product_details_sku_three)
    LinearLayout llSkuThree;
    @BindView(R.id.ll_product_details_sku_all)
    LinearLayout llSkuAll;
    @BindView(R.id.tv_product_details_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_product_details_sku_box)
    LinearLayout llSkuBox;
    @BindView(R.id.iv_product_details_price)
    ImageView ivPrice;
    @BindView(R.id.iv_product_details_seed)
    ImageView ivSeed;


    @BindView(R.id.tv_product_details_price)
    TextView tvPrice;
    @BindView(R.id.tv_product_details_num)
    TextView tvShoppingNum;


    /**
     * Keeps every buyer-reading entry, so notesAllOnClick can later append the ones beyond the
     * first two that showReading displays.
     */
    private List<ProductDetailsResponse.BuyerReadingBean> notesList = new ArrayList<>();
    /**
     * Copy of the property list from showProperties; skuAllOnClick hands it to AllSkuActivity so
     * all properties can be listed there.
     */
    private ArrayList<ProductDetailsResponse.PropertiesBean> skuList = new ArrayList<>();

    private int allCommentNum;//页面下方所有评论数量
    private int hasPicNum;//页面下方带图评论数量


    //商品id，用于分享和种草
    private int itemId;

    /**
     * Holds the action the next tap on the seed button performs, not the current state: 1 means
     * add and 0 means delete. showLoadHeadTitle sets it, and every seed success or failure
     * callback resets it.
     */
    private int isSeed;

    //分享需要的参数
    private String shareTitle;
    /**
     * These share strings stay null until showLoadHeadTitle fills them from the loaded product.
     */
    private String shareWXContent;
    private String shareWeiboContent;
    private String shareImage;

    //构建分享链接所用
    private String shareLink = Utils.getServerPath() + "/zallazo/h5/cosmetic/goodsShareCatenate.html?itemId=";


    //轮播图高度，用于标题渐变
    private int adViewHeight = 180;

    /**
     * Last successfully loaded detail. showError checks it, so a failed reload keeps the existing
     * page instead of swapping in the error view.
     */
    private ProductDetailsResponse response;

    /**
     * Set through setPresenter from initData; onStart creates a new one only if it is still null.
     */
    ProductDetailsContract.Presenter presenter;

    /**
     * Read from the intent in initData. It feeds loadData, the share link and the all-comments
     * screen.
     */
    String productId;

    /**
     * Built from the loaded product in showLoadHeadTitle. showSkuDialog refuses to open the dialog
     * while it is null.
     */
    private ItemSkuBean skuBean;

    /**
     * Created lazily on the first share tap and cleared in onDestroy if it exists.
     */
    private ShareSdkUtils mShardSdkUtils;

    /**
     * Kept so that showComment can remove the previous touch listener before adding a new one.
     * Without this, repeated calls would stack listeners and one tap would open the gallery
     * several times.
     */
    private OnItemClickListener commentImageTouchListener;

    /**
     * Order payload built by the presenter from the chosen SKU and quantity, and handed to
     * SettlementActivity.
     */
    ArrayList<AddItemsToCartBean> buyData;


    /**
     * Builds the launch intent with the product id stored under PRODUCT_ID, the same key initData
     * reads back.
     */
    public static Intent newInstance(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Binding must come before initData, which touches btBackTop and
        // nestedScrollView. initData must set the presenter and productId before loadData runs.
        // The lock set here is released in showLoadHeadTitle or showError.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        initData();
        lockScreen(true);
        presenter.loadData(AccountManager.instance().getToken(), productId);
    }

    @Override
    protected void onResume() {
        // Reloads the locally stored cart count on every return to the screen. setShoppingNum(0)
        // then only redraws the badge. When logged in, the server count arrives later through
        // showGoodsNum.
        super.onResume();
        //读取本地购物车数量
        localGoodsNum = presenter.getShoppingCartNum();
        setShoppingNum(0);
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            //获取购物车中商品数量
            presenter.loadGoodsNum(AccountManager.instance().getToken());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards the case where the presenter reference is null when the activity starts again.
        // Normally initData has already set it.
        if (presenter == null) {
            setPresenter(new ProductDetailsPresenter(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter's pending work and releases the share helper, but only if
        // each was created.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        if (mShardSdkUtils != null) {
            mShardSdkUtils.clear();
        }


    }

    private void initData() {
        // The presenter must exist before onCreate calls loadData right after this method returns.
        setPresenter(new ProductDetailsPresenter(this));
        //获取商品详情页商品id
        productId = getIntent().getStringExtra(PRODUCT_ID);
        // Screen height passed through DensityUtils.pxToDp. It is used below as the scroll
        // threshold for the back-to-top button.
        windowHeight = DensityUtils.pxToDp(this, this.getResources().getDisplayMetrics().heightPixels);

        // The back-to-top button starts hidden and only appears after scrolling.
        btBackTop.hide();

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                handleTitleBarColorGradient(scrollY);
                // Only upward scrolls (the old offset larger than the new one) change the button;
                // scrolling down leaves it as it is. With windowHeight 640, moving from 1000 to
                // 900 shows the button, and moving from 700 to 600 hides it.
                if (oldScrollY - scrollY > 0) {
                    if (scrollY > windowHeight && btBackTop.getVisibility() != View.VISIBLE) {
                        btBackTop.show();
                    } else if (scrollY < windowHeight && btBackTop.getVisibility() == View.VISIBLE) {
                        btBackTop.hide();
                    }
                }
            }
        });

    }


    /**
     * 标题渐变
     *
     * @param scrollY 嵌套视图滚动高度
     */
    final void handleTitleBarColorGradient(int scrollY) {
        //隐藏标题文字
        if (scrollY <= 0) {
            // At the top of the page the title text is fully transparent.
            tvTitle.setAlpha(0);
            //缓慢渐显标题文字
        } else {
            // The ratio is the scroll offset over the banner height, clamped to 0..1. With
            // adViewHeight 600 and scrollY 300 the ratio is 0.5: the title is half opaque, the
            // divider is hidden and the bar is midway from transparent to white. At 600 or more,
            // the bar turns fully white and the divider shows. adViewHeight is 180 until
            // showLoadHeadImages sets the real banner height. A non-positive height skips the
            // update.
            float y = Math.abs(scrollY);
            if (adViewHeight > 0) {
                float ratio = y / adViewHeight;
                //临界处理
                if (ratio < 0) {
                    ratio = 0;
                }
                if (ratio > 1) {
                    ratio = 1;
                }
                tvTitle.setAlpha(1);
                if (ratio >= 1) {
                    tvTitle.setAlpha(1);
                    viewTopLine.setAlpha(1);
                    rlTop.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    tvTitle.setAlpha(ratio);
                    viewTopLine.setAlpha(0);
                    rlTop.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(this, ratio, R.color.transparent, R.color.white));
                }
            }
        }
    }


    @Override
    public void showLoadHeadTitle(ProductDetailsResponse res) {
        // Releases the lock taken before loadData, and hides the error view in case this load came
        // from a retry tap.
        releaseScreen();
        response = res;
        rlBox.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        // The share title and Weibo text are formatted from string templates with the main and
        // secondary titles.
        shareTitle = String.format(getResources().getString(R.string.product_details_share_title), res.getMainTitle());
        shareWXContent = res.getReamTitle();
        shareWeiboContent = String.format(getResources().getString(R.string.product_details_share), res.getReamTitle());
        shareImage = res.getImgUrl();//分享的商品图
        allCommentNum = res.getAllCommentNum();
        hasPicNum = res.getHasPicNum();
        tvTitle.setText(res.getMainTitle());
        tvCenterTitle.setText(res.getMainTitle());

        tvSubtitle.setText(res.getReamTitle());
        tvCommentNum.setText(String.format(getResources().getString(R.string.product_details_comment_num), res.getAllCommentNum()));

        // Uses the first SKU's name as the dialog's initial label, so this assumes the SKU list
        // has at least one entry.
        skuBean = new ItemSkuBean(res.getImgUrl(), res.getSalePrice(), res.getReamTitle(), res.getItemSku().getSkus().get(0).getSkuName(), res.getItemSku().getSpecs(), res.getItemSku().getSkus());

        // The server's 1 means collected, so the next tap removes it.
        isSeed = res.getIsSeed() == 1 ? 0 : 1;
        // The product's numeric id, used by the seed calls and as the share type id.
        itemId = res.getItemId();

        // The icon and text show the current state, which is the opposite of what isSeed stores.
        if (res.getIsSeed() == 1) {
            ivSeed.setImageResource(R.drawable.icon_post_seed_big_hl);
            tvSeed.setText(getResources().getString(R.string.product_details_seeded));
        } else {
            ivSeed.setImageResource(R.drawable.icon_post_seed_big);
            tvSeed.setText(getResources().getString(R.string.product_details_seed));
        }

        // When isPuton is 1, the buy and add-to-cart buttons and the SKU selector are shown.
        // Otherwise they are hidden and llDown is shown instead.
        if (res.getIsPuton() == 1) {
            llAddCart.setVisibility(View.VISIBLE);
            llBuy.setVisibility(View.VISIBLE);
            llDown.setVisibility(View.GONE);
            rvSelected.setVisibility(View.VISIBLE);
        } else {
            llAddCart.setVisibility(View.GONE);
            llBuy.setVisibility(View.GONE);
            llDown.setVisibility(View.VISIBLE);
            rvSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadHeadImages(List<ProductDetailsResponse.HeadImgsBean> data) {
        // Collects the URL of every head image for the banner.
        List<String> headImages = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            headImages.add(data.get(i).getUrl());
        }
        // Scales the banner to the first image's aspect ratio at full screen width. For example, a
        // 750×1000 image on a 1080 px wide screen gives 1000*1080/750 = 1440 px. Multiplying
        // before dividing keeps the integer result from losing precision. The list must be
        // non-empty and the width non-zero.
        int height = data.get(0).getHeight();
        int width = data.get(0).getWidth();
        height = height * this.getResources().getDisplayMetrics().widthPixels / width;
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = height;
        // Storing the banner height lets the title-bar gradient finish exactly when the banner
        // scrolls out of view.
        adViewHeight = height;
        banner.setLayoutParams(layoutParams);
        banner.setAdapter(new BGABanner.Adapter<CardView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, CardView itemView, String model, int position) {
                SimpleDraweeView draweeView = itemView.findViewById(R.id.sdv_product_details_content);
                // GIF URLs go through the animated loader so they play; other images load as
                // stills.
                if (Utils.isPictureGif(model)) {
                    ImageLoader2.loadAnimated(model, draweeView);
                } else {
                    ImageLoader2.load(model, draweeView);
                }
            }
        });
        // Inflates product_details_inner_view once per URL. The adapter above fills each view.
        banner.setData(R.layout.product_details_inner_view, headImages, null);
    }

    @Override
    public void showLoadSku(ProductDetailsResponse.ItemSkuBean data) {
        // Returns early on a null or empty list, leaving skuId, price and selection text
        // untouched.
        List<SkusBean> list = data.getSkus();
        if (list == null || list.isEmpty()) {
            return;
        }
        boolean isStock = false;
        // Preselects the first SKU that has stock. With stocks [0, 5, 2], index 1 is chosen.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStockQuantity() > 0) {
                tvSelected.setText(list.get(i).getSkuName());
                setPrice(list.get(i).getSalePrice());
                skuId = list.get(i).getSkuId();
                isStock = true;
                break;
            }
        }
        // If no SKU has stock, it falls back to the first SKU so a price and selection are still
        // shown.
        if (!isStock) {
            tvSelected.setText(list.get(0).getSkuName());
            setPrice(list.get(0).getSalePrice());
            skuId = list.get(0).getSkuId();
        }
    }

    /**
     * Drops a fraction made only of zeros: "12.00" becomes "12", while "12.50" and "12" come back
     * unchanged.
     */
    private String setIntPrice(String salePrice) {
        if (salePrice.indexOf(".") != -1 && Integer.parseInt(salePrice.substring(salePrice.indexOf(".") + 1, salePrice.length())) <= 0) {
            salePrice = salePrice.substring(0, salePrice.indexOf("."));
        }
        return salePrice;
    }


    /**
     * A null price leaves the view as it was. Prices below 1 are shown as raw text with the
     * ivPrice icon, so "0.50" stays "0.50". Other prices lose a zero fraction and are styled
     * through PriceSpanUtil, so "25.00" is shown as "25".
     */
    final void setPrice(String price) {
        if (price != null) {
            if (Double.parseDouble(price.trim()) < 1) {
                tvPrice.setText(price);
                ivPrice.setVisibility(View.VISIBLE);
            } else {
                ivPrice.setVisibility(View.GONE);
                String newPrice = setIntPrice(price);
                tvPrice.setText(PriceSpanUtil.getPriceSpan(newPrice, 0, 12));
            }
        }
    }

    @Override
    public void showComment(ProductDetailsResponse.CommentBean data) {
        // A null comment hides the whole comment block.
        if (data == null) {
            llComment.setVisibility(View.GONE);
        } else {
            String nick;
            // For anonymous comments, the nickname is masked through Utils.getStarString before
            // display.
            if (data.getIsAnonymous() == 1) {
                nick = Utils.getStarString(data.getNickName(), 1, 1);
            } else {
                nick = data.getNickName();
            }
            // An empty avatar URL or nickname leaves that view as laid out.
            if (!TextUtils.isEmpty(data.getProfile())) {
                ImageLoader2.load(data.getProfile(), ivHeader);
            }
            if (!TextUtils.isEmpty(nick)) {
                tvNick.setText(nick);
            }
            tvTime.setText(TimeUtils.paserDate(data.getCreateTime()));
            // The SKU row appears only when the comment names a SKU; otherwise both the label and
            // the value are hidden.
            if (!TextUtils.isEmpty(data.getSkuName())) {
                tvModel.setText(data.getSkuName());
                tvModelTitle.setVisibility(View.VISIBLE);
            } else {
                tvModelTitle.setVisibility(View.GONE);
                tvModel.setVisibility(View.GONE);
            }
            tvCommentContent.setText(data.getContent());
            // The official reply is formatted into a template when present, and its view is hidden
            // when absent.
            if (!TextUtils.isEmpty(data.getOfficialReply())) {
                String reply = String.format(getResources().getString(R.string.product_details_official_reply), data.getOfficialReply());
                tvReply.setText(reply);
            } else {
                tvReply.setVisibility(View.GONE);
            }
            viewBottom.setVisibility(View.GONE);
            // A three-column grid with nested scrolling turned off, so the thumbnails scroll
            // together with the outer NestedScrollView.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            rvImages.setHasFixedSize(true);
            rvImages.setNestedScrollingEnabled(false);
            rvImages.setLayoutManager(layoutManager);
            final List<String> imgUrls = data.getImgUrls();
            CommentImageAdapter commentImageAdapter;
            // At most six thumbnails are shown, but a tap opens the gallery over the full imgUrls
            // list. Positions still line up because the first six keep their order. With nine
            // images, tapping the fifth thumbnail opens the gallery at index 4 of all nine.
            if (imgUrls.size() > 6) {
                List listSix = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    listSix.add(imgUrls.get(i));
                }
                commentImageAdapter = new CommentImageAdapter(listSix);
            } else {
                commentImageAdapter = new CommentImageAdapter(imgUrls);
            }

            rvImages.setAdapter(commentImageAdapter);

            // Removes the listener left by an earlier call before adding the new one.
            if (commentImageTouchListener != null) {
                rvImages.removeOnItemTouchListener(commentImageTouchListener);
            }
            commentImageTouchListener = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    // Only clicks on the image child open the gallery. CommentImageAdapter
                    // registers that child in convert.
                    switch (view.getId()) {
                        case R.id.sdv_product_details_images:
                            EasyGalleryActivity.start(ProductDetailsActivity.this, position, imgUrls);
                            break;
                        default:
                            break;
                    }
                }
            };
            rvImages.addOnItemTouchListener(commentImageTouchListener);
        }
    }


    @Override
    public void showProperties(List<ProductDetailsResponse.PropertiesBean> list) {
        // A null list is treated as empty: skuList is cleared and the whole property box is
        // hidden.
        skuList.clear();
        if (list != null) {
            skuList.addAll(list);
        }
        if (list == null || list.isEmpty()) {
            llSkuBox.setVisibility(View.GONE);
        } else {
            llSkuBox.setVisibility(View.VISIBLE);
            LinearLayout[] linearArray = {llSkuOne, llSkuTwo, llSkuThree};
            TextView[] textArray = {tvKeyOne, tvKeyTwo, tvKeyThree};
            TextView[] textValueArray = {tvValueOne, tvValueTwo, tvValueThree};
            int size;
            // At most three rows are filled. With five properties, rows one to three are shown
            // along with the "all" link and its divider. With exactly three, the link stays
            // hidden.
            if (list.size() >= 3) {
                size = 3;
            } else {
                size = list.size();
            }
            for (int i = 0; i < size; i++) {
                linearArray[i].setVisibility(View.VISIBLE);
                textArray[i].setText(list.get(i).getName());
                textValueArray[i].setText(list.get(i).getValue());
            }
            if (list.size() <= 3) {
                llSkuAll.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                llSkuAll.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showDetail(List<ProductDetailsResponse.ItemDetailBean> list) {
        // A vertical list with nested scrolling off, so the detail blocks scroll inside the outer
        // scroll view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        DetailsAdapter detailsAdapter = new DetailsAdapter(list);
        recyclerView.setAdapter(detailsAdapter);

    }

    @Override
    public void showLabel(List<ProductDetailsResponse.ItemLabelBean> list) {
        // Each label inflates one chip with its icon and short word.
        flowLayout.setAdapter(new TagAdapter<ProductDetailsResponse.ItemLabelBean>(list) {

            @Override
            public View getView(FlowLayout parent, int position, ProductDetailsResponse.ItemLabelBean itemLabelBean) {
                View promise = View.inflate(ProductDetailsActivity.this, R.layout.item_product_details_flow_layout, null);
                SimpleDraweeView ivPromise = promise.findViewById(R.id.iv_product_details_promise);
                TextView tvPromise = promise.findViewById(R.id.tv_product_details_promise);
                ImageLoader2.load(itemLabelBean.getImgUrl(), ivPromise);
                tvPromise.setText(itemLabelBean.getShortWord());
                return promise;
            }
        });
    }

    @Override
    public void showReading(List<ProductDetailsResponse.BuyerReadingBean> dataBeanList) {
        // Caches the full list for notesAllOnClick and fills at most two rows.
        notesList.clear();
        notesList.addAll(dataBeanList);
        LinearLayout[] llArray = {llNotesOne, llNotesTwo};
        TextView[] textArray = {tvNotesOne, tvNotesTwo};
        int size;
        if (dataBeanList.size() >= 2) {
            size = 2;
        } else {
            size = dataBeanList.size();
        }
        for (int i = 0; i < size; i++) {
            llArray[i].setVisibility(View.VISIBLE);
            textArray[i].setText(dataBeanList.get(i).getContent());
        }

        // The "all" link appears only when there are three or more entries. With four, two rows
        // show and a tap appends the other two.
        if (dataBeanList.size() < 3) {
            llNotesAll.setVisibility(View.GONE);
        } else {
            llNotesAll.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showAddSeedSuccess(int isToday) {
        isSeed = 0;
        ivSeed.setImageResource(R.drawable.icon_post_seed_big_hl);
        tvSeed.setText(getResources().getString(R.string.product_details_seeded));
        if (isToday > 0) {
            showImageToast(String.format(getResources().getString(R.string.score_reminder), String.valueOf(isToday)));
        }
    }

    @Override
    public void showDeleteSeedSuccess() {
        // After a successful delete, the next tap adds again.
        isSeed = 1;
        ivSeed.setImageResource(R.drawable.icon_post_seed_big);
        tvSeed.setText(getResources().getString(R.string.product_details_seed));
    }

    @Override
    public void showAddSeedFailure() {
        // A failed add keeps the next tap as an add. A failed delete, below, keeps it as a delete,
        // so the user can retry the same action.
        isSeed = 1;
        showShortToast(getResources().getString(R.string.zallazo_cancel_seed_failure));
    }

    @Override
    public void showDeleteSeedFailure() {
        isSeed = 0;
        showShortToast(getResources().getString(R.string.product_cancel_seed_failure));
    }

    /**
     * The server's count goes through setShoppingNum, which adds it to localGoodsNum if the total
     * stays at or below 99.
     */
    @Override
    public void showGoodsNum(int num) {
        setShoppingNum(num);
    }

    @Override
    public void showAddItemToCartSuccess() {
        showShortToast(getResources().getString(R.string.product_add_shopping_cart_success));
    }

    @Override
    public void showAddItemToCartFailure() {
        showShortToast(getResources().getString(R.string.product_add_shopping_cart_failure));
    }

    @OnClick(R.id.iv_product_details_left)
    public void backOnClick() {
        // Posts the event before finishing, so other screens can refresh their cart view.
        RxBus.getDefault().post(new UpdateShoppingCartEvent(TAG));
        finish();
    }

    @OnClick(R.id.iv_product_details_share)
    public void shareOnClick() {
        // The share link is shareLink plus productId. The share type is "seedproduct" with itemId
        // as its id.
        if (mShardSdkUtils == null) {
            mShardSdkUtils = new ShareSdkUtils(this);
        }
        mShardSdkUtils.initShareData(shareLink + this.productId, shareTitle, shareWXContent, shareWeiboContent, shareImage);
        mShardSdkUtils.initShareType("seedproduct", String.valueOf(itemId));
        mShardSdkUtils.showShareDialog();
    }

    @OnClick(R.id.ll_product_details_seed)
    public void seedOnClick() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            skipToLogin();
        } else {
            if (isSeed == 1) {
                presenter.addSeed(AccountManager.instance().getToken(), String.valueOf(itemId), "0", "7");
            } else {
                presenter.deleteSeed(AccountManager.instance().getToken(), String.valueOf(itemId));
            }
        }
    }


    @OnClick(R.id.rl_product_details_shopping)
    public void shoppingCartOnClick() {
        // Opens the cart and posts the refresh event for other screens.
        ShoppingCartActivity.start(this);
        RxBus.getDefault().post(new UpdateShoppingCartEvent(TAG));
    }

    @OnClick(R.id.ll_product_details_buy)
    public void buyOnClick() {
        //购买
        showSkuDialog(3);

    }

    @OnClick(R.id.ll_product_details_notes_all)
    public void notesAllOnClick() {
        // Appends each reading entry from index 2 onward, the ones showReading left out. It then
        // hides the link so a second tap cannot append them again.
        for (int i = 2; i < notesList.size(); i++) {
            View view = View.inflate(this, R.layout.item_product_details_notes, null);
            TextView tvNotes = view.findViewById(R.id.tv_product_details_notes);
            tvNotes.setText(notesList.get(i).getContent());
            llNotesBox.addView(view);
        }
        llNotesAll.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_product_details_sku_all)
    public void skuAllOnClick() {
        // Opens AllSkuActivity with the full property list kept by showProperties.
        startActivity(AllSkuActivity.newInstance(this, skuList));
    }


    @OnClick(R.id.iv_product_details_back_top)
    public void fabOnClick() {
        // Scrolls back to the top, which also runs the title gradient back to transparent.
        nestedScrollView.smoothScrollTo(0, 0);
    }

    @OnClick(R.id.tv_product_details_all_comment)
    public void allCommentOnClick() {
        // Passes the id and both comment counts saved in showLoadHeadTitle as strings.
        startActivity(AllCommentActivity.newInstance(this, productId, String.valueOf(allCommentNum), String.valueOf(hasPicNum)));
    }

    @OnClick(R.id.rl_product_details_selected)
    public void selectedOnClick() {
        // Type 0 opens the dialog from the selector row; only the selection-update listener
        // changes the page in that case.
        showSkuDialog(0);
    }

    @OnClick(R.id.ll_product_details_add_cart)
    public void addItemToCartOnClick() {
        //添加到购物车dialog
        showSkuDialog(2);
    }


    /**
     * Currently selected SKU. showLoadSku sets it, and every dialog callback except the buy ones
     * overwrites it.
     */
    long skuId;

    private void showSkuDialog(int type) {
        // skuBean is still null until showLoadHeadTitle runs, so the dialog is refused with a
        // generic error toast.
        if (skuBean == null) {
            showShortToast(getResources().getString(R.string.general_error_message));
        } else {
            SkuSelectDialog skuSelectDialog = new SkuSelectDialog(this, skuBean, type);
            skuSelectDialog.show();
            //侦听购买数量及skuId
            skuSelectDialog.setBackDataListener(new SkuSelectDialog.BackDataListener() {
                @Override
                public void backDataListener(int skuId, int buyNum) {
                    ProductDetailsActivity.this.skuId = skuId;
                    ProductDetailsActivity.this.buyNum = buyNum;
                    // The cart is capped at 99 items. With 95 already counted, adding 4 is
                    // accepted (99) and adding 5 is rejected with a toast (100). When logged out,
                    // addItemToCart is called without a token and success is shown at once. When
                    // logged in, the server call reports back through showAddItemToCart*.
                    if (localGoodsNum + buyNum <= 99) {
                        setShoppingNum(buyNum);
                        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                            presenter.addItemToCart(ProductDetailsActivity.this.skuId, ProductDetailsActivity.this.buyNum);
                            showShortToast(getResources().getString(R.string.product_add_shopping_cart_success));
                        } else {
                            presenter.addItemsToCart(AccountManager.instance().getToken(), String.valueOf(ProductDetailsActivity.this.skuId), String.valueOf(ProductDetailsActivity.this.buyNum));
                        }
                    } else {
                        showShortToast(getResources().getString(R.string.product_details_num_beyond));
                    }
                }
            });
            // 再Dialog里面定义接口，获取到buyData后直接跳转到settlementActivity界面
            skuSelectDialog.setOnClickBuyListener(new SkuSelectDialog.ClickBuyListener() {
                @Override
                public void onClickBuy(int skuId, int buyNum) {
                    // The order payload is built before the login check. After login,
                    // onActivityResult reloads the page rather than continuing to settlement.
                    buyData = presenter.stringToJson(skuId, buyNum);
                    if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                        skipToLogin();
                    } else {
                        SettlementActivity.start(ProductDetailsActivity.this, buyData);
                    }
                }
            });
            skuSelectDialog.setUpdateSelectedListener(new SkuSelectDialog.UpdateSelectedListener() {
                @Override
                public void updateSelected(long skuId, int num, String skuName, String price) {
                    // Mirrors the dialog's current choice into the selector row and price while
                    // the dialog is open.
                    ProductDetailsActivity.this.skuId = skuId;
                    ProductDetailsActivity.this.buyNum = num;
                    tvSelected.setText(skuName);
                    setPrice(price);
                }
            });
            skuSelectDialog.setOnClickSureListener(new SkuSelectDialog.ClickSureListener() {
                @Override
                public void onClick(int skuId, int num, int flag) {
                    // Flag 3 goes straight to settlement, and flag 2 follows the same 99-cap cart
                    // logic as backDataListener; other flags do nothing.
                    if (flag == 3) {
                        //当购买回传skuId时，直接跳转到结算界面
                        buyData = presenter.stringToJson(skuId, num);
                        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                            skipToLogin();
                        } else {
                            SettlementActivity.start(ProductDetailsActivity.this, buyData);
                        }
                    } else if (flag == 2) {
                        //加入购物车
                        ProductDetailsActivity.this.skuId = skuId;
                        ProductDetailsActivity.this.buyNum = num;
                        if (localGoodsNum + num <= 99) {
                            setShoppingNum(num);
                            if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                                presenter.addItemToCart(ProductDetailsActivity.this.skuId, ProductDetailsActivity.this.buyNum);
                                showShortToast(getResources().getString(R.string.product_add_shopping_cart_success));
                            } else {
                                presenter.addItemsToCart(AccountManager.instance().getToken(), String.valueOf(ProductDetailsActivity.this.skuId), String.valueOf(ProductDetailsActivity.this.buyNum));
                            }
                        } else {
                            showShortToast(getResources().getString(R.string.product_details_num_beyond));
                        }
                    }
                }

                // This overload is left empty, so dialog events routed to it have no effect here.
                @Override
                public void onClick(int skuId, int num, String skuName, String costPrice) {

                }
            });
        }
    }

    /**
     * 设置购物车数量
     *
     * @param num 新增的商品数量
     */
    final void setShoppingNum(int num) {
        // Adds num only when the total stays at or below 99: with 98 stored, adding 3 leaves it at
        // 98. The badge is hidden at zero or below. It shows product_details_add if the stored
        // count itself is above 99, which happens only when the count loaded in onResume exceeds
        // it.
        if (localGoodsNum + num <= 99) {
            localGoodsNum += num;
        }
        if (localGoodsNum > 0) {
            tvShoppingNum.setVisibility(View.VISIBLE);
            if (localGoodsNum > 99) {
                tvShoppingNum.setText(getResources().getString(R.string.product_details_add));
            } else {
                tvShoppingNum.setText(String.valueOf(localGoodsNum));
            }
        } else {
            tvShoppingNum.setVisibility(View.GONE);
        }

    }


    /**
     * 加入购物车或购买时跳转到登录界面
     */
    final void skipToLogin() {
        // Started for a result with REQUEST_CODE, so returning from login triggers the reload in
        // onActivityResult.
        showShortToast(R.string.login_required);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("redirect_type", "built_in_login");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for REQUEST_CODE reloads the details with the possibly new token, whatever
        // the result code, cancel included.
        switch (requestCode) {
            case REQUEST_CODE:
                lockScreen(true);
                presenter.loadData(AccountManager.instance().getToken(), productId);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(ProductDetailsContract.Presenter presenter) {
        // Rejects null so the presenter field, once set, is never null.
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // Releases the loading lock. The error view replaces the page only when nothing has loaded
        // yet. The error handler runs in every case.
        releaseScreen();
        if (response == null) {
            showErrorView();
        }
        CoreErrorUtil.handleError(this, e, null);
    }

    private void showErrorView() {
        // Tapping the error view reloads the data; unlike the other load paths, this one does not
        // lock the screen first.
        rlBox.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData(AccountManager.instance().getToken(), productId);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key posts the cart refresh event and finishes. Returning true consumes the key;
        // other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //返回键
                RxBus.getDefault().post(new UpdateShoppingCartEvent(TAG));
                finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onSwipeStart(int direction) {
        // Posts the refresh event as soon as a swipe begins, matching the back button and back
        // key.
        super.onSwipeStart(direction);
        RxBus.getDefault().post(new UpdateShoppingCartEvent(TAG));
    }


    /**
     * Registers the image as a clickable child, so the listener in showComment receives its taps
     * through onItemChildClick.
     */
    private class CommentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        CommentImageAdapter(List<String> data) {
            super(R.layout.item_product_details_comment_images, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.addOnClickListener(R.id.sdv_product_details_images);
            ImageLoader2.load(item, (SimpleDraweeView) helper.getView(R.id.sdv_product_details_images));
        }
    }

    /**
     * Renders detail blocks as either an image or a text paragraph, each followed by an optional
     * bottom spacer.
     */
    private class DetailsAdapter extends BaseQuickAdapter<ProductDetailsResponse.ItemDetailBean, BaseViewHolder> {
        DetailsAdapter(List<ProductDetailsResponse.ItemDetailBean> data) {
            super(R.layout.item_product_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductDetailsResponse.ItemDetailBean item) {
            // 类型3为图片
            if (item.getType() == 3) {
                helper.setVisible(R.id.tv_product_detail, false)
                        .setVisible(R.id.view_product_detail, true);
                SimpleDraweeView draweeView = helper.getView(R.id.view_product_detail);
                String extend = item.getExtend();
                // extend holds the width and height separated by "_". For "750_1000" the aspect
                // ratio is 750/1000 = 0.75. Both parts must parse as floats.
                String[] split = extend.split("_");
                float widthRate = Float.parseFloat(split[0]);
                float heightRate = Float.parseFloat(split[1]);
                draweeView.setAspectRatio(widthRate / heightRate);
                if (Utils.isPictureGif(item.getContent())) {
                    ImageLoader2.loadAnimated(item.getContent(), draweeView);
                } else {
                    ImageLoader2.load(item.getContent(), draweeView);
                }
            } else {
                helper.setVisible(R.id.tv_product_detail, true)
                        .setVisible(R.id.view_product_detail, false)
                        .setText(R.id.tv_product_detail, item.getContent());
            }
            // When isHideSpace is 1 the bottom spacer is hidden; any other value shows it.
            if (item.getIsHideSpace() == 1) {
                helper.setVisible(R.id.view_bottom_product_detail, false);
            } else {
                helper.setVisible(R.id.view_bottom_product_detail, true);
            }
        }
    }
}
