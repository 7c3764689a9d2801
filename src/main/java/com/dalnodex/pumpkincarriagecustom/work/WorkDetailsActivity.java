/*
 * Shows one work in detail and lets the user praise, collect, reserve, comment on and share it.
 * initView must run before initData, which reads the work id from the intent extras and starts six
 * worker threads; each thread calls OperateJsonData and posts its result with what == 1 to its own
 * Handler field, whose handleMessage fills the views on the main thread. The praise and collect
 * buttons choose add or remove from the status strings mPraiseStatus and mCollectStatus, and the
 * success handlers flip those strings. Weibo share replies come back through onCreate or
 * onNewIntent to onResponse. On back, the praise changes are returned to the caller as the
 * activity result.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import com.dalnodex.pumpkincarriagecustom.teacher.LoverActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dalnodex.pumpkincarriagecustom.Adapter.ImagePagerAdapter;
import com.dalnodex.pumpkincarriagecustom.Adapter.RecommandGridAdapter;
import com.dalnodex.pumpkincarriagecustom.Adapter.EvaluateAdapter;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import cn.com.zallazo.nguser.gson.model.ScrollImageEntity;
import com.dalnodex.pumpkincarriagecustom.teacher.DresserWorksActivity;
import com.dalnodex.pumpkincarriagecustom.teacher.EvaluatesActivity;
import cn.com.zallazo.nguser.utils.AccessTokenKeeper;
import cn.com.zallazo.nguser.utils.Convert;
import com.dalnodex.pumpkincarriagecustom.util.OperateJsonData;
import com.dalnodex.pumpkincarriagecustom.util.TimeUtils;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkDetailsActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener ,IWeiboHandler.Response{
	 /**
	  * Read from SettingUtils in onCreate and again in onResume, so a login finished on another
	  * screen counts on return; every write action treats an empty or null token as not logged in.
	  */
	 String token;//token
	 /**
	  * Found by the same view id as mImagePager in initView: initData sizes the pager through this
	  * field and getData fills it through the other.
	  */
	 private AutoScrollViewPager mAutoScrollViewPager;
	 private AutoScrollViewPager mImagePager;//滑动 
	 private TextView mTitle;
	 private ImageView mTitlebarBack;
	 private ImageView mTitlebarShare;
	 EvaluateAdapter mEvaluateAdapter;
	 Button mWorkDetailsCollectBtn;
	 private NoScrollGridView mNoScrollGridView;
	 Button mWorkDetailsLikeBtn;
	 LinearLayout mWorkDetailsCosmetics ;
	 LinearLayout mWorkDetailstags ;
	 TextView mWorkDetailsReservationNumber;
	 ListView mWorkDetailsEvaluateListview;
	 TextView mWorkDetailEvaluationCount;
	 TextView mWorkDetailsEvaluateAll;
	 LinearLayout mWorkDetailsLayoutSpread;
	 private String mDresserId;
	 LinearLayout work_details_lover_line;
	 TextView mWorkDetailsCost;
	 String mDescription;
	 TextView mWorkDetailsType;
	 String mWorkType;
	 /**
	  * Pages for the image pager, built in getData from the cover plus the content photos.
	  */
	 private List<ScrollImageEntity> mScrollImageList;
	 TextView mWorkDetailsTaketime;
	 LinearLayout mLinearLayoutSpread;
	 TextView mWorkDetailsPostTime;
	 String mTimeUsed;
	 String mDresserName;
	 TextView mWorkDetailsDresserName;
	 String mPublishTime;
	 private RelativeLayout mLayoutWorkDetailsInfo;
	 RecommandGridAdapter mRecommandGridAdapter;
	 String mWorkId;
	 private Button mWorkDetailsReviewBtn;
	 /**
	  * Sent to EvaluatesActivity as "count"; keeps its previous value when a count reply fails to
	  * parse.
	  */
	 int mEvaluateCount;
	 LinearLayout mWorkDetailsLoverList;
	 TextView mWorkDetailsLoverCount;
	 TextView mWorkDetailsContent;
	 int mScreenWidth;
	 CircleImageView mCircleImageView;
	 private List<String> mContentPhoto;
	 /**
	  * List position of this work in the caller, read from the extras and handed back unchanged in
	  * both back paths.
	  */
	 private int mPosition;
	 int mLoverCount;
	 private String mCover;
	 private CirclePageIndicator mCirclePageIndicator;
	 private Intent intent ;
	 /**
	  * The launch intent's extras, kept so onBackPressed can add DZ and PariseNum to them and nest
	  * them under "Works".
	  */
	 Bundle bundle;
	 LinearLayout mLinearLayoutFirstAndThree;
	 LinearLayout work_details_layout_lover_line;
	 List<Map<String, Object>> mRecommandList;
	 /**
	  * Built in initView rather than taken from the layout, and appended as the last child of the
	  * lover strip after each refresh; tapping it opens LoverActivity for this work.
	  */
	 TextView mMoreLoverNum;
	 /**
	  * "1" means collected; set from the detail reply and flipped by the collect handlers. A click
	  * collects only on "0" and cancels on any other value, null included.
	  */
	 String mCollectStatus;
	 private TextView mSpreadText;
	 List<String> mTags;
	 private ImageView mSpreadImage;
	 String mReservationNum;
	 private Button mWorkDetailsMakeReservationBtn;
	 /**
	  * "1" means praised and "0" not praised; a click on the like button does nothing for any
	  * other value, so it has no effect before the detail reply arrives.
	  */
	 String mPraiseStatus;
	 List<Map<String, Object>> mCosmetics;
	 int mCost;
	 String mDresserProfile;
	 private String mAuthentication;
	 private Animation mShowAction;
	 private Animation mHiddenAction;
	LayoutInflater mInflater =  null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set once any praise or unpraise succeeds; returned as "DZ" so the caller knows the count
	 * changed.
	 */
	boolean BackFlag = false;
	AlertDialog dialog;// 分享对话框
	/**
	 * Starts from the "PariseNum" extra. It goes up by one on each praise, and down by one on each
	 * unpraise but never below zero.
	 */
	int PariseNum;//点赞数量
	IWXAPI api;
	/**
	 * These Handler fields are created with the activity on the main thread, so their
	 * handleMessage runs there and may touch views. This one ignores a null or empty detail map,
	 * so the views keep their layout defaults.
	 */
	Handler worksDetail = new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(final Message msg) {

					Map<String, Object> resultObject = 	(Map<String, Object>)  msg.obj;
					 if(null != resultObject && resultObject.size() > 0){
						 getData(resultObject);
					 }
        }
    };
    
    Handler loverCount = new Handler(){
        public void handleMessage(final Message msg) {
        	switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				Map<String, Object> loverCount = (Map<String, Object>)msg.obj;
				try {
					// Any parse failure falls into the catch and shows 0: a missing key
					// (NullPointerException) or a value such as "12.0" that Integer.parseInt
					// rejects. "12" shows 12.
					int score = Integer.parseInt(loverCount.get("loverCount").toString());
					mLoverCount=score;
					mWorkDetailsLoverCount.setText(""+mLoverCount);
				} catch (Exception e) {
					mLoverCount=0;
					mWorkDetailsLoverCount.setText(""+mLoverCount);
				}
				break;

			default:
				break;
			}
        }
    };
    Handler evaluationCount = new Handler(){
        public void handleMessage(final Message msg) {
        	switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				Map<String, Object> evaluationCount = (Map<String, Object>)msg.obj;
				try {
					// On failure only the text shows "0"; mEvaluateCount keeps whatever it held
					// before.
					mEvaluateCount = Integer.parseInt(evaluationCount.get("evaluationCount").toString());
					mWorkDetailEvaluationCount.setText(""+mEvaluateCount);
				} catch (Exception e) {
					mWorkDetailEvaluationCount.setText("0");
				}
				break;

			default:
				break;
			}
        }
    };
        
    /**
     * Rebuilds the lover strip from scratch: it holds up to six avatars plus the more view. A null
     * list matches neither branch and leaves the strip as it was.
     */
    Handler listWorkLover = new Handler(){
        public void handleMessage(final Message msg) {
        	switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> listWorkLover = (List<Map<String, Object>>)msg.obj;
				try {
					if ( null != listWorkLover && listWorkLover.size() > 0 ) {
						mWorkDetailsLoverList.removeAllViews();
						work_details_lover_line.setVisibility(View.VISIBLE);
						work_details_layout_lover_line.setVisibility(View.VISIBLE);
						// One 28dp-square params object with a 5dp right margin is shared by every
						// avatar and by the more view, so they line up evenly.
						LayoutParams layoutParams = new LayoutParams(Convert.dip2px(WorkDetailsActivity.this, 28), Convert.dip2px(WorkDetailsActivity.this, 28));
						layoutParams.setMargins(0, 0, Convert.dip2px(WorkDetailsActivity.this, 5), 0);
						// 最多显示6个点赞用户头像
						for(Map<String, Object> map:listWorkLover){
							// removeAllViews ran first, so the child count equals the avatars
							// added so far; with nine lovers only the first six get an avatar.
							if ( mWorkDetailsLoverList.getChildCount() < 6) {
								CircleImageView mImageView = new CircleImageView(WorkDetailsActivity.this);
								mImageView.setBorderWidth(1);
								mImageView.setLayoutParams(layoutParams);
								// A map without userCover throws into the empty catch, which stops
								// the loop, so the later avatars and the more view are not added.
								imageLoader.displayImage(map.get("userCover").toString(), mImageView);
								 mWorkDetailsLoverList.addView(mImageView);
							}
							 
							 
						}
						// The "more" view ends the strip and opens the full lover list.
						mMoreLoverNum.setLayoutParams(layoutParams);
						mMoreLoverNum.setBackgroundResource(R.drawable.icon_like_green_more);
						// removeAllViews above detaches mMoreLoverNum before it is added again;
						// adding a view that still has a parent would throw IllegalStateException.
						mWorkDetailsLoverList.addView(mMoreLoverNum);
						
					} else if ( null != listWorkLover ) {
						// An unlike that empties the list takes the old avatars and the sections away.
						mWorkDetailsLoverList.removeAllViews();
						work_details_lover_line.setVisibility(View.GONE);
						work_details_layout_lover_line.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
        }
    };
    
    Handler listWorkEvaluation = new Handler(){
        public void handleMessage(final Message msg) {
        	switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> resultObject = (List<Map<String, Object>>)msg.obj;
				Log.e("size ", ""+resultObject.size());
				try {
					// The condition holds for any non-null list, so even an empty reply sets the
					// adapter and shows the list and the view-all link.
					if ( resultObject.size() > 0 || null != resultObject ) {
						mWorkDetailsEvaluateListview.setVisibility(View.VISIBLE);
						mEvaluateAdapter.setData(resultObject);
						mWorkDetailsEvaluateListview.setAdapter(mEvaluateAdapter);
						mWorkDetailsEvaluateAll.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
        }
    };
    Handler collectWork = new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(final Message msg) {
        	switch (msg.what) {
			case 1:
				Map<String, Object> result = (Map<String, Object>)msg.obj;
				// Status "1" marks the work collected, "-5" reports the work as deleted, and any
				// other status shows a failure toast without changing mCollectStatus.
				if ( "1".equals(result.get("status").toString())) {
					Toast.makeText(WorkDetailsActivity.this, "收藏成功",Toast.LENGTH_SHORT).show();
					mWorkDetailsCollectBtn.setBackgroundResource(R.drawable.works_detail_shoucang_active_btn);
					mCollectStatus="1";
				}else if ( "-5".equals(result.get("status").toString())) {
					Toast.makeText(WorkDetailsActivity.this, "你收藏的作品已经删除", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(WorkDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
        }
    };
    
    Handler cancelCollectWork = new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(final Message msg) {
        	switch (msg.what) {
			case 1:
				Map<String, Object> result = (Map<String, Object>)msg.obj;
				// Only "1" changes state, back to "0" with the plain collect background; "-4" has
				// its own message and other codes show a generic failure.
				if ( "1".equals(result.get("status").toString())) {
					Toast.makeText(WorkDetailsActivity.this, "取消收藏成功",Toast.LENGTH_SHORT).show();
					mWorkDetailsCollectBtn.setBackgroundResource(R.drawable.works_detail_shoucang_btn);
					mCollectStatus="0";
				}else if( "-4".equals(result.get("status").toString())){
					Toast.makeText(WorkDetailsActivity.this, "你ipad不能取消收藏", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(WorkDetailsActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
        }
    };
    
    Handler listRecommandWorks = new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(final Message msg) {
        	switch (msg.what) {
			case 1:
				 // Kept in the field because onItemClick looks up the tapped work by its grid
				 // position in this same list.
				 mRecommandList =(List<Map<String, Object>>)msg.obj;
				Log.e("线程推荐作品", ""+mRecommandList);
				try {
					if ( mRecommandList.size() > 0 || null != mRecommandList) {
						mRecommandGridAdapter.setData(mRecommandList);
						mNoScrollGridView.setAdapter(mRecommandGridAdapter);
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
        }
    };
    
    Handler praiseWork = new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(final Message msg) {
        	switch (msg.what) {
			case 1:
				Map<String, Object> praiseWork = ((Map<String, Object>)msg.obj);
				if(null != praiseWork){
					try {
						// Status codes: "1" success, "-5" work deleted, "-4" own work, "-3"
						// already praised, anything else failure. Only success changes state.
						if ( "1".equals(praiseWork.get("status").toString())) {
							Toast.makeText(WorkDetailsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
							mWorkDetailsLikeBtn.setBackgroundResource(R.drawable.works_detail_zan_active_btn);
							mPraiseStatus="1";
							// BackFlag and PariseNum are handed back to the caller in
							// onBackPressed. The lover list and count are fetched again from the
							// server rather than adjusted locally.
							BackFlag = true;
							PariseNum = PariseNum+1;
							// The lover list and the count are fetched again from the server, not
							// changed locally.
							listWorkLover();//点赞之后刷新点赞列表
							getLoverCount();
						}else if( "-5".equals(praiseWork.get("status").toString())){
							Toast.makeText(WorkDetailsActivity.this, "你点赞的作品已经删除", Toast.LENGTH_SHORT).show();
						}
						else if( "-4".equals(praiseWork.get("status").toString())){
							Toast.makeText(WorkDetailsActivity.this, "无法为自己作品点赞", Toast.LENGTH_SHORT).show();
						}
						else if( "-3".equals(praiseWork.get("status").toString())){
							Toast.makeText(WorkDetailsActivity.this, "已经点过赞", Toast.LENGTH_SHORT).show();
						}
						else {
							Toast.makeText(WorkDetailsActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
					
				}
				break;

			default:
				break;
			}
        }
    };
    Handler cancelPraiseWork = new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(final Message msg) {
        	switch (msg.what) {
			case 1:
				Map<String, Object> praiseWork = ((Map<String, Object>)msg.obj);
				if(null != praiseWork){
					try {
						// Here "-3" means the user had not praised the work; "1" undoes the praise
						// and, like praiseWork, fetches the lover list and count again.
						if ( "-3".equals(praiseWork.get("status").toString())) {
							Toast.makeText(WorkDetailsActivity.this, "没有点过赞", Toast.LENGTH_SHORT).show();
						}else if ( "1".equals(praiseWork.get("status").toString())) {
							Toast.makeText(WorkDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
							mWorkDetailsLikeBtn.setBackgroundResource(R.drawable.works_detail_zan_btn);
							mPraiseStatus="0";
							BackFlag = true;
							// The floor at zero keeps the returned count from going negative: with
							// PariseNum 0 an unpraise leaves it at 0.
							if(PariseNum>0){
								PariseNum = PariseNum-1;
							}
							listWorkLover();
							getLoverCount();
						}else if ( "-5".equals(praiseWork.get("status").toString())) {
							Toast.makeText(WorkDetailsActivity.this, "你点赞的作品已经删除", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(WorkDetailsActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
					
				}
				break;

			default:
				break;
			}
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_details);
        mInflater = LayoutInflater.from(this);
		token = SettingUtils.getInstance(this).getValue("access_token", null);
        // Share clients are set up before the Weibo callback is handled, because that callback
        // uses mShareWeiboAPI.
        initShare();
        
        // 处理微博分享的回调
		if (savedInstanceState != null) {
			// A recreated activity may have been restarted by the Weibo client carrying a share
			// reply in its intent; handleWeiboResponse routes it to onResponse.
			mShareWeiboAPI.handleWeiboResponse(getIntent(), this);
		}
        // initView must come first: initData sets listeners and adapters on the views it finds.
        initView();
        initData();
    }
  /**
   *初始化微信和微博分享
   */
    private void initShare() {
	// 微信
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true); // 初始化微信
		// Hands this activity's launch intent to the WeChat API; a reply carried there is reported
		// through onResp as a toast chosen by errCode, and other codes are ignored.
		api.handleIntent(getIntent(), new IWXAPIEventHandler() { // 处理微信请求
					@Override
					public void onReq(BaseReq arg0) {
					}

					@Override
					public void onResp(BaseResp resp) {
						switch (resp.errCode) {
						case BaseResp.ErrCode.ERR_OK:
							Toast.makeText(WorkDetailsActivity.this, "分享成功",
									Toast.LENGTH_LONG).show();
							break;
						case BaseResp.ErrCode.ERR_AUTH_DENIED:
							Toast.makeText(WorkDetailsActivity.this, "分享失败",
									Toast.LENGTH_LONG).show();
							break;
						case BaseResp.ErrCode.ERR_USER_CANCEL:
							Toast.makeText(WorkDetailsActivity.this, "取消分享",
									Toast.LENGTH_LONG).show();
							break;
						default:
							break;
						}
					}
				});
		api.registerApp("YOUR_WEIXIN_APP_ID");

		// 创建微博分享接口对象
		mShareWeiboAPI = WeiboShareSDK.createWeiboAPI(WorkDetailsActivity.this,
				"YOUR_WEIBO_APP_KEY");
		mShareWeiboAPI.registerApp();
		// The redirect URI and scope list are passed to the Weibo SDK for its authorisation flow.
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// A stored Weibo token, read once here; statusesAPI and ShareAsync both use it.
		mAccessToken = AccessTokenKeeper.readAccessToken(this);
		mSsoHandler = new SsoHandler(WorkDetailsActivity.this, mAuthInfo);
		statusesAPI = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY",
				mAccessToken);
	}
    
    /**
     * 初始化数据
     */
     private void initData() {
    	// The screen width in pixels gives the pager a square size, for example 1080 x 1080 on a
    	// 1080-pixel-wide screen.
    	DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(mScreenWidth,mScreenWidth);
		mAutoScrollViewPager.setLayoutParams(params);
		// mScreenWidth is converted with Convert.px2dip only after the pager has been sized from
		// the pixel value.
		mScreenWidth = Convert.px2dip(this, mScreenWidth);
		// 通过Intent对象获得跳转过来携带的数据
		intent = getIntent();
		bundle = intent.getExtras();
		// The extras must be present. PariseNum arrives as a string and is parsed, defaulting to
		// "0" when absent; a non-numeric value would throw here. position defaults to 0 through
		// Bundle.getInt, which is what a launch from onItemClick gets, since that launch carries
		// only workId.
		PariseNum = Integer.parseInt(bundle.getString("PariseNum")==null?"0":bundle.getString("PariseNum"));
		mWorkId = bundle.getString("workId");
		mPosition = bundle.getInt("position");
		mScrollImageList = new ArrayList<ScrollImageEntity>();
		// 设置标题 
		mTitle.setText(R.string.work_details_string);
		mMoreLoverNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WorkDetailsActivity.this, LoverActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("workId", mWorkId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 添加监听器
		mTitlebarBack.setOnClickListener(this);
		mWorkDetailsCollectBtn.setOnClickListener(this);
		mTitlebarShare.setImageResource(R.drawable.coupon_code_btn_share);
		// 创建一个向下滑动的动画，让自己的布局往下滑出现
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);
		// 创建一个向上滑动的动画，让自己的布局往上移隐藏
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f);
		mHiddenAction.setDuration(500);
		//设置控件为可见性
		mTitlebarBack.setVisibility(View.VISIBLE);
		mTitlebarShare.setVisibility(View.VISIBLE);
		// 229 of 255 leaves the info panel's background about 90% opaque.
		mLayoutWorkDetailsInfo.getBackground().setAlpha(229);
		
		mWorkDetailsLikeBtn.setOnClickListener(this);
		mWorkDetailsMakeReservationBtn.setOnClickListener(this);
		mWorkDetailsReviewBtn.setOnClickListener(this);
		mTitlebarShare.setOnClickListener(this);
		mWorkDetailsLayoutSpread.setOnClickListener(this);
		
		// Empty adapters are attached now so the list and grid exist before their data threads
		// reply.
		mEvaluateAdapter = new EvaluateAdapter(this);
		mWorkDetailsEvaluateListview.setAdapter(mEvaluateAdapter);
		
		mRecommandGridAdapter = new RecommandGridAdapter(this);
		mNoScrollGridView.setAdapter(mRecommandGridAdapter);
		mNoScrollGridView.setOnItemClickListener(this);
		mWorkDetailsEvaluateAll.setOnClickListener(this);
		// All six requests run at once, and their handlers fire in whatever order the replies
		// arrive, so no handler may rely on another having run.
		getWorksDetail();
		getLoverCount();//点赞数
		getEvaluationCount();//作品的评论数量
		listWorkLover();//点赞列表
		listWorkEvaluation();//评价列表
		listRecommandWorks();//推荐作品
     }
     
     /**
 	 * 得到评论数
 	 */
 	private void getEvaluationCount() {

 		// The network call runs off the main thread; only the Handler touches views.
 		new Thread((new Runnable() {
 			public void run() {
 				Map<String, Object> resultMap = OperateJsonData
 						.getWorkEvaluationCount(mWorkId);
 				Message msg = new Message();
 				msg.what = 1;
 				msg.obj = resultMap;
 				evaluationCount.sendMessage(msg);
 			}
 		})).start();

 	}
     /**
	 * 得到点赞数
	 */
	final void getLoverCount() {
		
		// Also called by the praise handlers after each successful praise or unpraise.
		new Thread((new Runnable() {
		public void run() {
			Map<String, Object> resultMap = OperateJsonData
						.getWorkLoverCount(mWorkId);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = resultMap;
				loverCount.sendMessage(msg);
			}
		})).start();

	}
     
     /**
      * Asks for six recommended works; the count goes as the string "6" in the parameter map.
      */
     private void listRecommandWorks() {
 		
 		new Thread((new Runnable() {
 		public void run() {
 			Map<String, String> map=new HashMap<String, String>();
 			map.put("count", "6");
 				List<Map<String, Object>> resultMap = OperateJsonData
 						.listRecommandWorks(WorkDetailsActivity.this,map,1);
 				Message msg = new Message();
 				msg.what = 1;
 				msg.obj = resultMap;
 				listRecommandWorks.sendMessage(msg);
 			}
 		})).start();

 	}
	/**
	 * 评价列表
	 */
	private void listWorkEvaluation() {
		new Thread((new Runnable() {
      		public void run() {
      			List<Map<String, Object>> resultMap = OperateJsonData
      						.listWorkEvaluation(mWorkId, token, 1);
      				Message msg = new Message();
      				msg.what = 1;
      				msg.obj = resultMap;
      				listWorkEvaluation.sendMessage(msg);
      			}
      		})).start();
		
	}
	/**
	 * 点赞列表
	 */
	final void listWorkLover() {
		new Thread((new Runnable() {
      		public void run() {
      			
      			// The work id is turned into a string with ""+, so a null id is sent as "null".
      			List<Map<String, Object>> resultMap = OperateJsonData
      						.listWorkLover(""+mWorkId, 1);
      				Message msg = new Message();
      				msg.what = 1;
      				msg.obj = resultMap;
      				listWorkLover.sendMessage(msg);
      			}
      		})).start();
	}
    /**
     * 添加信息
     */
    final void getData(Map<String, Object> resultObject){
		// Every field is read before any view is set, so a missing key throws a
		// NullPointerException into the catch and leaves all views unchanged. A missing
		// descriptions value fails the same way, at trim.
		try {	
			mTags = JSON.parseArray( resultObject.get("tags").toString(), (Class<String>) null);
			mDresserName = resultObject.get("dresserName").toString();
			mPraiseStatus = resultObject.get("praiseStatus").toString();
			mCollectStatus = resultObject.get("collectStatus").toString();
			mWorkType = resultObject.get("workType").toString();
			mReservationNum = resultObject.get("reservationNum").toString();
			// The cost is parsed as a float and cut to an int: "99.9" shows 99.
			mCost =  (int) Float.valueOf(resultObject.get("cost").toString()).floatValue();
			mDresserId = resultObject.get("dresserId").toString();
			mStarLevel = resultObject.get("starLevel").toString();
			mDresserProfile = resultObject.get("dresserProfile").toString();
			mCover = resultObject.get("cover").toString();
			mTimeUsed = resultObject.get("timeUsed").toString();
			mPublishTime = resultObject.get("publishTime").toString();
			mDescription = ((String) resultObject.get("descriptions")).trim();
			misVDresser=resultObject.get("isVDresser").toString();
			mWorkDetailsCost.setText(""+mCost);
			mWorkDetailsDresserName.setText(mDresserName);
			mWorkDetailsType.setText(mWorkType);
			mWorkDetailsTaketime.setText(getString(R.string.work_details_taketime, mTimeUsed));
			// publishTime must be a whole number that Long.parseLong accepts; otherwise the
			// exception skips the rest of this method.
			mWorkDetailsPostTime.setText(TimeUtils.parseDate(Long.parseLong(mPublishTime)));
			mWorkDetailsContent.setText(mDescription);
			// The like and collect buttons start in the active style only when their status is
			// exactly "1".
			mWorkDetailsLikeBtn.setBackgroundResource("1".equals(mPraiseStatus) ? R.drawable.works_detail_zan_active_btn : R.drawable.works_detail_zan_btn);
			mWorkDetailsCollectBtn.setBackgroundResource("1".equals(mCollectStatus) ? R.drawable.works_detail_shoucang_active_btn : R.drawable.works_detail_shoucang_btn);
			mCosmetics = JSON
					.parseObject(
							resultObject.get("cosmetics")
									.toString(),
							new TypeReference<List<Map<String, Object>>>() {
							});
			mTimeUsed = resultObject.get("timeUsed").toString();
			mContentPhoto = JSON.parseArray(resultObject.get("contentPhoto").toString(), (Class<String>) null);
			// 封面作为第一张图片
			mContentPhoto.add(0, mCover);
			for (int i = 0; i < mContentPhoto.size(); i++) {
				ScrollImageEntity scrollImage = new ScrollImageEntity();
				scrollImage.setTitle(mWorkType);
				scrollImage.setImageUrl(mContentPhoto.get(i));
				mScrollImageList.add(scrollImage);
			}
			// The pager scrolls every 3000 ms and wraps from the last page back to the first
			// because cycling is on. The page indicator is bound only after the adapter is set.
			ImagePagerAdapter mImagePagerAdapter = new ImagePagerAdapter(this,
					mScrollImageList).setInfiniteLoop(false);
			mImagePager.setAdapter(mImagePagerAdapter);
			mImagePager.setInterval(3000);
			mImagePager.startAutoScroll();
			mImagePager.setCycle(true);
			mImagePager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_NONE);
			mImagePager.setCurrentItem(0);
			mImagePager.setBorderAnimation(true);
			mCirclePageIndicator.setViewPager(mImagePager);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private void getWorksDetail() {
		
		new Thread((new Runnable() {
      		public void run() {
      			
      			Map<String, Object> resultMap = OperateJsonData
      						.getWorkDetailWithId( "" + mWorkId, token, 1);
      				Message msg = new Message();
      				msg.what = 1;
      				msg.obj = resultMap;
      				worksDetail.sendMessage(msg);
      			}
      		})).start();
		
	}
    public void initView() {
    	mImagePager = (AutoScrollViewPager) findViewById(R.id.work_details_images_autoscrollviewpager);
    	mTitle = (TextView) findViewById(R.id.title);
	 	mTitlebarBack = (ImageView) findViewById(R.id.left);
	 	mTitlebarShare=(ImageView) findViewById(R.id.right);
	 	mLayoutWorkDetailsInfo = (RelativeLayout) findViewById(R.id.layout_work_details_info);
	 	mWorkDetailsReservationNumber = (TextView) findViewById(R.id.work_details_reservation_number);
	 	mWorkDetailsTaketime = (TextView) findViewById(R.id.work_details_taketime);
	 	mWorkDetailsLoverCount = (TextView) findViewById(R.id.work_details_love_count);
	 	mWorkDetailEvaluationCount = (TextView) findViewById(R.id.work_details_evaluation_count);
	 	mWorkDetailsCollectBtn = (Button) findViewById(R.id.work_details_collect_btn);
	 	mWorkDetailsLikeBtn = (Button) findViewById(R.id.work_details_like_btn);
	 	mWorkDetailsMakeReservationBtn = (Button) findViewById(R.id.work_details_make_reservation);
	 	mWorkDetailsReviewBtn = (Button) findViewById(R.id.work_details_review_btn);
	 	mWorkDetailsContent = (TextView) findViewById(R.id.work_details_content);
	 	mWorkDetailsCost = (TextView) findViewById(R.id.work_details_cost);
	 	mCircleImageView = (CircleImageView) findViewById(R.id.work_details_userphoto);
	 	mWorkDetailsDresserName = (TextView) findViewById(R.id.work_details_dresser_name);
	 	mWorkDetailsCosmetics = (LinearLayout) findViewById(R.id.work_details_cosmetics);
	 	mWorkDetailsLayoutSpread = (LinearLayout) findViewById(R.id.work_details_layout_spread);
	 	mWorkDetailsPostTime = (TextView) findViewById(R.id.work_details_post_time);
	 	mWorkDetailsLoverList = (LinearLayout) findViewById(R.id.work_details_lover_list);
	 	// Created in code once per activity, so listWorkLover can detach and add it again on every
	 	// refresh.
	 	mMoreLoverNum = new TextView(this);
	 	mWorkDetailstags = (LinearLayout) findViewById(R.id.work_details_tags);
	 	// The expand toggle walks these two panels; they start folded.
	 	mLinearLayoutFirstAndThree = new LinearLayout(this);
	 	mLinearLayoutSpread = new LinearLayout(this);
	 	mLinearLayoutSpread.setVisibility(View.GONE);
	 	work_details_layout_lover_line=(LinearLayout) findViewById(R.id.work_details_layout_lover_line);
	 	mWorkDetailsEvaluateListview = (ListView) findViewById(R.id.work_details_evaluate_listview);
	 	work_details_lover_line=(LinearLayout) findViewById(R.id.work_details_lover_line);
	 	mWorkDetailsEvaluateAll = (TextView) findViewById(R.id.work_details_evaluate_all);
	    mNoScrollGridView = (NoScrollGridView) findViewById(R.id.work_details_recommand_grid);
	    mCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.work_details_circlepageindicator);
	    mWorkDetailsType  =  (TextView) findViewById(R.id.work_details_type);
	    mSpreadText = (TextView) findViewById(R.id.work_details_textview_spread);
		mSpreadImage = (ImageView) findViewById(R.id.work_details_more_btn);
		mAutoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.work_details_images_autoscrollviewpager);
    }
    

    /**
     * 收藏作品
     */
    private void collectWork(){
    	// With no token, opens MainActivity with FLAG "11", shows a please-log-in toast and sends
    	// no request; the three other write actions use the same gate.
    	if(TextUtils.isEmpty(token)){
    		Intent intent = new Intent(WorkDetailsActivity.this,MainActivity.class);
    		intent.putExtra("FLAG", "11");
    		startActivity(intent);
    		Toast.makeText(WorkDetailsActivity.this, "未登录，请先登录",Toast.LENGTH_SHORT).show();
    		return ;
    	}
    	new Thread((new Runnable() {
      		public void run() {
      			Map<String, Object> resultMap = OperateJsonData
  						.collectOrCancelWork(mWorkId, token,"10", 1);
      				Message msg = new Message();
      				msg.what = 1;
      				msg.obj = resultMap;
      				collectWork.sendMessage(msg);
      			}
      		})).start();
	}
    /**
     * 取消收藏
     */
    private void cancelCollectWork(){
    	if(TextUtils.isEmpty(token)){
    		Intent intent = new Intent(WorkDetailsActivity.this,MainActivity.class);
    		intent.putExtra("FLAG", "11");
    		startActivity(intent);
    		Toast.makeText(WorkDetailsActivity.this, "未登录，请先登录",Toast.LENGTH_SHORT).show();
    		return ;
    	}
    	new Thread((new Runnable() {
      		public void run() {
      			Map<String, Object> resultMap = OperateJsonData
  						.collectOrCancelWork(mWorkId, token,"8", 2);
      				Message msg = new Message();
      				msg.what = 1;
      				msg.obj = resultMap;
      				cancelCollectWork.sendMessage(msg);
      			}
      		})).start();
	}
   
    /**
     * 点赞
     * @param workId
     */
    public void workPraiseNumAdd(final String workId){
    	if(TextUtils.isEmpty(token)){
    		Intent intent = new Intent(WorkDetailsActivity.this,MainActivity.class);
    		intent.putExtra("FLAG", "11");
    		startActivity(intent);
    		Toast.makeText(WorkDetailsActivity.this, "未登录，请先登录",Toast.LENGTH_SHORT).show();
    		return ;
    	}
    	new Thread((new Runnable() {
 		public void run() {
 			Map<String, Object> resultMap = OperateJsonData
 						.workPraiseNumAddORSub(""+workId, token, "add", 1);
 				Message msg = new Message();
 				msg.what = 1;
 				msg.obj = resultMap;
 				praiseWork.sendMessage(msg);
 			}
 		})).start();
	}
    public void workPraiseNumSub(final String workId){
    	if(TextUtils.isEmpty(token)){
    		Intent intent = new Intent(WorkDetailsActivity.this,MainActivity.class);
    		intent.putExtra("FLAG", "11");
    		startActivity(intent);
    		Toast.makeText(WorkDetailsActivity.this, "未登录，请先登录",Toast.LENGTH_SHORT).show();
    		return ;
    	}
    	new Thread((new Runnable() {
 		public void run() {
 			Map<String, Object> resultMap = OperateJsonData
 						.workPraiseNumAddORSub(""+workId, token, "delete", 2);
 				Message msg = new Message();
 				msg.what = 1;
 				msg.obj = resultMap;
 				cancelPraiseWork.sendMessage(msg);
 			}
 		})).start();
		}
    
    
    @Override  
    protected void onResume() {  
        super.onResume();  
        // Read the token again so a login made while this screen was hidden works without
        // reopening it.
        token = SettingUtils.getInstance(this).getValue("access_token", null);
    }  
    
    /**
     * Both are filled from the detail reply and passed to the reservation screen.
     */
    private String mStarLevel;
    private String misVDresser;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.left: {// 返回
				// The title-bar back returns position, loverCount and praiseStatus in a new
				// intent; unlike onBackPressed, it does not add DZ or PariseNum.
				Intent intent = new Intent(WorkDetailsActivity.this,DresserWorksActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("position", mPosition);
				bundle.putInt("loverCount", mLoverCount);
				bundle.putString("praiseStatus", mPraiseStatus);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			case R.id.right:{// 分享对话框
				// 创建的对话框
				dialog = new AlertDialog.Builder(this).create();
				dialog.setCanceledOnTouchOutside(true);
				// 加载对话框的窗口布局
				android.view.Window window = dialog.getWindow();
				// 设置对话框弹出的位置
				window.setGravity(Gravity.BOTTOM);
				// 设置弹出动画
				window.setWindowAnimations(R.style.mydialogstyle);
				dialog.show();
				window.setContentView(R.layout.share);// 加载对话框的布局
				window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);// 设置布局宽度
				window.findViewById(R.id.share_friend).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 分享到微信朋友圈
								WXWebpageObject webpage = new WXWebpageObject();
								// Both WeChat options send the same web page; the first posts it
								// to the timeline scene and the second to a chat (session) scene.
								// The reply comes through the IWXAPIEventHandler set up in
								// initShare.
								webpage.webpageUrl = "http://share.example/h5/mobile/c_focus_content1.html";
								WXMediaMessage msg = new WXMediaMessage(webpage);
								msg.title = "美妆小铺-陪伴你人生的“美”一段旅程";
								msg.setThumbImage(BitmapFactory.decodeResource(getResources(),
										R.drawable.ic_launcher));
								final SendMessageToWX.Req req = new SendMessageToWX.Req();
								// The time in milliseconds keeps each request's transaction id
								// unique.
								req.transaction = "webpage" + System.currentTimeMillis();
								req.message = msg;
								req.scene = SendMessageToWX.Req.WXSceneTimeline;
								api.sendReq(req);
								dialog.dismiss();
							}
						});

				window.findViewById(R.id.share_class).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 分享给微信好友
								WXWebpageObject webpage = new WXWebpageObject();
								webpage.webpageUrl = "http://share.example/h5/mobile/c_focus_content1.html";
								WXMediaMessage msg = new WXMediaMessage(webpage);
								msg.title = "美妆小铺";
								msg.description = "化妆师你站住，快来让我也变这样可以吗~";
								msg.setThumbImage(BitmapFactory.decodeResource(getResources(),
										R.drawable.ic_launcher));
								final SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = "webpage" + System.currentTimeMillis();
								req.message = msg;
								req.scene = SendMessageToWX.Req.WXSceneSession;
								api.sendReq(req);
								// 关闭对话框
								dialog.dismiss();
							}
						});
				window.findViewById(R.id.share_xinlang).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 分享到新浪微博
								WeiboMultiMessage mm = new WeiboMultiMessage();
								mm.textObject = getTextObj();
								mm.mediaObject = getWebObject();
								SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
								request.transaction = String.valueOf(System.currentTimeMillis());
								request.multiMessage = mm;
								mShareWeiboAPI.sendRequest(request);
								dialog.dismiss();
							}
						});
				break;
			}
			case R.id.work_details_evaluate_all:
				gotoEvaluatesActivity();
				break;
			
		case R.id.work_details_like_btn:{// 喜欢
			
				// Calls workPraiseNumAdd when the status is "0" and workPraiseNumSub when it is
				// "1".
				if ( "0".equals(mPraiseStatus)) {
					workPraiseNumAdd(mWorkId);
				}else if ( "1".equals(mPraiseStatus)){
					workPraiseNumSub(mWorkId);
				}
				break;
			}
		case R.id.work_details_review_btn: // 评论按钮
			gotoEvaluatesActivity();
			break;
		case R.id.work_details_make_reservation:{// 预约按钮
			if(TextUtils.isEmpty(token)){
	    		Intent intent = new Intent(WorkDetailsActivity.this,MainActivity.class);
	    		intent.putExtra("FLAG", "11");
	    		startActivity(intent);
	    		Toast.makeText(WorkDetailsActivity.this, "未登录，请先登录",Toast.LENGTH_SHORT).show();
	    		return ;
	    	}
			// If the detail reply never arrived, the string extras are null and mCost is sent as
			// "0".
			final Intent intent = new Intent(WorkDetailsActivity.this,Work_UserOrderActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putString("mDresserName", mDresserName);
			bundle.putString("mStarLevel", mStarLevel);
			bundle.putString("mDresserProfile", mDresserProfile);
			bundle.putString("mWorkType", mWorkType);
			bundle.putString("mCost", mCost+"");
			bundle.putString("mWorkId", mWorkId);
			bundle.putString("mDresserId", mDresserId);
			bundle.putString("Me_isVDresser", misVDresser);
			Log.e("V标志", misVDresser+"VVVV");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case R.id.work_details_collect_btn:{
			if ( "0".equals(mCollectStatus)) {
				collectWork();
			}else {
				cancelCollectWork();
			}
		break;
	}
		case R.id.work_details_layout_spread:{
			// Collapsing hides every TextView after the first in each third-level LinearLayout
			// under mLinearLayoutFirstAndThree, so each row keeps one tag; expanding shows them
			// all again and shows mLinearLayoutSpread.
			boolean isVisible = mLinearLayoutSpread.getVisibility() == View.VISIBLE;
			if (isVisible) {
				// 收起：只保留每行第一个标签
				mLinearLayoutSpread.setVisibility(View.GONE);
				mSpreadText.setText("展开");
				mSpreadImage.setImageResource(R.drawable.works_detail_more_btn);
				for(int i = 0;i < mLinearLayoutFirstAndThree.getChildCount();i++){
					View item = mLinearLayoutFirstAndThree.getChildAt(i);
					if ( item instanceof LinearLayout) {
						for(int j = 0;j < ((LinearLayout)item).getChildCount();j++){
							View view = ((LinearLayout)item).getChildAt(j);
							if( view instanceof LinearLayout){
								for(int k = 0;k < ((LinearLayout)view).getChildCount();k++){
									View child = ((LinearLayout)view).getChildAt(k);
									if (child instanceof TextView && k > 0) {
										child.setVisibility(View.GONE);
									}
									
								}
							}
							
						}
					}
					
				}
			}else {
				mLinearLayoutSpread.setVisibility(View.VISIBLE);
				mSpreadText.setText("收起");
				mSpreadImage.setImageResource(R.drawable.works_detail_fold_btn);
				for(int i = 0;i < mLinearLayoutFirstAndThree.getChildCount();i++){
					View item = mLinearLayoutFirstAndThree.getChildAt(i);
					if ( item instanceof LinearLayout) {
						for(int j = 0;j < ((LinearLayout)item).getChildCount();j++){
							View view = ((LinearLayout)item).getChildAt(j);
							if( view instanceof LinearLayout){
								for(int k = 0;k < ((LinearLayout)view).getChildCount();k++){
									View child = ((LinearLayout)view).getChildAt(k);
									if (child instanceof TextView) {
										child.setVisibility(View.VISIBLE);
									}
									
								}
							}
							
						}
					}
					
				}
				break;
			}
		}

		default:
			break;
		
		}
	}
	
	final void updateTokenView(boolean hasExisted) {
        String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Formats the stored Weibo token's expiry time, in milliseconds, as yyyy/MM/dd HH:mm:ss.
        Date d = new Date(mAccessToken.getExpiresTime());
        date = sdf.format(d);
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 打开推荐作品的详情
		Map<String, Object> map = mRecommandList.get(position);
		Intent intent = new Intent(WorkDetailsActivity.this, WorkDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("workId", map.get("workId").toString());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new intent; the Weibo SDK then routes any
		// share reply in it to onResponse.
		setIntent(intent);
		mShareWeiboAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Success, cancel and failure each get a toast, and the failure toast adds the SDK's
		// message; other codes are ignored.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, "分享失败"
					+ "Error Message: " + baseResp.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
	private StatusesAPI statusesAPI;
	SsoHandler mSsoHandler;
	private BaseRequest mBaseRequest = null;
	Oauth2AccessToken mAccessToken;
	private AuthInfo mAuthInfo;
	IWeiboShareAPI mShareWeiboAPI = null;
	/**
	 * Posts a status with the launcher icon through the Weibo upload endpoint using the stored
	 * token; the result goes to mListener.
	 */
	protected void ShareAsync() {
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.ic_launcher)).getBitmap();
		WeiboParameters params = new WeiboParameters("YOUR_WEIBO_APP_KEY");
		params.put("access_token", mAccessToken.getToken());
		params.put("status",
				"美妆小铺-陪伴你人生的“美”一段旅程http://share.example/h5/mobile/c_focus_content1.html");
		params.put("visible", 0);
		params.put("pic", bitmap);
		params.put("redirect_uri", "https://api.weibo.com/oauth2/default.html");
		new AsyncWeiboRunner(getApplicationContext()).requestAsync(
				"https://upload.api.weibo.com/2/statuses/upload.json", params, "POST",
				mListener);
	}

	public RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			// Any reply that parses as a JSON object counts as success; a reply that does not
			// parse shows failure, and an empty reply shows nothing.
			if (!TextUtils.isEmpty(response)) {
				try {
					new JSONObject(response);
					Toast.makeText(WorkDetailsActivity.this, "分享成功",
							Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(WorkDetailsActivity.this, "分享失败",
							Toast.LENGTH_LONG).show();
				}
			}

		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			Toast.makeText(WorkDetailsActivity.this, "分享失败", Toast.LENGTH_LONG)
					.show();
		}
	};

	private Bitmap convertResToBm(final int resID) {
		// inSampleSize 2 decodes at half width and half height; extractThumbnail then crops and
		// scales to 300x300. A 192px icon is decoded at 96px and then scaled up to 300px.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeResource(getResources(), resID, options);
		int morenTu = 300;
		Bitmap bitmap = ThumbnailUtils.extractThumbnail(bm, morenTu, morenTu);
		return bitmap;
	}

	protected BaseMediaObject getWebObject() {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID identifies each web page object.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = "美妆小铺";
		mediaObject.description = "化妆师你站住，快来让我也变这样可以吗~";
		mediaObject.setThumbImage(convertResToBm(R.drawable.ic_launcher));
		mediaObject.actionUrl = "http://share.example/h5/mobile/c_focus_content1.html";
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}

	protected TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = "美妆小铺－将你的美丽负责到底！";
		return textObject;
	}

	@Override  
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)  
	 {  
	 	// 从评论页返回后刷新评论
	 	if(requestCode==0&&resultCode==RESULT_OK)  
	 	{ 
		  getEvaluationCount();
		  listWorkEvaluation();
	 }
	 	
	 }
			
	/**
	 * 跳转至评论页面
	 */
	private void gotoEvaluatesActivity() {
		Intent intent = new Intent(WorkDetailsActivity.this, EvaluatesActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("workId", mWorkId);
		// The current comment count goes along with the work id; the result comes back to
		// onActivityResult.
		bundle.putInt("count", mEvaluateCount);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onBackPressed() {
		// Reuses the launch intent. The outer bundle holds position, loverCount and praiseStatus,
		// and under "Works" it holds the original extras with DZ and PariseNum added. putInt
		// replaces the string "PariseNum" that arrived, so the caller must read it with getInt; a
		// start at "4" followed by one praise returns 5.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putInt("position", mPosition);
		bundle.putInt("loverCount", mLoverCount);
		bundle.putString("praiseStatus", mPraiseStatus);
		this.bundle.putBoolean("DZ", BackFlag);
		this.bundle.putInt("PariseNum", PariseNum);
		bundle.putBundle("Works", this.bundle);
		intent.putExtras(bundle);
		// setResult must come before super.onBackPressed, which finishes the activity.
		setResult(RESULT_OK, intent);
		Log.e("DEV执行到这了", "11");
		super.onBackPressed();
	}
}
