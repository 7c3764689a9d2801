/*
 * Shows a screen where the user rates an order on four star bars, writes a text review and may
 * attach photos taken with the camera or picked from the gallery. On submit, the ratings and text
 * are checked first. With no photos, the evaluation goes out at once with request code 1023. With
 * photos, each chosen image is shrunk into a temporary JPEG and uploaded with code 1006. Each
 * upload reply is parsed into PhotoList, and a Handler waits until the count of parsed uploads
 * equals arrayList's size; then the URLs are sent as a JSON array with the evaluation and the
 * temporary files are deleted. A success reply for 1023 opens Evaluate_LaterActivity with the
 * incoming bundle, extended with the ratings, text, photo URLs and a timestamp.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import com.selvatia.model.GridImageItem;
import cn.com.zallazo.nguser.ui.widget.gallery.photos.GalleryChooseActivity;
import com.selvatia.photos.GalleryFolderActivity;
import com.selvatia.photos.GridViewAdapter;
import cn.com.zallazo.nguser.ui.widget.gallery.utils.ImageUtil;
import cn.com.zallazo.nguser.gson.model.UpLoadPhotoInfo;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.network.UploadImagesRequest;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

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

/**
 * Relies on BaseActivity for lockScreen, releaseScreen, showShortToast and the
 * apiOnSuccess/apiOnFailure callbacks, which are overridden below and receive the request code
 * passed to each network call.
 */
public class EvaluateActivity extends BaseActivity {

    /**
     * The three request codes are distinct, so onActivityResult can tell camera, folder-picker and
     * gallery-chooser results apart.
     */
    private static final int AVATAR_CAMERA_WITH_DATA = 4002;
    protected static final int REQUEST_CODE_CHOOSE_FOLDER = 1;
    protected static final int REQUEST_CODE_GALLERY_PHOTOS = 2;
    public static File PHOTO_DIR = null;

    /**
     * These top-bar views are looked up inside the R.id.Work_USerOrderPay_topbar container by
     * ViewUtils.inject and stay null until onCreate runs that call.
     */
    @ViewInject(parentId = R.id.Work_USerOrderPay_topbar,value = R.id.title)private TextView topbar_text;
    @ViewInject(parentId = R.id.Work_USerOrderPay_topbar,value =R.id.left )private ImageView topbar_left;

    @ViewInject(R.id.IsV) private ImageView IsV;
    @ViewInject(R.id.com_headview) private RoundImageView com_headview;
    @ViewInject(R.id.UserOrder_btn) private Button UserOrder_btn;
    /**
     * The rating bars are read in three places: the minimum-star check in Submit_Evaluate, the
     * request (truncated to int) and the extras for the next screen (as float strings).
     */
    @ViewInject(R.id.ratingbar_time) RatingBar ratingbar_time;
    @ViewInject(R.id.ratingbar_describe) RatingBar ratingbar_describe;
    @ViewInject(R.id.ratingbar_Proficiency) RatingBar ratingbar_Proficiency;
    @ViewInject(R.id.ratingbar_attitude) RatingBar ratingbar_attitude;
    @ViewInject(R.id.Evaluate_content) EditText Evaluate_content;
    /**
     * Holds one entry per successfully parsed upload reply and is cleared on each submit;
     * JSONAndUpLoadImg compares its size with arrayList to detect that every image has been
     * uploaded.
     */
    private List<UpLoadPhotoInfo> PhotoList=new ArrayList<UpLoadPhotoInfo>();
    ArrayList<String> photolist=new ArrayList<String>();//用于把返回的图片地址存储起来
    PopupWindow pop=null;

