/*
 * Shows a paged, pull-to-refresh list of works for one type name, filtered by a sort order, a
 * price range and a reservation date and time picked in a top FilterView. onCreate runs initData
 * (type name from the intent, city from settings, sort and price options, the reservation-time
 * request and the first page request), then initViews, then initListener. Every filter change and
 * every pull-down resets paging with refreshType 0 and pageIndex 0 and asks for page 0 again,
 * while pull-up asks for the current pageIndex. Responses arrive in apiOnSuccess, keyed by APIKey
 * id: reservation times fill models for the filter panel, and list pages either replace or extend
 * beautyList. The filter fields orderBy, lowPrice, highPrice, resDate and resTime are shared by
 * all requests and are overwritten by each filter callback.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.gson.model.FilterReservationTimeListModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.adapter.GuiseTypeListAdapter;
import cn.com.zallazo.nguser.ui.widget.stickylistview.model.FilterData;
import cn.com.zallazo.nguser.ui.widget.stickylistview.view.FilterView;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuiseTypeListActivity extends BaseActivity implements
    FilterView.FilterClickListener
{

  private static final String TAG = GuiseTypeListActivity.class.getSimpleName();
  /**
   * Top filter bar; its item listeners write the filter fields and trigger a reload.
   */
  FilterView fvTopFilter;
  private static final String EXTRA_TYPE_NAME = "typeName";
  private static final String EXTRA_CITY_NAME = "cityName";
  private PullToRefreshListView listView;
  /**
   * Rows currently shown: replaced by a page-0 response, appended to by later pages, and indexed
   * by the item click handler.
   */
  List<BeautyListByTypeModel.Beauty> beautyList;
  /**
   * Reservation time options from the server; null until that response arrives with code 0, and
   * passed as-is whenever the filter panel opens.
   */
  List<FilterReservationTimeListModel.ReservationTimeListModel> models;
  private GuiseTypeListAdapter adapter;

  /**
   * Sort position sent to the server as a string; starts at 1 and is replaced by the position each
   * filter callback reports.
   */
  int orderBy = 1;
  String typeName;
  String cityName;
  String lowPrice;
  String highPrice;
  /**
   * The date and time start empty while both prices start null; all four are sent unchanged with
   * every list request.
   */
  String resDate = "";
  String resTime = "";
  /**
   * Index of the filter tab last tapped, set in onFilterClick.
   */
  int filterPosition = -1;
  private FilterData filterData;
  private TextView tvLoading;

  /**
   * Puts only the type name in the extras, under the key initData reads back.
   */
  public static Intent newInstance(Context context, String typeName) {
    Intent intent = new Intent(context, GuiseTypeListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_TYPE_NAME, typeName);
    intent.putExtras(bundle);
    return intent;
  }

  /**
   * @deprecated 请使用 {@link #newInstance(Context, String)}
   */
  @Deprecated
  public static Intent newInstance(Context context, String typeName,
      String cityName) {
    Intent intent = new Intent(context, GuiseTypeListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_TYPE_NAME, typeName);
    bundle.putString(EXTRA_CITY_NAME, cityName);
    intent.putExtras(bundle);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guise_type_list);
    // initData must come first because initViews hands filterData and adapter to the views; in the
    // other order both would still be null.
    initData();
    initViews();
    initListener();
  }

  private void initViews() {
    ImageView left = (ImageView) findViewById(R.id.left);
    left.setVisibility(View.VISIBLE);
    left.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    TextView tvTitle = (TextView) findViewById(R.id.title);
    fvTopFilter = (FilterView) findViewById(R.id.fv_top_filter);
    // The first argument is this activity, which implements FilterClickListener, so filterClick()
    // below is reached from the filter view.
    fvTopFilter.setFilterData(this, filterData);
    listView = (PullToRefreshListView) findViewById(R.id.lv_beauty_list_sticky_listview);
    listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // BOTH turns on pull-down (reload page 0) and pull-up (next page), both handled in
    // initListener.
    listView.setMode(PullToRefreshBase.Mode.BOTH);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view,
          int position, long id) {
        // Example: the first data row arrives as position 1 and is read as index 0 of beautyList.
        position = position - 1; // 列表头部占用一个位置
        if (!beautyList.isEmpty()) {
          Intent intent;
          intent = new Intent(GuiseTypeListActivity.this,
              WorkDetailsActivity.class);
          Bundle bundle = new Bundle();
          bundle.putInt("workId",
              (int) beautyList.get(position).getWorkId());
          intent.putExtras(bundle);
          startActivity(intent);
        }
      }
    });
    listView.setAdapter(adapter);
    tvTitle.setText(typeName);
    tvLoading = (TextView) findViewById(R.id.tv_beauty_list_loading);
    // Stays hidden until the first page response makes it visible or gone.
    listView.setVisibility(View.INVISIBLE);
  }

  private void initData() {
    beautyList = new ArrayList<>();
    adapter = new GuiseTypeListAdapter(this);
    Bundle bundle = getIntent().getExtras();
    typeName = bundle.getString(EXTRA_TYPE_NAME);
    // The city comes from saved settings, not from the intent.
    cityName = SettingUtils.instance().getCityName();

    filterData = new FilterData();
    String[] sortDefaults = getResources()
        .getStringArray(R.array.special_sort_default_array);
    String[] sortPrices = getResources()
        .getStringArray(R.array.special_sort_cost_array);
    filterData.setDefaults(Arrays.asList(sortDefaults));
    filterData.setPrices(Arrays.asList(sortPrices));

    // Locks the screen until a list response or any failure calls releaseScreen.
    lockScreen(true);
    getResTimeList();

    // refreshType 0 tells apiOnSuccess to replace the list; the first request is page 0 with 20
    // rows.
    refreshType = 0;
    pageIndex = 0;
    getBeautyListByType(typeName, cityName, "0", "20", String.valueOf(orderBy),
        lowPrice, highPrice, resDate, resTime);
  }

  private void initListener() {
    fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
      @Override public void onFilterClick(int position) {
        filterPosition = position;
        // models may still be null here if the reservation-time response has not arrived.
        fvTopFilter.showFilterLayout(models, position, GuiseTypeListActivity.this);
      }
    });

    fvTopFilter
        .setOnItemDefaultClickListener(new FilterView.OnItemDefaultClickListener() {
          @Override public void onItemDefaultClick(int position,
              String lowPrice, String highPrice, String resDate,
              String resTime) {
            // The three item listeners all store the reported values and reload; they differ only
            // in the tab index (0, 1 or 2) passed to highlightFilterTitle.
            GuiseTypeListActivity.this.orderBy = position;
            GuiseTypeListActivity.this.lowPrice = lowPrice;
            GuiseTypeListActivity.this.highPrice = highPrice;
            GuiseTypeListActivity.this.resDate = resDate;
            GuiseTypeListActivity.this.resTime = resTime;
            refreshView();
            fvTopFilter.highlightFilterTitle(false, 0,
                GuiseTypeListActivity.this.orderBy,
                GuiseTypeListActivity.this.lowPrice,
                GuiseTypeListActivity.this.highPrice,
                GuiseTypeListActivity.this.resDate,
                GuiseTypeListActivity.this.resTime);
          }
        });

    fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
      @Override public void onItemSortClick(int position, String lowPrice,
          String highPrice, String resDate, String resTime) {
        GuiseTypeListActivity.this.orderBy = position;
        GuiseTypeListActivity.this.lowPrice = lowPrice;
        GuiseTypeListActivity.this.highPrice = highPrice;
        GuiseTypeListActivity.this.resDate = resDate;
        GuiseTypeListActivity.this.resTime = resTime;
        refreshView();
        fvTopFilter.highlightFilterTitle(false, 1,
            GuiseTypeListActivity.this.orderBy,
            GuiseTypeListActivity.this.lowPrice,
            GuiseTypeListActivity.this.highPrice,
            GuiseTypeListActivity.this.resDate,
            GuiseTypeListActivity.this.resTime);
      }
    });

    fvTopFilter
        .setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
          @Override public void onItemFilterClick(int position, String lowPrice,
              String highPrice, String resDate, String resTime) {
            GuiseTypeListActivity.this.orderBy = position;
            GuiseTypeListActivity.this.lowPrice = lowPrice;
            GuiseTypeListActivity.this.highPrice = highPrice;
            GuiseTypeListActivity.this.resDate = resDate;
            GuiseTypeListActivity.this.resTime = resTime;
            refreshView();
            fvTopFilter.highlightFilterTitle(false, 2,
                GuiseTypeListActivity.this.orderBy,
                GuiseTypeListActivity.this.lowPrice,
                GuiseTypeListActivity.this.highPrice,
                GuiseTypeListActivity.this.resDate,
                GuiseTypeListActivity.this.resTime);
          }
        });

    listView
        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
          @Override public void onPullDownToRefresh(
              PullToRefreshBase<ListView> refreshView) {
            // Pull-down gives the same reset as refreshView, plus its own refresh label.
            refreshType = 0;
            pageIndex = 0;
            Utils.setupPullDownRefreshLabel(GuiseTypeListActivity.this,
                refreshView);
            getBeautyListByType(typeName, cityName, "0", "20",
                String.valueOf(orderBy), lowPrice, highPrice, resDate, resTime);
          }

          @Override public void onPullUpToRefresh(
              PullToRefreshBase<ListView> refreshView) {
            // pageIndex is not reset: each successful page raised it by one, so after the first
            // load it is 1 and this asks for page "1".
            refreshType = 1;
            Utils.setupPullUpRefreshLabel(GuiseTypeListActivity.this,
                refreshView);
            getBeautyListByType(typeName, cityName, String.valueOf(pageIndex),
                "20", String.valueOf(orderBy), lowPrice, highPrice, resDate,
                resTime);
          }
        });
  }

  private void getResTimeList() {
    net.getFilterReservationTimeList(APIKey.KEY_GET_FILTER_RESERVATION_TIME_LIST);
  }

  /**
   * Sends every argument as a string; the checked UnsupportedEncodingException from the net call
   * is only printed, and no failure callback is issued from here.
   */
  final void getBeautyListByType(String typeName, String cityName,
      String pageIndex, String pageSize, String orderBy, String lowPrice,
      String highPrice, String resDate, String resTime) {
    try {
      net.getBeautyListByType(APIKey.KEY_GET_BEAUTY_LIST_BY_TYPE, typeName, cityName, pageIndex, pageSize,
          orderBy, lowPrice, highPrice, resDate, resTime);
    }
    catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      e.getMessage();
    }
  }

  /**
   * Resets to a replacing load of page 0 with the current filter values.
   */
  final void refreshView() {
    refreshType = 0;
    pageIndex = 0;
    getBeautyListByType(typeName, cityName, String.valueOf(pageIndex), "20",
        String.valueOf(orderBy), lowPrice, highPrice, resDate, resTime);
  }

  /**
   * Called by the filter view; reloads from page 0.
   */
  @Override public void filterClick() {
    refreshView();
  }

  @Override public void onBackPressed() {
    // Back first closes an open filter panel, and leaves the screen only when none is showing.
    if (fvTopFilter.isShowing()) {
      fvTopFilter.hideAndCollapseArrows();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * For any request id, unlocks the screen and stops the refresh spinner; list contents and paging
   * stay as they were.
   */
  @Override public void apiOnFailure(int id, String serverResponse) {
    releaseScreen();
    listView.onRefreshComplete();
  }

  @Override public void apiOnSuccess(int id, String serverResponse) {
    switch (id) {
      case APIKey.KEY_GET_FILTER_RESERVATION_TIME_LIST:
        FilterReservationTimeListModel timeListModel = gson.fromJson(serverResponse,
            FilterReservationTimeListModel.class);
        // models changes only on code 0, so the previous options stay otherwise.
        if (timeListModel.getCode() == 0) {
          models = timeListModel.getData();
        }
        break;
      case APIKey.KEY_GET_BEAUTY_LIST_BY_TYPE:
        // Spinner and lock end before parsing, so they end even when the code is not 0.
        listView.onRefreshComplete();
        releaseScreen();
        BeautyListByTypeModel typeModel = gson.fromJson(serverResponse,
            BeautyListByTypeModel.class);
        if (typeModel.getCode() == 0) {
          List<BeautyListByTypeModel.Beauty> data = typeModel.getData();
          if (refreshType == 0) {
            // 下拉刷新
            if (data == null) {
              tvLoading.setVisibility(View.VISIBLE);
              listView.setVisibility(View.GONE);
              return;
            }
            // beautyList now points at the response list itself, and later pages are appended into
            // it.
            beautyList = data;
            if (!beautyList.isEmpty()) {
              tvLoading.setText(getString(R.string.load_finished));
              tvLoading.setVisibility(View.GONE);
              listView.setVisibility(View.VISIBLE);
            } else {
              tvLoading.setText(getString(R.string.special_no_result));
              tvLoading.setVisibility(View.VISIBLE);
              listView.setVisibility(View.GONE);
            }
            // After the first page pageIndex becomes 1, the page the next pull-up requests.
            pageIndex++;
          } else {
            // -- 上拉刷新
            if (data == null || data.isEmpty()) {
              showShortToast(getString(R.string.no_more_data));
              return;
            }
            // Example: with pageIndex 1, appending the second page moves it to 2.
            pageIndex++;
            beautyList.addAll(data);
            if (beautyList.size() > 0) {
              tvLoading.setText(getString(R.string.load_finished));
              tvLoading.setVisibility(View.INVISIBLE);
              listView.setVisibility(View.VISIBLE);
            } else {
              tvLoading.setText(getString(R.string.special_no_result));
              tvLoading.setVisibility(View.VISIBLE);
            }
          }
          // Reached after both the replace and the append branches, so the adapter always gets the
          // current list.
          adapter.updateDataSet(beautyList);
        }
        break;
    }
  }
}
