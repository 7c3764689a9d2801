/*
 * Screen where a user rates an order on four star bars, writes a text review, attaches photos and
 * submits. Photos come from the camera or gallery through a TakePhoto instance, or are edited in
 * GalleryChooseActivity, and all of them land in the static arrayList that the grid displays.
 * Submitting checks the input, resizes each photo to a temporary JPEG and uploads the files one by
 * one. Each upload reply arrives in apiOnSuccess, and the review is posted with the URL array only
 * once the number of returned URLs equals the number of photos. A successful review opens either a
 * coupon screen or a review screen with the submitted values, then clears the photo list and
 * closes.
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
import android.view.ViewGroup;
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
import cn.com.zallazo.nguser.gson.model.RateModel;
import cn.com.zallazo.nguser.gson.model.UpLoadPhotoInfo;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.gallery.model.GridImageItem;
import cn.com.zallazo.nguser.ui.widget.gallery.photos.GalleryChooseActivity;
import cn.com.zallazo.nguser.ui.widget.gallery.photos.GridViewAdapter;
import cn.com.zallazo.nguser.utils.ImageUtil;

import com.google.gson.Gson;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TakeResultListener to receive picked or captured images, and InvokeListener so that
 * TakePhoto's permission checks go through invoke() and onRequestPermissionsResult.
 */
