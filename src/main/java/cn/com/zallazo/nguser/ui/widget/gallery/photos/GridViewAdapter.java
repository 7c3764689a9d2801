/*
 * Grid adapter for picked photos plus a trailing camera cell. It inflates a holder-backed cell per
 * position and loads each photo through LazyGallery. A callback replaces the image with a rounded,
 * faded-in bitmap once loading ends, but only while the recycled view still shows that position.
 */
package cn.com.zallazo.nguser.ui.widget.gallery.photos;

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
import cn.com.zallazo.nguser.ui.widget.gallery.model.GridImageItem;
import cn.com.zallazo.nguser.ui.widget.gallery.model.LazyGallery;
import cn.com.zallazo.nguser.utils.Utils;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

	/**
	 * One loader per adapter, shared by all cells.
	 */
	private LazyGallery lazyGallery = new LazyGallery();
	Context context;
	private LayoutInflater mInflater;
	private ArrayList<GridImageItem> list;
	public ArrayList<GridImageItem> getList() {
		return list;
	}

	public void setList(ArrayList<GridImageItem> list) {
		this.list = list;
	}

	public GridViewAdapter(Context c, ArrayList<GridImageItem> list) {
		this.context = c;
		this.list = list;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives 0 cells. Four photos give exactly 4 with no camera cell; otherwise
		// there is one extra cell, e.g. 2 photos give 3 cells, the third being the camera.
		return list == null ? 0 : list.size()==4 ? list.size() : list.size() + 1;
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
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {
			view = mInflater.inflate(R.layout.item_published_grida, parent,
					false);
			holder = new ViewHolder();
			holder.image = (ImageView) view
					.findViewById(R.id.item_grida_image);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The position after the last photo is the camera cell.
		if (position == list.size()) {
			holder.image.setTag(position);
			holder.image.setImageResource(R.drawable.icon_comment_camera);
		} else {
			holder.image.setId(position);
			// The tag records which position this recycled view currently shows, so a late load
			// can tell if it is stale.
			holder.image.setTag(position);
			// The loader's return value is shown at once; the callback below may replace it later.
			holder.image.setImageBitmap(lazyGallery.loadGallery(list.get(position).getArrPath(), holder.image,
					new LazyGallery.ImageCallback() {

				@Override
				public void imageLoaded(Bitmap bitmap) {
					// Skips bitmaps that arrive after the view has been recycled to another
					// position.
					if (((Integer)holder.image.getTag()) == position) {
						holder.image
						.setImageBitmap(Utils.getRoundedCornerBitmap(bitmap));
						Animation animation = AnimationUtils
								.loadAnimation(context,
										android.R.anim.fade_in);
						holder.image.setAnimation(animation);
					}

				}
			}
					));
		}

		return view;
	}

	public static class ViewHolder {


		public ImageView image;

	}

}
