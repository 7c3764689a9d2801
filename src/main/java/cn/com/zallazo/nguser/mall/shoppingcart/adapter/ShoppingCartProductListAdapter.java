/*
 * Shows the shopping cart list, with each row built from item_shoppingcart_product wrapped in a
 * swipe menu layout. onCreateViewHolder builds the wrapped row and attaches a long-click hook once
 * per holder. convert then fills the row on every bind, switching its look by validity (status)
 * and by edit mode, and registers child click ids for the screen to handle. selectAll and
 * noSelectAll flip isSelect on every item and rebind the whole list, and the select icon follows
 * that flag.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.SwapWrapperUtils;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.SwipeMenuBuilder;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view.SwipeMenuLayout;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShoppingCartProductListAdapter extends BaseQuickAdapter<ShoppingCartProduct, ShoppingCartProductListAdapter.CustomViewHolder> {
    public static final String TAG = ShoppingCartProductListAdapter.class.getSimpleName();
    /**
     * Supplies the menu view placed behind each row; a new one is requested for every holder
     * created.
     */
    private SwipeMenuBuilder mSwipeMenuBuilder;
    private Context mAdapterContext;
    /**
     * Receives long presses on a row; it may stay null, in which case long presses are not
     * consumed.
     */
    OnItemClickListener mOnItemClickListener;

    public ShoppingCartProductListAdapter(Context context, List<ShoppingCartProduct> shoppingCartProducts, SwipeMenuBuilder swipeMenuBuilder) {
        // No layout id is passed here because onCreateViewHolder inflates and wraps the row layout
        // itself.
        super(shoppingCartProducts);
        mSwipeMenuBuilder = swipeMenuBuilder;
        mAdapterContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout goes inside a SwipeMenuLayout together with the builder's menu view, with
        // two linear interpolators for the swipe animation.
        SwipeMenuLayout menuLayout = SwapWrapperUtils.wrap(parent, R.layout.item_shoppingcart_product, mSwipeMenuBuilder.createSwipeMenuView(),
                new LinearInterpolator(), new LinearInterpolator());
        final CustomViewHolder viewHolder = new CustomViewHolder(menuLayout);
        // The long-click hook is set here, once per holder, rather than in convert, so that
        // rebinding does not attach it again.
        setListener(viewHolder);
        return viewHolder;
    }

    @Override
    protected void convert(CustomViewHolder helper, ShoppingCartProduct shoppingCartProduct) {
        SimpleDraweeView productImgSV = (SimpleDraweeView) helper.getView(R.id.iv_product_img);
        String tag = (String) productImgSV.getTag();
        // Skips the load when the view already carries this URL, so rebinding the same item does
        // not restart its image.
        if (tag == null || TextUtils.isEmpty(tag) || !tag.equals(shoppingCartProduct.imgUrl)) {
            ImageLoader2.load(shoppingCartProduct.imgUrl, productImgSV);
            productImgSV.setTag(shoppingCartProduct.imgUrl);
        }
        helper.setText(R.id.tv_product_name, shoppingCartProduct.reamTitle);
        helper.setText(R.id.tv_product_params, String.format(mAdapterContext.getString(R.string.mall_product_params_type_format),
                shoppingCartProduct.skuName));
        // The plain number feeds the quantity stepper; the formatted text below is the edit-mode
        // quantity label.
        helper.setText(R.id.tv_product_num, String.valueOf(shoppingCartProduct.quantity));
        helper.setText(R.id.tv_edit_state_product_num, String.format(mAdapterContext.getString(R.string.mall_quantity_format),
                shoppingCartProduct.quantity));
        if (shoppingCartProduct.quantity == 1) {
            helper.setVisible(R.id.tv_edit_state_product_num, false);
        } else {
            helper.setVisible(R.id.tv_edit_state_product_num, true);
        }
        final boolean isSelected = shoppingCartProduct.isSelect;
        if (isSelected) {
            helper.setImageResource(R.id.iv_select, R.drawable.icon_circle_orange_selected);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.icon_circle_orange_no_selected);
        }
        // status becomes a validity flag. Valid items get the select icon, the normal price color
        // and a white background. Invalid items hide the select icon, show the left invalid label
        // and get a grey background. Their price span also gets 1 instead of 0 as its second
        // argument.
        boolean isProduceValid = CoreUtil.intToBoolean(shoppingCartProduct.status);
        if (isProduceValid) {
            helper.setVisible(R.id.tv_produce_invalid_left, false);
            helper.setVisible(R.id.iv_select, true);
            helper.setTextColor(R.id.tv_product_price, ResourcesCompat.getColor(mAdapterContext.getResources(), R.color.font_ee,
                    mAdapterContext.getTheme()));
            helper.setBackgroundColor(R.id.ll_parent, ResourcesCompat.getColor(mAdapterContext.getResources(),
                    R.color.white, mAdapterContext.getTheme()));
            helper.setText(R.id.tv_product_price, PriceSpanUtil.getPriceSpan(shoppingCartProduct.salePrice.toString(), 0, 8));
        } else {
            helper.setVisible(R.id.tv_produce_invalid_left, true);
            helper.setVisible(R.id.iv_select, false);
            helper.setTextColor(R.id.tv_product_price, ResourcesCompat.getColor(mAdapterContext.getResources(), R.color.font_9a,
                    mAdapterContext.getTheme()));
            helper.setBackgroundColor(R.id.ll_parent, ResourcesCompat.getColor(mAdapterContext.getResources(), R.color.bg_fafafa,
                    mAdapterContext.getTheme()));
            helper.setText(R.id.tv_product_price, PriceSpanUtil.getPriceSpan(shoppingCartProduct.salePrice.toString(), 1, 8));
        }
        // This block must run after the validity block because it overrides visibilities set
        // there. In edit mode the stepper and the left invalid label are hidden, and the quantity
        // label shows even for quantity 1. Outside edit mode the label is hidden whatever the
        // quantity. For example, an invalid item in edit mode shows tv_produce_invalid_right in
        // place of the edit icon.
        if (shoppingCartProduct.isEdit) {
            helper.setVisible(R.id.ll_change_product_num, false);
            helper.setVisible(R.id.tv_edit_state_product_num, true);
            helper.setVisible(R.id.fl_right_layout, true);
            helper.setVisible(R.id.tv_produce_invalid_left, false);
            if (isProduceValid) {
                helper.setVisible(R.id.tv_produce_invalid_right, false);
                helper.setVisible(R.id.iv_edit_product, true);
            } else {
                helper.setVisible(R.id.tv_produce_invalid_right, true);
                helper.setVisible(R.id.iv_edit_product, false);
            }
        } else {
            helper.setVisible(R.id.fl_right_layout, false);
            helper.setVisible(R.id.ll_change_product_num, true);
            helper.setVisible(R.id.tv_edit_state_product_num, false);
        }
        // These ids are reported through the base adapter's child click handling, so the screen
        // can react to taps on plus, minus, select, edit and the whole row.
        helper.addOnClickListener(R.id.tv_add_product);
        helper.addOnClickListener(R.id.tv_minus_product);
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.iv_edit_product);
        helper.addOnClickListener(R.id.ll_item);
    }

    /**
     * Marks every item selected and rebinds all rows so the icons change. Null data returns
     * without a refresh, while an empty list still notifies.
     */
    public void selectAll() {
        if (getData() == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelect = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Same as selectAll, but clears the flag on every item.
     */
    public void noSelectAll() {
        if (getData() == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }

    private void setListener(final CustomViewHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning the listener's result lets it decide whether the press is consumed;
                // with no listener, false lets the press pass on.
                if (mOnItemClickListener != null) {
                    holder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick();
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        boolean onItemLongClick();
    }

    class CustomViewHolder extends BaseViewHolder {
        private CustomViewHolder(View view) {
            super(view);
        }
    }
}
