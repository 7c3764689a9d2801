/*
 * Shows order comments in a list, one row per comment. Each row gets a star rating, up to four
 * photo thumbnails, a name, a round avatar, a formatted time and the comment text. Tapping a
 * thumbnail opens BrowsePicturesActivity with that comment's full photo list and the tapped index.
 * The constructor builds one set of DisplayImageOptions, and every avatar reuses it. getView
 * reuses rows through a ViewHolder tag and then calls showStarNum, SetPic and browsePic for that
 * position. Thumbnails load through bitmapUtils, while avatars load through the ImageLoader.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonOrderCommentListModel.CommentList.Comment;
import cn.com.zallazo.nguser.ui.activity.order.BrowsePicturesActivity;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.bitmapUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.List;

public class SalonOrderCommentAdapter extends BaseAdapter {

	/**
	 * Row data, and null means no rows. Click listeners read it when the tap happens, so replacing
	 * it changes what a later tap sends.
	 */
	List<Comment> list;
	Context mContext;
	/**
	 * Shared by all four thumbnail listeners and overwritten on each tap.
	 */
	Intent mIntent;
	private ImageLoader mImageLoder;
	private DisplayImageOptions mOptions;

	/**
	 * Names of the extras browsePic puts into the intent: the starting photo index and the photo
	 * list.
	 */
	public static final String KEY_PAGER_POSITION = "pagerPosition";
	public static final String KEY_LIST = "list";

	public SalonOrderCommentAdapter(Context context) {
		mContext = context;

        // The loader is a shared singleton, and the options are built once here rather than on
        // every bind.
        mImageLoder = ImageLoader.getInstance();
        // 设置固定参数
        configurePic();
	}

	/**
	 * Only the reference is swapped, and no refresh is triggered.
	 */
	public void setList(List<Comment> list) {
		this.list = list;
	}

	/**
	 * 布局优化，找到对应控件
	 * 
	 */
	static class ViewHolder {

		ImageView imgHead;
		ImageView imgStar1;
		ImageView imgStar2;
		ImageView imgStar3;
		ImageView imgStar4;
		ImageView imgStar5;
		TextView headname;
		TextView headcomt;
		TextView headdate;
		/**
		 * The four thumbnail slots are filled in order by SetPic. The llImgBox that wraps them is
		 * hidden as a whole when a comment has no photos.
		 */
		ImageView imgPic1;
		ImageView imgPic2;
		ImageView imgPic3;
		ImageView imgPic4;
		LinearLayout llImgBox;

	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a row before setList.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A new row is inflated without a parent and its lookups are cached in the tag. A recycled
		// row reuses the holder instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_salon_order_comment, null);

			holder.imgHead = (ImageView) convertView
					.findViewById(R.id.img_comment_head);
			holder.imgStar1 = (ImageView) convertView
					.findViewById(R.id.img_comment_star1);
			holder.imgStar2 = (ImageView) convertView
					.findViewById(R.id.img_comment_star2);
			holder.imgStar3 = (ImageView) convertView
					.findViewById(R.id.img_comment_star3);
			holder.imgStar4 = (ImageView) convertView
					.findViewById(R.id.img_comment_star4);
			holder.imgStar5 = (ImageView) convertView
					.findViewById(R.id.img_comment_star5);
			holder.headname = (TextView) convertView
					.findViewById(R.id.tv_comment_name);
			holder.headcomt = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			holder.headdate = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.imgPic1 = (ImageView) convertView
					.findViewById(R.id.img_order_comment_pic1);
			holder.imgPic2 = (ImageView) convertView
					.findViewById(R.id.img_order_comment_pic2);
			holder.imgPic3 = (ImageView) convertView
					.findViewById(R.id.img_order_comment_pic3);
			holder.imgPic4 = (ImageView) convertView
					.findViewById(R.id.img_order_comment_pic4);
			holder.llImgBox = (LinearLayout) convertView
					.findViewById(R.id.ll_img_box);

			// 绑定控件
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 功能实现

		// 1显示星级
		showStarNum(list.get(position).getStarLevel(), holder);

		// 2判断评论是否有照片·有则显示照片无则不显示图片盒子
		if (list.get(position).getPhotos().isEmpty()) {
			// An empty photo list hides the whole box, so SetPic is only reached with at least one
			// photo. The VISIBLE branch is still needed because a recycled row may have been
			// hidden.
			holder.llImgBox.setVisibility(View.GONE);
		} else {
			holder.llImgBox.setVisibility(View.VISIBLE);
			// ^细节点:防止出现OOM问题，做bitmap的优化处理
			SetPic(list.get(position).getPhotos(), holder);
		}

		// 3设置昵称和头像
		holder.headname.setText(list.get(position).getUserName());
		
		// The stub shows while loading, and the default head shows for an empty URI or a failed
		// load. The image is drawn with rounded corners.
		mImageLoder.displayImage(list.get(position).getProfile(), holder.imgHead, mOptions);

		// 4时间转换
		holder.headdate.setText(TimeUtils.paserfullTime(list.get(position).getDateTime()));

		// 5评论内容
		holder.headcomt.setText(list.get(position).getContent());

		// 6显示大图
		browsePic(holder, position);
		return convertView;
	}

	/**
	 * All four slots are first made VISIBLE so a recycled row starts clean, and then slots past
	 * the photo count are made INVISIBLE, which keeps their space. For example, with 2 photos,
	 * slots 1 and 2 load photos 0 and 1, and slots 3 and 4 are hidden.
	 */
	private void SetPic(List<String> photoList, ViewHolder holder) {
		
		holder.imgPic1.setVisibility(View.VISIBLE);
		holder.imgPic2.setVisibility(View.VISIBLE);
		holder.imgPic3.setVisibility(View.VISIBLE);
		holder.imgPic4.setVisibility(View.VISIBLE);
		
		switch (photoList.size()) {

		case 0:
			holder.imgPic1.setVisibility(View.INVISIBLE);			
			holder.imgPic2.setVisibility(View.INVISIBLE);
			holder.imgPic3.setVisibility(View.INVISIBLE);
			holder.imgPic4.setVisibility(View.INVISIBLE);
			break;
		case 1:
			bitmapUtils.getUtils().display(holder.imgPic1, photoList.get(0));
			holder.imgPic2.setVisibility(View.INVISIBLE);
			holder.imgPic3.setVisibility(View.INVISIBLE);
			holder.imgPic4.setVisibility(View.INVISIBLE);
			break;
		case 2:
			bitmapUtils.getUtils().display(holder.imgPic1, photoList.get(0));
			bitmapUtils.getUtils().display(holder.imgPic2, photoList.get(1));
			holder.imgPic3.setVisibility(View.INVISIBLE);
			holder.imgPic4.setVisibility(View.INVISIBLE);
			break;
		case 3:
			bitmapUtils.getUtils().display(holder.imgPic1, photoList.get(0));
			bitmapUtils.getUtils().display(holder.imgPic2, photoList.get(1));
			bitmapUtils.getUtils().display(holder.imgPic3, photoList.get(2));
			holder.imgPic4.setVisibility(View.INVISIBLE);
			break;
		case 4:
			bitmapUtils.getUtils().display(holder.imgPic1, photoList.get(0));
			bitmapUtils.getUtils().display(holder.imgPic2, photoList.get(1));
			bitmapUtils.getUtils().display(holder.imgPic3, photoList.get(2));
			bitmapUtils.getUtils().display(holder.imgPic4, photoList.get(3));
			break;
		// More than four photos shows only the first four, but browsePic still passes the whole
		// list.
		default:
			bitmapUtils.getUtils().display(holder.imgPic1, photoList.get(0));
			bitmapUtils.getUtils().display(holder.imgPic2, photoList.get(1));
			bitmapUtils.getUtils().display(holder.imgPic3, photoList.get(2));
			bitmapUtils.getUtils().display(holder.imgPic4, photoList.get(3));
			break;
		}
	}

	/**
	 * Stars fill from the right: level n shows the last n of imgStar1 to imgStar5. For example,
	 * level 3 shows stars 3, 4 and 5 and hides 1 and 2. Each case sets all five so a recycled row
	 * does not keep an earlier rating. A level outside 0 to 5 falls to default and changes
	 * nothing.
	 */
	private void showStarNum(int level, ViewHolder holder) {

		// 按星级显示对应数量的星星
		switch (level) {
		case 0:
			holder.imgStar1.setVisibility(View.INVISIBLE);
			holder.imgStar2.setVisibility(View.INVISIBLE);
			holder.imgStar3.setVisibility(View.INVISIBLE);
			holder.imgStar4.setVisibility(View.INVISIBLE);
			holder.imgStar5.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.imgStar1.setVisibility(View.INVISIBLE);
			holder.imgStar2.setVisibility(View.INVISIBLE);
			holder.imgStar3.setVisibility(View.INVISIBLE);
			holder.imgStar4.setVisibility(View.INVISIBLE);
			holder.imgStar5.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.imgStar1.setVisibility(View.INVISIBLE);
			holder.imgStar2.setVisibility(View.INVISIBLE);
			holder.imgStar3.setVisibility(View.INVISIBLE);
			holder.imgStar4.setVisibility(View.VISIBLE);
			holder.imgStar5.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.imgStar1.setVisibility(View.INVISIBLE);
			holder.imgStar2.setVisibility(View.INVISIBLE);
			holder.imgStar3.setVisibility(View.VISIBLE);
			holder.imgStar4.setVisibility(View.VISIBLE);
			holder.imgStar5.setVisibility(View.VISIBLE);
			break;
		case 4:
			holder.imgStar1.setVisibility(View.INVISIBLE);
			holder.imgStar2.setVisibility(View.VISIBLE);
			holder.imgStar3.setVisibility(View.VISIBLE);
			holder.imgStar4.setVisibility(View.VISIBLE);
			holder.imgStar5.setVisibility(View.VISIBLE);
			break;
		case 5:
			holder.imgStar1.setVisibility(View.VISIBLE);
			holder.imgStar2.setVisibility(View.VISIBLE);
			holder.imgStar3.setVisibility(View.VISIBLE);
			holder.imgStar4.setVisibility(View.VISIBLE);
			holder.imgStar5.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	/**
	 * 设置固定参数
	 */
	private void configurePic() {
		// 准备ImageLoader固定参数
        // 因为这些图片不会改变，所以可以设置到一个DisplayImageOptions里面，重复使用
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.loading) 	// 设置图片下载期间显示的图片	
                .showImageForEmptyUri(R.drawable.ng_default_head) 	// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ng_default_head) 	// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) 	// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) 		// 设置下载的图片是否缓存在SD卡
                .displayer(new RoundedBitmapDisplayer(100)) 	// 设置成圆角图片，参数为圆角半径
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片的缩放方式
		.build() // 构建完成
		;
	}

	/**
	 * 显示大图
	 */
	private void browsePic(final ViewHolder holder, final int position) {
		// New listeners are set on every bind. Each captures the row position and looks the
		// comment up in list only when tapped, then sends the slot's index (0 to 3) and that
		// comment's photo list. For example, tapping the third thumbnail starts the browser at
		// index 2.
		holder.imgPic1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mIntent = new Intent(mContext, BrowsePicturesActivity.class);
				mIntent.putExtra(KEY_PAGER_POSITION, 0);
				// The cast is needed because putExtra takes a Serializable, and it throws
				// ClassCastException if the runtime list type does not implement it.
				mIntent.putExtra(KEY_LIST, (Serializable) list.get(position).getPhotos());
				mContext.startActivity(mIntent);
			}
		});

		holder.imgPic2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mIntent = new Intent(mContext, BrowsePicturesActivity.class);
				mIntent.putExtra(KEY_PAGER_POSITION, 1);
				mIntent.putExtra(KEY_LIST, (Serializable) list.get(position).getPhotos());
				mContext.startActivity(mIntent);
			}
		});

		holder.imgPic3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mIntent = new Intent(mContext, BrowsePicturesActivity.class);
				mIntent.putExtra(KEY_PAGER_POSITION, 2);
				mIntent.putExtra(KEY_LIST, (Serializable) list.get(position).getPhotos());
				mContext.startActivity(mIntent);
			}
		});

		holder.imgPic4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mIntent = new Intent(mContext, BrowsePicturesActivity.class);
				mIntent.putExtra(KEY_PAGER_POSITION, 3);
				mIntent.putExtra(KEY_LIST, (Serializable) list.get(position).getPhotos());
				mContext.startActivity(mIntent);
			}
		});
	}

}
