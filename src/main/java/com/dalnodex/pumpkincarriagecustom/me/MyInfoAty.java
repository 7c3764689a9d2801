/*
 * Shows and edits the user's profile (avatar, nickname, phone, gender, birthday, city and address)
 * and submits it to the server. Starting values come from a JSON profile in the launching intent,
 * from WeChat user data, or, when the "flag" extra is "first", from a fetch request. Each server
 * reply reaches apiOnSuccess, keyed by the request code given to the call. The avatar goes from
 * camera or gallery to crop, then to a local JPEG, then to upload, and the returned URL is what
 * the save request sends. Gender is held in sex as "0" or "1", and birthday both as label text and
 * as selectTime in millis. On a first-time visit, saving leads to the home screen, while backing
 * out sends a logout request.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.easemob.EMCallBack;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.CityListActivity;
import com.dalnodex.pumpkincarriagecustom.HomePagerAty;
import com.dalnodex.pumpkincarriagecustom.MyApplication;
import com.dalnodex.pumpkincarriagecustom.model.UserModle;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.network.UploadImagesRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.UserInfoPasing;
import cn.com.zallazo.nguser.ui.widget.gallery.utils.ImageUtil;
import cn.com.zallazo.nguser.utils.SettingUtils;
import com.dalnodex.pumpkincarriagecustom.util.TimeUtils;
import cn.com.zallazo.nguser.utils.XLog;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import cn.com.zallazo.nguser.ui.widget.ScreenInfo;
import cn.com.zallazo.nguser.ui.widget.WheelMain;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.myinfo)
public class MyInfoAty extends BaseActivity {

	public static final String TAG = MyInfoAty.class.getSimpleName();
	@ViewInject(parentId = R.id.myinfo_topbar, value = R.id.left)
	private ImageView ming_back;
	@ViewInject(parentId = R.id.myinfo_topbar, value = R.id.title)
	private TextView mtv_title;
	@ViewInject(R.id.garder_layout)
	private RelativeLayout mlayout_garder;
	@ViewInject(R.id.chiocecity)
	private RelativeLayout mlayout_city;
	@ViewInject(R.id.birthday_layout)
	private RelativeLayout mlayout_time;
	@ViewInject(R.id.info_save_btn)
	private Button mbtn_conserve;
	@ViewInject(R.id.info_name)
	private EditText medt_name;
	@ViewInject(R.id.info_birthday)
	TextView mtv_birthday;
	@ViewInject(R.id.info_schoolage)
	TextView mtv_garder;
	@ViewInject(R.id.info_city)
	private TextView mtv_city;
	@ViewInject(R.id.info_phone)
	private EditText medt_phone;
	@ViewInject(R.id.info_detail_address)
	private EditText medt_info_detail_address;
	@ViewInject(R.id.coach_headview)
	private RoundImageView ming_head;
	/**
	 * Read from settings in onCreate and passed to the fetch, save and logout requests.
	 */
	private String token;
	private Gson gson = new Gson();
	/**
	 * Gender in the app's codes, "0" male and "1" female; null until a profile, WeChat data or the
	 * gender dialog sets it, and sent as is on save.
	 */
	String sex=null;
	/**
	 * Uploads are started with request code 1006, and apiOnSuccess handles that reply.
	 */
	private UploadImagesRequest uploadImgOrVidioRequest=new UploadImagesRequest(this);
	/**
	 * Cropped avatar written as JPEG by setPicToView; this is the file that gets uploaded.
	 */
	private File file;
	/**
	 * Camera output target made by createPhotoFile; after capture (result code 2) it is handed to
	 * the crop step.
	 */
	private File file_small;
    /**
     * Remote avatar URL, set from a loaded profile, the WeChat headimgurl or the upload reply;
     * save is refused while it is empty.
     */
    private String photoUrl;
    /**
     * Reused for the launch intent and for each outgoing intent, so after a click it no longer
     * holds the launch intent.
     */
    Intent intent; 
    /**
     * Parses the picker text back into selectTime; text that doesn't fit yyyy-MM-dd throws
     * ParseException, which is caught, and selectTime then stays as it was.
     */
    DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Value of the "flag" extra; "first" triggers a profile fetch, a logout on back, and a move to
     * the home screen after saving.
     */
    private String firstflag;
	WheelMain wheelMain;
	/**
	 * Birthday in epoch millis, used to preset the picker; it stays 0 until a loaded profile or a
	 * pick sets it, and the picker then opens at epoch zero in the local time zone.
	 */
	long selectTime;
	/**
	 * Shared by the gender and avatar dialogs; each button listener cancels whichever dialog was
	 * created last.
	 */
	AlertDialog dialog;
    private NetworkRequest request=new NetworkRequest(this);
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	// Injection has to run before initView and any use of the annotated fields, which are null
	// until then.
	ViewUtils.inject(this);
	initView();
	token=SettingUtils.getInstance(this).getValue("access_token", null);
   intent= getIntent(); 
  String Storeinfo= intent.getStringExtra("myinfo");
  String wechatInfo= intent.getStringExtra("wechatinfo");
  String phone= intent.getStringExtra("phone");
  // A phone extra fills the field first; a stored profile parsed below can overwrite it.
  if (!TextUtils.isEmpty(phone)) {
	medt_phone.setText(phone);
	
}
firstflag=intent.getStringExtra("flag");
if (!TextUtils.isEmpty(firstflag)) {
	if (firstflag.equals("first")) {
	// The reply is handled by case 1010 in apiOnSuccess, which fills the same fields.
	request.obtainUserInfo(1010, token);
	}
}
  if (!TextUtils.isEmpty(Storeinfo)) {
	  
	  try {
		  // The myinfo extra is parsed into the same UserInfoPasing type as the 1010 reply; code 0
		  // means success.
		  UserInfoPasing result=gson.fromJson(Storeinfo,UserInfoPasing.class);		  
		 if(result.getCode()==0){
			 UserModle modle=result.getData();
			 ming_head.setImageUrl(modle.getProfile());
			 photoUrl=modle.getProfile();
			 sex=modle.getSex();
			 medt_phone.setText(modle.getPhoneNum());
			 medt_name.setText(modle.getNickName());
			 mtv_birthday.setText(modle.getBirthday());
			 mtv_city.setText(modle.getDistrict());
			 selectTime=TimeUtils.date2TimeStamp(modle.getBirthday());
			 medt_info_detail_address.setText(modle.getAddress());
			 // District text is split on a space; for "Hangzhou Xihu" it saves town Hangzhou and
			 // area Xihu, together with address and phone, to settings.
			 if (!TextUtils.isEmpty(modle.getDistrict())) {
					String[] location = modle.getDistrict().split(" ");
					Log.e("地址", location[0]+"   "+location[1]);
					SettingUtils.getInstance(getApplicationContext()).saveValue(
							"setting_useraddress_town", location[0]);
					SettingUtils.getInstance(getApplicationContext()).saveValue(
							"setting_useraddress_area", location[1]);
					SettingUtils.getInstance(getApplicationContext()).saveValue(
							"setting_useraddress_details", modle.getAddress());
					SettingUtils.getInstance(getApplicationContext()).saveValue(
							"setting_coachphone", modle.getPhoneNum());				
				}
			 // Any value other than "0" shows 女.
			 if (modle.getSex().equals("0")) {
				mtv_garder.setText("男");
			}else {
				mtv_garder.setText("女");
				
			}
		 }
	} catch (JsonSyntaxException e) {
		e.printStackTrace();
	} catch (Exception e) {
		e.printStackTrace();
	}
  }
  // WeChat data is applied last, so its avatar, nickname and gender replace those from a stored
  // profile.
  if (!TextUtils.isEmpty(wechatInfo)) {
 	 pasingWechatInfo(wechatInfo);
}
	}
	
 
	/**
	 * Reads sex, headimgurl and nickname from a WeChat user JSON; a missing key throws
	 * JSONException, which is caught, and fields already set before it keep their new values.
	 */
	private void pasingWechatInfo(String info) {
		try {
			JSONObject jsonObject = new JSONObject(info);
			sex = jsonObject.getString("sex");
			ming_head.setImageUrl(jsonObject.getString("headimgurl"));
			photoUrl=jsonObject.getString("headimgurl");
			medt_name.setText(jsonObject.getString("nickname"));	
			// Here "1" shows 男, and sex is stored in the app's codes ("0" male, "1" female).
			if(sex.equals("1")){
				mtv_garder.setText("男");
				sex="0";
			}else{
				mtv_garder.setText("女");
				sex="1";
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	private void initView() {
		ming_back.setVisibility(View.VISIBLE);
		mtv_title.setText("个人资料");
		// The filter caps the nickname at 16 bytes in GB2312.
		medt_name.setFilters(new InputFilter[]{inputFilter});
	}
	/**
	 * 裁剪图片
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		// Uses the camera app's crop action on the given image URI.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// Asks for the cropped bitmap in the result extras under "data", which setPicToView reads
		// rather than a file.
		intent.putExtra("return-data", true);
		// The cropped result comes back under request code 3.
		startActivityForResult(intent, 3);
	}
	
	 @Override
	 protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Request codes: 1 gallery pick, 2 camera capture, 3 crop, 1101 city list; results that
		// are not RESULT_OK are ignored.
		if (arg1 == RESULT_OK) {
			switch (arg0) {
			case 1:
				 if(arg2!=null)  startPhotoZoom(arg2.getData());
				break;
			case 2:
				// The camera wrote to file_small through EXTRA_OUTPUT, so that file is cropped
				// rather than anything in arg2.
				if(file_small!=null) startPhotoZoom(Uri.fromFile(file_small));
				break;
			case 3:			
				if(arg2!=null && arg2.getExtras()!=null) {
					// Saving locally comes first so that upPicToService has the file to send.
					setPicToView(arg2);
					upPicToService();
				}
				break;
			case 1101:
			String cityname= arg2.getStringExtra("city_name");
			// Builds "city area", the form that LocalInfo and the profile loaders split on a
			// space.
			String sourestr=cityname+" "+arg2.getStringExtra("area_name");
			mtv_city.setText(sourestr);
				break;
			default:
				break;

			}
			
		}
	}
	 /**
	  * 设置图片到Imagieview
	  * @param a1
	  */
	private void setPicToView(Intent a1) {
		
		// Writes the cropped bitmap as JPEG at quality 50 to a millis-named file in the album
		// folder, then shows it in the head view; an IOException is only logged.
		Bundle extras = a1.getExtras();  
        if (extras != null) {  
            Bitmap photo = extras.getParcelable("data");  
           @SuppressWarnings("deprecation")
		Drawable drawable = new BitmapDrawable(photo);  
            file = new File(ImageUtil.getAlbumDir(), System.currentTimeMillis()+".jpg");  
            try {  
                FileOutputStream outStream = new FileOutputStream(file);  
                photo.compress(Bitmap.CompressFormat.JPEG, 50, outStream);  
                outStream.close();
            } catch (IOException e) {  
                e.printStackTrace();  
            }   
            @SuppressWarnings("deprecation")
			BitmapDrawable drawable2 = new BitmapDrawable(photo);				
      		ming_head.setImageDrawable(drawable2);  
        } 
	}
	private void upPicToService() {
		// The 1006 reply sets photoUrl; until it arrives, save uses whatever photoUrl already
		// held.
		uploadImgOrVidioRequest.Uploads(1006, file);

	}
	
	@OnClick(R.id.info_save_btn)
	private void sureClick(View v){		
		// Checks run in order: avatar URL, phone present, phone exactly 11 characters, nickname;
		// the first failure shows a toast and returns.
		String name=medt_name.getText().toString().trim();
		String phone=medt_phone.getText().toString().trim();
		if (TextUtils.isEmpty(photoUrl)) {
			showShortToast("请上传头像！");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			showShortToast("请填写联系电话");
			return;
		}else if(phone.length()!=11){
			showShortToast("请填写正确的手机号码");
			return;
		}
		if (TextUtils.isEmpty(name)) {
			showShortToast(getString(R.string.info_no_nickname_err));
			return;
		}	
		// Birthday, city and address are sent as shown, even when empty; the reply is handled as
		// 1009.
		String birthday=mtv_birthday.getText().toString();
		String district=mtv_city.getText().toString();
		String address=medt_info_detail_address.getText().toString();
		request.upDataInfotoService(1009, token, name, sex, birthday, district, address, photoUrl, phone);
		
	}
	
	 @OnClick(R.id.birthday_layout)
	 private void timeClick(View v){		 	
	 	  // Opens a wheel date picker in a dialog, preset from selectTime.
	 	  View timepickerview=LayoutInflater.from(this).inflate(R.layout.timepicker, null);	
			ScreenInfo screenInfo = new ScreenInfo(this);
			wheelMain = new WheelMain(timepickerview, true);
			wheelMain.screenheight = screenInfo.getHeight();	       
				Calendar c = Calendar.getInstance();
				c.setTime(new Date(selectTime));	
				int year = c.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so March gives 2; it is passed to
				// initDateTimePicker unchanged.
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DATE);	
				wheelMain.initDateTimePicker(year, month, day);
				new AlertDialog.Builder(this)
						.setTitle("选择时间")
						.setView(timepickerview)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										try {
											// On a parse failure only the label changes and
											// selectTime keeps its old value.
											Date date=dateFormat.parse(wheelMain.getTime());
											selectTime=date.getTime();
										} catch (ParseException e) {							
											e.printStackTrace();
										}
										mtv_birthday.setText(wheelMain
												.getTime());
									}
								}).setNegativeButton("取消", null).show();
	 }
	 
	 @OnClick(R.id.chiocecity)
	 private void cityClick(View v){		 	
			// The result comes back as 1101 with city_name and area_name extras.
			intent = new Intent(this, CityListActivity.class);
			startActivityForResult(intent, 1101);
	 }
	 
	 @OnClick(R.id.garder_layout)
	 private void garderClick(View v){		 	
		 	 // Bottom-anchored dialog; setContentView is called after show() so it replaces the
		 	 // content the AlertDialog builds when it is shown.
		 	 dialog = new AlertDialog.Builder(this).create();
	         dialog.setCanceledOnTouchOutside(true);
	         Window window = dialog.getWindow();  
	         window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置  
	         window.setWindowAnimations(R.style.mydialogstyle);	         
	         dialog.show();
	         // 设置window的内容页面 
	         window.setContentView(R.layout.garder);
	         window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  //设置宽高
	        window.findViewById(R.id.garder_man).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					if (dialog!=null &&dialog.isShowing()) {
						dialog.cancel();
					}
					mtv_garder.setText("男");	
					// Stores the male code, matching the mapping used when profiles load.
					sex="0";					
				}
			});
	        window.findViewById(R.id.garder_woman).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					if (dialog!=null && dialog.isShowing()) {
						dialog.cancel();
					}
					mtv_garder.setText("女");
					sex="1";
				}
			});
	        // Closes the dialog without changing sex.
	        window.findViewById(R.id.garder_non).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					if (dialog!=null &&dialog.isShowing()) {
						dialog.cancel();
					}
				}
			});
	 }
	 
	 @OnClick(R.id.coach_headview)
	 private void headviewClick(View v){
		 // Same bottom dialog pattern as the gender chooser, offering camera or gallery.
		 dialog = new AlertDialog.Builder(this).create();
         dialog.setCanceledOnTouchOutside(true);
         Window window = dialog.getWindow();  
         window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置  
         window.setWindowAnimations(R.style.mydialogstyle);	         
         dialog.show();
         // 设置window的内容页面 
         window.setContentView(R.layout.genderlayout);
         window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  //设置宽高
         window.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog!=null && dialog.isShowing()) {
					dialog.cancel();
				}
				// The camera writes to this new file, and request code 2 then crops it.
				file_small = createPhotoFile();
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_small));
				startActivityForResult(intent,2);  
			}

	
			
		});
         window.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog!=null && dialog.isShowing()) {
					dialog.cancel();
				}
				try {
					// A gallery pick returns a content URI in the data intent, which is cropped
					// under request code 1; with no app to handle it, a toast is shown.
					intent = new Intent(Intent.ACTION_PICK, null);  
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*"); 
					 startActivityForResult(intent, 1);  
		        } catch (ActivityNotFoundException e) {  
		            showShortToast("没有找到照片");  
		        }  
				
			}
		});
		 
	 }
	   /** 
	    * 用当前时间给取得的图片命名 
	    */ 
	    	@SuppressLint("SimpleDateFormat")
			final File createPhotoFile() {
	    	  // The path is external storage /zallazo/<millis>.jpeg.
	    	  String name = "/"+System.currentTimeMillis()+ ".jpeg";  
	          // Creates the zallazo folder if needed; the method both sets file_small and returns
	          // it.
	          file_small = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),  
	                  "/zallazo"); 
	          file_small.mkdirs();
	          file_small = new File(file_small,name);  
	           return  file_small;
	    	} 
	    
	  
	    @OnClick(parentId = R.id.myinfo_topbar, value = R.id.left)
		private void backClick(View v){	
	    	// A first-time visitor leaving the form is logged out, and the activity finishes
	    	// without waiting for the 1317 reply.
	    	if(!TextUtils.isEmpty(firstflag)){
	    		if (firstflag.equals("first")) {
					request.Logout(1317, token);	
					}
	    	}
	    	
			finish();  	    	
	    }  
	    
	    /**
	     * Rejects or trims input so the whole nickname stays within 16 GB2312 bytes.
	     */
	    private InputFilter inputFilter = new InputFilter() {
	        public CharSequence filter(CharSequence source, int start, int end,
	                                   Spanned dest, int dstart, int dend) {
	        	CharSequence returnstr = source;
	            try {
	                boolean isSearch = false;
	                do {
	                	// Rebuilds the text as it would read after this edit.
	                	Spanned output = new SpannableStringBuilder(dest).replace(dstart, dend,source.subSequence(start, end));  
	            	    String str = output.toString();  
	            	    // GB2312 uses 2 bytes for a Chinese character and 1 for ASCII, so the cap
	            	    // is 8 Chinese or 16 Latin characters.
	            	    byte[] a=str.getBytes("gb2312");
	                    
	                    if (a.length > 16) {
	                        isSearch = true;
	                    } else {
	                        isSearch = false;
	                    }
	                    if (isSearch == true) {
	                        // Drops the last inserted character and retries; with 7 Chinese
	                        // characters (14 bytes) present, pasting "abc" gives 17 bytes, then
	                        // "ab" gives 16 and is accepted.
	                        end--;
	                        source = source.subSequence(start, end);
	                        returnstr = source;
	                    }
	                } while (isSearch);
	            } catch (UnsupportedEncodingException e) {
	                return "Exception";
	            }
	        	
	            // Returning the original source accepts the edit as typed.
	            return returnstr;
	        }
	    };

	    @Override
	    public void apiOnSuccess(int requestCode, String response) {
	        super.apiOnSuccess(requestCode, response);
	        switch (requestCode) {
			
			// Upload reply: on code "0" the URL at data.url becomes photoUrl for the next save;
			// other codes leave photoUrl unchanged.
			case 1006:
				XLog.d(TAG, "上传图片返回="+response);  
				 try {
					 JSONObject rootobject=new JSONObject(response);
					 if (rootobject.getString("code").equals("0")) {
						JSONObject dataobject= rootobject.getJSONObject("data");
						 photoUrl=dataobject.getString("url");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1009:
				XLog.d(TAG, "上传用户信息返回="+response);  
			    try {
					JSONObject rootobject=new JSONObject(response);
					// On success the city, address and phone are cached, then the next screen
					// depends on firstflag.
					if (rootobject.getString("code").equals("0")) {
						LocalInfo();
						showShortToast("提交成功");	
						if(!TextUtils.isEmpty(firstflag)){
							if (firstflag.equals("first")) {
							// The first-time flow goes on to the home screen; other callers get
							// RESULT_OK.
							intent=new Intent(this,HomePagerAty.class);
							startActivity(intent);
							}else {
								setResult(RESULT_OK);
							}
						
						}else {
							setResult(RESULT_OK);
						}
						
						finish();
						}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
						
				break;
			case 1010:
				XLog.e(TAG, "获取用户信息返回="+response);
				try {		
					 // Parsed as in onCreate, except that an empty phone from the server doesn't
					 // clear the field and an empty sex leaves the label as it is.
					 UserInfoPasing result=gson.fromJson(response, UserInfoPasing.class);
					 if(result.getCode()==0){
						 UserModle modle=result.getData();
						 ming_head.setImageUrl(modle.getProfile());
						 photoUrl=modle.getProfile();
						 sex=modle.getSex();
						 medt_name.setText(modle.getNickName());
						 mtv_birthday.setText(modle.getBirthday());
						 mtv_city.setText(modle.getDistrict());
						 
						 if (!TextUtils.isEmpty(modle.getPhoneNum())) {
								medt_phone.setText(modle.getPhoneNum());
							}
						 selectTime=TimeUtils.date2TimeStamp(modle.getBirthday());
						 medt_info_detail_address.setText(modle.getAddress());
						 if (!TextUtils.isEmpty(modle.getDistrict())) {
								String[] location = modle.getDistrict().split(" ");
								Log.e("地址", location[0]+"   "+location[1]);
								SettingUtils.getInstance(getApplicationContext()).saveValue(
										"setting_useraddress_town", location[0]);
								SettingUtils.getInstance(getApplicationContext()).saveValue(
										"setting_useraddress_area", location[1]);
								SettingUtils.getInstance(getApplicationContext()).saveValue(
										"setting_useraddress_details", modle.getAddress());
								SettingUtils.getInstance(getApplicationContext()).saveValue(
										"setting_coachphone", modle.getPhoneNum());						 		
							}
						 if (!TextUtils.isEmpty(modle.getSex())) {
							if (modle.getSex().equals("0")) {
								mtv_garder.setText("男");
							}else {
								mtv_garder.setText("女");
								
							}
						}						
					 }
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					
					e.printStackTrace();
				}				
				break;
			case 1317:     //注销
				XLog.e("devlog", "注销返回="+response);
				try {
					JSONObject jsonrootobject=new JSONObject(response);
					if (jsonrootobject.getString("code").equals("0")) {
						 // After the server confirms logout, the chat SDK logs out. All stored
						 // settings are then cleared and the activity finished, whether or not the
						 // chat logout succeeds, since the server session has ended.
						 MyApplication.getInstance().logout(new EMCallBack() {//回调  
				                @Override  
				                public void onSuccess() {  
				                	XLog.e("devlog", "退出环信成功!");  
				                    // runOnUiThread makes the cleanup and finish run on the UI
				                    // thread, whichever thread the SDK calls back on.
				                    runOnUiThread(new Runnable() {  
				                        @Override
				                        public void run() {  
				                           SettingUtils.getInstance(MyInfoAty.this).cleanAllRecord();                         
				                        	finish();
				                        }  
				                    });									    					
									
				                }     @Override  
				                public void onProgress(int progress, String status) {  
				                     
				                }  
				      
				                @Override  
				                public void onError(int code, String message) {  
				                	  XLog.e("devlog", "退出环信error!");  
				                	  onSuccess();
				                }  
				            }); 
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
		public void onBackPressed() {
			// Same first-visit logout as the back arrow, for the system back key.
			if(!TextUtils.isEmpty(firstflag)){
	    		if (firstflag.equals("first")) {
					request.Logout(1317, token);	
					}
	    	}
			
			super.onBackPressed();
			
		}


			@Override
			public void apiOnFailure(int requestCode, String errorInfo) {
				// Failures are left to BaseActivity; no request code gets extra handling here.
				super.apiOnFailure(requestCode, errorInfo);
			} 
		 
		 //提交至缓存
		 private void LocalInfo() {
				
				
				// Caches the shown city, area, address and phone under the same keys the profile
				// loaders use; with an empty city text nothing is saved, not even the phone.
				String source = mtv_city.getText().toString();
				String address=medt_info_detail_address.getText().toString();
				String phone=medt_phone.getText().toString();
				XLog.d(TAG, "district = "+source);
				if (!TextUtils.isEmpty(source)) {				
				String[] location = source.split(" ");
				Log.e("地址", location[0]+"   "+location[1]);
				SettingUtils.getInstance(getApplicationContext()).saveValue(
						"setting_useraddress_town", location[0]);
				SettingUtils.getInstance(getApplicationContext()).saveValue(
						"setting_useraddress_area", location[1]);
				SettingUtils.getInstance(getApplicationContext()).saveValue(
						"setting_useraddress_details", address);
				SettingUtils.getInstance(getApplicationContext()).saveValue(
						"setting_coachphone",phone);
				}
			}
	}
