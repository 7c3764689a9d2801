package cn.com.zallazo.nguser.mall.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The uploaded photos of a review or an after-sale application, followed by an "add" cell while
 * fewer than max are there. The add cell opens the system image picker; the activity copies the
 * picked image with copyPicked and uploads it, then adds the returned url.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int REQ_PICK_PHOTO = 31;

    private final Activity mActivity;
    private final int mMax;
    private final List<String> mUrls = new ArrayList<>();

    public PhotoGridAdapter(Activity activity, int max) {
        mActivity = activity;
        mMax = max;
    }

    public void add(String url) {
        mUrls.add(url);
        notifyDataSetChanged();
    }

    /** The urls joined by ",", as the server takes them. */
    public String getUrls() {
        StringBuilder builder = new StringBuilder();
        for (String url : mUrls) {
            builder.append(builder.length() == 0 ? "" : ",").append(url);
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return mUrls.size() < mMax ? mUrls.size() + 1 : mUrls.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mall_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleDraweeView photo = (SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_mall_photo);
        TextView add = (TextView) holder.itemView.findViewById(R.id.tv_mall_photo_add);
        boolean isAdd = position == mUrls.size();
        photo.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        if (isAdd) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    mActivity.startActivityForResult(intent, REQ_PICK_PHOTO);
                }
            });
        } else {
            ImageLoader2.load(mUrls.get(position), photo);
        }
    }

    /**
     * The image picked for an activity result of the add cell, copied into the cache so that it can
     * be uploaded as a file; null for any other result.
     */
    public static File picked(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        return copyPicked(activity, data.getData());
    }

    private static File copyPicked(Activity activity, Uri uri) {
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            file.delete();
            Toast.makeText(activity, R.string.read_photo_fail, Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
