/*
 * Turns a list of chosen images into cells for an Android grid, with an extra "add" cell after
 * them while fewer than four images are held. getView reuses each inflated cell through a
 * ViewHolder kept as the view's tag, then fills it with either the add icon or an image. Images
 * come through LazyGallery: any bitmap it returns is shown at once, and a bitmap delivered later
 * by callback is applied with a fade-in only if the cell still shows the same position.
 */
package com.selvatia.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.zallazo.nguser.R;

import com.selvatia.model.GridImageItem;
import cn.com.zallazo.nguser.ui.widget.gallery.model.LazyGallery;
import cn.com.zallazo.nguser.ui.widget.gallery.model.LazyGallery.ImageCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<GridImageItem> list;
	Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One loader per adapter, shared by every cell this adapter builds.
	 */
	private LazyGallery lazyGallery = new LazyGallery();

	public static class ViewHolder {
		public ImageView image;
	}

	public GridViewAdapter(Context context, ArrayList<GridImageItem> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// One extra cell for the "add" button unless four images are already chosen.
	@Override
	public int getCount() {
		// Example: 2 images give a count of 3, and position 2 is the add cell; 4 images give 4 and
		// no add cell.
		return list.size() + (4 == list.size() ? 0 : 1);
	}

	@Override
	public Object getItem(int position) {
		// Only positions below list.size() have an item; the add cell has none.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the adapter's own list object, so changes made through it change what the grid
	 * shows.
	 */
	public ArrayList<GridImageItem> getList() {
		return list;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = this.mInflater.inflate(R.layout.item_published_grida, viewGroup,
					false);

			final ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
			view.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();

		// Tagging the add cell with -1 means no pending image callback for an earlier position can
		// match it.
		if (i == list.size()) {
			holder.image.setTag(Integer.valueOf(-1));
			holder.image.setImageResource(R.drawable.rate_img_add);
		} else {
			holder.image.setId(i);
			// The callback compares against this tag to detect that the cell was recycled.
			holder.image.setTag(Integer.valueOf(i));
			Bitmap cachedImage = lazyGallery.loadGallery(context, list.get(i)
					.getArrPath(), holder.image, new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable) {
					// Only apply if the view has not been recycled for another position.
					if (((Integer) holder.image.getTag()).equals(i)) {
						holder.image.setImageBitmap(imageDrawable);
						Animation mAnimation = AnimationUtils.loadAnimation(
								context, android.R.anim.fade_in);
						holder.image.setAnimation(mAnimation);
					}
				}
			});
			// Shows whatever loadGallery returned right away; the callback may replace it later.
			holder.image.setImageBitmap(cachedImage);
		}
		return view;
	}

	public void setList(ArrayList<GridImageItem> list) {
		this.list = list;
	}
}
