/*
 * Shows an intro pager of three full-screen images and then a fourth, inflated page whose button
 * opens MainActivity and closes this screen. Every page view is built once in initViews and kept
 * in imgs, and the adapter only adds and removes those same views by position. A page listener
 * records the current position for the back button and hides the indicator on the last page.
 * onCreate writes false to the setting_guideflag setting before the views are built, and onStop
 * finishes the activity whenever it leaves the screen. Permission callbacks for request 101 either
 * initialise the database or show a toast and close.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.viewpagerindicator.CirclePageIndicator;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面
 * define guide pager
 */
public class GuidePagerActivity extends BaseActivity{
    private final String TAG = GuidePagerActivity.class.getSimpleName();
    private ViewPager mViewPager;
    /**
     * Holds every page in display order; the adapter's count and positions come straight from this
     * list.
     */
    private List<View> imgs = new ArrayList<View>();
    Intent intent;
    int mCurrentPosition;
    CirclePageIndicator indicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guidepager);
        initData();
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop keeps the guide out of the back stack once the user has left it.
        if (!isFinishing()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewPager!=null){
            mViewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.guidepager_vp);
        indicator = (CirclePageIndicator) findViewById(R.id.guidepage_indicator);
        // One params object, set to match the parent in both directions, is shared by all the
        // image pages.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams( ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        //navigate image
        int[] images = new int[]{ R.drawable.guide_page_one, R.drawable.guide_page_two,
                R.drawable.guide_page_three};
        for (int i =0;i< images.length;i++){
            ImageView iv = new ImageView(this);
            iv.setImageResource(images[i]);
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgs.add(iv);
        }
        // The inflated page is added fourth, at index 3, which the page listener uses to hide the
        // indicator.
        View view = LayoutInflater.from(this).inflate(R.layout.guideimgfour,null);
        Button addView = (Button) view.findViewById(R.id.guide_inapp);
        imgs.add(view);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(GuidePagerActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mViewPager.setAdapter(new MyAdapter());
        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a scroll, position is the page on the left, so mCurrentPosition follows
                // the pager as it moves and onBackPressed reads it.
                mCurrentPosition = position;
            }
            @Override
            public void onPageSelected(int position) {
                // Index 3 is the inflated last page because three images come before it; changing
                // the image count shifts this index.
                if (position == 3 ){
                    indicator.setVisibility(View.GONE);
                }else {
                    indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        indicator.setViewPager(mViewPager);
        disableSwipeBack();   //关闭右滑操作
    }
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private class MyAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, since instantiateItem returns the view itself.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached but stays in imgs, so the same instance is added back when the
            // page returns.
            container.removeView(imgs.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imgs.get(position));
            // The cached view is returned as the page key, which isViewFromObject compares
            // against.
            return imgs.get(position);
        }

    }
    /**
     * 保存是否进行过程序的判断
     */
    private void initData() {
        // Stores false under setting_guideflag each time this screen is created.
        SettingUtils.instance().saveValue("setting_guideflag", false);
    }
    @Override
    public void onBackPressed() {
        // Only on the first page does back leave; otherwise it steps the indicator one page back,
        // e.g. from page 2 to page 1.
        if (mCurrentPosition==0){
            super.onBackPressed();
        }else {
            mCurrentPosition--;
            indicator.setCurrentItem(mCurrentPosition);
        }
    }
    /**
     * Runs when permission request 101 is granted and initialises the app's database.
     */
    @PermissionYes(101)
    private void redPhoneState() {
        ((App) getApplication()).initGreenDao();
    }
    @PermissionNo(101)
    private void redPhoneStateDenied() {
        // When request 101 is denied, a toast explains the refusal and the guide closes.
        showShortToast(R.string.runtime_permission_read_phone_state_denied);
        finish();
    }
}
