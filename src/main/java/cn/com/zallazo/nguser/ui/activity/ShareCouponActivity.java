/*
 * Screen that fetches the signed-in user's invitation code and shares an invite link through
 * WeChat (friend chat or moments) or Weibo. onCreate binds the views, then sets up the WeChat and
 * Weibo share APIs. Tapping share reads the token from AccountManager. With no token it opens
 * LoginActivity; otherwise it requests the invitation code, and apiOnSuccess opens the bottom
 * share dialog when uses remain. A successful Weibo share, reported through onResponse or the auth
 * listener, calls onMessageShared to hide the prompt and disable the share button. onResume does
 * the same when the static msgShared flag is set.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.utils.AccessTokenKeeper;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;
import cn.com.zallazo.nguser.utils.WXUtil;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWeiboHandler.Response so that Weibo results passed to handleWeiboResponse in
 * initShare or onNewIntent arrive in onResponse.
 */
public class ShareCouponActivity extends BaseActivity implements OnClickListener,
		IWeiboHandler.Response {

	public static final String TAG = ShareCouponActivity.class.getSimpleName();
	/**
	 * SHARE_CLIENT sends straight to the installed Weibo app after checking its API level.
	 * SHARE_ALL_IN_ONE sends with an AuthInfo and the stored Weibo token.
	 */
	public static final int SHARE_CLIENT = 1;
	public static final int SHARE_ALL_IN_ONE = 2;
	
	/** 保存信息 **/
	private Intent intent;
	/** 导航条 **/
	private ImageView topbarLeftBtn;
	private ImageView topbarRightBtn;
	private TextView topbarTitle;
	/** 分享 **/
	private Button shareBtn;
	private RelativeLayout textContainer;
	private TextView detailedInfo;
	/** Data **/
	private String token;
	/**
	 * Remaining invite count as the raw response string; apiOnSuccess parses it to an int to
	 * decide whether sharing is allowed.
	 */
	private String leftTimes;
	/**
	 * Built in a field initializer with this Activity as context; the request code passed to it
	 * selects the branch in apiOnSuccess.
	 */
	private NetworkConnection request = new NetworkConnection(this);
	/**
	 * Null until a successful KEY_INVITATION_CODE response; appended to SHARED_BASE_URL by all
	 * three share targets.
	 */
	String invitationCode;

	/** 微信分享 开始 **/
	IWXAPI api;
	/** 微信分享 结束 **/

	/** 微博分享 开始 **/
	private IWeiboShareAPI mWeiboShareAPI;
	/**
	 * Private and only set here, so sendMessage and sendMultiMessage always take the
	 * SHARE_ALL_IN_ONE branch unless this value is changed.
	 */
	private int mShareType = SHARE_ALL_IN_ONE;
	/**
	 * Public static, so it outlives this Activity instance; onResume applies the shared state when
	 * it is true, and onMessageShared resets it.
	 */
	public static boolean msgShared = false;
	/** 微博分享 结束 **/
	
	public static final String VALUE = "11";
	/**
	 * Extra key sent with VALUE to LoginActivity when sharing is attempted without a token.
	 */
	public static final String FLAG = "FLAG";
	/**
	 * The code is appended unencoded, so code AB12 yields a link ending in ?code=AB12.
	 */
	public static final String SHARED_BASE_URL = "http://invite.example/h5/mobile/invitecode.html?code=";
	public static final String INVITATION_CODE = "invitationCode";
	public static final String LEFT_TIMES = "leftTimes";

	/**
	 * Keys read from the invitation-code JSON: CODE must equal "0", and DATA holds INVITATION_CODE
	 * and LEFT_TIMES.
	 */
	public static final String CODE = "code";
	public static final String DATA = "data";
	public static final String VISIBLE = "visible";

	/**
	 * The layout must be set before init looks up views; the launch intent is kept for the close
	 * button to forward its extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shared);
		intent = getIntent();
		init();
		initShare(savedInstanceState);
	}

	/**
	 * 图片转化processBitmap
	 * 
	 * @Title: convertResToBm
	 * @return Bitmap 返回类型
	 */
	private Bitmap convertResToBm(int resId) {
		// inSampleSize 2 decodes at half width and half height. extractThumbnail then centre-crops
		// and scales to 300x300, so a 1000x800 logo decodes at 500x400 before cropping.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		options.inJustDecodeBounds = false;
		return ThumbnailUtils
				.extractThumbnail(BitmapFactory
						.decodeResource(getResources(), resId, options), 300,
						300);
	}

	/**
	 * 获取图片对象
	 * 
	 * @return ImageObject 返回类型
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		// The cast assumes R.drawable.logo resolves to a BitmapDrawable; any other drawable type
		// throws ClassCastException.
		BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(
				R.drawable.logo);
		Bitmap bmp = bmpDraw.getBitmap();
		imageObject.setImageObject(bmp);
		return imageObject;
	}

	/**
	 * 获取分享内容文本
	 * 
	 * @return String 返回类型
	 */
	private String getSharedText() {
		// The share_text resource is formatted with "@" as its first argument.
		String shareContent = String.format(getString(R.string.share_text),
				"@");
		return shareContent;
	}

	/**
	 * 获取文本对象
	 * 
	 * @return TextObject 返回类型
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = getSharedText();
		return textObject;
	}

	/**
	 * 获取网页对象
	 * 
	 * @return WebpageObject 返回类型
	 */
	private WebpageObject getWebpageObj() {
		// 创建媒体消息
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID identifies each webpage object, so every call builds a distinct media item.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = "";
		mediaObject.description = getString(R.string.coupon);
		// 设置 Bitmap 类型的缩略图到网页对象里
		mediaObject.setThumbImage(convertResToBm(R.drawable.logo));
		// Reached only from the share dialog, which opens after the KEY_INVITATION_CODE response
		// has stored invitationCode.
		mediaObject.actionUrl = SHARED_BASE_URL + invitationCode;
		mediaObject.defaultText = getString(R.string.app_name);

		return mediaObject;
	}

	/**
	 * Binds the top bar and share views and routes the close button, share button and rules text
	 * to onClick.
	 */
	private void init() {
		/** 初始化导航条 **/
		topbarLeftBtn = (ImageView) this.findViewById(R.id.type_leftbutton_1);
		topbarRightBtn = (ImageView) this.findViewById(R.id.type_rightbutton);
		topbarTitle = (TextView) this.findViewById(R.id.type_title_textview_1);
		topbarTitle.setText(getString(R.string.shared));
		topbarLeftBtn.setVisibility(View.INVISIBLE);
		topbarRightBtn.setVisibility(View.VISIBLE);
		topbarRightBtn.setImageResource(R.drawable.title_btn_close);
		/** 分享 **/
		shareBtn = (Button) findViewById(R.id.shared);
		textContainer = (RelativeLayout) findViewById(R.id.text_container);
		detailedInfo = (TextView) findViewById(R.id.detailedinfo);
		topbarRightBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		detailedInfo.setOnClickListener(this);

		/** Data **/
		SettingUtils util = SettingUtils.getInstance(this);
		// Only a start value: onClick replaces it from AccountManager before any request uses it.
		token = util.getValue("access_token", null);
	}

	/**
	 * Creates and registers the WeChat API with the key from Utils, then creates and registers the
	 * Weibo share API.
	 */
	private void initShare(Bundle savedInstanceState) {

		/** 初始化 微信Share **/
		api = WXAPIFactory.createWXAPI(this, Utils.getWechatAPIKey(), true); // 通过appid得到IWXAPI这个对象
		// The handler is empty, so any WeChat request or response carried by the launch intent is
		// ignored here.
		api.handleIntent(getIntent(), new IWXAPIEventHandler() {

			@Override
			public void onReq(BaseReq req) {
			}

			@Override
			public void onResp(BaseResp resp) {
			}
		});
		api.registerApp(Utils.getWechatAPIKey()); // 将appid 注册到微信

		/** 初始化 微博share **/
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();

		// A non-null state means the Activity was recreated, possibly while Weibo was in front, so
		// the launch intent is checked for a Weibo result.
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
	}

	/**
	 * Marks the share as done: hides the text prompt, greys out and disables the share button, and
	 * clears msgShared so onResume does not repeat it.
	 */
	final void onMessageShared() {
		textContainer.setVisibility(View.INVISIBLE);
		shareBtn.setBackgroundResource(R.drawable.share_disabled);
		shareBtn.setEnabled(false);
		msgShared = false;
	}

	/**
	 * @see {@link Activity#onNewIntent}
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// The intent field is not reassigned here, so the close button keeps forwarding the
		// original launch extras.
		super.onNewIntent(intent);

		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	/**
	 * In client mode a Weibo app reporting API level 10351 or higher gets a multi-message; a lower
	 * level gets a single message; an app without API support gets a toast. All-in-one mode always
	 * sends a multi-message.
	 */
	final void sendMessage(boolean hasText, boolean hasImage, boolean hasWebpage) {
		if (mShareType == SHARE_CLIENT) {
			if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
				int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
				if (supportApi >= 10351 /* ApiUtils.BUILD_INT_VER_2_2 */) {
					sendMultiMessage(hasText, hasImage, hasWebpage);
				} else {
					sendSingleMessage(hasText, hasImage, hasWebpage);
				}
			} else {
				showShortToast(getString(R.string.weibosdk_demo_not_support_api_hint));
			}
		} else if (mShareType == SHARE_ALL_IN_ONE) {
			sendMultiMessage(hasText, hasImage, hasWebpage);
		}
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
	 */
	private void sendMultiMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage) {

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// Each flag fills its own slot, so a multi-message can carry text, image and webpage
		// together.
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}
		if (hasImage) {
			weiboMessage.imageObject = getImageObj();
		}
		if (hasWebpage) {
			weiboMessage.mediaObject = getWebpageObj();
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		if (mShareType == SHARE_CLIENT) {
			mWeiboShareAPI.sendRequest(ShareCouponActivity.this, request);
		} else if (mShareType == SHARE_ALL_IN_ONE) {
			// Auth info for the all-in-one path: app key, redirect URL and requested permission
			// scopes.
			AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			Oauth2AccessToken accessToken = AccessTokenKeeper
					.readAccessToken(this);
			// With no saved token an empty string is passed rather than null.
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			mWeiboShareAPI.sendRequest(ShareCouponActivity.this, request,
					authInfo, token, new WeiboAuthListener() {

						@Override
						public void onWeiboException(WeiboException e) {
							showShortToast(
									String.format(
											getString(R.string.weiboshare_fail_content),
											e.getMessage()));
						}

						@Override
						public void onComplete(Bundle bundle) {
							// A valid token from the auth result is saved through
							// AccessTokenKeeper and the share is marked done. Otherwise the
							// failure toast gets the returned error code when one is present.
							Oauth2AccessToken newToken = Oauth2AccessToken
									.parseAccessToken(bundle);
							if (newToken.isSessionValid()) {
								AccessTokenKeeper.writeAccessToken(
										ShareCouponActivity.this, newToken);
								showShortToast(getString(R.string.weiboshare_success));
								onMessageShared();
							} else {
								String code = bundle.getString("code");
								String message = getString(R.string.weiboshare_fail);
								if (!TextUtils.isEmpty(code)) {
									message = message
											+ getString(R.string.weibosdk_demo_error_code)
											+ code;
								}
								showShortToast(message);
							}
						}

						@Override
						public void onCancel() {
							showShortToast(getString(R.string.weiboshare_cancel));
						}
					});
		}
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @see {@link #sendMultiMessage}
	 */
	private void sendSingleMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage) {

		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		// WeiboMessage holds one media object, so later flags overwrite earlier ones. With all
		// three true, as from the share dialog, only the webpage object is sent.
		if (hasText) {
			weiboMessage.mediaObject = getTextObj();
		}
		if (hasImage) {
			weiboMessage.mediaObject = getImageObj();
		}
		if (hasWebpage) {
			weiboMessage.mediaObject = getWebpageObj();
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(ShareCouponActivity.this, request);
	}

	/**
	 * Maps the Weibo result code. Success shows a toast and marks the share done, cancel shows a
	 * toast, and failure shows the SDK's error message; other codes are ignored.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0: 成功, 1: 取消, 2: 失败
		switch (baseResp.errCode) {
		case 0:
			showShortToast(getString(R.string.weiboshare_success));
			onMessageShared();
			break;
		case 1:
			showShortToast(getString(R.string.weiboshare_cancel));
			break;
		case 2:
			showShortToast(getString(R.string.weiboshare_fail)
					+ getString(R.string.weibosdk_demo_error_message)
					+ baseResp.errMsg);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the invitation rules, rendering the two HTML string resources. The dialog closes
	 * through its button, the back key or a touch outside.
	 */
	private void showDetailedInfoDialog() {
		final Dialog dialog = new Dialog(this,
				R.style.Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dlg_updatelogo);
		dialog.setCancelable(true);

		TextView info1 = (TextView) dialog.findViewById(R.id.info1);
		TextView info2 = (TextView) dialog.findViewById(R.id.info2);

		info1.setText(Html.fromHtml(getString(R.string.invitation_rule_1)));
		info2.setText(Html.fromHtml(getString(R.string.invitation_rule_2)));

		Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
		yes_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Kept as a field so the share buttons can check that the dialog is still showing; each
	 * showShareDialog call replaces it.
	 */
	AlertDialog dialog;

	/**
	 * The custom layout is installed after show() because AlertDialog sets its own content when
	 * first shown, which would replace a layout set earlier. The window is then stretched to full
	 * width at the bottom.
	 */
	private void showShareDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.CustomDialog);
		dialog.show();
		window.setContentView(R.layout.share_bottom_dialog);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setLayout(p.width, p.height);
		final View wxCircleBtn = window.findViewById(R.id.wx_circle);
		final View wxBtn = window.findViewById(R.id.wx);
		final View weibo = window.findViewById(R.id.weibo);
		wxCircleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only while the dialog is showing and cancels it first, so a second tap
				// after closing shares nothing.
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
					WXUtil wxUtil = new WXUtil(ShareCouponActivity.this, api);
					wxUtil.ShareWXFriends(SHARED_BASE_URL + invitationCode,
							getString(R.string.coupon_title),
							getString(R.string.coupon));
				}
			}
		});
		wxBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
					WXUtil wxUtil = new WXUtil(ShareCouponActivity.this, api);
					wxUtil.ShareWX(SHARED_BASE_URL + invitationCode,
							getString(R.string.coupon_title),
							getString(R.string.coupon));
				}
			}
		});
		weibo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
					// Requests text, image and webpage; with SHARE_ALL_IN_ONE all three go out in
					// one multi-message.
					sendMessage(true, true, true);
				}
			}
		});
	}

	@Override
	public void apiOnFailure(int requestCode, String code) {
		super.apiOnFailure(requestCode, code);
	}

	@Override
	public void apiOnSuccess(int requestCode, String result) {
		super.apiOnSuccess(requestCode, result);
		switch (requestCode) {
		// Only a response whose code is "0" is used. For example leftTimes "3" opens the share
		// dialog, while "0" shows the no-invites toast. A missing key throws JSONException, which
		// is printed and leaves the screen unchanged.
		case APIKey.KEY_INVITATION_CODE:
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString(CODE).equals("0")) {
					JSONObject data = jsonObject.getJSONObject(DATA);
					invitationCode = data.getString(INVITATION_CODE);
					leftTimes = data.getString(LEFT_TIMES);
					int leftTime = Integer.parseInt(leftTimes);
					if (leftTime > 0) {
						showShareDialog();
					} else {
						showShortToast(getString(R.string.no_invite_time));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:

			break;
		}
	}

	@Override
	public void apiOnSuccess(int requestCode, String result, int code) {
		super.apiOnSuccess(requestCode, result, code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close forwards the launch extras to ReviewActivity, then finishes this screen in either
		// case.
		case R.id.type_rightbutton:
			if (intent != null) {
				Intent mIntent = new Intent(this, ReviewActivity.class);
				mIntent.putExtras(intent.getExtras());
				startActivity(mIntent);
			}
			finish();
			break;
		case R.id.shared:
			// token is read again here, where LoginActivity saves it, so it reflects the current
			// login state.
			token = AccountManager.instance().getToken();
			if (TextUtils.isEmpty(token)) {
				showShortToast(getString(R.string.login_please));
				// Uses a separate intent, so a later close still forwards the launch intent's
				// extras to ReviewActivity.
				Intent loginIntent = new Intent(this, LoginActivity.class);
				loginIntent.putExtra(FLAG, VALUE);
				startActivity(loginIntent);
			} else {
				// The request code must match the KEY_INVITATION_CODE case in apiOnSuccess, which reads the
				// invitation code and remaining count.
				request.obtainMyInvitationCode(
						APIKey.KEY_INVITATION_CODE, token);
			}
			break;
		case R.id.detailedinfo:
			showDetailedInfoDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Re-applies the shared state when msgShared was set while this screen was in the background.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (msgShared) {
			onMessageShared();
		}
	}
}
