/*
 * Base for two-tab fragments. A subclass supplies the layout id. onCreateView inflates that
 * layout, looks up the left and right containers, labels and underline views, and sizes each
 * underline from its label. onAttach caches the host as MainActivity and onDetach clears it, so
 * mActivity is non-null only while attached. The tab key is read from the arguments in
 * onActivityCreated.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.utils.Utils;

/**
 * 左右两个标签的Fragment的父类
 * 
 */
public abstract class BeautyBaseFragment extends BaseFragment {

	public static final String EXTRA_WHICH_TAB = "which_tab";

	protected MainActivity mActivity;
	protected LinearLayout llRight, llLeft;
	protected TextView tvLeft, tvLeftLine, tvRight, tvRightLine;
	/**
	 * Null until onActivityCreated runs. The arguments bundle must be set before then, or
	 * getArguments() returns null and reading it fails.
	 */
	protected String whicTab;

	private void initData() {
		whicTab = getArguments().getString(EXTRA_WHICH_TAB);
	}

	/**
	 * @return 布局
	 */
	protected abstract int getLayout();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast throws ClassCastException if the host is any other activity.
		mActivity = (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayout(), container, false);

		llRight = (LinearLayout) view.findViewById(R.id.ll_beauty_catdog_right);
		tvLeft = (TextView) view.findViewById(R.id.tv_beauty_catdog_left);
		tvLeftLine = (TextView) view.findViewById(R.id.tv_beauty_catdog_left_bottom);
		tvLeftLine.setWidth(Utils.getViewWidth(tvLeft));

		llLeft = (LinearLayout) view.findViewById(R.id.ll_beauty_catdog_left);
		tvRight = (TextView) view.findViewById(R.id.tv_beauty_catdog_right);
		tvRightLine = (TextView) view.findViewById(R.id.tv_beauty_catdog_right_bottom);
		tvRightLine.setWidth(Utils.getViewWidth(tvRight));

		return view;
	}

	@Override
	public void onDetach() {
		mActivity = null;

		super.onDetach();
	}

}
