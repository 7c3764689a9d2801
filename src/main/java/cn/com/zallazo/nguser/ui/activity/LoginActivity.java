/*
 * Runs a phone-and-password login screen, plus third-party sign-in through ShareSDK's WeChat and
 * Sina Weibo platforms, and hands each attempt to an injected LoginPresenter. The presenter
 * answers through the LoginContract.View callbacks at the bottom. On success the token and user id
 * are stored, push details are sent, and redirectByType picks the next screen from the
 * "redirect_type" extra that the newInstance factories set. Text watchers gate the login button on
 * both fields having text. A global layout listener hides the logo, title and close button while
 * the soft keyboard is open.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.gson.model.AccountModel;
import cn.com.zallazo.nguser.main.login.DaggerLoginComponent;
import cn.com.zallazo.nguser.main.login.LoginContract;
import cn.com.zallazo.nguser.main.login.LoginPresenter;
import cn.com.zallazo.nguser.main.login.LoginPresenterModule;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.ui.activity.me.CommentListActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.utils.Utils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.igexin.sdk.PushManager;

import java.util.HashMap;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginContract.View {

	public static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Shared by the click handlers and redirectByType. When redirectByType returns false it leaves
	 * a MainActivity intent here, and the success callbacks then start it.
	 */
	Intent intent;

	/**
	 * False means the password is currently masked. The eye toggle reads it and then flips it.
	 */
	boolean isHidden = false;

	@BindView(R.id.iv_login_logo)
	ImageView ivLogo;

	@BindView(R.id.iv_login_close)
	ImageView btnClose;

	@BindView(R.id.tv_login_title)
	TextView tvTitle;

	@BindView(R.id.et_login_acount)
	EditText etPhone;

	@BindView(R.id.et_login_password)
	EditText etPassword;

	@BindView(R.id.btn_login)
	Button btnLogin;

	@BindView(R.id.tv_register)
	TextView tvRegister;
	@BindView(R.id.tv_login_forgot_password)
	TextView tvForgot;

	@BindView(R.id.btn_login_wechat)
	ImageView btnWechat;

	@BindView(R.id.btn_login_weibo)
	ImageView btnWeibo;

	@BindView(R.id.iv_deletephone)
	ImageView ivDeletePhone;

	@BindView(R.id.iv_deletepsd)
	ImageView ivDeletePsd;

	@BindView(R.id.rl_layout_eye)
	RelativeLayout rlEye;

	@BindView(R.id.iv_eye)
	ImageView ivEye;

	/**
	 * Filled by Dagger in onCreate. setPresenter can replace it, but casts to LoginPresenter, so a
	 * different LoginContract.Presenter implementation throws ClassCastException.
	 */
	@Inject
	LoginPresenter presenter;

	/**
	 * Defaults to "redirect_type_restore". With that type, closing simply finishes, and a
	 * successful login refreshes user info and then finishes.
	 */
	public static Intent newInstance(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("redirect_type", "redirect_type_restore");
		return intent;
	}

	/**
	 * The type should be one of the strings that redirectByType and the close handler compare
	 * against. Any other value, including null, ends in MainActivity.
	 */
	public static Intent newInstance(Context context, String type) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("redirect_type", type);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		// The module is given this activity as the view, so the presenter's results arrive in the
		// LoginContract.View methods below.
		DaggerLoginComponent.builder().loginPresenterModule(new LoginPresenterModule(this)).build().inject(this);
		initView();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// removeOnGlobalLayoutListener only exists from Jelly Bean, hence the version check.
		if(etPassword != null && globalLayoutListener != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				etPassword.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			}
		}
		if(pf != null) {
			// Detaching the listener stops a late authorization result from calling into this
			// destroyed activity.
			pf.setPlatformActionListener(null);
		}
	}

	private void initView() {
		initWeChatButton();
		// Hides the keyboard from both fields, then checks empty phone, phone format and empty
		// password in that order, showing only the first failing toast. On success the button is
		// made unclickable and the screen locked until the presenter answers; loginFailed makes
		// the button clickable again.
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
				String phone = etPhone.getText().toString();
				String password = etPassword.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					showShortToast(getString(R.string.input_phone_number));
				} else if(!Utils.validateMobileNumber(phone)) {
					showShortToast(getString(R.string.order_phone_number_format_invalid));
				} else if (TextUtils.isEmpty(password)) {
					showShortToast(getString(R.string.input_pwd));
				} else {
					Utils.setViewClickabled(btnLogin, false);
					lockScreen(true);
					// Only the phone is trimmed; the password is sent exactly as typed.
					presenter.logon(phone.trim(), password);
				}
			}
		});

		tvRegister.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				intent = new Intent(LoginActivity.this, RegisterOneActivity.class);
				startActivity(intent);
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				// Restore just finishes. built_in_login hands RESULT_CANCELED back to the caller.
				// Any other type starts MainActivity without finishing this activity.
				if("redirect_type_restore".equals(getIntent().getStringExtra("redirect_type"))) {
					finish();
				} else if("built_in_login".equals(getIntent().getStringExtra("redirect_type"))) {
					setResult(RESULT_CANCELED);
					finish();
				} else {
					intent = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intent);
				}

			}
		});

		btnWechat.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				loginWithWechat();
			}
		});

		btnWeibo.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				loginWithSina();
			}
		});

		tvForgot.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
				startActivity(intent);
			}
		});
		// The keyboard's Done key runs the same validation and logon as the login button.
		// Returning true consumes only IME_ACTION_DONE, so other actions keep their default
		// handling.
		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				boolean ret = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					ret = true;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
					String phone = etPhone.getText().toString();
					String password = etPassword.getText().toString();
					if (TextUtils.isEmpty(phone)) {
						showShortToast(getString(R.string.input_phone_number));
					} else if(!Utils.validateMobileNumber(phone)) {
						showShortToast(getString(R.string.order_phone_number_format_invalid));
					} else if (TextUtils.isEmpty(password)) {
						showShortToast(getString(R.string.input_pwd));
					} else {
						Utils.setViewClickabled(btnLogin, false);
						lockScreen(true);
						presenter.logon(phone.trim(), password);
					}
				}
				return ret;
			}
		});
		// The button starts disabled and gray; only the two text watchers below enable it.
		btnLogin.setEnabled(false);
		ivDeletePhone.setVisibility(View.GONE);
		ivDeletePsd.setVisibility(View.GONE);
		etPhone.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			// Enables the button only when both fields have text. For example, phone "138" with an
			// empty password shows the delete icon but leaves the button as it was. Emptying the
			// phone always grays and disables it.
			@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (etPhone.getText().toString().length() > 0) {
					ivDeletePhone.setVisibility(View.VISIBLE);
					if (etPassword.getText().toString().length() > 0) {
						btnLogin.setBackgroundResource(R.drawable.bg_login_btn);
						btnLogin.setEnabled(true);
					}
				} else {
					ivDeletePhone.setVisibility(View.GONE);
					btnLogin.setBackgroundResource(R.drawable.bg_login_btn_gray);
					btnLogin.setEnabled(false);
				}
			}

			@Override public void afterTextChanged(Editable editable) {
			}
		});
		ivDeletePhone.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View view) {
				// Clearing the field fires the watcher above, which hides this icon and disables
				// the login button.
				etPhone.setText(null);
			}
		});
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (etPassword.getText().toString().length() > 0) {
					ivDeletePsd.setVisibility(View.VISIBLE);
					if (etPhone.getText().toString().length() > 0) {
						btnLogin.setBackgroundResource(R.drawable.bg_login_btn);
						btnLogin.setEnabled(true);
					}
				} else {
					ivDeletePsd.setVisibility(View.GONE);
					btnLogin.setBackgroundResource(R.drawable.bg_login_btn_gray);
					btnLogin.setEnabled(false);
				}
			}

			@Override public void afterTextChanged(Editable editable) {
			}
		});
		ivDeletePsd.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				etPassword.setText(null);
			}
		});
		rlEye.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				// While masked, a tap shows the open-eye icon and reveals the text with
				// HideReturnsTransformationMethod. The next tap masks it again.
				if (isHidden == false) {
					ivEye.setImageResource(R.drawable.icon_eye_open);
					etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					ivEye.setImageResource(R.drawable.icon_eye_close);
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				isHidden = !isHidden;
				etPassword.postInvalidate();
				//切换后将EditText光标置于末尾
				CharSequence charSequence = etPassword.getText();
				if (charSequence != null) {
					// The cast holds because an EditText's text is Editable, which extends
					// Spannable.
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
			}
		});

		etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View view, boolean isFocus) {
				// The delete icon shows only while the field has focus and holds text, so leaving
				// the field hides it.
				if (isFocus == true && etPhone.getText().toString().length() > 0) {
					ivDeletePhone.setVisibility(View.VISIBLE);
				} else {
					ivDeletePhone.setVisibility(View.GONE);
				}
			}
		});
		etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View view, boolean isFocus) {
				if (isFocus == true && etPassword.getText().toString().length() > 0) {
					ivDeletePsd.setVisibility(View.VISIBLE);
				} else {
					ivDeletePsd.setVisibility(View.GONE);
				}
			}
		});

		// Called on every layout pass of the window, so the header views follow the keyboard as it
		// opens and closes.
		globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				if (!keyboardShown(etPassword.getRootView())) {
					stopInput();
				} else {
					prepareForInput();
				}
			}
		};
		etPassword.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

	/**
	 * Treats a gap of more than 100dp between the root view's bottom and the visible frame's
	 * bottom as an open keyboard. For example, at density 3.0 the threshold is 300px, and a root
	 * bottom of 2000 with a frame bottom of 1100 gives 900, so the result is true.
	 */
	final boolean keyboardShown(final View rootView) {
		final Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		final DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
		final int heightDiff = rootView.getBottom() - r.bottom;
		return heightDiff > 100 * metrics.density;
	}

	final void prepareForInput() {
		ivLogo.setVisibility(View.GONE);
		tvTitle.setVisibility(View.GONE);
		btnClose.setVisibility(View.GONE);
	}

	final void stopInput() {
		ivLogo.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		btnClose.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns true when it handled navigation itself, and false when it only left a MainActivity
	 * intent in the field for the caller. Restore first refreshes user info using the saved token;
	 * built_in_login returns RESULT_OK. The other types finish this activity and then start their
	 * target, and order_list forwards the "order_type" int extra, defaulting to 0.
	 */
	private boolean redirectByType() {
		if("redirect_type_restore".equals(getIntent().getStringExtra("redirect_type"))) {
			UserInfoManager.instance().getUserInfo(AccountManager.instance().getToken());
			finish();
		} else if("built_in_login".equals(getIntent().getStringExtra("redirect_type"))) {
			setResult(RESULT_OK);
			finish();
		} else if("order_list".equals(getIntent().getStringExtra("redirect_type"))) {
			this.intent = new Intent(this, OrderListActivity.class);
			this.intent.putExtra("order_type", getIntent().getIntExtra("order_type", 0));
			finish();
			startActivity(this.intent);
		} else if("coupon".equals(getIntent().getStringExtra("redirect_type"))) {
			this.intent = new Intent(this, MyCouponsActivity.class);
			finish();
			startActivity(this.intent);
		} else if("my_comment".equals(getIntent().getStringExtra("redirect_type"))) {
			this.intent = new Intent(this, CommentListActivity.class);
			finish();
			startActivity(this.intent);
		} else if("system_message".equals(getIntent().getStringExtra("redirect_type"))) {
			this.intent = new Intent(this, SystemMessageActivity.class);
			finish();
			startActivity(this.intent);
		} else if("checkin".equals(getIntent().getStringExtra("redirect_type"))) {
			this.intent = CheckInActivity.newInstance(this);
			finish();
			startActivity(this.intent);
		} else {
			this.intent = new Intent(LoginActivity.this, MainActivity.class);
			return false;
		}
		return true;
	}

	/**
	 * A null response skips everything, including the toast. The token is saved before the push
	 * update because that update reads it back from AccountManager. A non-numeric user id makes
	 * Integer.parseInt throw NumberFormatException, while an empty or null id skips saving it.
	 */
	private void saveInfo(AccountModel response) {
		if (response != null) {
			String accessToken = response.getAccessToken();
			AccountManager.instance().saveToken(accessToken);
			if(!TextUtils.isEmpty(response.getUserId())) {
				UserInfoManager.instance().saveUserId(Integer.parseInt(response.getUserId()));
			}
			this.presenter.updatePushInfo(AccountManager.instance().getToken(),
					PushManager.getInstance().getClientid(this), Utils.getDeviceId());

            showShortToast(getString(R.string.login_successful));
		}
	}

	/**
	 * Shows the WeChat button only when ShareSDK reports a usable WeChat client on the device.
	 */
	private void initWeChatButton() {
		if (checkIsWeixinApp()) {
			btnWechat.setVisibility(View.VISIBLE);
		} else {
			btnWechat.setVisibility(View.GONE);
		}
	}

	/**
	 * The screen lock is released by loginListener's onError or onCancel, or after the server
	 * login by a success callback or showError.
	 */
	final void loginWithSina() {
		lockScreen(true);
		loginWithPlatform(SinaWeibo.NAME);
	}

	final void loginWithWechat() {
		lockScreen(true);
		loginWithPlatform(Wechat.NAME);
	}

	private Platform pf;
	/**
	 * onComplete does not release the screen, because the server login that follows does so.
	 * WeChat passes openid, token and unionid from the PlatformDb. Any other platform is handled
	 * as Weibo, passing the token and the platform user id.
	 */
	private PlatformActionListener loginListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
			String platName = platform.getName();
			PlatformDb db = platform.getDb();
			if(platName.equals(Wechat.NAME)) {
				loginWechatNext(db.get("openid"), db.getToken(), db.get("unionid"));
			} else {
				loginSinaNext(db.getToken(), db.getUserId());
			}
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			releaseScreen();
			showShortToast(String.format(getString(R.string.weibo_auth_exception), throwable.getMessage()));
		}

		@Override
		public void onCancel(Platform platform, int i) {
			releaseScreen();
			showShortToast(getString(R.string.deauthorize));
		}
	};
	/**
	 * Any still-valid authorization is removed first, so each tap authorizes afresh. The result
	 * then reaches loginListener.
	 */
	private void loginWithPlatform(String platName) {
		pf = ShareSDK.getPlatform(platName);
		if (pf.isAuthValid()) {
			pf.removeAccount(true);
		}
		pf.setPlatformActionListener(loginListener);
		pf.SSOSetting(false);
		pf.showUser(null);

	}

	final void loginWechatNext(String openId, String token, String unionId) {
		// The argument order differs from this method's: token, unionId, openId.
		presenter.wechatLogin(token, unionId, openId);

	}

	final void loginSinaNext(String token, String openId) {
		// The Weibo user id goes in the presenter's second argument, and the third is always
		// empty.
		presenter.weiboLogin(token, openId, "");
	}

	private boolean checkIsWeixinApp() {
		return ShareSDK.getPlatform(Wechat.NAME).isClientValid();
	}

	/**
	 * Only makes the login button clickable again.
	 */
	@Override
	public void loginFailed() {
		Utils.setViewClickabled(btnLogin, true);
	}

	@Override
	public void loginSuccess(AccountModel response) {
		releaseScreen();
		saveInfo(response);
		if(!redirectByType()) {
			startActivity(intent);
		}
	}

	/**
	 * Follows the same path as loginSuccess: release the lock, save the account, then redirect.
	 */
	@Override public void weiboLoginSuccess(AccountModel response) {
		releaseScreen();
		saveInfo(response);
		if(!redirectByType()) {
			startActivity(intent);
		}
	}

	@Override
	public void wechatLoginSuccess(AccountModel response) {
		// WeChat success reuses the whole phone-login success path.
		loginSuccess(response);
	}

	@Override
	public void setPresenter(LoginContract.Presenter presenter) {
		// Rejects null explicitly rather than storing it.
		if (presenter == null) {
			throw new NullPointerException();
		} else {
			this.presenter = (LoginPresenter) presenter;
		}
	}

	@Override
	public void showError(Throwable throwable) {
		releaseScreen();
		if(throwable instanceof ApiException) {
			ApiException exception = (ApiException) throwable;
			// An ApiException with code 1 shows the server's message directly. Everything else
			// goes to CoreErrorUtil with a null third argument.
			if(exception.getCode() == 1) {
				showShortToast(throwable.getMessage());
				return;
			}
		}
		CoreErrorUtil.handleError(this, throwable, null);
	}
}