    LinearLayout ll_popup;
    /**
     * A second inflation of the same layout, separate from the content view; it serves only as the
     * anchor passed to showAtLocation.
     */
    View parentView;
    private Intent intent;
    /**
     * Both helpers report back through apiOnSuccess/apiOnFailure with the code given to each call:
     * 1023 for the evaluation, 1006 for an image.
     */
    private NetworkRequest net=new NetworkRequest(EvaluateActivity.this);
    private UploadImagesRequest loadPic=new UploadImagesRequest(EvaluateActivity.this);
    /**
     * The "code" of the most recent upload reply; JSONAndUpLoadImg proceeds only while it is "0".
     */
    private String Order_affirm_photo;
    private List<File> ImgLoad=new ArrayList<File>();//压缩后待上传的临时图片文件，上传后删除
    /**
     * Extras of the launching intent; init and the request methods read "DresserPhoto", "IsV" and
     * "OrderNum", and the same bundle is extended and forwarded to the next screen on success.
     */
    Bundle bundle;
    private  JSONArray photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Injection has to come before init(), which uses the injected views; it also binds the
        // @OnClick handlers below.
        ViewUtils.inject(this);
        intent=getIntent();
        bundle=intent.getExtras();
        parentView = getLayoutInflater().inflate(R.layout.activity_evaluate, null);
        init();
        InItPopupWindow();
    }


    /**
     * Fills the header from the bundle and connects the photo grid to arrayList. The badge is
     * hidden only when "IsV" is exactly "0"; a missing or other value shows it.
     */
    private void init() {
        topbar_text.setText("评价");
        topbar_left.setVisibility(View.VISIBLE);
        com_headview.setImageUrl(bundle.getString("DresserPhoto"));
        if("0".equals(bundle.getString("IsV"))){
            IsV.setVisibility(View.INVISIBLE);
        }else{
            IsV.setVisibility(View.VISIBLE);
        }
        mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
        mGridView.setAdapter(mGalleryImgAdapter);
        mGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position arrayList.size() is the cell after the last selected image, and it
                // opens the add-photo popup. Any other position opens GalleryChooseActivity on
                // that image with the whole list, and its result replaces arrayList.
                if (position==arrayList.size()) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(EvaluateActivity.this, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent=new Intent(EvaluateActivity.this,GalleryChooseActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    intent.putExtra("photoslist",arrayList);
                    startActivityForResult(intent, REQUEST_CODE_GALLERY_PHOTOS);
                }
            }
        });
    }

    /**
     * Builds the full-screen popup once. Tapping the background area just closes it, the camera
     * button starts a capture, and the photo button opens the folder picker; each path dismisses
     * the popup and clears the slide-in animation started in init.
     */
    private void InItPopupWindow(){
        RelativeLayout parent;
        Button bt1, bt3;
        LayoutInflater inflater = (LayoutInflater) EvaluateActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pop = new PopupWindow(EvaluateActivity.this);
        View view = inflater.inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        parent = (RelativeLayout) view.findViewById(R.id.parent);
        bt1 = (Button) view .findViewById(R.id.item_popupwindows_camera);
        bt3 = (Button) view .findViewById(R.id.item_popupwindows_Photo);
        parent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                doPickPhotoAction();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);//切换时的动画
                Intent intent = new Intent(EvaluateActivity.this,GalleryFolderActivity.class);
                // The picker receives the current count plus one, e.g. 3 when two images are
                // already selected.
                intent.putExtra("selectedNum", arrayList.size() + 1);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_FOLDER);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }


    /**
     * Leaves the screen without sending anything.
     */
    @OnClick(R.id.left)private void back(View v){
        finish();
    }

    /**
     * @param v
     * 提交评价
     */
    @OnClick(R.id.Evaluate_submit_but)private void Submit_Evaluate(View v){
        // Each of the four bars needs at least one full star; a 0.5 rating is rejected. Only then
        // is the text checked for emptiness.
        if (ratingbar_time.getRating()<1||ratingbar_describe.getRating()<1
                ||ratingbar_Proficiency.getRating()<1||ratingbar_attitude.getRating()<1) {
            showShortToast("评价星数要大于0");
        }else if(TextUtils.isEmpty(Evaluate_content.getText())){
            showShortToast("评价内容不能为空！");
        }else{
            lockScreen(true);
            Log.e("集合size","" + arrayList.size());
            // Both result lists are cleared so a retry starts from zero uploads, while arrayList
            // keeps the chosen images.
            PhotoList.clear();
            photolist.clear();
            if (arrayList.size()>0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        lockScreen(true);
                    }
                }).start();

                // Each image is compressed in turn and handed to the uploader with code 1006. The
                // evaluation itself is sent later from JSONAndUpLoadImg, once every reply has been
                // parsed. If one image cannot be compressed, the loop stops with a toast, but
                // images before it have already been handed to the uploader.
                for (int i = 0; i <arrayList.size(); i++) {
                    Log.e("传图片test" ,""+ i);
                    File img = getimage(arrayList.get(i).getArrPath());
                    if (img == null) {
                        releaseScreen();
                        showShortToast("图片处理失败，请重试！");
                        return;
                    }
                    loadPic.Uploads(1006, img);
                }
            }else{
                Request_Net_Evaluate_NoPhoto();
            }
        }
    }



    /**
     * Sends the evaluation without photos, using the access token stored under "access_token".
     * Ratings are cast to int before becoming strings, so 3.5 stars is sent as "3". A missing
     * token or order number only produces a toast.
     */
    private void Request_Net_Evaluate_NoPhoto() {
        accessToken=SettingUtils.getInstance(EvaluateActivity.this).getValue("access_token", null);
        if(!TextUtils.isEmpty(accessToken)){
            if (!TextUtils.isEmpty(bundle.getString("OrderNum"))
            ) {
                Log.e("GXL测试", "执行到这了");
                net.Evaluate(1023,accessToken,bundle.getString("OrderNum"),
                        (int) ratingbar_time.getRating()+"",(int) ratingbar_describe.getRating()+""
                        ,(int) ratingbar_Proficiency.getRating()+""
                        ,(int) ratingbar_attitude.getRating()+""
                        ,Evaluate_content.getText().toString(),null);
            }else{
                showShortToast("订单编号有错误！");
            }
        }else{
            showShortToast("抱歉，你还没登录，请先登录！");
        }
    }




    /**
     * Same request as Request_Net_Evaluate_NoPhoto, but it carries the JSON array of uploaded URLs
     * as the last argument.
     */
    private void Request_Net_Evaluate_HavePhoto(String photo) {
        accessToken=SettingUtils.getInstance(EvaluateActivity.this).getValue("access_token", null);
        if(!TextUtils.isEmpty(accessToken)){
            lockScreen(true);
            if (!TextUtils.isEmpty(bundle.getString("OrderNum"))) {
                net.Evaluate(1023,accessToken,bundle.getString("OrderNum"),
                        (int) ratingbar_time.getRating()+"",(int) ratingbar_describe.getRating()+""
                        ,(int) ratingbar_Proficiency.getRating()+""
                        ,(int) ratingbar_attitude.getRating()+""
                        ,Evaluate_content.getText().toString(),photo);
            }else{
                showShortToast("订单编号有错误！");
            }
        }else{
            showShortToast("抱歉，你还没登录，请先登录！");
        }
    }

    @Override
    public void apiOnSuccess(int requestCode, String response) {
        switch (requestCode) {
            case 1023:
                Log.e("GXL的测试--评论情况",response);
                try {
                    JSONObject firObject=new JSONObject(response);
                    // Only code "0" counts as success and moves on to the next screen. Other codes
                    // and parse errors release the screen with a message.
                    if ("0".equals(firObject.getString("code"))) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
                break;
            // Each upload reply is parsed separately; the Handler decides whether all of them have
            // arrived.
            case 1006:
                Log.e("GXL的测试--图片上传情况",response);
                parserJSONString_UpLoadPhoto(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void apiOnFailure(int requestCode, String response) {
        handler.sendEmptyMessage(2);
    }


    /**
     * Message 1 means the evaluation was accepted. Message 0 means one image upload has been
     * parsed. Message 2 means a request failed.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    releaseScreen();
                    showShortToast("评论成功！");
                    Intent intent = new Intent(EvaluateActivity.this,Evaluate_LaterActivity.class);
                    // Ratings go into the forwarded bundle as float strings such as "4.0". The
                    // bundle is the one received at launch, so the next screen also gets
                    // DresserPhoto, IsV and OrderNum.
                    bundle.putString("ratingbar_time", ratingbar_time.getRating()+"");
                    bundle.putString("ratingbar_describe", ratingbar_describe.getRating()+"");
                    bundle.putString("ratingbar_Proficiency", ratingbar_Proficiency.getRating()+"");
                    bundle.putString("ratingbar_attitude", ratingbar_attitude.getRating()+"");
                    bundle.putString("Evaluate_content", Evaluate_content.getText().toString());
                    bundle.putStringArrayList("PhotoList", photolist);
                    // The timestamp has the form yyyy-MM-dd HH:mm:ss and is taken on the device
                    // when the success message is handled.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String df= formatter.format(new Date());
                    bundle.putString("Time", df);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    break;
                case 0:
                    JSONAndUpLoadImg();
                    break;
                case 2:
                    releaseScreen();
                    showShortToast("评论失败，请重试！");
                    break;
            }
        }
    };

    /**
     * Runs once per parsed upload reply and acts only when the latest code is "0" and every image
     * has a reply. Example: with three images, the first two calls see sizes 1 and 2 against 3 and
     * do nothing. The third builds a three-element array in the order the replies were parsed,
     * sends the evaluation and deletes the temporary files.
     */
    final void JSONAndUpLoadImg() {
        if (Order_affirm_photo.equals("0")){
            Log.e("执行到这了", "" + PhotoList.size() + arrayList.size());
            if (PhotoList.size()==arrayList.size()) {
                if (PhotoList.size()>0) {
                    photo=new JSONArray();
                    for (int i = 0; i < PhotoList.size(); i++) {
                        photolist.add(PhotoList.get(i).getUrl());
                        try {
                            photo.put(i, (Object)(PhotoList.get(i).getUrl()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    showShortToast("图片上传失败,请重新上传！");
                }
                Log.e("GXL网址拼接测试网址",photo.toString());
                Request_Net_Evaluate_HavePhoto(photo.toString());
                // The compressed copies are deleted only after the evaluation request has been
                // issued.
                if (ImgLoad!=null&&ImgLoad.size()>0) {
                    for (File a:ImgLoad) {
                        a.delete();
                    }
                }
            }
        }
    }


    /**
     * A reply without "code", "data", "md5" or "url" throws before the add, so nothing is stored
     * and message 2 is sent instead of 0.
     */
    public void parserJSONString_UpLoadPhoto(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // The code is stored before "data" is read, so a reply that has "code" but no "data"
            // still updates Order_affirm_photo, even though it adds nothing to PhotoList.
            Order_affirm_photo = object.getString("code");
            JSONObject firObject = object.getJSONObject("data");
            UpLoadPhotoInfo UpLoad = new UpLoadPhotoInfo();
            UpLoad.setMd5(firObject.getString("md5"));
            UpLoad.setUrl(firObject.getString("url"));
            PhotoList.add(UpLoad);
            handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_CHOOSE_FOLDER && resultCode == Activity.RESULT_OK){
            if (data != null) {
                ArrayList<GridImageItem> message = (ArrayList<GridImageItem>) data.getSerializableExtra("choose_photos_list");
                arrayList.addAll(message);
                mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
                mGridView.setAdapter(mGalleryImgAdapter);
            }
        }else if(requestCode == REQUEST_CODE_GALLERY_PHOTOS && resultCode == Activity.RESULT_OK){
            ArrayList<GridImageItem> message = (ArrayList<GridImageItem>) data.getSerializableExtra("choose_photos_list");
            arrayList = message;
            mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
            mGridView.setAdapter(mGalleryImgAdapter);
        } else if (requestCode == AVATAR_CAMERA_WITH_DATA && resultCode == RESULT_OK) {
            Log.e("GXL测试", "得到拍照图片");
            // The capture path is read back from SettingUtils, where doTakePhoto stored it under
            // "setting_photo" before launching the camera.
            mCurrentPhotoPath = SettingUtils.getInstance(this).getValue("setting_photo", null);
            if (TextUtils.isEmpty(mCurrentPhotoPath)) {
                showShortToast("该照片路径无效！");
            } else {
                // The image's rotation degree and the 480 by 480 bounds are passed to
                // ImageUtil.getimageSunSang, and the returned file becomes a new grid item.
                int degree = ImageUtil.readPictureDegree(mCurrentPhotoPath);
                Log.e("GXL", mCurrentPhotoPath + "---" + 1);
                file=ImageUtil.getimageSunSang(mCurrentPhotoPath,480,480,degree);
                gridImageItem= new GridImageItem();
                gridImageItem.setArrPath(file.getPath());
                arrayList.add(gridImageItem);
                mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
                mGridView.setAdapter(mGalleryImgAdapter);
            }
        }
    }

    /**
     * Last file produced by the camera branch of onActivityResult.
     */
    public File file;
    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * whole-number sample size computed from them. Example: a 2448x3264 portrait is taller than
     * 800, giving be = (int)(3264 / 800) = 4. A 600x400 image exceeds neither bound and keeps be =
     * 1.
     */
    public File getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 640f;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // A square image follows the width branch. Example: a 3264x2448
        // photo gives be = (int)(3264 / 640) = 5.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at least 1 before it is passed to the decoder.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * Encodes the bitmap as quality-100 JPEG in memory and writes it to zallazo/<current
     * millis>.jpg under external storage. The file is recorded in ImgLoad so JSONAndUpLoadImg can
     * delete it. An I/O error returns null, which Submit_Evaluate reports as a processing failure.
     */
    private File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        String root="/"+System.currentTimeMillis() + ".jpg";
        String file =Environment.getExternalStorageDirectory().getAbsolutePath()+"/zallazo";
        File PHOTO_DIR = new File(file);
        PHOTO_DIR.mkdirs();
        File myCaptureFile = new File(PHOTO_DIR,root);
        try {
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            try {
                baos.writeTo(fos);
            } finally {
                // Closing in finally releases the stream even when writeTo throws.
                fos.close();
            }
            ImgLoad.add(myCaptureFile);
            return myCaptureFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }




    public GridImageItem gridImageItem;//照片对象
    /**
     * arrayList is shared by the grid, the upload loop in Submit_Evaluate, the picker's
     * selectedNum and the count check in JSONAndUpLoadImg.
     */
    public ArrayList<GridImageItem> arrayList=new ArrayList<GridImageItem>();//已选择的图片集合
    private GridViewAdapter mGalleryImgAdapter;
    @ViewInject(R.id.gallry_gridview) private GridView mGridView;
    private String mCurrentPhotoPath;
    private String accessToken;

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        String imageFileName ="Creat_images"+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())+".jpg";
        File image = new File(ImageUtil.getAlbumDir(),imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        Log.e("GXL", mCurrentPhotoPath + "---" + 0);

        return image;
    }

    /**
     * Picking a photo from the popup's camera button always means taking a new one.
     */
    final void doPickPhotoAction() {
        doTakePhoto();
    }

    /**
     * Saves the target path before launching the capture, so onActivityResult can read it back.
     * EXTRA_OUTPUT tells the camera app where to write the full-size image. If the file name
     * cannot be built, only a long toast is shown.
     */
    protected void doTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File file = createImageFile();
            SettingUtils.getInstance(this).saveValue("setting_photo", file.getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, AVATAR_CAMERA_WITH_DATA);
        } catch (IOException e) {
            Toast.makeText(this, "调取照相机失败", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * @param uri
     * @return
     * 获取图片文件路径
     */
    public String getPath(Uri uri) {
        String imgPath = null;
        if (uri != null && !uri.getAuthority().equals("")) {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            imgPath = actualimagecursor.getString(actual_image_column_index);
        }
        return imgPath;
    }
}
