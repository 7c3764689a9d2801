/*
 * Shows a dresser's posts in a RecyclerView: each row has up to four photos sized to the screen
 * width, a description, a publish time and a like button with a count. The adapter is tied to a
 * DresserPostListFragment, which supplies the activity for screen metrics and inflation and
 * receives like actions through likePost once the button's scale animation ends. One
 * ScaleAnimation and the screen width are set up in the constructor and shared by all rows. Each
 * click reattaches that animation's listener before starting it. Row clicks go to an optional
 * OnItemClickListener along with the holder's position.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.PostModel;
import cn.com.zallazo.nguser.ui.fragment.DresserPostListFragment;
import cn.com.zallazo.nguser.utils.Convert;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class DresserPostListAdapter extends RecyclerView.Adapter<DresserPostListAdapter.ViewHolder> {
    private static final String TAG = DresserSalonListAdapter.class.getSimpleName();

    /**
     * Must already be attached to an activity when the adapter is built, because the constructor
     * reads that activity's window metrics.
     */
    private DresserPostListFragment fragment;
    private List<PostModel.PostEntity> postModels;
    private ImageLoader loader;
    /**
     * Built once and reused for every like button. Its listener is replaced on each click, so the
     * active listener is always the one set by the latest click.
     */
    private ScaleAnimation animation;
    private Animation.AnimationListener animationListener;
    private int mScreenWidth;

    public DresserPostListAdapter(DresserPostListFragment fragment) {
        this.fragment = fragment;
        loader = ImageLoader.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        this.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        // Scales from 1x to 1.3x on both axes around the view's center (pivot 0.5 relative to
        // itself) over 400 ms. Fill-after is not set, so the view snaps back to its size when the
        // animation ends.
        animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(400);
    }

    public void updateDataSet(List<PostModel.PostEntity> postModels) {
        this.postModels = postModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(View.inflate(fragment.getActivity(), R.layout.list_item_post, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final PostModel.PostEntity postModel = postModels.get(i);
        // The four photo slots in fixed order. All are hidden first so a recycled row shows only
        // this post's photos.
        final ImageView[] pics = new ImageView[4];
        pics[0] = holder.pic;
        pics[1] = holder.pic2;
        pics[2] = holder.pic3;
        pics[3] = holder.pic4;

        for (ImageView imageView : pics) {
            imageView.setVisibility(View.GONE);
        }

        // Uses one slot per photo, so the photo list must be non-null and hold at most four
        // entries.
        for (int j = 0; j < postModel.getPhotoList().size(); j++) {
            PostModel.PostEntity.PhotoListEntity photoListEntity = postModel.getPhotoList().get(j);
            pics[j].setVisibility(View.VISIBLE);
            String url = photoListEntity.getPhotoUrl();
            url = Utils.assemblePicUrl(url);
            // If the slot's tag already holds this address, an earlier bind already showed or
            // started loading this image, so the load is skipped. The slot was still made visible
            // just above.
            if (pics[j].getTag() != null && pics[j].getTag().equals(url)) {
                continue;
            }

            pics[j].setTag(url);
            final int finalJ = j;
            loader.displayImage(url, pics[j], new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Fits the bitmap to the full screen width and keeps its aspect ratio. With a
                    // 1080 px screen and a 540 by 400 image, the scale is 2.0 and the height 800,
                    // cast to int for the layout.
                    float scale = ((float) mScreenWidth / loadedImage.getWidth());
                    float height = (loadedImage.getHeight() * scale);
                    LinearLayout.LayoutParams lpCover = new LinearLayout.LayoutParams(mScreenWidth, (int) height);
                    // The callback can arrive after the fragment is detached. Layout and bitmap
                    // are applied only while the fragment is added and has an activity, which
                    // dip2px needs for the 5 dp bottom margin.
                    if (fragment != null && fragment.getActivity() != null && fragment.isAdded()) {
                        lpCover.setMargins(0, 0, 0, Convert.dip2px(fragment.getActivity(), 5));
                        pics[finalJ].setLayoutParams(lpCover);
                        pics[finalJ].setImageBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

        // 描述
        String description = postModel.getDescrip();
        // 发表时间
        long time = postModel.getPublishTime();
        String timeFormat = TimeUtils.getCurrentTime(time, "yyyy-MM-dd HH:mm");

        holder.tvDesc.setText(description);
        holder.tvTime.setText(timeFormat);

        // 喜欢数量
        String likeNum = String.format(fragment.getResources().getString(R.string.special_like_count), postModel.getLikeNum());
        holder.tvLike.setText(likeNum);
        // The liked state is captured at bind time, with 1 meaning liked, and picks the
        // highlighted drawable.
        final boolean isLike = (postModel.getIsLiked() == 1);
        // 喜欢
        holder.ivStar.setImageResource(isLike ? R.drawable.works_like_btn_hl : R.drawable.works_like_btn);
        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止快速重复点击
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // Each click builds a new listener that captures this row's holder and post,
                // replacing any earlier listener on the shared animation.
                animationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // When the animation starts, the icon flips to the opposite of the bound
                        // state as immediate feedback; the post model itself is not changed here.
                        holder.ivStar.setImageResource(isLike ? R.drawable.works_like_btn : R.drawable.works_like_btn_hl);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The fragment is told only after the animation finishes. It gets the post
                        // ID and the liked flag as stored in the model, not the flipped one.
                        fragment.likePost(postModel.getPostId(), postModel.getIsLiked());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };

                animation.setAnimationListener(animationListener);
                // Started on the clicked view, which is the star icon this listener was set on.
                view.startAnimation(animation);
            }
        });
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return postModels == null || postModels.isEmpty() ? 0 : postModels.size();
    }

    /**
     * Null until setOnItemClickListener is called, and row clicks are ignored while it is null.
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout llPicContainer;
        private ImageView ivStar;
        private ImageView pic;
        private ImageView pic2;
        private ImageView pic3;
        private ImageView pic4;
        private TextView tvDesc;
        private TextView tvTime;
        private TextView tvLike;

        public ViewHolder(View convertView) {
            super(convertView);
            llPicContainer = (LinearLayout) convertView.findViewById(R.id.ll_post_pic_container);
            ivStar = (ImageView) convertView.findViewById(R.id.iv_post_star);
            tvDesc = (TextView) convertView.findViewById(R.id.tv_post_desc);
            tvTime = (TextView) convertView.findViewById(R.id.tv_post_time);
            tvLike = (TextView) convertView.findViewById(R.id.tv_post_like);
            pic = (ImageView) convertView.findViewById(R.id.iv_post_pic);
            pic2 = (ImageView) convertView.findViewById(R.id.iv_post_pic2);
            pic3 = (ImageView) convertView.findViewById(R.id.iv_post_pic3);
            pic4 = (ImageView) convertView.findViewById(R.id.iv_post_pic4);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // Passes the holder's position as read at click time.
                mItemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
