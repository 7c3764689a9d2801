// Stand-in for Matisse (com.zhihu.matisse.ui.MatisseActivity), which no registry serves. The picker screen is
// not rebuilt: it answers at once with the images of the device's Pictures folder (newest first,
// of the asked types, passing the filters, up to the maximum), in the extras Matisse uses.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        List<String> types = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> pictures = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (File file : pictures) {
            MimeType type = MimeType.ofFileName(file.getName());
            if (uris.size() >= max || !file.isFile() || type == null
                    || (types != null && !types.contains(type.toString()))) {
                continue;
            }
            Item item = new Item(type.toString(), Uri.fromFile(file), file.length());
            boolean allowed = true;
            // In this stub a file refused by a filter is dropped silently, whereas Matisse shows
            // the refusal's message to the user.
            for (Filter filter : SelectionCreator.FILTERS) {
                allowed &= filter.filter(this, item) == null;
            }
            if (allowed) {
                uris.add(item.uri);
                paths.add(file.getAbsolutePath());
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris)
                    .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        }
        finish();
    }
}
