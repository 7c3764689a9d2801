/*
 * Shows the products of one special topic in an endless list with sticky headers and a header card
 * for the topic, and lets the user share the topic to WeChat or Weibo. onCreate locks the screen,
 * reads the topic id from the launching intent, requests the topic info and builds the share link,
 * then wires the views and the share SDKs. Replies come back through apiOnSuccess. Topic info
 * fills the title, the header card and the shared bitmap, while list pages either replace the list
 * (refreshType 0) or append to it (refreshType 1). pageIndex counts the pages delivered so far.
 * The two refresh methods restart paging from page 0, and scrolling then fetches later pages of
 * 20.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.a.LogUtils;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListBySpecialModel;
import cn.com.zallazo.nguser.gson.model.BeautyListBySpecialModel.Special;
import cn.com.zallazo.nguser.gson.model.SpecialInfoModel;
import cn.com.zallazo.nguser.gson.model.SpecialInfoModel.SpecialInfo;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.adapter.BeautyListBySpecialAdapter;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.EndlessScrollListener;
import cn.com.zallazo.nguser.ui.widget.RoundedImageView;
import cn.com.zallazo.nguser.utils.AccessTokenKeeper;
import cn.com.zallazo.nguser.utils.Convert;
import cn.com.zallazo.nguser.utils.Utils;
import cn.com.zallazo.nguser.utils.WXUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnStickyHeaderChangedListener;

/**
 * 专题列表页面的美容商品列表
 */
