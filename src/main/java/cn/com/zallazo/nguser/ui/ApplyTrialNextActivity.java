/*
 * Screen shown after a trial application: newInstance packs twelve values into Intent extras, and
 * onCreate reads them back and fills the views. onCreate runs three steps in order: initView binds
 * the views, initData copies the extras into fields and writes into those views, and initListener
 * wires the clicks. The share button records a statistics event and then opens a share dialog
 * through a lazily created ShareSdkUtils. The right button passes the same twelve values on to
 * ApplyTrialDetailsActivity. The back and left buttons close the screen, and onDestroy clears the
 * share helper if one was made.
 */
package cn.com.zallazo.nguser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.ApplyTrialDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:申请试用成功后界面
 */

public class ApplyTrialNextActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivShare;
    private SimpleDraweeView simpleDraweeView;
    private TextView tvDetails;
    private TextView tvShow;
    private TextView tvLeft;
    private TextView tvRight;
    String shareContent;
    int applyResult;
    int applyStatus;
    int reportStatus;
    int reportId;
    String content;
    String cosmeticId;
    int cosmeticStatus;
    String applyTime;
    String shareImg;
    String headImg;
    String title;
    private ShareSdkUtils mShareSdkUtils;
    /**
     * prepareShare appends the cosmetic id as the value of the cosmeticId parameter.
     */
    private String SHARED_URL = Utils.getServerPath()+"/zallazo/h5/cosmetic/freeTrial.html?cosmeticId=";

    /**
     * Each extra key here must match the key read in initData. An int that is missing there
     * becomes 0, and a missing String becomes null.
     */
    public static Intent newInstance(Context context, String cosmeticId, String headImg, String content, String applyTime, int cosmeticStatus, int applyStatus,int applyResult,int reportStatus,String title,String shareImg,String shareContent,int reportId){
        Intent intent=new Intent(context,ApplyTrialNextActivity.class);
        intent.putExtra("cosmeticId",cosmeticId);
        intent.putExtra("headImg",headImg);
        intent.putExtra("content",content);
        intent.putExtra("applyTime",applyTime);
        intent.putExtra("cosmeticStatus",cosmeticStatus);
        intent.putExtra("applyStatus",applyStatus);
        intent.putExtra("applyResult",applyResult);
        intent.putExtra("reportStatus",reportStatus);
        intent.putExtra("title",title);
        intent.putExtra("shareImg",shareImg);
        intent.putExtra("shareContent",shareContent);
        intent.putExtra("reportId",reportId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_trial_next);
        // initView must come first, since initData writes into the views it binds. The listeners
        // read the fields only when a click happens, after initData has filled them.
        initView();
        initData();
        initListener();
    }
    private void initView() {
        ivBack= (ImageView) this.findViewById(R.id.left);
        tvTitle= (TextView) this.findViewById(R.id.title);
        ivShare= (ImageView) this.findViewById(R.id.right);
        simpleDraweeView= (SimpleDraweeView) this.findViewById(R.id.apply_trail_next_view);
        tvDetails= (TextView) this.findViewById(R.id.tv_cosmetic_trial_next_content);
        tvShow= (TextView) this.findViewById(R.id.tv_apply_trial_next_show);
        tvLeft= (TextView) this.findViewById(R.id.tv_apply_trial_next_left);
        tvRight= (TextView) this.findViewById(R.id.tv_apply_trial_next_right);
    }

    private void initData() {
        // cosmeticId may be null if the caller left it out; prepareShare and umengStatisticShared
        // still concatenate or convert it.
        cosmeticId=getIntent().getStringExtra("cosmeticId");
        headImg=getIntent().getStringExtra("headImg");
        content=getIntent().getStringExtra("content");
        applyTime=getIntent().getStringExtra("applyTime");
        cosmeticStatus=getIntent().getIntExtra("cosmeticStatus",0);
        applyStatus=getIntent().getIntExtra("applyStatus",0);
        applyResult=getIntent().getIntExtra("applyResult",0);
        reportStatus=getIntent().getIntExtra("reportStatus",0);
        title=getIntent().getStringExtra("title");
        shareImg=getIntent().getStringExtra("shareImg");
        shareContent=getIntent().getStringExtra("shareContent");
        reportId=getIntent().getIntExtra("reportId",0);

        tvTitle.setText(getResources().getString(R.string.apply_trial_next_title));
        ivShare.setImageResource(R.drawable.coupon_code_btn_share);
        ivShare.setVisibility(View.VISIBLE);
        // headImg is used as an image URI string for the drawee view.
        simpleDraweeView.setImageURI(headImg);
        tvDetails.setText(content);
        tvShow.setText(getResources().getString(R.string.apply_trial_next_content));
        tvLeft.setText(getResources().getString(R.string.apply_trial_detail_back));
        tvRight.setText(getResources().getString(R.string.apply_trial_next_right_button));
    }

    /**
     * 分享
     */
    final void  prepareShare(){
        // The id is appended as plain text, so cosmeticId "12" gives a URL ending in
        // freeTrial.html?cosmeticId=12, and a null id gives "cosmeticId=null".
        String shato_url=SHARED_URL+cosmeticId;
        // The product title from the extras is substituted into the cosmetic_share_title format
        // string.
        String share_title=String.format(getResources().getString(R.string.cosmetic_share_title),title);
        String share_text=shareContent;
        // This local title hides the field, so initShareData gets shareContent both as its text
        // and as its fourth argument, not the product title.
        String title = shareContent;
        String imageUrl = shareImg;//分享图片
        // The helper is created on the first share tap and reused on later taps. It is cleared in
        // onDestroy.
        if(null == mShareSdkUtils){
            mShareSdkUtils=new ShareSdkUtils(ApplyTrialNextActivity.this);
        }
        // On each tap the share data and the share type are set before the dialog is shown.
        mShareSdkUtils.initShareData(shato_url,share_title,share_text,title,imageUrl);
        mShareSdkUtils.initShareType("cosmeticTrial",cosmeticId);
        mShareSdkUtils.showShareDialog();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                umengStatisticShared();
                prepareShare();
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All twelve values are forwarded in the order used by newInstance. finish() is
                // not called, so Back returns to this screen.
                startActivity(ApplyTrialDetailsActivity.newInstance(ApplyTrialNextActivity.this,cosmeticId,headImg,content,applyTime,cosmeticStatus,applyStatus,applyResult,reportStatus,title,shareImg,shareContent,reportId));
            }
        });
    }
    /**
     * 记录友盟分享统计
     */
    final void umengStatisticShared() {
        Map<String, String> extra_data = new HashMap<>();
        // String.valueOf turns a null cosmeticId into the text "null" instead of throwing.
        extra_data.put("cosmeticTrial", String.valueOf(cosmeticId));
        Utils.umengStatistic(ApplyTrialNextActivity.this,"zallazo_freetrial_share", extra_data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mShareSdkUtils exists only if the share button was tapped at least once.
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
    }
}
