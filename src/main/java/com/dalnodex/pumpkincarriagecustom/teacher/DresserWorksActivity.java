/*
 * Shows one dresser's profile header above a pull-to-refresh staggered grid of that dresser's
 * works, and lets the user follow or unfollow the dresser and praise or unpraise works. Every
 * network call runs on a new thread, signs its parameters with Utils.calSign and sends through
 * HttpUtilsSingleton. Each success callback hands its result to mHandler under a what code: 0 next
 * page, 1 first page, 2 praise, 3 unpraise, 4 dresser info, 5 cover bitmap, 6 follow, 7 unfollow.
 * The handler then applies it to the views and to mData, the list the adapter shows. Paging state
 * lives in mPageIndex and isRefreshing, and follow state lives in mFollowed. The dresser cover is
 * blurred with a static box blur before it is shown.
 */
package com.dalnodex.pumpkincarriagecustom.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.Adapter.DresserWorksAdapter;
import com.dalnodex.pumpkincarriagecustom.CommentListActivity;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import com.dalnodex.pumpkincarriagecustom.inteface.IWorkPraise;
import com.dalnodex.pumpkincarriagecustom.util.Constants;
import cn.com.zallazo.nguser.utils.Convert;
import com.dalnodex.pumpkincarriagecustom.util.HttpUtilsSingleton;
import cn.com.zallazo.nguser.utils.SettingUtils;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import com.dalnodex.pumpkincarriagecustom.view.PullToRefreshStaggeredGridView;
import com.dalnodex.pumpkincarriagecustom.work.WorkDetailsActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @分类： 美妆达人详情
 * @ClassName: DresserWorksActivity
 */
