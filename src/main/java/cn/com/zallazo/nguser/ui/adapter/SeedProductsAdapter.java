/*
 * Binds search results into item_search_layout rows through BaseQuickAdapter: brand name and
 * title, the image loaded into a SimpleDraweeView by ImageLoader2, and a selected or unselected
 * icon taken from isSelected.
 */
package cn.com.zallazo.nguser.ui.adapter;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.post.search.SearchInPublishResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SeedProductsAdapter extends BaseQuickAdapter<SearchInPublishResponse,BaseViewHolder> {

    public SeedProductsAdapter(List<SearchInPublishResponse> data) {
        super(R.layout.item_search_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchInPublishResponse item) {
        // Registers the box as a child click, so taps reach the host's item-child click listener.
        helper.addOnClickListener(R.id.rl_search_box);
        helper.setText(R.id.tv_search_product_name,item.getBrandName())
                .setText(R.id.tv_search_content,item.getReamTitle());

        SimpleDraweeView con = helper.getView(R.id.iv_search_header);
        ImageLoader2.load(item.getImgUrl(),con);

        // Both branches set an icon, so a recycled row never keeps the previous item's selection
        // state.
        if(item.isSelected())
            helper.setImageResource(R.id.iv_search_select,R.drawable.icon_search_selected);
        else
            helper.setImageResource(R.id.iv_search_select,R.drawable.icon_search_unselected);
    }
}
