/*
 * Shows a product's comments as two pager pages, all comments and comments with pictures, along
 * with one related post and a shopping-cart badge. The intent built by newInstance carries the
 * product id and the two counts. initData reads them, creates the presenter, asks it for related
 * posts, and builds one AllCommentFragment per filter. The presenter answers through the View
 * callbacks showPost, showEmptyArticle, showGoodsNum and showError. Tab clicks and page swipes
 * both end in checked, which keeps the tab row and the pager in step.
 */
package cn.com.zallazo.nguser.mall.productdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.response.ItemPostResponse;
import cn.com.zallazo.nguser.mall.productdetails.fragment.AllCommentFragment;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.ShoppingCartActivity;
import cn.com.zallazo.nguser.presenter.AllCommentPresenter;
import cn.com.zallazo.nguser.presenter.contract.AllCommentContract;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论list
 */

public class AllCommentActivity extends BaseActivity implements AllCommentContract.View {
    /**
     * Intent extra keys; ITEM_ID is also the argument key handed to each fragment.
     */
    private static final String ITEM_ID = "itemId";
    private static final String ALL_COMMENT_NUM = "allCommentNum";
    private static final String HAS_PIC_NUM = "hasPicNum";
    @BindView(R.id.ll_all_comment_out)
    LinearLayout llOut;
    @BindView(R.id.ll_all_comment_error)
    LinearLayout llError;
    @BindView(R.id.iv_all_comment_left)
    ImageView ivBack;
    @BindView(R.id.tv_all_comment_title)
    TextView tvTitle;
    @BindView(R.id.rv_all_comment_right)
    RelativeLayout rvRight;
    @BindView(R.id.ll_all_comment_article_box)
    LinearLayout llArticleBox;
    @BindView(R.id.tv_all_comment_shopping_num)
    TextView tvShoppingNum;
    @BindView(R.id.tv_all_comment_more)
    TextView tvMore;
    @BindView(R.id.ll_all_comment_box)
    LinearLayout llBox;
    @BindView(R.id.iv_all_comment_pic)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.tv_all_comment_content)
    TextView tvContent;
    @BindView(R.id.tv_all_comment_by)
    TextView tvBy;
    @BindView(R.id.tv_all_comment_num)
    TextView tvNum;
    @BindView(R.id.rl_all_comment_all_num)
    RelativeLayout rlAllNum;
    @BindView(R.id.rl_all_comment_pic_num)
    RelativeLayout rlPicNum;
    @BindView(R.id.tv_all_comment_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_all_comment_pic_num)
    TextView tvPicNum;
    @BindView(R.id.view_all_comment_all)
    View viewAll;
    @BindView(R.id.view_all_comment_pic)
    View viewPic;
    @BindView(R.id.vp_all_comment)
    ViewPager viewPager;
    private String productId;
    /**
     * Count behind the cart badge; it is reset from the presenter on each resume and then
     * increased by showGoodsNum.
     */
    private int localGoodsNum;
    /**
     * postType and postId come from the first post in showPost and decide which detail screen
     * articleDetailsOnClick opens; both stay 0 until then.
     */
    private int postType;
    private int postId;
    private AllCommentContract.Presenter presenter;
    /**
     * Filter values put under HAS_PIC in the fragment arguments; their order in list matches pager
     * positions 0 and 1.
     */
    private static final String ALL_COMMENT = "0";
    private static final String PIC_COMMENT = "1";
    private static final String HAS_PIC = "hasPic";
    /**
     * Pager pages, filled once in initData and read by ViewPagerAdapter.
     */
    private List<Fragment> list;

    /**
     * Builds the launch intent; the two counts are passed as strings and only used to fill the tab
     * labels.
     */
    public static Intent newInstance(Context context, String itemId, String allCommentNum, String hasPicNum) {
        Intent intent = new Intent(context, AllCommentActivity.class);
        intent.putExtra(ITEM_ID, itemId);
        intent.putExtra(ALL_COMMENT_NUM, allCommentNum);
        intent.putExtra(HAS_PIC_NUM, hasPicNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts from the presenter's stored count and redraws the badge with nothing added. Only
        // a signed-in user, with a non-empty token, triggers loadGoodsNum, whose answer arrives
        // later through showGoodsNum and is added on top.
        localGoodsNum = presenter.getShoppingCartNum();
        setShoppingNum(0);
        //刷新数据库商品数量
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            presenter.loadGoodsNum(AccountManager.instance().getToken());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initData already sets the presenter during onCreate, which runs before onStart, so this
        // branch only creates one if that has not happened.
        if (presenter == null) {
            setPresenter(new AllCommentPresenter(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe when the screen is destroyed; the null check covers a
        // presenter that was never set.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.product_comment_title));
    }

    private void initData() {
        // productId must be read before initFragment runs, because each fragment copies it into
        // its arguments.
        productId = getIntent().getStringExtra(ITEM_ID);
        String allCommentNum = getIntent().getStringExtra(ALL_COMMENT_NUM);
        String hasPicNum = getIntent().getStringExtra(HAS_PIC_NUM);
        // The presenter has to exist before the related-post request just below, which passes the
        // all-comments filter with the arguments 0 and 20.
        setPresenter(new AllCommentPresenter(this));
        //加载相关文章和视频列表
        presenter.loadData(productId, ALL_COMMENT, 0, 20);
        //初始化viewPager
        list = new ArrayList<>();
        list.add(initFragment(ALL_COMMENT));
        list.add(initFragment(PIC_COMMENT));
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Swiping keeps the tab row in sync: the tab for the shown page is disabled and the other
        // is enabled. For example, position 1 enables rlAllNum and disables rlPicNum.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                rlAllNum.setEnabled(position != 0);
                rlPicNum.setEnabled(position == 0);
                checked(position) ;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //显示文本
        String allComment = String.format(getResources().getString(R.string.product_comment_all),allCommentNum);
        // Fills each tab label from its string resource with the count taken from the intent.
        String pic = String.format(getResources().getString(R.string.product_comment_pic),hasPicNum);
        tvAllNum.setText(allComment);
        tvPicNum.setText(pic);
    }

    /**
     * Creates one comment page; the fragment receives the product id under ITEM_ID and the filter,
     * "0" for all or "1" for with pictures, under HAS_PIC.
     */
    private AllCommentFragment initFragment(String comment) {
        AllCommentFragment fragment = new AllCommentFragment() ;
        Bundle bundle=new Bundle();
        bundle.putString(ITEM_ID,productId);
        bundle.putString(HAS_PIC,comment);
        fragment.setArguments(bundle);
        return fragment ;
    }

    @OnClick(R.id.iv_all_comment_left)
    public void backOnClick() {
        finish();
    }

    @OnClick(R.id.rv_all_comment_right)
    public void shoppingOnClick() {
        ShoppingCartActivity.start(this);
    }

    @OnClick(R.id.tv_all_comment_more)
    public void moreOnClick() {
        startActivity(RelatedPostListActivity.newInstance(this, productId));
    }

    @OnClick(R.id.ll_all_comment_box)
    public void articleDetailsOnClick() {
        // postType 1 opens the article screen; any other value, including the initial 0, opens the
        // video screen.
        startActivity(postType == 1 ? ArticlesDetailsActivity.newInstance(this, postId, postType) : VideosDetailsActivity.newInstance(this, postId, postType));
    }

    @OnClick(R.id.rl_all_comment_all_num)
    public void allOnClick() {
        // checked is also called directly here, because setCurrentItem fires no page-selected
        // event when the pager is already on that page. The tapped tab is disabled so it can't be
        // tapped again while it is current.
        rlAllNum.setEnabled(false);
        rlPicNum.setEnabled(true);
        viewPager.setCurrentItem(0);
        checked(0);
    }

    @OnClick(R.id.rl_all_comment_pic_num)
    public void hasPicOnClick() {
        // Mirror of allOnClick for the with-pictures page at position 1.
        rlAllNum.setEnabled(true);
        rlPicNum.setEnabled(false);
        viewPager.setCurrentItem(1);
        checked(1);
    }

    /**
     * 切换viewpager操作
     *
     * @param index 0 全部 1 有图
     */
    final void checked(int index) {
        // Index 0 highlights the all-comments tab; every other index highlights the with-pictures
        // tab by swapping both the text colors and the underline colors.
        if (index == 0) {
            tvAllNum.setTextColor(getResources().getColor(R.color.font_ee));
            tvPicNum.setTextColor(getResources().getColor(R.color.font_4c));
            viewAll.setBackgroundColor(getResources().getColor(R.color.theme_orange));
            viewPic.setBackgroundColor(getResources().getColor(R.color.divider_line));
        } else {
            tvAllNum.setTextColor(getResources().getColor(R.color.font_4c));
            tvPicNum.setTextColor(getResources().getColor(R.color.font_ee));
            viewAll.setBackgroundColor(getResources().getColor(R.color.divider_line));
            viewPic.setBackgroundColor(getResources().getColor(R.color.theme_orange));
        }
    }

    /**
     * 设置购物车数量
     *
     * @param num 加的数量
     */
    private void setShoppingNum(int num) {
        // num is added to the count, not assigned, so setShoppingNum(0) only redraws the badge.
        // Counts above 99 show the product_details_add string instead of a number; for example, 98
        // plus 3 gives 101, which shows that string. Zero or less hides the badge.
        localGoodsNum = localGoodsNum + num;
        //商品数量面板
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

    @Override
    public void showPost(List<ItemPostResponse> list) {
        // A post arriving shows the content area and hides the error area.
        llOut.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        // Precondition: list holds at least one element, or get(0) throws
        // IndexOutOfBoundsException. Only the first post is shown, and its image is loaded only
        // when a detail image URL is present.
        ItemPostResponse response = list.get(0);
        postType = response.getPostType();
        postId = response.getPostId();
        //加载显示需要的content图片，标题，作者，评论数
        if (!TextUtils.isEmpty(response.getDetailImg()))
            ImageLoader2.load(response.getDetailImg(), simpleDraweeView);
        tvContent.setText(response.getTitle());
        tvBy.setText(response.getNickName());
        tvNum.setText(String.valueOf(response.getCommentNum()));
    }

    @Override
    public void showGoodsNum(int num) {
        // Adds the reported number to the count read in onResume rather than replacing it.
        setShoppingNum(num);
    }

    @Override
    public void showEmptyArticle() {
        llArticleBox.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(AllCommentContract.Presenter presenter) {
        // A null presenter is rejected at once, since initData and onResume call it without
        // checking.
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // Error handling is delegated in full, with no extra callback passed.
        CoreErrorUtil.handleError(this, e, null);
    }

    /**
     * Serves the two fragments from list. Being a FragmentStatePagerAdapter, it can destroy and
     * restore page state as the user moves between pages.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position) ;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
