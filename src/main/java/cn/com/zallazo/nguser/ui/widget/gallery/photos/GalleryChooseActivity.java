/*
 * Pages through the pictures passed in, lets the user delete the one shown, and returns what is
 * left as this screen's result. The pager's adapter reads the shared photos list directly, so each
 * change to the list must be followed by notifyDataSetChanged. The title counter is recomputed
 * from the pager's current item on page changes and after each deletion. The back key, the left
 * button and deleting the last photo all go through onBackPressed, so each of these exits sets the
 * result before finishing.
 */
package cn.com.zallazo.nguser.ui.widget.gallery.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.widget.gallery.model.GridImageItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the photos picked for a review one by one, from the tapped one ("ID" in "photoslist").
 * The delete button drops the photo shown; leaving the screen hands the remaining list back
 * under "choose_photos_list".
 */
public class GalleryChooseActivity extends Activity {

    private ArrayList<GridImageItem> photos;
    private ViewPager pager;
    private TextView title;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_choose);
        // A missing extra becomes an empty list, so the pager shows no pages and the delete button
        // does nothing.
        photos = (ArrayList<GridImageItem>) getIntent().getSerializableExtra("photoslist");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        title = (TextView) findViewById(R.id.title);
        pager = (ViewPager) findViewById(R.id.vp_gallery_choose);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        // Sets the counter for the first page without waiting for a page change; for example, "ID"
        // 2 with five photos shows "3/5".
        showIndex();
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_gallery_choose_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos.isEmpty()) {
                    return;
                }
                // Adapter positions map one to one onto list indexes, so the current page's index
                // is the photo to drop.
                photos.remove(pager.getCurrentItem());
                if (photos.isEmpty()) {
                    // Removing the only photo closes the screen and hands back an empty list.
                    onBackPressed();
                    return;
                }
                // getItemPosition answers POSITION_NONE, so the pager discards and rebuilds every
                // page instead of keeping the removed picture's view.
                pager.getAdapter().notifyDataSetChanged();
                showIndex();
            }
        });
    }

    private void showIndex() {
        title.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("choose_photos_list", photos));
        finish();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces a rebuild of every page on each data change, which deletion relies on.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(GalleryChooseActivity.this);
            ImageLoader.getInstance().displayImage("file://" + photos.get(position).getArrPath(), image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
