/*
 * Routes clicks on child views of the video detail list to the fragment. Each row is a VideoItem
 * holding a post model, a seed article and a comment, and the clicked view's id decides which of
 * them supplies the arguments. Reporting, profile, follow, reward, product, seed, praise and reply
 * actions all run as fragment methods; this class only picks their arguments and, for rewards,
 * gates the call on login, own-post and network state.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;
import cn.com.zallazo.nguser.main.article.RewardDialog;
import cn.com.zallazo.nguser.model.bean.VideoItem;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

class VideoDetailsFragment$19 extends OnItemChildClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$19(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // z carries the follow state for tv_focus_user; it starts true and is cleared when
        // isAttention is not 1.
        boolean z = true;
        // position indexes the adapter's data list, so entries there must be VideoItem instances
        // for this cast to hold.
        VideoItem item = (VideoItem) adapter.getData().get(position);
        VideosPostDetailsModel.VideoDetails model = item.getModel();
        VideosPostDetailsModel.VideoDetails.Seed article = item.getArticle();
        ArticlesOrVideosCommentListModel.Data.Comments comment = item.getComment();
        switch (view.getId()) {
            case R.id.iv_article_footer_more:
                if (model != null) {
                    this.this$0.showReportPostDialog();
                    return;
                }
                return;
            case R.id.iv_user_header:
                // Masking with 2147483647L keeps the low 31 bits, so the int cast is never
                // negative; for example an id of 4294967301 becomes 5.
                this.this$0.startUserProfileActivity((int) (model.getCreateUserId() & 2147483647L));
                return;
            case R.id.tv_focus_user:
                VideoDetailsFragment videoDetailsFragment = this.this$0;
                // followUser receives true when the author is already followed (isAttention == 1)
                // and false for any other value.
                if (model.isAttention != 1) {
                    z = false;
                }
                videoDetailsFragment.followUser(z, (int) (model.getCreateUserId() & 2147483647L));
                return;
            case R.id.tv_reward:
                // A user without a token gets no response; a logged-in user cannot reward their
                // own post and needs a working network before the dialog opens.
                if (!this.this$0.mActivity.isTokenEmpty()) {
                    if (this.this$0.isMyPost) {
                        this.this$0.showCenteredToast(R.string.reward_to_self);
                        return;
                    } else if (Utils.isNetworkOn()) {
                        RewardDialog rewardDialog = new RewardDialog(this.this$0.mActivity, this.this$0.postId, this.this$0.postType);
                        // The listener is created per dialog and holds this handler, giving the
                        // callbacks access to the fragment.
                        rewardDialog.setRewardDialogListener(new VideoDetailsFragment$19$1(this));
                        rewardDialog.show();
                        return;
                    } else {
                        this.this$0.showCenteredToast(R.string.network_down_later_on_try);
                        return;
                    }
                } else {
                    return;
                }
            case R.id.ll_product_parent:
                this.this$0.startProductDetailsActivity(article);
                return;
            case R.id.ll_seed:
                // The second argument is true only when getIsSeed() returns 1.
                this.this$0.seed(article.getSeedProductId(), article.getIsSeed() == 1);
                return;
            case R.id.iv_articles_details_praise:
                if (comment != null) {
                    // The second argument is the toggled praise state: isPraised 0 sends "1", and
                    // any other value sends "0".
                    this.this$0.praise(String.valueOf(comment.getCommentId()), String.valueOf(comment.getIsPraised() == 0 ? 1 : 0));
                    return;
                }
                return;
            case R.id.iv_articles_details_comment:
                if (comment != null) {
                    // The reply targets the comment's id and addresses its author's nickname; the
                    // other arguments are fixed values.
                    this.this$0.replyComment(String.valueOf(comment.getCommentId()), comment.getNickName(), null, "1", "1", 0);
                    return;
                }
                return;
            case R.id.iv_comment_user_header:
                if (comment != null) {
                    this.this$0.startUserProfileActivity(comment.getUserId());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
