/*
 * Opens the video post 眼妆教程视频 from the feed. The first test posts a comment under the video and
 * checks it is stored against post 503. In the all-comments screen it then replies to it, likes
 * it, opens its author, and deletes the reply and the comment, each delete needing a confirmation
 * dialog. The second test checks the player screen off Wi-Fi: a touch and the fullscreen button
 * before playback still leave the activity responding and switch it to landscape.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.popup;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.widget.SimpleUserdefEmoticonsKeyBoard;

/** A video post from the feed: its text shows, a comment is posted, then answered, liked and deleted in the list of all comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoPostTest {

    @Test
    public void commentOnAVideoThenAnswerItInAllComments() throws Exception {
        MainActivity main = start(1);
        RecyclerView feed = main.findViewById(R.id.rv_recommend);
        // The feed fills asynchronously, so the adapter and the video's row are polled before the
        // tap.
        waitFor(() -> feed.getAdapter() != null && row(feed, "眼妆教程视频") != null);
        click(row(feed, "眼妆教程视频").findViewById(R.id.ll_recommend_post_box));
        VideosDetailsActivity video = next(main, VideosDetailsActivity.class);
        RecyclerView post = video.findViewById(R.id.rv_content);
        waitFor(() -> row(post, "用浅色打底，再用深色加深眼尾。") != null);

        SimpleUserdefEmoticonsKeyBoard keyboard = video.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("大地色眼妆很适合新手");
        click(video.findViewById(R.id.btn_send2));
        waitFor(() -> row(post, "大地色眼妆很适合新手") != null);
        // The comment is stored against post 503, the video post opened above.
        assertEquals("503", String.valueOf(Backend.store().find("comments", "comment", "大地色眼妆很适合新手").get("postId")));

        // The 全部评论 row's button opens the list of all comments for this video.
        click(row(post, "全部评论").findViewById(R.id.tv_view_all_comment));
        CommentListArticlesOrVideosActivity all = next(video, CommentListArticlesOrVideosActivity.class);
        RecyclerView comments = all.findViewById(R.id.rv_comments);
        waitFor(() -> comments.getAdapter() != null && row(comments, "大地色眼妆很适合新手") != null);

        // the comment icon answers it, the heart likes it, the avatar opens its author
        click(row(comments, "大地色眼妆很适合新手").findViewById(R.id.iv_articles_details_comment));
        ((SimpleUserdefEmoticonsKeyBoard) all.findViewById(R.id.ek_bar)).getEtChat().setText("谢谢，我也试试");
        click(all.findViewById(R.id.btn_send2));
        // The comment icon starts an answer, so the sent text is stored as a reply, not a new
        // comment.
        waitFor(() -> Backend.store().find("replies", "reply", "谢谢，我也试试") != null);
        click(row(comments, "大地色眼妆很适合新手").findViewById(R.id.iv_articles_details_praise));
        // The heart adds a comment praise by user 1.
        waitFor(() -> Backend.store().find("commentPraises", "userId", 1) != null);
        click(row(comments, "大地色眼妆很适合新手").findViewById(R.id.iv_comment_user_header));
        next(all, UserProfileActivity.class);

        // a tap on your own reply, then on your own comment, deletes it once confirmed
        click(((ViewGroup) row(comments, "大地色眼妆很适合新手").findViewById(R.id.ll_articles_reply_box)).getChildAt(0));
        click(popup(R.id.tv_comment_delete));
        // In this list each delete waits for the confirm button before the backend record goes
        // away.
        click(dialog(R.id.confirm_button).findViewById(R.id.confirm_button));
        waitFor(() -> Backend.store().find("replies", "reply", "谢谢，我也试试") == null);
        click(row(comments, "大地色眼妆很适合新手").findViewById(R.id.tv_articles_comment_content));
        click(popup(R.id.tv_comment_delete));
        click(dialog(R.id.confirm_button).findViewById(R.id.confirm_button));
        waitFor(() -> Backend.store().find("comments", "comment", "大地色眼妆很适合新手") == null);
    }

    @Test
    public void playerControlsTappedBeforeThePlayerIsBuiltLeaveTheScreenUsable() throws Exception {
        MainActivity main = start(1);
        RecyclerView feed = main.findViewById(R.id.rv_recommend);
        waitFor(() -> feed.getAdapter() != null && row(feed, "眼妆教程视频") != null);
        click(row(feed, "眼妆教程视频").findViewById(R.id.ll_recommend_post_box));
        VideosDetailsActivity video = next(main, VideosDetailsActivity.class);
        // The no-Wi-Fi panel becomes visible when the player waits for the user to choose to
        // continue.
        waitFor(() -> video.findViewById(R.id.ll_no_wifi_state).getVisibility() == View.VISIBLE);

        // off Wi-Fi the player waits for "continue"; a touch on its area and the fullscreen button do no harm
        View box = video.findViewById(R.id.fl_video_box);
        // The touch lands near the box's bottom-right corner while no player exists yet.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, box.getWidth() - 5, box.getHeight() - 5, 0));
        click(video.findViewById(R.id.iv_video_screen));
        // The fullscreen button still works and requests landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
    }
}