public class BeautyListBySpecialActivity extends SortBaseActivity implements
		IWeiboHandler.Response {

	/**
	 * Bundle key for the topic id, written as a long by newInstance and read back with getLong in
	 * initData.
	 */
	public static final String EXTRA_SPECIAL_ID = "specialId";

	/** 微博微博分享接口实例 */
	private IWeiboShareAPI mWeiboShareAPI = null;
	/** 分享方式 */
	private int mShareType = BeautyListBySpecialActivity.SHARE_ALL_IN_ONE;

	/** 分享到客户端 */
	public static final int SHARE_CLIENT = 1;
	/** 分享到All In One */
	public static final int SHARE_ALL_IN_ONE = 2;

	private RelativeLayout titlebar;
	private TextView tvTitle;
	private ImageView ivUpBtn;
	private ImageView ivShareBtn;
	private StickyListHeadersListView listView;
	private TextView tvLoading;

	/**
	 * Topic card added as the list's first row, so list positions are shifted by one in the item
	 * click handler; apiOnSuccess fills it once topic info arrives.
	 */
	private View headerView;

	private BeautyListBySpecialAdapter adapter;
	/**
	 * Current products; after a fresh page it is the same list object the parser returned and
	 * handed to the adapter, and later pages are appended to it in place.
	 */
	List<BeautyListBySpecialModel.Special> beautyList;
	/**
	 * Topic id from the launching intent, sent as a string with both requests and appended to the
	 * share link.
	 */
	long specialId;

	private ImageLoader loader;

	IWXAPI api;
	/**
	 * Share page URL built in initData from the server path and specialId; used as the WeChat link
	 * and as the Weibo action URL.
	 */
	String shareLink;
	/**
	 * Image for every share path, derived from the topic cover once it loads; it stays null until
	 * that callback runs.
	 */
	Bitmap shareBitmap;
	/**
	 * Topic name from the info reply; used as title bar text, as the share title and inside the
	 * Weibo text.
	 */
	String strTitle;
	/**
	 * Share sheet kept in a field so each button handler can cancel it before sharing.
	 */
	AlertDialog dialog;

	/**
	 * Forwards all paging, sort and filter values as strings to the network layer under the list
	 * API key, so the reply is handled in apiOnSuccess; an encoding exception is printed and
	 * logged, not rethrown.
	 */
	final void getBeautyListBySpecial(String specialId, String pageIndex,
			String pageSize, String sortType, String lowPrice,
			String highPrice, String resDate, String resTime) {
		try {
			net.getBeautyListBySpecial(APIKey.KEY_GET_BEAUTY_LIST_BY_SPECIAL,
					specialId, pageIndex, pageSize, sortType, lowPrice,
					highPrice, resDate, resTime);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			LogUtils.e(e.getMessage());
		}
	}

	/**
	 * Requests the topic's name, cover, portrait and description; the reply is handled in the
	 * KEY_GET_SPECIAL_INFO branch of apiOnSuccess.
	 */
	private void getSpecialInfo() {
		net.getSpecialInfo(APIKey.KEY_GET_SPECIAL_INFO, String.valueOf(specialId));
	}

	/**
	 * Must run before initViews, which hands the adapter created here to the list; the launching
	 * intent must carry extras, as newInstance builds, because getExtras() is dereferenced
	 * directly.
	 */
	private void initData() {
		loader = ImageLoader.getInstance();

		beautyList = new ArrayList<BeautyListBySpecialModel.Special>();
		adapter = new BeautyListBySpecialAdapter(this);

		Intent intent = getIntent();
		specialId = intent.getExtras().getLong(EXTRA_SPECIAL_ID);

		// This sets up a fresh first page, but the list itself is not requested here; in this
		// class page 0 is requested only by the two refresh methods.
		pageIndex = 0;
		// 设置刷新为初始刷新
		refreshType = 0;

		getSpecialInfo();

		// Example: with specialId 42 the link ends in cosmeticSpecial-share.html?specialId=42.
		shareLink = Utils.getServerPath()
				+ "/zallazo/h5/cosmetic/cosmeticSpecial-share.html?specialId="
				+ specialId;
	}

	/**
	 * 初始化分享
	 */
	private void initShare(Bundle savedInstanceState) {
		/** ************************* START 微信分享处理 ************************* */
		/** 微信API接口实例 */
		api = WXAPIFactory.createWXAPI(this, Utils.getWechatAPIKey(), true);
		// The intent is passed to the WeChat API with a handler that ignores both requests and
		// responses.
		api.handleIntent(getIntent(), new IWXAPIEventHandler() {
			@Override
			public void onReq(BaseReq arg0) {
			}

			@Override
			public void onResp(BaseResp arg0) {
			}
		});
		// 将该app注册到微信
		api.registerApp(Utils.getWechatAPIKey());
		/** *************************END 微信分享处理************************* */

		/** ************************* START 微博分享处理 ************************* */
		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

		// 注册第三方应用到微博客户端中
		mWeiboShareAPI.registerApp();

		// 当 Activity 被重新初始化时，
		// 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
		/** *************************END 微博分享处理************************* */
	}

	/**
	 * Binds the title bar, list and loading label and installs the scroll, click and sticky-header
	 * listeners; the list stays invisible until apiOnSuccess gets a non-empty first page.
	 */
	private void initViews() {
		titlebar = (RelativeLayout) findViewById(R.id.layout_title_bar);
		ivUpBtn = (ImageView) findViewById(R.id.iv_btn_up);
		ivUpBtn.setVisibility(View.VISIBLE);
		ivUpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivShareBtn = (ImageView) findViewById(R.id.iv_btn_share);
		ivShareBtn.setImageResource(R.drawable.icon_share_levels);
		ivShareBtn.setVisibility(View.VISIBLE);
		ivShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});
		listView = (StickyListHeadersListView) findViewById(R.id.lv_all_commodity);
		headerView = View.inflate(this, R.layout.item_beauty_list_by_special_header, null);
		// Adding the header makes it row 0 of the list, which is why item clicks subtract one.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		tvLoading = (TextView) findViewById(R.id.tv_loading);
		
		listView.setOnScrollListener(new EndlessScrollListener() {
			@Override
			public boolean onLoadMore(int page, int totalItemsCount) {
				// pageIndex 0 means the page-0 response of a refresh has not arrived yet.
				if (pageIndex == 0) {
					return false;
				}
				refreshType = 1; // 滚动加载
				// pageIndex is the number of pages already delivered, so it is also the index of
				// the next page; e.g. after page 0 arrives it is 1, and this asks for page 1 with
				// 20 items.
				getBeautyListBySpecial(String.valueOf(specialId),
						String.valueOf(pageIndex), String.valueOf(20),
						String.valueOf(sortType), lowPrice, highPrice, resDate,
						resTime);
				return true;
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the topic header; e.g. tapping the first product gives position 1
				// and list index 0.
				int pos = position - 1;
				if (pos >= 0 && !beautyList.isEmpty()) {
					Intent intent = new Intent(BeautyListBySpecialActivity.this,
							WorkDetailsActivity.class);
					Bundle bundle = new Bundle();
					// The long id is narrowed to int, because the extra is
					// stored with putInt under "workId".
					bundle.putInt("workId", (int) beautyList.get(pos).getWorkId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		
		// 重新设置过滤、排序提示栏文字颜色
		// 更新提示栏
		listView.setOnStickyHeaderChangedListener(new OnStickyHeaderChangedListener() {
			@Override
			public void onStickyHeaderChanged(StickyListHeadersListView l,
					View header, int itemPosition, long headerId) {
				// The price label is first reset to its default text in black, then the switch
				// highlights the active sort: 1 to 3 put filters[0..2] on the price label, 4 and 5
				// put advanced[0..1] on the store label; e.g. sortType 2 shows filters[1] in
				// yellow, and other values keep the default.
				String[] filters = getResources().getStringArray(
						R.array.filters);
				String[] advanced = getResources().getStringArray(
						R.array.filter_by_advanced);
				((TextView) header.findViewById(R.id.tv_price)).setText(filters[0]);
				((TextView) header.findViewById(R.id.tv_price))
						.setTextColor(getResources().getColor(
								R.color.black_deep));
				switch (sortType) {
				case 1:
					((TextView) header.findViewById(R.id.tv_price)).setText(filters[0]);
					((TextView) header.findViewById(R.id.tv_price))
							.setTextColor(getResources().getColor(R.color.yellow));
					break;
				case 2:
					((TextView) header.findViewById(R.id.tv_price)).setText(filters[1]);
					((TextView) header.findViewById(R.id.tv_price))
							.setTextColor(getResources().getColor(R.color.yellow));
					break;
				case 3:
					((TextView) header.findViewById(R.id.tv_price)).setText(filters[2]);
					((TextView) header.findViewById(R.id.tv_price))
							.setTextColor(getResources().getColor(R.color.yellow));
					break;
				case 4:
					((TextView) header.findViewById(R.id.tv_store)).setText(advanced[0]);
					((TextView) header.findViewById(R.id.tv_store))
							.setTextColor(getResources().getColor(R.color.yellow));
					break;
				case 5:
					((TextView) header.findViewById(R.id.tv_store)).setText(advanced[1]);
					((TextView) header.findViewById(R.id.tv_store))
							.setTextColor(getResources().getColor(R.color.yellow));
					break;
				default:
					break;
				}
				// An active filter also colours the store label, whichever sort branch ran.
				if (filterSet) {
					((TextView) header.findViewById(R.id.tv_store))
							.setTextColor(getResources().getColor(
									R.color.yellow));
				}
			}
		});

		listView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds the launch intent that initData expects, with the id stored as a long under
	 * EXTRA_SPECIAL_ID.
	 */
	public static Intent newInstance(Context context, long specialId) {
		Intent intent = new Intent(context, BeautyListBySpecialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong(EXTRA_SPECIAL_ID, specialId);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 发送到微博，包括文本、图片、Web等
	 * */
	final void sendMessage(boolean _showText, boolean _showImage, boolean _showWebpage) {
        // mShareType is private and assigned only at its declaration, so each call takes the
        // SHARE_ALL_IN_ONE branch below.
        if (mShareType == SHARE_CLIENT) {
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                // Client versions reporting 10351 or higher get the multi-part message; lower ones
                // get a single object.
                if (supportApi >= 10351) {
                    sendMultiMessage(_showText, _showImage, _showWebpage);
                } else {
                	sendSingleMessage(_showText, _showImage, _showWebpage);
                }
            } else {
            	showShortToast(getString(R.string.weibosdk_demo_not_support_api_hint));
            }
        } else if (mShareType == SHARE_ALL_IN_ONE) {
        	sendMultiMessage(_showText, _showImage, _showWebpage);
        }
    }
	
	/**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMultiMessage(boolean _showText, boolean _showImage, boolean _showWebpage) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Each flag fills its own slot, so text, image and webpage can all travel in one message.
        if (_showText) {
            weiboMessage.textObject = getTextObj();
        }

        if (_showImage) {
            weiboMessage.imageObject = getImageObj();
        }

        // 网页消息
        if (_showWebpage) {
            weiboMessage.mediaObject = getWebpageObj();
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        if (mShareType == SHARE_CLIENT) {
            mWeiboShareAPI.sendRequest(BeautyListBySpecialActivity.this, request);
        } else if (mShareType == SHARE_ALL_IN_ONE) {
        	// 带授权信息发送请求，授权结果在回调中处理
            AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            // The saved token, or an empty string when none is stored, goes with the request; a
            // valid token delivered to onComplete replaces the stored one.
            Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            mWeiboShareAPI.sendRequest(BeautyListBySpecialActivity.this, request, authInfo, token, new WeiboAuthListener() {
				@Override
                public void onWeiboException(WeiboException e) {
					showShortToast(String.format(getString(R.string.auth_exception), e.getMessage()));
                }

                @Override
                public void onComplete(Bundle bundle) {
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    if (newToken.isSessionValid()) {
                        AccessTokenKeeper.writeAccessToken(BeautyListBySpecialActivity.this, newToken);
                    } else {
                        // An invalid session is reported, with the returned code appended when the
                        // bundle carries one.
                        String code = bundle.getString("code");
                        String message = getString(R.string.auth_failed);
                        if (!TextUtils.isEmpty(code)) {
                            message += getString(R.string.auth_code) + code;
                        }
                        showShortToast(message);
                    }
                }

                @Override
                public void onCancel() {
                	showShortToast(getString(R.string.auth_canceled));
                }
            });
        }
    }
    
    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     * 单条消息只能分享一种类型：文本、单张图片或网页
     */
    private void sendSingleMessage(boolean _showText, boolean _showImage, boolean _showWebpage) {

        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        // All three flags write the same mediaObject slot, so the last one set wins; e.g.
        // sendMessage(true, true, true) sends only the webpage object.
        if (_showText) {
            weiboMessage.mediaObject = getTextObj();
        }
        if (_showImage) {
            weiboMessage.mediaObject = getImageObj();
        }
        // 网页消息
        if (_showWebpage) {
            weiboMessage.mediaObject = getWebpageObj();
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(BeautyListBySpecialActivity.this, request);
    }
	
    /**
     * 创建文本消息对象。
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getSharedText();
        return textObject;
    }
    
    /**
     * 创建图片消息对象。
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(){
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareBitmap);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each webpage object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "";
        mediaObject.description = getString(R.string.weibosdk_demo_website_description);

        // The thumbnail is cut from shareBitmap at 300 by 200 pixels.
        mediaObject.setThumbImage(ThumbnailUtils.extractThumbnail(shareBitmap, 300, 200));
        mediaObject.actionUrl = shareLink;
        mediaObject.defaultText = getString(R.string.share);
        return mediaObject;
    }
	
	/**
	 * Fills the share_special_format template with an at sign and the topic title.
	 */
	private String getSharedText() {
		return String.format(getString(R.string.share_special_format), "@",
				strTitle);
	}

	/**
	 * A failure of either request unlocks the screen locked in onCreate, after the superclass
	 * handling.
	 */
	@Override
	public void apiOnFailure(int whichApi, String errorString) {
		super.apiOnFailure(whichApi, errorString);
		releaseScreen();
	}

	@Override
	public void apiOnSuccess(int whichApi, String data) {
		super.apiOnSuccess(whichApi, data);
		// Parses the body according to which API answered; replies whose code is not 0 are
		// ignored.
		switch (whichApi) {
		case APIKey.KEY_GET_BEAUTY_LIST_BY_SPECIAL:
			// The screen is released as soon as a list page arrives, whatever its content.
			releaseScreen();
			BeautyListBySpecialModel list = gson.fromJson(data,
					BeautyListBySpecialModel.class);
			if (list.getCode() == 0) {
				List<Special> moreData = list.getData();
				// A fresh load replaces the list and counts the page even when it is empty, so
				// scrolling can then ask for page 1; a null data field leaves everything
				// unchanged.
				if (refreshType == 0) {
					if (moreData != null) {
						beautyList = moreData;
						if (!beautyList.isEmpty()) {
							tvLoading.setText(getString(R.string.none_text));
							tvLoading.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						++pageIndex;
						adapter.updateDataSet(sortType, filterSet, beautyList);
						// Scrolls back to the first product after a re-sort or re-filter.
						listView.setSelectionAfterHeaderView();
					}
				} else {
					// An appended page counts only when it is non-empty, so after an empty reply
					// the next scroll asks for the same page index again.
					if (moreData != null && !moreData.isEmpty()) {
						++pageIndex;
						beautyList.addAll(moreData);
						if (beautyList.size() > 0) {
							tvLoading.setText(getString(R.string.none_text));
							tvLoading.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						adapter.updateDataSet(sortType, filterSet, beautyList);
					}
				}
			}
			break;
		case APIKey.KEY_GET_SPECIAL_INFO:
			SpecialInfoModel model = gson.fromJson(data,
					SpecialInfoModel.class);
			if (model.getCode() == 0) {
				SpecialInfo info = model.getData();
				if (info != null) {
					strTitle = info.getName();
					tvTitle.setText(strTitle);
					
					if (headerView != null) {
						// 封面
						final RoundedImageView cover = (RoundedImageView) headerView.findViewById(R.id.iv_cover);
						// The cover is a third of the screen width tall; e.g. a 1080-pixel-wide
						// screen gives a 360-pixel-tall cover.
						DisplayMetrics dm = getResources().getDisplayMetrics();  
						getWindowManager().getDefaultDisplay().getMetrics(dm);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								dm.widthPixels / 3);
						cover.setLayoutParams(lp);
						CircleImageView portrait = (CircleImageView) headerView.findViewById(R.id.iv_user_portrait);
				        TextView nickName = (TextView) headerView.findViewById(R.id.tv_nickName);
				        TextView tvExtra =  (TextView) headerView.findViewById(R.id.tv_extra);
				        TextView description = (TextView) headerView.findViewById(R.id.tv_description);
						
				        String imgUrl = Utils.assemblePicUrl(info.getCover(), 320, 320);
						// The cover is loaded as a bitmap instead of being displayed directly, so
						// it can be drawn with rounding here and reused for sharing.
						loader.loadImage(imgUrl, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								cover.setImage(loadedImage,
										Convert.dip2px(BeautyListBySpecialActivity.this, 3.0F), 3);
								// The share image comes from the loaded cover, through
								// Utils.centerSquareScaleBitmap with one less than the bitmap
								// height.
								shareBitmap = Utils.centerSquareScaleBitmap(loadedImage, loadedImage.getHeight() - 1);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								
							}
						});
						
						String portraitUrl = Utils.assemblePicUrl(info.getPortrait(), 200, 200);
						// The portrait is requested at 200 by 200 and displayed directly.
						loader.displayImage(portraitUrl, portrait);
						nickName.setText(info.getNickName());
						description.setText(info.getDescrip());
					}
				}
			}
			break;
		}
	}

	@Override
	public View getTitlebar() {
		return titlebar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beauty_list_by_advertisement);
		lockScreen(true); // 锁定屏幕与外接交互
		initData();
		initViews();
		// The share SDKs are set up last; on recreation initShare passes the intent to the Weibo
		// response handler.
		initShare(savedInstanceState);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Weibo share results: 0 shows success, 1 shows cancelled, and 2 shows failure with the
		// returned message appended; other codes show nothing.
		switch (baseResp.errCode) {
        case 0:
        	showShortToast(getString(R.string.weibosdk_demo_toast_share_success));
            break;
        case 1:
        	showShortToast(getString(R.string.weibosdk_demo_toast_share_canceled));
            break;
        case 2:
        	showShortToast(getString(R.string.weibosdk_demo_toast_share_failed) + 
                         getString(R.string.weibosdk_demo_error_message) + baseResp.errMsg);
            break;
		}

	}

	@Override
	protected void refreshViewByFilterType() {
		tvTitle.setText(strTitle);
		ivUpBtn.setVisibility(View.VISIBLE);
		
		// 设置刷新为初始刷新
		refreshType = 0;
		pageIndex = 0;
		getBeautyListBySpecial(String.valueOf(specialId), String.valueOf(0), String.valueOf(20), 
				String.valueOf(sortType), lowPrice, highPrice, resDate, resTime);
	}
	
	@Override
	protected void refreshViewBySortType() {
		// 设置刷新为初始刷新
		refreshType = 0;
		pageIndex = 0;  
		getBeautyListBySpecial(String.valueOf(specialId), String.valueOf(0), String.valueOf(20), 
				String.valueOf(sortType), lowPrice, highPrice, resDate, resTime);
	}
	
	/**
	 * Shows a share sheet anchored to the bottom; each target shares shareLink, strTitle and
	 * shareBitmap.
	 */
	final void showShareDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		dialog.show();
		// The custom layout is set after show(), because AlertDialog installs its own content when
		// it is first shown and would replace a layout set earlier.
		window.setContentView(R.layout.layout_share_dialog);
		window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT); 
		View ivShareWechatLayer = window.findViewById(R.id.iv_share_wechat_layer);
		View shareWechatQuanLayer = window.findViewById(R.id.iv_share_wechat_quan_layer);
		View shareWeibo = window.findViewById(R.id.iv_share_weibo);
		
		ivShareWechatLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				WXUtil wxUtil = new WXUtil(BeautyListBySpecialActivity.this, api);
				// Both WeChat targets pass the same link, text, title and bitmap, with 100 and 100
				// as the last two arguments; they differ only in the WXUtil method called.
				wxUtil.ShareWXFriends(shareLink, 
						getString(R.string.share_special_see_more_beautys), 
						strTitle,
						shareBitmap, 100, 100);
			}
		});
		
		shareWechatQuanLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				WXUtil wxUtil = new WXUtil(BeautyListBySpecialActivity.this, api);
				wxUtil.ShareWX(shareLink, 
						getString(R.string.share_special_see_more_beautys), 
						strTitle,
						shareBitmap, 100, 100);
			}
		});
		
		shareWeibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Weibo sharing starts only if the sheet was still showing when clicked, and it
				// sends text, image and webpage together.
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
					sendMessage(true, true, true);
				}
			}
		});
	}
}
