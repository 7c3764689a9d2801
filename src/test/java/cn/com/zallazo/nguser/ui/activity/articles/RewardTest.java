/*
 * Covers tipping from the article's tip row and what follows from it, reading user scores straight
 * from the backend through score. The first test tips 10 coins, checks both scores and the
 * reloaded tipper count, then checks the Me tab's tip record time. The other two tests make the
 * server refuse a request and check that the tip button stays disabled and that loading dialogs
 * are closed.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.rowView;
import static cn.com.zallazo.nguser.AppSteps.settle;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static cn.com.zallazo.nguser.ui.activity.articles.ArticleDetailsTest.openArticle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.main.article.activity.RewardUserListActivity;
import cn.com.zallazo.nguser.main.me.activity.RewardRecordActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;

/** Tipping an article's author in pumpkin coins; the post's tip row counts the tippers, the Me tab's tip records show when. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    /**
     * Reads the user's score from the backend as a long; a missing user makes find return no row
     * and the test fail with an exception.
     */
    private static long score(long userId) {
        return ((Number) Backend.store().find("users", "userId", userId).get("score")).longValue();
    }

    @Test
    public void tipTenCoinsThenSeeTheTippersAndMyTipRecord() throws Exception {
        MainActivity main = start(1);
        ArticlesDetailsActivity article = openArticle(main, "五分钟通勤妆");
        RecyclerView post = article.findViewById(R.id.recycler_view);
        // The post starts with one tipper, so its row reads 1人打赏.
        waitFor(() -> row(post, "1人打赏") != null);
        click(row(post, "1人打赏").findViewById(R.id.tv_reward));

        View reward = dialog(R.id.tv_pumpkin_coin_num_3);
        // The third amount option shows its label only once the tip rules have loaded, so it is
        // polled before tapping.
        waitFor(() -> "10南瓜币".equals(((TextView) reward.findViewById(R.id.tv_pumpkin_coin_num_3)).getText().toString()));
        click(reward.findViewById(R.id.tv_pumpkin_coin_num_3));
        click(reward.findViewById(R.id.tv_reward));
        // The tipper ends at 110 and the author (user 2) at 810 after the 10-coin tip.
        waitFor(() -> score(1) == 110);
        assertEquals(810, score(2));

        // the tip list row is reloaded and now counts two tippers
        waitFor(() -> row(post, "2人打赏") != null);

        // Me → tip records: the tip at the moment it was made
        click(main.findViewById(R.id.tab_me));
        click(main.findViewById(R.id.rl_me_reward));
        RecyclerView records = next(main, RewardRecordActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> rowView(records, R.id.tv_item_reward_record_time) != null);
        String shown = ((TextView) rowView(records, R.id.tv_item_reward_record_time)).getText().toString();
        // The record's time must parse as yyyy-MM-dd HH:mm:ss and lie within 60000 ms, one minute,
        // of now.
        assertTrue(shown, Math.abs(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shown).getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void anAmountTypedWhenTheRulesFailedLeavesTheTipButtonOff() throws Exception {
        MainActivity main = start(1);
        ArticlesDetailsActivity article = openArticle(main, "五分钟通勤妆");
        RecyclerView post = article.findViewById(R.id.recycler_view);
        waitFor(() -> row(post, "1人打赏") != null);
        // the post is deleted on the server, so the tip rules are refused
        Backend.store().remove("posts", "title", "五分钟通勤妆");
        click(row(post, "1人打赏").findViewById(R.id.tv_reward));

        View reward = dialog(R.id.tv_other_pumpkin_coin_num);
        click(reward.findViewById(R.id.tv_other_pumpkin_coin_num));
        ((EditText) reward.findViewById(R.id.et_pumpkin_coin_num)).setText("5");
        // With no rules loaded, even a typed amount of 5 leaves the tip button disabled.
        assertFalse(reward.findViewById(R.id.tv_reward).isEnabled());
    }

    @Test
    public void theTippersPageIsUnlockedWhenItsListFails() throws Exception {
        start(1);
        // Counting earlier dialogs limits the check to those opened by the tippers page.
        int before = ShadowDialog.getShownDialogs().size();
        // post 999 is not on the server, so its tippers are refused
        Robolectric.buildActivity(RewardUserListActivity.class,
                RewardUserListActivity.newIntent(RuntimeEnvironment.getApplication(), 999, 1, false)).setup();
        // settle lets the failing request complete before the dialogs are inspected.
        settle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertTrue(shown.size() > before);
        // Every dialog the page opened must be closed once its list request fails.
        for (Dialog wait : shown.subList(before, shown.size())) {
            assertFalse(wait.isShowing());
        }
    }
}
