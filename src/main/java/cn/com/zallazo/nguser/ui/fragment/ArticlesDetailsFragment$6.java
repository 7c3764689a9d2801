/*
 * Routes clicks on child views of an article detail list item to the fragment, using the item at
 * the clicked adapter position. Each item carries the post model, the article and possibly a
 * comment. The comment actions do nothing when the item holds no comment.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.article.RewardDialog;
import cn.com.zallazo.nguser.model.bean.ArticleItem;
import cn.com.zallazo.nguser.model.bean.ArticlesOrVideosCommentListResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Handles clicks on child views of the article detail list items.
 */
class ArticlesDetailsFragment$6 extends com.chad.library.adapter.base.listener.OnItemChildClickListener{
    final ArticlesDetailsFragment fragment;

    ArticlesDetailsFragment$6(ArticlesDetailsFragment articlesDetailsFragment) {
        fragment = articlesDetailsFragment;
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter basequickadapter, View view, int i) {
        ArticleItem articleitem = (ArticleItem)basequickadapter.getData().get(i);
        ArticlesPostDetailResponse articlespostdetailresponse = articleitem.getModel();
        ArticlesPostDetailResponse.Article article = articleitem.getArticle();
        ArticlesOrVideosCommentListResponse.Comments comments = articleitem.getComment();
        switch (view.getId()) {
            case R.id.tv_reward:
                // Rewarding needs a login token; without one the click does nothing. The checks
                // run in order: the user's own post first, then the network, and only then is the
                // dialog built.
                if (!fragment.mActivity.isTokenEmpty()) {
                    if (fragment.isMyPost) {
                        fragment.showCenteredToast(R.string.reward_to_self);
                        break;
                    }
                    if (!Utils.isNetworkOn()) {
                        fragment.showCenteredToast(R.string.network_down_later_on_try);
                        break;
                    }
                    RewardDialog rewarddialog = new RewardDialog(fragment.mActivity, fragment.postId, fragment.postType);
                    // The listener wraps this handler so that reward callbacks reach the fragment
                    // through its field.
                    rewarddialog.setRewardDialogListener(new ArticlesDetailsFragment$6$1(this));
                    rewarddialog.show();
                }
                break;
            case R.id.iv_articles_details_praise:
                if (comments != null)
                    fragment.praiseComment(String.valueOf(comments.getCommentId()), String.valueOf(comments.getIsPraised() != 0 ? 0 : 1));
                break;
            case R.id.iv_articles_details_comment:
                if (comments != null)
                    fragment.replyComment(String.valueOf(comments.getCommentId()), comments.getNickName(), null, "1", "1", 0);
                break;
            case R.id.iv_comment_user_header:
                if (comments != null)
                    fragment.startUserProfileActivity(comments.getUserId());
                break;
            case R.id.ll_product_parent:
                fragment.startProductDetailsActivity(article);
                break;
            case R.id.ll_seed:
                // Passes the seed product id together with whether the article is seeded now,
                // meaning isSeed equals 1.
                fragment.seed(article.getSeedProductId(), article.getIsSeed() == 1);
                break;
            case R.id.iv_user_header:
                fragment.startUserProfileActivity(articlespostdetailresponse.getCreateUserId());
                break;
            case R.id.tv_focus_user:
                // Passes the current follow state, meaning isAttention equals 1, with the author's
                // id.
                fragment.followUser(articlespostdetailresponse.isAttention == 1, articlespostdetailresponse.getCreateUserId());
                break;
            case R.id.iv_article_footer_more:
                // Reporting is offered only for other users' posts, and only when the post model
                // is non-null.
                if (!fragment.isMyPost && articlespostdetailresponse != null)
                    fragment.showReportPostDialog();
                break;
            default:
                break;
        }
    }

}
