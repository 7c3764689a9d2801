/*
 * Runs a banner. start puts a ViewPager layout and a row of dots into the container, shows the
 * given views as pages and advances one page per interval on a Handler. The dot row has one dot
 * per view and follows every page change, whether the timer or a swipe causes it. Calling start
 * again clears the container and the earlier timer, so this object runs a single loop.
 */
package cn.com.zallazo.nguser.ui.widget;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The banner pager of ScrollImageController: pages through the given views every interval, with a
 * row of dots marking the current page.
 */
public class ImageScroll {

    /**
     * Built without a Looper argument, so it posts to the thread that creates the ImageScroll.
     * That thread needs a Looper, such as the main thread, because the posts change views.
     */
    private final Handler handler = new Handler();
    private ViewPager viewPager;
    private LinearLayout dots;
    private int dotNormal;
    private int dotFocused;

    /**
     * Inflates layoutId (holding the ViewPager viewPagerId) into container and starts paging;
     * with cycle the last page goes on to the first.
     */
    public void start(final Activity activity, final List<View> views, final int interval, LinearLayout container,
                      int layoutId, int viewPagerId, int dotNormal, int dotFocused,
                      boolean showDots, final boolean cycle) {
        this.dotNormal = dotNormal;
        this.dotFocused = dotFocused;
        container.removeAllViews();
        View layout = activity.getLayoutInflater().inflate(layoutId, container, false);
        container.addView(layout);
        viewPager = (ViewPager) layout.findViewById(viewPagerId);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                // Each page is the caller's own view instance, so the views must have no other
                // parent. destroyItem removes the view again, and isViewFromObject compares
                // against that same object.
                parent.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        dots = new LinearLayout(activity);
        dots.setGravity(Gravity.CENTER);
        for (int i = 0; i < views.size(); i++) {
            dots.addView(new ImageView(activity));
        }
        dots.setVisibility(showDots ? View.VISIBLE : View.GONE);
        container.addView(dots);
        markDot(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop ends once the activity is finishing, because the runnable is not posted
                // again.
                if (activity.isFinishing()) {
                    return;
                }
                int next = viewPager.getCurrentItem() + 1;
                // Without cycle, the timer stops at the last page and does not resume. With cycle
                // and three views, the pages go 0, 1, 2 and then 3 % 3 = 0.
                if (next < views.size() || cycle) {
                    viewPager.setCurrentItem(next % views.size());
                    handler.postDelayed(this, interval);
                }
            }
        }, interval);
    }

    /**
     * The dot at position gets dotFocused and all others get dotNormal.
     */
    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? dotFocused : dotNormal);
        }
    }
}
