/*
 * Binds each cart item on the settlement screen into the item_settlement_product row: image,
 * title, SKU line, price span and quantity, plus a notice shown when the item does not support
 * pumpkin coin. The adapter base calls convert once per bound position, and these rows register no
 * click ids.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.adapter;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SettlementProductAdapter extends BaseQuickAdapter<ShoppingCartProduct, BaseViewHolder> {
    public SettlementProductAdapter(List<ShoppingCartProduct> products) {
        super(R.layout.item_settlement_product, products);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartProduct shoppingCartProduct) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (shoppingCartProduct != null) {
            SimpleDraweeView productImgSV = (SimpleDraweeView) helper.getView(R.id.iv_product_img);
            ImageLoader2.load(shoppingCartProduct.imgUrl, productImgSV);
            helper.setText(R.id.tv_product_name, shoppingCartProduct.reamTitle);
            helper.setText(R.id.tv_product_params, String.format(mContext.getString(R.string.mall_product_params_type_format),
                    shoppingCartProduct.skuName));
            helper.setText(R.id.tv_product_price, PriceSpanUtil.getPriceSpan(String.valueOf(shoppingCartProduct.salePrice), 0, 10));
            helper.setText(R.id.tv_product_num, String.format(mContext.getString(R.string.mall_quantity_format), shoppingCartProduct.quantity));
            // Only the value 1 hides the notice; 0 or any other value shows it, so an
            // isSupportPumpkinCoin of 2 still shows it.
            if (shoppingCartProduct.isSupportPumpkinCoin == 1) {
                helper.setVisible(R.id.tv_no_support_pumpkin_coin, false);
            } else {
                helper.setVisible(R.id.tv_no_support_pumpkin_coin, true);
            }
        }
    }
}
