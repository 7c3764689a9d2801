/*
 * Shows images from the device media store, all of them or only those in the bucket named by the
 * "folder_name" extra, in a grid where taps check and uncheck items. When confirmed, it returns
 * the checked paths to the caller. onCreate builds the views, reads the extras and starts
 * LoadImageGalleryTask. That task queries on a worker thread, fills mlistData and then attaches
 * the adapter on the UI thread. The grid and confirm handlers read mlistData and count picks in
 * hasSelect, so they depend on the load having finished.
 */
package cn.com.zallazo.nguser.ui.widget.gallery.photos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.widget.gallery.model.GridImageItem;

import java.util.ArrayList;

public class GalleryPhotosActivity extends Activity {

    private static final String INTENT_KEY_PICTURE_NAME = "picture_name";

    public ArrayList<GridImageItem> arrayList = new ArrayList<GridImageItem>();

    private static final String INTENT_KEY_FOLDER_NAME = "folder_name";
    protected static final int REQUEST_CODE_CHOOSE_FOLDER = 1;

    private GridView mGridView;
    private ImageView mBackBtn;
    private ImageView mYesBtn;
    private TextView mTitleView;
    private ProgressDialog mProgressDialog;
    private ImgChooserAdapter mGalleryImgAdapter;
    private ArrayList<GridImageItem> mlistData;
    private int count;
    private int Sum;
    /**
     * Counts picks with an offset of one, so 1 means nothing is chosen. A new check is accepted
     * only while it is below 5, which allows at most four picks, including any already made before
     * this screen.
     */
    private int hasSelect = 1;
    private GridImageItem gridImageItem ;

    private void initViews() {
        initProgressDialog();
        initGridView();
        initYesBtn();
        initTitleText();
        initBackBtn();
    }
    
    private void initYesBtn() {
        mYesBtn = (ImageView) findViewById(R.id.gallery_choose_folder);
        mYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Builds a fresh list holding only the checked items, each reduced to a new item
                // that carries just its path. The list travels as a serializable extra under
                // "choose_photos_list".
                arrayList = new ArrayList<GridImageItem>();
                for (int i = 0; i < mlistData.size(); i++) {
                    if (mlistData.get(i).isChecked()) {
                        Sum++;
                        gridImageItem = new GridImageItem();
                        gridImageItem.setArrPath(mlistData.get(i).getArrPath());
                        arrayList.add(gridImageItem);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("choose_photos_list", arrayList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photos);
        initViews();
        Intent intent = getIntent();
        mTitleView.setText(intent.getStringExtra(INTENT_KEY_FOLDER_NAME));
        int intExtra = intent.getIntExtra("selectedNum", 0);
        Log.e("gallery","intExtra===="+intExtra);
        // A missing extra defaults to 0 and is treated like 1, meaning no earlier picks. A caller
        // passing 3 leaves room for two more checks before the toast.
        if (intExtra <= 1){
            hasSelect = 1;
        }else {
            hasSelect = intExtra;
        }
        LoadImageGalleryTask LoadImageTask = new LoadImageGalleryTask(this,
                intent.getStringExtra(INTENT_KEY_FOLDER_NAME));
        LoadImageTask.execute();
    }

    private void initBackBtn() {
        mBackBtn = (ImageView) findViewById(R.id.gallery_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTitleText() {
        mTitleView = (TextView) findViewById(R.id.gallery_title);
    }

    private void initProgressDialog() {
        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading... Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
    }

    /**
     * init GridView
     */
    private void initGridView() {
        mGridView = (GridView) findViewById(R.id.gallry_gridview);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // An item is unchecked only while the counter is above 1, and a new check only
                // while it is below 5. Starting from 1, four checks take the counter to 5, and a
                // fifth unchecked tap then shows the limit toast.
                if (mlistData.get(position).isChecked() && hasSelect > 1) {
                    mlistData.get(position).setChecked(false);
                    hasSelect--;
                } else if (hasSelect < 5) {
                    mlistData.get(position).setChecked(true);
                    hasSelect++;
                } else {
                    Toast.makeText(GalleryPhotosActivity.this,"选取图片不可超过四张！",Toast.LENGTH_SHORT).show();
                }

                mGalleryImgAdapter.refreshView(position);

            }
        });
    }

    /**
     * This is a non-static inner task, so it writes the activity's mlistData, hasSelect and
     * adapter fields directly.
     */
    private class LoadImageGalleryTask extends AsyncTask<Void, Void, Void> {

        private String folderName;
        private Cursor imagecursor = null;
        private int image_column_index;
        private CursorLoader loader;
        private Context context;

        public LoadImageGalleryTask(Context context, String folderName) {
            this.context = context;
            this.folderName = folderName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
            // The list is created here on the UI thread, before doInBackground starts appending to
            // it.
            mlistData = new ArrayList<GridImageItem>();
            String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
            String order = MediaStore.Images.Media._ID;
            // An empty folder name queries every external image. Any other name filters on
            // bucket_display_name. Both sort by _ID descending, so the highest IDs come first.
            if (folderName.equals("")) {
                loader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, order
                        + " DESC");
            } else {
                loader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
                        "bucket_display_name =?", new String[] { folderName }, order + " DESC");
            }

            // The query runs in doInBackground, off the calling thread, which then copies rows
            // out of the open cursor.

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs the loader's query synchronously on this worker thread, and it may return null.
            imagecursor = loader.loadInBackground();
            if (imagecursor != null) {
                image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);

                int count = imagecursor.getCount();
                for (int i = 0; i < count; i++) {
                    imagecursor.moveToPosition(i);
                    int id = imagecursor.getInt(image_column_index);

                    // The DATA column index is the same for every row. It is looked up once per
                    // row and also stored on each item.
                    int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String arrPath = imagecursor.getString(dataColumnIndex);
                    GridImageItem grImageItem = new GridImageItem();
                    grImageItem.setId(id);
                    grImageItem.setDataColumnIndex(dataColumnIndex);
                    grImageItem.setArrPath(arrPath);

                    // Appends from the worker thread. The adapter is only created in
                    // onPostExecute, after every row has been added.
                    mlistData.add(grImageItem);
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (imagecursor != null) {
                hasSelect = hasSelect+count;
                mGalleryImgAdapter = new ImgChooserAdapter(GalleryPhotosActivity.this,mlistData, mGridView);
                mGridView.setAdapter(mGalleryImgAdapter);

                // The cursor is closed after the adapter is set, which is possible because every
                // item holds copied values rather than cursor rows.
                imagecursor.close();

            }
            // The dialog is dismissed even when the query returned null, leaving the grid without
            // an adapter.
            mProgressDialog.dismiss();

        }
    }
}
