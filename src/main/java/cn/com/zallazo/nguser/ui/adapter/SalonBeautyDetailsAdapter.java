/*
 * Fills the single row of a salon beauty details list with the whole event page: banner, title and
 * times, address, description blocks, host profile, likers and reservation avatars. getView
 * inflates the row, binds every widget to a field, and records the screen width and the image
 * loader. It then asks the owning activity to fetch details, comments and reviews. The show and
 * update methods write into those fields, so they rely on getView having run first.
 * updateBeautyDetailsInfo fans a successful response out to the section methods and keeps the ids,
 * coordinates and like count that later click handlers read. A GIF picture is read from a local
 * file listed in the database, or else downloaded by a background task that records the file for
 * reuse.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.FileUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonBeautyDetailsModel;
import cn.com.zallazo.nguser.gson.model.SalonCommentListModel;
import cn.com.zallazo.nguser.gson.model.SalonLoverModel;
import cn.com.zallazo.nguser.gson.model.SalonReviewListModel;
import cn.com.zallazo.nguser.model.db.DatabaseHelper;
import cn.com.zallazo.nguser.ui.activity.AddressMarkerActivity;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.UserEvaluateActivity;
import cn.com.zallazo.nguser.ui.activity.articles.CommentLoverActivity;
import cn.com.zallazo.nguser.ui.activity.dresser.DresserWorksActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.RoundedImageView;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SalonBeautyDetailsAdapter extends BaseAdapter {
    private final String TAG = SalonBeautyDetailsAdapter.class.getSimpleName();

    private BGABanner mContentBanner;

    private ImageLoader imageLoader;
    private LayoutInflater mInflater;
    private CircleImageView ciResProfile1;
    private CircleImageView ciResProfile2;
    private CircleImageView ciResProfile3;
    private CircleImageView ciResProfile4;
    private CircleImageView ciResProfile5;
    private CircleImageView ciResProfileMore;
    /**
     * Holds the five reservation avatar views in display order; it is built in initData and
     * indexed 0 to 4 by showResvationAvatar, which never goes past index 4.
     */
    private CircleImageView[] ciResProfileBoxs;
    private TextView tvSalonTitle;
    private TextView tvSalonContent;
    private TextView tvActiveTime;
    private TextView tvEndTime;
    private TextView tvAddress;
    private LinearLayout llActiveIntroduce;
    private TextView tvLike;
    private TextView reservationRules;
    private LinearLayout llResProfile;
    private TextView tvResInfo;
    /**
     * Coordinates last parsed by updateBeautyDetailsInfo; both start at 0.0 and are read when the
     * address box is tapped, so a tap before any data arrives sends zeros.
     */
    double longitude;
    double lattitude;
    /**
     * Total liker count from the response, which can be larger than the number of liker entries
     * drawn; showLikedList prints it and compares it with the row capacity to decide on the more
     * tile.
     */
    private int likeCount;
    /**
     * Together with productType, this id comes from the last successful response and is passed to
     * the liker list screen when the more tile is tapped.
     */
    long unionProductId;
    /**
     * Display width in pixels, set in initData; pictures, GIFs and the banner are all sized from
     * it minus a 15dp horizontal inset.
     */
    int mScreenWidth;
    private LinearLayout llLikeList;
    private View likeLine;
    SalonBeautyDetailsActivity activity;
    private ImageView ivCover;
    private CircleImageView ivAvatar;
    private ImageView ivCert;
    private TextView tvName;
    private ImageView ivSex;
    private TextView tvDesc;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private ImageView ivStar3;
    private ImageView ivStar4;
    private ImageView ivStar5;
    private LinearLayout llExperienceContainer;
    private TextView tvCoArtist;
    /**
     * Host id, 0 until showDresserInfo runs; the review box and profile click handlers read it at
     * tap time, so they always use the latest value.
     */
    int dresserId;
    int productType;
    /**
     * The activity serves as context and as the target of the fetch calls, screen launches and
     * resource lookups throughout.
     */
    public SalonBeautyDetailsAdapter(SalonBeautyDetailsActivity mActivity) {
        super();
        this.activity = mActivity;
        mInflater = LayoutInflater.from(mActivity);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setReviewListModel(SalonReviewListModel reviewListModel) {

    }

    public void setCommentListModel(SalonCommentListModel commentListModel) {

    }
    @Override
    public int getCount() {
        // A count of one makes the list show exactly one row, the whole page built by getView;
        // there is no per-row model, so getItem returns null.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call without reusing convertView, then rebinds every field
        // to the new views, so updates go only to the most recently built row.
        View mView = mInflater.inflate(R.layout.list_item_salon_beauty_details, null, false);
        initView(mView);
        // initData must follow initView: it groups the avatar views just found and starts the
        // requests whose results are written into those views.
        initData();
        return mView;
    }

    private void initView(View mView) {
        tvSalonTitle = (TextView) mView.findViewById(R.id.tv_salon_details_title);// 标题
        tvSalonContent = (TextView) mView.findViewById(R.id.tv_salon_details_content);// 文字描述
        tvActiveTime = (TextView) mView.findViewById(R.id.tv_salon_details_active_time);// 举办时间
        tvEndTime = (TextView) mView.findViewById(R.id.tv_salon_details_end_time);// 报名截止时间
        tvAddress = (TextView) mView.findViewById(R.id.tv_salon_details_address);// 地点
        mContentBanner = (BGABanner) mView.findViewById(R.id.banner_salon_beauty_details);
        llActiveIntroduce = (LinearLayout) mView.findViewById(R.id.ll_salon_beauty_details_active_box);
        tvLike = (TextView) mView.findViewById(R.id.tv_salon_beauty_details_like_count);// 喜欢该沙龙的数量
        llLikeList = (LinearLayout) mView.findViewById(R.id.ll_salon_beauty_details_like_list);// 喜欢该沙龙的用户头像列表
        likeLine = mView.findViewById(R.id.view_salon_beauty_details_like_line);
        reservationRules = (TextView) mView.findViewById(R.id.tv_salon_beauty_details_reservation_rules_text);// 预约限制
        llResProfile = (LinearLayout) mView.findViewById(R.id.ll_salon_beauty_details_res_profile_box);
        ciResProfile1 = (CircleImageView) mView.findViewById(R.id.ci_salon_beauty_details_res1);
        ciResProfile2 = (CircleImageView) mView.findViewById(R.id.ci_salon_beauty_details_res2);
        ciResProfile3 = (CircleImageView) mView.findViewById(R.id.ci_salon_beauty_details_res3);
        ciResProfile4 = (CircleImageView) mView.findViewById(R.id.ci_salon_beauty_details_res4);
        ciResProfile5 = (CircleImageView) mView.findViewById(R.id.ci_salon_beauty_details_res5);
        ciResProfileMore = (CircleImageView) mView.findViewById(R.id.ci_salon_beauty_details_res_more);
        tvResInfo = (TextView) mView.findViewById(R.id.tv_salon_beauty_details_res_info);
        RelativeLayout rlAddressBox = (RelativeLayout) mView.findViewById(R.id.rl_salon_beauty_details_address_box);
        // Reads the coordinate fields at tap time, so the map screen gets whatever
        // updateBeautyDetailsInfo parsed last; the extra keys keep the field spelling.
        rlAddressBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(activity, AddressMarkerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putDouble("longitude", longitude);
                mBundle.putDouble("lattitude", lattitude);
                mIntent.putExtras(mBundle);
                activity.startActivity(mIntent);
            }
        });
        ivCover = (ImageView) mView.findViewById(R.id.iv_about_dresser_cover);
        ivAvatar = (CircleImageView) mView.findViewById(R.id.iv_about_dresser_avatar);
        ivCert = (ImageView) mView.findViewById(R.id.iv_about_dresser_cert);
        tvName = (TextView) mView.findViewById(R.id.tv_about_dresser_name);
        ivSex = (ImageView) mView.findViewById(R.id.iv_about_dresser_sex);
        tvDesc = (TextView) mView.findViewById(R.id.tv_about_dresser_desc);
        ivStar1 = ((ImageView) mView.findViewById(R.id.iv_dresser_profile_star_level_one));
        ivStar2 = ((ImageView) mView.findViewById(R.id.iv_dresser_profile_star_level_two));
        ivStar3 = ((ImageView) mView.findViewById(R.id.iv_dresser_profile_star_level_three));
        ivStar4 = ((ImageView) mView.findViewById(R.id.iv_dresser_profile_star_level_four));
        ivStar5 = ((ImageView) mView.findViewById(R.id.iv_dresser_profile_star_level_five));
        llExperienceContainer = (LinearLayout) mView.findViewById(R.id.ll_about_dresser_experience_container);
        tvCoArtist = (TextView) mView.findViewById(R.id.tv_about_dresser_co_artist);
        final LinearLayout llReviewBox = (LinearLayout) mView.findViewById(R.id.ll_dresser_review_box);
        llReviewBox.setVisibility(View.VISIBLE);
        
        /*达人档案-查看评论*/
        llReviewBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = UserEvaluateActivity.newInstance(activity, dresserId);
                activity.startActivity(intent);
            }
        });

        View llDresserRoot = mView.findViewById(R.id.ll_about_dresser_info_box);
        llDresserRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The works screen takes the id as a string, hence String.valueOf.
                activity.startActivity(DresserWorksActivity.newInstance(activity, String.valueOf(dresserId)));
            }
        });
        View clickView = mView.findViewById(R.id.tv_about_dresser_click);
        clickView.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("deprecation")
    private void initData() {
        // The screen width is measured from the default display each time the row is built and
        // feeds every later size calculation.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        mScreenWidth = mDisplayMetrics.widthPixels;
        // The image loader is only assigned here, so the show methods that call it need getView to
        // have run first.
        imageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(activity);
        // The array must be built after initView, because it captures the view references current
        // at this moment.
        ciResProfileBoxs = new CircleImageView[]{ciResProfile1, ciResProfile2, ciResProfile3, ciResProfile4, ciResProfile5};

        // 获取沙龙美业详情信息
        activity.getSalonBeautyDetails();
        
        // 获取评论信息
        activity.getCommentList();
        
        // 获取留言信息
        activity.getReviewList();
    }
    
    
    /**
     * 活动介绍
     *
     * @param detail
     */
    public void showActivityIntroduction(SalonBeautyDetailsModel.Detail detail) {
        // Clears earlier blocks so that a repeated update does not stack duplicates; each
        // description entry then becomes one vertical block holding an optional title, paragraph
        // and picture, in that order.
        llActiveIntroduce.removeAllViews();
        for (int i = 0; i < detail.getAtDescription().size(); i++) {
            SalonBeautyDetailsModel.Detail.AtDescription description = detail.getAtDescription().get(i);
            LinearLayout layout = new LinearLayout(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(lp);
            // Read before the paragraph is built, because the last entry's paragraph margin
            // depends on whether a picture follows it.
            final String mPicture = description.getPicture();
            if (!TextUtils.isEmpty(description.getTitle())) {
                TextView mTitle = new TextView(activity);
                mTitle.setTypeface(Utils.getTypeface(activity));
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                titleParams.setMargins(DensityUtils.dip2px(activity, 7.5f), DensityUtils.dip2px(activity, 4f), DensityUtils.dip2px(activity, 7.5f), DensityUtils.dip2px(activity, 4f));
                mTitle.setLineSpacing(2, 1.3F);
                mTitle.setTextColor(activity.getResources().getColor(R.color.font_dimdark));
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                mTitle.setLayoutParams(titleParams);
                mTitle.setText(description.getTitle());
                layout.addView(mTitle);
            }
            if (!TextUtils.isEmpty(description.getParagraph())) {
                TextView mParagraph = new TextView(activity);
                mParagraph.setTypeface(Utils.getTypeface(activity));
                LinearLayout.LayoutParams paragraphParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the final entry without a picture gets a 12dp bottom margin; with a
                // picture, the picture's own margin ends the section. For three entries, index 2
                // with an empty picture gets 12dp, while indexes 0 and 1 get 4dp.
                if (i == detail.getAtDescription().size() - 1 && TextUtils.isEmpty(mPicture)) {
                    paragraphParams.setMargins(DensityUtils.dip2px(activity, 7.5f), DensityUtils.dip2px(activity, 4f), DensityUtils.dip2px(activity, 7.5f), DensityUtils.dip2px(activity, 12f));
                } else {
                    paragraphParams.setMargins(DensityUtils.dip2px(activity, 7.5f), DensityUtils.dip2px(activity, 4f), DensityUtils.dip2px(activity, 7.5f), DensityUtils.dip2px(activity, 4f));
                }
                mParagraph.setLineSpacing(2, 1.3F);
                mParagraph.setTextColor(activity.getResources().getColor(R.color.font_somber));
                mParagraph.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                mParagraph.setLayoutParams(paragraphParams);
                mParagraph.setText(description.getParagraph());
                layout.addView(mParagraph);
            }
            final ImageView mPictureImage;
            final LinearLayout.LayoutParams pictureLayoutParams;
            final boolean noPadding;
            if (!TextUtils.isEmpty(mPicture)) {
                // Height starts at 0, so a picture takes no space until its real size is known;
                // the bitmap callback below and showGif size it once the image is read.
                pictureLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

                // The last picture has only a top margin and, when not a GIF, is a
                // RoundedImageView so its corners can be rounded; noPadding records this choice
                // for the load callback.
                if (i == detail.getAtDescription().size() - 1) {
                    final boolean isGif = Utils.isPictureGif(mPicture);
                    if (isGif) {
                        mPictureImage = new GifImageView(activity);
                    } else {
                        mPictureImage = new RoundedImageView(activity);
                    }
                    noPadding = true;
                    pictureLayoutParams.setMargins(0, DensityUtils.dip2px(activity, 8f), 0, 0);
                } else {
                    final boolean isGif = Utils.isPictureGif(mPicture);
                    if (isGif) {
                        mPictureImage = new GifImageView(activity);
                    } else {
                        mPictureImage = new ImageView(activity);
                    }
                    noPadding = false;
                    pictureLayoutParams.setMargins(0, DensityUtils.dip2px(activity, 8f), 0, DensityUtils.dip2px(activity, 8f));
                }

                final boolean isGif = Utils.isPictureGif(mPicture);
                if (isGif) {
                    // A GIF is drawn from disk only when the database lists it and the stored file
                    // still exists; otherwise it is downloaded, and the task shows it when done.
                    final boolean gifCached = gifCached(mPicture);
                    final File gifFile = gifCached ? new File(getGifPath(mPicture)) : null;
                    if (gifFile != null && gifFile.exists()) {
                        showGif(gifFile, mPictureImage);
                    } else {
                        LoadGifTask loadGifTask = new LoadGifTask(mPicture, mPictureImage);
                        loadGifTask.execute();
                    }
                } else {
                    imageLoader.loadImage(mPicture, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Fits the bitmap to the content width while keeping its aspect ratio;
                            // on a 1080px screen with a 45px inset, an 800x600 image becomes 1035
                            // wide and 1035 / 800 * 600 = 776.25, cast to 776 tall. imageWidth is
                            // a float, so the division keeps its fraction.
                            float imageWidth = mScreenWidth - DensityUtils.dip2px(activity, 15f);
                            float imageHeight = imageWidth / loadedImage.getWidth() * loadedImage.getHeight();

                            mPictureImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            pictureLayoutParams.width = (int) imageWidth;
                            pictureLayoutParams.height = (int) imageHeight;
                            mPictureImage.setLayoutParams(pictureLayoutParams);
                            // The cast holds because noPadding is true only for the last entry,
                            // and this listener runs only for non-GIF pictures, whose last view
                            // was created as a RoundedImageView.
                            if (noPadding) {
                                ((RoundedImageView) mPictureImage).setImage(loadedImage, 9, 12);
                            } else {
                                mPictureImage.setImageBitmap(loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                // The picture view is added right away and grows once loading completes; the block
                // stays in place meanwhile.
                layout.addView(mPictureImage);
            }
            llActiveIntroduce.addView(layout);
        }
    }

    /**
     * Asks the database whether a local copy was recorded for this URL; LoadGifTask writes these
     * records after a download.
     */
    private boolean gifCached(String url) {
        return DatabaseHelper.getDatabaseHelper().gifExist(url);
    }

    private String getGifPath(String url) {
        return DatabaseHelper.getDatabaseHelper().getGifLocalPath(url);
    }

    /**
     * Returns the fallback for null, empty or unparsable input; surrounding spaces are trimmed, so
     * " 31.2 " gives 31.2 and "abc" gives the fallback.
     */
    private static double parseCoordinate(String value, double fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * 达人信息
     *
     * @param detail
     */
    public void showDresserInfo(SalonBeautyDetailsModel.Detail detail) {
        // The avatar URL is a 200x200 thumbnail built from the profile path, while the cover URL
        // is loaded as given.
        String avatar = Utils.assembleThumbUrl(detail.getDresserProfile(), 200, 200);
        String name = detail.getDresserName();
        int isCert = detail.getIsVDresser();
        int sex = detail.getSex();
        int starLeverl = detail.getStarLevel();
        String cover = detail.getPortrait();
        dresserId = detail.getDresserId();
        imageLoader.displayImage(cover, ivCover);
        imageLoader.displayImage(avatar, ivAvatar);
        // Only the value 1 shows the badge and any other value hides it; likewise sex 0 picks the
        // male icon and every other value the female one.
        ivCert.setVisibility(isCert == 1 ? View.VISIBLE : View.GONE);
        tvName.setText(name);
        int sexRes = sex == 0 ? R.drawable.icon_me_sex_male : R.drawable.icon_me_sex_female;
        ivSex.setImageResource(sexRes);

        Utils.setupStarLevel(starLeverl, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
        tvDesc.setText(detail.getDresserDesc());
        List<String> experiences = detail.getExperience();
        // A null experience list leaves rows from an earlier update in place; a non-null list,
        // even an empty one, replaces them.
        if (experiences != null) {
            llExperienceContainer.removeAllViews();
            for (String experience : experiences) {
                RelativeLayout rl = (RelativeLayout) View.inflate(activity, R.layout.item_about_dresser_experience, null);
                TextView tvContent = (TextView) rl.findViewById(R.id.tv_experience_content);
                tvContent.setText(experience);
                llExperienceContainer.addView(rl);
            }
        }
        tvCoArtist.setText(detail.getCoartist());
    }

    /**
     * Shows a downloaded GIF as the view's animated background, then decodes the file as a bitmap
     * only to size the view to the content width like static pictures; if decoding returns null,
     * the layout params stay unchanged.
     */
    private void showGif(File gifFile, ImageView imageView) {
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(gifFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setBackgroundDrawable(gifDrawable);
        Bitmap source = BitmapFactory.decodeFile(gifFile.getAbsolutePath());
        if (source != null) {
            float imageWidth = mScreenWidth - DensityUtils.dip2px(activity, 15f);
            // The scale maps the decoded width to the content width: a 500x300 GIF on 1035px of
            // content gets a scale of 2.07 and a height of 621.
            float scale = imageWidth / source.getWidth();
            float imageHeight = source.getHeight() * scale;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.width = (int) imageWidth;
            layoutParams.height = (int) imageHeight;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 喜欢的列表
     */
    public void showLikedList(List<SalonLoverModel.Lover> list) {
        // The count text comes from likeCount rather than the list size, so likeCount must be set
        // first, as updateBeautyDetailsInfo does.
        tvLike.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.work_details_love_count), likeCount)));
        llLikeList.removeAllViews();
        // An empty list hides the count, the avatar row and the divider together.
        if (list.isEmpty()) {
            tvLike.setVisibility(View.GONE);
            llLikeList.setVisibility(View.GONE);
            likeLine.setVisibility(View.GONE);
        } else {
            tvLike.setVisibility(View.VISIBLE);
            llLikeList.setVisibility(View.VISIBLE);
            likeLine.setVisibility(View.VISIBLE);

            final int imageWidth = DensityUtils.dip2px(activity, 36f);
            final int margin = DensityUtils.dip2px(activity, 5f);
            // 41dp per item: 36dp avatar plus 5dp margin
            final int maxRowItems = (DensityUtils.px2dip(activity, mScreenWidth) - 24) / 41 - 1;
            for (int i = 0; i < maxRowItems; i++) {
                // A shorter list simply draws fewer avatars; a longer one is cut at maxRowItems.
                if (i < list.size()) {
                    CircleImageView civ = (CircleImageView) mInflater.inflate(R.layout.work_details_circleimageview, null);
                    String url = list.get(i).getLoverProfile().toString();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                    layoutParams.setMargins(0, 0, margin, 0);
                    civ.setLayoutParams(layoutParams);
                    imageLoader.displayImage(url, civ);
                    llLikeList.addView(civ);
                }
            }
            TextView tvMore = new TextView(activity);
            tvMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = CommentLoverActivity.newInstance(activity, unionProductId, productType, "salon");
                    activity.startActivity(intent);
                }
            });
            // Show more icon if user count overflow
            if (maxRowItems < likeCount) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                tvMore.setTypeface(Utils.getTypeface(activity));
                tvMore.setLayoutParams(layoutParams);
                tvMore.setBackgroundResource(R.drawable.icon_like_green_more);
                tvMore.setGravity(Gravity.CENTER);
                llLikeList.addView(tvMore);
            } else {
                // Otherwise hide more icon
                tvMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 预约限制
     */
    public void showReservationRules(SalonBeautyDetailsModel.Detail detail) {
        // Each rule is followed by a newline, so the text ends with a line break; an empty list
        // gives empty text.
        List<String> resRles = detail.getResRules();
        StringBuffer resRuleStr = new StringBuffer();
        for (int i = 0; i < resRles.size(); i++) {
            resRuleStr.append(resRles.get(i) + "\n");
        }
        reservationRules.setText(resRuleStr.toString());
    }

    /**
     * 封面展示
     *
     * @param detail
     */
    private void initSrcollImages(final SalonBeautyDetailsModel.Detail detail) {
        // The banner height is two thirds of the content width, because the subtraction and
        // division bind tighter than the shift: 1035px gives 1035 / 3 = 345, shifted left once to
        // 690.
        int height = (mScreenWidth - DensityUtils.dip2px(activity, 15f)) / 3 << 1;
        mContentBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        List<String> models = detail.getCover();
        // Each page's model is an image URL drawn into that page's SimpleDraweeView through
        // ImageLoader2; the page views come from the banner_work_details layout passed to setData.
        mContentBanner.setAdapter(new BGABanner.Adapter<CardView, String>() {
            @Override
            public void fillBannerItem(BGABanner bga, CardView view, String model, int index) {
                ImageLoader2.load(model, (SimpleDraweeView) view.findViewById(R.id.sdv_item_fresco_content));
            }
        });
        mContentBanner.setData(R.layout.banner_work_details, models, null);
    }

    /**
     * 报名头像，预约信息展示
     *
     * @param detail
     */
    private void showResvationAvatar(SalonBeautyDetailsModel.Detail detail) {
        List<SalonBeautyDetailsModel.Detail.ResUser> resUsers = detail.getResUsers();
        // With no reservations the avatar box is hidden, but the summary text below is still set.
        if (resUsers.isEmpty()) {
            llResProfile.setVisibility(View.GONE);
        } else {
            // At most five avatars are shown, each made visible only when filled; for seven users,
            // five are drawn and the more view appears.
            for (int i = 0; i < resUsers.size() && i < 5; i++) {
                ciResProfileBoxs[i].setVisibility(View.VISIBLE);
                String imageUrl = Utils.assembleThumbUrl(resUsers.get(i).getResProfile(), 200, 200);
                imageLoader.displayImage(imageUrl, ciResProfileBoxs[i]);
            }

            if (resUsers.size() > 5) {
                ciResProfileMore.setVisibility(View.VISIBLE);
            }
        }
        // The format arguments are the minimum headcount, the maximum headcount and the current
        // reservation count, in that order.
        tvResInfo.setText(String.format(activity.getResources().getString(R.string.beauty_res_info), detail.getPeopleLow(), detail.getPeopleHigh(), detail.getResUserCount()));
    }

    /**
     * 更新详情页信息
     */
    public void updateBeautyDetailsInfo(SalonBeautyDetailsModel beautyDetailsModel) {
        // Only code 0 updates anything; any other code leaves the page as it was.
        if (beautyDetailsModel.getCode() == 0) {
            unionProductId = beautyDetailsModel.getData().getUnionProductId();
            productType = beautyDetailsModel.getData().getProductType();
            SalonBeautyDetailsModel.Detail detail = beautyDetailsModel.getData();
            // Stored before showLikedList, which prints it.
            likeCount = detail.getLoverCount();
            initSrcollImages(detail);
            tvSalonTitle.setText(detail.getTitle());
            tvSalonContent.setText(detail.getDescr());
            tvActiveTime.setText(detail.getHoldTime());
            tvEndTime.setText(Utils.stringJoin(String.format(activity.getResources().getString(R.string.beauty_end_time), detail.getRegistEndTime())));
            tvAddress.setText(detail.getHoldPlace().trim());
            // A missing, empty or non-numeric coordinate keeps the previous value, so the
            // sections from showActivityIntroduction onward are still filled.
            longitude = parseCoordinate(detail.getLongitude(), longitude);
            lattitude = parseCoordinate(detail.getLattitude(), lattitude);
            // The section methods each read only the detail; showDresserInfo also sets dresserId
            // for the click handlers.
            showActivityIntroduction(detail);
            showDresserInfo(detail);
            showLikedList(detail.getLovers());
            showReservationRules(detail);
            showResvationAvatar(detail);
        }
    }

    public void commnentListClear() {

    }
    
    /**
     * Downloads one GIF into the cache directory off the main thread, records it in the database
     * and then shows it in the view passed at creation.
     */
    private class LoadGifTask extends AsyncTask<Void, Void, File> {
        private ImageView ivCover;
        private String downloadUrl;
        private static final int BUFFER_SIZE = 10240;

        public LoadGifTask(String downloadUrl, ImageView ivCover) {
            this.downloadUrl = downloadUrl;
            this.ivCover = ivCover;
        }

        @Override
        protected File doInBackground(Void... params) {
            FileOutputStream fos = null;
            InputStream is = null;
            final String parentPath = FileUtils.getCacheDir();
            // The target file lives in the cache directory, and FileOutputStream overwrites any
            // existing file of that name.
            final File targetFile = new File(parentPath, Utils.fileNameFromPath(downloadUrl));
            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");
                conn.setDoOutput(false);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                conn.setRequestProperty("Charset", "UTF-8"); // 设置字符集
                // Because compression is requested, the stream is unwrapped below according to the
                // reported Content-Encoding; any other or missing encoding is read as is.
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                conn.connect();

                is = conn.getInputStream();
                String contentEncoding = conn.getContentEncoding();
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    is = new GZIPInputStream(is);
                } else if ("deflate".equalsIgnoreCase(contentEncoding)) {
                    is = new InflaterInputStream(is);
                }

                fos = new FileOutputStream(targetFile);
                byte[] buffer = new byte[BUFFER_SIZE];

                int len = 0;
                // Copies in 10240-byte chunks until read returns -1 at end of stream.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } catch (ProtocolException e) {
                return null;
            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                // Both streams are closed on every path, including the early returns, and close
                // errors are ignored.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // ignore close failure
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // ignore close failure
                    }
                }
            }
            // Remember the downloaded file so it can be reused
            DatabaseHelper.getDatabaseHelper().saveCache(downloadUrl, targetFile.getAbsolutePath());
            return targetFile;
        }

        @Override
        protected void onPostExecute(File file) {
            // Runs on the main thread, where the view may be changed; after a failed download the
            // view is left as it is.
            if (file != null) {
                showGif(file, ivCover);
            }
        }
    }
}
