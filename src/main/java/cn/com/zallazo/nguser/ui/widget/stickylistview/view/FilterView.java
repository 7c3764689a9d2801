/*
 * A sticky filter bar with three headings (default sort, price sort, filter) that drops a list
 * panel or a filter panel below a dimming mask. A heading click only reports index 0, 1 or 2 to
 * OnFilterClickListener; showFilterLayout is what fills the panel for a tab, swaps the arrow icons
 * and slides the panel in. The current choice lives in the shared fields groupBy, orderBy,
 * lowPrice, highPrice, resDate and resTime, and each item or confirm listener receives orderBy
 * plus the current prices and reservation. setFilterData has to come before a sort panel is opened
 * or a heading is highlighted with groupBy 0 or 1, because those read filterData.
 */
package cn.com.zallazo.nguser.ui.widget.stickylistview.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.FilterReservationTimeListModel;
import cn.com.zallazo.nguser.ui.adapter.SortAdapter;
import cn.com.zallazo.nguser.ui.widget.stickylistview.model.FilterData;
import cn.com.zallazo.nguser.ui.widget.wheelpicker.OnWheelChangedListener;
import cn.com.zallazo.nguser.ui.widget.wheelpicker.WheelView;
import cn.com.zallazo.nguser.ui.widget.wheelpicker.adapters.ArrayWheelAdapter;

import java.util.List;

