/*
 * Walks the Found tab as seeded user 1, waiting at each step for the asynchronously loaded rows.
 * From the welfare list it opens the prize header's label list and then a post's column list. From
 * the hot topics list it opens a topic page and follows the topic, and the new row in the
 * backend's topicFollows store proves the follow reached the server.
 */
package cn.com.zallazo.nguser.main.found;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.rowView;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.PostColumnAndLabelListActivity;
import cn.com.zallazo.nguser.ui.activity.TopicDetailsActivity;

/** The Found tab: welfare (trials and prize posts with their label list), hot topics, a topic's page and following it. */
@RunWith(RobolectricTestRunner.class)
public class FoundTest {

    @Test
    public void welfareAndHotTopicsLeadToAFollowedTopic() throws Exception {
        Activity main = start(1);
        click(main.findViewById(R.id.tab_found));
        RecyclerView welfare = main.findViewById(R.id.rv_welfare);
        // Both the adapter and the trial row must be present, since the list is filled after the
        // network call returns.
        waitFor(() -> welfare.getAdapter() != null && row(welfare, "精华水免费试用") != null);
        assertNotNull(row(welfare, "五分钟通勤妆"));
        // the prize posts' header lists every post of that label
        click(rowView(welfare, R.id.rl_activity_with_award));
        PostColumnAndLabelListActivity awards = next(main, PostColumnAndLabelListActivity.class);
        RecyclerView awardPosts = awards.findViewById(R.id.recycler_view);
        waitFor(() -> awardPosts.getAdapter() != null && row(awardPosts, "五分钟通勤妆") != null);
        // a post's column label shows and opens that column's posts
        View label = row(awardPosts, "五分钟通勤妆").findViewById(R.id.tv_article_model_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        // The column label opens a second list screen on top of the label list, so that screen is
        // looked for as started from awards, not from main.
        click(label);
        PostColumnAndLabelListActivity column = next(awards, PostColumnAndLabelListActivity.class);
        RecyclerView columnPosts = column.findViewById(R.id.recycler_view);
        waitFor(() -> columnPosts.getAdapter() != null && row(columnPosts, "我的第一支口红") != null);
        // Both list screens are closed so the rest of the walk continues on the main screen's
        // Found tab.
        column.finish();
        awards.finish();

        click(main.findViewById(R.id.tv_topic));
        RecyclerView topics = main.findViewById(R.id.rv_topic);
        waitFor(() -> topics.getAdapter() != null && row(topics, "#秋冬口红#") != null);
        click(row(topics, "#秋冬口红#").findViewById(R.id.iv_article_model));
        TopicDetailsActivity topic = next(main, TopicDetailsActivity.class);
        RecyclerView page = topic.findViewById(R.id.recycler_view);
        waitFor(() -> page.getAdapter() != null && row(page, "秋冬口红") != null);
        assertNotNull("the topic's posts are listed", row(page, "五分钟通勤妆"));

        click(row(page, "秋冬口红").findViewById(R.id.btn_topic_details_follow));
        // Waits for exactly one follow row; its topicId is compared with 11L because the stored
        // value is expected to be a Long, which an Integer 11 would never equal.
        waitFor(() -> Backend.store().list("topicFollows").size() == 1);
        assertEquals(11L, Backend.store().list("topicFollows").get(0).get("topicId"));
    }
}
