/*
 * Queries the media store for image ids and paths, turns each row into a GridImageItem in the
 * owning activity's list, then hands that list to a new grid adapter. onPreExecute shows the
 * dialog, replaces mlistData and runs the query directly through CursorLoader.loadInBackground on
 * the thread that called execute. doInBackground only walks the ready cursor. onPostExecute
 * attaches the adapter, closes the cursor and dismisses the dialog. The cursor field carries the
 * query result between these three steps.
 */
package com.selvatia.photos;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.selvatia.model.GridImageItem;

import java.util.ArrayList;

class LoadImageGalleryTask extends AsyncTask<Void, Void, Void> {
	private int image_column_index;
	private GalleryPhotosActivity activity;
	private Cursor imagecursor = null;
	private Context context;
	private String folderName;

	public LoadImageGalleryTask(GalleryPhotosActivity activity,
			Context context, String folderName) {
		super();
		this.activity = activity;
		this.context = context;
		this.folderName = folderName;
	}

	protected Void doInBackground(Void[] paramArrayOfVoid) {
		// Without a cursor, nothing is added and onPostExecute only dismisses the dialog.
		if (this.imagecursor != null) {
			this.image_column_index = this.imagecursor.getColumnIndex("_id");
			int i = this.imagecursor.getCount();
			for (int j = 0; j < i; j++) {
				this.imagecursor.moveToPosition(j);
				int k = this.imagecursor.getInt(this.image_column_index);
				// Columns are found by name, so the projection order does not matter. The index
				// stored on each item is this column position.
				int imageColumnIndex = this.imagecursor
						.getColumnIndex("_data");
				String str = this.imagecursor.getString(imageColumnIndex);
				GridImageItem mGridImageItem = new GridImageItem();
				mGridImageItem.setId(k);
				mGridImageItem.setDataColumnIndex(imageColumnIndex);
				mGridImageItem.setArrPath(str);
				this.activity.mlistData.add(mGridImageItem);
			}
		}
		return null;
	}

	protected void onPostExecute(Void paramVoid) {
		super.onPostExecute(paramVoid);
		if (this.imagecursor != null) {
			activity.hasSelect +=activity.count;
			activity.mGalleryImgAdapter = new ImgChooserAdapter(
					activity, activity.mlistData,
					activity.mGridView);
			activity.mGridView
			.setAdapter(activity.mGalleryImgAdapter);
			// Closed only after doInBackground has copied every row, since the items keep their
			// own copies of id and path.
			this.imagecursor.close();

		}
		// Dismissed even when no cursor came back, so the non-cancelable dialog does not stay up.
		activity.mProgressDialog.dismiss();
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.mProgressDialog.show();
		activity.mlistData = new ArrayList<GridImageItem>();
		String[] pro = { "_data", "_id" };
		CursorLoader loader=null;
		// An empty folder name means no filter: all external images, newest _id first. Otherwise
		// the rows are limited to the matching bucket_display_name.
		if (this.folderName.equals("")) {
			loader  = new CursorLoader(this.context,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pro,
					null, null, "_id DESC");
			this.imagecursor = loader.loadInBackground();
		} else {
			loader  = new CursorLoader(this.context,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pro,
					"bucket_display_name =?",
					new String[] { this.folderName }, "_id DESC");
			this.imagecursor = loader.loadInBackground();			
		}

	}
}
