package com.selvatia.photos;

import android.content.Context;
import android.widget.GridView;

import com.selvatia.model.GridImageItem;

import java.util.ArrayList;

/**
 * The picker grid of GalleryPhotosActivity: one cell per picture of the folder.
 */
public class ImgChooserAdapter extends ImgChooserAdapter_1 {

	public ImgChooserAdapter(Context context, ArrayList<GridImageItem> gridImageItemList, GridView gridView) {
		super(context, gridImageItemList, gridView);
	}
}
