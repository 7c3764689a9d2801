/*
 * Process-wide application object. In onCreate it stores itself in static fields, then sets up the
 * bitmap helper, the chat SDK helper and Universal Image Loader. getInstance() and
 * applicationContext are therefore null until onCreate runs. Contact list, IM account, password
 * and logout calls are forwarded to the static DemoHXSDKHelper. uid, cid, userInfo, bundle and
 * infoHeadView are plain in-memory fields that last only as long as the process.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.com.zallazo.nguser.R;

import com.baidu.frontia.FrontiaApplication;
import com.easemob.EMCallBack;
import cn.com.zallazo.nguser.chat.DemoHXSDKHelper;
import cn.com.zallazo.nguser.chat.User;
import cn.com.zallazo.nguser.utils.bitmapUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Map;

public class MyApplication  extends FrontiaApplication{

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	public static Context applicationContext;
	private static MyApplication instance;
	// login user name
	public final String PREF_USERNAME = "username";
	private String uid;
	private String cid;
	private String userInfo;
	private Bundle bundle;
	//个人信息详情返回来的头像
	private String infoHeadView;
	/**
	 * 当前用户nickname
	 */
	public static String currentUserNick = "";
	/**
	 * Constructed when the class loads, but only given a context by onInit inside onCreate.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public String getInfoHeadView() {
		return infoHeadView;
	}

	public void setInfoHeadView(String infoHeadView) {
		this.infoHeadView = infoHeadView;
	}

	public void onCreate() {
		super.onCreate();
		// The statics are assigned first so getInstance() and applicationContext already work
		// while the helpers below are initialized.
		applicationContext = this;
		instance = this;
		// 初始化图片下载工具
		bitmapUtils.init(applicationContext);
		hxSDKHelper.onInit(applicationContext);
		
		// Runs last; ImageLoader must be initialized before any screen asks it to display an
		// image.
		initImgLoad();

	}

	/**
	 * 获取内存中好友user list
	 */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	/**
	 * 设置好友user list到内存中
	 */
	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	/**
	 * 获取当前登陆用户名
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}
	
	private void initImgLoad(){
		//创建图片存放的路径
		File takePhotoFile = StorageUtils.getOwnCacheDirectory(MyApplication.this, "zallazo");
		// Loading, empty-URI and failure cases all show the same drawable. RGB_565 uses 2 bytes
		// per pixel against 4 for ARGB_8888, so a 480 x 800 image takes 768,000 bytes instead of
		// 1,536,000.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.works_list_default_img)
		.showImageForEmptyUri(R.drawable.works_list_default_img)
		.showImageOnFail(R.drawable.works_list_default_img)
		
		.build();
		// Worked sizes: memory cache 2 * 1024 * 1024 = 2,097,152 bytes; disk cache 50 * 1024 *
		// 1024 = 52,428,800 bytes and 100 files; 3 threads at priority NORM_PRIORITY - 2 = 3.
		// Downloads time out after 5,000 ms to connect and 30,000 ms to read. Cached images are
		// limited to 480 x 800, and tasks run first in, first out.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApplication.this)
			.memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
			.diskCacheExtraOptions(480, 800, null) // 设置缓存的详细信息
			.threadPoolSize(3) // 线程池内加载的数量
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.tasksProcessingOrder(QueueProcessingType.FIFO)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
			.memoryCacheSize(2 * 1024 * 1024)
			.memoryCacheSizePercentage(13)
			.diskCache(new UnlimitedDiskCache(takePhotoFile)) // 自定义缓存路径
			.imageDownloader(new BaseImageDownloader(MyApplication.this, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间设置
			.diskCacheSize(50 * 1024 * 1024)
			.diskCacheFileCount(100)
			.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.imageDownloader(new BaseImageDownloader(MyApplication.this, 5 * 1000, 30 * 1000))
			.imageDecoder(new BaseImageDecoder(true))
			.defaultDisplayImageOptions(options)
			.writeDebugLogs()
			.build();
			// Registers the configuration with the shared ImageLoader singleton that every
			// ImageLoader.getInstance() caller uses.
			ImageLoader.getInstance().init(config);
	
	}
	
}
