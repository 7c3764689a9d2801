/*
 * Lists the folders that hold pictures and passes the pick made in the photos screen back to its
 * own caller. folders and the adapter's labels are filled in step, so a tapped list position
 * indexes folders directly. Index 0 is the empty name for all pictures and carries a localized
 * label. The photos screen class comes from photosActivity, so subclasses can swap it. A RESULT_OK
 * answer to REQUEST_CODE_PHOTOS is forwarded unchanged and closes this screen, while any other
 * answer leaves the list open.
 */
package cn.com.zallazo.nguser.ui.widget.gallery.photos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表: "all pictures" and then each folder that holds pictures. A tap opens the pictures of
 * that folder with the caller's "selectedNum", and what is picked there goes back to the caller.
 */
public class GalleryFolderActivity extends Activity {

    private static final int REQUEST_CODE_PHOTOS = 1;
    private static final String INTENT_KEY_FOLDER_NAME = "folder_name";

    /** Folder names; "" (shown first) is every picture. */
    private final List<String> folders = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_folder);
        ((TextView) findViewById(R.id.title)).setText(R.string.legacy_gallery_folder_title);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<String> labels = new ArrayList<String>();
        folders.add("");
        labels.add(getString(R.string.legacy_gallery_all_pictures));
        // Returns one row per image, sorted by folder name, so names repeat and are collapsed
        // below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Skips null names and keeps only the first occurrence, so the folders appear once
                // each, in name order.
                if (name != null && !folders.contains(name)) {
                    folders.add(name);
                    labels.add(name);
                }
            }
            cursor.close();
        }
        ListView listView = (ListView) findViewById(R.id.lv_gallery_folders);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GalleryFolderActivity.this, photosActivity());
                // The empty name asks the photos screen for every picture.
                intent.putExtra(INTENT_KEY_FOLDER_NAME, folders.get(position));
                // Passes through how many pictures the caller already has, defaulting to 0.
                intent.putExtra("selectedNum", getIntent().getIntExtra("selectedNum", 0));
                startActivityForResult(intent, REQUEST_CODE_PHOTOS);
            }
        });
    }

    /**
     * The screen that shows one folder's pictures.
     */
    protected Class<? extends Activity> photosActivity() {
        return GalleryPhotosActivity.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTOS && resultCode == RESULT_OK) {
            // The photos screen's data goes back untouched, so its result keys reach the original
            // caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
