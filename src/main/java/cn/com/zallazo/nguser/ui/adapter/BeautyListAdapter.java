/*
 * Shows a list of specials, one row per item, alongside a separate empty-state row. Each special
 * row has a large cover image and a horizontal strip of up to six work cells. updateSpecialGroups
 * swaps in the backing list and city, and getView picks a path by the item's class. For a special,
 * getSpecialListView inflates or reuses the row and its SpecialViewHolder, then displaySpecialList
 * binds the images through the shared ImageLoader and sets the prices and click handlers. Tapping
 * the cover or the view-more cell, or pulling past the right end of the strip, calls the
 * fragment's startSpecialActivity; tapping a cell opens WorkDetailsActivity with that work's id.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.data.NGEmpty;
import cn.com.zallazo.nguser.data.NGGuise;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.data.NGSpecial;
import cn.com.zallazo.nguser.data.NGSpecialTitle;
import cn.com.zallazo.nguser.gson.model.BeautyModel;
import cn.com.zallazo.nguser.model.bean.SpecialListResponse;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.BeautyListFragment;
import cn.com.zallazo.nguser.ui.widget.ReboundHorizontalScrollView;
import cn.com.zallazo.nguser.ui.widget.RoundedImageView;
import cn.com.zallazo.nguser.utils.Convert;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the owning fragment rather than an Activity, so it can reach getActivity() for inflation
 * and intents, getString for price formats, and the fragment's navigation callbacks.
 */
public class BeautyListAdapter extends BaseAdapter {
    private String cityName;

    /**
     * Rows in display order. The list starts empty, so getCount returns 0 before the first update.
     * updateSpecialGroups replaces it by reference, so later changes the caller makes to that list
     * show up here.
     */
    private List<NGItem> items = new ArrayList<>();

    /**
     * Codes returned by getItemViewType; they start at 1, which is why getViewTypeCount adds one
     * to the highest code.
     */
    public static final int TYPE_GUISE_GRID = 1;
    public static final int TYPE_SPECIAL_TITLE = 2;
    public static final int TYPE_SPECIAL_LIST = 3;
    public static final int TYPE_EMPTY_VIEW = 4;
    
    /**
     * Every bind calls ctx.getActivity(), so rows should only be bound while the fragment is
     * attached; a detached fragment returns null there.
     */
    private BeautyListFragment ctx;
    /**
     * Universal Image Loader singleton shared by all rows; it must already be initialised with a
     * configuration before displayImage is called.
     */
    private ImageLoader loader;

    public BeautyListAdapter(BeautyListFragment ctx) {
        this.ctx = ctx;
        loader = ImageLoader.getInstance();
    }

    /**
     * Replaces the rows and city name but triggers no redraw itself, so the caller has to call
     * notifyDataSetChanged afterwards for the list to pick up the new data.
     */
    public void updateSpecialGroups(List<NGItem> items, String city) {
        this.items = items;
        this.cityName = city;
    }
    
    @Override
    public int getViewTypeCount() {
        // view types run from 1 to TYPE_EMPTY_VIEW, so index 0 stays unused
        return TYPE_EMPTY_VIEW + 1;
    }

    /**
     * Maps an item's class to a type code; any class not matched below falls back to
     * TYPE_SPECIAL_LIST, the same code NGSpecial gets.
     */
    @Override
    public int getItemViewType(int position) {
        NGItem ngItem = items.get(position);
        if (ngItem instanceof NGGuise) {
            return TYPE_GUISE_GRID;   
        } else if(ngItem instanceof NGSpecialTitle) {
            return TYPE_SPECIAL_TITLE;
        } else if(ngItem instanceof NGSpecial){
            return TYPE_SPECIAL_LIST;
        } else if(ngItem instanceof NGEmpty){
            return TYPE_EMPTY_VIEW;
        }
        return TYPE_SPECIAL_LIST;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when updateSpecialGroups reorders
        // or replaces the rows.
        return position;
    }

