/*
 * Binds order comments to list rows. getView inflates or recycles a row whose views are cached in
 * a ViewHolder. It then fills in the avatar, name, relative time and text, a star rating drawn by
 * showStarNum, and up to four photo thumbnails laid out by SetPic. browsePic gives each thumbnail
 * a click listener that opens BrowsePicturesActivity with the row's whole photo list and the
 * tapped slot's index. The comment list is held by reference and can be swapped through setList,
 * and images load through the shared ImageLoader singleton.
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
import cn.com.zallazo.nguser.gson.model.SimpleOrderCommentModel;
import cn.com.zallazo.nguser.ui.activity.order.BrowsePicturesActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 订单评论列表适配器
 *
 */
public class SimpleOrderCommentAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and as the starting context for the photo browser.
	 */
	Context mContext;
	/**
	 * Held by reference, not copied. It must be non-null, because getCount and getView read it
	 * without a check.
	 */
	List<SimpleOrderCommentModel.OrderCommentListModel.OrderCommentModel> list;
	/**
	 * Rebuilt on every thumbnail click, so it only holds the intent of the latest click.
	 */
	Intent mIntent;
	/**
	 * Intent extra key for the zero-based index of the tapped thumbnail, 0 to 3.
	 */
	public static final String KEY_PAGER_POSITION = "pagerPosition";
	/**
	 * Intent extra key for the row's whole photo URL list, passed as Serializable.
	 */
	public static final String KEY_LIST = "list";
	/**
	 * Process-wide singleton shared by all rows; it loads avatars and thumbnails asynchronously
	 * into the given views.
	 */
	private ImageLoader imageLoader;

	public SimpleOrderCommentAdapter(
			Context context,
			List<SimpleOrderCommentModel.OrderCommentListModel.OrderCommentModel> list) {
		mContext = context;
		imageLoader = ImageLoader.getInstance();
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids do not follow an item when the list is replaced or
		// reordered.
		return position;
	}

	/**
	 * Holds the views of one inflated row, so findViewById runs once per row view rather than on
	 * every bind.
	 */
	class ViewHolder {
		LinearLayout llImgBox;
		CircleImageView imgHead;

		/**
		 * Star slots 1 to 5, which showStarNum fills from the right-hand end.
		 */
		ImageView imgStar1, imgStar2, imgStar3, imgStar4, imgStar5;
		TextView headname, headcomt, headdate;
		ImageView imgPic1;
		ImageView imgPic2;
		ImageView imgPic3;
		ImageView imgPic4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// views are cached in the tag. Otherwise the cached holder is reused, and every field
		// below is overwritten for the new position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_simple_order_comment, null);
			holder.imgHead = (CircleImageView) convertView
					.findViewById(R.id.headPortrait);
			holder.imgStar1 = (ImageView) convertView
					.findViewById(R.id._imageView1);
			holder.imgStar2 = (ImageView) convertView
					.findViewById(R.id._imageView2);
			holder.imgStar3 = (ImageView) convertView
					.findViewById(R.id._imageView3);
			holder.imgStar4 = (ImageView) convertView
					.findViewById(R.id._imageView4);
			holder.imgStar5 = (ImageView) convertView
					.findViewById(R.id._imageView5);
			holder.headname = (TextView) convertView.findViewById(R.id.headname);
			holder.headcomt = (TextView) convertView.findViewById(R.id.headcomt);
			holder.headdate = (TextView) convertView.findViewById(R.id.headdate);
			holder.imgPic1 = (ImageView) convertView
					.findViewById(R.id.comment_pic_1);
			holder.imgPic2 = (ImageView) convertView
					.findViewById(R.id.comment_pic_2);
			holder.imgPic3 = (ImageView) convertView
					.findViewById(R.id.comment_pic_3);
			holder.imgPic4 = (ImageView) convertView
					.findViewById(R.id.comment_pic_4);
			holder.llImgBox = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout01);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each star's visibility is set explicitly, because a recycled row still shows the
		// previous comment's rating.
		showStarNum(list.get(position).getStartLevel(), holder);
		
		// An empty photo list hides the whole image strip with GONE, so the row reserves no space
		// for it. getPhotos must not return null here.
		if (list.get(position).getPhotos().isEmpty()) {
			holder.llImgBox.setVisibility(View.GONE);
		} else {
			holder.llImgBox.setVisibility(View.VISIBLE);
			SetPic(list.get(position).getPhotos(), holder);
		}

		holder.headname.setText(list.get(position).getUserName());
		imageLoader.displayImage(list.get(position).getProfile(), holder.imgHead);
		// Shows the comment time as an interval that TimeUtils computes from the raw datetime
		// value.
		holder.headdate.setText(TimeUtils.getInterval(list.get(position).getDatetime()));
		holder.headcomt.setText(list.get(position).getEvaluation());
		//图片点击事件
		browsePic(holder, position);
		return convertView;
	}

	/**
	 * Fills slots left to right, so slot n shows photo n. This lets browsePic pass the slot index
	 * as the pager start. Example: three photos fill slots 1 to 3 and hide slot 4. More than four
	 * falls to default: all four slots stay visible and show the first four photos.
	 */
	private void SetPic(List<String> list, ViewHolder holder) {
		// All four slots are reset to VISIBLE first, because a recycled holder may still hide
		// slots from an earlier row. Each case then hides the slots it leaves empty.
		holder.imgPic1.setVisibility(View.VISIBLE);
		holder.imgPic2.setVisibility(View.VISIBLE);
		holder.imgPic3.setVisibility(View.VISIBLE);
		holder.imgPic4.setVisibility(View.VISIBLE);
		switch (list.size()) {
			case 0:
				holder.imgPic1.setVisibility(View.INVISIBLE);
				holder.imgPic2.setVisibility(View.INVISIBLE);
				holder.imgPic3.setVisibility(View.INVISIBLE);
				holder.imgPic4.setVisibility(View.INVISIBLE);
				break;
			case 1:
				imageLoader.displayImage(list.get(0), holder.imgPic1);
				// Empty slots use INVISIBLE rather than GONE, so the filled thumbnails keep their
				// positions and sizes.
				holder.imgPic2.setVisibility(View.INVISIBLE);
				holder.imgPic3.setVisibility(View.INVISIBLE);
				holder.imgPic4.setVisibility(View.INVISIBLE);
				break;
			case 2:
				imageLoader.displayImage(list.get(0), holder.imgPic1);
				imageLoader.displayImage(list.get(1), holder.imgPic2);
				holder.imgPic3.setVisibility(View.INVISIBLE);
				holder.imgPic4.setVisibility(View.INVISIBLE);
				break;
			case 3:
				imageLoader.displayImage(list.get(0), holder.imgPic1);
				imageLoader.displayImage(list.get(1), holder.imgPic2);
				imageLoader.displayImage(list.get(2), holder.imgPic3);
				holder.imgPic4.setVisibility(View.INVISIBLE);
				break;
			case 4:
				imageLoader.displayImage(list.get(0), holder.imgPic1);
				imageLoader.displayImage(list.get(1), holder.imgPic2);
				imageLoader.displayImage(list.get(2), holder.imgPic3);
				imageLoader.displayImage(list.get(3), holder.imgPic4);
				break;
			default:
				imageLoader.displayImage(list.get(0), holder.imgPic1);
				imageLoader.displayImage(list.get(1), holder.imgPic2);
				imageLoader.displayImage(list.get(2), holder.imgPic3);
				imageLoader.displayImage(list.get(3), holder.imgPic4);
				break;
		}
	}

	/**
	 * Fresh listeners are set on each bind, so a recycled row never opens the photos of the
	 * position it showed before. Each listener passes a fixed slot index, 0 to 3, which matches
	 * the photo index because SetPic fills slots in order. The photo list is looked up when the
	 * click happens, not when the listener is set.
	 */
	private void browsePic(ViewHolder holder, final int position) {
		holder.imgPic1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIntent = new Intent(mContext, BrowsePicturesActivity.class);
				mIntent.putExtra(KEY_PAGER_POSITION, 0);
				// The cast requires the photo list's runtime class to implement Serializable;
				// otherwise the click throws ClassCastException.
				mIntent.putExtra(KEY_LIST, (Serializable) list.get(position)
						.getPhotos());
				mContext.startActivity(mIntent);
			}
		});
		holder.imgPic2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIntent = new Intent(mContext, BrowsePicturesActivity.class);
				mIntent.putExtra(KEY_PAGER_POSITION, 1);
				mIntent.putExtra(KEY_LIST, (Serializable) list.get(position)
						.getPhotos());
				mContext.startActivity(mIntent);

			}
		});
		holder.imgPic3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIntent = new Intent(mContext, BrowsePicturesActivity.class);
				mIntent.putExtra(KEY_PAGER_POSITION, 2);
				mIntent.putExtra(KEY_LIST, (Serializable) list.get(position)
						.getPhotos());
				mContext.startActivity(mIntent);
			}
		});
		holder.imgPic4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIntent = new Intent(mContext, BrowsePicturesActivity.class);
				mIntent.putExtra(KEY_PAGER_POSITION, 3);
				mIntent.putExtra(KEY_LIST, (Serializable) list.get(position)
						.getPhotos());
				mContext.startActivity(mIntent);
			}
		});

	}

	/**
	 * Stars fill from the right: num 1 shows only star 5, num 3 shows stars 3 to 5, and num 5
	 * shows all five. Unfilled stars are INVISIBLE rather than GONE, so the star row keeps its
	 * width.
	 */
	private void showStarNum(int num, ViewHolder holder) {
		switch (num) {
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
		}
	}

	/**
	 * Returns the same list object the adapter reads, so edits to it appear after the next redraw.
	 */
	public List<SimpleOrderCommentModel.OrderCommentListModel.OrderCommentModel> getList() {
		return list;
	}

	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged for the list view to
	 * redraw with the new list.
	 */
	public void setList(List<SimpleOrderCommentModel.OrderCommentListModel.OrderCommentModel> list) {
		this.list = list;
	}


}