public class FilterView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private Activity mActivity;
    TextView tvSortDefault;
    ImageView ivSortDefaultArrow;
    TextView tvSortPrice;
    ImageView ivSortPriceArrow;
    private TextView tvFilter;
    ImageView ivFilterArrow;
    private LinearLayout llSortDefault;
    private LinearLayout llSortPrice;
    private LinearLayout llFilter;
    private ListView lvLeft;
    private ListView lvRight;
    private SortAdapter sortAdapter;
    private LinearLayout llHeadLayout;
    LinearLayout llContentListView;
    LinearLayout llContentFilterView;
    private View viewMaskBg;
    private OnFilterClickListener onFilterClickListener;
    /**
     * Last tab passed to showFilterLayout; together with isShowing it decides whether a repeated
     * call closes the panel instead of rebuilding it.
     */
    private int selectedTab;
    /**
     * Height measured when a panel was last laid out; hide slides both panels up by this amount,
     * so it stays 0 until a panel has been shown once.
     */
    int panelHeight ;
    /**
     * Set by a heading click and handed to OnFilterClickListener; 0 default sort, 1 price sort, 2
     * filter.
     */
    private int filterPosition = -1;
    private boolean isStickyTop = false;
    FilterData filterData;
    private boolean isShowing = false;
    /**
     * Tag picked in the open filter panel but not yet confirmed; -1 means none picked.
     */
    int selectedTagIndex = -1 ;
    /**
     * Tag saved on confirm and highlighted again by updatePriceTags the next time the panel opens.
     */
    int restoreTagIndex = -1 ;
    /**
     * strDate and strTime are the labels the wheels show now; resDate and resTime are the
     * confirmed values sent to listeners, and resDate takes the model's real date rather than the
     * day label.
     */
    String strDate = "" ;
    String strTime = "" ;
    protected String resDate = "" ;
    protected String resTime = "" ;
    /**
     * Set on confirm: false when no price and only empty or default reservation values were
     * confirmed, true otherwise.
     */
    protected boolean filterSet = false ;
    protected String[] arrSorts ;
    protected String[] arrCosts ;
    protected String lowPrice ;
    protected String highPrice ;

    /**
     * Selects the heading that highlightFilterTitle lights: 0 default sort, 1 price sort, 2
     * filter; confirming an empty filter sets -1, which matches no case, so the headings are left
     * as they are.
     */
    int groupBy = 0 ;
    /**
     * Sort code sent to every listener: default-list position p gives p + 1 and price-list
     * position p gives p + 4, so the second price item (p = 1) gives 5; the initial 1 is the first
     * default item.
     */
    int orderBy = 1;
    OnItemDefaultClickListener onItemDefaultClickListener;
    OnItemSortClickListener onItemSortClickListener;
    OnItemFilterClickListener onItemFilterClickListener;

    public interface FilterClickListener{
        /**
         * 通用点击监听
         */
        void filterClick();
    }

    /**
     * Receives the heading index 0, 1 or 2 from onClick.
     */
    public interface OnFilterClickListener {
        /**
         * 点击监听
         * @param position
         */
        void onFilterClick(int position);
    }

    /**
     * All three item listeners share one signature: the sort code followed by the current price
     * range and the confirmed reservation date and time.
     */
    public interface OnItemDefaultClickListener {
        void onItemDefaultClick(int orderBy, String lowPrice, String highPrice,String resDate, String resTime);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(int orderBy, String lowPrice, String highPrice,String resDate, String resTime);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(int orderBy, String lowPrice, String highPrice,String resDate, String resTime);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The layout has to be inflated into this view before initView looks up children, and
     * initListener relies on the views that initView found.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_filter_layout, this);

        initData();
        initView();
        initListener();
    }

    private void initData() {
    }

    private void initView() {
        tvSortDefault = (TextView) findViewById(R.id.tv_sort_default);
        ivSortDefaultArrow = (ImageView) findViewById(R.id.iv_sort_default_arrow);
        tvSortPrice = (TextView) findViewById(R.id.tv_sort_price);
        ivSortPriceArrow = (ImageView) findViewById(R.id.iv_sort_price_arrow);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        ivFilterArrow = (ImageView) findViewById(R.id.iv_filter_arrow);
        llSortDefault = (LinearLayout) findViewById(R.id.ll_sort_default);
        llSortPrice = (LinearLayout) findViewById(R.id.ll_sort_price);
        llFilter = (LinearLayout) findViewById(R.id.ll_filter);
        lvLeft = (ListView) findViewById(R.id.lv_left);
        lvRight = (ListView) findViewById(R.id.lv_right);
        llHeadLayout = (LinearLayout) findViewById(R.id.ll_head_layout);
        llContentListView = (LinearLayout) findViewById(R.id.ll_content_list_view);
        llContentFilterView = (LinearLayout) findViewById(R.id.ll_content_filter_view);
        viewMaskBg = findViewById(R.id.view_mask_bg);

        etLowPrice = (EditText)findViewById(R.id.et_special_filter_low_cost);
        etHighPrice = (EditText)findViewById(R.id.et_special_filter_high_cost);
        costTag1 = (TextView)findViewById(R.id.tv_special_filter_cost1);
        costTag2 = (TextView)findViewById(R.id.tv_special_filter_cost2);
        costTag3 = (TextView)findViewById(R.id.tv_special_filter_cost3);
        costTag4 = (TextView)findViewById(R.id.tv_special_filter_cost4);
        resetBtn = (Button)findViewById(R.id.btn_special_filter_reset);
        confirmBtn = (Button) findViewById(R.id.btn_special_filter_confirm);
        dayPicker = (WheelView)findViewById(R.id.wheelpicker_day_picker);
        timePicker = (WheelView)findViewById(R.id.wheelpicker_time_picker);
        tvOrderTime = (TextView)findViewById(R.id.tv_special_filter_res_time);

        // Mask and both panels stay hidden until showSortView or showFilterView makes them
        // visible.
        viewMaskBg.setVisibility(View.GONE);
        llContentListView.setVisibility(View.GONE);
        llContentFilterView.setVisibility(View.GONE);
    }

    private void initListener() {
        llSortDefault.setOnClickListener(this);
        llSortPrice.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
        // Returning true consumes every touch that reaches the panel container itself, so it
        // doesn't go on to views behind the panel.
        llContentListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llContentFilterView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 点击监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Heading clicks only record and report the tab; a mask click closes the panel and redraws
        // the headings for the current groupBy with their arrows pointing down.
        switch (v.getId()) {
            case R.id.ll_sort_default:
                filterPosition = 0;
                if (onFilterClickListener != null) onFilterClickListener.onFilterClick(filterPosition);

                break;

            case R.id.ll_sort_price:
                filterPosition = 1;
                if (onFilterClickListener != null) onFilterClickListener.onFilterClick(filterPosition);
                break;

            case R.id.ll_filter:
                filterPosition = 2;
                if (onFilterClickListener != null) onFilterClickListener.onFilterClick(filterPosition);
                break;
            case R.id.view_mask_bg:
                hide();
                highlightFilterTitle(false);
                break;

            default:

                break;
        }
    }

    /**
     * 重置筛选栏状态
     */
    public void resetFilterStatus() {
        // Resets colors and arrows only; heading labels, groupBy and orderBy keep their values.
        tvSortDefault.setTextColor(mContext.getResources().getColor(R.color.font_dimdark));
        ivSortDefaultArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
        tvSortPrice.setTextColor(mContext.getResources().getColor(R.color.font_dimdark));
        ivSortPriceArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
        tvFilter.setTextColor(mContext.getResources().getColor(R.color.font_dimdark));
        ivFilterArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
    }

    /**
     * 重置筛选栏和筛选视图状态
     */
    public void resetAllStatus() {
        // Also slides both panels out and drops the mask.
        resetFilterStatus();
        hide();
    }

    /**
     * 显示筛选/排序视图
     * @param selectedTab 0：综合排序 1：价格排序 2：筛选功能
     */
    public void showFilterLayout(List<FilterReservationTimeListModel.ReservationTimeListModel> reservationTimes, int selectedTab, final FilterClickListener listener) {
        // Same tab while open acts as a toggle and closes it. Any other call rebuilds the panel
        // for the tab, runs hide to reset the mask and panel offsets, then shows the matching
        // panel; for example, with tab 1 open, a call with 2 fills the filter panel, hides, then
        // slides the filter panel in. A tab outside 0 to 2 fills nothing and still opens the
        // filter panel.
        if (isShowing && this.selectedTab == selectedTab) {
            hide();
            collapseFilterView();
        } else {
            this.selectedTab = selectedTab;
            switch (selectedTab) {
                case 0:
                    setDefaultSortAdapter();
                    break;

                case 1:
                    setSortAdapter();
                    break;

                case 2:
                    setFilterAdapter(reservationTimes, listener);
                    break;

                default:

                    break;
            }

            hide();

            if (selectedTab == 0 || selectedTab == 1) {
                showSortView();
            } else {
                showFilterView();
            }
        }
    }

    /**
     * Builds a fresh adapter on each open from filterData's default labels, passing group 0 and
     * the current orderBy so the adapter can mark the active item.
     */
    private void setDefaultSortAdapter() {

        expandFilterView(0);

        //显示右侧ContentListView
        lvLeft.setVisibility(View.GONE);
        lvRight.setVisibility(View.VISIBLE);

        //设置默认的条目选中
        sortAdapter = new SortAdapter(mContext);
        sortAdapter.updateDataSet(0, orderBy, filterData.getDefaults());
        lvRight.setAdapter(sortAdapter);

        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes on any item click, but groupBy and orderBy change only when a
                // default-item listener is registered; e.g. position 2 gives orderBy 3. The
                // heading text and arrow update either way.
                hide();
                if (onItemDefaultClickListener != null) {
                    groupBy = 0 ;
                    orderBy = position + 1 ;
                    highlightFilterTitle(false);
                    onItemDefaultClickListener.onItemDefaultClick((position + 1), lowPrice, highPrice, resDate, resTime);
                }
                tvSortDefault.setText(filterData.getDefaults().get(position));
                ivSortDefaultArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
            }
        });

    }

    /**
     * Same flow as the default list, but over filterData's price labels with group 1.
     */
    private void setSortAdapter() {

        expandFilterView(1);

        //显示右侧ContentListView
        lvLeft.setVisibility(View.GONE);
        lvRight.setVisibility(View.VISIBLE);

        //设置默认的条目选中
        sortAdapter = new SortAdapter(mContext);
        sortAdapter.updateDataSet(1,orderBy, filterData.getPrices());
        lvRight.setAdapter(sortAdapter);

        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hide();
                if (onItemSortClickListener != null) {
                    groupBy = 1 ;
                    // Price codes start at 4, so position 0 gives 4 and position 1 gives 5;
                    // highlightFilterTitle subtracts 4 to find the label again.
                    orderBy = position + 4 ;
                    highlightFilterTitle(false);
                    onItemSortClickListener.onItemSortClick((position + 4), lowPrice, highPrice, resDate, resTime);
                }
                tvSortPrice.setText(filterData.getPrices().get(position));
                ivSortPriceArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
            }
        });
    }

    private void setFilterAdapter(List<FilterReservationTimeListModel.ReservationTimeListModel> reservationTimes, FilterClickListener listener) {
        expandFilterView(2);
        filter(tvFilter, reservationTimes, listener);
    }

    /**
     * 展开筛选视图
     * @param position 0：综合排序 1：价格排序 2：筛选功能
     */
    private void expandFilterView(int position) {
        // Puts the fold arrow on the chosen heading and the unfold arrow on the other two; any
        // other value leaves all arrows untouched.
        switch (position) {
            case 0:
                ivSortDefaultArrow.setImageResource(R.drawable.icon_special_work_types_fold);
                ivSortPriceArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                ivFilterArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                break;

            case 1:
                ivSortDefaultArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                ivSortPriceArrow.setImageResource(R.drawable.icon_special_work_types_fold);
                ivFilterArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                break;

            case 2:
                ivSortDefaultArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                ivSortPriceArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                ivFilterArrow.setImageResource(R.drawable.icon_special_work_types_fold);
                break;

            default:

                break;
        }
    }

    /**
     * 收起所有级别的筛选框箭头
     */
    private void collapseFilterView() {
        ivSortDefaultArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
        ivSortPriceArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
        ivFilterArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
    }

    /**
     * 高亮显示标题栏
     * @param fold 是否收缩 false：不收缩（默认） true: 收缩
     */
    public void highlightFilterTitle(boolean fold) {
        // Colors only the heading for groupBy and rebuilds the sort labels from orderBy. Case 0
        // reads defaults at orderBy - 1 (orderBy 3 gives index 2, orderBy 0 gives 0) and resets
        // the price label to its string; case 1 reads prices at orderBy - 4 (orderBy 5 gives index
        // 1) and resets the default label. Cases 0 and 1 leave the filter heading's color alone;
        // case 2 recolors only the filter heading and resets the arrows; other values change
        // nothing.
        switch (groupBy) {
            case 0:
                tvSortDefault.setTextColor(getContext().getResources().getColor(R.color.font_ee));
                ivSortDefaultArrow.setImageResource(fold ? R.drawable.icon_special_work_types_fold : R.drawable.icon_special_work_types_unfold);
                tvSortPrice.setTextColor(getContext().getResources().getColor(R.color.font_dimdark));
                ivSortPriceArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                tvSortDefault.setText(filterData.getDefaults().get(orderBy == 0 ? 0 : orderBy - 1));
                tvSortPrice.setText(getContext().getString(R.string.special_sort_cost));
                break;
            case 1:
                tvSortDefault.setTextColor(getContext().getResources().getColor(R.color.font_dimdark));
                ivSortDefaultArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                tvSortPrice.setTextColor(getContext().getResources().getColor(R.color.font_ee));
                ivSortPriceArrow.setImageResource(fold ? R.drawable.icon_special_work_types_fold : R.drawable.icon_special_work_types_unfold);
                tvSortDefault.setText(getContext().getString(R.string.special_sort_default));
                tvSortPrice.setText(filterData.getPrices().get(orderBy != 0 ? (orderBy - 4) : 0 ));
                break;
            case 2:
                ivSortDefaultArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                ivSortPriceArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                tvFilter.setTextColor(getContext().getResources().getColor(R.color.font_ee));
                ivFilterArrow.setImageResource(fold ? R.drawable.icon_special_work_types_fold : R.drawable.icon_special_work_types_unfold);
                break;
        }
    }

    /**
     * Overwrites the shared selection state with the given values before redrawing, so later
     * listener calls and the next filter panel start from these values.
     */
    public void highlightFilterTitle(boolean fold, int groupby, int orderby, String peoplePrice, String boxPrice, String reservationDate, String reservationTime) {
        groupBy = groupby;
        orderBy = orderby;
        lowPrice = peoplePrice ;
        highPrice = boxPrice;
        resDate = reservationDate ;
        resTime = reservationTime ;
        highlightFilterTitle(fold);
    }

    /**
     * Filter panel widgets, looked up in initView together with the heading views.
     */
    EditText etLowPrice;
    EditText etHighPrice;
    private TextView costTag1;
    private TextView costTag2;
    private TextView costTag3;
    private TextView costTag4;
    private Button resetBtn;
    private Button confirmBtn;
    private WheelView dayPicker;
    WheelView timePicker;
    TextView tvOrderTime;


    /**
     * Restores the highlight of the last confirmed price tag and makes it the pending pick again.
     * When nothing was confirmed (-1), no tag is highlighted.
     */
    private void updatePriceTags(TextView[] costTags){
        selectedTagIndex = restoreTagIndex;
        for (int i = 0; i < costTags.length; i ++) {
            costTags[i].setBackgroundResource(R.drawable.bg_special_price_tag_nor);
            costTags[i].setTextColor(getResources().getColor(R.color.font_ee));
        }
        if (restoreTagIndex != -1) {
            costTags[restoreTagIndex].setBackgroundResource(R.drawable.bg_special_work_types_hl);
            costTags[restoreTagIndex].setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Clears only the pending inputs and the pending tag. Listeners are not notified; the
     * confirmed prices, tag, resDate and resTime stay as they are until the next confirm.
     */
    final void reset(EditText[] etCosts, TextView[] costTags, TextView resTime){
        for (int i = 0; i < etCosts.length; i ++) {
            etCosts[i].setText("");
        }
        for (int i = 0; i < costTags.length; i ++) {
            costTags[i].setBackgroundResource(R.drawable.bg_special_price_tag_nor);
            costTags[i].setTextColor(getResources().getColor(R.color.font_ee));
        }
        resTime.setText("");
        dayPicker.setCurrentItem(0);
        timePicker.setCurrentItem(0);
        strDate = getContext().getString(R.string.filter_default_date_value);
        strTime = getContext().getString(R.string.filter_default_time_value);
        // With no real date, confirming straight after a reset sends a null resDate, which the
        // confirm check treats as empty.
        strRealDate = null;
        tvOrderTime.setText(strDate + " " + strTime);
        selectedTagIndex = -1;
    }

    /**
     * Time labels for the day now on the day wheel; index i matches time wheel item i.
     */
    String[] arrTime ;

    /**
     * Real date of the chosen day, copied into resDate on confirm.
     */
    String strRealDate ;
    /**
     * arrDay has to be built first, and dayIndex must fall within both arrDay and reservationDays.
     */
    final void updateTime(int dayIndex, List<FilterReservationTimeListModel.ReservationTimeListModel> reservationDays) {
        strDate = arrDay[dayIndex] ;
        strRealDate = reservationDays.get(dayIndex).getRealDate();
        List<FilterReservationTimeListModel.ReservationTimeListModel.ReservationTimeModel> reservationTime = reservationDays.get(dayIndex).getReservationTimes() ;
        int length = 0 ;
        // Two passes: count the times whose status is "0", then copy their names in order;
        // statuses "0", "1", "0" with names A, B, C give [A, C].
        for (int i = 0 ; i < reservationTime.size() ; ++ i) {
            if ("0".equals(reservationTime.get(i).getStatus())) ++ length ;
        }
        // A day with no open time gets a single placeholder entry, and strTime is set to it, which
        // keeps the confirm button from doing anything.
        if (length == 0) {
            arrTime = new String[1] ;
            arrTime[0] = getContext().getString(R.string.order_no_reservation_time);
            strTime = arrTime[0];
        } else {
            arrTime = new String[length] ;
            int calLength = 0 ;
            for (int i = 0 ; i < reservationTime.size() ; ++ i) {
                if ("0".equals(reservationTime.get(i).getStatus())) {
                    arrTime[calLength] = reservationTime.get(i).getName() ;
                    ++ calLength ;
                }
            }
        }
        timePicker.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), arrTime));
        // Re-selects the earlier time when the new day offers it; otherwise the wheel stays where
        // it was and the caller reads strTime from it.
        for (int i = 0; i < arrTime.length; i ++) {
            if (arrTime[i].equals(strTime)) {
                timePicker.setCurrentItem(i);
            }
        }
    }

    /**
     * Day labels for the day wheel, in the same order as reservationDayList.
     */
    private String[] arrDay ;

    /**
     * Day list from the last filter call that had data; the day wheel listener reads it.
     */
    private List<FilterReservationTimeListModel.ReservationTimeListModel> reservationDayList ;

    /**
     * index must be 0 to 3; it clears every tag, highlights one and records it as pending without
     * touching the prices already typed.
     */
    final void setPriceTags(TextView[] costTags, int index){
        for (int i = 0; i < costTags.length; i ++) {
            costTags[i].setBackgroundResource(R.drawable.bg_special_price_tag_nor);
            costTags[i].setTextColor(getResources().getColor(R.color.font_ee));
        }
        costTags[index].setBackgroundResource(R.drawable.bg_special_work_types_hl);
        costTags[index].setTextColor(getResources().getColor(R.color.white));
        selectedTagIndex = index;
    }

    /**
     * Runs on every opening of the filter panel: it restores the pending state from the confirmed
     * one (tag, price boxes, wheel labels), rebuilds the wheels and binds the tag, wheel, reset
     * and confirm handlers.
     */
    private void filter(final TextView tvFilter, final List<FilterReservationTimeListModel.ReservationTimeListModel> reservationTimes,final FilterClickListener listener) {

        final EditText[] etCosts = new EditText[] {etLowPrice, etHighPrice};

        dayPicker.setVisibleItems(7);
        timePicker.setVisibleItems(7);

        final TextView [] costTags =
                new TextView[]{
                        costTag1,
                        costTag2,
                        costTag3,
                        costTag4
                };

        updatePriceTags(costTags);

        // Tag i fills the price boxes from pair i; the last pair has no upper bound, so that tag
        // clears the high box. Tag 2 gives "500" and "999".
        final Pair[] priceRange = new Pair []{
                new Pair<Integer,Integer>(0, 199),
                new Pair<Integer,Integer>(200, 499),
                new Pair<Integer,Integer>(500, 999),
                new Pair<Integer,Integer>(1000, null)
        };
        etLowPrice.setText(lowPrice);
        etHighPrice.setText(highPrice);
        tvOrderTime.setText(strDate + " " + strTime);
        for (int i = 0; i < costTags.length; i ++) {
            final int index = i;
            costTags[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pair priceTag = priceRange[index];
                    etLowPrice.setText(String.valueOf(priceTag.first));
                    etLowPrice.clearFocus();
                    etHighPrice.setText(String.valueOf(priceTag.second == null ? "" : priceTag.second));
                    etHighPrice.clearFocus();
                    setPriceTags(costTags, index);
                }
            });
        }

        // The day wheel is rebuilt only when days are supplied; otherwise the panel shows the
        // strDate and strTime held from before.
        if (reservationTimes != null && reservationTimes.size() > 0) {
            reservationDayList = reservationTimes ;
            arrDay = new String[reservationTimes.size()] ;
            for (int i = 0 ; i < reservationTimes.size() ; ++ i) {
                arrDay[i] = reservationTimes.get(i).getReservationDate() ;
            }
            dayPicker.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), arrDay));
            // Keeps the previously chosen day label selected when it is still in the list;
            // otherwise the wheel stays on its current item.
            for (int i = 0; i < reservationTimes.size(); i++) {
                if (reservationTimes.get(i).getReservationDate().equals(strDate)) {
                    strDate = reservationTimes.get(i).getReservationDate();
                    dayPicker.setCurrentItem(i);
                    break;
                }
            }
            updateTime(dayPicker.getCurrentItem(), reservationTimes);
            // Read after updateTime so that it holds either the earlier time, when still offered,
            // or the entry the time wheel now shows.
            strTime = arrTime[timePicker.getCurrentItem()];
            tvOrderTime.setText(strDate + " " + strTime);
        }

        dayPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changing the day takes the time the wheel shows after updateTime: the earlier
                // time if the new day offers it, else the first entry (the placeholder when the
                // day has no free time).
                timePicker.setCurrentItem(0);
                updateTime(wheel.getCurrentItem(), reservationDayList);
                strTime = arrTime[timePicker.getCurrentItem()];
                String orderTime = strDate + " " + strTime;
                tvOrderTime.setText(orderTime);
            }
        });

        timePicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // strDate isn't touched here, so the summary pairs the new time with the day
                // already chosen.
                strTime = arrTime[wheel.getCurrentItem()];
                String orderTime = strDate + " " + strTime;
                tvOrderTime.setText(orderTime);
            }
        });

        resetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset(etCosts, costTags, tvOrderTime);
            }
        });

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While strTime is the "no reservation time" placeholder, a click commits nothing
                // and leaves the panel open.
                if (!getContext().getString(R.string.order_no_reservation_time).equals(strTime)) {
                    lowPrice = etLowPrice.getText().toString().trim();
                    highPrice = etHighPrice.getText().toString().trim();
                    // Both boxes are parsed as int here, so they need to hold whole numbers when
                    // both are filled in.
                    if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
                        int compareLowPrice = Integer.parseInt(lowPrice);
                        int compareHighPrice = Integer.parseInt(highPrice);
                        // A reversed range is swapped in the boxes and the fields: low "800" and
                        // high "300" end as lowPrice "300" and highPrice "800".
                        if (compareLowPrice > compareHighPrice) {
                            etLowPrice.setText(highPrice);
                            etHighPrice.setText(lowPrice);
                            lowPrice = highPrice;
                            highPrice = etHighPrice.getText().toString().trim();
                        }
                    }
                    // Commit step: the real date and shown time become the reported reservation,
                    // and the pending tag becomes the one restored next time.
                    resDate = strRealDate;
                    resTime = strTime;
                    restoreTagIndex = selectedTagIndex;
                    // No prices, and date and time each empty or equal to their default strings,
                    // counts as no filter: groupBy -1 leaves every heading as it is and dims the
                    // filter heading.
                    if (TextUtils.isEmpty(lowPrice) && TextUtils.isEmpty(highPrice)
                            && (TextUtils.isEmpty(resDate) || getContext().getString(R.string.filter_default_date_value).equals(resDate))
                            && (TextUtils.isEmpty(resTime) || getContext().getString(R.string.filter_default_time_value).equals(resTime))) {
                        filterSet = false;
                        groupBy = -1 ;
                        tvFilter.setTextColor(getResources().getColor(R.color.font_dimdark));
                        ivFilterArrow.setImageResource(R.drawable.icon_special_work_types_unfold);
                    } else {
                        filterSet = true;
                        groupBy = 2 ;
                        tvFilter.setTextColor(getResources().getColor(R.color.font_ee));
                    }
                    // orderBy is not changed here, so the filter listener gets the last sort code
                    // together with the new filter values.
                    highlightFilterTitle(false);
                    // Called without a null check, so a filter listener has to be registered
                    // before the panel can be confirmed.
                    onItemFilterClickListener.onItemFilterClick(orderBy, lowPrice, highPrice, resDate, resTime);
                    hide();
                }
            }
        });
    }

    /**
     * 显示排序视图
     */
    private void showSortView() {
        // The panel's height is known only after layout, so a one-shot global layout listener
        // reads it and starts a 200 ms slide down from -height; removing itself first keeps later
        // layouts from restarting the animation.
        isShowing = true;
        viewMaskBg.setVisibility(View.VISIBLE);
        llContentListView.setVisibility(View.VISIBLE);
        llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                panelHeight = llContentListView.getHeight();
                ObjectAnimator.ofFloat(llContentListView, "translationY", -panelHeight, 0).setDuration(200).start();
            }
        });
        // Only one panel is visible at a time; the filter panel is dropped here.
        llContentFilterView.setVisibility(View.GONE);
    }

    /**
     * 显示筛选视图
     */
    private void showFilterView() {
        // Mirrors showSortView for the filter panel, and panelHeight now holds this panel's
        // height.
        isShowing = true;
        viewMaskBg.setVisibility(View.VISIBLE);
        llContentListView.setVisibility(View.GONE);
        llContentFilterView.setVisibility(View.VISIBLE);
        llContentFilterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llContentFilterView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                panelHeight = llContentFilterView.getHeight();
                ObjectAnimator.ofFloat(llContentFilterView, "translationY", -panelHeight, 0).setDuration(200).start();
            }
        });
    }

    /**
     * 筛选栏隐藏
     */
    public void hide() {
        // Both panels slide up by the last measured height whichever one was open, and they stay
        // VISIBLE at that offset; the next show resets translationY.
        isShowing = false;
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(llContentListView, "translationY", 0, -panelHeight).setDuration(200).start();
        ObjectAnimator.ofFloat(llContentFilterView, "translationY", 0, -panelHeight).setDuration(200).start();
    }

    /**
     * Same as hide, and also points all three arrows down.
     */
    public void hideAndCollapseArrows() {
        isShowing = false;
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(llContentListView, "translationY", 0, -panelHeight).setDuration(200).start();
        ObjectAnimator.ofFloat(llContentFilterView, "translationY", 0, -panelHeight).setDuration(200).start();
        collapseFilterView();
    }

    public void setStickyTop(boolean stickyTop) {
        isStickyTop = stickyTop;
    }

    /**
     * Supplies the default and price labels that the sort panels and heading texts read.
     */
    public void setFilterData(Activity activity, FilterData data) {
        mActivity = activity;
        filterData = data;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void setOnItemDefaultClickListener(OnItemDefaultClickListener onItemDefaultClickListener) {
        this.onItemDefaultClickListener = onItemDefaultClickListener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener onItemSortClickListener) {
        this.onItemSortClickListener = onItemSortClickListener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }
}
