/*
 * Screen for composing a trial report as an ordered list of TrialsModel paragraphs: type 2 holds
 * text, type 3 holds an uploaded photo, and the negative types -1 and -2 are guide placeholders
 * for text and image. Text comes back from EditParagraphActivity through onActivityResult. A photo
 * comes back through the TakePhoto callbacks, is uploaded with net.uploadPhoto, and is only
 * inserted into the list when apiOnSuccess receives its URL. The shared fields editType and
 * editPosition decide whether a returned paragraph is appended at the end or replaces the tapped
 * item. Saving and submitting both serialize deleteEmptyData() to JSON and send it through
 * CosmeticTrialModel observables, and setBtnStatus enables the submit button once at least one
 * non-placeholder paragraph exists.
 */
package cn.com.zallazo.nguser.ui.activity.trial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.DraftArticlesDetailsModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.ReleaseOrSaveModel;
import cn.com.zallazo.nguser.gson.model.TrialsModel;
import cn.com.zallazo.nguser.gson.model.TrialsReportDetailsModel;
import cn.com.zallazo.nguser.gson.model.UploadPhotoModel;
import cn.com.zallazo.nguser.main.trail.CosmeticTrialModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.ReportIdResponse;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.ui.PostItemTouchHelperCallback;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.ReportDetailActivity;
import cn.com.zallazo.nguser.ui.activity.articles.EditParagraphActivity;
import cn.com.zallazo.nguser.ui.widget.CallbackItemTouch;
import cn.com.zallazo.nguser.ui.widget.view.ListViewDecoration;
import cn.com.zallazo.nguser.utils.ImageUtil;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements CallbackItemTouch so the drag helper can reorder paragraphs, and the TakePhoto
 * listener interfaces so capture results and permission checks arrive here.
 */
