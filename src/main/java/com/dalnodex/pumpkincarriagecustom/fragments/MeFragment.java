/*
 * Shows the signed-in user's profile page and lets the user change its blurred background cover.
 * On onResume and on becoming visible, the page reads the access token from SettingUtils and, when
 * it is present, sends user-info request 1010; the reply is parsed into the views and some saved
 * settings. Menu clicks open the matching screen only when a token exists and otherwise send the
 * user to MainActivity. A background change runs in order: camera (22) or gallery (44) result,
 * then crop (3), then upload (2233), then cover update (3300). Every network reply returns through
 * apiOnSuccess and is routed by its request code; the fields intent, token, fileCrop and strMsg
 * are shared across these steps.
 */
package com.dalnodex.pumpkincarriagecustom.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import com.dalnodex.pumpkincarriagecustom.MyApplication;
import com.dalnodex.pumpkincarriagecustom.me.MyCollectionAty;
import com.dalnodex.pumpkincarriagecustom.me.MyConcernedArtistAty;
import com.dalnodex.pumpkincarriagecustom.me.MyCouponsAty;
import com.dalnodex.pumpkincarriagecustom.me.MyInfoAty;
import com.dalnodex.pumpkincarriagecustom.me.MyOrderedAty;
import com.dalnodex.pumpkincarriagecustom.me.SettingAty;
import com.dalnodex.pumpkincarriagecustom.model.UserModle;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.network.UploadImagesRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.UserInfoPasing;
import com.dalnodex.pumpkincarriagecustom.util.PicUtil;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.dalnodex.pumpkincarriagecustom.view.DampView;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment {

    /**
     * Built with this fragment as its callback; the code given to each call comes back as
     * requestCode in apiOnSuccess, as 1010 does from obtainUserInfo.
     */
    private NetworkRequest request = new NetworkRequest(this);
    private UploadImagesRequest imgrequest = new UploadImagesRequest(this);
    private Gson gson = new Gson();
    /**
     * Crop output file. startPhotoZoom sets it, result 3 may restore it from the saved "path"
     * setting, and uploadingImg sends it.
     */
    private File fileCrop;
    private MyApplication myApp;
    /**
     * Re-read from settings by each login-guarded click, onResume and onHiddenChanged. The 2233
     * reply and result 2243 use whatever value was read last.
     */
    private String token;
    /**
     * Raw JSON of the last user-info reply whose code was 0, passed to MyInfoAty. It stays null
     * until such a reply arrives.
     */
    private String strMsg;
    private DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * One Intent field reused by every navigation step. Each handler replaces it before use, so no
     * extras carry over from an earlier click.
     */
    Intent intent;
    AlertDialog dialog;

    /**
     * Login guard repeated by the next four handlers. A missing or empty access_token shows a
     * toast and opens MainActivity with FLAG "11"; a present token opens MyCouponsAty.
     */
    @OnClick(R.id.me_modifypsd)
    private void modifyclick(View v) {
        token = SettingUtils.getInstance(getActivity()).getValue("access_token", null);
        if (TextUtils.isEmpty(token)) {
            showShortToast("请先登录");
            intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("FLAG", "11");
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), MyCouponsAty.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.me_myorder)
    private void orderClick(View v) {
        token = SettingUtils.getInstance(getActivity()).getValue("access_token", null);
        if (TextUtils.isEmpty(token)) {
            showShortToast("请先登录");
            intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("FLAG", "11");
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), MyOrderedAty.class);
            startActivity(intent);
        }
    }

    /**
     * Starts MyInfoAty for result 2243 and hands it strMsg. Returning with RESULT_OK makes
     * onActivityResult fetch user info again.
     */
    @OnClick(R.id.me_myinfo)
    private void infoClick(View v) {
        token = SettingUtils.getInstance(getActivity()).getValue("access_token", null);
        if (TextUtils.isEmpty(token)) {
            showShortToast("请先登录");
            intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("FLAG", "11");
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), MyInfoAty.class);
            intent.putExtra("myinfo", strMsg);
            startActivityForResult(intent, 2243);
        }
    }

    @OnClick(R.id.me_mycollection)
    private void collectionClick(View v) {
        token = SettingUtils.getInstance(getActivity()).getValue("access_token", null);
        if (TextUtils.isEmpty(token)) {
            showShortToast("请先登录");
            intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("FLAG", "11");
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), MyCollectionAty.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.me_myfollow)
    private void followClick(View v) {
        token = SettingUtils.getInstance(getActivity()).getValue("access_token", null);
        if (TextUtils.isEmpty(token)) {
            showShortToast("请先登录");
            intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("FLAG", "11");
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), MyConcernedArtistAty.class);
            startActivity(intent);
        }
    }

    /**
     * Opens a bottom-anchored chooser dialog whose two items start the camera or the gallery path
     * of the background change.
     */
    @OnClick(R.id.me_chageBackground)
    private void chageBgClick(View v) {
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mydialogstyle);
        dialog.show();
        // The content layout and width are set only after show(). An AlertDialog installs its own
        // content when first shown, so this layout would be replaced if it were set earlier.
        window.setContentView(R.layout.genderlayout);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The dialog is closed before the external activity starts, so it is not left open
                // when the user returns.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                // The camera writes to photo.jpg at the external storage root. Result 22 rebuilds
                // the same path to crop it, so the two paths must stay identical.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                        .fromFile(new File(Environment
                                .getExternalStorageDirectory(), "photo.jpg")));
                startActivityForResult(intent, 22);

            }
        });

        window.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                try {
                    // Gallery pick for images. Result 44 passes the returned data Uri to the crop
                    // step, and a device with no picker only gets a toast.
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 44);
                } catch (ActivityNotFoundException e) {
                    showShortToast("没有找到照片");
                }

            }
        });

    }

    /**
     * Bound to the me_district view, but parsingServiceData writes the score text into it.
     */
    @ViewInject(R.id.me_district)
    private TextView mtv_score;

    @ViewInject(R.id.me_headimg)
    private RoundImageView ming_head;

    @ViewInject(R.id.me_name)
    private TextView mtv_name;
    @ViewInject(R.id.me_unloginname)
    private TextView mtv_unlogin;

    @ViewInject(R.id.me_verified)
    private ImageView ming_garder;

    /**
     * Background cover image. It first shows a blurred built-in drawable, later a blurred cover
     * bitmap, and DampView is also given it.
     */
    @ViewInject(R.id.me_myinfoflag)
    ImageView ming_flag;
    @ViewInject(parentId = R.id.me_topbar, value = R.id.title)
    private TextView mtv_title;
    @ViewInject(parentId = R.id.me_topbar, value = R.id.left)
    private ImageView ming_back;
    @ViewInject(R.id.me_dampview)
    private DampView mDampView;
    @ViewInject(R.id.img_container_password)
    private RelativeLayout mlayout_changepsd;
    @ViewInject(R.id.img_container_makeup)
    private RelativeLayout mlayout_collection;
    @ViewInject(R.id.img_container_rate)
    private RelativeLayout mlayout_myfollow;
    @ViewInject(R.id.img_container_earn)
    private RelativeLayout mlayout_myorder;
    @ViewInject(R.id.img_container_setting)
    private RelativeLayout mlayout_setting;
    @ViewInject(R.id.me_myinfo)
    private RelativeLayout mlayout_info;

    @OnClick(R.id.img_container_setting)
    private void settingClick(View v) {
        intent = new Intent(getActivity(), SettingAty.class);
        startActivity(intent);
    }

    private void configurePic() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewUtils.inject fills the @ViewInject fields and wires the @OnClick methods from this
        // view. It must run before onActivityCreated touches those fields.
        View view = inflater.inflate(R.layout.me, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mtv_title.setText("我的");
        ming_back.setVisibility(View.GONE);
        configurePic();
        mDampView.setImageView(ming_flag);
        myApp = (MyApplication) getActivity().getApplicationContext();

        Bitmap bmp = BitmapFactory.decodeResource(
                getResources(), R.drawable.bgimage);
        // Until a cover URL loads, the background is the built-in bgimage blurred with radius 30.
        ming_flag.setImageBitmap(PicUtil.fastblur(getActivity(), bmp, 30));

    }

    /**
     * 请求接口成功
     */
    @Override
    public void apiOnSuccess(int requestCode, String responseText) {
        super.apiOnSuccess(requestCode, responseText);
        // Routes replies by request code; codes without a case are ignored.
        switch (requestCode) {
            // Token check reply: any code other than "0" opens the non-cancelable dialog that
            // restarts MainActivity.
            case 1318:
                XLog.e("messi", "验证客户端授权令牌是否有效返回=" + responseText);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseText);
                    if (!jsonObject.getString("code").equals("0")) {
                        showDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2233:
                XLog.e("messi", "上传背景图片返回=" + responseText);
                JSONObject json = null;
                try {
                    json = new JSONObject(responseText);
                    // On upload success, the returned data.url is both shown locally and sent to
                    // the server as the new cover through request 3300.
                    if (json.getString("code").equals("0")) {
                        String url = json.getJSONObject("data").getString("url");
                        imageLoader.loadImage(url, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap bitmap) {
                                super.onLoadingComplete(imageUri, view, bitmap);
                                // The raw bitmap is set and then at once replaced by a blurred
                                // copy, so only the blurred version stays visible.
                                ming_flag.setImageBitmap(bitmap);
                                ming_flag.setImageBitmap(PicUtil.fastblur(getActivity(), bitmap, 30));
                            }
                        });
                        // Uses the token read at the last resume, unhide or guarded click. The
                        // 3300 reply only shows a toast when its code is "0".
                        request.updateBackgroud(3300, token, url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3300:
                XLog.e("messi", "背景封面图修改返回=" + responseText);
                JSONObject json2 = null;
                try {
                    json2 = new JSONObject(responseText);
                    if (json2.getString("code").equals("0")) {
                        showShortToast("背景封面图修改成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1010:
                XLog.e("messi", "获取用户信息返回=" + responseText);
                // Full user-info handling is in parsingServiceData; a failed parse is only logged.
                parsingServiceData(responseText);
                break;

        }

    }

    /**
     * 请求接口失败
     */
    @Override
    public void apiOnFailure(int requestCode, String responseText) {
        super.apiOnFailure(requestCode, responseText);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide get this call instead of onResume, so the same token
        // check and user-info refresh run here when the page becomes visible.
        if (!hidden) {
            Log.e("GXL", "111");
            token = SettingUtils.getInstance(getActivity()).getValue("access_token", null);
            if (!TextUtils.isEmpty(token)) {
                mtv_unlogin.setVisibility(View.GONE);
                mtv_name.setVisibility(View.VISIBLE);
                request.obtainUserInfo(1010, token);
            } else {
                mtv_unlogin.setVisibility(View.VISIBLE);
                mtv_name.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XLog.e("messi", "onResume");
        token = SettingUtils.getInstance(getActivity()).getValue("access_token", null);
        if (!TextUtils.isEmpty(token)) {
            mtv_unlogin.setVisibility(View.GONE);
            mtv_name.setVisibility(View.VISIBLE);
            request.obtainUserInfo(1010, token);
        } else {
            mtv_unlogin.setVisibility(View.VISIBLE);
            mtv_name.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, picker, crop or info screen changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Crop finished. fileCrop is restored from the path saved by startPhotoZoom so the
                // upload still has its file if the field was lost while the crop screen was in
                // front. An empty path keeps the current field value.
                case 3:
                    String path = SettingUtils.getInstance(getActivity()).getValue("path", null);
                    if (!TextUtils.isEmpty(path)) {
                        fileCrop = new File(path);
                    }
                    uploadingImg();
                    break;
                case 22:
                    startPhotoZoom(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory()
                            + "/photo.jpg")));
                    break;
                case 44:
                    // The picker returns the chosen image's Uri in data, which goes straight to
                    // the crop step.
                    startPhotoZoom(data.getData());
                    break;
                case 2243:
                    // Refreshes the profile after MyInfoAty returns OK, using the token held since
                    // the click that opened it.
                    if (!TextUtils.isEmpty(token)) {
                        request.obtainUserInfo(1010, token);
                    }
                    break;
            }
        }
    }

    /**
     * Parses a user-info reply with Gson and acts only when its code is 0. JSON syntax errors and
     * any other exception are printed and swallowed, so the views keep their previous contents.
     */
    private void parsingServiceData(String str) {
        try {
            UserInfoPasing obj = gson.fromJson(str, UserInfoPasing.class);
            if (obj.getCode() == 0) {
                strMsg = str;
                UserModle user = obj.getData();
                // Saved settings receive the phone number and, when a district is present, the
                // town, area and detail address for other screens to read.
                SettingUtils.getInstance(getActivity()).saveValue("setting_coachphone", user.getPhoneNum());
                if (!TextUtils.isEmpty(user.getDistrict())) {
                    // The district is split on single spaces. For "X Y", dis[0] "X" is stored as
                    // the town and dis[1] "Y" as the area.
                    String[] dis = user.getDistrict().split(" ");
                    Log.e("地址", dis[0] + "   " + dis[1]);
                    SettingUtils.getInstance(getActivity()).saveValue("setting_useraddress_town", dis[0]);
                    SettingUtils.getInstance(getActivity()).saveValue("setting_useraddress_area", dis[1]);
                    SettingUtils.getInstance(getActivity()).saveValue("setting_useraddress_details", user.getAddress());
                }
                ming_head.setImageUrl(user.getProfile());
                mtv_name.setText(user.getNickName());
                String url = user.getCover();
                XLog.e("messi", "背景封面图=" + url);
                // The cover loads asynchronously. The callback sets the raw bitmap, then replaces
                // it with a copy blurred at radius 30.
                imageLoader.loadImage(url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri,
                                                  View view, Bitmap bitmap) {
                        super.onLoadingComplete(imageUri, view, bitmap);
                        ming_flag.setImageBitmap(bitmap);
                        ming_flag.setImageBitmap(PicUtil.fastblur(getActivity(), bitmap, 30));
                    }
                });

                mtv_score.setText("积分  " + user.getScore());
                // A sex value of "0" selects the male badge, and any other value selects the
                // female one.
                if (user.getSex().equals("0")) {
                    ming_garder.setImageResource(R.drawable.me_up_male);
                } else {
                    ming_garder.setImageResource(R.drawable.me_up_female);
                }
            }

        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds a title-less dialog that cannot be cancelled by back or an outside touch. Its only
     * button opens MainActivity and finishes the hosting activity, so the user cannot stay on this
     * page.
     */
    private void showDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.setCancelable(false);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri) {
        // Each crop gets a new file named by the current time in milliseconds inside the album
        // directory, so earlier crops are not overwritten.
        fileCrop = new File(getAlbumDir(), System.currentTimeMillis() + ".jpg");
        Log.e("messi", "路径" + fileCrop.getPath());
        // Create a file to save the image.
        Uri imageFileUri = Uri.fromFile(fileCrop);// 获取文件的Uri，指向外部存储
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        // 裁剪比例为 1:1
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // 裁剪图片的分辨率为 640*640
        cropIntent.putExtra("outputX", 640);
        cropIntent.putExtra("outputY", 640);
        // With return-data false, the crop result comes only through the EXTRA_OUTPUT file, not as
        // a bitmap extra in the result Intent.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        // The target path is saved before the crop starts, so result 3 can rebuild fileCrop from
        // settings.
        SettingUtils.getInstance(getActivity()).saveValue("path", fileCrop.getPath());
        startActivityForResult(cropIntent, 3);
    }

    /**
     * Returns the album folder under external storage and creates it, with parents, when it does
     * not exist yet. The mkdirs result is not checked.
     */
    public File getAlbumDir() {
        File mediaStorageDir = null;
        mediaStorageDir = new File(Environment.getExternalStorageDirectory(), getAlbumName());
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir;
    }


    public String getAlbumName() {
        return "nggirls";
    }

    /**
     * Uploads the cropped file as request 2233; the reply's data.url then goes through the 2233
     * branch of apiOnSuccess.
     */
    private void uploadingImg() {
        imgrequest.Uploads(2233, fileCrop);
    }
}
