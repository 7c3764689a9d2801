package com.selvatia.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.zallazo.nguser.R;

import com.selvatia.model.GridImageItem;
import cn.com.zallazo.nguser.ui.widget.gallery.model.LazyGallery;
import cn.com.zallazo.nguser.ui.widget.gallery.model.LazyGallery.ImageCallback;
import com.selvatia.view.SquareImageView;

import java.util.ArrayList;

/**
 * The picker grid of GalleryPhotosActivity, with exactly one cell per picture of the folder. It
 * keeps the GridView so refreshView can reach the on-screen cells.
 */
public class ImgChooserAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater mInflater;
	private GridView gridView;
	private ArrayList<GridImageItem> gridImageItemList;
	private LazyGallery lazyGallery = new LazyGallery();

	public static class ViewHolder {
		public SquareImageView imageview;
		public ImageView selectImage;
	}

	public ImgChooserAdapter(Context context,
			ArrayList<GridImageItem> gridImageItemList, GridView gridView) {
		super();
		this.context = context;
		this.gridImageItemList = gridImageItemList;
		this.gridView = gridView;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears only the cache of this adapter's own LazyGallery instance.
	 */
	public void clearCache() {
		lazyGallery.clearImgCache();
	}

	@Override
	public int getCount() {
		Log.e("imgchooser", "gridImageItemList.size()======"
				+ gridImageItemList.size());
		return gridImageItemList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the GridImageItem.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup arg2) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_gridview_1, null);

			holder.imageview = (SquareImageView) view
					.findViewById(R.id.item_img_gridview);
			holder.selectImage = (ImageView) view
					.findViewById(R.id.selectImage);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (gridImageItemList.get(i).isChecked()) {
		}

		holder.imageview.setId(i);
		// The tag marks the position this recycled view now shows, so a late load for an earlier
		// position is ignored.
		holder.imageview.setTag(Integer.valueOf(i));
		Bitmap cachedImage = lazyGallery.loadGallery(context, gridImageItemList
				.get(i).getArrPath(), holder.imageview, new ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageDrawable) {
				// Only apply if the view has not been recycled for another position.
				if (((Integer) holder.imageview.getTag()).equals(i)) {
					holder.imageview.setImageBitmap(imageDrawable);
					Animation mAnimation = AnimationUtils.loadAnimation(
							context, android.R.anim.fade_in);
					holder.imageview.setAnimation(mAnimation);
				}
			}
		});
		// The callback may overwrite this bitmap once loading completes.
		holder.imageview.setImageBitmap(cachedImage);

		return view;
	}

	/**
	 * Position i must be on screen. The child index is offset by the first visible position, so
	 * with position 8 first visible, position 10 is child 2.
	 */
	public void refreshView(int i) {
		int first = gridView.getFirstVisiblePosition();
		ViewHolder holder = (ViewHolder) gridView.getChildAt(i - first)
				.getTag();
		if (gridImageItemList.get(i).isChecked()) {
		}
	}
}
