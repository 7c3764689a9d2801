/*
 * Shows a finished review passed in through the launching intent's extras: the dresser's avatar,
 * four star ratings, the review text and up to four photos. onCreate keeps the extras and the
 * photo URL list, then init finds the views, wires the back button and each photo tap, and fills
 * everything from those extras. getImgWidth waits for layout to make the photo slots square.
 * DisPlayImg loads as many slots as there are URLs and hides the rest.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.zallazo.commons.gallery.EasyGalleryActivity;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReviewActivity extends BaseActivity {

    /**
     * Set from the library singleton in onCreate before init runs; init and DisPlayImg both load
     * images through it.
     */
    private ImageLoader imageLoader;
    /**
     * Extras of the launching intent; init reads every displayed value from here, so it must be
     * assigned before init is called.
     */
    private Bundle bundle;
    /**
     * URLs from the "PhotoList" extra, possibly null; position i in this list is the photo shown
     * in slot i+1.
     */
    List<String> picUrlList;
    ImageView ivPic1;
    ImageView ivPic2;
    ImageView ivPic3;
    ImageView ivPic4;
    private LinearLayout llPicBox;

    private LinearLayout mGridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        imageLoader=ImageLoader.getInstance();
        bundle=getIntent().getExtras();
        picUrlList = bundle.getStringArrayList("PhotoList");
        // Must come after bundle and picUrlList are set, since init and the click handlers use
        // both.
        init();
    }

    private void init() {

        ImageView ivBack=(ImageView)findViewById(R.id.left);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        TextView tvTitle=(TextView) findViewById(R.id.title);
        CircleImageView ivDresserAvatar =
                (CircleImageView) findViewById(R.id.iv_evaluate_completed_dresser_avatar);
        RatingBar rbArrivedOnTime =
                (RatingBar) findViewById(R.id.rb_evaluate_completed_arrived_on_time);
        RatingBar rbSameDescription =
                (RatingBar) findViewById(R.id.rb_evaluate_completed_same_description);
        RatingBar rbSkilled =
                (RatingBar) findViewById(R.id.rb_evaluate_completed_skilled);
        RatingBar rbGoodAttitude =
                (RatingBar) findViewById(R.id.rb_evaluate_completed_good_attitude);
        TextView tvEvaluateContent =
                (TextView) findViewById(R.id.tv_evaluate_completed_evaluate_content);

        // Each slot hands its own fixed index (0 to 3) and the whole list to the gallery, so the
        // gallery opens at the tapped photo and can page to the others.
        ivPic1= (ImageView) findViewById(R.id.iv_evaluate_completed_pic1);
        ivPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToGallery(ReviewActivity.this, 0, picUrlList);
            }
        });
        ivPic2= (ImageView) findViewById(R.id.iv_evaluate_completed_pic2);
        ivPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToGallery(ReviewActivity.this, 1, picUrlList);
            }
        });
        ivPic3= (ImageView) findViewById(R.id.iv_evaluate_completed_pic3);
        ivPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToGallery(ReviewActivity.this, 2, picUrlList);
            }
        });
        ivPic4= (ImageView) findViewById(R.id.iv_evaluate_completed_pic4);
        ivPic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToGallery(ReviewActivity.this, 3, picUrlList);
            }
        });

        llPicBox= (LinearLayout) findViewById(R.id.ll_evaluate_completed_pic_box);

        tvTitle.setText(getString(R.string.evaluate_later_title));
        ivBack.setVisibility(View.VISIBLE);
        imageLoader.displayImage(bundle.getString("DresserPhoto"),ivDresserAvatar);
        // Ratings arrive as strings and are parsed to floats, so an extra of "4.5" shows four and
        // a half stars.
        rbArrivedOnTime.setRating(Float.parseFloat(bundle.getString("ratingbar_time")));
        rbSameDescription.setRating(Float.parseFloat(bundle.getString("ratingbar_describe")));
        rbSkilled.setRating(Float.parseFloat(bundle.getString("ratingbar_Proficiency")));
        rbGoodAttitude.setRating(Float.parseFloat(bundle.getString("ratingbar_attitude")));
        tvEvaluateContent.setText(bundle.getString("Evaluate_content"));
        // Only registers a layout listener; the square sizing is applied later, once ivPic1 has a
        // measured width.
        getImgWidth(ivPic1);
        // No list or an empty list hides the whole photo row.
        if (picUrlList == null || picUrlList.size() <= 0) {
            llPicBox.setVisibility(View.GONE);
        }else{
            // A first entry holding the literal text "null" is treated as having no photos.
            if(!"null".equals(picUrlList.get(0))){
                DisPlayImg(picUrlList);
            }else{ //为空 不显示图片区域
                llPicBox.setVisibility(View.GONE);
            }

        }
    }
    /**
     * 跳转到图片浏览页面
     *
     * @param index 索引
     * @param urls  图片url的列表
     */
    final void skipToGallery(Activity activity, int index, @NonNull List<String> urls) {
        EasyGalleryActivity.start(activity, index, urls);
    }
    final void back() {
        finish();
    }
    /**
     * 根据图片的宽度设置图片为正方形
     */
    private void getImgWidth(final View view){
        // Before layout, getWidth returns 0, so the size is read inside a global layout callback
        // instead.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs once; setting layout params below requests
                // another layout, which would otherwise call it again.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Width and height both take ivPic1's measured width, so a 200px-wide slot becomes
                // 200 by 200.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(view.getWidth(), view.getWidth());
                // The first three slots share this object and get a 5px right gap; params4 has no
                // margin, so the fourth slot sits flush at the end.
                params.setMargins(0,0,5,0);
                LinearLayout.LayoutParams params4 =
                        new LinearLayout.LayoutParams(view.getWidth(), view.getWidth());
                ivPic1.setLayoutParams(params);
                ivPic2.setLayoutParams(params);
                ivPic3.setLayoutParams(params);
                ivPic4.setLayoutParams(params4);
            }
        });

    }
    /**
     * 根据图片的数量确定显示方式
     */
    private void DisPlayImg(List<String> picurls) {
        // Unused slots are made INVISIBLE rather than GONE, so they keep their space and the
        // filled slots stay the same size and position as in the four-photo case.
        switch (picurls.size()) {
            case 0:
                // With no URLs the photo row is hidden, as init does for an empty list.
                llPicBox.setVisibility(View.GONE);
                break;
            case 1: {
                llPicBox.setVisibility(View.VISIBLE);
                imageLoader.displayImage(picurls.get(0),ivPic1);
                ivPic2.setVisibility(View.INVISIBLE);
                ivPic3.setVisibility(View.INVISIBLE);
                ivPic4.setVisibility(View.INVISIBLE);
            }
            break;
            case 2:{
                llPicBox.setVisibility(View.VISIBLE);
                imageLoader.displayImage(picurls.get(0),ivPic1);
                imageLoader.displayImage(picurls.get(1),ivPic2);
                ivPic3.setVisibility(View.INVISIBLE);
                ivPic4.setVisibility(View.INVISIBLE);
            }
            break;
            case 3:{
                llPicBox.setVisibility(View.VISIBLE);
                imageLoader.displayImage(picurls.get(0),ivPic1);
                imageLoader.displayImage(picurls.get(1),ivPic2);
                imageLoader.displayImage(picurls.get(2),ivPic3);
                ivPic4.setVisibility(View.INVISIBLE);
            }
            break;
            // All four slots are filled in list order, matching the indices the click handlers
            // pass to the gallery.
            case 4:{
                llPicBox.setVisibility(View.VISIBLE);
                imageLoader.displayImage(picurls.get(0),ivPic1);
                imageLoader.displayImage(picurls.get(1),ivPic2);
                imageLoader.displayImage(picurls.get(2),ivPic3);
                imageLoader.displayImage(picurls.get(3),ivPic4);
            }
            break;
        }
    }

}
