/*
 * Binds each category button item to a label and an icon. The icon is a fixed "more" drawable when
 * the item's forward type is "more", and otherwise the item's photo URL loaded through
 * ImageLoader2.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.text.TextUtils;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.bean.SortButtonResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 分类按钮
 */
public class SortButtonAdapter extends BaseQuickAdapter<SortButtonResponse,BaseViewHolder> {

    public SortButtonAdapter(int layoutResId,List<SortButtonResponse> data){
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,SortButtonResponse item){
        // An empty name clears the text view, so it does not keep whatever text was last bound
        // to it.
        if(!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_recommend_sort_button,item.getName());
        } else {
            helper.setText(R.id.tv_recommend_sort_button,"");
        }
        String forwardType = item.getForwardType();
        // The emptiness check keeps a null forward type away from equals. Any other value,
        // including an empty one, falls through to loading the photo URL.
        if(!TextUtils.isEmpty(forwardType) && forwardType.equals("more")){
            SimpleDraweeView iv_icon = (SimpleDraweeView) helper.getView(R.id.iv_recommend_sort_button);
            iv_icon.setImageResource(R.drawable.icon_sort_button_more);
        }else{
            ImageLoader2.load(item.getPhotoUrl(),(SimpleDraweeView)helper.getView(R.id.iv_recommend_sort_button));
        }
    }
}
