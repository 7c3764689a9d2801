/*
 * Backs a GridView of images, building each cell in code as a cropped ImageView with a small mark
 * on top. The mark's visibility follows the item's checked flag. getView creates or recycles a
 * cell, sets the mark, then asks a LazyGallery for the bitmap. refreshView lets a caller update
 * the mark of one on-screen cell after changing an item's checked state, without rebinding the
 * grid. The constructor keeps the caller's list itself, so changes made there show up on the next
 * bind.
 */
package cn.com.zallazo.nguser.ui.widget.gallery.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.zallazo.nguser.ui.widget.gallery.model.GridImageItem;
import cn.com.zallazo.nguser.ui.widget.gallery.model.LazyGallery;

import java.util.ArrayList;

/**
 * Picker grid with one cell per image; a checked image shows a mark, which refreshView updates for
 * an on-screen cell.
 */
public class ImgChooserAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<GridImageItem> gridImageItemList;
    private final GridView gridView;
    /**
     * One loader per adapter; every getView call goes through it.
     */
    private final LazyGallery lazyGallery = new LazyGallery();

    static class ViewHolder {
        ImageView imageview;
        View selectImage;
    }

    public ImgChooserAdapter(Context context, ArrayList<GridImageItem> gridImageItemList, GridView gridView) {
        this.context = context;
        this.gridImageItemList = gridImageItemList;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return gridImageItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return gridImageItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            FrameLayout cell = new FrameLayout(context);
            // Row height is a quarter of the grid's width once laid out, e.g. a 1080 px wide grid
            // gives 270 px rows; before the first layout the width is 0, so the cell wraps its
            // content instead.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : AbsListView.LayoutParams.WRAP_CONTENT;
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            holder = new ViewHolder();
            holder.imageview = new ImageView(context);
            holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.imageview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            holder.selectImage = new View(context);
            holder.selectImage.setBackgroundColor(Color.rgb(0x2e, 0xb8, 0x8a));
            // The mark is a 30 x 30 px square pinned to the top-right corner, drawn above the
            // image because FrameLayout draws later children on top.
            cell.addView(holder.selectImage, new FrameLayout.LayoutParams(30, 30, Gravity.TOP | Gravity.RIGHT));
            // The holder rides on the cell's tag so a recycled cell can skip building its children
            // again.
            cell.setTag(holder);
            view = cell;
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind, not only on creation, because a recycled cell may still show the
        // previous item's mark.
        holder.selectImage.setVisibility(gridImageItemList.get(i).isChecked() ? View.VISIBLE : View.GONE);
        // The tag marks the position this recycled view now shows, so a late load for an earlier
        // position is ignored.
        holder.imageview.setTag(i);
        // Whatever loadGallery returns is shown at once; the callback replaces it only if the view
        // still shows position i when the bitmap arrives.
        holder.imageview.setImageBitmap(lazyGallery.loadGallery(gridImageItemList.get(i).getArrPath(), holder.imageview,
                new LazyGallery.ImageCallback() {
                    @Override
                    public void imageLoaded(Bitmap bitmap) {
                        // Compares against the tag set above; if the cell has since been rebound
                        // to another position, the bitmap is dropped.
                        if (((Integer) holder.imageview.getTag()) == i) {
                            holder.imageview.setImageBitmap(bitmap);
                        }
                    }
                }));
        return view;
    }

    /**
     * Shows or hides the mark of position i; the cell must be on screen.
     */
    public void refreshView(int i) {
        // getChildAt counts only visible children, so the position is shifted by the first visible
        // one: position 20 with first visible 16 gives child 4. Off-screen positions give null and
        // are skipped; getView sets their mark when it binds them.
        View cell = gridView.getChildAt(i - gridView.getFirstVisiblePosition());
        if (cell != null) {
            ViewHolder holder = (ViewHolder) cell.getTag();
            holder.selectImage.setVisibility(gridImageItemList.get(i).isChecked() ? View.VISIBLE : View.GONE);
        }
    }
}