public class DresserWorksActivity extends Activity implements OnClickListener,
		OnScrollListener, OnItemClickListener,IWorkPraise{
	private static final String TAG = "DresserWorksActivity";
	ImageLoader imageLoader = ImageLoader.getInstance();

	// 通过StaggeredGridView和BaseAdapter展示内容
	PullToRefreshStaggeredGridView mPullToRefreshStaggerdGridView;
	private StaggeredGridView    mGridView;
	/**
	 * True while a list load is in flight. It starts true, so pull gestures made before the first
	 * page arrives are only dismissed. Every success and failure path of a list load sets it back
	 * to false.
	 */
	protected boolean            isRefreshing = true;

	// 数据处理定义变量
	TextView                 mDresserNickName = null;
	TextView                 mDresserDistrict;
	LinearLayout             mDresserStarLevelImages;
	CircleImageView          mWorkDresserProfile;
	TextView                 mWorkDresserOrderNum;
	ImageView                mWorkDresserCover;
	DresserWorksAdapter      mAdapter;
	/**
	 * Rows shown by the adapter, one map per work. The first-page load replaces this reference and
	 * gives the new list to the adapter with setmData, so code must re-read the field rather than
	 * keep the old list.
	 */
	List<Map<String, Object>> mData = null;
	/**
	 * Main-thread receiver for all network and image results; onCreate assigns it.
	 */
	Handler                  mHandler = null;
	ImageView                mDresserAttentionVipTips;

	private RelativeLayout    mDresserEvaluateStarLevel;

	String                   mDresserId;
	String                   token;
	/**
	 * Next page number for loadNextPage. Page 0 is the initial load, after which this becomes 1
	 * and grows by one for each non-empty page; after two more pages it is 3.
	 */
	int                      mPageIndex=0;
	/**
	 * Sent as num in every list request.
	 */
	int                      mPageSize = 10;
	ImageView                mTitlebarCollection;
	private ImageView        mTitlebarBack;
	TextView                 mTitle;
	private Intent intent;
	/**
	 * Application context saved by onCreate. The static BoxBlurFilter needs it to build the
	 * drawable, so blurring only works after onCreate has run.
	 */
	private static Context mContext;
	/**
	 * Blur settings: radius 10 in each direction and seven horizontal-plus-vertical passes. Both
	 * radii are whole numbers, so the fractional pass in BoxBlurFilter has nothing left to blur.
	 */
	private static float hRadius = 10;
	private static float vRadius = 10;
	private static int iterations = 7;
	/**
	 * null until dresser info arrives, "0" when not followed, and any other value counts as
	 * followed; onClick picks its action from this.
	 */
	String mFollowed;//是否关注美妆达人
	/**
	 * Copies the bitmap's ARGB pixels into an int array and ping-pongs them between two buffers.
	 * Each blur call writes its result transposed, so running it once with width,height and once
	 * with height,width gives a horizontal pass and then a vertical pass in the original
	 * orientation. Seven such pairs build up a smooth blur, the fractional pair finishes, and the
	 * result in inPixels fills a new ARGB_8888 bitmap.
	 */
	public static Drawable BoxBlurFilter(Bitmap srcBitmap) {
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		int[] inPixels = new int[width * height];
		int[] outPixels = new int[width * height];
		Bitmap dstBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		srcBitmap.getPixels(inPixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < iterations; i++) {
			blur(inPixels, outPixels, width, height, hRadius);
			blur(outPixels, inPixels, height, width, vRadius);
		}
		// With hRadius and vRadius at 10.0 the fractional part is 0, so these two calls only
		// transpose the data twice, leaving it upright and otherwise unchanged.
		blurFractional(inPixels, outPixels, width, height, hRadius);
		blurFractional(outPixels, inPixels, height, width, vRadius);
		dstBitmap.setPixels(inPixels, 0, width, 0, 0, width, height);
		return new BitmapDrawable(mContext.getResources(), dstBitmap);
	}

	/**
	 * One box-blur pass over each row of a width-wide, height-tall array, writing row y into
	 * column y of out, which is height wide. A running per-channel sum of the 2r+1 pixels in the
	 * window is updated by adding the pixel that enters on the right and removing the one that
	 * leaves on the left, so each output pixel costs constant time. Pixels beyond the row ends
	 * count as copies of the end pixel.
	 */
	public static void blur(int[] in, int[] out, int width, int height,
			float radius) {
		int widthMinus1 = width - 1;
		int r = (int) radius;
		int tableSize = 2 * r + 1;
		// Lookup for sum / tableSize. A channel sum is at most 255 * tableSize, so 256 * tableSize
		// entries cover it. With r = 10, tableSize is 21, the table has 5376 entries and a sum of
		// 2100 maps to 100.
		int divide[] = new int[256 * tableSize];
		for (int i = 0; i < 256 * tableSize; i++)
			divide[i] = i / tableSize;
		int inIndex = 0;
		for (int y = 0; y < height; y++) {
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;
			// Seeds the window for x = 0 with indices clamped to the row. For r = 10 the first
			// pixel counts 11 times, plus pixels 1 to 10.
			for (int i = -r; i <= r; i++) {
				int rgb = in[inIndex + clamp(i, 0, width - 1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[outIndex] = (divide[ta] << 24) | (divide[tr] << 16)
						| (divide[tg] << 8) | divide[tb];
				// Slides the window one step right: adds pixel x + r + 1 and drops pixel x - r,
				// both clamped to the row, so the window keeps 2r + 1 samples.
				int i1 = x + r + 1;
				if (i1 > widthMinus1)
					i1 = widthMinus1;
				int i2 = x - r;
				if (i2 < 0)
					i2 = 0;
				int rgb1 = in[inIndex + i1];
				int rgb2 = in[inIndex + i2];
				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				// Masking before shifting keeps the difference signed, so the sum can go down as
				// well as up.
				tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
				tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
				tb += (rgb1 & 0xff) - (rgb2 & 0xff);
				// Moves down one column of the transposed output.
				outIndex += height;
			}
			inIndex += width;
		}
	}

	/**
	 * Bounds x to [a, b]; for example clamp(-3, 0, 9) is 0 and clamp(12, 0, 9) is 9.
	 */
	public static int clamp(int x, int a, int b) {
		return (x < a) ? a : (x > b) ? b : x;
	}

	/**
	 * Blurs by only the fractional part of radius with a three-tap filter. Each interior pixel
	 * becomes (center + radius * (left + right)) / (1 + 2 * radius), and the first and last pixel
	 * of each row are copied unchanged. Like blur, it writes each row transposed.
	 */
	public static void blurFractional(int[] in, int[] out, int width,
			int height, float radius) {
		radius -= (int) radius;
		// Normalises the three weights; with radius 0 this is 1, and each output equals its center
		// pixel.
		float f = 1.0f / (1 + 2 * radius);
		int inIndex = 0;

		for (int y = 0; y < height; y++) {
			int outIndex = y;

			out[outIndex] = in[inIndex];
			outIndex += height;
			for (int x = 1; x < width - 1; x++) {
				int i = inIndex + x;
				int rgb1 = in[i - 1];
				int rgb2 = in[i];
				int rgb3 = in[i + 1];

				int a1 = (rgb1 >> 24) & 0xff;
				int r1 = (rgb1 >> 16) & 0xff;
				int g1 = (rgb1 >> 8) & 0xff;
				int b1 = rgb1 & 0xff;
				int a2 = (rgb2 >> 24) & 0xff;
				int r2 = (rgb2 >> 16) & 0xff;
				int g2 = (rgb2 >> 8) & 0xff;
				int b2 = rgb2 & 0xff;
				int a3 = (rgb3 >> 24) & 0xff;
				int r3 = (rgb3 >> 16) & 0xff;
				int g3 = (rgb3 >> 8) & 0xff;
				int b3 = rgb3 & 0xff;
				a1 = a2 + (int) ((a1 + a3) * radius);
				r1 = r2 + (int) ((r1 + r3) * radius);
				g1 = g2 + (int) ((g1 + g3) * radius);
				b1 = b2 + (int) ((b1 + b3) * radius);
				// Compound assignment on an int truncates the float product back to an int.
				a1 *= f;
				r1 *= f;
				g1 *= f;
				b1 *= f;
				out[outIndex] = (a1 << 24) | (r1 << 16) | (g1 << 8) | b1;
				outIndex += height;
			}
			out[outIndex] = in[inIndex + width - 1];
			inIndex += width;
		}
	}

	/**
	 * 请调用网络请求美妆师作品列表
	 */
	final void getWorksInitData() {
		// Clears the shown rows at once and reloads page 0. The result arrives as handler message
		// 1, which replaces mData and resets mPageIndex to 1.
		mData.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The same map is passed to Utils.calSign and then forms the query string. HashMap
				// iteration order is unspecified, so the parameter order in the URL can vary.
				Map map =new HashMap<String,String>();
				map.put("accessToken", token);
				map.put("app_id", Constants.app_id);
				map.put("nonce", Constants.nonce);
				map.put("timestamp", "" + System.currentTimeMillis());
				map.put("page", "" + 0);
				map.put("num", "" + mPageSize);
				map.put("dresserId", "" + mDresserId);
				String sign = Utils.calSign(map);
				StringBuffer builder = new StringBuffer("http://api.makeup.example/service/app/cli/dresser/listWorksByDresserId?");
				// Each key=value is appended as it is and followed by &, so sign closes the query.
				for(Object key:map.keySet()){
					builder.append(key+"="+map.get(key)+"&");
				}
				builder.append("sign="+sign);
				HttpUtilsSingleton.getInstance().send(HttpMethod.GET, builder.toString(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Clears the in-flight flag so the next pull can start a new load.
						isRefreshing = false;
						mPullToRefreshStaggerdGridView.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String s = info.result;
						Log.i("error", s);
						JSONObject jb = JSONObject.parseObject(s);
						// Expects a top-level data array; each element becomes one row map.
						List<Map<String, Object>> mList = JSONObject.parseObject(
								jb.getJSONArray("data").toString(),
								new TypeReference<List<Map<String, Object>>>() {
								});
						Message msg = mHandler.obtainMessage();
						msg.obj = mList;
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
				});
			}
		}).start();
	}

	/**
	 * Shows the back and follow buttons of the title bar and sends their clicks to onClick as
	 * R.id.left and R.id.right.
	 */
	private void initBar() {
		mTitle = (TextView) findViewById(R.id.title);
		mTitlebarBack = (ImageView) findViewById(R.id.left);
		mTitlebarBack.setVisibility(View.VISIBLE);
		mTitlebarCollection = (ImageView) findViewById(R.id.right);
		mTitlebarCollection.setVisibility(View.VISIBLE);
		mTitlebarBack.setOnClickListener(this);
		mTitlebarCollection.setOnClickListener(this);
	}

	private void initData() {
		// Starts the dresser-info request and the first-page request in parallel; both answer
		// through mHandler.
		getDresserInfo();
		getWorksInitData();
	}

	private void initView() {
		// 初始化mPullToRefreshStaggerdGridView容器
		mPullToRefreshStaggerdGridView = (PullToRefreshStaggeredGridView) this
				.findViewById(R.id.grid_view);

		// 设置OnRefreshListener()监听器
		mPullToRefreshStaggerdGridView.setOnRefreshListener(new OnRefreshListener<StaggeredGridView>() {
					@Override
					public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
						StaggeredGridView mGrid = mPullToRefreshStaggerdGridView .getRefreshableView();
						// A pull while a load is in flight is dismissed at once, so gestures start
						// at most one list request at a time. The header (pull down) reloads from
						// page 0, and the footer (pull up) appends the next page.
						if (!isRefreshing) {
							isRefreshing = true;
							if (mPullToRefreshStaggerdGridView.isHeaderShown()) {
								getWorksInitData();

							} else if (mPullToRefreshStaggerdGridView.isFooterShown()) {
								loadNextPage();
							}
						} else {
							mPullToRefreshStaggerdGridView.onRefreshComplete();
						}
					}
				});

		// 同时支持下拉刷新和上拉加载
		mPullToRefreshStaggerdGridView.setMode(Mode.BOTH);

		// 设置刷新时显示的文本
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		Log.e("ABC的时间测试", label);
		// The label is computed once here, so it shows when the screen was created, not when each
		// refresh finished.
		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间："+ label);// 设置最后刷新时间为当前系统时间
		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("最后加载时间："+ label);// 设置最后加载时间为当前系统时间

		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullToRefreshStaggerdGridView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

		// 获取到GridView
		LayoutInflater inflater = getLayoutInflater();
		mGridView = mPullToRefreshStaggerdGridView.getRefreshableView();
		View header = inflater.inflate(R.layout.list_item_header, null);
		// 初始化所有SectionHeader
		mDresserNickName = (TextView) header.findViewById(R.id.dresserNickName);
		mDresserAttentionVipTips= (ImageView) header.findViewById(R.id.work_dresser__vip_tips);
		mDresserDistrict = (TextView) header.findViewById(R.id.dresserDistrict);
		mDresserStarLevelImages = (LinearLayout) header.findViewById(R.id.dresser_starLevel_images);
		mWorkDresserProfile = (CircleImageView) header.findViewById(R.id.work_dresser_profile);
		mWorkDresserOrderNum= (TextView) header.findViewById(R.id.work_dresser_order_num);
		mWorkDresserCover = (ImageView) header.findViewById(R.id.work_dresser_cover);
		mDresserEvaluateStarLevel = (RelativeLayout) header.findViewById(R.id.dresser_evaluate_starLever_attention_next);
		mDresserEvaluateStarLevel.setOnClickListener(this);
		// The header takes grid position 0, which is why item clicks shift positions by one when
		// indexing mData.
		mGridView.addHeaderView(header);

		// 初始化数据适配器
		mAdapter = new DresserWorksAdapter(this, mData);
		// Registers this activity as the adapter's IWorkPraise; its praise methods are
		// workPraiseNumAdd and workPraiseNumSub below.
		mAdapter.setmWorkPraise(this);
		mAdapter.setmWorkPraise(this);
		mGridView.setAdapter(mAdapter);
		mAdapter.setmGridView(mGridView);
		mGridView.setOnScrollListener(this);
		mGridView.setOnItemClickListener(this);
	}


	/**
	 * Requests page mPageIndex with the same kind of signed query as the initial load. The rows
	 * come back as handler message 0, which appends them and advances mPageIndex only when the
	 * page is non-empty.
	 */
	public void loadNextPage() {
		//use the thread to handle the request
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map map =new HashMap<String,String>();
				map.put("accessToken", token);
				map.put("app_id", Constants.app_id);
				map.put("nonce", Constants.nonce);
				map.put("timestamp", "" + System.currentTimeMillis());
				// mPageIndex is read on the worker thread while the map is built.
				map.put("page", "" + mPageIndex);
				map.put("num", "" + mPageSize);
				map.put("dresserId", "" + mDresserId);
				String sign = Utils.calSign(map);
				StringBuffer builder = new StringBuffer("http://api.makeup.example/service/app/cli/dresser/listWorksByDresserId?");
				for(Object key:map.keySet()){
					builder.append(key+"="+map.get(key)+"&");
				}
				builder.append("sign="+sign);
				HttpUtilsSingleton.getInstance().send(HttpMethod.GET, builder.toString(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						isRefreshing = false;
						mPullToRefreshStaggerdGridView.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String response = responseInfo.result;
						JSONObject responseJson = JSONObject.parseObject(response);
						Log.i("error",response);
						List<Map<String, Object>> mList = JSONObject.parseObject(
								responseJson.getJSONArray("data").toString(),
								new TypeReference<List<Map<String, Object>>>() {
								});
						Message msg = mHandler.obtainMessage();
						msg.obj = mList;
						msg.what = 0;
						mHandler.sendMessage(msg);
					}
				});
			}

		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one onItemClick uses. The detail screen returns the grid position
		// it was given, so position - 1 is the mData index, and the returned praise status and
		// count overwrite that row. Any result other than RESULT_OK leaves the row alone.
		if(requestCode == 1){
			if(resultCode == RESULT_OK){
				Bundle bundle=data.getExtras();
				int position=bundle.getInt("position");
				int loverCount=bundle.getInt("loverCount");
				String praiseStatus=bundle.getString("praiseStatus");
				Map<String, Object> updateMap = mData.get(position-1);
				updateMap.put("praised",praiseStatus);
				updateMap.put("praiseNum", loverCount);
				mData.set(position-1,updateMap);
				//再调用适配器
				mAdapter.notifyDataSetChanged();
			}

		}
	}
	//handle listener event
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dresser_evaluate_starLever_attention_next:
				//evaluate more (查看所有评论)
				Intent it = new Intent(this, CommentListActivity.class);
				it.putExtra("mDresserId",mDresserId);
				startActivity(it);
				break;
			case R.id.left:
				finish();
				break;
			case R.id.right:
				// Without dresser info the follow state is unknown, so this only re-fetches the
				// info. The user taps again once mFollowed is set.
				if(mFollowed == null){
					getDresserInfo();
				}else if("0".equals(mFollowed)){
					followDresser();
				}else{
					cancelFollowDresser();
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dresserworks);
		// mData must exist before initView hands it to the adapter.
		mData = new ArrayList<Map<String, Object>>();
		// Set before any blur runs, since BoxBlurFilter reads it.
		mContext = getApplicationContext();
		intent = getIntent();
		// A null token means not logged in; the follow and praise methods check it before sending.
		token = SettingUtils.getInstance(this).getValue("access_token", null);
		mDresserId=intent.getStringExtra("dresserId");
		initBar();
		initView();
		initData();
		Log.i("dp", "" + Convert.dip2px(this, 65));
		// Runs on the main thread and applies each background result to the views and to mData,
		// keyed by msg.what.
		mHandler = new Handler() {
			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					List<Map<String, Object>> list = (List<Map<String, Object>>) msg.obj;
					isRefreshing = false;
					mPullToRefreshStaggerdGridView.onRefreshComplete();
					// An empty page only shows a toast. mPageIndex stays on that page, so the next
					// pull-up asks for it again.
					if (list.size()==0) {
						Toast.makeText(DresserWorksActivity.this, "亲,没有更多数据了",Toast.LENGTH_SHORT).show();
					} else {
						mData.addAll(list);
						mPageIndex++;
						mAdapter.setmData(mData);
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == 1) {
					//list is loaded in that callback function
					mData = (List<Map<String, Object>>) msg.obj;
					// The first-page list has replaced mData outright; setting mPageIndex to 1
					// makes the next pull-up fetch page 1.
					mAdapter.setmData(mData);
					mAdapter.notifyDataSetChanged();
					mPageIndex=1;
					isRefreshing = false;
					mPullToRefreshStaggerdGridView.onRefreshComplete();
				} else if (msg.what == 2) {//点赞成功
					Map msgMap = (Map) msg.obj;
					// Only code "0" counts as success. The row gets praiseNum + 1 (4 becomes 5)
					// and praised "1". position is the value given to workPraiseNumAdd and is used
					// directly as the mData index.
					if("0".equals(msgMap.get("code").toString())){
						int position=Integer.parseInt(msgMap.get("position").toString());
						int praiseNumOld = Integer.parseInt(mData.get(position).get("praiseNum").toString());
						Map<String, Object> updateMap = mData.get(position);
						updateMap.put("praiseNum", praiseNumOld+1);
						updateMap.put("praised", "1");
						mData.set(position,updateMap);
						//再调用适配器
						mAdapter.notifyDataSetChanged();
					}
				}else if (msg.what == 3) {//取消点赞成功
					Map msgMap = (Map) msg.obj;
					// Mirror of message 2: on code "0", praiseNum drops by one and praised becomes
					// "0".
					if("0".equals(msgMap.get("code").toString())){
						int position=Integer.parseInt(msgMap.get("position").toString());
						int praiseNumOld = Integer.parseInt(mData.get(position).get("praiseNum").toString());
						Map<String, Object> updateMap = mData.get(position);
						updateMap.put("praiseNum", praiseNumOld-1);
						updateMap.put("praised", "0");
						mData.set(position,updateMap);
						//再调用适配器
						mAdapter.notifyDataSetChanged();
					}
				}else if(msg.what == 4){
					Map<String, Object> mList = (Map<String, Object>) msg.obj;
					// cover, followed, isVDresser, starLevel and orderNum are read with toString
					// or parseInt, so the info map must contain all of them.
					String cover = mList.get("cover").toString();
					Log.i("cover", "" + cover);
					// The cover is fetched and blurred off this thread and returns as message 5.
					returnBitMap(cover);
					String dresserName = (String) mList.get("dresserName");
					String district = (String) mList.get("district");
					String profile = (String) mList.get("profile");
					mFollowed=mList.get("followed").toString();
					// isVDresser "0" hides the VIP badge; any other value shows it.
					if("0".equals(mList.get("isVDresser").toString())){
						mDresserAttentionVipTips.setVisibility(View.GONE);
					}else{
						mDresserAttentionVipTips.setVisibility(View.VISIBLE);
					}
					// The follow icon mirrors mFollowed: plain for "0", highlighted otherwise.
					if("0".equals(mFollowed)){
						mTitlebarCollection.setImageResource(R.drawable.topbar_collection_btn);
					}else{
						mTitlebarCollection.setImageResource(R.drawable.topbar_collection_btn_hl);
					}
					int starlevel = Integer.parseInt(mList.get("starLevel")
							.toString());
					int orderNum = Integer.parseInt(mList.get("orderNum")
							.toString());
					mTitle.setText(dresserName+"作品");
					mDresserNickName.setText(dresserName);
					mDresserDistrict.setText(district);
					// Adds one star image per starLevel; starLevel 3 appends three views to the
					// star row.
					for (int i = 0; i < starlevel; i++) {
						ImageView imageView = new ImageView(
								DresserWorksActivity.this);
						imageView.setImageResource(R.drawable.star_small);
						// 创建布局参数
						ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						mDresserStarLevelImages.addView(imageView, para);
					}
					imageLoader.displayImage(profile, mWorkDresserProfile);
					// The order count is inserted into a string resource and rendered as HTML.
					String order_format=String.format(getResources().getString(R.string.work_dresser_order_num), orderNum);
					mWorkDresserOrderNum.setText(Html.fromHtml(order_format));
				}else if(msg.what == 5){

					// A null bitmap leaves the cover as it is.
					if(msg.obj != null){
						mWorkDresserCover.setImageDrawable(BoxBlurFilter((Bitmap)msg.obj));
					}
				}else if(msg.what == 6){
					String result = msg.obj.toString();
					Log.e("alice","关注的返回:="+result);
					JSONObject responseJson = JSONObject.parseObject(result);
					String code = responseJson.getObject("code", String.class);
						// Only code "0" sets mFollowed to "1" and highlights the icon; other codes
						// change nothing.
						if("0".equals(code)){
							Toast.makeText(DresserWorksActivity.this, "关注成功",Toast.LENGTH_SHORT).show();
							mFollowed="1";
							mTitlebarCollection.setImageResource(R.drawable.topbar_collection_btn_hl);
						}
				}else if(msg.what == 7){
					String result = msg.obj.toString();
					JSONObject responseJson = JSONObject.parseObject(result);
					String code = responseJson.getObject("code", String.class);
					// Only code "0" sets mFollowed back to "0" and restores the plain icon.
					if("0".equals(code)){
						Toast.makeText(DresserWorksActivity.this, "取消关注成功",Toast.LENGTH_SHORT).show();
						mFollowed="0";
						mTitlebarCollection.setImageResource(R.drawable.topbar_collection_btn);
					}
				}
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header and is ignored. Row p maps to mData index p - 1, and p itself
		// is passed on so onActivityResult can find the row again.
		if (position >= 1) {
			String workId = mData.get(position - 1).get("workId")
					.toString();
			Intent detailIntent = new Intent(this, WorkDetailsActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("workId",workId);
			bundle.putInt("position", position);
			detailIntent.putExtras(bundle);
			startActivityForResult(detailIntent, 1);
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-reads the token, so a login finished in MainActivity after a redirect is used by
		// later requests.
		token = SettingUtils.getInstance(this).getValue("access_token", null);
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 不断调用
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG,"onScrollStateChanged:"+scrollState);
	}

	/**
	 * Loads the image on a worker thread because loadImageSync blocks, then posts the bitmap,
	 * possibly null, as message 5.
	 */
	public void returnBitMap(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap loadImageSync = imageLoader.loadImageSync(url);
				Message msg = mHandler.obtainMessage();
				msg.obj = loadImageSync;
				msg.what = 5;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 取消关注美妆师
	 */
	private void cancelFollowDresser() {
		// Without a token no request is sent: the user goes to MainActivity with FLAG "11" and is
		// told to log in.
		if(TextUtils.isEmpty(token)) {
			Intent it = new Intent(this, MainActivity.class);
			it.putExtra("FLAG", "11");
			startActivity(it);
			Toast.makeText(this, "未登录，请先登录", Toast.LENGTH_SHORT).show();
		}else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map map = new HashMap<String, String>();
					map.put("accessToken", token);
					map.put("app_id", Constants.app_id);
					map.put("nonce", Constants.nonce);
					map.put("timestamp", "" + System.currentTimeMillis());
					map.put("dresserId", "" + mDresserId);
					String sign = Utils.calSign(map);
					StringBuffer builder = new StringBuffer("http://api.makeup.example/service/app/cli/dresser/cancelFollowDresser?");
					// Unlike the list requests, follow and unfollow send their signed parameters
					// as a POST body.
					RequestParams rp = new RequestParams();
					for (Object key : map.keySet()) {
						rp.addBodyParameter((String) key, (String) map.get(key));
					}
					rp.addBodyParameter("sign", sign);
					HttpUtilsSingleton.getInstance().send(HttpMethod.POST, builder.toString(), rp, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							// Failure only shows a toast; mFollowed and the icon stay as they
							// were.
							Toast.makeText(DresserWorksActivity.this, "取消关注失败，请检查网络", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> resultInfo) {
							String result = resultInfo.result;
							JSONObject jb = JSONObject.parseObject(result);
							String code = jb.getObject("code", String.class);
							// Code "1" counts as an expired login and redirects to MainActivity.
							// Any other code goes to message 7, which acts only on "0".
							if (code.equals("1")) {
								String error = jb.getJSONObject("data").getObject("error", String.class);
								Intent it = new Intent(DresserWorksActivity.this, MainActivity.class);
								it.putExtra("FLAG", "11");
								startActivity(it);
								Toast.makeText(DresserWorksActivity.this, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
							} else {
								Message msg = mHandler.obtainMessage();
								msg.obj = result;
								msg.what = 7;
								mHandler.sendMessage(msg);
							}
						}

					});
				}
			}).start();
		}
	}

	/**
	 * 关注美妆师
	 */
	private void followDresser(){
		// Same token check as cancelFollowDresser before any request is sent.
		if(TextUtils.isEmpty(token)){
			Intent it=new Intent(this,MainActivity.class);
			it.putExtra("FLAG","11");
			startActivity(it);
			Toast.makeText(this, "未登录，请先登录", Toast.LENGTH_SHORT).show();
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map map =new HashMap<String,String>();
					map.put("accessToken", token);
					map.put("app_id", Constants.app_id);
					map.put("nonce", Constants.nonce);
					map.put("timestamp", "" + System.currentTimeMillis());
					map.put("dresserId", ""+mDresserId);
					String sign = Utils.calSign(map);
					StringBuffer builder = new StringBuffer("http://api.makeup.example/service/app/cli/dresser/followDresser?");
					RequestParams rp = new RequestParams();
					for(Object key:map.keySet()){
						rp.addBodyParameter(((String)key), (String)map.get(key));
					}
					rp.addBodyParameter("sign",sign);
					HttpUtilsSingleton.getInstance().send(HttpMethod.POST, builder.toString(),rp,new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(DresserWorksActivity.this, "关注失败，请检查网络", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							String s = info.result;
							JSONObject jb = JSONObject.parseObject(s);
							String code = jb.getObject("code", String.class);
							// Same handling as cancelFollowDresser, but the raw result goes to
							// message 6.
							if(code.equals("1")){
								String error = jb.getJSONObject("data").getObject("error", String.class);
								Intent it=new Intent(DresserWorksActivity.this,MainActivity.class);
								it.putExtra("FLAG","11");
								startActivity(it);
								Toast.makeText(DresserWorksActivity.this, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
							}else{
								Message msg = mHandler.obtainMessage();
								msg.obj = s;
								msg.what = 6;
								mHandler.sendMessage(msg);
							}
						}

					});
				}
			}).start();
		}
	}
	/**
	 * 获取美妆师详情
	 */
	private void getDresserInfo(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sent with or without a token; the data object comes back as message 4. A failed
				// request is ignored and mFollowed stays null, so a tap on the follow button
				// retries it.
				HttpUtils http = HttpUtilsSingleton.getInstance();
				Map map =new HashMap<String,String>();
				map.put("accessToken", token);
				map.put("app_id", Constants.app_id);
				map.put("nonce", Constants.nonce);
				map.put("timestamp", "" + System.currentTimeMillis());
				map.put("dresserId", mDresserId);
				String sign = Utils.calSign(map);
				StringBuffer builder = new StringBuffer("http://api.makeup.example/service/app/cli/dresser/getDresserInfo?");
				for(Object key:map.keySet()){
					builder.append(key+"="+map.get(key)+"&");
				}
				builder.append("sign="+sign);
				http.send(HttpMethod.GET, builder.toString(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String s = info.result;
						JSONObject jb = JSONObject.parseObject(s);
						// Expects a data object, turned into a map for the handler.
						JSONObject jinfo = jb.getJSONObject("data");
						Map<String, Object> map = JSONObject.parseObject(
								jinfo.toString(), new TypeReference<Map<String, Object>>() {
								});
						Message msg = mHandler.obtainMessage();
						msg.obj = map;
						msg.what = 4;
						mHandler.sendMessage(msg);
					}
				});
			}
		}).start();

	}

	/**
	 * 点赞
	 * @param position 点赞view的位置
	 */
	public void workPraiseNumAdd(final String workId, final int position,LinearLayout mPraiseNumCount) {
		// Needs a token like follow does. Otherwise it sends a signed GET and, unless code is "1"
		// (expired login), posts code, position and workId as message 2. The row's count changes
		// only when the handler sees code "0", and a failed request changes nothing.
		if(TextUtils.isEmpty(token)){
			Intent it=new Intent(this,MainActivity.class);
			it.putExtra("FLAG","11");
			startActivity(it);
			Toast.makeText(this, "未登录，请先登录", Toast.LENGTH_SHORT).show();
		}else{
			new Thread(new Runnable() {

				@Override
				public void run() {
					Map map =new HashMap<String,String>();
					map.put("accessToken", token);
					map.put("app_id", Constants.app_id);
					map.put("nonce", Constants.nonce);
					map.put("timestamp", "" + System.currentTimeMillis());
					map.put("workId", ""+workId);
					String sign = Utils.calSign(map);
					StringBuffer builder = new StringBuffer("http://api.makeup.example/service/app/cli/works/praiseWork?");
					for (Object key:map.keySet()){
						builder.append(key+"="+map.get(key)+"&");
					}
					builder.append("sign="+sign);
					HttpUtilsSingleton.getInstance().send(HttpMethod.GET, builder.toString(), new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							JSONObject jb = JSONObject.parseObject(info.result);
							String code = jb.getObject("code", String.class);
							if(code.equals("1")){
								String error = jb.getJSONObject("data").getObject("error", String.class);
								Log.i("error", error);
								Intent it=new Intent(DresserWorksActivity.this,MainActivity.class);
								it.putExtra("FLAG","11");
								startActivity(it);
								Toast.makeText(DresserWorksActivity.this, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
							}else{
								Map<String,Object> param =new HashMap<String,Object>();
								param.put("code", code);
								param.put("position", position);
								param.put("workId", workId);
								Message msg = mHandler.obtainMessage();
								msg.obj = param;
								msg.what = 2;
								mHandler.sendMessage(msg);
							}
						}
					});
				}
			}).start();
		}

	}

	/**
	 * 取消点赞
	 * @param workId
	 * @param position 点赞view的位置
	 */
	public void workPraiseNumSub(final String workId, final int position,final LinearLayout layout) {
		// Same flow as workPraiseNumAdd against the cancel-praise endpoint, answering as message
		// 3.
		if(TextUtils.isEmpty(token)){
			Intent it=new Intent(this,MainActivity.class);
			it.putExtra("FLAG","11");
			startActivity(it);
			Toast.makeText(this, "未登录，请先登录", Toast.LENGTH_SHORT).show();
		}else{
			new Thread(new Runnable() {

				@Override
				public void run() {
					Map map =new HashMap<String,String>();
					map.put("accessToken", token);
					map.put("app_id", Constants.app_id);
					map.put("nonce", Constants.nonce);
					map.put("timestamp", "" + System.currentTimeMillis());
					map.put("workId", workId);
					String sign = Utils.calSign(map);
					StringBuffer builder = new StringBuffer("http://api.makeup.example/service/app/cli/works/cancelPraiseWork?");
					for (Object key:map.keySet()){
						builder.append(key+"="+map.get(key)+"&");
					}
					builder.append("sign="+sign);
					HttpUtilsSingleton.getInstance().send(HttpMethod.GET, builder.toString(), new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							JSONObject jb = JSONObject.parseObject(info.result);
							String code = jb.getObject("code", String.class);
							if(code.equals("1")){
								String error = jb.getJSONObject("data").getObject("error", String.class);
								Log.i("error", error);
								Intent it=new Intent(DresserWorksActivity.this,MainActivity.class);
								it.putExtra("FLAG","11");
								startActivity(it);
								Toast.makeText(DresserWorksActivity.this, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
							}else{
								Map<String,Object> param =new HashMap<String,Object>();
								param.put("code", code);
								param.put("position", position);
								param.put("workId", workId);
								Message msg = mHandler.obtainMessage();
								msg.obj = param;
								msg.what = 3;
								mHandler.sendMessage(msg);
							}
						}
					});
				}
			}).start();
		}
	}
}
