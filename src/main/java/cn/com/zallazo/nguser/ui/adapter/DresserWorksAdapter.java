/*
 * Turns a list of dresser work models into grid cells showing a cover, the work type, a truncated
 * cost and an optional discount icon. Cells are recycled through a DresserWorksViewHolder kept as
 * the view tag. Each cover's height ratio comes from a static per-position cache that
 * getPositionRatio fills on first use. Images go through the shared ImageLoader as 320x320 URLs
 * built by Utils.assemblePicUrl. setData only replaces the list reference and does not call
 * notifyDataSetChanged.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.LogUtils;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ListWorkByDresserIdModel.WorkModel;
import cn.com.zallazo.nguser.utils.Utils;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DresserWorksAdapter extends BaseAdapter {

	private final static String TAG = DresserWorksAdapter.class.getSimpleName();

	private ImageLoader imageLoader;

	private List<WorkModel> mData;

	private LayoutInflater mLayoutInflater;

	/**
	 * Static, so the cache is shared by every adapter instance and keyed only by position, not by
	 * item.
	 */
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();


	public DresserWorksAdapter(Context context, List<WorkModel> data) {

		imageLoader = ImageLoader.getInstance();
		mData = data;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * A stored value of 0.0 means no ratio yet. Because getRandomHeightRatio returns 1, every
	 * position ends up with 1.0, logged once.
	 */
	private double getPositionRatio(final int position) {

		// get the already generated ratio
		double ratio = sPositionHeightRatios.get(position, 0.0);

		// if there is no already generated ratio, generate one
		if (ratio == 0) {
			ratio = getRandomHeightRatio();

			// add generated ratio to the array
			sPositionHeightRatios.append(position, ratio);

			LogUtils.d(TAG, "getPositionRatio:" + position + " ratio:" + ratio);
		}

		return ratio;
	}

	private double getRandomHeightRatio() {
		// fixed height ratio
		return 1;
	}

	private void loadImage(ImageView imageView, String path) {

		// request a 320x320 version of the image from the service.

		final String url = Utils.assemblePicUrl(path, 320, 320);

		imageLoader.displayImage(url, imageView);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; getItem and getView read mData without a null check.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WorkModel item =  mData.get(position);

		DresserWorksViewHolder holder;

		final String path = item.getCover();

		if (convertView == null) {

			holder = new DresserWorksViewHolder();

			convertView = mLayoutInflater.inflate(R.layout.list_item_dresser_works, parent, false);

			holder.cover = (DynamicHeightImageView) convertView.findViewById(R.id.iv_dresser_works_bg);
			holder.workType = (TextView) convertView.findViewById(R.id.tv_dresser_works_type);
			holder.workCost = (TextView) convertView.findViewById(R.id.tv_dw_cost);
			holder.ivDiscount = (ImageView) convertView.findViewById(R.id.iv_discount);

			convertView.setTag(holder);
		} else {
			holder = (DresserWorksViewHolder) convertView.getTag();
		}

		double cost = item.getCost();

		holder.workType.setText(item.getWorkType());
		// The cast truncates, so a cost of 128.8 is shown as "128".
		holder.workCost.setText(String.valueOf((int)cost));

		double heightRatio = getPositionRatio(position);
		holder.cover.setHeightRatio(heightRatio);

		// The icon is hidden before the discount check, so a recycled cell from a discounted item
		// does not keep its icon.
		holder.ivDiscount.setVisibility(View.GONE);

		if (item.getHasDiscount() == 1) {

			holder.ivDiscount.setVisibility(View.VISIBLE);
			loadImage(holder.ivDiscount, item.getDiscount().getIcon().toString());
		}

		// The cover tag records the last loaded path, so a recycled cell already showing this path
		// is not reloaded. A null path cancels any pending load and clears the old image.
		if (path != null && !path.equals(holder.cover.getTag())) {
			holder.cover.setTag(path);
			loadImage(holder.cover, path);
		} else if (path == null) {
			imageLoader.cancelDisplayTask(holder.cover);
			holder.cover.setTag(null);
			holder.cover.setImageDrawable(null);
		}

		return convertView;
	}

	public void setData(List<WorkModel> data) {
		mData = data;
	}

}
