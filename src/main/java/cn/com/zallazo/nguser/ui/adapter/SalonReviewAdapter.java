/*
 * Binds user reviews to list rows, each with the reviewer's avatar and name, a star rating, a
 * relative time, the review text and up to four photo thumbnails. getView recycles a ViewHolder,
 * then calls showStarNum for the stars and SetPic for the thumbnails when the review has photos.
 * It then calls browsePic, which wires each thumbnail to open a picture browser at that photo's
 * index. Reviews arrive through setList, and all images load through the shared ImageLoader
 * instance.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonReviewListModel;
import cn.com.zallazo.nguser.ui.activity.order.BrowsePicturesActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class SalonReviewAdapter extends BaseAdapter {
    /**
     * Reviews shown, in order; null gives zero rows.
     */
    private List<SalonReviewListModel.CommentList.Review> list;

    private Context mContext;

    /**
     * Shared by every thumbnail click; each click builds a fresh Intent into it before starting
     * the activity.
     */
    private Intent mIntent;

    private ImageLoader imageLoader;

    /**
     * Extra keys for the browser Intent: one holds the index of the tapped photo, the other the
     * review's full photo list.
     */
    public static final String KEY_PAGER_POSITION = "pagerPosition";
    public static final String KEY_LIST = "list";

    /**
     * Only swaps the reference; an attached list redraws with the new reviews only after
     * notifyDataSetChanged is called.
     */
    public void setList(List<SalonReviewListModel.CommentList.Review> list) {
        this.list = list;
    }

    public SalonReviewAdapter(Context mContext) {
        this.mContext = mContext;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewholder;
        // A row view is inflated once and its fourteen child views are cached in a ViewHolder, so
        // recycled binds skip findViewById.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_salon_order_comment, null);
            viewholder.imgHead = (CircleImageView) convertView
                    .findViewById(R.id.iv_comment_head_avatar);
            viewholder.imgStar1 = (ImageView) convertView
                    .findViewById(R.id.iv_comment_item_star_1);
            viewholder.imgStar2 = (ImageView) convertView
                    .findViewById(R.id.iv_comment_item_star_2);
            viewholder.imgStar3 = (ImageView) convertView
                    .findViewById(R.id.iv_comment_item_star_3);
            viewholder.imgStar4 = (ImageView) convertView
                    .findViewById(R.id.iv_comment_item_star_4);
            viewholder.imgStar5 = (ImageView) convertView
                    .findViewById(R.id.iv_comment_item_star_5);
            viewholder.headname = (TextView) convertView
                    .findViewById(R.id.tv_comment_head_name);
            viewholder.headcomt = (TextView) convertView
                    .findViewById(R.id.tv_comment_headcomt);
            viewholder.headdate = (TextView) convertView
                    .findViewById(R.id.tv_comment_headdate);
            viewholder.imgPic1 = (ImageView) convertView
                    .findViewById(R.id.iv_comment_pic_1);
            viewholder.imgPic2 = (ImageView) convertView
                    .findViewById(R.id.iv_comment_pic_2);
            viewholder.imgPic3 = (ImageView) convertView
                    .findViewById(R.id.iv_comment_pic_3);
            viewholder.imgPic4 = (ImageView) convertView
                    .findViewById(R.id.iv_comment_pic_4);
            viewholder.llImgBox = (LinearLayout) convertView
                    .findViewById(R.id.ll_comment_pics_box);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // Star visibility is set on every bind because a recycled row keeps whatever its previous
        // review left.
        showStarNum(list.get(position).getStarLevel(), viewholder);

        // A review with no photos hides the whole thumbnail strip. Otherwise the strip is made
        // visible again, since a recycled row may have hidden it.
        if (list.get(position).getPhotos().isEmpty()) {
            viewholder.llImgBox.setVisibility(View.GONE);
        } else {
            viewholder.llImgBox.setVisibility(View.VISIBLE);
            SetPic(list.get(position).getPhotos(), viewholder);
        }

        viewholder.headname.setText(list.get(position).getUserName());
        imageLoader.displayImage(list.get(position).getProfile(), viewholder.imgHead);

        viewholder.headdate.setText(TimeUtils.getIntervalOfSeconds(list.get(position).getDateTime()));
        viewholder.headcomt.setText(list.get(position).getContent());

        // Listeners are bound again on every bind so a recycled row opens the photos of its
        // current review, not those of the review it showed before.
        browsePic(viewholder, position);

        return convertView;
    }

    static class ViewHolder {
        CircleImageView imgHead;
        ImageView imgStar1;
        ImageView imgStar2;
        ImageView imgStar3;
        ImageView imgStar4;
        ImageView imgStar5;
        TextView headname;
        TextView headcomt;
        TextView headdate;
        ImageView imgPic1;
        ImageView imgPic2;
        ImageView imgPic3;
        ImageView imgPic4;
        LinearLayout llImgBox;
    }

    /**
     * Gives each of the four thumbnails a click listener that opens BrowsePicturesActivity at
     * pager index 0, 1, 2 or 3 with the review's whole photo list. Listeners are set even on
     * thumbnails that SetPic leaves INVISIBLE; a view that is not visible does not receive taps.
     */
    private void browsePic(final ViewHolder viewholder, final int position) {
        viewholder.imgPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(mContext, BrowsePicturesActivity.class);
                mIntent.putExtra(KEY_PAGER_POSITION, 0);
                // The photo list is read at click time and cast to Serializable so putExtra stores
                // it whole; the cast throws ClassCastException if the list's runtime class is not
                // Serializable.
                mIntent.putExtra(KEY_LIST, (Serializable) list.get(position).getPhotos());
                mContext.startActivity(mIntent);
            }
        });
        viewholder.imgPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(mContext, BrowsePicturesActivity.class);
                mIntent.putExtra(KEY_PAGER_POSITION, 1);
                mIntent.putExtra(KEY_LIST, (Serializable) list.get(position).getPhotos());
                mContext.startActivity(mIntent);
            }
        });
        viewholder.imgPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(mContext, BrowsePicturesActivity.class);
                mIntent.putExtra(KEY_PAGER_POSITION, 2);
                mIntent.putExtra(KEY_LIST, (Serializable) list.get(position).getPhotos());
                mContext.startActivity(mIntent);
            }
        });
        viewholder.imgPic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(mContext, BrowsePicturesActivity.class);
                mIntent.putExtra(KEY_PAGER_POSITION, 3);
                mIntent.putExtra(KEY_LIST, (Serializable) list.get(position).getPhotos());
                mContext.startActivity(mIntent);
            }
        });
    }

    /**
     * Shows one thumbnail per photo for the first four photos and makes the remaining slots
     * INVISIBLE, so the shown ones keep their place in the strip. All four slots are reset to
     * VISIBLE first because the row may be recycled. For example, three photos fill slots 1 to 3
     * and leave slot 4 invisible, while six photos fill all four slots and the last two photos are
     * not shown.
     */
    private void SetPic(List<String> photoList, ViewHolder viewholder) {
        viewholder.imgPic1.setVisibility(View.VISIBLE);
        viewholder.imgPic2.setVisibility(View.VISIBLE);
        viewholder.imgPic3.setVisibility(View.VISIBLE);
        viewholder.imgPic4.setVisibility(View.VISIBLE);
        switch (photoList.size()) {
            case 0:
                viewholder.imgPic1.setVisibility(View.INVISIBLE);
                viewholder.imgPic2.setVisibility(View.INVISIBLE);
                viewholder.imgPic3.setVisibility(View.INVISIBLE);
                viewholder.imgPic4.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageLoader.displayImage(photoList.get(0), viewholder.imgPic1);
                viewholder.imgPic2.setVisibility(View.INVISIBLE);
                viewholder.imgPic3.setVisibility(View.INVISIBLE);
                viewholder.imgPic4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageLoader.displayImage(photoList.get(0), viewholder.imgPic1);
                imageLoader.displayImage(photoList.get(1), viewholder.imgPic2);
                viewholder.imgPic3.setVisibility(View.INVISIBLE);
                viewholder.imgPic4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                imageLoader.displayImage(photoList.get(0), viewholder.imgPic1);
                imageLoader.displayImage(photoList.get(1), viewholder.imgPic2);
                imageLoader.displayImage(photoList.get(2), viewholder.imgPic3);
                viewholder.imgPic4.setVisibility(View.INVISIBLE);
                break;
            case 4:
                imageLoader.displayImage(photoList.get(0), viewholder.imgPic1);
                imageLoader.displayImage(photoList.get(1), viewholder.imgPic2);
                imageLoader.displayImage(photoList.get(2), viewholder.imgPic3);
                imageLoader.displayImage(photoList.get(3), viewholder.imgPic4);
                break;
            default:
                imageLoader.displayImage(photoList.get(0), viewholder.imgPic1);
                imageLoader.displayImage(photoList.get(1), viewholder.imgPic2);
                imageLoader.displayImage(photoList.get(2), viewholder.imgPic3);
                imageLoader.displayImage(photoList.get(3), viewholder.imgPic4);
                break;
        }
    }

    /**
     * Shows as many stars as the rating, counting backward from the fifth star: a rating of 2
     * shows stars 4 and 5 and hides stars 1 to 3, and a rating of 0 hides all five. A rating
     * outside 0 to 5 changes nothing, so the stars stay as the reused row left them.
     */
    private void showStarNum(int evaluation, ViewHolder viewholder) {
        switch (evaluation) {
            case 0:
                viewholder.imgStar1.setVisibility(View.INVISIBLE);
                viewholder.imgStar2.setVisibility(View.INVISIBLE);
                viewholder.imgStar3.setVisibility(View.INVISIBLE);
                viewholder.imgStar4.setVisibility(View.INVISIBLE);
                viewholder.imgStar5.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewholder.imgStar1.setVisibility(View.INVISIBLE);
                viewholder.imgStar2.setVisibility(View.INVISIBLE);
                viewholder.imgStar3.setVisibility(View.INVISIBLE);
                viewholder.imgStar4.setVisibility(View.INVISIBLE);
                viewholder.imgStar5.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewholder.imgStar1.setVisibility(View.INVISIBLE);
                viewholder.imgStar2.setVisibility(View.INVISIBLE);
                viewholder.imgStar3.setVisibility(View.INVISIBLE);
                viewholder.imgStar4.setVisibility(View.VISIBLE);
                viewholder.imgStar5.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewholder.imgStar1.setVisibility(View.INVISIBLE);
                viewholder.imgStar2.setVisibility(View.INVISIBLE);
                viewholder.imgStar3.setVisibility(View.VISIBLE);
                viewholder.imgStar4.setVisibility(View.VISIBLE);
                viewholder.imgStar5.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewholder.imgStar1.setVisibility(View.INVISIBLE);
                viewholder.imgStar2.setVisibility(View.VISIBLE);
                viewholder.imgStar3.setVisibility(View.VISIBLE);
                viewholder.imgStar4.setVisibility(View.VISIBLE);
                viewholder.imgStar5.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewholder.imgStar1.setVisibility(View.VISIBLE);
                viewholder.imgStar2.setVisibility(View.VISIBLE);
                viewholder.imgStar3.setVisibility(View.VISIBLE);
                viewholder.imgStar4.setVisibility(View.VISIBLE);
                viewholder.imgStar5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
