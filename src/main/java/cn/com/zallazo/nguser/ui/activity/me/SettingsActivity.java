/*
 * Shows the settings menu and routes each row tap, through one onClick switch on the view id, to
 * another screen. Rows that need an account check the login token first. Each onResume shows the
 * logout box only when a token exists and asks the server whether a phone is bound; the
 * change-password row and its divider appear only when one is. Logout goes to the server when a
 * token exists, and on success it clears local account data and stacks the login screen above the
 * main screen. An RxBus subscription closes this screen when a FinishActivityEvent whose what
 * equals TAG is posted.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.gson.model.BindRelationshipModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.Subscription;

public class SettingsActivity extends BaseActivity implements OnClickListener {

	/**
	 * Reused by every navigation method; each overwrites it before starting a screen.
	 */
	private Intent intent;

	/**
	 * Key compared with FinishActivityEvent.getWhat() to decide whether this screen closes.
	 */
	public static final String TAG = SettingsActivity.class.getSimpleName();

	private Subscription mFinishSubscription;
	private LinearLayout llLogoutBtnBox;
	private RelativeLayout mlayout_changePsd;
	private View divider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initView();
		initSubscription();
	}

	private void initSubscription() {
		// The null check keeps a single subscription. onDestroy releases it so the bus stops
		// calling finish on a destroyed activity.
		if (mFinishSubscription == null) {
			mFinishSubscription = RxBus.getDefault().toObservable(FinishActivityEvent.class)
					.subscribe(new Action1<FinishActivityEvent>() {
						@Override
						public void call(FinishActivityEvent finishActivityEvent) {
							if (finishActivityEvent.getWhat().equals(TAG))
								finish();
						}
					});
		}
	}

	/**
	 * Does nothing without a token. With a token, the screen stays locked until apiOnSuccess or
	 * apiOnFailure releases it. Without network, only a toast is shown and nothing is locked.
	 */
	private void getBindRelationship() {
		if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
			if (Utils.isNetworkOn()) {
				lockScreen(true);
				net.getBindRelationship(APIKey.KEY_BIND_RELATIONSHIP,
						AccountManager.instance().getToken());
			} else
				showShortToast(R.string.network_down);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume rather than only at creation, so the box follows token changes
		// made while this screen was in the background.
		if (TextUtils.isEmpty(AccountManager.instance().getToken()))
			llLogoutBtnBox.setVisibility(View.GONE);
		else
			llLogoutBtnBox.setVisibility(View.VISIBLE);
		getBindRelationship();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mFinishSubscription != null)
			mFinishSubscription.unsubscribe();
	}

	private void initView() {
		ImageView left = (ImageView) findViewById(R.id.left);
		TextView title = (TextView) findViewById(R.id.title);
		llLogoutBtnBox = (LinearLayout) findViewById(R.id.ll_settings_logout_button_box);

		Button logout = (Button) findViewById(R.id.setting_logout);
		divider = findViewById(R.id.divider_settings_change_pwd);
		// Both views start hidden and become visible only after a bind-relationship reply reports
		// a bound phone.
		divider.setVisibility(View.GONE);
		mlayout_changePsd = (RelativeLayout) findViewById(R.id.setting_changepassword);
		mlayout_changePsd.setVisibility(View.GONE);
		RelativeLayout layout_bindAccount = (RelativeLayout) findViewById(R.id.setting_account_bind);
		RelativeLayout layout_term = (RelativeLayout) findViewById(R.id.setting_term);
		RelativeLayout layout_feetback = (RelativeLayout) findViewById(R.id.feetback_layout);
		RelativeLayout layout_about = (RelativeLayout) findViewById(R.id.setting_about);
		RelativeLayout layout_rule = (RelativeLayout) findViewById(R.id.setting_rule);
		RelativeLayout layout_contact = (RelativeLayout) findViewById(R.id.setting_contact);
		left.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.settings));

		left.setOnClickListener(this);
		logout.setOnClickListener(this);
		mlayout_changePsd.setOnClickListener(this);
		layout_bindAccount.setOnClickListener(this);
		layout_term.setOnClickListener(this);
		layout_feetback.setOnClickListener(this);
		layout_about.setOnClickListener(this);
		layout_rule.setOnClickListener(this);
		layout_contact.setOnClickListener(this);
	}

	private void backClick() {
		finish();
	}

	private void logoffClick() {

		// With no token there is no server session to end, so only the local logout runs before
		// the login screen opens.
		if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
			showShortToast(getString(R.string.login_required));
			AccountManager.instance().logOut();
			intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else
			net.Logout(APIKey.KEY_LOGOUT,
					AccountManager.instance().getToken());
	}

	private void changepasswordClick() {
		// Navigation proceeds only when isTokenEmpty(this) returns false. The bind-account and
		// feedback rows use the same guard.
		if (isTokenEmpty(this))
			return;
		intent = new Intent(this, ModifyPassWordActivity.class);
		startActivity(intent);
	}

	private void bindAccountClick() {
		if (isTokenEmpty(this))
			return;
		intent = new Intent(this, AccountBindSetting.class);
		startActivity(intent);
	}

	private void termClick() {
		intent = new Intent(this, TermActivity.class);
		startActivity(intent);
	}

	private void feetbackClick() {
		if (isTokenEmpty(this))
			return;
		intent = new Intent(this, FeedBackActivity.class);
		startActivity(intent);
	}

	private void aboutClick() {
		intent = new Intent(this, AboutActivity.class);
		startActivity(intent);

	}

	private void ruleClick() {
		intent = new Intent(this, RuleActivity.class);
		startActivity(intent);
	}

	private void contactClick() {
		// Unlike the other guarded rows, this one opens the login screen itself, passing the
		// redirect_type extra.
		if (TextUtils.isEmpty(AccountManager.instance().getToken()))
			startLoginActivity();
		else {
			intent = ContactServiceActivity.newInstance(this);
			startActivity(intent);
		}
	}

	private void startLoginActivity() {
		showShortToast(getString(R.string.login_required));
		intent = new Intent(this, LoginActivity.class);
		intent.putExtra("redirect_type",
				"redirect_type_restore");
		startActivity(intent);
	}

	@Override
	public void apiOnFailure(int what, String json) {
		// Every failed request, logout included, releases the lock and shows the error text parsed
		// from the body.
		super.apiOnFailure(what, json);
		releaseScreen();
		ErrorMessageModel errorMessageModel = gson.fromJson(json,
				ErrorMessageModel.class);
		showShortToast(errorMessageModel.getData().getError());
	}

	@Override
	public void apiOnSuccess(int what, String json) {
		switch (what) {
			case APIKey.KEY_LOGOUT:
				try {
					JSONObject jsonObject = new JSONObject(json);
					// The code field is read as a string. Only 0 counts as success; any other
					// value is shown as an error.
					if (jsonObject.getString("code").equals("0")) {
						AccountManager.instance().logOut();
						UserInfoManager.instance().clearAll();
						Intent intentMain = new Intent(this, MainActivity.class);
						intentMain.putExtra("tab", 0);
						intent = new Intent(this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// MainActivity, set to open tab 0, sits below LoginActivity, so leaving
						// the login screen lands on the first tab.
						startActivities(new Intent[]{intentMain, intent});
						finish();
					} else {
						ErrorMessageModel errorMessageModel = gson.fromJson(json,
								ErrorMessageModel.class);
						showShortToast(errorMessageModel.getData().getError());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case APIKey.KEY_BIND_RELATIONSHIP:
				// Released here because getBindRelationship locked the screen. A non-zero code
				// leaves both views as they were.
				releaseScreen();
				BindRelationshipModel bindRelationshipModel = gson.fromJson(json, BindRelationshipModel.class);
				if (bindRelationshipModel.getCode() == 0) {
					// A value of 1 means a phone is bound; any other value hides the row and
					// divider.
					if (bindRelationshipModel.getData().getIsPhoneBinded() == 1) {
						mlayout_changePsd.setVisibility(View.VISIBLE);
						divider.setVisibility(View.VISIBLE);
					} else {
						mlayout_changePsd.setVisibility(View.GONE);
						divider.setVisibility(View.GONE);
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left:
				backClick();
				break;
			case R.id.setting_changepassword:
				changepasswordClick();
				break;
			case R.id.setting_account_bind:
				bindAccountClick();
				break;
			case R.id.setting_rule:
				ruleClick();
				break;
			case R.id.setting_about:
				aboutClick();
				break;
			case R.id.feetback_layout:
				feetbackClick();
				break;
			case R.id.setting_term:
				termClick();
				break;
			case R.id.setting_contact:
				contactClick();
				break;
			case R.id.setting_logout:
				logoffClick();
				break;
		}
	}
}
