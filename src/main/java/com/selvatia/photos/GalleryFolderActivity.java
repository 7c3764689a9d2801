package com.selvatia.photos;

import android.app.Activity;

/**
 * The folder list of the older picker: its folders open this package's GalleryPhotosActivity.
 */
public class GalleryFolderActivity extends cn.com.zallazo.nguser.ui.widget.gallery.photos.GalleryFolderActivity {

	@Override
	protected Class<? extends Activity> photosActivity() {
		return GalleryPhotosActivity.class;
	}
}