public class SubmitTrialReportActivity extends BaseActivity implements CallbackItemTouch, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Index of the item being replaced when editType is EDIT_TYPE_CHANGE; it is set on each item
     * tap and is also where the photo caption is read from in apiOnSuccess.
     */
    int editPosition = 2;
    /**
     * Set before opening the editor or the photo picker: EDIT_TYPE_APPEND adds the result at the
     * end, and EDIT_TYPE_CHANGE replaces the item at editPosition.
     */
    int editType = 0;
    public final static int EDIT_TYPE_CHANGE = 0;
    public final static int EDIT_TYPE_APPEND = 1;
    private static final int REQUEST_CODE_PARAGRAPH = 2;
    private RecyclerView recyclerView;
    private Button btnSubmit;
    SubmitTrialAdapter trialAdapter;
    /**
     * Backing list shared with trialAdapter; every insert, remove and swap here is paired with an
     * adapter notify call.
     */
    List<TrialsModel> trials;
    long cosmeticId;
    /**
     * Zero for a report that has not been saved yet; it is overwritten with the server's id after
     * a save or a submit.
     */
    long reportId;
    public static final String TAG = SubmitTrialReportActivity.class.getSimpleName();

    /**
     * The extra keys must match the ones read in initData; status 0 starts an empty report with
     * placeholders, and status 1 loads an existing report by reportId.
     */
    public static Intent newInstance(Context context, long cosmeticId, long reportId, int status) {
        Intent intent = new Intent(context, SubmitTrialReportActivity.class);
        intent.putExtra("cosmeticId", cosmeticId);
        intent.putExtra("reportId", reportId);
        intent.putExtra("status", status);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is given the saved state before super.onCreate so that it can restore a
        // capture that was in progress when the activity was recreated.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_trial_report);
        // The order matters: initRecyclerView creates trialAdapter, and initListeners and initData
        // both dereference it.
        initView();
        initRecyclerView();
        initListeners();
        initData();
    }

    private void initView() {

        ImageView iv = (ImageView) findViewById(R.id.left);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView iv_preview = (ImageView) findViewById(R.id.iv_preview_post);
        iv_preview.setVisibility(View.VISIBLE);
        iv_preview.setImageResource(R.drawable.icon_eye);
        iv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives only real paragraphs (placeholders are filtered out), with
                // reportId passed as a string.
                startActivity(ReportDetailActivity.newInstance(SubmitTrialReportActivity.this, cosmeticId, String.valueOf(reportId), deleteEmptyData(), 1));
            }
        });
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(getResources().getString(R.string.trial_report));

        recyclerView = (RecyclerView) findViewById(R.id.rv_trial_report);
        btnSubmit = (Button) findViewById(R.id.btn_trial_report_release);

        //指导
        final View view = findViewById(R.id.view_trial_report_guide);
        // The guide overlay stays visible until the user taps it once; the tap persists the flag
        // so the guide is not shown on later visits.
        if (SettingUtils.getInstance(this).getTrialGuide()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SettingUtils.getInstance(SubmitTrialReportActivity.this).getTrialGuide()) {
                    SettingUtils.getInstance(SubmitTrialReportActivity.this).saveTrialGuide(true);
                    // The adapter is told to hide its own guide too, so the list and the overlay
                    // stay consistent.
                    trialAdapter.guideHidden();
                    view.setVisibility(View.GONE);
                }
            }
        });

        //发表文字段落
        LinearLayout ll_write_text = (LinearLayout) findViewById(R.id.ll_write_post_text);
        ll_write_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Append mode makes onActivityResult add the new text paragraph after the last
                // item.
                editType = EDIT_TYPE_APPEND;
                Intent intent = EditParagraphActivity.newInstance(SubmitTrialReportActivity.this, "");
                startActivityForResult(intent, REQUEST_CODE_PARAGRAPH);
            }
        });
        //发表照片段落
        LinearLayout ll_write_image = (LinearLayout) findViewById(R.id.ll_write_post_image);
        ll_write_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editType = EDIT_TYPE_APPEND;
                pickPhoto();
            }
        });
        disableSwipeBack();
    }

    private void initData() {
        // A missing extra defaults to 0, which sends the flow into the new-report branch.
        cosmeticId = getIntent().getLongExtra("cosmeticId", 0);
        reportId = getIntent().getLongExtra("reportId", 0);
        int status = getIntent().getIntExtra("status", 0);
        trials = new ArrayList<TrialsModel>();
        // New report: the list is seeded with the text (-1) and image (-2) placeholders, and
        // submit stays disabled because deleteEmptyData drops both of them.
        if (status == 0) {
            //指导形式----文字/图片
            trials.add(new TrialsModel(-1));
            trials.add(new TrialsModel(-2));
            trialAdapter.updateDataSet(trials);
            //提交按钮
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.font_light_grey));
            btnSubmit.setEnabled(false);
        } else if (status == 1) {
            // Existing report: the list starts empty and is filled asynchronously; the button
            // state is set when the data arrives.
            getTrialReportDetail();//获取网络详情数据
        }
    }


    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListViewDecoration());
        // trials is still null here because initData runs later; the real list is handed over
        // through updateDataSet.
        trialAdapter = new SubmitTrialAdapter(this, trials);
        recyclerView.setAdapter(trialAdapter);

        /**
         * 拖动删除item
         */
        PostItemTouchHelperCallback callback = new PostItemTouchHelperCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void initListeners() {
        trialAdapter.setOnItemClickListener(new SubmitTrialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position, String s) {
                // A tap always switches to replace mode at the tapped position, so the edited
                // result overwrites that item.
                editType = EDIT_TYPE_CHANGE;
                editPosition = position;
                switch (type) {
                    // Text items and the text placeholder open the paragraph editor with the
                    // current text; for the placeholder, that text is whatever the adapter passes
                    // in.
                    case -1:
                    case 2:
                        Intent intent = EditParagraphActivity.newInstance(SubmitTrialReportActivity.this, s);
                        startActivityForResult(intent, REQUEST_CODE_PARAGRAPH);
                        break;
                    // Photo items and the image placeholder reopen the picker; the uploaded image
                    // later replaces the item at editPosition.
                    case -2:
                    case 3:
                        pickPhoto();
                        break;

                }
            }
        });

        trialAdapter.setOnItemDeleteListener(new SubmitTrialAdapter.OnItemDeleteClick() {
            @Override
            public void onItemDelete(int position) {
                dialogDelete(SubmitTrialReportActivity.this, position);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReleaseDialog();
            }
        });
    }


    @Override
    public void onBackPressed() {
        showSaveDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto is fed every result first, because it handles its own camera and gallery
        // request codes; only the paragraph request is handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PARAGRAPH:
                    // Null data returns early, which also skips setBtnStatus.
                    if (data != null) {
                        String content = data.getStringExtra("edit_paragraph");
                        TrialsModel trialsModel = new TrialsModel(2, content, "", "");
                        if (editType == EDIT_TYPE_APPEND) {
                            refreshTextItem(trials.size(), trialsModel);
                        } else {
                            trials.remove(editPosition);
                            trialAdapter.notifyItemRemoved(editPosition);
                            trials.add(editPosition, trialsModel);
                            trialAdapter.notifyItemInserted(editPosition);
                        }
                    } else {
                        return;
                    }
                    break;
                //getTakePhoto().onActivityResult在处理
            }
            setBtnStatus();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // invokeParam was saved by invoke() while permission was pending, so the interrupted
        // TakePhoto call can be resumed here.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    final void setBtnStatus() {
        // Orange and enabled only when deleteEmptyData returns at least one paragraph; otherwise
        // grey and disabled.
        if (isRelease()) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.theme_orange));
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.font_light_grey));
            btnSubmit.setEnabled(false);
        }
    }

    private boolean isRelease() {
        List<TrialsModel> trialsList = deleteEmptyData();
        return !trialsList.isEmpty();
    }


    private TakePhoto takePhoto;

    /**
     * Created lazily as a proxy bound through TakePhotoInvocationHandler, so TakePhoto calls go
     * through invoke() for the permission check; onCreate, onSaveInstanceState and
     * onActivityResult all reuse this one instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private InvokeParam invokeParam;

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is preferred over the original; when both are empty, nothing is
        // uploaded and the list is left unchanged.
        TImage image = result.getImage();
        if (image != null) {
            String origin = image.getOriginalPath();
            String compress = image.getCompressPath();
            if (!TextUtils.isEmpty(origin) || !TextUtils.isEmpty(compress)) {
                if (!TextUtils.isEmpty(compress)) {
                    File originalFile = new File(compress);
                    uploadPicToService(originalFile);
                } else if (!TextUtils.isEmpty(origin)) {
                    File originalFile = new File(origin);
                    uploadPicToService(originalFile);
                }
            }

        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }


    @Override
    public void takeCancel() {
        String msg = getResources().getString(R.string.msg_operation_canceled);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //------------------------------------------------------------------选择图片路径--------------------------------------------------------------------------

    final void pickPhoto() {
        // The content view is set after show() because the dialog window has no decor until it is
        // shown; the layout is then stretched to full width at the bottom.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mydialogstyle);
        dialog.show();
        window.setContentView(R.layout.genderlayout);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                //图片编码
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/zallazo/trail_report/" + System.currentTimeMillis() + ".jpg");
                // Both pick paths ask TakePhoto to compress to at most 102400 bytes (100 * 1024)
                // and 800 pixels.
                CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create();
                ImageUtil.onPickByTakeClick(getTakePhoto(), file, config);
            }
        });
        window.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                //图片编码式
                CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create();
                ImageUtil.onPickBySelectClick(getTakePhoto(), config);
            }

        });
    }

    private void uploadPicToService(File imageFile) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            // The screen stays locked until apiOnSuccess or apiOnFailure is called for
            // KEY_UPDATE_PIC; both release it.
            lockScreen(true);
            net.uploadPhoto(APIKey.KEY_UPDATE_PIC, imageFile);
        }
    }

    /**
     * 获取草稿详情信息
     */
    private void getTrialReportDetail() {
        if (!Utils.isNetworkOn()) {
            showShortToast(getString(R.string.network_down));
        } else {
            lockScreen(true);
            addSubscribe(CosmeticTrialModel.getInstance().getReportEditDetail(reportId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<APIResponse<TrialsReportDetailsModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            releaseScreen();
                            throwable.printStackTrace();
                            showShortToast(throwable.toString());
                        }

                        @Override
                        public void onNext(APIResponse<TrialsReportDetailsModel> data) {
                            // The server's paragraphs are appended to the list created in
                            // initData, which is empty on this path, so the list ends up matching
                            // the server's order.
                            trials.addAll(data.data.getReportDetail());
                            trialAdapter.updateDataSet(trials);
                            releaseScreen();
                            setBtnStatus();
                        }
                    })
            );

        }
    }

    /**
     * 保存草稿
     */
    final void saveTrialReport() {
        if (!Utils.isNetworkOn()) {
            showShortToast(getString(R.string.network_down));
        } else {
            // Only non-placeholder paragraphs are sent, as a JSON array built by the inherited
            // gson.
            String trial = gson.toJson(deleteEmptyData());
            lockScreen(true);
            // reportId is 0 for a report that has not been saved, and otherwise the id of the
            // existing report.
            addSubscribe(CosmeticTrialModel.getInstance().addOrEditTrialReport(AccountManager.instance().getToken(), cosmeticId, reportId, trial)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<APIResponse<ReportIdResponse>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            releaseScreen();
                            throwable.printStackTrace();
                            // Errors that are not an ApiException are treated as the network-down
                            // exception; code 3 sends the user to login, and any other error only
                            // unlocks the screen, leaving the activity open.
                            ApiException e = throwable instanceof ApiException ? ((ApiException) throwable) : ApiException.networkDownException;
                            if (e.getCode() == 3) {
                                loginRequired();
                            }
                        }

                        @Override
                        public void onNext(APIResponse<ReportIdResponse> data) {
                            // The activity finishes only after a successful save, so a failed save
                            // keeps the user's edits on screen.
                            reportId = data.data.getReportId();
                            showShortToast("保存成功");
                            finish();
                        }
                    })
            );
        }
    }

    /**
     * 提交试用报告，获取报告id
     */
    final void submitTrialReport() {
        if (!Utils.isNetworkOn()) {
            showShortToast(getString(R.string.network_down));
        } else {
            lockScreen(true);
            String trial = gson.toJson(deleteEmptyData());
            addSubscribe(CosmeticTrialModel.getInstance().submitTrialReport(AccountManager.instance().getToken(), cosmeticId, reportId, trial)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<APIResponse<ReportIdResponse>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    releaseScreen();
                                    throwable.printStackTrace();
                                    ApiException e = throwable instanceof ApiException ? ((ApiException) throwable) : ApiException.networkDownException;
                                    if (e.getCode() == 3) {
                                        loginRequired();
                                    }
                                }

                                @Override
                                public void onNext(APIResponse<ReportIdResponse> data) {
                                    // A response without data still counts as success and closes
                                    // the screen, but no score message is shown.
                                    if (data.data == null) {
                                        finish();
                                        return;
                                    }
                                    reportId = data.data.getReportId();
                                    int score = data.data.getAddScore();
                                    // The awarded score is formatted into the reminder string as
                                    // text; for example, an addScore of 5 is passed in as "5".
                                    showImageToast(String.format(getResources().getString(R.string.score_reminder), String.valueOf(score)));
                                    finish();
                                }
                            })
            );
        }
    }

    @Override
    protected void apiOnFailure(int what, String json) {
        super.apiOnFailure(what, json);
        // Every net request made from this activity locks the screen first, so both callbacks
        // unlock it before anything else.
        releaseScreen();
    }

    @Override
    protected void apiOnSuccess(int what, String json) {
        super.apiOnSuccess(what, json);
        releaseScreen();
        switch (what) {
            case APIKey.KEY_UPDATE_PIC:
                UploadPhotoModel uploadPhotoModel = gson.fromJson(json, UploadPhotoModel.class);
                if (uploadPhotoModel.getCode() == 0) {
                    UploadPhotoModel.DataEntity dataEntity = uploadPhotoModel.getData();
                    String url = dataEntity.getUrl();
                    // The caption is read from the item at editPosition when that index exists, so
                    // a replaced photo keeps its description; when the index is out of range, the
                    // caption is empty.
                    String descri = (trials.size() > editPosition && trials.get(editPosition).getDescrip() != null) ? trials.get(editPosition).getDescrip() : "";//图片描述缓存
                    String width = String.valueOf(dataEntity.getWidth());
                    String height = String.valueOf(dataEntity.getHeight());
                    // extend records the image size as width_height; for example, a width of 640
                    // and a height of 480 give "640_480".
                    String extend = new StringBuffer().append(width).append("_").append(height).toString();
                    // An empty URL is ignored, so the list and the button state stay as they were.
                    if (!TextUtils.isEmpty(url)) {
                        TrialsModel trialsModel = new TrialsModel(3, url, descri, extend);
                        if (editType == EDIT_TYPE_APPEND) {
                            refreshPhotoItem(trials.size(), trialsModel);
                        } else {
                            trials.remove(editPosition);
                            trialAdapter.notifyItemRemoved(editPosition);
                            trials.add(editPosition, trialsModel);
                            trialAdapter.notifyItemInserted(editPosition);
                        }
                        setBtnStatus();
                    }
                } else {//上传图片失败
                    // On a nonzero code, the server's error text is shown when the payload carries
                    // one.
                    ErrorMessageModel.ErrorEntity errorEntity = gson.fromJson(json, ErrorMessageModel.class).getData();
                    if (errorEntity != null) {
                        showShortToast(errorEntity.getError());
                    }
                }
                break;
            // Handles the save response for a request sent under KEY_SAVE_ARTICLE_POST; code 0
            // closes the screen.
            case APIKey.KEY_SAVE_ARTICLE_POST://保存草稿
                ReleaseOrSaveModel load0 = gson.fromJson(json, ReleaseOrSaveModel.class);
                if (load0.getCode() == 0) {
                    finish();
                }
                break;
            case APIKey.KEY_PUBLISH_ARTICLE_POST://发表文章成功
                ReleaseOrSaveModel load = gson.fromJson(json, ReleaseOrSaveModel.class);
                if (load.getCode() == 0) {
                    // A successful publish shows the success dialog, and dismissing that dialog
                    // finishes the activity.
                    showSuccessDialog();
                }
                break;
            case APIKey.KEY_GET_DRAFT_ARTICLES_DETAILS://获取草稿数据

                DraftArticlesDetailsModel draftArticlesDetailsModel = gson.fromJson(json, DraftArticlesDetailsModel.class);
                // Draft articles are converted into TrialsModel items and appended after any
                // existing items.
                if (draftArticlesDetailsModel.getCode() == 0 && draftArticlesDetailsModel.getData() != null) {
                    List<DraftArticlesDetailsModel.DataBean.ArticleBean> articles = draftArticlesDetailsModel.getData().getArticle();
                    if (articles != null && !articles.isEmpty()) {
                        List<TrialsModel> trialsList = setRequestProducts(articles);
                        trials.addAll(trialsList);
                    }
                    trialAdapter.notifyItemInserted(0);
                }
                break;
        }
    }

    /**
     * 保存文字输入段落
     */
    private void refreshTextItem(int positon, TrialsModel trialsModel) {
        // Inserts at the given index and then scrolls to the last item; callers pass
        // trials.size(), so the new paragraph lands at the end and comes into view.
        trials.add(positon, trialsModel);
        trialAdapter.notifyItemInserted(positon);
        recyclerView.smoothScrollToPosition(trials.size() - 1);
    }

    /**
     * 插入图片数据
     */
    private void refreshPhotoItem(int positon, TrialsModel trialsModel) {
        // Same insert-and-scroll as refreshTextItem, used for photo paragraphs.
        trials.add(positon, trialsModel);
        trialAdapter.notifyItemInserted(positon);
        recyclerView.smoothScrollToPosition(trials.size() - 1);
    }


    /**
     * 将网络请求数据--》漂亮格式数据
     */
    private ArrayList<TrialsModel> setRequestProducts(List<DraftArticlesDetailsModel.DataBean.ArticleBean> articleBean) {
        // Copies type, content, description and extend one-for-one from each draft article,
        // keeping their order.
        ArrayList<TrialsModel> trials = new ArrayList<>();
        for (int i = 0; i < articleBean.size(); i++) {
            int type = articleBean.get(i).getType();
            TrialsModel trialsModel = new TrialsModel(type, articleBean.get(i).getContent(), articleBean.get(i).getDescrip(), articleBean.get(i).getExtend());
            trials.add(trialsModel);
        }
        return trials;
    }

    /**
     * 删除对话框
     */
    public void dialogDelete(Activity activity, final int position) {
        // Touching outside does not close the dialog, but the back key does, and nothing is
        // deleted in that case.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        window.setContentView(R.layout.dialog_write_articles);
        int densityDpi = DensityUtils.getScreenWidth(activity);
        // The dialog is 80% of the screen width; for example, a 1080-pixel-wide screen gives an
        // 864-pixel dialog.
        window.setLayout((int) (densityDpi * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tv_no = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView tv_yes = (TextView) window.findViewById(R.id.tv_write_articles_yes);
        tv_content.setText(activity.getResources().getString(R.string.write_articles_delete));
        tv_no.setText(activity.getResources().getString(R.string.write_articles_delete_no));
        tv_yes.setText(activity.getResources().getString(R.string.write_articles_delete_yes));
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The position is checked against the current size before removing, because the
                // list may have changed since the delete button was bound.
                if (trials != null && !trials.isEmpty() && (trials.size() - 1 >= position)) {
                    trials.remove(position);
                    // updateDataSet rebinds the whole list, so the positions of the items after
                    // the deleted one are refreshed.
                    trialAdapter.updateDataSet(trials);
                    setBtnStatus();
                }
            }
        });
        setBtnStatus();
    }

    /**
     * 确认发表对话框
     */
    public void showReleaseDialog() {
        // Uses the same confirm layout as the delete and save dialogs, with different text.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());// 实现半透明效果

        dialog.show();
        window.setContentView(R.layout.dialog_write_articles);
        int densityDpi = DensityUtils.getScreenWidth(this);
        window.setLayout((int) (densityDpi * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_content = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tv_no = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView tv_yes = (TextView) window.findViewById(R.id.tv_write_articles_yes);

        tv_content.setText(getResources().getString(R.string.confirm_submit_trial_report));
        tv_no.setText(getResources().getString(R.string.no));
        tv_yes.setText(getResources().getString(R.string.yes));
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting starts the request before the dialog closes; the result is handled
                // asynchronously in submitTrialReport's observer.
                submitTrialReport();
                dialog.dismiss();
            }
        });
    }

    /**
     * 发表成功对话框
     */
    public void showSuccessDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());// 实现半透明效果

        dialog.show();
        window.setContentView(R.layout.dialog_write_articles_success);
        int densityDpi = DensityUtils.getScreenWidth(this);
        window.setLayout((int) (densityDpi * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_content = (TextView) window.findViewById(R.id.tv_write_articles_success);
        tv_content.setText(getResources().getString(R.string.write_articles_success));
        // Any dismissal, whether by button, outside touch or back, closes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * 保存对话框
     */
    public void showSaveDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());// 实现半透明效果

        dialog.show();
        window.setContentView(R.layout.dialog_write_articles);
        int densityDpi = DensityUtils.getScreenWidth(this);
        window.setLayout((int) (densityDpi * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_content = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tv_no = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView tv_yes = (TextView) window.findViewById(R.id.tv_write_articles_yes);

        tv_content.setText(getResources().getString(R.string.write_articles_save));
        tv_no.setText(getResources().getString(R.string.write_articles_save_no));
        tv_yes.setText(getResources().getString(R.string.write_articles_save_yes));
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Yes" saves; the screen closes only when the save succeeds.
                saveTrialReport();
                dialog.dismiss();
            }
        });
    }

    /**
     * 清晰除空数据
     */
    final List<TrialsModel> deleteEmptyData() {
        // Builds a new list holding only items whose type is 0 or higher, which drops the -1 and
        // -2 guide placeholders; the loop bound comes from the adapter's list while the items are
        // read from trials.
        List<TrialsModel> trialsModels = new ArrayList<>();
        for (int i = 0; i < trialAdapter.getTrials().size(); i++) {
            if (trials.get(i).getType() >= 0) {
                trialsModels.add(trials.get(i));
            }
        }
        return trialsModels;
    }

    //--------------------------------------实现拖动删除接口-----------------------------------------------
    @Override
    public void itemTouchOnMove(int fromPosition, int toPosition) {
        // The moved and target rows are looked up as RecyclerView children, and their holders are
        // given each other's positions before the data swap.
        View view = recyclerView.getChildAt(fromPosition);
        View view2 = recyclerView.getChildAt(toPosition);
        final SubmitTrialAdapter.DefaultViewHolder vh =
                (SubmitTrialAdapter.DefaultViewHolder) recyclerView.getChildViewHolder(view);
        final SubmitTrialAdapter.DefaultViewHolder vh2 =
                (SubmitTrialAdapter.DefaultViewHolder) recyclerView.getChildViewHolder(view2);
        vh.setPosition(toPosition);
        vh2.setPosition(fromPosition);
        // The data is swapped first and the adapter is then told about the move, so the list and
        // what is displayed stay in the same order.
        Collections.swap(trials, fromPosition, toPosition);
        trialAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    protected void loginRequired() {
        showShortToast(R.string.login_required);
        Intent intent = new Intent(this, LoginActivity.class);
        // The redirect extra asks LoginActivity to return here after login instead of opening a
        // new screen.
        intent.putExtra("redirect_type", "redirect_type_restore");
        startActivity(intent);
    }
}
