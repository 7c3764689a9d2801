/*
 * Shows the images of one media-store folder in a grid and returns the paths the user picks.
 * onCreate builds the views, titles the screen from the folder_name extra, seeds the pick counter
 * and starts LoadImageGalleryTask. That task fills mlistData and attaches the grid's adapter. Grid
 * taps flip each item's checked flag while hasSelect counts picks. The confirm button copies the
 * checked paths into choose_photos_list and finishes with RESULT_OK, while the back button
 * finishes without a result.
 */
package com.selvatia.photos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import com.selvatia.model.GridImageItem;

import java.util.ArrayList;

public class GalleryPhotosActivity extends Activity {
	GridView mGridView;
	ProgressDialog mProgressDialog;
	ImgChooserAdapter mGalleryImgAdapter;
	private ImageView mBackBtn;
	private ImageView mYesBtn;
	private TextView mTitleView;
	private static final String INTENT_KEY_FOLDER_NAME = "folder_name";
	private static final String INTENT_KEY_PICTURE_NAME = "picture_name";
	ArrayList<GridImageItem> mlistData;
	GridImageItem gridImageItem;
	protected static final int REQUEST_CODE_CHOOSE_FOLDER = 1;
	public ArrayList<GridImageItem> arrayList = new ArrayList<GridImageItem>();
	int count;
	int Sum;
	/**
	 * Pick counter offset by one: 1 means nothing is picked, and a pick is allowed only while it
	 * is below 5, so from 1 at most four items can be checked (1→2→3→4→5).
	 */
	int hasSelect=1;

	/**
	 * Finishing without setResult leaves the caller with RESULT_CANCELED and no photo list.
	 */
	private void initBackBtn() {
		this.mBackBtn = ((ImageView) findViewById(R.id.gallery_back));
		this.mBackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				finish();

			}
		});

	}

	private void initGridView() {
		this.mGridView = ((GridView) findViewById(R.id.gallry_gridview));
		this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> paramAnonymousAdapterView,
					View paramAnonymousView, int paramAnonymousInt,
					long paramAnonymousLong) {

				// The checked test comes first, so a checked item can still be unticked when the
				// counter sits at the limit of 5. The hasSelect>1 guard keeps the counter from
				// falling below its base of 1.
				if(mlistData.get(paramAnonymousInt).isChecked()&&hasSelect>1){
					mlistData.get(paramAnonymousInt).setChecked(false);
					hasSelect-=1;
				}else if(hasSelect<5){
					mlistData.get(paramAnonymousInt).setChecked(true);
					hasSelect+=1;
				}else{
					Toast.makeText(GalleryPhotosActivity.this, "选取图片不可超过四张！", Toast.LENGTH_SHORT).show();
				}
				mGalleryImgAdapter.refreshView(paramAnonymousInt);
			
			}
		});

	}

	private void initProgressDialog() {
		this.mProgressDialog = new ProgressDialog(this);
		this.mProgressDialog.setMessage("Loading... Please wait...");
		this.mProgressDialog.setCancelable(false);
		this.mProgressDialog.setIndeterminate(true);
	}

	private void initTitleText() {
		this.mTitleView = ((TextView) findViewById(R.id.gallery_title));
	}

	/**
	 * The dialog and views must exist before onCreate sets the title and the task shows the
	 * dialog.
	 */
	private void initViews() {
		initProgressDialog();
		initGridView();
		initYesBtn();
		initTitleText();
		initBackBtn();
	}

	private void initYesBtn() {
		this.mYesBtn = ((ImageView) findViewById(R.id.gallery_choose_folder));
		this.mYesBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				// Builds a fresh list on every press, so an empty list is returned when nothing is
				// checked. Each result item carries only the path, not the id, column index or
				// checked flag.
				arrayList=new ArrayList<GridImageItem>();
				for (int i = 0; i < mlistData.size(); i++) {
					if(mlistData.get(i).isChecked()){
						Sum++;
						gridImageItem=new GridImageItem();
						gridImageItem.setArrPath(mlistData.get(i).getArrPath());
						arrayList.add(gridImageItem);
					}
				}

				Intent intent = new Intent();
				intent.putExtra("choose_photos_list", arrayList);
				setResult(RESULT_OK, intent);

				finish();

			}

		});

	}




	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_gallery_photos);
		initViews();
		Intent intent = getIntent();
		mTitleView.setText(intent
				.getStringExtra(INTENT_KEY_FOLDER_NAME));
		// The caller's "selectedNum" seeds hasSelect, so earlier picks count toward the
		// four-picture limit; a missing or zero extra starts hasSelect at 1.
		int  intExtra=intent.getIntExtra("selectedNum", 0);
		Log.e("selvatia", "intExtra===="+intExtra);
		if(intExtra>1){
			hasSelect=intExtra;
		}else{
			hasSelect=1;
		}
		// The activity serves both as the task's owner and as its query context. An empty folder
		// name makes the task list every image.
		new LoadImageGalleryTask(this, this,
				intent.getStringExtra(INTENT_KEY_FOLDER_NAME)).execute(
						new Void[0]);                     //显示本地文件下的图片
	}
}
