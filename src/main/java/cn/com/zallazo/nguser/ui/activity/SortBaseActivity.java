/*
 * Base screen for list pages with a sort and filter bar. It opens drop-down PopupWindows for two
 * sort categories and a filter panel, stores the choice in shared fields, and lets subclasses
 * reload through refreshViewBySortType and refreshViewByFilterType. A sort choice sets sortType
 * directly from the tapped row. While the filter panel is open, edits go into working values
 * (strDate, strTime, selectedTagIndex, typed prices); OK copies them into resDate, resTime,
 * restoreTagIndex and filterSet. The day and time wheels are filled from reservation models
 * requested in onCreate and stored by apiOnSuccess, so opening the filter before that response
 * only shows an error toast.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.FilterReservationTimeListModel;
import cn.com.zallazo.nguser.gson.model.FilterReservationTimeListModel.ReservationTimeListModel;
import cn.com.zallazo.nguser.gson.model.FilterReservationTimeListModel.ReservationTimeListModel.ReservationTimeModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.adapter.SortAdapter;
import cn.com.zallazo.nguser.ui.widget.wheelpicker.OnWheelChangedListener;
import cn.com.zallazo.nguser.ui.widget.wheelpicker.WheelView;
import cn.com.zallazo.nguser.ui.widget.wheelpicker.adapters.ArrayWheelAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class SortBaseActivity extends BaseActivity {
	/**
	 * Current sort type, one of the TYPE_SORT_BY_* values.
	 */
	protected int sortType = 1;

	/**
	 * Category indexes for the two sort drop-downs; they are kept in selectedCategroyIndex and
	 * passed to SortAdapter together with a sort type.
	 */
	public static final int SORT_BY_DEFAULT = 0,
			SORT_BY_COST = 1, FILTER = 2;

    /**
     * Values of sortType: 1 to 3 are the default drop-down row position plus one, 4 and 5 the cost
     * drop-down row position plus four.
     */
    public static final int TYPE_SORT_BY_DEFAULT = 1;
	public static final int TYPE_SORT_BY_COST_HIGH_TO_LOW = 4;
    public static final int TYPE_SORT_BY_COST_LOW_TO_HIGH = 5;
    public static final int TYPE_SORT_BY_SALES = 2;
    public static final int TYPE_SORT_BY_POPULARITY = 3;
	public static final int TYPE_FILTER = 6;

	/**
	 * The internet connection
	 */
	protected NetworkConnection net;
	protected Gson gson;

	/**
	 * Category whose popup was opened last, so a second tap on the same header closes that popup
	 * instead of rebuilding it.
	 */
	private int selectedCategroyIndex = 0;
	/**
	 * The params stand for filter condition
	 */
	String strDate = "", strTime = "";
    /**
     * Committed reservation date and time, set only when OK is pressed; resDate takes strRealDate
     * (the API date), not the display string strDate.
     */
    protected String resDate = "", resTime = "";
	protected boolean filterSet = false;

	/**
	 * Typed price bounds, kept across popups so a reopened panel shows them again; null after
	 * reset.
	 */
	protected String lowPrice, highPrice;
	protected String[] arrCosts, arrSorts;
    public abstract View getTitlebar();
    protected TextView tvOrderTime = null;
    /**
     * selectedTagIndex is the price tag highlighted in the open panel, restoreTagIndex the one
     * committed on OK and re-highlighted when the panel is rebuilt; -1 means none.
     */
    int selectedTagIndex = -1, restoreTagIndex = -1;
	/**
	 * The drop down menu part
	 */
	protected PopupWindow ppw;

	protected abstract void refreshViewBySortType();

	protected abstract void refreshViewByFilterType();

	/**
	 * Reservation days from the last response with code 0; null until then.
	 */
	List<ReservationTimeListModel> models;
    private WheelView dayPicker;
    WheelView timePicker;
	/**
	 * Names of free slots for the current day, rebuilt by updateTime; both wheel listeners index
	 * into it.
	 */
	String[] arrTime;
	private String[] arrDay;
	// the real date of current selection from API
	String strRealDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The string arrays are copied into lists for the adapter; list positions match arrSorts
		// and arrCosts indexes, which onItemClick relies on.
		sortDefaultList = new ArrayList<String>();
		sortCostList = new ArrayList<String>();
		arrSorts = getResources().getStringArray(R.array.sorts);
		arrCosts = getResources().getStringArray(R.array.costs);
		for (String s : arrSorts) {
			sortDefaultList.add(s);
		}
		for (String s : arrCosts) {
			sortCostList.add(s);
		}

		dropdownAdapter = new SortAdapter(this);
		// Marks the default category with sort type 1 so the adapter matches the starting
		// sortType.
		dropdownAdapter.select(0, 1);
		net = new NetworkConnection(this);
		gson = new Gson();
		// Requested once per creation; the result comes back through apiOnSuccess.
		getResTimeList();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drop-down and only leaves the screen when none is showing.
		if (ppw != null && ppw.isShowing()) {
			ppw.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	public void onSortDefaultClick(View v, TextView tv, TextView other) {
		sort(SORT_BY_DEFAULT, v, tv, other);
	}

	public void onSortCostClick(View v, TextView tv, TextView other) {
		sort(SORT_BY_COST, v, tv, other);
	}

	public void onFilterClick(View v, TextView tv) {
		filter(getTitlebar(), tv);
	}

	SortAdapter dropdownAdapter;
	private List<String> sortDefaultList, sortCostList;

	@SuppressWarnings("ResourceAsColor")
	final void clearSelection(TextView other) {
		switch (sortType) {
		case TYPE_SORT_BY_DEFAULT:
            case TYPE_SORT_BY_POPULARITY:
                case TYPE_SORT_BY_SALES:
               other.setText(getString(R.string.drop_down_split_menu_title));
			break;
		case TYPE_SORT_BY_COST_HIGH_TO_LOW:
		case TYPE_SORT_BY_COST_LOW_TO_HIGH:
			other.setText(getString(R.string.filter));
			break;
		default:
			break;
		}
		other.setTextColor(getResources().getColor(R.color.font_color_7));
	}

	/**
	 * 排序按钮
	 */
	private void sort(final int type, View view, final TextView tv,
			final TextView other) {
		View sortPopWindow = LayoutInflater.from(this).inflate(
				R.layout.fragment_salon_sort, null);

		// Tapping the header of the category whose popup is open just closes it; another category
		// closes the old popup and opens its own.
		if (ppw != null && ppw.isShowing()) {
			ppw.dismiss();
			if (this.selectedCategroyIndex == type) {
				return;
			}
		}
		this.selectedCategroyIndex = type;
		ppw = new PopupWindow(sortPopWindow, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, false);
		ListView list = (ListView) sortPopWindow
				.findViewById(R.id.lvSortCondition);
		list.setAdapter(dropdownAdapter);
		if (type == SORT_BY_DEFAULT) {
			dropdownAdapter.updateDataSet(type, sortType, sortDefaultList);
		} else if (type == SORT_BY_COST) {
			dropdownAdapter.updateDataSet(type, sortType, sortCostList);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("ResourceAsColor")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (type == SORT_BY_DEFAULT) {
					// Row position maps to sort type: default rows 0, 1, 2 give 1, 2, 3; cost rows
					// 0 and 1 give 4 (high to low) and 5 (low to high).
					sortType = position + 1;
					tv.setText(arrSorts[position]);
				} else if (type == SORT_BY_COST) {
					sortType = position + 4;

					tv.setText(arrCosts[position]);
				}
				// The subclass reloads with the new sortType; the adapter then moves its selection
				// mark so the next popup shows it.
				refreshViewBySortType();
				dropdownAdapter.select(type, sortType);
				clearSelection(other);
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_down, 0);
				tv.setTextColor(getResources().getColor(R.color.font_color_3));
				ppw.dismiss();
			}
		});
		ImageView iv = (ImageView) sortPopWindow
				.findViewById(R.id.ivPpwSortDismiss);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_down, 0);
				ppw.dismiss();
			}
		});
		ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_down, 0);
			}
		});
		ppw.showAsDropDown(view);
		// The arrow points up only if the popup actually opened.
		if (ppw.isShowing()) {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow_up, 0);
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow_down, 0);
		}

	}

	/**
	 * 筛选
	 */

	private void filter(View view, final TextView tv) {
		View filterPopWindow = LayoutInflater.from(this).inflate(
				R.layout.fragment_salon_filter, null);
		final EditText etLow = (EditText) filterPopWindow
				.findViewById(R.id.etPpwSortBarPriceLow);
		final EditText etHigh = (EditText) filterPopWindow
				.findViewById(R.id.etPpwSortBarPriceHigh);
        final TextView p0 = (TextView) filterPopWindow.findViewById(R.id.tvPriceBound0);
        final TextView p1 = (TextView) filterPopWindow.findViewById(R.id.tvPriceBound1);
        final TextView p2 = (TextView) filterPopWindow.findViewById(R.id.tvPriceBound2);
        final TextView p3 = (TextView) filterPopWindow.findViewById(R.id.tvPriceBound3);
		final EditText[] arrEdit = { etLow, etHigh };
        dayPicker = (WheelView) filterPopWindow.findViewById(R.id.wheelDay);
        timePicker = (WheelView) filterPopWindow.findViewById(R.id.wheelTime);
        dayPicker.setVisibleItems(7);
        timePicker.setVisibleItems(7);
        tvOrderTime = (TextView) filterPopWindow.findViewById(R.id.tvOrderTime);
		Button btnReset = (Button) filterPopWindow
				.findViewById(R.id.btnPpwSortBarReset);
		Button btnOK = (Button) filterPopWindow
				.findViewById(R.id.btnPpwSortBarOK);
        final TextView[] arrPrice = { p0, p1, p2, p3 };
        updatePriceTags(arrPrice);
        // Fixed ranges for the four price tags, in tag order; a null upper bound is open-ended and
        // leaves the high field empty, so tag 3 fills low 1000 and high blank.
        final Pair<Integer, Integer>[] arrPriceBounds = new Pair[]{new Pair<Integer, Integer>(0, 199),
                                                                                    new Pair<Integer, Integer>(200, 499),
                                                                                    new Pair<Integer, Integer>(500, 999),
                                                                                    new Pair<Integer, Integer>(1000, null)};
        // recover low price and high price
		etLow.setText(lowPrice);
		etHigh.setText(highPrice);

		// Shows the working day and slot kept from the last time the panel was open.
		tvOrderTime.setText(strDate + " " + strTime);

		for (int i = 0; i < arrPrice.length; i++) {
			// Copy of i so each listener keeps its own tag index.
			final int k = i;
			arrPrice[i].setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("ResourceAsColor")
				@Override
				public void onClick(View v) {
                    Pair<Integer, Integer> pair = arrPriceBounds[k];
					etLow.setText(String.valueOf(pair.first));
					etLow.clearFocus();
					etHigh.setText(String.valueOf(pair.second == null ? "" : pair.second));
					etHigh.clearFocus();
                    setPriceTags(arrPrice, k);
				}
			});

		}

        // Without models the wheels get no adapter and an error toast is shown instead.
        if (models != null && models.size() > 0) {
            arrDay = new String[models.size()];
            // get day part
            for (int i = 0; i < models.size(); i++) {
                arrDay[i] = models.get(i).getReservationDate();
            }
            dayPicker.setViewAdapter(new ArrayWheelAdapter<String>(this, arrDay));
            // recover day selection if set
            for (int i = 0; i < models.size(); i++) {
                // Restores the earlier day by matching its display string; if none matches, the
                // wheel keeps its starting item.
                if (models.get(i).getReservationDate().equals(strDate)) {
                    strDate = models.get(i).getReservationDate();
                    dayPicker.setCurrentItem(i);
                    break;
                }
            }
            // get time part
            updateTime(dayPicker.getCurrentItem(), models);
        } else {
            showShortToast(getString(R.string.err_get_data_failed));
        }
        // Day selection listener
        dayPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The time wheel returns to the first slot before the new day's list loads;
                // updateTime moves it again only if the old strTime is also offered that day.
                timePicker.setCurrentItem(0);
                updateTime(wheel.getCurrentItem(), models);
                // The time wheel's current item is always a valid index into arrTime after
                // updateTime.
                strTime = arrTime[timePicker.getCurrentItem()];
                String orderTime = strDate + " " + strTime;
                tvOrderTime.setText(orderTime);
            }
        });
        // Time selection listener
        timePicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                strTime = arrTime[wheel.getCurrentItem()];
                String orderTime = strDate + " " + strTime;
                tvOrderTime.setText(orderTime);
            }
        });

		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                reset(arrEdit, arrPrice, tvOrderTime);
			}
		});

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A day with no free slot puts the placeholder text in strTime, so OK is refused
				// and the panel stays open.
				if (getString(R.string.no_reservation_available).equals(strTime)) {
				    showShortToast(getString(R.string.no_time_for_order));
				    return;
                }
				lowPrice = etLow.getText().toString().trim();
				highPrice = etHigh.getText().toString().trim();

				// When both bounds are given and low is greater, they are swapped in both fields
				// and saved values: low 500 and high 200 become low 200, high 500.
				if (!TextUtils.isEmpty(lowPrice)
						&& !TextUtils.isEmpty(highPrice)) {
					if (Integer.parseInt(lowPrice) > Integer
							.parseInt(highPrice)) {
						etLow.setText(highPrice);
						etHigh.setText(lowPrice);
						lowPrice = highPrice;
						highPrice = etHigh.getText().toString().trim();
					}
				}

                // Commits the working values; Reset alone never changes these.
                resDate = strRealDate;
                resTime = strTime;
                restoreTagIndex = selectedTagIndex;
				ppw.dismiss();

                // The filter counts as unset when both prices are empty and date and time are each
                // empty or still their placeholder text; the header is then greyed, otherwise
                // highlighted.
                if (TextUtils.isEmpty(lowPrice)
                        && TextUtils.isEmpty(highPrice)
                        && (getString(R.string.txt_filter_resday).equals(resDate) || TextUtils.isEmpty(resDate))
                        && (getString(R.string.txt_filter_restime).equals(resTime) || TextUtils.isEmpty(resTime))) {
					filterSet = false;
					tv.setTextColor(getResources().getColor(
							R.color.font_color_7));
				} else {
					filterSet = true;
					tv.setTextColor(getResources().getColor(R.color.font_color_3));
				}
			}
		});
		if (ppw != null && ppw.isShowing()) {
			ppw.dismiss();
		}
		// Focusable so the price fields can take keyboard input.
		ppw = new PopupWindow(filterPopWindow, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, false);

		ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_down, 0);
				// Runs on every dismissal, including back press, so subclasses reload with
				// whatever values were last committed.
				refreshViewByFilterType();
			}
		});
		ppw.setFocusable(true);
		ppw.update();

		ppw.showAsDropDown(view);
		// While the panel is shown, the title bar switches to the filter title and hides its
		// right-hand view.
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.filter_title);
		View ivRight = view.findViewById(R.id.ivRight);
		ivRight.setVisibility(View.GONE);
		if (ppw.isShowing()) {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow_up, 0);
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow_down, 0);
		}
	}

	private void getResTimeList() {
		net.getFilterReservationTimeList(APIKey.KEY_GET_FILTER_RESERVATION_TIME_LIST);
	}

	/**
	 * Clears the panel and the working values only; resDate, resTime, restoreTagIndex and
	 * filterSet keep their committed values until OK is pressed.
	 */
	final void reset(EditText[] arrEdit, TextView[] arrPrice, TextView
            orderTime) {
		for (int i = 0; i < arrEdit.length; i++) {
			arrEdit[i].setText("");
		}
        for (int i = 0; i < arrPrice.length; i++) {
            arrPrice[i]
                    .setBackgroundResource(R.drawable.busy_default);
            arrPrice[i].setTextColor(getResources().getColor(
                    R.color.font_color_3));
        }
        orderTime.setText("");

        dayPicker.setCurrentItem(0);
        timePicker.setCurrentItem(0);

        lowPrice = null;
        highPrice = null;
		strDate = "";
		strTime = "";
        strRealDate = null;

        tvOrderTime.setText("");
        selectedTagIndex = -1;
	}

    /**
     * Greys every tag, then highlights tag k and records it in selectedTagIndex for commit on OK.
     */
    final void setPriceTags(TextView[] arrPrice, int k) {
        for (int i = 0; i < arrPrice.length; i++) {
            arrPrice[i]
                    .setBackgroundResource(R.drawable.busy_default);
            arrPrice[i].setTextColor(getResources().getColor(
                    R.color.font_color_3));
        }
        arrPrice[k].setBackgroundResource(R.drawable.busy_selected);
        arrPrice[k].setTextColor(getResources().getColor(
                R.color.font_color_white));
        selectedTagIndex = k;
    }

	@Override
	public void apiOnSuccess(int flag, String jsonString) {
		super.apiOnSuccess(flag, jsonString);
		switch (flag) {
        case APIKey.KEY_GET_FILTER_RESERVATION_TIME_LIST:
			FilterReservationTimeListModel res = gson.fromJson(jsonString,
					FilterReservationTimeListModel.class);
			// A non-zero code leaves models unchanged, so earlier data, or null, stays in use.
			if (res.getCode() == 0) {
                models = res.getData();
			}
			break;
		}
	}

    @SuppressWarnings("unchecked")
    private void updatePriceTags(TextView[] arrPrice) {
        // Re-highlights the committed tag on a rebuilt panel; -1 leaves the layout's default look.
        if (restoreTagIndex != -1) {
            for (int i = 0; i < arrPrice.length; i++) {
                arrPrice[i]
                        .setBackgroundResource(R.drawable.busy_default);
                arrPrice[i].setTextColor(getResources().getColor(
                        R.color.font_color_3));
            }
            arrPrice[restoreTagIndex].setBackgroundResource(R.drawable.busy_selected);
            arrPrice[restoreTagIndex].setTextColor(getResources().getColor(
                    R.color.font_color_white));
        }
    }

    /**
     * Builds arrTime from the slots of day index whose status is "0", in their original order:
     * statuses "0", "1", "0" give two names. index must be valid in both arrDay and models, which
     * filter builds from the same list.
     */
    final void updateTime(int index, List<ReservationTimeListModel> models) {
        strDate = arrDay[index];
        strRealDate = models.get(index).getRealDate();
        List<ReservationTimeModel> timeMoldels = models.get(index).getReservationTimes();
        int count = 0;
        // status "0" marks a free time slot
        for (int i = 0; i < timeMoldels.size(); i++) {
            if ("0".equals(timeMoldels.get(i).getStatus())) {
                count++;
            }
        }
        // With no free slot there is one placeholder entry, also put in strTime so OK can detect
        // it.
        if (count == 0) {
            arrTime = new String[1];
            arrTime[0] = getString(R.string.no_reservation_available);
            strTime = arrTime[0];
        } else {
            arrTime = new String[count];
            int k = 0;
            for (int i = 0; i < timeMoldels.size(); i++) {
                if ("0".equals(timeMoldels.get(i).getStatus())) {
                    arrTime[k] = timeMoldels.get(i).getName();
                    k++;
                }
            }
        }

        timePicker.setViewAdapter(new ArrayWheelAdapter<String>(this, arrTime));
        // Keeps the previous slot selected when the new day offers it; otherwise the wheel stays
        // where it was set.
        for (int i = 0; i < arrTime.length; i++) {
            if (arrTime[i].equals(strTime)) {
                timePicker.setCurrentItem(i);
            }
        }
    }
}
