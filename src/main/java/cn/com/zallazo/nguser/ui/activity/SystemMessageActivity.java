/*
 * Shows the signed-in user's system messages in a pull-to-refresh grid, loads them page by page
 * and marks them read on the server. Pull-down reloads from page 0 and replaces the list. Pull-up
 * asks for the next page and appends it. The shared fields page, flag and isRefreshing tell the
 * asynchronous callbacks apiOnSuccess and apiOnFailure which of these requests they are answering.
 * Tapping an order-type message opens the order details screen, and both the back arrow and the
 * system back key return RESULT_OK to the caller.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import com.dalnodex.pumpkincarriagecustom.model.ListSystemMessageModel;
import cn.com.zallazo.nguser.gson.parsing.BasePasing;
import cn.com.zallazo.nguser.gson.parsing.ListSystemMessageParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.order.OrderInfoActivity;
import cn.com.zallazo.nguser.ui.adapter.SystemMessageAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener ,PullToRefreshBase.OnRefreshListener2<GridView>{
	private PullToRefreshGridView mListView;
	private SystemMessageAdapter adapter;
	/**
	 * Zero-based page index sent with each list request; pull-down resets it to 0 and pull-up
	 * increments it before sending.
	 */
	private int page = 0;
	/**
	 * Page size, kept as a string because getData passes string parameters to the network layer.
	 */
	private String num = "20";
	/**
	 * A value of 1 means the next list response replaces the list (first load or pull-down); 0
	 * means it is appended (pull-up).
	 */
	private int flag = 1;
	/**
	 * Starts as the adapter's backing list; a first-page response reassigns it, and
	 * adapter.setList then hands the new reference to the adapter.
	 */
	private List<ListSystemMessageModel> list = new ArrayList<ListSystemMessageModel>();
	private RelativeLayout mlayout_nodata;//没有数据显示的布局 
	/**
	 * Set when a pull gesture sends a request and cleared when its response or failure arrives, so
	 * a second pull during a request only dismisses the indicator.
	 */
	private boolean isRefreshing = false;

	private void inittop() {
		ViewGroup view = (ViewGroup) this.findViewById(R.id.message_top_layout);
		ImageView left = (ImageView) view.findViewById(R.id.left);
		TextView title = (TextView) view.findViewById(R.id.title);
		left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
		title.setText(getString(R.string.system_messages));
		mlayout_nodata= (RelativeLayout) findViewById(R.id.message_nodata);
		
	}

	private void initview() {
		mListView = (PullToRefreshGridView) findViewById(R.id.message_xListView);
		adapter = new SystemMessageAdapter(this, list);
		// Mode.BOTH enables both gestures, which arrive in onPullDownToRefresh and
		// onPullUpToRefresh.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		registerForContextMenu(mListView.getRefreshableView());
		mListView.getRefreshableView().setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);

		Utils.setupRefreshLabel(this, mListView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		inittop();
		initview();
		// Without a token no request is sent, and the empty-data layout takes the grid's place.
		if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
			getData(String.valueOf(page), num);
		}else {
			mlayout_nodata.setVisibility(View.VISIBLE);//没数据显示的布局 
			mListView.setVisibility(View.GONE);//数据列表布局
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			setResult(Activity.RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	private void getData(String page, String num) {
		// Every load, including each pull-up page, sends both the list request and a mark-as-read
		// request with the same token.
		net.ListSystemMessage(APIKey.KEY_GET_SYSTEM_MESSAGE, AccountManager.instance().getToken(), page, num);
		net.MarkReaded(APIKey.KEY_MARK_MESSAGE_AS_READ, AccountManager.instance().getToken());
	}

	@Override
	public void apiOnFailure(int i, String s) {
		// Only a failed list request is handled: the indicator is stopped and the guard cleared so
		// the user can pull again.
		if (i == APIKey.KEY_GET_SYSTEM_MESSAGE) {
			mListView.onRefreshComplete();
			isRefreshing = false;
			// A failed pull-up rolls the page back, so after a failure on page 2 the index returns
			// to 1 and the next pull-up asks for page 2 again.
			if (flag == 0) {
				page--;
			}
		}
	}

	@Override
	public void apiOnSuccess(int i, String s) {
		Gson gson = new Gson();
		switch (i) {
		case APIKey.KEY_GET_SYSTEM_MESSAGE:
			try {
				ListSystemMessageParsing bpeas = gson.fromJson(s, ListSystemMessageParsing.class);
				// Replace mode: a null data field is treated as an empty list, and an empty list
				// swaps the grid for the empty-data layout.
				if (flag == 1) {

					if (bpeas.getCode() == 0) {
						list = bpeas.getData() != null ? bpeas.getData() : new ArrayList<ListSystemMessageModel>();
						if (list.size() > 0) {
							mListView.onRefreshComplete();
							isRefreshing = false;
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						} else {// 如果没有数据,则显示提示没数据界面
							mListView.setVisibility(View.GONE);
							mlayout_nodata.setVisibility(View.VISIBLE);// 没数据显示的布局
						}
					}else{
						mlayout_nodata.setVisibility(View.VISIBLE);//没数据显示的布局 
						mListView.setVisibility(View.GONE);//数据列表布局
					}
				} else {
					if (bpeas.getCode() == 0) {
						mListView.onRefreshComplete();
						isRefreshing = false;
						
						// Append mode: a non-empty page is added to the end of the list; an empty
						// or missing page only shows a no-more-data toast.
						if (bpeas.getData()!= null&&!bpeas.getData().isEmpty()) {
							list.addAll(bpeas.getData());
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}else{
							showShortToast(R.string.no_more_data);
						}
					}
				}

			}catch (NullPointerException npe) {
				// A null parse result makes getCode throw; this handler stops the indicator and
				// clears the guard so pulling works again.
				npe.toString();
				mListView.onRefreshComplete();
				isRefreshing = false;
			} catch (JsonParseException e) {
				// Malformed JSON is only logged; the indicator and the guard are left as they are.
				e.printStackTrace();
				e.toString();
			} 
			break;
		case APIKey.KEY_MARK_MESSAGE_AS_READ://标记消息为已读
			
			try {
				BasePasing bpeas = gson.fromJson(s, BasePasing.class);
				// A successful mark-as-read sets RESULT_OK, so the caller gets that result even if
				// the user leaves without pressing back.
				if(bpeas.getCode()== 0){
					setResult(Activity.RESULT_OK);
				}
			}catch (NullPointerException npe) {
				npe.toString();
			} catch (JsonParseException e) {
				e.printStackTrace();
				e.toString();
			} 
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The result has to be set before finishing, otherwise it is not delivered
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
		// Message type "3" opens the order details screen with the order status and, as the order
		// id, the forward key; taps on other types do nothing.
		if(list.get(position).getMessageType().equals("3")){
			Intent intent = new Intent(SystemMessageActivity.this, OrderInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("order_state", list.get(position).getOrderStatus());
			bundle.putString("order_id", list.get(position).getForwardKey());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		Utils.setupPullDownRefreshLabel(this, mListView);
		// Pull-down restarts from page 0 in replace mode; while another request is pending it only
		// closes the indicator.
		if (isRefreshing == false) {
			isRefreshing = true;
			page = 0;
			flag = 1;
			getData(String.valueOf(this.page), num);
		} else {
			mListView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		Utils.setupPullUpRefreshLabel(this, mListView);
		if (isRefreshing == false) {
			isRefreshing = true;
			// Pull-up switches to append mode and advances the page, for example from 0 to 1 on
			// the first pull-up after the initial load.
			flag = 0;
			page += 1;
			getData(String.valueOf(this.page), num);
		} else {
			mListView.onRefreshComplete();
		}
	}
	
}
