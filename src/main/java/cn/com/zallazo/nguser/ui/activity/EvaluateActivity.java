/*
 * Screen where a logged-in user rates an order on four star bars, writes a review and attaches
 * photos, then posts it. Photos come from the camera or a gallery picker. Their paths collect in
 * arrayList, which backs a grid whose cell just past the last photo opens a popup menu. On submit,
 * each photo is shrunk, written as a JPEG and uploaded. Each upload reply adds a url to PhotoList,
 * and once its size matches arrayList the urls go out as a JSON array with the comment request. A
 * successful comment reply adds the review to the incoming bundle, hands it to ShareCouponActivity
 * and closes this screen.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.UpLoadPhotoInfo;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import cn.com.zallazo.nguser.ui.widget.gallery.model.GridImageItem;
import cn.com.zallazo.nguser.ui.widget.gallery.photos.GalleryChooseActivity;
import cn.com.zallazo.nguser.ui.widget.gallery.photos.GalleryFolderActivity;
import cn.com.zallazo.nguser.ui.widget.gallery.photos.GridViewAdapter;
import cn.com.zallazo.nguser.ui.widget.gallery.utils.ImageUtil;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements OnClickListener {
	private ImageView topbar_left;
	private TextView topbar_text;
	private RoundImageView com_headview;
	private ImageView IsV;
	private RatingBar ratingbar_time, ratingbar_describe,
			ratingbar_Proficiency, ratingbar_attitude;
	private EditText Evaluate_content;
	private Intent intent;
	private Button UserOrder_btn;
	private Bundle bundle;
	/**
	 * One entry is parsed from each upload reply. It is cleared on every submit, and
	 * JSONAndUpLoadImg compares its size with arrayList to tell when every photo has answered.
	 */
	private List<UpLoadPhotoInfo> PhotoList = new ArrayList<UpLoadPhotoInfo>();
	/**
	 * The plain url strings copied from PhotoList while the photo request is built, later passed
	 * to the share screen under "PhotoList".
	 */
	private ArrayList<String> photolist = new ArrayList<String>();
	private String accessToken;
	/**
	 * Holds the "code" of the latest upload reply, and JSONAndUpLoadImg goes on only while it is
	 * "0". It stays null until the first upload reply is parsed.
	 */
	private String Order_affirm_photo;
	private NetworkConnection net = new NetworkConnection(this);
	/**
	 * The temporary JPEGs written by compressImage. They are deleted once the comment request with
	 * photos has been handed to net.
	 */
	private List<File> ImgLoad = new ArrayList<File>();
	private JSONArray photo;
	public static final String TAG = EvaluateActivity.class.getSimpleName();

	public static File PHOTO_DIR = null;

	private GridViewAdapter getimageAdpter;
	 private GridView mGridView;
	/**
	 * The photos chosen so far, shared with the grid adapter. Each item's path is the file shrunk
	 * and uploaded at submit time.
	 */
	public ArrayList<GridImageItem> arrayList = new ArrayList<GridImageItem>();
	/**
	 * Request codes that onActivityResult uses to tell the album picker, the photo editor and the
	 * camera results apart.
	 */
	protected static final int REQUEST_CODE_CHOOSE_FOLDER = 0x01;// 跳转到相册
	protected static final int REQUEST_CODE_GALLERY_PHOTOS = 0x02;
	private static final int AVATAR_CAMERA_WITH_DATA = 0xfa2;// 获取拍照
	/**
	 * The camera output path. It is also saved in settings under "setting_photo", and
	 * onActivityResult reads it back from there rather than from this field.
	 */
	private String mCurrentPhotoPath;
	public GridImageItem gridImageItem;
	public File file;
	PopupWindow pop = null;
	LinearLayout ll_popup;
	View parentView;

	// Avatar Menu监听
	private void InItPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		pop = new PopupWindow(EvaluateActivity.this);

		View view = inflater.inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);

		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});

		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The first button opens the camera, and the popup is dismissed after the capture
				// intent has been started.
				doPickPhotoAction();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.slide_out_down);
				Intent intent = new Intent(EvaluateActivity.this,
						GalleryFolderActivity.class);
				// Passes one more than the current photo count: with two photos already in the
				// grid, the picker gets 3.
				intent.putExtra("selectedNum", arrayList.size() + 1);
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_FOLDER);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

	}

	// 组合Json数据上传
	private void JSONAndUpLoadImg() {
		// Runs after every upload reply and returns quietly until the reply code is "0" and
		// PhotoList has caught up with arrayList. With three photos, the first two replies do
		// nothing here and the third sends the comment.
		if (Order_affirm_photo.equals("0")) // 图片上传没问题继续
		{
			Log.e("执行到这了", "" + PhotoList.size() + arrayList.size());
			if (PhotoList.size() == arrayList.size()) {
				if (PhotoList.size() > 0) {
					photo = new JSONArray();
					// The urls keep the order in which their replies were parsed, and the same
					// values fill both the JSON array and photolist.
					for (int i = 0; i < PhotoList.size(); i++) {
						photolist.add(PhotoList.get(i).getUrl());
						try {
							photo.put(i, PhotoList.get(i).getUrl());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					EvaluateActivity.this.showShortToast("图片上传失败,请重新上传！");
				}

				Log.e("GXL网址拼接测试网址", photo.toString());
				Request_Net_Evaluate_HavePhoto(photo.toString());

				// Only the compressed copies are removed; the source files named in arrayList are
				// left in place.
				if (ImgLoad != null && ImgLoad.size() > 0) {
					for (File item : ImgLoad) {
						item.delete();
					}
				}
			}
		}
	}

	/**
	 * Reads the token from settings on every call, then checks it and then the order number, with
	 * a toast for each one missing. Ratings are cut to whole numbers, so 3.5 stars goes out as
	 * "3".
	 */
	private void Request_Net_Evaluate_HavePhoto(String photo) {
		// 发送评论
		accessToken = SettingUtils.getInstance(EvaluateActivity.this).getValue(
				"access_token", null);
		if (!TextUtils.isEmpty(accessToken)) {
			lockScreen(true);
			if (!TextUtils.isEmpty(bundle.getString("OrderNum"))) {
				net.Evaluate(APIKey.KEY_COMMENT, accessToken, bundle.getString("OrderNum"),
						((int) ratingbar_time.getRating()) + "",
						((int) ratingbar_describe.getRating()) + "",
						((int) ratingbar_Proficiency.getRating()) + "",
						((int) ratingbar_attitude.getRating()) + "",
						Evaluate_content.getText().toString().trim(), photo);
			} else {
				showShortToast(getString(R.string.orderNumber_null));
			}
		} else {
			showShortToast(getString(R.string.user_unlogin));
		}

	}

	/**
	 * Same request as the photo variant, but with null for the photo list. It does not lock the
	 * screen itself, because Submit_Evaluate already has.
	 */
	private void Request_Net_Evaluate_NoPhoto() {
		// 发送评论
		accessToken = SettingUtils.getInstance(EvaluateActivity.this).getValue(
				"access_token", null);
		if (!TextUtils.isEmpty(accessToken)) {
			if (!TextUtils.isEmpty(bundle.getString("OrderNum"))) {
				Log.e("GXL测试", "执行到这了");
				net.Evaluate(APIKey.KEY_COMMENT, accessToken, bundle.getString("OrderNum"),
						((int) ratingbar_time.getRating()) + "",
						((int) ratingbar_describe.getRating()) + "",
						((int) ratingbar_Proficiency.getRating()) + "",
						((int) ratingbar_attitude.getRating()) + "",
						Evaluate_content.getText().toString().trim(), null);
			} else {
				showShortToast(getString(R.string.orderNumber_null));
			}
		} else {
			showShortToast(getString(R.string.user_unlogin));
		}

	}

	/**
	 * Checks run in order: empty text (after trimming) first, then any rating under 1, so a 0.5
	 * rating is rejected. Only then is the screen locked and either the uploads or the plain
	 * comment started.
	 */
	private void Submit_Evaluate() {
		if (TextUtils.isEmpty(Evaluate_content.getText().toString().trim())) {
			showShortToast(getString(R.string.null_toast));
		} else if (ratingbar_time.getRating() < 1
				|| ratingbar_describe.getRating() < 1
				|| ratingbar_Proficiency.getRating() < 1
				|| ratingbar_attitude.getRating() < 1) {
			showShortToast(getString(R.string.publish_err));
		} else {
			lockScreen(true);
			Log.e("集合size", "" + arrayList.size());
			// Without this clear, replies left over from an earlier failed submit could make
			// PhotoList reach arrayList's size too early.
			PhotoList.clear(); // 清空两个容器中缓存的数据
			photolist.clear();
			MobclickAgent.onEvent(this, "zallazo_evaluation");
			// 这里进行循环发送 上传图片
			if (arrayList.size() > 0) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						lockScreen(true);

					}
				});
				thread.start();
				// Each photo is downscaled and compressed on this thread before its upload is
				// queued. Responses come back through apiOnSuccess with id KEY_UPDATE_PIC.
				for (int i = 0; i < arrayList.size(); i++) {
					Log.e("传图片test", i + "");
					// A null here means the shrunk JPEG could not be written, so the loop stops,
					// unlocks the screen and uploads no further photos.
					File img = getimage(arrayList.get(i).getArrPath());
					if (img == null) {
						releaseScreen();
						showShortToast(getString(R.string.sto_unmounted));
						return;
					}
					net.uploadPhoto(APIKey.KEY_UPDATE_PIC, img);
				}
			} else {
				Request_Net_Evaluate_NoPhoto();
			}

		}

	}

	private void back() {
		finish();
	}

	// 质量缩放法
	private File compressImage(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		String filename = "/" + System.currentTimeMillis() + ".jpg"; // 以当前时间毫秒数命名文件名
		String filepath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/zallazo";
		File file = new File(filepath);
		// The result of mkdirs is not checked; an existing folder simply stays, and a folder that
		// cannot be made shows up as FileNotFoundException below.
		file.mkdirs();
		File file_jpg = new File(file, filename);

		try {
			// 将输出流里的数据写到file中
			FileOutputStream fos = new FileOutputStream(file_jpg);
			try {
				baos.writeTo(fos);
			} finally {
				fos.close();
			}
			ImgLoad.add(file_jpg);
			return file_jpg;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "Creat_images" + timeStamp + ".jpg";
		File image = new File(ImageUtil.getAlbumDir(), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();
		Log.e("GXL", mCurrentPhotoPath + "---0");
		return image;
	}

	/**
	 * Always delegates to the camera.
	 */
	final void doPickPhotoAction() {
		doTakePhoto();
	}

	/**
	 * Needs initview to have run and bundle to be set. Sets the title and the head image from the
	 * "DresserPhoto" extra, then wires the grid.
	 */
	private void init() {
		topbar_text.setText(getString(R.string.publish_evaluate));
		topbar_left.setVisibility(View.VISIBLE);
		XLog.d(TAG, "head_url " + bundle.getString("DresserPhoto"));
		com_headview.setImageUrl(bundle.getString("DresserPhoto"));

		getimageAdpter = new GridViewAdapter(EvaluateActivity.this, arrayList);
		mGridView.setAdapter(getimageAdpter);

		// 给GridView设置点击事件
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position equal to arrayList.size(), one past the last photo, opens the add
				// menu. Any other position opens GalleryChooseActivity with the whole list and the
				// tapped index.
				if (position == arrayList.size()) {

					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							EvaluateActivity.this, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0); // 设置pop界面显示的位置

				} else {
					Intent intent = new Intent(EvaluateActivity.this,
							GalleryChooseActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					intent.putExtra("photoslist", arrayList);
					startActivityForResult(intent, REQUEST_CODE_GALLERY_PHOTOS);
				}

			}
		});
	}

	/**
	 * Binds all views and routes the back arrow and the submit button to onClick.
	 */
	private void initview() {
		topbar_left = (ImageView) findViewById(R.id.topbar_back);
		topbar_text = (TextView) findViewById(R.id.topbar_text);
		com_headview = (RoundImageView) findViewById(R.id.Com_HeadView);
		IsV = (ImageView) findViewById(R.id.Is_v);
		mGridView = (GridView) findViewById(R.id.List_img);
		ratingbar_time = (RatingBar) findViewById(R.id.Ratingbar_time);
		ratingbar_describe = (RatingBar) findViewById(R.id.Ratingbar_describe);
		ratingbar_Proficiency = (RatingBar) findViewById(R.id.Ratingbar_Proficiency);
		ratingbar_attitude = (RatingBar) findViewById(R.id.Ratingbar_attitude);
		UserOrder_btn = (Button) findViewById(R.id.UserOrder_btn);
		Evaluate_content = (EditText) findViewById(R.id.Evaluate_content);
		topbar_left.setOnClickListener(this);
		UserOrder_btn.setOnClickListener(this);

	}

	@Override
	public void apiOnFailure(int apiId, String resp) {
		// Any failed request, upload or comment, unlocks the screen with a generic toast.
		// PhotoList is not reset here; the next submit clears it.
		releaseScreen();
		showShortToast("提交失败,请重试！");
	}

	@Override
	public void apiOnSuccess(int apiId, String resp) {
		// The base class handles the reply first, then the id selects between the comment and
		// upload handlers.
		super.apiOnSuccess(apiId, resp);

		switch (apiId) {
		case APIKey.KEY_COMMENT:
			Log.e("GXL的测试--评论情况", resp);
			try {
				JSONObject jsonObject = new JSONObject(resp);
				// Only code "0" moves on to the share screen. A reply with code 1 goes to
				// apiOnFailure instead.
				if ("0".equals(jsonObject.getString("code"))) {
					releaseScreen();
					showShortToast(getString(R.string.publish_success));
					Intent intent = new Intent(EvaluateActivity.this,
							ShareCouponActivity.class);
					// These entries are written into the bundle received with the intent, so its
					// own extras, such as OrderNum, go to the share screen as well. Ratings here
					// keep their fraction, e.g. "4.0", unlike the whole numbers sent to the
					// server.
					bundle.putString("ratingbar_time",
							ratingbar_time.getRating() + "");
					bundle.putString("ratingbar_describe",
							ratingbar_describe.getRating() + "");
					bundle.putString("ratingbar_Proficiency",
							ratingbar_Proficiency.getRating() + "");
					bundle.putString("ratingbar_attitude",
							ratingbar_attitude.getRating() + "");
					bundle.putString("Evaluate_content", Evaluate_content
							.getText().toString());
					bundle.putStringArrayList("PhotoList", photolist);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String nowTime = sdf.format(new java.util.Date());
					bundle.putString("Time", nowTime);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case APIKey.KEY_UPDATE_PIC: // 发送图片到服务器
			Log.e("GXL的测试--图片上传情况", resp);
			parserJSONString_UpLoadPhoto(resp);
			break;
		default:
			break;
		}

	}

	/**
	 * Starts the camera, telling it to write the full image to a new file. The path is saved in
	 * settings under "setting_photo" so that onActivityResult can find it. If createImageFile
	 * throws, a storage toast is shown and no camera is started.
	 */
	protected void doTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			File photoFile = createImageFile();
			SettingUtils.getInstance(this).saveValue("setting_photo",
					photoFile.getAbsolutePath());
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(intent, AVATAR_CAMERA_WITH_DATA);
		} catch (IOException e) {
			Toast.makeText(this, getString(R.string.sto_unmounted),
					Toast.LENGTH_LONG).show();
		}
		return;
	}

	// 按比例缩小尺寸后再进行质量压缩
	public File getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		// With inJustDecodeBounds set, no pixels are decoded and only outWidth and outHeight are
		// filled.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// The flag has to be reset, or the second decodeFile would again return only the bounds.
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 640f;// 这里设置宽度为640f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置采样率

		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The album result appends to arrayList, while the editor result replaces arrayList with
		// the list it returns. A camera result adds the file that getimageSunSang returns for the
		// saved path, with 480, 480 and the EXIF degree as arguments.
		super.onActivityResult(requestCode, resultCode, data);
		// 相册2
		if (requestCode == REQUEST_CODE_CHOOSE_FOLDER
				&& resultCode == Activity.RESULT_OK && data != null) {
			ArrayList<GridImageItem> _arrayList = (ArrayList<GridImageItem>) data
					.getSerializableExtra("choose_photos_list");
			arrayList.addAll(_arrayList);
			// A new adapter is built each time rather than notified, so the grid always points at
			// the current arrayList, which matters after the replacement below.
			getimageAdpter = new GridViewAdapter(this, arrayList);
			mGridView.setAdapter(getimageAdpter);
		}// 相册
		else if (requestCode == REQUEST_CODE_GALLERY_PHOTOS
				&& resultCode == Activity.RESULT_OK) {// 返回值带有数据,修改过项
			arrayList = (ArrayList<GridImageItem>) data
					.getSerializableExtra("choose_photos_list");
			getimageAdpter = new GridViewAdapter(this, arrayList);
			mGridView.setAdapter(getimageAdpter);
		} // 拍照
		else if (requestCode == AVATAR_CAMERA_WITH_DATA
				&& resultCode == Activity.RESULT_OK) {
			Log.e("GXL测试", "得到拍照图片");
			// The path is read back from settings, not from the field, and an empty value is
			// treated as a cancelled capture.
			mCurrentPhotoPath = SettingUtils.getInstance(this).getValue(
					"setting_photo", null);

			if (TextUtils.isEmpty(mCurrentPhotoPath)) {
				showShortToast(getString(R.string.album_cancel));
			} else {
				int degree = ImageUtil
						.readPictureDegree(mCurrentPhotoPath);
				Log.e("GXL", mCurrentPhotoPath + "---1");
				file = ImageUtil.getimageSunSang(
						mCurrentPhotoPath, 480, 480, degree);
				gridImageItem = new GridImageItem();
				gridImageItem.setArrPath(file.getPath());
				arrayList.add(gridImageItem);
				getimageAdpter = new GridViewAdapter(this, arrayList);
				mGridView.setAdapter(getimageAdpter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow and the submit button are routed here; back just finishes the
		// activity.
		switch (v.getId()) {
		case R.id.topbar_back:
			back();
			break;

		case R.id.UserOrder_btn:
			Submit_Evaluate();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		// The extras bundle must be read before init, which reads "DresserPhoto" from it. Later
		// handlers read it for "OrderNum" and add to it before the share screen starts.
		intent = getIntent();
		bundle = intent.getExtras();
		// The window's root view, used only as the anchor for showing the popup.
		parentView = getWindow().getDecorView();
		initview();
		init();
		// The popup is built last. That works because only a grid tap, which comes after onCreate,
		// shows it.
		InItPopupWindow(); // 初始化pop_menu
	}

	/**
	 * The code is stored before "data" is read. If "data" or its fields are missing, the
	 * JSONException skips the add, so the review is not sent and the screen is released.
	 */
	public void parserJSONString_UpLoadPhoto(String strResult) {
		UpLoadPhotoInfo photoInfo;
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			// The reply code is stored before "data" is read.
			Order_affirm_photo = jsonObject.getString("code");
			JSONObject data = jsonObject.getJSONObject("data");

			photoInfo = new UpLoadPhotoInfo();
			photoInfo.setMd5(data.getString("md5"));
			photoInfo.setUrl(data.getString("url"));
			PhotoList.add(photoInfo);
			JSONAndUpLoadImg(); // 开启网址组合传送
		} catch (JSONException e) {
			e.printStackTrace();
			releaseScreen();
			showShortToast("图片上传失败,请重新上传！");
		}

	}

}
