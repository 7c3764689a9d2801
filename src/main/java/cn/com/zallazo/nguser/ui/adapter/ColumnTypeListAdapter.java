/*
 * Binds each user profile entry to a post-style card through BaseQuickAdapter, which inflates
 * list_item_post_common and calls convert once per row. convert fills the cover image, avatar,
 * title, view count and nickname. Taps on the card are passed to the host as child clicks.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ColumnTypeListAdapter extends BaseQuickAdapter<UserProfileResponse, BaseViewHolder> {

    public ColumnTypeListAdapter(List<UserProfileResponse> data) {
        super(R.layout.list_item_post_common, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProfileResponse item) {
        // Registers the card root for child clicks, which BaseQuickAdapter passes to its child
        // click listener together with the row position.
        helper.addOnClickListener(R.id.ll_post_item);

        SimpleDraweeView thumb = helper.getView(R.id.iv_post_cover);
        String detailImg = item.getDetailImg();

        // An empty or null address clears the image with a null Uri, so a recycled card drops the
        // previous item's picture. The cast selects the Uri overload of setImageURI.
        if (!TextUtils.isEmpty(detailImg)) {
            ImageLoader2.load(detailImg, thumb);
        } else {
            thumb.setImageURI((Uri) null);
        }

        SimpleDraweeView profile = helper.getView(R.id.iv_post_avatar);
        String profileImg = item.getProfile();

        if (!TextUtils.isEmpty(profileImg)) {
            ImageLoader2.load(profileImg, profile);
        } else {
            profile.setImageURI((Uri) null);
        }

        helper.setText(R.id.tv_post_title, item.getTitle())
                .setText(R.id.tv_post_view_count, Utils.formatNumber(item.getViewNum()))
                .setText(R.id.tv_post_nick, item.getNickName());
    }
}
