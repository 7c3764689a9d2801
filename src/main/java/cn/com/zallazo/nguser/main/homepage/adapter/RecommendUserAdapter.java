/*
 * Binds each RecommendUser to an item_recommend_focus cell that shows an avatar and a shortened
 * nickname.
 */
package cn.com.zallazo.nguser.main.homepage.adapter;

import android.text.TextUtils;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendUserAdapter extends BaseQuickAdapter<RecommendUser, BaseViewHolder> {

    public RecommendUserAdapter(List<RecommendUser> data) {
        super(R.layout.item_recommend_focus, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUser item) {
        String imgTag = (String) helper.getView(R.id.img_recommend_head).getTag();
        // Reloads the avatar only when the view holds no tag, an empty tag or one that differs
        // from this user's profile URL, and then records the URL.
        if (imgTag == null || TextUtils.isEmpty(imgTag) || !item.profile.equals(imgTag)) {
            ImageLoader2.load(item.profile, ((SimpleDraweeView) helper.getView(R.id.img_recommend_head)));
            helper.getView(R.id.img_recommend_head).setTag(item.profile);
        }

        String name = item.getNickName();
        // Names longer than four characters are cut to four plus an ellipsis. For example,
        // "abcdefg" becomes "abcd...", while "abcd" is shown whole.
        helper.setText(R.id.tv_recommend_name, name.length() > 4 ? name.substring(0, 4) + "..." : name);
    }
}
