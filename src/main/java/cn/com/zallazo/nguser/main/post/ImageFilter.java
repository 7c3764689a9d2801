package cn.com.zallazo.nguser.main.post;

import android.content.Context;
import android.graphics.Point;

import cn.com.zallazo.nguser.R;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects images above the width or height limit, or above the maximum file size.
 */
public class ImageFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public ImageFilter(int minWidth, int minHeight, int maxSize) {
        this.mMinWidth = minWidth;
        this.mMinHeight = minHeight;
        this.mMaxSize = maxSize;
    }

    @Override
    protected Set<com.zhihu.matisse.MimeType> constraintTypes() {
        return new HashSet<com.zhihu.matisse.MimeType>() {
            {
                add(com.zhihu.matisse.MimeType.JPEG);
                add(com.zhihu.matisse.MimeType.PNG);
                add(com.zhihu.matisse.MimeType.GIF);
                add(MimeType.BMP);
                add(com.zhihu.matisse.MimeType.WEBP);
            }
        };
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items this filter does not apply to are accepted without any check; a null cause means
        // the item is allowed.
        if (!needFiltering(context, item)) {
            return null;
        }
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.uri);
        // Bounds are inclusive: with a limit of 6000, an image exactly 6000 pixels wide passes,
        // and a size equal to mMaxSize is still accepted.
        if (size.x > mMinWidth || size.y > mMinHeight || item.size > mMaxSize) {
            return new IncapableCause(context.getString(R.string.publish_pick_pic_error, mMinWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
        }
        return null;
    }
}
