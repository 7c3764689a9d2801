/*
 * Shows a home list of recommended specials, each a big cover with a horizontal strip of works,
 * above a paged grid of work types split four per page. A presenter behind BeautyListContract
 * fills it through the show callbacks. A pull-down refresh resets pageIndex and asks for the types
 * and the first page of ten specials, a pull-up asks for page pageIndex, and each non-empty page
 * result advances pageIndex. The outer QuickAdapter, the child-click listener and the result
 * callbacks share modelList, and every type load is regrouped into GuiseFragment pages under a
 * fresh pager adapter. The city sent with each request is a static field, so every instance shares
 * it.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.data.NGGuiseGroup;
import cn.com.zallazo.nguser.main.beauty.BeautyItem;
import cn.com.zallazo.nguser.main.beauty.BeautyListContract;
import cn.com.zallazo.nguser.model.bean.GuiseTypeResponse;
import cn.com.zallazo.nguser.model.bean.SpecialListResponse;
import cn.com.zallazo.nguser.ui.activity.SpecialListActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.RoundedImageView;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class BeautyListFragment extends RecyclerBaseFragment implements BeautyListContract.View {

  public static final String TAG = BeautyListFragment.class.getSimpleName();
  /**
   * Static, so newInstance and updateData change the city for every instance at once; it is read
   * by the requests and copied into each grid group.
   */
  private static String cityName;
  /**
   * Backing list of the outer adapter; the child-click listener indexes it by adapter position.
   */
  List<SpecialListResponse> modelList = new ArrayList<>();
  private Activity activity;
  private BeautyListContract.Presenter mPresenter;
  private List<GuiseFragment> fragmentList;
  private ViewPager viewPager;
  private CirclePageIndicator indicator;
  private List<GuiseTypeResponse> types;
  /**
   * Counts the pager adapters created so far; each GuiseViewPagerAdapter takes the next value as
   * the high half of its item ids.
   */
  private int pagerGeneration;

  public static BeautyListFragment newInstance(String cityName) {
    BeautyListFragment beautyListFragment = new BeautyListFragment();
    BeautyListFragment.cityName = cityName;
    return beautyListFragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initData resets pageIndex and creates fragmentList, which initFragment later clears and
    // refills when types arrive.
    initData();
    initView(view);
  }

  private void initData() {
    pageIndex = 0;
    fragmentList = new ArrayList<>();
    types = new ArrayList<>();
    // Stops this list from dispatching nested scroll events to its parents.
    getRecyclerView().setNestedScrollingEnabled(false);
  }

  private void initView(View view) {
    viewPager = view.findViewById(R.id.vp_beauty_guise_type);
    indicator = view.findViewById(R.id.indicator_beauty_guise_grid);
    // Handles taps on child views registered with addOnClickListener in QuickAdapter, here the big
    // cover, and opens that special's list.
    getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
      @Override
      public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a tap landing after an empty refresh has cleared the list.
        if (modelList == null || modelList.isEmpty()) {
          return;
        }
        SpecialListResponse specialListResponse = modelList.get(position);
        startSpecialActivity(specialListResponse.getId());
      }
    });
  }

  private void initFragment(List<NGGuiseGroup> list) {
    // The same list object is cleared and refilled, so the new adapter below sees only the new
    // pages.
    if (fragmentList != null && !fragmentList.isEmpty()) {
      fragmentList.clear();
    }
    for (NGGuiseGroup group : list) {
      fragmentList.add(GuiseFragment.newInstance(group));
    }
    // The adapter needs the child fragment manager, so it is only made while attached; otherwise
    // the pages are built but nothing is shown.
    if (isAdded()) {
      GuiseViewPagerAdapter guiseViewPagerAdapter = new GuiseViewPagerAdapter(
          getChildFragmentManager(), fragmentList);
      viewPager.setAdapter(guiseViewPagerAdapter);
      indicator.setViewPager(viewPager);
    }
  }

  /**
   * Splits the types in order into groups of four, one group per pager page; an empty list gives
   * no groups.
   */
  private List<NGGuiseGroup> calculateTypeGroup(List<GuiseTypeResponse> typeList) {
    List<NGGuiseGroup> ngGuiseGroups = new ArrayList<>();
    // Rounds size / 4 up: 10 types give 2 + 1 = 3 groups, 8 give exactly 2.
    int groupCount = typeList.size() % 4 == 0 ? typeList.size() / 4 : typeList.size() / 4 + 1; //计算有多少组
    for (int i = 0; i < groupCount; i++) {
      // The last group takes what remains, between 1 and 4; for 10 types it is 10 - (2 << 2) = 2,
      // at positions 8 and 9.
      int elementCount = i == groupCount - 1 ? typeList.size() - (i << 2) : 4; //分为第一页的时候默认给它添加4个元素,当为最后一页的时候添加元素的数量为 elementCount
      NGGuiseGroup ngGuiseGroup = new NGGuiseGroup();
      for (int j = 0; j < elementCount; j++) {
        // i << 2 is i * 4, the index of the group's first type.
        int position = (i << 2) + j; //获取当前位置
        ngGuiseGroup.ornament[j] = typeList.get(position).getOrnament();
        ngGuiseGroup.typeName[j] = typeList.get(position).getTypeName();
        ngGuiseGroup.pictureSelected[j] = typeList.get(position).getPictureSelected();
        ngGuiseGroup.pictureUnselected[j] = typeList.get(position).getPictureUnselected();
        // Each group carries the current city, set again for every copied element.
        ngGuiseGroup.cityName = cityName;
      }
      ngGuiseGroups.add(ngGuiseGroup);
    }
    return ngGuiseGroups;
  }

  private void displayGridView(List<NGGuiseGroup> ngGuiseList) {
    initFragment(ngGuiseList);
  }

  @Override
  public void setPresenter(BeautyListContract.Presenter presenter) {
    // A null presenter is rejected here; refresh and load-more still check for null in case this
    // has not been called yet.
    if (presenter == null) {
      throw new NullPointerException();
    }
    this.mPresenter = presenter;
  }

  @Override
  public void showError(Throwable throwable) {
    // Passes the error to CoreErrorUtil with network and HTTP callbacks that do nothing in this
    // screen.
    CoreErrorUtil.handleError(activity, throwable, new CoreErrorUtil.OnExceptionListener() {
      @Override
      public void showNetworkError(Throwable throwable) {
      }

      @Override
      public void showHttpError(HttpException e) {
      }
    });
  }

  @Override
  public void showWorkTypes(List<GuiseTypeResponse> types) {
    // A null or empty result leaves the current grid and types as they are.
    if (types != null && !types.isEmpty()) {
      this.types = types;
      displayGridView(calculateTypeGroup(this.types));
    }
  }

  @Override
  public void showSpecialList(List<SpecialListResponse> specialListResponses) {
    // An empty first page clears the shared list, shows the empty layout and stops the refresh
    // spinner without advancing pageIndex.
    if (specialListResponses == null || specialListResponses.isEmpty()) {
      if (modelList != null && !modelList.isEmpty()) {
        modelList.clear();
      }
      getQuickAdapter().setNewData(modelList);
      // Inflated against the list's parent for layout params only, without attaching it.
      View emptyView = LayoutInflater.from(getRecyclerView().getContext())
          .inflate(R.layout.empty_view_beauty_list, (ViewGroup) getRecyclerView().getParent(),
              false);
      getQuickAdapter().setEmptyView(emptyView);
      getSwipeRefreshLayout().setRefreshing(false);
    } else {
      // Replaces rather than appends, since this answers a refresh of page 0.
      modelList.clear();
      modelList.addAll(specialListResponses);
      // After page 0 arrives pageIndex becomes 1, so the next pull-up asks for page 1.
      pageIndex++;
      // the adapter shares modelList so that loaded pages stay in sync with click positions
      getQuickAdapter().setNewData(modelList);
      getQuickAdapter().loadMoreComplete();
      // Load-more stays on only for a full page, matching the page size of "10" sent with each
      // request; 7 results mean no further page is offered.
      getQuickAdapter().setEnableLoadMore(specialListResponses.size() >= 10);
      getSwipeRefreshLayout().setRefreshing(false);
    }
  }

  @Override
  public void showMoreSpecialList(List<SpecialListResponse> specialListResponses) {
    if (specialListResponses == null || specialListResponses.isEmpty()) {
      // An empty page goes to showNoMoreData and pageIndex is not advanced.
      showNoMoreData();
    } else {
      pageIndex++;
      // addData appends to the adapter's data list, the one set from modelList.
      getQuickAdapter().addData(specialListResponses);
      getQuickAdapter().loadMoreComplete();
    }
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_beauty_list;
  }

  @Override
  protected BaseQuickAdapter createRecyclerViewAdapter() {
    return new QuickAdapter();
  }

  @Override
  protected LinearLayoutManager getLayoutManager() {
    return new LinearLayoutManager(activity);
  }

  @Override
  protected void onPullDownToRefresh() {
    // Resets to page 0 and asks for both the type grid and the first ten specials for the current
    // city.
    Utils.umengStatistic(activity, "zallazo_first_drop_down_refresh");
    pageIndex = 0;
    if (mPresenter != null) {
      mPresenter.getWorkTypes();
      mPresenter.getSpecialList(String.valueOf(pageIndex), "10", cityName);
    }
  }


  @Override
  protected void onPullUpToRefresh() {
    Utils.umengStatistic(activity, "zallazo_first_Pull_on_loading");
    if (mPresenter != null) {
      // Requests the page numbered by pageIndex, which each non-empty result has already advanced.
      mPresenter.loadMoreSpecialList(String.valueOf(pageIndex), "10", cityName);
    }
  }

  /**
   * Binds one special's horizontal strip: view type 0 is a work, 1 a view-more cell and 2 a footer
   * that convert leaves unbound.
   */
  class SmallPicAdapter extends BaseMultiItemQuickAdapter<BeautyItem, BaseViewHolder> {

    SmallPicAdapter(List<BeautyItem> data) {
      super(data);
      addItemType(0, R.layout.list_item_beauty_normal);
      addItemType(1, R.layout.list_item_beauty_more);
      addItemType(2, R.layout.list_item_beauty_footer);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyItem item) {
      switch (item.getItemType()) {
        case 0: {
          final SpecialListResponse.Beauty beauty = item.getBeauty();
          LinearLayout llSpecial = helper.getView(R.id.ll_beauty_special_cell);
          SimpleDraweeView ivSmallPic = helper.getView(R.id.iv_beauty_small_pic);
          TextView tvDesc = helper.getView(R.id.tv_beauty_special_desc);
          TextView tvRecSale = helper.getView(R.id.tv_special_rec_sale);
          TextView tvRecCost = helper.getView(R.id.tv_special_rec_cost);
          final RoundedImageView ivDiscountMark = helper.getView(R.id.iv_beauty_discount_mark);

          // Logs the work id as an analytics event, then opens the work details.
          llSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Map<String, String> map = new HashMap<>();
              map.put("workId", String.valueOf(beauty.getWorkId()));
              MobclickAgent.onEvent(getActivity(), "zallazo_CliickWorks", map);
              Intent beautyIntent = WorkDetailsActivity
                  .newInstance(getActivity(), beauty.getWorkId());
              startActivity(beautyIntent);
            }
          });

          final SpecialListResponse.Beauty.Discount discount = beauty.getDiscount();
          ImageLoader2.load(Utils.assembleThumbUrl(beauty.getCover(), 300, 300),
              ivSmallPic);
          tvDesc.setText(beauty.getContent());
          // intValue drops any fraction, so a cost of 99.9 shows as 99.
          String originPrice = String
              .format(getString(R.string.order_price), String.valueOf(beauty.getCost().intValue()));

          // Without a discount only the cost shows, in tvRecSale; the discount branch overwrites
          // it.
          tvRecSale.setVisibility(View.VISIBLE);
          tvRecSale.setText(originPrice);
          String formatOriginPrice = String
              .format(getString(R.string.order_price), String.valueOf(beauty.getCost().intValue()));
          int hasDiscount = beauty.getHasDiscount();
          // With a discount, tvRecSale shows the discount cost and tvRecCost the original cost
          // struck through, e.g. 80 beside a crossed-out 100.
          if (hasDiscount == 1) {
            String formatPrice = String
                .format(getString(R.string.order_price),
                    String.valueOf(discount.getCost().intValue()));
            tvRecCost.setText(formatOriginPrice);
            tvRecCost.setPaintFlags(tvRecCost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvRecCost.setVisibility(View.VISIBLE);
            tvRecSale.setVisibility(View.VISIBLE);
            tvRecSale.setText(formatPrice);
            ivDiscountMark.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                .displayImage(discount.getIcon(), new ImageViewAware(ivDiscountMark, false),
                    new SimpleImageLoadingListener() {
                      @Override
                      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The icon can finish loading after the fragment detaches, when
                        // getActivity is null and dp2px has no context.
                        if (getActivity() == null) {
                          return;
                        }
                        ivDiscountMark.setImage(loadedImage,
                            DensityUtils.dp2px(getActivity(), 3.0F), 2);
                      }
                    });

          } else {
            // INVISIBLE rather than GONE keeps the row's layout the same with or without a
            // discount.
            tvRecCost.setVisibility(View.INVISIBLE);
            tvRecCost.setText(formatOriginPrice);
            ivDiscountMark.setVisibility(View.INVISIBLE);
          }
          break;
        }
        case 1: {
          // Captured for the click listener, which opens the special's full list.
          final long specialId = item.getSpecialId();
          LinearLayout llMoreClick = helper.getView(R.id.ll_beauty_special_view_more_click);
          llMoreClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              startSpecialActivity(specialId);
            }
          });
          break;
        }
      }
    }
  }

  /**
   * Outer list adapter; it starts on modelList, the same list the child-click listener reads.
   */
  public class QuickAdapter extends BaseQuickAdapter<SpecialListResponse, BaseViewHolder> {

    QuickAdapter() {
      super(R.layout.list_item_special_recommend_group, modelList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialListResponse item) {
      String url = item.getCover();
      String picUrl = Utils.assemblePicUrl(url);
      SimpleDraweeView ivBigPic = helper.getView(R.id.iv_beauty_big_pic);
      Object tag = ivBigPic.getTag();
      // The URL is kept in the view tag, so rebinding a row to the same cover skips reloading it.
      if (tag == null || TextUtils.isEmpty((String) tag) || !ivBigPic.getTag().equals(picUrl)) {
        ImageLoader.getInstance().displayImage(picUrl, ivBigPic);
        ivBigPic.setTag(picUrl);
      }
      // Registers the cover for the child-click listener set up in initView.
      helper.addOnClickListener(R.id.iv_beauty_big_pic);

      RecyclerView recyclerViewSub = helper.getView(R.id.recycler_view_beauty);

      // 模型转换
      List<SpecialListResponse.Beauty> beautyList = item.getWorks();
      List<BeautyItem> source = new ArrayList<>();
      for (SpecialListResponse.Beauty beauty : beautyList) {
        source.add(new BeautyItem(0, beauty));
      }
      // A view-more cell is added only when hasMore is 1, and a footer always closes the strip.
      if (item.getHasMore() == 1) {
        source.add(new BeautyItem(1, item.getId()));
      }
      source.add(new BeautyItem(2));

      // 数据绑定适配
      SmallPicAdapter smallPicAdapter = new SmallPicAdapter(source);
      // A fresh adapter and layout manager are made on every bind because the row view may be
      // recycled from another special; scrolling to 0 stops a reused strip from keeping the old
      // offset.
      final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
          LinearLayoutManager.HORIZONTAL, false);
      recyclerViewSub.setLayoutManager(linearLayoutManager);
      recyclerViewSub.setAdapter(smallPicAdapter);
      linearLayoutManager.scrollToPosition(0);
    }
  }

  /**
   * Shared by the cover click and the view-more cell; it relies on the activity stored in
   * onAttach.
   */
  final void startSpecialActivity(long specialId) {
    Intent intent = SpecialListActivity.newInstance(activity, specialId);
    startActivity(intent);
  }

  /**
   * Changes the shared city and runs the same reload as a pull-down.
   */
  public void updateData(String city) {
    cityName = city;
    onPullDownToRefresh();
  }

  /**
   * normal guise pager adapter
   */
  private class GuiseViewPagerAdapter extends FragmentPagerAdapter {

    private List<GuiseFragment> fragments;
    /**
     * FragmentPagerAdapter looks up existing page fragments in the FragmentManager by item id, so
     * each new adapter puts a fresh generation in the high 32 bits and getItem is used for the new
     * list instead of old fragments being reattached; the first adapter's ids start at 4294967296
     * (1 << 32), the second at 8589934592. The cast to long comes before the shift so the shift
     * does not overflow int.
     */
    private final long idBase = (long) ++pagerGeneration << 32;

    GuiseViewPagerAdapter(FragmentManager fm, List<GuiseFragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public long getItemId(int position) {
      // Position 2 of the first adapter gets 4294967296 + 2 = 4294967298.
      return idBase + position;
    }
  }
}
