/*
 * Shows, in a WebView, the page whose address arrives in the "PicURL" intent extra, and copies
 * each page title the WebView reports into the top bar. The share button opens a bottom dialog
 * that sends the title, that address and the "content" extra through two WXUtil calls or through
 * Weibo. onCreate injects the views, builds the share SDK objects in initShare, and only then
 * loads the page, so every field the dialog reads exists before a click can happen. For Weibo, an
 * installed client receives the message directly; otherwise a stored or freshly authorized token
 * posts an upload request in ShareAsync.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import cn.com.zallazo.nguser.utils.AccessTokenKeeper;
import cn.com.zallazo.nguser.utils.WXUtil;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Needed because init turns JavaScript on in the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HeadPhotoHTMLActivity extends BaseActivity {
	@ViewInject(parentId=R.id.HTML5_topbar,value=R.id.left)
	private ImageView Back;//左边返回
	@ViewInject(parentId=R.id.HTML5_topbar,value=R.id.right)
	private ImageView Share;//右边分享
	@ViewInject(parentId=R.id.HTML5_topbar,value=R.id.title)
	TextView Title;//标题

	/**
	 * Also drives back-key history in onKeyDown and is reloaded in onPause.
	 */
	@ViewInject(R.id.headphoto)
	private WebView headphoto;
	
	private Intent intent;

	/**
	 * Assigned only in onReceivedTitle, so it stays null until the page reports a title, and
	 * shares sent before then carry null.
	 */
	String titleStr;
	/**
	 * Serves both as the address loaded into the WebView and as the link that every share sends.
	 */
	String picUrl;
	String content;

	//微信
	IWXAPI api;
	//新浪
	/** 微博微博分享接口实例 */
	IWeiboShareAPI mShareWeiboAPI = null;

	private BaseRequest mBaseRequest = null;

	/**
	 * Rebuilt on each showShareDialog call; every share button cancels it before sharing.
	 */
	AlertDialog dialog;
	/**授权认证所需要的信息*/
	private AuthInfo mAuthInfo;

	/**Token信息*/
	Oauth2AccessToken mAccessToken;

	/**SSO 授权认证实例*/
	SsoHandler mSsoHandler;

	/**微波对象封装了微博详情API*/
	private StatusesAPI statusesAPI;

	/**
	 * Closes the activity at once, without walking WebView history as the back key does.
	 */
	@OnClick(R.id.left)
	private void back(View view){
		finish();
	}
	@OnClick(value={R.id.right},parentId={R.id.HTML5_topbar})
	private void shareClick(View view){
		showShareDialog();
	}

	/**
	 * Setting a WebViewClient keeps link navigation inside this WebView instead of handing it to
	 * another app.
	 */
	private void init(String url){
		Share.setVisibility(View.VISIBLE);
		Share.setImageResource(R.drawable.coupon_code_btn_share);

		headphoto.loadUrl(url);
		headphoto.getSettings().setJavaScriptEnabled(true);
		headphoto.setWebViewClient(new WebViewClient());
		WebChromeClient wvcc = new WebChromeClient() {
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				Log.e("WebTitle测试", title);
				titleStr = title;
				Title.setText(title);
			}
		};
		headphoto.setWebChromeClient(wvcc);

	}
	/**
	 * Creates the WeChat and Weibo objects that showShareDialog and ShareAsync use; the token
	 * comes from AccessTokenKeeper storage and may be empty until an authorization succeeds.
	 */
	private void initShare(){
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.handleIntent(getIntent(), new IWXAPIEventHandler() {

			@Override
			public void onResp(BaseResp resp) {

			}

			@Override
			public void onReq(BaseReq req) {

			}
		});
		api.registerApp("YOUR_WX_APP_ID");
		mShareWeiboAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mShareWeiboAPI.registerApp();
		mAuthInfo=new AuthInfo(this,"YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mAccessToken=AccessTokenKeeper.readAccessToken(this);
		mSsoHandler=new SsoHandler(this, mAuthInfo);

		statusesAPI=new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", mAccessToken);
	}

	//弹出分享
	private void showShareDialog(){
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mydialogstyle);
		// show() comes before setContentView so the share layout replaces the content the
		// AlertDialog installs when first shown.
		dialog.show();
		window.setContentView(R.layout.share);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); //设置窗口大小

		window.findViewById(R.id.share_friend).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog!=null&&dialog.isShowing()){
					dialog.cancel();
				}
				// The two WXUtil calls take the same three values in different orders.
				new WXUtil(HeadPhotoHTMLActivity.this, api).ShareWXFriends(picUrl, titleStr, content);
			}
		});
		window.findViewById(R.id.share_class).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog!=null&&dialog.isShowing()){
					dialog.cancel();
				}
				new WXUtil(HeadPhotoHTMLActivity.this, api).ShareWX(titleStr,picUrl, content);
			}
		});

		window.findViewById(R.id.share_xinlang).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog!=null&&dialog.isShowing()){
					dialog.cancel();
				}
				boolean flag=mShareWeiboAPI.isWeiboAppInstalled();
				XLog.e("weibo_share", "是否安装微博===="+flag);
				XLog.e("weibo_share", "mAccessToken empty===="+TextUtils.isEmpty(mAccessToken.getToken()));
				// Without the Weibo app, an empty stored token starts SSO authorization, whose
				// AuthListener uploads on success; a non-empty token uploads immediately. The
				// return skips the app path.
				if(flag==false){
					XLog.e("weibo_share", "mAccessToken empty===="+TextUtils.isEmpty(mAccessToken.getToken()));
					if(mAccessToken.getToken().equals("")){
						mSsoHandler.authorize(new AuthListener());
					}else{
						ShareAsync();
					}
					return;
				}
				// If the installed client does not support the API, nothing is sent and no message
				// is shown.
				if(mShareWeiboAPI.isWeiboAppSupportAPI()){
					int supportApi = mShareWeiboAPI.getWeiboAppSupportAPI();
					Log.e("sss", "supportApi=="+supportApi);
					// At or above this level the request carries text plus a web page object;
					// below it only the title text is sent.
					if(supportApi>=10351){
						WeiboMultiMessage message = new WeiboMultiMessage();
						message.textObject=getTextObj();
						message.mediaObject=getWebObject();
						SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
						// The current time in milliseconds serves as the transaction id for the
						// request.
						request.transaction =String.valueOf(System.currentTimeMillis());
						request.multiMessage=message;
						mShareWeiboAPI.sendRequest(HeadPhotoHTMLActivity.this, request);
					}else{
						WeiboMessage message = new WeiboMessage();
						message.mediaObject=getTextObj();

						SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
						request.transaction =String.valueOf(System.currentTimeMillis());
						request.message=message;
						mShareWeiboAPI.sendRequest(HeadPhotoHTMLActivity.this, request);
					}
				}
			}
		});

	}
	final void updateTokenView(boolean hasExisted){
		String data="";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		 data=sdf.format(new Date(mAccessToken.getExpiresTime()));
	}
	/**异步调用微博接口*/
	protected void ShareAsync(){
		Bitmap bmp= ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
		WeiboParameters params=new WeiboParameters("YOUR_WEIBO_APP_KEY");
		params.put("access_token", mAccessToken.getToken());
		params.put("status",titleStr+picUrl+content);
		// Sent as the "visible" parameter of the upload request.
		params.put("visible", 0);

		params.put("pic", bmp);
		params.put("redirect_uri", "https://api.weibo.com/oauth2/default.html");
		String url="https://upload.api.weibo.com/2/statuses/upload.json";
		AsyncWeiboRunner runner=new AsyncWeiboRunner(getApplicationContext());
		runner.requestAsync(url, params, "POST", mListener);
	}

	/**异步方式发送所需数据到新浪微博*/
	public RequestListener mListener = new RequestListener() {

		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				if (response.startsWith("{\"statuses\"")) {
					StatusList statusList = StatusList.parse(response);
					if (statusList != null && statusList.total_number > 0) {
						showShortToast("分享成功");
					}
				} else if (response.startsWith("{\"created_at\"")) {
					Status status = Status.parse(response);
					showShortToast("分享成功");
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.e("error", e.getMessage());
			Log.e("error", ErrorInfo.parse(e.getMessage()).toString());
		}
	};

	/**
	 * Carries only the page title; the address and content are not included.
	 */
	protected TextObject getTextObj(){
		TextObject textObj = new TextObject();
		textObj.text = titleStr;
		return textObj;
	}

	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	protected BaseMediaObject getWebObject() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID(); // 用来唯一标示一个多媒体对象，请使用一个随机字符串，如UUID
		mediaObject.title = "南瓜姑娘";
		mediaObject.description = content;
		mediaObject.setThumbImage(convertResToBm(R.drawable.ic_launcher));
		mediaObject.actionUrl = picUrl;
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}
	/**
	 *  图片需要转换为 BitMap 才可以分享
	 * 
	 * @param resId
	 *            资源id
	 * @return Bitmap
	 */
	private Bitmap convertResToBm(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId,
				options);
		Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 300, 300);
		return thumb;
	}

	/**
	 * Receives the result of mSsoHandler.authorize, which is started only from the no-app Weibo
	 * path.
	 */
	class AuthListener implements WeiboAuthListener{
		@Override
		public void onCancel() {
			showShortToast("取消授权");
		}

		@Override
		public void onComplete(Bundle values) {
			// Replaces the stored token field; a valid session is persisted and the upload runs
			// right away.
			mAccessToken=Oauth2AccessToken.parseAccessToken(values);
			String phoneNum=mAccessToken.getPhoneNum();
			if(mAccessToken.isSessionValid()){
				updateTokenView(false);
				AccessTokenKeeper.writeAccessToken(HeadPhotoHTMLActivity.this, mAccessToken);
				ShareAsync();
				Toast.makeText(HeadPhotoHTMLActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
			}else{
				// On failure, the toast includes the returned code when one is present.
				String code=values.getString("code");
				String message="授权失败";
				if(!TextUtils.isEmpty(code)){
					message+="\nObtained the code: "+code;
				}
				Toast.makeText(HeadPhotoHTMLActivity.this, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showShortToast("Auth exception : "+e.getMessage());
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be injected before init uses Share and headphoto.
		setContentView(R.layout.activity_head_photo_html);
		ViewUtils.inject(this);
		initShare();
		intent = getIntent();
		// getStringExtra returns null when the extra is absent.
		picUrl = intent.getStringExtra("PicURL");
		content=intent.getStringExtra("content");
		Log.e("webView网址",picUrl);
		init(picUrl);
	}
	//返回键 返回上一个网页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks WebView history first and falls through to default handling only when
		// there is no history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&headphoto.canGoBack()) {
			headphoto.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onPause() {
		// Reloads the current page every time the activity leaves the foreground, including when a
		// share opens another app.
		headphoto.reload();
		super.onPause();
	}

}
