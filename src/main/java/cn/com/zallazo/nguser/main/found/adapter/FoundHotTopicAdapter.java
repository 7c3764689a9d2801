/*
 * Binds one hot-topic card in a recycled list: the cover image, the discussion count and the topic
 * name, then up to three post-title rows. convert runs on each bind and may get a holder that last
 * showed another topic, so it resets every post row to hidden before showing the rows this topic
 * needs. Clicks on the cover and the post rows are registered as child clicks, so whoever owns the
 * adapter handles them.
 */
package cn.com.zallazo.nguser.main.found.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FoundHotTopicAdapter extends BaseQuickAdapter<FoundHotTopic, BaseViewHolder> {
    /**
     * Used only to look up the format strings in convert.
     */
    private Context               context;
    /**
     * Parallel arrays where index i pairs a post row's container with its title view, so post i
     * fills tvIds[i] inside llIds[i].
     */
    private int[]                 llIds   = new int[]{R.id.ll_post_1, R.id.ll_post_2, R.id.ll_post_3};
    private int[]                 tvIds   = new int[]{R.id.tv_post_title_1, R.id.tv_post_title_2, R.id.tv_post_title_3};


    public FoundHotTopicAdapter(Context context, List<FoundHotTopic> data) {
        super(R.layout.item_found_topic, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, FoundHotTopic item) {
        SimpleDraweeView mArticleImg = helper.getView(R.id.iv_article_model);
        String tag = (String) mArticleImg.getTag();
        if (tag == null || TextUtils.isEmpty(tag) || !tag.equals(item.cover) || !TextUtils.isEmpty(item.cover)) {
            ImageLoader2.load(item.cover, mArticleImg);
            // The cover URL is kept as the view's tag so a later bind of this recycled view can
            // compare it against the next item's cover.
            mArticleImg.setTag(item.cover);
        }

        helper.addOnClickListener(R.id.iv_article_model);
        helper.setText(R.id.tv_discuss_online, String.format(context.getString(R.string.discuss_online_format), item.discussNum))
                .setText(R.id.tv_hottopic_name, String.format(context.getString(R.string.topic_name_format), item.topicName));


        if (item.posts == null || item.posts.isEmpty()) {
            helper.setVisible(R.id.ll_post_1, false);
            helper.setVisible(R.id.ll_post_2, false);
            helper.setVisible(R.id.ll_post_3, false);
        }

        // All three rows are hidden first so that rows left visible by an earlier topic with more
        // posts don't show through.
        for (int llId : llIds) {
            helper.setVisible(llId, false);
        }

        if (item.posts != null && !item.posts.isEmpty()) {
            for (int i = 0; i < item.posts.size(); i++) {
                // Only three rows exist, so a topic with 5 posts shows posts 0 to 2 and drops the
                // rest.
                if (i >= 3) break;
                helper.setVisible(llIds[i], true);
                helper.setText(tvIds[i], item.posts.get(i).title);
            }

            // Listeners go on all three rows, hidden ones included, but only when the topic has at
            // least one post.
            for (int llId : llIds) {
                helper.addOnClickListener(llId);
            }
        }
    }
}
