/*
 * Runs a screen where the user rates a finished order with four star ratings, a written review and
 * up to four photos taken with the camera or picked from the gallery. Submitting checks the input,
 * then either posts the review directly or first resizes each photo into a temporary JPEG and
 * uploads it. Each upload response adds one URL, and once the URL count matches the chosen photo
 * count the review is posted with a JSON array of those URLs. A successful post opens a coupon
 * screen or a review screen, carrying the entered values in the incoming extras bundle. The chosen
 * photos live in a static list shared by the grid adapter, the picker callbacks and the upload
 * loop.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.SalonRateModel;
import cn.com.zallazo.nguser.gson.model.UpLoadPhotoInfo;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.gallery.model.GridImageItem;
import cn.com.zallazo.nguser.ui.widget.gallery.photos.GalleryChooseActivity;
import cn.com.zallazo.nguser.ui.widget.gallery.photos.GridViewAdapter;
import cn.com.zallazo.nguser.utils.ImageUtil;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler, as the photo picker's result listener, and as the permission hook
 * that the picker's invocation handler calls before camera or gallery access.
 */
public class SalonRatingActivity extends BaseActivity implements  View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * The four ratings are sent as whole numbers, and rate() requires each to be at least 1.
     */
    private RatingBar rbTime, rbDescribe, rbProficiency, rbAttitude;
    private EditText etContent;
    private ImageView leftView;
    private TextView titleView;
    private Button orderDetailsButton;
    /**
     * Incoming extras, read for "DresserPhoto", "order_id" and "order_type"; after a successful
     * post the same bundle is filled with the rating results and passed to the next screen.
     */
    private Bundle bundle;
    private CircleImageView circleImageView;
    /**
     * JSON array of uploaded photo URLs, built only when every upload has answered.
     */
    private JSONArray photo;
    /**
     * One entry per upload response that carried a "data" object, in arrival order; its size
     * compared with arrayList's size decides when to post the review.
     */
    private List<UpLoadPhotoInfo> upLoadPhotoList;
    public static final String TAG = SalonRatingActivity.class.getSimpleName();
    LinearLayout llPopup;
    PopupWindow pop;
    /**
     * A second inflation of the screen layout, used only as the parent passed to showAtLocation
     * for the picker popup.
     */
    View parentView;
    /**
     * Request code for the photo preview screen; its result replaces the whole photo list.
     */
    protected static final int REQUEST_CODE_GALLERY_PHOTOS = 2;
    /**
     * Temporary resized files written by compressImage, deleted after a review with photos is
     * posted.
     */
    private List<File> ImgLoad;
    public  File file;
    /**
     * Uploaded URLs forwarded to the next screen as "PhotoList".
     */
    private ArrayList<String> photolist;
    /**
     * Static, so the chosen photos outlive this activity and are shared with any other instance;
     * every exit path that should discard them clears it, as back() (also run by the back key) and
     * a successful submission do.
     */
    public static ArrayList<GridImageItem> arrayList = new ArrayList<GridImageItem>();
    private GridViewAdapter mGalleryImgAdapter;
    private GridView mGridView;
    private NetworkConnection net;
    private TakePhoto takePhoto;
    /**
     * Kept when a permission check returns WAIT, so onRequestPermissionsResult can resume that
     * picker call.
     */
    private InvokeParam invokeParam;
    /**
     * "code" string of the latest upload response; JSONAndUpLoadImg acts only when it equals "0".
     */
    private String orderAffirmPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The picker helper is created and given the saved state before the base class restores
        // anything, so a camera request that was in progress survives recreation.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        // initData runs first because initView reads the bundle for the avatar URL, and the popup
        // is built last; the grid's click listener uses pop and llPopup, which must exist before
        // the first tap.
        initData();
        initView();
        InItPopupWindow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the picker store its pending request, matching the restore in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        ImgLoad = new ArrayList<File>();
        net=new NetworkConnection(this);
        photolist=new ArrayList<>();
        upLoadPhotoList=new ArrayList<>();
        // Must be set before initView, which reads "DresserPhoto" from it.
        bundle = getIntent().getExtras();

    }

    private void initView() {
        //获取弹出菜单的根据节点   popwindow
        parentView = getLayoutInflater().inflate(R.layout.activity_rating, null);
        leftView = (ImageView) findViewById(R.id.left);
        titleView = (TextView) findViewById(R.id.title);
        circleImageView = (CircleImageView) findViewById(R.id.iv_order_dresser_avatar);
        findViewById(R.id.IsV);
        mGridView = (GridView) findViewById(R.id.gv_rating_pics_box);
        rbTime = (RatingBar) findViewById(R.id.ratingbar_time);
        rbDescribe = (RatingBar) findViewById(R.id.ratingbar_describe);
        rbProficiency = (RatingBar) findViewById(R.id.ratingbar_Proficiency);
        rbAttitude = (RatingBar) findViewById(R.id.ratingbar_attitude);
        orderDetailsButton = (Button) findViewById(R.id.btn_order_details);
        etContent = (EditText) findViewById(R.id.Evaluate_content);
        leftView.setOnClickListener(this);
        orderDetailsButton.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.evaluate_later_title));

        leftView.setVisibility(View.VISIBLE);

        //获取并展现后台传过来的图片

        ImageLoader.getInstance().displayImage(bundle.getString("DresserPhoto"), circleImageView);
        //加载 gallery 适配器
        mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
        // The adapter reads the static list directly, so the grid shows photos chosen in an
        // earlier visit unless a clearing path ran.
        mGridView.setAdapter(mGalleryImgAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equal to the photo count is the cell after the last photo: with 2
                // photos, taps on 0 and 1 open the preview and a tap on 2 opens the picker popup.
                if (position == arrayList.size()) {//弹出popwindow
                    llPopup.startAnimation(AnimationUtils.loadAnimation(SalonRatingActivity.this, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                }else{
                    // The preview gets the tapped index and the full list; onActivityResult takes
                    // back the edited list.
                    Intent intent = new Intent(SalonRatingActivity.this, GalleryChooseActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    intent.putExtra("photoslist", arrayList);
                    startActivityForResult(intent, REQUEST_CODE_GALLERY_PHOTOS);
                }
            }
        });
    }

    /**
     * Clearing the static list here keeps discarded photos from reappearing the next time the
     * screen opens.
     */
    private void back(){
        arrayList.clear();
        SalonRatingActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Checks the text first, then the stars; with photos it only starts uploads, and the post
     * happens later from the upload responses.
     */
    private void rate() {
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            showShortToast(getResources().getString(R.string.evaluate_content_cannot_empty));
            return;
        }

        // getRating returns a float, so zero stars or a lone half star (0.5) both fail this check.
        if (rbTime.getRating() < 1 || rbDescribe.getRating() < 1 || rbProficiency.getRating() < 1 || rbAttitude.getRating() < 1) {
            showShortToast(getResources().getString(R.string.evaluate_stars_greater_zero));
        } else {
            lockScreen(true);
            // Both lists are emptied so a retry counts uploads from zero and does not carry URLs
            // from an earlier attempt.
            upLoadPhotoList.clear();
            photolist.clear();

            MobclickAgent.onEvent(this, "zallazo_evaluation");

            if (arrayList.size() > 0) {
                // Every image is resized first: one that can't be read stops the submit.
                File[] images = new File[arrayList.size()];
                for (int i = 0; i < images.length; i++) {
                    images[i] = getimage(arrayList.get(i).getArrPath());
                    if (images[i] == null) {
                        releaseScreen();
                        showShortToast(getResources().getString(R.string.post_upload_pic_failed));
                        return;
                    }
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        lockScreen(true);
                    }
                }).start();

                // One request per photo; responses are matched by count, not index, so URL order
                // follows the order the responses arrive.
                for (int i = 0; i < arrayList.size(); i++) {
                    //调用上传图片的方法
                    net.uploadPhoto(APIKey.KEY_UPDATE_PIC, images[i]);
                }
            } else {
                // No photos, so the review is posted at once with no photo field.
                rateWithPlainTexts();
            }
        }
    }

    /**
     * Needs a login token and an order id; either missing shows a message and posts nothing.
     */
    private void rateWithPlainTexts(){
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            showShortToast(getResources().getString(R.string.login_required));
            return;
        }
        if (TextUtils.isEmpty(bundle.getString("order_id"))) {
            showShortToast(getResources().getString(R.string.order_number_error));
            return;
        }
        // Ratings are cut to integers, so 4.5 stars is sent as "4"; the attitude rating is passed
        // before the proficiency rating.
        net.submitSalonEvaluation(APIKey.KEY_SUBMIT_SALON_EVALUATION, AccountManager.instance().getToken(), bundle.getString("order_id"), bundle.getString("order_type"),
                String.valueOf((int) rbTime.getRating()),
                String.valueOf((int) rbDescribe.getRating()),
                String.valueOf((int) rbAttitude.getRating()),
                String.valueOf((int) rbProficiency.getRating()),
                etContent.getText().toString().trim(), null);
    }

    /**
     * Same post as rateWithPlainTexts, with the JSON array of URLs; the token is checked before
     * the screen is locked, the order id after.
     */
    private void rateWithPics(String photoJson){
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            showShortToast(getResources().getString(R.string.login_required));
        }else{
            lockScreen(true);
            if (TextUtils.isEmpty(bundle.getString("order_id"))) {
                showShortToast(getResources().getString(R.string.order_number_error));
                return;
            }
            net.submitSalonEvaluation(APIKey.KEY_SUBMIT_SALON_EVALUATION, AccountManager.instance().getToken(), bundle.getString("order_id"), bundle.getString("order_type"),
                    String.valueOf((int) rbTime.getRating()),
                    String.valueOf((int) rbDescribe.getRating()),
                    String.valueOf((int) rbAttitude.getRating()),
                    String.valueOf((int) rbProficiency.getRating()),
                    etContent.getText().toString().trim(), photoJson);
        }
    }

    /**
     * Called after each parsed upload response. With three photos, the first two calls stop at the
     * size check, and the third builds ["url1","url2","url3"], posts the review and removes the
     * temporary files.
     */
    private void JSONAndUpLoadImg() {

        if (orderAffirmPhoto.equals("0")) {

            if (upLoadPhotoList.size() == arrayList.size()) {
                if (upLoadPhotoList.size() > 0) {
                    // photolist is filled in the same order so the next screen gets the same URLs
                    // that were posted.
                    photo = new JSONArray();
                    for (int i = 0; i < upLoadPhotoList.size(); i++) {
                        photolist.add(upLoadPhotoList.get(i).getUrl());
                        try {
                            photo.put(i, upLoadPhotoList.get(i).getUrl());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showShortToast("图片上传失败,请重新上传！");
                }
                rateWithPics(photo.toString());
                // Only the resized copies made by compressImage are removed; the user's picked or
                // captured files are left alone.
                if (ImgLoad!=null && ImgLoad.size() > 0) {
                    for (File file : ImgLoad) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Downsamples so the longer side is near 640 (landscape) or 800 (portrait) before re-encoding.
     * Example: 3000x2000 gives be = (int)(3000 / 640) = 4, and 1500x4000 gives (int)(4000 / 800) =
     * 5. Square images follow the width branch.
     */
    public File getimage(String srcPath) {
        // Two passes over the file: the first reads only the dimensions, the second decodes at the
        // chosen reduction.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        opts.inJustDecodeBounds = true;
        // 此时返回空
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath,opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        float hh = 800f;
        float ww = 640f;
        int be =1;
        if (w >= h && w > ww) {
            be = (int)(opts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (opts.outHeight / hh);
        }
        // Keeps the sample size at least 1; the decoder also rounds values that are not powers of
        // two down, so a computed 5 decodes at 1/4.
        if (be <= 0) be = 1;
        opts.inSampleSize = be;
        //重新读入图片，注意已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, opts);
        // An unreadable file yields null, which makes rate() stop and show the upload-failed
        // message.
        if (bitmap == null) return null;
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * Writes at JPEG quality 100 into /zallazo on external storage under a millisecond timestamp
     * name. Each file is remembered in ImgLoad so it can be deleted after submission. Returns null
     * if the file cannot be written.
     */
    private File compressImage(Bitmap bitImage) {
        Bitmap image =bitImage;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 leaves the size limit to the downsampling done in getimage.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        String str = "";
        str = System.currentTimeMillis() + ".jpg";//用时间做文件名字
        str = "/" + str;
        String path = Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/zallazo";
        File file = null;

        File dir = new File(path);
        // Runs on every call; if the folder already exists nothing changes.
        dir.mkdirs();// 创建文件夹
        file = new File(dir, str);
        try {
            OutputStream outputStream = new FileOutputStream(file);
            baos.writeTo(outputStream);
            outputStream.close();
            // A file is recorded only after it is fully written, so a failed write leaves nothing
            // to delete.
            ImgLoad.add(file);
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void apiOnFailure(int requestCode, String msg) {
        // A failed upload adds nothing to upLoadPhotoList, so the count JSONAndUpLoadImg waits for
        // is not reached in this attempt; pressing submit again starts over because rate() clears
        // the lists.
        releaseScreen();
    }

    @Override
    public void apiOnSuccess(int requestCode, String response) {
        // Unlocks on every response, including each intermediate photo upload.
        releaseScreen();
        switch (requestCode) {
            case APIKey.KEY_UPDATE_PIC:
                parserJSONString_UpLoadPhoto(response);
                break;
            case APIKey.KEY_SUBMIT_SALON_EVALUATION:// 提交评论
                SalonRateModel model = gson.fromJson(response, SalonRateModel.class);
                // Code 0 means the review was accepted; any other code shows nothing and keeps the
                // screen open.
                if (model.getCode() == 0) {
                    showShortToast(getResources().getString(R.string.comment_successful));
                    SalonRateModel.SalonRateModelEntity data = model.getData();
                    //判断是否有优惠券
                    if (data != null) {
                        // A value of 1 means a coupon was granted; its amount is converted with
                        // intValue before it is passed on.
                        if(1 == data.getHasReceivedCoupon()){
                            int val =data.getReceivedCoupon().getMoney().intValue();
                            Intent intent = new Intent(this, CouponFetchedActivity.class);
                            bundle.putInt("dicsount_price",val);
                            bundle.putString("desc", data.getReceivedCoupon().getTitle());
                            // Ratings are passed on as float strings such as "4.0", unlike the
                            // whole numbers posted to the server.
                            bundle.putString("ratingbar_time", rbTime.getRating() + "");
                            bundle.putString("ratingbar_describe", rbDescribe.getRating() + "");
                            bundle.putString("ratingbar_Proficiency", rbProficiency.getRating() + "");
                            bundle.putString("ratingbar_attitude", rbAttitude.getRating() + "");
                            bundle.putString("Evaluate_content", etContent.getText().toString());
                            bundle.putStringArrayList("PhotoList", photolist);
                            // Local time of the successful post, shown by the next screen as the
                            // review time.
                            SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String hehe = format.format(new Date());
                            bundle.putString("Time", hehe);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(this, ReviewActivity.class);
                            bundle.putString("ratingbar_time", rbTime.getRating() + "");
                            bundle.putString("ratingbar_describe", rbDescribe.getRating() + "");
                            bundle.putString("ratingbar_Proficiency", rbProficiency.getRating() + "");
                            bundle.putString("ratingbar_attitude", rbAttitude.getRating() + "");
                            bundle.putString("Evaluate_content", etContent.getText().toString());
                            bundle.putStringArrayList("PhotoList", photolist);
                            SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String hehe = format.format(new Date());
                            bundle.putString("Time", hehe);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        // Photos are discarded and the screen closed only when the response has a
                        // data object; without one the screen stays open with the success message
                        // shown.
                        arrayList.clear();
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * A response without a "data" object throws before the result is added, so it does not count
     * toward the total that JSONAndUpLoadImg waits for; the user is told the upload failed.
     */
    public void parserJSONString_UpLoadPhoto(String jsonResult) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResult);
            // The code is read before "data", so orderAffirmPhoto is updated even when the data
            // object is missing.
            orderAffirmPhoto = jsonObj.getString("code");
            JSONObject date = jsonObj.getJSONObject("data");
            UpLoadPhotoInfo info = new UpLoadPhotoInfo();
            info.setMd5(date.getString("md5"));
            info.setUrl(date.getString("url"));
            upLoadPhotoList.add(info);
            JSONAndUpLoadImg();
        } catch (JSONException e1) {
            e1.printStackTrace();
            showShortToast(getResources().getString(R.string.post_upload_pic_failed));
        }
    }

    /**
     * 初始化pop
     */
    private void InItPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pop = new PopupWindow(this);
        // Resize mode, so the soft keyboard doesn't cover the popup.
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//不会挡住键盘
        //加载包含根节点的布局文档
        View view = inflater.inflate(R.layout.item_popupwindows, null);
        llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // An empty background drawable, together with focusable and outside-touchable, lets
        // outside touches and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout relBack = (RelativeLayout) view.findViewById(R.id.rl_picker_root);
        Button pitchOnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button pitchOnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        //根节点：点击区域响应
        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                llPopup.clearAnimation();
            }
        });
        //拍照
        pitchOnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                llPopup.clearAnimation();
                // Camera shots are stored under /zallazo/rate with a millisecond timestamp name.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                        "/zallazo/rate/" + System.currentTimeMillis() + ".jpg");

                // Pictures are compressed by the picker to at most 100 KB and 480 pixels, and the
                // raw file is kept; the gallery button uses the same settings.
                CompressConfig config = new CompressConfig.Builder()
                        .setMaxSize(100 * 1024)
                        .setMaxPixel(480)
                        .enableReserveRaw(true)
                        .create();
                ImageUtil.onPickByTakeClick(getTakePhoto(),file,config);
            }
        });
        //从相册中选择
        pitchOnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                llPopup.clearAnimation();

                CompressConfig config = new CompressConfig.Builder()
                        .setMaxSize(100 * 1024)
                        .setMaxPixel(480)
                        .enableReserveRaw(true)
                        .create();
                // Limits the gallery pick to the free slots out of four: with one photo chosen, up
                // to three more can be picked.
                ImageUtil.onPickMultiple(getTakePhoto(),arrayList == null ? 4 : 4 - arrayList.size(),config);
            }
        });
    }


    /**
     * Created once per activity instance and wrapped by the invocation handler, so each picker
     * call passes through invoke() for a permission check first.
     */
    public TakePhoto getTakePhoto() {

        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker handles its own request codes first; only the preview result is handled
        // below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GALLERY_PHOTOS:
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the static list reference with the one returned by the preview, so
                    // the adapter is rebuilt, because the old adapter still holds the old list.
                    arrayList = (ArrayList<GridImageItem>) data.getSerializableExtra("choose_photos_list");
                    mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
                    mGridView.setAdapter(mGalleryImgAdapter);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:

                back();
                break;
            case R.id.btn_order_details:
                rate();
                break;
            default:
                break;
        }

    }

    /**
     * A multi-pick result carries a list of images and a camera result a single image; for each,
     * the compressed path is preferred and the original path is the fallback.
     */
    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();

        TImage image = result.getImage();
        GridImageItem barData = null;

        // Nothing is added unless the result has an image. In the multi-pick branch an image with
        // neither path is skipped without a message; in the single-image branch it shows a message
        // instead.
        if (null != image) {
            if (images != null && !images.isEmpty()) {
                for (int i = 0; i < images.size(); i++) {
                    TImage img = images.get(i);
                    String originalPath = img.getOriginalPath();
                    String compressPath = img.getCompressPath();
                    if (!TextUtils.isEmpty(compressPath)) {
                        barData = new GridImageItem();
                        barData.setArrPath(compressPath);
                        arrayList.add(barData);
                    } else if (!TextUtils.isEmpty(originalPath)) {
                        barData = new GridImageItem();
                        barData.setArrPath(originalPath);
                        arrayList.add(barData);
                    }
                }
            } else {
                String originalPath = image.getOriginalPath();
                String compressPath = image.getCompressPath();
                if (TextUtils.isEmpty(compressPath) && TextUtils.isEmpty(originalPath)) {
                    showShortToast(getResources().getString(R.string.evaluate_photo_path_invalid));
                    return;
                }
                if (!TextUtils.isEmpty(compressPath)) {
                    barData = new GridImageItem();
                    barData.setArrPath(compressPath);
                    arrayList.add(barData);
                } else if (!TextUtils.isEmpty(originalPath)) {
                    barData = new GridImageItem();
                    barData.setArrPath(originalPath);
                    arrayList.add(barData);
                }
            }
            // A new adapter is set so the grid shows the grown list.
            mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
            mGridView.setAdapter(mGalleryImgAdapter);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
        getResources().getString(R.string.msg_operation_canceled);
    }


    //授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant result is mapped to a permission type and the pending picker call stored by
        // invoke() is resumed or dropped.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }



    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is in progress, so the call is stored for
        // onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

}
