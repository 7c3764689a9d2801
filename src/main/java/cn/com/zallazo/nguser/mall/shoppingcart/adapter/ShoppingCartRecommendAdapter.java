/*
 * Binds each recommended product into the item_shoppingcart_recommend row: image, main title and
 * price span. It also registers the whole recommend layout as a clickable child, whose taps reach
 * the base adapter's child click listener.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.adapter;

import android.text.TextUtils;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartRecommend;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShoppingCartRecommendAdapter extends BaseQuickAdapter<ShoppingCartRecommend, BaseViewHolder> {
    public ShoppingCartRecommendAdapter(List<ShoppingCartRecommend> shoppingCartRecommends) {
        super(R.layout.item_shoppingcart_recommend, shoppingCartRecommends);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartRecommend shoppingCartRecommend) {
        SimpleDraweeView productImgSV = (SimpleDraweeView) helper.getView(R.id.iv_product_img);
        // The view's tag holds the URL last loaded into it. A recycled view that showed another
        // product has a different tag, so the new image is loaded and the tag is updated.
        String tag = (String) productImgSV.getTag();
        // Avoids restarting the image load when the row is rebound with the same URL.
        if (tag == null || TextUtils.isEmpty(tag) || !tag.equals(shoppingCartRecommend.imgUrl)) {
            ImageLoader2.load(shoppingCartRecommend.imgUrl, productImgSV);
            productImgSV.setTag(shoppingCartRecommend.imgUrl);
        }
        helper.setText(R.id.tv_product_desc, shoppingCartRecommend.mainTitle);
        helper.setText(R.id.tv_product_price, PriceSpanUtil.getPriceSpan(shoppingCartRecommend.salePrice, 0, 10));
        helper.addOnClickListener(R.id.ll_recommend_layout);
    }
}
