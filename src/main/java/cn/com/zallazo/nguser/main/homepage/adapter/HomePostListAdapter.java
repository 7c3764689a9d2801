/*
 * Binds each HomePostInfo to one item_recommend_list_post row. Text views get the title,
 * description, nickname and formatted counts, fixed views are hidden or shown, and the cover and
 * avatar images load through ImageLoader2. Rows are recycled, so every visibility and text is set
 * again on each bind. Each image view's tag remembers the URL it last loaded, so rebinding with
 * the same URL skips the reload.
 */
package cn.com.zallazo.nguser.main.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomePostListAdapter extends BaseQuickAdapter<HomePostInfo, BaseViewHolder> {

    private Context context;
    public HomePostListAdapter(Context context, List<HomePostInfo> data) {
        super(R.layout.item_recommend_list_post, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePostInfo item) {
        // Registers the avatar and the whole post box as child click targets, so the list's
        // child-click listener receives taps on either one.
        helper.addOnClickListener(R.id.iv_article_model_header);
        helper.addOnClickListener(R.id.ll_recommend_post_box);
        long eyeCounts = item.viewNum;
        long heartCounts = item.likeNum;
        // The comment, view and like counts go through Utils.formatNumber. The video icon shows
        // only when postType is 2, and the description view only when the description is
        // non-empty.
        helper.setText(R.id.tv_article_model_title, item.title)
                .setText(R.id.tv_article_model_content, item.descrip)
                .setText(R.id.tv_article_model_message, Utils.formatNumber(item.commentNum.longValue()))
                .setText(R.id.tv_article_model_eye, Utils.formatNumber(eyeCounts))
                .setText(R.id.tv_article_model_heart, Utils.formatNumber(heartCounts))
                .setVisible(R.id.tv_article_model_label, false)
                .setVisible(R.id.tv_article_model_nick, true)
                .setVisible(R.id.tv_article_model_level, false)
                .setVisible(R.id.iv_article_model_video, item.postType == 2 ? true : false)
                .setVisible(R.id.tv_article_model_content, !TextUtils.isEmpty(item.descrip) ? true : false)
                .setVisible(R.id.iv_article_model_diamond, false);
        // The role view starts hidden here and is shown again below only when userRole is
        // non-empty.
        helper.setVisible(R.id.tv_article_model_role, false);
        // A null tag means this view has not loaded an image yet. A different tag means the row
        // was recycled from another post. In either case the new cover is loaded and its URL is
        // stored as the tag.
        if (helper.getView(R.id.iv_article_model).getTag() == null || !helper.getView(R.id.iv_article_model).getTag().equals(item.detailImg)) {
            ImageLoader2.loadWithPlaceholder(context, item.detailImg, ((SimpleDraweeView) helper.getView(R.id.iv_article_model)));
            helper.getView(R.id.iv_article_model).setTag(item.detailImg);
        }
        // The avatar uses the same tag check against the profile URL, loading without a
        // placeholder.
        if (helper.getView(R.id.iv_article_model_header).getTag() == null
                || !helper.getView(R.id.iv_article_model_header).getTag().equals(item.profile)) {
            ImageLoader2.load(item.profile, (SimpleDraweeView) helper.getView(R.id.iv_article_model_header));
            helper.getView(R.id.iv_article_model_header).setTag(item.profile);
        }
        if(TextUtils.isEmpty(item.userRole)) {
            helper.setVisible(R.id.tv_article_model_role, false);
        }else {
            helper.setVisible(R.id.tv_article_model_role, true);
            helper.setText(R.id.tv_article_model_role, item.userRole);
        }
        helper.setText(R.id.tv_article_model_nick, item.nickName);
        // Asks for a new measure so the nickname view sizes itself to the new text on a recycled
        // row.
        helper.getView(R.id.tv_article_model_nick).requestLayout();
    }
}
