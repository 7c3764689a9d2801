/*
 * Shows the signed-in user's coupons in a pull-to-refresh list with paging, and lets the user open
 * a help screen, claim coupons or share an invitation code. Coupon and invitation-code requests go
 * out through net, and their responses come back to apiOnSuccess, keyed by request id. The flag
 * field tells a coupon response to replace the list (1) or to append a page to it (0). Without a
 * token, the empty layout is shown in place of the list. Sharing uses the invitation-code response
 * to build a link, and opens the share dialog only while the remaining share count is above zero.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.CommonModel;
import cn.com.zallazo.nguser.gson.parsing.CommonParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.MyCoupons;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponsActivity extends BaseActivity implements OnClickListener, OnRefreshListener2<ListView>{
	public static final String TAG=MyCouponsActivity.class.getSimpleName();
	private PullToRefreshListView mlistview;
	private RelativeLayout mlayout_empty;
	/**
	 * The adapter reads this list. A first-page response replaces it with the response's list, and
	 * a later page appends to it.
	 */
	private List<CommonModel> data=new ArrayList<CommonModel>();
	private MyCouponsAdapter adapter;
	private Intent intent;
	/**
	 * Set before each coupon request: 1 makes the next coupon response replace the list, and 0
	 * makes it append a page.
	 */
	private int flag=1;
	/**
	 * Sent as the page-index argument: 0 for the first page, and one higher for each pull-up.
	 */
	private int pager = 0;  //分页参数
	/**
	 * Set when a pull starts a request and cleared when a first-page response or a code-0 further
	 * page is handled, so a second pull cannot send an overlapping request.
	 */
	private boolean isRefreshing=false;
	
	private ShareSdkUtils mShareSdkUtils;
	
	/**
	 * Both are filled from the invitation-code response just before prepareShare reads them.
	 */
	private String invitationCode;
	private String shareLink;
	
	private static final String SHARED_BASE_URL = "https://h5.example/h5/mobile/invitecode.html?code=";
	/**
	 * JSON keys read from the invitation-code response.
	 */
	private static final String DATA = "data";
	private static final String INVITATION_CODE = "invitationCode";
	private static final String LEFT_TIMES = "leftTimes";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoupons);
		initView();
		
		// Asks for page "0" with a page size of "20" only when a token exists. Otherwise only the
		// empty layout is shown.
		if(!TextUtils.isEmpty(AccountManager.instance().getToken())){
			net.userCoupon(APIKey.KEY_LIST_COUPONS,AccountManager.instance().getToken(),"0","20");
		}else{
			mlayout_empty.setVisibility(View.VISIBLE);
			mlistview.setVisibility(View.GONE);
		}

		
		
		
		mlistview.setMode(Mode.BOTH);//PULL_FROM_START、PULL_FROM_END是两种分开的，即不能滑动到头再刷新，BOTH可以
		mlistview.setOnRefreshListener(MyCouponsActivity.this);
		ListView actualListView = mlistview.getRefreshableView();
		actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁用越界回弹效果

		
		// The adapter is given data itself, not a copy, so both see the same list until one of
		// them is reassigned.
		adapter=new MyCouponsAdapter(MyCouponsActivity.this,data);
		mlistview.setAdapter(adapter);
		Utils.setupRefreshLabel(MyCouponsActivity.this, mlistview);

	}
	private void questionClick(){
		intent=new Intent(MyCouponsActivity.this, CouponQuestionActivity.class);
		startActivity(intent);
	}
	private void initView() {
		mlistview=(PullToRefreshListView) this.findViewById(R.id.mycoupons_listview);
		RelativeLayout mlayout_topbar=(RelativeLayout) this.findViewById(R.id.mycoupons_topbar);
		LinearLayout MyCouponsBox = (LinearLayout) findViewById(R.id.MyCoupons_Box);
		mlayout_topbar=(RelativeLayout) this.findViewById(R.id.mycoupons_topbar);    
        ImageView left=(ImageView)findViewById(R.id.left);
        TextView title=(TextView)findViewById(R.id.title);
        ImageView right=(ImageView)findViewById(R.id.right);
        mlayout_empty=(RelativeLayout)this.findViewById(R.id.mycoupons_empty);
		RelativeLayout receive_Layout=(RelativeLayout) findViewById(R.id.mycoupon_receive);
		RelativeLayout share_Layout=(RelativeLayout) findViewById(R.id.mycoupon_share);

		// Registered before the first layout pass, so the box height is captured once it has been
		// measured.
		getViewHeight(MyCouponsBox);
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.my_coupons_title));
        right.setImageResource(R.drawable.topbar_help_btn);
		share_Layout.setOnClickListener(this);
		receive_Layout.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
		
	}
	private void backClick(){
		this.finish();
	}
	/**
	 * Height of MyCoupons_Box after its first layout. It stays 0 until that pass has run.
	 */
	int y = 0;

	private void receiveClick(){
		Intent intent = new Intent(this, MyCoupons.class);
		// A click before the first layout passes 0.
		intent.putExtra("BoxHeight", y);
		startActivity(intent);

	}
	private void prepareShare() {
        String url = shareLink;
        String title = getString(R.string.share_coupon_msg_title);
        String text = getString(R.string.share_coupon_msg_description);
        String xinlang = String.format(getString(R.string.share_coupon_msg_xinlang), "@");
        // Created on the first share, reused on later ones, and cleared in onDestroy.
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }

        mShareSdkUtils.initShareData(url, title, text, xinlang, "https://static.example/work/924b3368917a4d3eb085485173103821.png");
        mShareSdkUtils.initShareType("coupon", invitationCode);
        mShareSdkUtils.showShareDialog();
    }
	@Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())){
        	// Resets paging so that this response is handled as a fresh first page that replaces
        	// the list.
        	pager = 0;
        	flag=1;
			net.userCoupon(
					APIKey.KEY_LIST_COUPONS,AccountManager
							.instance().getToken(), "0","20");
		}else{
			mlayout_empty.setVisibility(View.VISIBLE);
			mlistview.setVisibility(View.GONE);
		}
    }
	private void shareClick(){
		// Without a token, shows a toast and opens login with a restore redirect in place of the
		// share request.
		if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            showShortToast(getString(R.string.login_required));
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
        }else {
            // The response is handled in apiOnSuccess under KEY_INVITATION_CODE.
            net.obtainMyInvitationCode(APIKey.KEY_INVITATION_CODE, AccountManager.instance().getToken());

        }


	}
	@Override
	public void apiOnSuccess(int requestId, String result) {
		CommonParsing resultObj;
		switch (requestId) {
		case APIKey.KEY_LIST_COUPONS:
			resultObj=gson.fromJson(result, CommonParsing.class);
			// For a first page, the refresh indicator is closed and isRefreshing cleared whatever
			// the code. A non-zero code leaves the list as it was.
			if (flag==1) {
				mlistview.onRefreshComplete();
				isRefreshing=false;
				if(resultObj.getCode()==0){
					// Null data becomes an empty list so the size check cannot fail. The new list
					// is then handed to the adapter, so both share it again.
					data= resultObj.getData()!=null ? resultObj.getData() : new ArrayList<CommonModel>();
                    if(data.size() > 0){
						mlayout_empty.setVisibility(View.GONE);
						mlistview.setVisibility(View.VISIBLE);
						adapter.setList(data);
                        adapter.notifyDataSetChanged();
                    } else {
						mlayout_empty.setVisibility(View.VISIBLE);
						mlistview.setVisibility(View.GONE);
					}
				}
			}else {
				
				if(resultObj.getCode()==0){
					mlistview.onRefreshComplete();
					isRefreshing=false;
					// An empty further page only shows the no-more-data toast and leaves the list
					// unchanged.
					if (resultObj.getData()==null || resultObj.getData().isEmpty()) {
						showShortToast(R.string.no_more_data);
					}else {
						// Appends to the shared list. setList points the adapter at that same list
						// and notifies it.
						data.addAll(resultObj.getData());
						adapter.setList(data);
						adapter.notifyDataSetChanged();
					}
						 
				}
				
			}
			break;
		case APIKey.KEY_INVITATION_CODE:
			try {
				JSONObject obj = new JSONObject(result);
				// JSONObject.getString turns a numeric code into text, so both 0 and "0" match.
				if(obj.getString("code").equals("0")){
					JSONObject object = obj.getJSONObject(DATA);

					invitationCode = object.getString(INVITATION_CODE);
					// Example: code "AB12" gives SHARED_BASE_URL followed by "AB12".
					shareLink = SHARED_BASE_URL + invitationCode;
					String leftTimes = object.getString(LEFT_TIMES);
					// The share dialog opens only if leftTimes is above 0. Otherwise a used-up
					// toast is shown.
					if (Integer.parseInt(leftTimes) > 0) {
						prepareShare();
					} else {
						showShortToast(getString(R.string.my_coupons_shared_counts_used_up));
					}

				}
			} catch (JSONException e) {
				// Malformed JSON or a missing key is only logged, and nothing is shown to the
				// user.
				e.printStackTrace();
			}

			break;

		}	
	}
	@Override
	public void apiOnFailure(int requestId, String result) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			backClick();
			break;
		case R.id.right:
			questionClick();
			break;
		case R.id.mycoupon_share:
			shareClick();
			break;
		case R.id.mycoupon_receive:
			receiveClick();
			break;
		default:
			break;
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Utils.setupPullDownRefreshLabel(MyCouponsActivity.this, mlistview);
		// While a request is in flight, a new pull only closes the indicator, so requests never
		// overlap.
		if(!isRefreshing){
			isRefreshing=true;
			pager=0;
			flag=1;
			net.userCoupon(APIKey.KEY_LIST_COUPONS,AccountManager.instance().getToken(),"0","20");
		}else {
			mlistview.onRefreshComplete();
		}


	}
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		Utils.setupPullUpRefreshLabel(MyCouponsActivity.this, mlistview);
		if (!isRefreshing) {
			isRefreshing=true;
			flag=0;
			// Example: after the first page, pager goes from 0 to 1 and page "1" of size "20" is
			// requested.
			pager++;
			net.userCoupon(APIKey.KEY_LIST_COUPONS,AccountManager.instance().getToken(),""+pager,"20");
		}else {
			mlistview.onRefreshComplete();
		}
		
	}
	private void getViewHeight(final View view){
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first, so only the first layout pass records the height.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				y = view.getHeight();
			}
		});
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuinfo) {
		super.onCreateContextMenu(menu, v, menuinfo);
		// Inflates the delete_message menu. Item selection is passed on to super.
		getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		item.getItemId();
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Present only if a share dialog was prepared.
		if (mShareSdkUtils != null){
			mShareSdkUtils.clear();
		}
	}
}
