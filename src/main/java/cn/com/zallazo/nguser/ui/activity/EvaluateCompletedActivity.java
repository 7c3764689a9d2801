/*
 * Shows a finished review read-only: an avatar, four star ratings, the review text and up to four
 * photo thumbnails, all taken from the launching Intent's extras. onCreate stores the extras
 * bundle and the PhotoList URL list in fields before init runs, because init reads both. init
 * binds the views, fills them from the bundle, schedules square sizing of the thumbnails for after
 * layout, then hands the URL list to DisPlayImg. Tapping a thumbnail opens BrowsePicturesActivity
 * with the whole list and that thumbnail's index.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.order.BrowsePicturesActivity;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import cn.com.zallazo.nguser.utils.bitmapUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 评論已完成界面
 */
public class EvaluateCompletedActivity extends BaseActivity {


    private RoundImageView ivAvatar;//美甲师头像
    private RatingBar rbArrivedOnTime,rbSameDescribed,rbSkilled,rbGoodAttitude;//各种评论的星级
    private TextView tvEvaluateContent;//评论内容
    private LinearLayout llPicBox;//图片盒子
    private ImageView tvUpBtn;
    private TextView tvTitle;
    private LinearLayout mGridView;
    /**
     * URLs from the PhotoList extra; null when that extra is absent, which init treats like an
     * empty list. The whole list is also passed to the photo browser on every thumbnail tap.
     */
    List<String> picUrlList;
    private Bundle bundle;
    /**
     * Reused: holds the launching Intent in onCreate, then each thumbnail click overwrites it with
     * the Intent for the photo browser.
     */
    Intent intent;
    ImageView ivPic1,					// 图片1
            ivPic2,					// 图片2
            ivPic3,					// 图片3
            ivPic4;

    /***
     * 根据返回的值加载图片
     */
    private void DisPlayImg(List<String> list) {
        // Fills thumbnails in order from index 0; unused slots become INVISIBLE rather than GONE
        // so the filled ones keep their positions and sizes. Example: 2 URLs load ivPic1 and
        // ivPic2 and hide ivPic3 and ivPic4. A list longer than four matches no case, so no view
        // is changed here.
        switch (list.size()) {
            case 0:
                llPicBox.setVisibility(View.GONE);
                break;
            case 1:
                llPicBox.setVisibility(View.VISIBLE);
                bitmapUtils.getUtils().display(ivPic1, list.get(0));
                ivPic2.setVisibility(View.INVISIBLE);
                ivPic3.setVisibility(View.INVISIBLE);
                ivPic4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                llPicBox.setVisibility(View.VISIBLE);
                bitmapUtils.getUtils().display(ivPic1, list.get(0));
                bitmapUtils.getUtils().display(ivPic2, list.get(1));
                ivPic3.setVisibility(View.INVISIBLE);
                ivPic4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                llPicBox.setVisibility(View.VISIBLE);
                bitmapUtils.getUtils().display(ivPic1, list.get(0));
                bitmapUtils.getUtils().display(ivPic2, list.get(1));
                bitmapUtils.getUtils().display(ivPic3, list.get(2));
                ivPic4.setVisibility(View.INVISIBLE);
                break;
            case 4:
                llPicBox.setVisibility(View.VISIBLE);
                bitmapUtils.getUtils().display(ivPic1, list.get(0));
                bitmapUtils.getUtils().display(ivPic2, list.get(1));
                bitmapUtils.getUtils().display(ivPic3, list.get(2));
                bitmapUtils.getUtils().display(ivPic4, list.get(3));
                break;
        }
    }

    /**
     * 返回
     */
    final void back() {
        finish();
    }