    /**
     * On a null convertView this inflates the special layout and looks up every child once into a
     * new holder. On reuse it reads the holder back from the tag instead, so binding below never
     * calls findViewById.
     */
    private View getSpecialListView(final int listPosition, View convertView,
            ViewGroup parent) {
        final SpecialViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(ctx.getActivity(),
                    R.layout.list_item_special_recommend_group, null);

            viewHolder = new SpecialViewHolder();

            viewHolder.hscrollView = (ReboundHorizontalScrollView) convertView
                    .findViewById(R.id.horizontal_scrollview);
            viewHolder.llCell1 = (LinearLayout) convertView
                    .findViewById(R.id.ll_beauty_special_cell);
            viewHolder.llCell2 = (LinearLayout) convertView
                    .findViewById(R.id.ll_beauty_special_cell2);
            viewHolder.llCell3 = (LinearLayout) convertView
                    .findViewById(R.id.ll_beauty_special_cell3);
            viewHolder.llCell4 = (LinearLayout) convertView
                    .findViewById(R.id.ll_beauty_special_cell4);
            viewHolder.llCell5 = (LinearLayout) convertView
                    .findViewById(R.id.ll_beauty_special_cell5);
            viewHolder.llCell6 = (LinearLayout) convertView
                    .findViewById(R.id.ll_beauty_special_cell6);
            viewHolder.llViewMore = (LinearLayout) convertView
                    .findViewById(R.id.ll_beauty_special_view_more_click);
            // 小图
            viewHolder.ivSmallPic1 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_small_pic1);
            viewHolder.ivSmallPic2 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_small_pic2);
            viewHolder.ivSmallPic3 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_small_pic3);
            viewHolder.ivSmallPic4 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_small_pic4);
            viewHolder.ivSmallPic5 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_small_pic5);
            viewHolder.ivSmallPic6 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_small_pic6);
            // 描述
            viewHolder.desc1 = (TextView) convertView
                    .findViewById(R.id.tv_beauty_special_desc1);
            viewHolder.desc2 = (TextView) convertView
                    .findViewById(R.id.tv_beauty_special_desc2);
            viewHolder.desc3 = (TextView) convertView
                    .findViewById(R.id.tv_beauty_special_desc3);
            viewHolder.desc4 = (TextView) convertView
                    .findViewById(R.id.tv_beauty_special_desc4);
            viewHolder.desc5 = (TextView) convertView
                    .findViewById(R.id.tv_beauty_special_desc5);
            viewHolder.desc6 = (TextView) convertView
                    .findViewById(R.id.tv_beauty_special_desc6);
            // 售价
            viewHolder.sale1 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_sale);
            viewHolder.sale2 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_sale2);
            viewHolder.sale3 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_sale3);
            viewHolder.sale4 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_sale4);
            viewHolder.sale5 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_sale5);
            viewHolder.sale6 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_sale6);
            // 原价
            viewHolder.cost1 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_cost);
            viewHolder.cost2 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_cost2);
            viewHolder.cost3 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_cost3);
            viewHolder.cost4 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_cost4);
            viewHolder.cost5 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_cost5);
            viewHolder.cost6 = (TextView) convertView
                    .findViewById(R.id.tv_special_rec_cost6);
            // 折扣标签
            viewHolder.ivMark1 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_discount_mark1);
            viewHolder.ivMark2 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_discount_mark2);
            viewHolder.ivMark3 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_discount_mark3);
            viewHolder.ivMark4 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_discount_mark4);
            viewHolder.ivMark5 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_discount_mark5);
            viewHolder.ivMark6 = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_discount_mark6);
            //大图
            viewHolder.ivBigPic = (RoundedImageView) convertView
                    .findViewById(R.id.iv_beauty_big_pic);
            
            viewHolder.llSmallPicsBox = (LinearLayout) convertView
                    .findViewById(R.id.ll_beauty_small_pics_box);
            
            // The tag is what lets the else branch recover the holder when the list recycles this
            // row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpecialViewHolder) convertView.getTag();
        }
        // Assumes the item at this position is an NGSpecial; getView routes every other non-empty
        // item here too, and the cast is what enforces that.
        final SpecialListResponse sp = ((NGSpecial)items.get(listPosition)).special;
        displaySpecialList(viewHolder, sp, listPosition);
        return convertView;
    }
    
    /**
     * The (int) cast keeps only the low 32 bits of the special's id before handing it to the
     * fragment.
     */
    private void startSpecialActivity(SpecialListResponse sp) {
        ctx.startSpecialActivity((int)sp.getId());
    }

    /**
     * Always inflates a fresh empty-state layout; convertView is not looked at, so these rows are
     * never reused.
     */
    private View getEmptySpecialView(int listPosition, View convertView,
            ViewGroup parent) {
        return View.inflate(ctx.getActivity(),
                R.layout.list_item_special_empty, null);
    }

    /**
     * Binds one special to a holder. It sizes and loads the cover, points the cover, right rebound
     * and view-more at the special's page, then hides all six cells and reveals one per work with
     * its thumbnail, text, price and optional discount.
     */
    private void displaySpecialList(SpecialViewHolder holder, final SpecialListResponse sp, final int listPosition) {
        //小图
        final RoundedImageView[] ivPics = new RoundedImageView[6];
        // The six numbered holder fields of each kind are gathered into arrays so the loop can
        // reach cell i and its picture, text, prices and mark by the same index.
        ivPics[0] = holder.ivSmallPic1;
        ivPics[1] = holder.ivSmallPic2;
        ivPics[2] = holder.ivSmallPic3;
        ivPics[3] = holder.ivSmallPic4;
        ivPics[4] = holder.ivSmallPic5;
        ivPics[5] = holder.ivSmallPic6;
        
        LinearLayout[] cells = new LinearLayout[] { holder.llCell1,
                holder.llCell2, holder.llCell3, holder.llCell4, holder.llCell5,
                holder.llCell6 };
        TextView[] descs = new TextView[] { holder.desc1, holder.desc2, holder.desc3, holder.desc4,
                holder.desc5, holder.desc6 };
        TextView[] costs = new TextView[] { holder.cost1, holder.cost2, holder.cost3, holder.cost4,
                holder.cost5, holder.cost6 };
        TextView[] sales = new TextView[6];
        sales[0] = holder.sale1;
        sales[1] = holder.sale2;
        sales[2] = holder.sale3;
        sales[3] = holder.sale4;
        sales[4] = holder.sale5;
        sales[5] = holder.sale6;
        //mark
        final RoundedImageView[] marks = new RoundedImageView[6];
        marks[0] = holder.ivMark1;
        marks[1] = holder.ivMark2;
        marks[2] = holder.ivMark3;
        marks[3] = holder.ivMark4;
        marks[4] = holder.ivMark5;
        marks[5] = holder.ivMark6;
        
        DisplayMetrics dm = ctx.getActivity().getResources().getDisplayMetrics();
        // getMetrics overwrites dm in place with the default display's current metrics, so
        // widthPixels below is the real screen width.
        ctx.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cover height is three quarters of the screen width less a 14 dp margin, using
        // integer division. For example, 1080 px wide with a 42 px margin gives 1038 / 4 = 259,
        // times 3 = 777 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
                (dm.widthPixels - Convert.dip2px(ctx.getActivity(), 14.0f))/4 * 3);
        holder.ivBigPic.setLayoutParams(params);
        String coverImageUrl = sp.getCover();
        String cover = Utils.assemblePicUrl(coverImageUrl );
        // ImageViewAware is built with checkActualViewSize false, so the loader does not wait on
        // the view's measured size. On success the bitmap is redrawn through
        // RoundedImageView.setImage with a 3 dp radius. Failure and cancel leave the view as it
        // was.
        loader.displayImage(cover, new ImageViewAware(holder.ivBigPic, false), new ImageLoadingListener() {
            
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                
            }
            
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                
            }
            
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.ivBigPic.setImage(loadedImage, Convert.dip2px(ctx.getActivity(), 3.0f), 3);
            }
            
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                
            }
        });
        // Listeners are reassigned on every bind, so a recycled row always opens the special that
        // is bound now, not the one it showed before.
        holder.ivBigPic.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startSpecialActivity(sp);
            }
        });
        //滑动listener，适配器监听点击最右边之后进入详情
        holder.hscrollView.setOnReboundListtener(new ReboundHorizontalScrollView.OnReboundListener() {
            
            // A left rebound does nothing; only the right end leads to the special's page.
            @Override
            public void OnRightRebound() {
               startSpecialActivity(sp);
            }
            
            @Override
            public void OnLeftRebound() {
                
            }
        });
        // Resets the strip to its start so a recycled row does not keep the previous special's
        // scroll offset.
        holder.hscrollView.scrollTo(0, 0);
        final List<SpecialListResponse.Beauty> beauties = sp.getWorks();
        
        // All cells are hidden first so a row reused from a special with more works shows no
        // leftovers. For example, if the row showed five works before and now has two, cells 2 to
        // 4 stay GONE.
        for (int i = 0; i < cells.length; i++) {
            cells[i].setVisibility(View.GONE);
        }
        // Index i addresses the i-th of the six fixed cells, so the works list must hold at most
        // six entries.
        for (int i = 0; i < beauties.size(); i++) {
            // A final copy of i is needed because the anonymous image listener reads it after the
            // loop has moved on.
            final int finalI = i;
            final SpecialListResponse.Beauty beauty = beauties.get(i);
            cells[i].setVisibility(View.VISIBLE);
            // Opens the work's detail screen, passing its id under the "workId" key of the extras
            // bundle.
            cells[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx.getActivity(), WorkDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("workId", beauty.getWorkId());
                    intent.putExtras(bundle);
                    ctx.getActivity().startActivity(intent);
                }
            });
            final SpecialListResponse.Beauty.Discount discount = beauty.getDiscount();
            // Requests a 300 by 300 thumbnail URL for the small picture rather than the full
            // cover.
            String picUrl = Utils.assembleThumbUrl(beauty.getCover(), 300, 300);
            
            loader.displayImage(picUrl, new ImageViewAware(ivPics[finalI], false), new ImageLoadingListener() {
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ivPics[finalI].setImage(loadedImage, Convert.dip2px(ctx.getActivity(), 3.0f), 15);
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    
                }
            });
            descs[i].setText(beauty.getContent());
            // Prices pass through the order_price format as whole numbers; intValue drops any
            // fraction, so 99.9 shows as 99.
            String cost = String.format(ctx.getString(R.string.order_price),
                    beauty.getCost().intValue());
            sales[i].setVisibility(View.VISIBLE);
            sales[i].setText(cost);
            // saleText is built the same way as cost above; it fills the original-price view in
            // both branches.
            String saleText = String.format(ctx.getString(R.string.order_price),
                    beauty.getCost().intValue());
            // A flag value of 1 marks a discounted work; this branch then reads the discount
            // object, so it must be present whenever the flag is 1.
            if (beauty.getHasDiscount() == 1) {
                String discountCost = String.format(
                        ctx.getString(R.string.order_price), discount.getCost().intValue());
                // The regular price moves into the struck-through cost view, and the discounted
                // price replaces it in the sale view. For example, a cost of 200 with a discount
                // cost of 150 shows 200 crossed out and 150 as the price.
                costs[i].setText(saleText);
                costs[i].setPaintFlags(costs[i].getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                costs[i].setVisibility(View.VISIBLE);
                
                sales[i].setVisibility(View.VISIBLE);
                sales[i].setText(discountCost);

                // The discount icon is shown and loaded from the discount's own icon URL, drawn
                // with a 3 dp radius once it arrives.
                marks[i].setVisibility(View.VISIBLE);
               
                String markUrl = discount.getIcon();
                loader.displayImage(markUrl, new ImageViewAware(marks[finalI], false), new ImageLoadingListener() {
                    
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                            FailReason failReason) {
                        
                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                            Bitmap loadedImage) {
                        marks[finalI].setImage(loadedImage, Convert.dip2px(ctx.getActivity(), 3.0f), 2);
                    }
                    
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        
                    }
                });

                
            } else {
                // INVISIBLE rather than GONE keeps the space of the original price and mark in the
                // cell's layout while hiding them.
                costs[i].setVisibility(View.INVISIBLE);
                costs[i].setText(saleText);
                marks[i].setVisibility(View.INVISIBLE);
            }
        }

        // The view-more cell appears only when hasMore is 1; any other value hides it and frees
        // its space.
        holder.llViewMore.setVisibility(sp.getHasMore() == 1 ? View.VISIBLE
                : View.GONE);
        holder.llViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSpecialActivity(sp);
            }
        });
    }

    /**
     * NGEmpty items get the empty-state row; every other item takes the special-row path, which
     * casts it to NGSpecial.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NGItem ngItem = items.get(position);
        if(ngItem instanceof NGEmpty) {
            return getEmptySpecialView(position, convertView, parent);
        } 
        return getSpecialListView(position, convertView, parent);
    }

    /**
     * Forwards a picture tap with its group and child indexes to the fragment.
     */
    private void onPicClicked(BeautyModel model, int group, int child) {
        ctx.onPicClicked(model, group, child);
    }

    /**
     * Caches the row's child views. The fields numbered 1 to 6 form parallel sets, one per work
     * cell, which displaySpecialList regroups into arrays by index.
     */
    static class SpecialViewHolder {
        ReboundHorizontalScrollView hscrollView;
        LinearLayout llSmallPicsBox;//小图容器
        LinearLayout llCell1;
        LinearLayout llCell2;
        LinearLayout llCell3;
        LinearLayout llCell4;
        LinearLayout llCell5;
        LinearLayout llCell6;
        RoundedImageView ivSmallPic1;
        RoundedImageView ivSmallPic2;
        RoundedImageView ivSmallPic3;
        RoundedImageView ivSmallPic4;
        RoundedImageView ivSmallPic5;
        RoundedImageView ivSmallPic6;
        TextView desc1;
        TextView desc2;
        TextView desc3;
        TextView desc4;
        TextView desc5;
        TextView desc6;
        TextView sale1;
        TextView sale2;
        TextView sale3;
        TextView sale4;
        TextView sale5;
        TextView sale6;
        TextView cost1;
        TextView cost2;
        TextView cost3;
        TextView cost4;
        TextView cost5;
        TextView cost6;
        LinearLayout llViewMore;
        RoundedImageView ivBigPic;
        RoundedImageView ivMark1;
        RoundedImageView ivMark2;
        RoundedImageView ivMark3;
        RoundedImageView ivMark4;
        RoundedImageView ivMark5;
        RoundedImageView ivMark6;

    }

}
