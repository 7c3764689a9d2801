/*
 * Binds each ProductInfo to an item_recommend_product row, showing reamTitle and a price span that
 * PriceSpanUtil builds from salePrice.
 */
package cn.com.zallazo.nguser.main.homepage.adapter;

import android.text.TextUtils;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.homepage.business.bean.ProductInfo;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendProductAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {
    public RecommendProductAdapter(List<ProductInfo> products) {
        super(R.layout.item_recommend_product, products);
    }
    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        SimpleDraweeView imgProduct = (SimpleDraweeView)helper.getView(R.id.iv_product_img);
        String tag = (String) imgProduct.getTag();
        // The image loads only when the view's tag is null, empty or a different URL, and the tag
        // is then set to the new URL. Rebinding the same product to the same recycled view
        // therefore skips the load.
        if(tag == null || TextUtils.isEmpty(tag) || !tag.equals(item.imgUrl)) {
            ImageLoader2.load(item.imgUrl, imgProduct);
            imgProduct.setTag(item.imgUrl);
        }
        helper.setText(R.id.tv_product_desc, item.reamTitle);
        helper.setText(R.id.tv_product_price, PriceSpanUtil.getPriceSpan(String.valueOf(item.salePrice), 0, 10));
    }
}
