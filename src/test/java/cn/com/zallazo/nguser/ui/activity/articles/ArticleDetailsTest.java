/*
 * Walks a user through an article opened from the home feed, with each click and read going
 * through AppSteps helpers. Assertions read the backend store's collections (comments, replies,
 * praises, reports, shares, users) rather than the views alone. openArticle is shared with other
 * test classes and waits for the feed row before tapping it. tapEmoticon drives the emoticon
 * keyboard's first page through its adapter, and pager locates its ViewPager. Later steps in each
 * test rely on the screen state left by earlier ones.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.rowView;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.popup;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.main.community.post.activity.ReportPostActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.widget.SimpleUserdefEmoticonsKeyBoard;
import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.widget.EmoticonPageView;

/** Reading an article from the feed: comment with an emoticon, reply, like, collect, follow, delete one's comment, report (also with a reason) and share. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsTest {

    /**
     * Waits for the adapter and the titled row before clicking, because the feed fills
     * asynchronously; returns whatever activity next reports as started from main.
     */
    static ArticlesDetailsActivity openArticle(MainActivity main, String title) throws Exception {
        RecyclerView feed = main.findViewById(R.id.rv_recommend);
        waitFor(() -> feed.getAdapter() != null && row(feed, title) != null);
        click(row(feed, title).findViewById(R.id.ll_recommend_post_box));
        return next(main, ArticlesDetailsActivity.class);
    }

    /**
     * Compares ids as strings, so a stored Long 1, Integer 1 or "1" all match userId 1.
     */
    static boolean has(String collection, long userId, long postId) {
        for (Map<String, Object> m : Backend.store().list(collection)) {
            if (String.valueOf(userId).equals(String.valueOf(m.get("userId"))) && String.valueOf(postId).equals(String.valueOf(m.get("postId")))) return true;
        }
        return false;
    }

    @Test
    public void commentWithAnEmoticonReplyLikeCollectFollowAndDelete() throws Exception {
        // The title 五分钟通勤妆 is the seeded post 502 that the later like, collect and report checks
        // refer to.
        ArticlesDetailsActivity article = openArticle(start(1), "五分钟通勤妆");
        RecyclerView post = article.findViewById(R.id.recycler_view);
        waitFor(() -> row(post, "学到了，谢谢分享") != null);

        SimpleUserdefEmoticonsKeyBoard keyboard = article.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("好看");
        click(article.findViewById(R.id.btn_send2));
        // "好看" is two characters, below the ten the send button needs, so no comment row with that
        // text may exist.
        assertNull("a comment under 10 characters is not sent", Backend.store().find("comments", "comment", "好看"));
        // The cursor goes at the end of "好看", so the emoticon is inserted after both characters.
        keyboard.getEtChat().setSelection(2);
        String smile = tapEmoticon(keyboard, 0);
        // With the cursor after 好, delete removes 好 alone, leaving "看" followed by the emoticon.
        keyboard.getEtChat().setSelection(1);
        tapEmoticon(keyboard, -1);
        assertEquals("delete takes what stands before the cursor", "看" + smile, keyboard.getEtChat().getText().toString());
        keyboard.getEtChat().setText("这个通勤妆很实用，明天就试试");
        // The cursor sits at the end so the emoticon is appended, which is what mine assumes.
        keyboard.getEtChat().setSelection(keyboard.getEtChat().length());
        String mine = "这个通勤妆很实用，明天就试试" + tapEmoticon(keyboard, 0);
        // Delete right after an emoticon removes its whole text in one press, not just its last
        // character.
        tapEmoticon(keyboard, -1);
        assertEquals("delete takes the whole emoticon", "这个通勤妆很实用，明天就试试", keyboard.getEtChat().getText().toString());
        // The emoticon is added again so the sent text equals mine.
        tapEmoticon(keyboard, 0);
        click(article.findViewById(R.id.btn_send2));
        waitFor(() -> row(post, mine) != null);
        assertNotNull(Backend.store().find("comments", "comment", mine));

        click(row(post, "学到了，谢谢分享").findViewById(R.id.tv_articles_comment_content));
        click(dialog(R.id.tv_reply).findViewById(R.id.tv_reply));
        keyboard.getEtChat().setText("我也觉得很实用");
        click(article.findViewById(R.id.btn_send2));
        waitFor(() -> Backend.store().find("replies", "reply", "我也觉得很实用") != null);
        // The reply must point at comment 801, the one tapped above, with replyType 1 marking an
        // answer to a comment.
        assertEquals(801L, Backend.store().find("replies", "reply", "我也觉得很实用").get("commentId"));
        assertEquals("the comment row tells to answer the comment", 1L, Backend.store().find("replies", "reply", "我也觉得很实用").get("replyType"));

        // 502 starts liked and not collected by user 1
        click(article.findViewById(R.id.iv_product_bottom_bar_like));
        // Post 502 starts liked, so this tap removes the praise and has turns false.
        waitFor(() -> !has("praises", 1, 502));
        click(article.findViewById(R.id.iv_product_bottom_bar_collect));
        waitFor(() -> has("collectedPosts", 1, 502));

        click(row(post, "美妆达人").findViewById(R.id.tv_focus_user));
        // User 2 is the author shown as 美妆达人 in the post.
        waitFor(() -> Backend.store().find("follows", "followedUserId", 2) != null);

        // a tap on one's own comment offers to delete it
        click(row(post, mine).findViewById(R.id.tv_articles_comment_content));
        // Unlike the comment list screen, no confirmation dialog follows the delete here.
        click(popup(R.id.tv_comment_delete));
        waitFor(() -> Backend.store().find("comments", "comment", mine) == null);
    }

    /** Taps the emoticon panel's cell at position of its first page (-1: the delete key); answers the emoticon's text. */
    private static String tapEmoticon(View keyboard, int position) throws Exception {
        ViewPager pager = pager(keyboard);
        // instantiateItem at index 0 yields the first emoticon page and its grid.
        GridView grid = ((EmoticonPageView) pager.getAdapter().instantiateItem(pager, 0)).getEmoticonsGridView();
        // A negative position maps to the last cell, which is the delete key; for example, a count
        // of 21 gives cell 20.
        int cell = position < 0 ? grid.getAdapter().getCount() - 1 : position;
        View view = grid.getAdapter().getView(cell, null, grid);
        assertNotNull("the cell shows its emoticon or the delete key", ((EmoticonsAdapter.ViewHolder) view.getTag()).iv_emoticon.getDrawable());
        click(view);
        // Answers null for the delete key, since it inserts no text.
        return position < 0 ? null : ((EmoticonEntity) grid.getAdapter().getItem(cell)).getContent();
    }

    /**
     * Depth-first search answering the first ViewPager under v, or null when there is none.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theWholeCommentListLoadsPageAfterPage() throws Exception {
        MainActivity main = start(1);
        // 41 added plus the 2 seeded make 43 comments, read as pages of 20, 20 and 3.
        for (long i = 0; i < 41; i++) { // with the two seeded: pages of 20, 20 and 3
            Map<String, Object> comment = new HashMap<>();
            comment.put("commentId", 3000 + i);
            comment.put("postId", 502L);
            comment.put("userId", 3L);
            comment.put("comment", "第" + i + "条");
            // Floor numbers continue after the two seeded comments, and each comment time is one
            // millisecond later than the last.
            comment.put("floorNum", 3 + i);
            comment.put("commentTime", 1780140000000L + i);
            Backend.store().add("comments", comment);
        }
        ArticlesDetailsActivity article = openArticle(main, "五分钟通勤妆");
        click(rowView(article.findViewById(R.id.recycler_view), R.id.tv_view_all_comment));
        RecyclerView all = next(article, CommentListArticlesOrVideosActivity.class).findViewById(R.id.rv_comments);
        // each pass to the end of the list asks for the next page; the oldest comment is on the third
        waitFor(() -> all.getAdapter() != null && row(all, "学到了，谢谢分享") != null);
    }

    @Test
    public void reportThePostAndAComment() throws Exception {
        ArticlesDetailsActivity article = openArticle(start(1), "五分钟通勤妆");
        RecyclerView post = article.findViewById(R.id.recycler_view);
        waitFor(() -> row(post, "底妆只用气垫，眉毛画淡一点。") != null);
        click(rowView(post, R.id.iv_article_footer_more));
        click(dialog(R.id.tv_report).findViewById(R.id.tv_report));
        // targetId is stored as a string, so the lookup uses "502" rather than a number.
        waitFor(() -> Backend.store().find("reports", "targetId", "502") != null);

        click(row(post, "用的是哪款气垫？").findViewById(R.id.tv_articles_comment_content));
        click(dialog(R.id.tv_report).findViewById(R.id.tv_report));
        click(popup(R.id.tv_comment_report));
        waitFor(() -> Backend.store().find("reports", "targetId", "802") != null);
        // targetType "1" marks a report on a comment, here 802.
        assertEquals("1", Backend.store().find("reports", "targetId", "802").get("targetType"));

        // the report screen sends the reason picked and the description typed for "other"
        ReportPostActivity report = Robolectric.buildActivity(ReportPostActivity.class, ReportPostActivity.newInstance(article, 502, 1)).setup().get();
        click(report.findViewById(R.id.rl_reason_other));
        ((EditText) report.findViewById(R.id.et_report_reason_det)).setText("盗用他人图片");
        click(report.findViewById(R.id.tv_right));
        // The "other" reason is stored as reportReasonId "5", together with the typed detail.
        waitFor(() -> Backend.store().find("reports", "reportReasonId", "5") != null);
        assertEquals("盗用他人图片", Backend.store().find("reports", "reportReasonId", "5").get("reportReasonDetail"));
    }

    @Test
    public void sharingThePostEarnsCoinsOnce() throws Exception {
        ArticlesDetailsActivity article = openArticle(start(1), "五分钟通勤妆");
        RecyclerView post = article.findViewById(R.id.recycler_view);
        waitFor(() -> row(post, "底妆只用气垫，眉毛画淡一点。") != null);
        // The post is shared twice through the same dialog option.
        for (int i = 0; i < 2; i++) {
            click(article.findViewById(R.id.right));
            click(dialog(R.id.share_friend).findViewById(R.id.share_friend));
        }
        waitFor(() -> Backend.store().list("shares").size() == 2);
        assertEquals("502", String.valueOf(Backend.store().list("shares").get(0).get("contentInfo")));
        // Both shares are stored, but the score of 125 is checked against a single award, as the
        // test's name states.
        assertEquals(125L, ((Number) Backend.store().find("users", "userId", 1).get("score")).longValue());
    }
}
