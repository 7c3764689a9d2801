/*
 * Shows the flow of one salon order as a pull-to-refresh list and a single action button whose
 * label and action follow the order's status code. The host activity must be a
 * SalonOrderInfoActivity. Pull-down calls its refresh(), and the activity pushes results back
 * through notifyDataChanged or notifyRequestFailed, which both end the refresh spinner.
 * notifyDataChanged rebuilds the rows and calls updateOperations, which stores the status in
 * state. A later button click reads that state in onPositiveButtonClick to finish the order, open
 * the rating screen or open the beauty screen.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.data.NGSalonOrder;
import cn.com.zallazo.nguser.gson.model.SalonOrderDetailsModel;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;
import cn.com.zallazo.nguser.ui.activity.SalonRatingActivity;
import cn.com.zallazo.nguser.ui.activity.order.SalonOrderInfoActivity;
import cn.com.zallazo.nguser.ui.adapter.SalonOrderFlowAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SalonOrderFlowFragment extends BaseFragment {

	private PullToRefreshListView listView;
	private LinearLayout llButtonsBox;
	private Button btnPositive;

	private SalonOrderFlowAdapter adapter;
	private List<NGItem> items;

	/**
	 * Last status passed to updateOperations and read by the button click; it is 0 until the first
	 * notifyDataChanged that carries a date list.
	 */
	int state;
	private String strDresserAvatar;
	SalonOrderInfoActivity mActivity;
	public static final String TAG = SalonOrderFlowFragment.class.getSimpleName();
	public static SalonOrderFlowFragment newInstance() {
		return new SalonOrderFlowFragment();
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the fragment is attached to any other activity;
		// every callback in this class relies on this reference.
		this.mActivity = (SalonOrderInfoActivity) getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_salon_order_flow, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initData must run first so the adapter created in initViews wraps a non-null list.
		initData();
		initViews(view);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void initData() {
		items = new ArrayList<>();
	}

	private void initViews(View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.lv_salon_order_flow);
		adapter = new SalonOrderFlowAdapter(mActivity, items);
		listView.setAdapter(adapter);
		ListView lv = listView.getRefreshableView();
		lv.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mActivity.refresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

		});
		llButtonsBox = (LinearLayout) view
				.findViewById(R.id.ll_salon_order_btn_box);
		btnPositive = (Button) view.findViewById(R.id.btn_order_positive);
		btnPositive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onPositiveButtonClick(state);
			}
		});
	}

	/**
	 * Status codes 1 and 2 hide the whole button box. Codes 3 and 4 label the button as completed,
	 * 5 as comment-and-coupon, and 6 to 8 as suggest. For any other code the box is shown and the
	 * button keeps the text and visibility it already had.
	 */
	private void updateOperations(int operation) {
		state = operation;
		llButtonsBox.setVisibility(View.VISIBLE);
		switch (operation) {
			case 1:
				llButtonsBox.setVisibility(View.GONE);
				break;
			case 2:
				llButtonsBox.setVisibility(View.GONE);
				break;
			case 3:
			case 4:
				btnPositive.setVisibility(View.VISIBLE);
				btnPositive.setText(getString(R.string.salon_activity_completed));
				break;
			case 5:
				btnPositive.setVisibility(View.VISIBLE);
				btnPositive.setText(getString(R.string.order_comment_and_fetch_coupon));
				break;
			case 6:
			case 7:
			case 8:
				btnPositive.setVisibility(View.VISIBLE);
				btnPositive.setText(getString(R.string.order_activity_suggest));
				break;
		}
	}

	final void onPositiveButtonClick(int state) {
		mActivity.getStrOrderId();
		int resType = mActivity.getProductType();
		long reservId = mActivity.getUnionResId();
		// Codes without a case, such as 1 and 2, fall through without any action.
		switch (state) {
			case 3:
			case 4:
				mActivity.finishOrder(state);
				break;
			// Passes the dresser avatar kept by notifyDataChanged and both ids as strings; for
			// example, a union reservation id of 42 and product type 1 travel as "42" and "1".
			case 5: {
				Intent intent = new Intent(mActivity, SalonRatingActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("DresserPhoto", strDresserAvatar);
				mBundle.putString("order_id", String.valueOf(reservId));
				mBundle.putString("order_type", String.valueOf(resType));
				intent.putExtras(mBundle);
				startActivity(intent);
				break;
			}
			case 6:
			case 7:
			case 8:
				BeautyActivity.start(mActivity, 1);
				break;
		}
	}

	public void notifyDataChanged(SalonOrderDetailsModel.OrderDetails data) {
		strDresserAvatar = data.getProfile();
		List<SalonOrderDetailsModel.ResFlowByDate> list = data.getResFlowsByDate();
		// A null date list leaves the rows, the spinner and the buttons untouched, though the
		// avatar has already been updated.
		if (list != null) {
			// Each date group becomes one NGSalonOrder row. This local list shadows the field and
			// is handed to the adapter's updateDataSet, while the items field given at
			// construction is not changed.
			List<NGItem> items = new ArrayList<NGItem>(list.size());
			for (SalonOrderDetailsModel.ResFlowByDate byDate : list) {
				NGSalonOrder item = new NGSalonOrder(byDate);
				items.add(item);
			}
			listView.onRefreshComplete();
			adapter.updateDataSet(items);
			adapter.notifyDataSetChanged();
			updateOperations(data.getResStatus());
		}

	}

	public void notifyRequestFailed() {
		listView.onRefreshComplete();
	}

}
