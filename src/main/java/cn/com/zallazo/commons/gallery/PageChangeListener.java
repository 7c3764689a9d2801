/*
 * Copies the pager's scroll position into the activity's currentIndex, which saveCurrentImage uses
 * to pick the photo to save.
 */
package cn.com.zallazo.commons.gallery;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener{

    final EasyGalleryActivity activity;

    PageChangeListener(EasyGalleryActivity galleryActivity){

        this.activity = galleryActivity;

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page, so during a swipe from page 2 to page 3 it stays
        // 2 until page 3 fills the screen.
        activity.currentIndex = position;

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
