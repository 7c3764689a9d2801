package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.zallazo.nguser.R;

import cn.com.zallazo.nguser.gson.model.ScrollImageEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<ScrollImageEntity> imageIdList;
	private int size;
	private boolean isInfiniteLoop;

	private DisplayImageOptions options;


	public ImagePagerAdapter(Context context, List<ScrollImageEntity> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		// size is taken once here. Later changes to the list are not seen by getCount or
		// getPosition.
		this.size = imageIdList.size();
		isInfiniteLoop = false;

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.info_head_default)
				.showImageForEmptyUri(R.drawable.works_list_default_img)
				.showImageOnFail(R.drawable.works_list_default_img)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
	}

	/**
	 * In loop mode with at least one image, Integer.MAX_VALUE pages are reported so swiping never reaches an end.
	 * getPosition maps each page back to a real image.
	 */
	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : size;
	}

	/**
	 * get the real position
	 */
	private int getPosition(int position) {
		// With 3 images, page 7 maps to 7 % 3 = 1. An empty list reports no pages, so none is mapped.
		return isInfiniteLoop ? position % size : position;
	}


	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The page is a bare ImageView built in code, and the holder only keeps it for reuse.
			holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view = holder.imageView;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ImageLoader.getInstance()
		.displayImage(imageIdList.get(getPosition(position)).getImageUrl(), holder.imageView,options);


		return view;
	}



	private static class ViewHolder {

		ImageView imageView;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}



}