    /***
     * 获取控件宽度设置图片大小
     */
    private void getImgWidth(final View view) {
        // A view's width is only known after layout, so the sizing waits for the next global
        // layout pass.
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing runs once instead of again on every later layout
                // pass, including the one caused by the setLayoutParams calls below.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Each thumbnail becomes a square whose side is the measured width of the passed
                // view; the 5 px right margin spaces the first three, while ivPic4, the last in
                // the row, gets none.
                android.widget.LinearLayout.LayoutParams mImgaeParams = new android.widget.LinearLayout.LayoutParams(view.getWidth(), view.getWidth());
                mImgaeParams.setMargins(0, 0, 5, 0);

                android.widget.LinearLayout.LayoutParams mImgaeParams2 = new android.widget.LinearLayout.LayoutParams(view.getWidth(), view.getWidth());

                ivPic1.setLayoutParams(mImgaeParams);
                ivPic2.setLayoutParams(mImgaeParams);
                ivPic3.setLayoutParams(mImgaeParams);
                ivPic4.setLayoutParams(mImgaeParams2);
            }
        });
    }

    /**
     * 初始化
     */
    private void init() {

        tvUpBtn = (ImageView) findViewById(R.id.ming_back);
        tvUpBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });
        tvTitle = (TextView) findViewById(R.id.mtv_title);
        ivAvatar = (RoundImageView) findViewById(R.id.ivAvatar);
        rbArrivedOnTime = (RatingBar) findViewById(R.id.rbArrivedOnTime);
        rbSameDescribed = (RatingBar) findViewById(R.id.rbSameDescribed);
        rbSkilled = (RatingBar) findViewById(R.id.rbSkilled);
        rbGoodAttitude = (RatingBar) findViewById(R.id.rbGoodAttitude);
        tvEvaluateContent = (TextView) findViewById(R.id.tvEvaluateContent);

        ivPic1 = (ImageView) findViewById(R.id.iv_pic_1);
        ivPic1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pagerPosition is the tapped thumbnail's index within picUrlList, 0 here and 1 to
                // 3 for the next three; the list is cast to Serializable so putExtra stores it
                // whole.
                intent = new Intent(EvaluateCompletedActivity.this,BrowsePicturesActivity.class);
                intent.putExtra("pagerPosition", 0);
                intent.putExtra("list", (Serializable)picUrlList);
                startActivity(intent);
            }
        });

        ivPic2 = (ImageView) findViewById(R.id.iv_pic_2);
        ivPic2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(EvaluateCompletedActivity.this,BrowsePicturesActivity.class);
                intent.putExtra("pagerPosition", 1);
                intent.putExtra("list", (Serializable)picUrlList);
                startActivity(intent);
            }
        });

        ivPic3 = (ImageView) findViewById(R.id.iv_pic_3);
        ivPic3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(EvaluateCompletedActivity.this,BrowsePicturesActivity.class);
                intent.putExtra("pagerPosition", 2);
                intent.putExtra("list", (Serializable)picUrlList);
                startActivity(intent);
            }
        });

        ivPic4 = (ImageView) findViewById(R.id.iv_pic_4);
        ivPic4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(EvaluateCompletedActivity.this,BrowsePicturesActivity.class);
                intent.putExtra("pagerPosition", 3);
                intent.putExtra("list", (Serializable)picUrlList);
                startActivity(intent);
            }
        });

        llPicBox = (LinearLayout) findViewById(R.id.llPicBox);

        tvTitle.setText(getString(R.string.valuate_detail));
        tvUpBtn.setVisibility(View.VISIBLE);


        // Every key read here must be present; the rating strings go through Float.parseFloat,
        // which throws on null or non-numeric text, while a value such as "4.5" gives four and a
        // half stars.
        ivAvatar.setImageUrl(bundle.getString("DresserPhoto"));//美甲师头像
        rbArrivedOnTime.setRating(Float.parseFloat(bundle.getString("ratingbar_time")));//按时到达
        rbSameDescribed.setRating(Float.parseFloat(bundle.getString("ratingbar_describe")));
        rbSkilled.setRating(Float.parseFloat(bundle.getString("ratingbar_Proficiency")));//熟练度
        rbGoodAttitude.setRating(Float.parseFloat(bundle.getString("ratingbar_attitude")));//态度良好
        tvEvaluateContent.setText(bundle.getString("Evaluate_content"));//评论内容

        // Only ivPic1 is measured; all four thumbnails take its width.
        getImgWidth(ivPic1);//设置图片的宽度

        if (picUrlList != null && picUrlList.size() > 0) {
            // A first entry equal to the text "null" is taken to mean no photos, so the box is
            // hidden even though the list is non-empty; later entries are not checked.
            if (!"null".equals(picUrlList.get(0))) {
                DisPlayImg(picUrlList);//加载图片数据
            } else {
                llPicBox.setVisibility(View.GONE);
            }
        } else {
            llPicBox.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_completed);

        intent = getIntent();
        bundle = intent.getExtras();
        // Read before init, which needs picUrlList both for DisPlayImg and for the click extras.
        picUrlList = bundle.getStringArrayList("PhotoList");

        init();
    }

}
