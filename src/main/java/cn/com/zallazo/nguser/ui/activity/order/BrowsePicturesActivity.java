/*
 * Full-screen pager that shows one picture per page with a "current/total" counter. onCreate reads
 * the photo list and the start page from the intent, builds an ImagePagerAdapter over the list,
 * jumps to the start page and registers MyPageChange to keep the counter in step as pages change.
 * The activity and both inner classes read the same list. Tapping an image or pressing back closes
 * the screen with RESULT_OK and no result data.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.PhotoModel;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.widget.ScaleView;
import cn.com.zallazo.nguser.ui.widget.ViewPagerFixed;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览图片Activity
 */
@ContentView(R.layout.browsepictures)
public class BrowsePicturesActivity extends BaseActivity {

    @ViewInject(R.id.browsepic_viewpager)
    private ViewPagerFixed mViewpager;

    private ImagePagerAdapter adapter;

    private MyPageChange pageChange;
    @ViewInject(R.id.imglist_item_pointv)
    private TextView mtv_point;
    private List<PhotoModel> list;
    private List<String> strList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run after super.onCreate and before any use of mViewpager or mtv_point, since
        // the xUtils injection sets the annotated content layout and fills the annotated view
        // fields.
        ViewUtils.inject(this);
        list = (List<PhotoModel>) getIntent().getSerializableExtra("piclist");
        int position = getIntent().getIntExtra("pagerPosition", 0);
        // When a plain string list is passed under "list", it replaces any "piclist" value, and
        // each string becomes a PhotoModel that holds only that URL.
        strList = (List<String>) getIntent().getSerializableExtra("list");
        if (strList != null) {
            list = new ArrayList<PhotoModel>();
            for (String s : strList) {
                PhotoModel modle = new PhotoModel();
                modle.setUrl(s);
                list.add(modle);
            }
        }

        // Positions are zero-based, so starting at index 2 of five pictures shows "3/5";
        // onPageSelected uses the same formula.
        mtv_point.setText((position + 1) + "/" + list.size());
        adapter = new ImagePagerAdapter(list);
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(position);
        pageChange = new MyPageChange();
        mViewpager.setOnPageChangeListener(pageChange);

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        this.finish();
    }

    private class MyPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            mtv_point.setText((arg0 + 1) + "/" + list.size());
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private List<PhotoModel> list;
        private LayoutInflater inflater = getLayoutInflater();

        public List<PhotoModel> getList() {
            return list;
        }

        public void setList(List<PhotoModel> list) {
            this.list = list;
        }

        public ImagePagerAdapter(List<PhotoModel> list) {
            this.list = list;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as removed on
            // notifyDataSetChanged, so all pages are rebuilt from the current list.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so plain equality
            // identifies the page.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The layout is inflated with attachToRoot false so its layout params come from the
            // container, then added explicitly below; destroyItem later removes that same view.
            View imageLayout = inflater.inflate(R.layout.pager_image_item, view, false);
            assert imageLayout != null;
            ScaleView ming = (ScaleView) imageLayout.findViewById(R.id.imglist_item_image);
            ming.setImageUrl(list.get(position).getUrl());
            ming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();

                }
            });
            view.addView(imageLayout);
            return imageLayout;
        }
    }
}