public class RatingActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = RatingActivity.class.getSimpleName();
    /**
     * Extras of the launching intent. DresserPhoto and OrderNum are read from it, and after a
     * successful review it is extended and passed on to the next screen.
     */
    private Bundle bundle;
    private ImageView iv_back;
    private TextView Title_text;
    private CircleImageView iv_rating_Avatar;
    /**
     * A second inflation of the activity layout that is never attached. It serves only as the
     * anchor passed to showAtLocation.
     */
    View parentView;
    LinearLayout ll_popup;
    PopupWindow pop = null;
    private GridView mGridView;
    private RatingBar ratingbar_time, ratingbar_describe, ratingbar_Proficiency,
            ratingbar_attitude;
    private Button btn_order_details;
    private EditText Evaluate_content;
    /**
     * Upload replies (url and md5) in the order they arrive. Its size is compared with arrayList
     * to detect the last reply.
     */
    private List<UpLoadPhotoInfo> PhotoList = new ArrayList<UpLoadPhotoInfo>();
    /**
     * Temporary JPEGs written by compressImage, deleted after the review with photos is posted.
     */
    private List<File> ImgLoad = new ArrayList<File>();
    /**
     * Code field of the most recent upload reply, kept as a string; JSONAndUpLoadImg proceeds only
     * when it is "0".
     */
    private String Order_affirm_photo;
    private GridViewAdapter mGalleryImgAdapter;
    /**
     * Static, so the chosen images outlive this activity instance. back() (also run by the back
     * key) and a successful submit clear it.
     */
    static ArrayList<GridImageItem> arrayList = new ArrayList<>();
    private NetworkConnection net = new NetworkConnection(this);
    private Gson gson = new Gson();
    private JSONArray photo;
    /**
     * Uploaded URLs passed to the next screen under "PhotoList"; rebuilt from PhotoList when the
     * last upload reply arrives.
     */
    private ArrayList<String> photolist = new ArrayList<>();
    public File file;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Request code for GalleryChooseActivity; onActivityResult uses it to tell that screen's
     * result apart from TakePhoto's results.
     */
    private static final int REQUEST_CODE_GALLERY_PHOTOS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the TakePhoto instance restores its state from
        // savedInstanceState; it is paired with the save in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        // The launching intent must carry extras: initview and the submit path call
        // bundle.getString without a null check.
        bundle = getIntent().getExtras();
        parentView = getLayoutInflater().inflate(
                R.layout.activity_rating, null);
        initview();
        InItPopupWindow();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending capture state if the activity is recreated while the
        // camera or gallery is open.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void initview() {
        iv_back = (ImageView) findViewById(R.id.left);
        Title_text = (TextView) findViewById(R.id.title);
        iv_rating_Avatar = (CircleImageView) findViewById(R.id.iv_order_dresser_avatar);
        findViewById(R.id.IsV);
        mGridView = (GridView) findViewById(R.id.gv_rating_pics_box);
        ratingbar_time = (RatingBar) findViewById(R.id.ratingbar_time);
        ratingbar_describe = (RatingBar) findViewById(R.id.ratingbar_describe);
        ratingbar_Proficiency = (RatingBar) findViewById(R.id.ratingbar_Proficiency);
        ratingbar_attitude = (RatingBar) findViewById(R.id.ratingbar_attitude);
        btn_order_details = (Button) findViewById(R.id.btn_order_details);
        Evaluate_content = (EditText) findViewById(R.id.Evaluate_content);
        iv_back.setOnClickListener(this);
        btn_order_details.setOnClickListener(this);
        Title_text.setText(getString(R.string.evaluate_later_title));
        iv_back.setVisibility(View.VISIBLE);
        // Loads the avatar URL from the DresserPhoto extra into the circular image view.
        ImageLoader.getInstance().displayImage(
                bundle.getString("DresserPhoto"), iv_rating_Avatar);
        // The adapter wraps the static list, so images left from an earlier instance reappear
        // unless back() or a successful submit cleared them.
        mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
        mGridView.setAdapter(mGalleryImgAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A position equal to the list size is the cell one past the last image. For
                // example, with two images, position 2 opens the camera/gallery popup and
                // positions 0 and 1 open the preview.
                if (position == arrayList.size()) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                            RatingActivity.this, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                } else {
                    // Opens the chosen image in GalleryChooseActivity, passing its index and the
                    // whole list. The edited list comes back in onActivityResult under
                    // REQUEST_CODE_GALLERY_PHOTOS.
                    Intent i = new Intent(RatingActivity.this,GalleryChooseActivity.class);
                    i.putExtra("position","1");
                    i.putExtra("ID", position);
                    i.putExtra("photoslist", arrayList);
                    startActivityForResult(i, REQUEST_CODE_GALLERY_PHOTOS);
                }

            }
        });
    }

    private void back() {
        // The list is static, so it is cleared before finishing; otherwise the next rating screen
        // would start with these images.
        arrayList.clear();
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 提交评价
     */
    private void Submit_Evaluate() {
        // Validation order: the review text must be non-blank after trimming, then every one of
        // the four ratings must be at least 1. The first failing check shows its toast and nothing
        // is sent.
        if (TextUtils.isEmpty(Evaluate_content.getText().toString().trim())) {
            this.showShortToast(getString(R.string.evaluate_content_cannot_empty));
        } else if (ratingbar_time.getRating() < 1
                || ratingbar_describe.getRating() < 1
                || ratingbar_Proficiency.getRating() < 1
                || ratingbar_attitude.getRating() < 1) {
            this.showShortToast(getString(R.string.evaluate_stars_greater_zero));
        } else {
            // The lock stays until a releaseScreen call in a failure branch, in apiOnFailure or
            // after the review succeeds.
            lockScreen(true);
            // Cleared so that replies from an earlier failed attempt cannot count toward the
            // PhotoList size check in JSONAndUpLoadImg.
            PhotoList.clear();
            photolist.clear();
            MobclickAgent.onEvent(this, "zallazo_evaluation");
            if (arrayList.size() > 0) {
                // Every image is resized first: one that can't be read stops the submit.
                File[] images = new File[arrayList.size()];
                for (int i = 0; i < images.length; i++) {
                    images[i] = getimage(arrayList.get(i).getArrPath());
                    if (images[i] == null) {
                        releaseScreen();
                        this.showShortToast("图片上传失败,请重新上传！");
                        return;
                    }
                }
                new Thread(new Runnable() {
                    public void run() {
                        lockScreen(true);
                    }
                }).start();
                // Sends one upload request per resized file, all under the same key. Each reply
                // comes back through apiOnSuccess, and URLs are kept in reply order rather than
                // image order.
                for (int i = 0; i < arrayList.size(); i++) {
                    net.uploadPhoto(APIKey.KEY_UPDATE_PIC, images[i]);

                }
            } else {
                // With no photos the review is posted at once and no upload step runs.
                Request_Net_Evaluate_NoPhoto();
            }
        }

    }

    /**
     * 发送网络请求(没有图片)
     */
    private void Request_Net_Evaluate_NoPhoto() {
        // Needs a login token and an order number; each missing value releases the lock and shows
        // its own toast.
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            if (!TextUtils.isEmpty(bundle.getString("OrderNum"))) {
                // Ratings are sent as whole-number strings, so 4.0 becomes "4"; the last argument
                // is null because there are no photo URLs.
                net.Evaluate(APIKey.KEY_COMMENT, AccountManager
                                .instance().getToken(), bundle.getString("OrderNum"),
                        "" + (int) ratingbar_time.getRating(), "" + (int) ratingbar_describe.getRating(),
                        "" + (int) ratingbar_Proficiency.getRating(), "" + (int) ratingbar_attitude.getRating(),
                        Evaluate_content.getText().toString().trim(), null);
            } else {
                releaseScreen();
                this.showShortToast(getString(R.string.order_number_error));
            }

        } else {
            releaseScreen();
            this.showShortToast(getString(R.string.login_required));
        }

    }

    /**
     * 发送网络请求(有图片)
     */
    private void Request_Net_Evaluate_HavePhoto(String mPhotoList) {
        // Same checks as the no-photo path, but the failure branches here do not release the
        // screen lock.
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            lockScreen(true);
            if (!TextUtils.isEmpty(bundle.getString("OrderNum"))) {
                // mPhotoList is the JSON array text built in JSONAndUpLoadImg, for example
                // ["u1","u2"].
                net.Evaluate(APIKey.KEY_COMMENT, AccountManager
                                .instance().getToken(), bundle.getString("OrderNum"),
                        "" + (int) ratingbar_time.getRating(), "" + (int) ratingbar_describe.getRating(),
                        "" + (int) ratingbar_Proficiency.getRating(), "" + (int) ratingbar_attitude.getRating(),
                        Evaluate_content.getText().toString().trim(), mPhotoList);
            } else {
                this.showShortToast(getString(R.string.order_number_error));
            }
        } else {
            this.showShortToast(getString(R.string.login_required));
        }
    }

    /**
     * 全部图片上传完成后，将服务器返回的图片地址封装为JSON并提交评价
     */

    private void JSONAndUpLoadImg() {
        // Runs after every upload reply but goes further only on the last one. With three images,
        // the first two replies just add to PhotoList; the third makes the sizes equal, provided
        // its code is "0".
        if (Order_affirm_photo.equals("0") && PhotoList.size() == arrayList.size()) {
            if (PhotoList.size() > 0) {
                photo = new JSONArray();
                for (int i = 0; i < PhotoList.size(); i++) {

                    // Each URL goes both into photolist for the next screen and into the JSON
                    // array for the request.
                    photolist.add(PhotoList.get(i).getUrl());
                    try {
                        photo.put(i, PhotoList.get(i).getUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                this.showShortToast("图片上传失败,请重新上传！");

            }
            // Posts the review with the URL array, then removes the temporary JPEGs, since by now
            // they have all been uploaded.
            Request_Net_Evaluate_HavePhoto(photo.toString());
            if (ImgLoad != null && ImgLoad.size() > 0) {
                for (File Del : ImgLoad) {
                    Del.delete();

                }
            }
        }
    }

    private File getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // First pass decodes only the bounds, so outWidth and outHeight get filled without loading
        // pixels.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;
        float hh = 800f;//这里设置高度最大值为800px
        float ww = 640f;//这里设置宽度最大值为640px
        // Example: 1920x1080 gives be = (int)(1920 / 640) = 3; 3000x4000 gives be = (int)(4000 /
        // 800) = 5. Square images follow the width branch. BitmapFactory uses powers
        // of two for inSampleSize, so 3 and 5 act as 2 and 4.
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Guards against a zero scale, for example if the bounds decode failed and left the size
        // at 0.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be; // 设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // A file that cannot be decoded gives null, which Submit_Evaluate treats as a failed
        // upload.
        if (bitmap == null) return null;
        return compressImage(bitmap);
    }


    /**
     * Writes the bitmap at JPEG quality 100 to a millisecond-timestamped file under /zallazo on
     * external storage. It records the file for deletion after submit and returns null if writing
     * fails.
     */
    private File compressImage(Bitmap image) {
        File mFile = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String filename = "/" + System.currentTimeMillis() + ".jpg";
        String Paths = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/zallazo";
        File mfolder = new File(Paths);
        mfolder.mkdirs();
        mFile = new File(mfolder, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mFile);

            baos.writeTo(fos);
            // Only files written without error are recorded for deletion and returned.
            ImgLoad.add(mFile);
            return mFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void apiOnFailure(int request, String msgError) {
        // Any failed request, upload or review, just releases the screen lock; the user can submit
        // again.
        releaseScreen();
    }

    @Override
    public void apiOnSuccess(int request, String response) {
        switch (request) {
            case APIKey.KEY_UPDATE_PIC:
                // Each upload reply is parsed and appended; the last one triggers the review post.
                parserJSONString_UpLoadPhoto(response);
                break;
            case APIKey.KEY_COMMENT:
                // A reply code of 0 counts as success; any other code leaves the screen open with
                // the lock in place.
                RateModel mrateModel = gson.fromJson(response, RateModel.class);
                if (mrateModel.getCode() == 0) {
                    releaseScreen();
                    this.showShortToast(getString(R.string.comment_successful));
                    RateModel.RateModelEntity resultmodel = mrateModel.getData();
                    // When the server granted a coupon, its amount and title go to
                    // CouponFetchedActivity; intValue drops any fraction of the amount.
                    if (mrateModel.getData().getHasReceivedCoupon() == 1) {
                        int dicsount_price = resultmodel.getReceivedCoupon().getMoney().intValue();
                        Intent intent_coupon_fetched = new Intent(
                                this,
                                CouponFetchedActivity.class);
                        // Adds to the incoming extras, so OrderNum and DresserPhoto also reach the
                        // next screen.
                        bundle.putInt("dicsount_price",
                                dicsount_price);
                        bundle.putString("desc", resultmodel.getReceivedCoupon().getTitle());
                        // Ratings are forwarded as float text such as "4.0", unlike the
                        // whole-number strings sent to the server.
                        bundle.putString("ratingbar_time", ""
                                + (ratingbar_time.getRating()));
                        bundle.putString("ratingbar_describe", ""
                                + (ratingbar_describe.getRating()));
                        bundle.putString("ratingbar_Proficiency", ""
                                + (ratingbar_Proficiency.getRating()));
                        bundle.putString("ratingbar_attitude", ""
                                + (ratingbar_attitude.getRating()));
                        // Forwards the untrimmed text, while the server received the trimmed
                        // version.
                        bundle.putString("Evaluate_content", Evaluate_content
                                .getText().toString());
                        bundle.putStringArrayList("PhotoList", photolist);
                        // Records the submission time in device local time as, for example,
                        // 2024-01-31 18:05:09 style text.
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                        String str = formatter.format(curDate);
                        bundle.putString("Time", str);
                        intent_coupon_fetched.putExtras(bundle);
                        this.startActivity(intent_coupon_fetched);
                    } else {
                        // Without a coupon, ReviewActivity receives the same set of extras.
                        Intent intent_Review = new Intent(this, ReviewActivity.class);
                        bundle.putString("ratingbar_time", ""
                                + (ratingbar_time.getRating()));
                        bundle.putString("ratingbar_describe", ""
                                + (ratingbar_describe.getRating()));
                        bundle.putString("ratingbar_Proficiency", ""
                                + (ratingbar_Proficiency.getRating()));
                        bundle.putString("ratingbar_attitude", ""
                                + (ratingbar_attitude.getRating()));
                        bundle.putString("Evaluate_content", Evaluate_content
                                .getText().toString());
                        bundle.putStringArrayList("PhotoList", photolist);
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                        String str = formatter.format(curDate);
                        bundle.putString("Time", str);
                        intent_Review.putExtras(bundle);
                        this.startActivity(intent_Review);

                    }
                    // The static list is cleared only on success, so a failed submit keeps the
                    // chosen images.
                    arrayList.clear();
                    finish();
                    return;
                }

        }
    }

    private void parserJSONString_UpLoadPhoto(String json) {
        try {
            JSONObject result = new JSONObject(json);
            // The code is stored before the data object is read; if data, md5 or url is missing,
            // the catch block releases the lock and shows a failure toast.
            Order_affirm_photo = result.getString("code");
            JSONObject data = result.getJSONObject("data");
            UpLoadPhotoInfo mUpLoadPhotoInfo = new UpLoadPhotoInfo();
            mUpLoadPhotoInfo.setMd5(data.getString("md5"));
            mUpLoadPhotoInfo.setUrl(data.getString("url"));
            PhotoList.add(mUpLoadPhotoInfo);
            JSONAndUpLoadImg();
        } catch (JSONException e) {
            e.printStackTrace();
            releaseScreen();
            this.showShortToast("图片上传失败,请重新上传！");
        }

    }

    private void InItPopupWindow() {

        LayoutInflater mLayoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Full-screen popup holding the camera and gallery buttons; it is focusable and touchable
        // outside and has a background drawable set.
        pop = new PopupWindow(this);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = mLayoutInflater.inflate(
                R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.rl_picker_root);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        // Tapping the dimmed root area closes the popup and stops the slide-in animation started
        // in the grid click handler.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
                // Camera output goes to a millisecond-timestamped file under /zallazo/rate on
                // external storage.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/zallazo/rate/" + System.currentTimeMillis() + ".jpg");
                // Compression limits: at most 100 * 1024 = 102400 bytes and 480 pixels, keeping
                // the raw file as well.
                CompressConfig config = new CompressConfig.Builder()
                        .setMaxSize(100 * 1024)
                        .setMaxPixel(480)
                        .enableReserveRaw(true)
                        .create();
                ImageUtil.onPickByTakeClick(getTakePhoto(), file, config);
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
                CompressConfig config = new CompressConfig.Builder()
                        .setMaxSize(100 * 1024)
                        .setMaxPixel(480)
                        .enableReserveRaw(true)
                        .create();
                // Lets the user pick only as many images as remain out of four; with one image
                // already chosen, up to three more.
                ImageUtil.onPickMultiple(getTakePhoto(), arrayList == null ? 4 : (4 - arrayList.size()), config);
            }
        });
    }

    final TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy bound to this activity, so that calls needing
            // permissions are first checked through invoke().
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles camera and gallery results first; it passes them to takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择页返回的回调
        if (requestCode == REQUEST_CODE_GALLERY_PHOTOS &&
                resultCode == Activity.RESULT_OK) {
            // Replaces the static list with the one GalleryChooseActivity returns. The adapter is
            // rebuilt because the old one still holds the previous list.
            arrayList = (ArrayList<GridImageItem>) data.getSerializableExtra("choose_photos_list");
            mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
            mGridView.setAdapter(mGalleryImgAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                back();
                break;
            case R.id.btn_order_details:
                Submit_Evaluate();
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();
        TImage image = result.getImage();
        // Returns early when the result has no single image, even if the multi-image list is not
        // empty.
        if (image == null) return;
        if (images != null && !images.isEmpty()) {
            for (int i = 0; i < images.size(); i++) {
                TImage tImage = images.get(i);
                String pathOri = tImage.getOriginalPath();
                String pathComp = tImage.getCompressPath();
                // Prefers the compressed path and falls back to the original; an image with
                // neither path is skipped.
                if (!TextUtils.isEmpty(pathComp)) {
                    GridImageItem GridImageItem = new GridImageItem();
                    GridImageItem.setArrPath(pathComp);
                    arrayList.add(GridImageItem);
                } else if (!TextUtils.isEmpty(pathOri)) {
                    GridImageItem GridImageItem = new GridImageItem();
                    GridImageItem.setArrPath(pathOri);
                    arrayList.add(GridImageItem);
                }
            }
        } else {
            String pathOri = image.getOriginalPath();
            String pathComp = image.getCompressPath();
            if (TextUtils.isEmpty(pathComp) && TextUtils.isEmpty(pathOri)) {
                this.showShortToast(getString(R.string.evaluate_photo_path_invalid));
                return;
            }
            if (!TextUtils.isEmpty(pathComp)) {
                GridImageItem GridImageItem = new GridImageItem();
                GridImageItem.setArrPath(pathComp);
                arrayList.add(GridImageItem);
            } else if (!TextUtils.isEmpty(pathOri)) {
                GridImageItem GridImageItem = new GridImageItem();
                GridImageItem.setArrPath(pathOri);
                arrayList.add(GridImageItem);
            }
        }

        // A new adapter is built over the updated list so the grid shows the added images.
        mGalleryImgAdapter = new GridViewAdapter(this, arrayList);
        mGridView.setAdapter(mGalleryImgAdapter);
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
        this.getResources().getString(R.string.msg_operation_canceled);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the system grant result into a TakePhoto permission type and resumes the
        // invocation saved in invoke().
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the proxied TakePhoto method before it runs.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending, so the call is kept for
        // onRequestPermissionsResult to resume.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
