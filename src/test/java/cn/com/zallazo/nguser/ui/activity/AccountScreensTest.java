/*
 * Exercises the screens reached while logged in: profiles and follows, the Me tab's lists and
 * badges, settings, messages and coupons. meTab starts the app with a token and waits for the Me
 * tab header. settings opens SettingsActivity through the settings dialog. row, find, shows and
 * has locate content in view trees that were never laid out at a screen size. Results are read
 * from the screen and from Backend.store(); smsCode and resume come from AccountJobsTest, and
 * BookingSteps opens a look for the collection test.
 */
package cn.com.zallazo.nguser.ui.activity;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.launch;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.startApp;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.type;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitRows;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static cn.com.zallazo.nguser.ui.activity.AccountJobsTest.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.BookingSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.main.me.activity.MyBeautyCollectionActivity;
import cn.com.zallazo.nguser.main.me.activity.NewUserGuideActivity;
import cn.com.zallazo.nguser.main.me.activity.RewardRecordActivity;
import cn.com.zallazo.nguser.main.me.activity.SummaryMeActivity;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.ui.activity.me.AccountBindSetting;
import cn.com.zallazo.nguser.ui.activity.me.CommentListActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.me.ContactServiceActivity;
import cn.com.zallazo.nguser.ui.activity.me.FeedBackActivity;
import cn.com.zallazo.nguser.ui.activity.me.GuestEditorGuideActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyConcernedArtistActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyInfoActivity;
import cn.com.zallazo.nguser.ui.activity.me.PhoneNumBindOneActivity;
import cn.com.zallazo.nguser.ui.activity.me.PhoneNumBindTwoActivity;
import cn.com.zallazo.nguser.ui.activity.me.SettingsActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;

/** The account jobs that start logged in: profiles and follows, the Me tab's screens, messages, coupons. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** From the start, logged in, to the Me tab with the user's header loaded. */
    static Activity meTab(String token, String name) throws Exception {
        // The test waits for the header name, not just the tab, because it fills in only after the
        // user's info loads. Callers pass the name that goes with their token.
        Activity main = startApp(token);
        click(main.findViewById(R.id.tab_me));
        waitText(main.getWindow().getDecorView(), R.id.tv_me_name, name);
        return main;
    }

    static View row(View root, int position) throws Exception {
        // Takes the first RecyclerView that find meets in depth-first order.
        RecyclerView list = find(root, RecyclerView.class);
        // The wait needs more than position items; for example, position 0 needs a count of at
        // least 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list is measured and laid out at 480 by 2000 px so its view holders get created and
        // bound. A row below that height has no holder, so findViewHolderForAdapterPosition
        // returns null and the next line throws.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and pre-order: the view itself is checked, then its children
        // in index order. The first match in tree order wins, and null comes back when nothing
        // matches.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether some text view on the laid-out screen shows text. */
    static boolean shows(View root, String text) {
        // The tree is measured and laid out at exactly 480 by 4000 px so lists and pagers create
        // their rows before has walks them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return has(root, text);
    }

    private static boolean has(View view, String text) {
        // The whole text must match: "¥100" matches only a view showing exactly ¥100. Visibility
        // is not checked, so a hidden view holding the text still counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static SettingsActivity settings(Activity main) throws Exception {
        // Same route as in AccountJobsTest: the settings icon, then the dialog's settings item,
        // which starts SettingsActivity from main.
        click(main.findViewById(R.id.iv_me_setting));
        click(dialog(R.id.tv_me_setting_set).findViewById(R.id.tv_me_setting_set));
        return next(main, SettingsActivity.class);
    }

    @Test
    public void myFansLeadToAProfileThatIFollowAndUnfollow() throws Exception {
        Activity main = meTab("token-1", "小南瓜");
        // User 1 is expected to have one fan, 爱美的阿花, whom user 1 already follows, so the profile's
        // button starts on dresser_followed.
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_me_fans));
        click(main.findViewById(R.id.ll_me_fans));
        FansListActivity fans = next(main, FansListActivity.class);
        View fan = row(fans.getWindow().getDecorView(), 0);
        assertEquals("爱美的阿花", text(fan, R.id.tv_recommend_user_name));

        click(fan.findViewById(R.id.ll_recommend_user_container));
        UserProfileActivity profile = next(fans, UserProfileActivity.class);
        View page = profile.getWindow().getDecorView();
        waitText(page, R.id.tv_user_profile_name, "爱美的阿花");
        assertEquals(profile.getString(R.string.dresser_followed), text(page, R.id.tv_user_profile_follow));
        // The first tap unfollows, and user 1's follows record must be gone from the store.
        click(page.findViewById(R.id.tv_user_profile_follow));
        waitText(page, R.id.tv_user_profile_follow, profile.getString(R.string.dresser_follow));
        assertNull(Backend.store().find("follows", "userId", 1));
        Thread.sleep(600); // the screen drops a second tap within 500 ms
        click(page.findViewById(R.id.tv_user_profile_follow));
        waitText(page, R.id.tv_user_profile_follow, profile.getString(R.string.dresser_followed));
    }

    @Test
    public void theMeTabListsMyPostsAndMyFollowsListTheirUsers() throws Exception {
        Activity main = meTab("token-1", "小南瓜");
        View me = main.getWindow().getDecorView();
        waitFor(() -> shows(me, "我的第一支口红"));
        // A topic follow for token-1 is added straight through OtherModel, blocking until it
        // completes, so the follows screen has topic 11 to list.
        OtherModel.getInstance().addFollowTopic("token-1", 11).toBlocking().first();
        click(main.findViewById(R.id.ll_me_follow));
        MyConcernedArtistActivity follows = next(main, MyConcernedArtistActivity.class);
        View page = follows.getWindow().getDecorView();
        waitFor(() -> shows(page, "林小美"));
        // The persons tab must list 爱美的阿花 and the topics tab 秋冬口红.
        click(follows.findViewById(R.id.tv_concerned_person_tab));
        waitFor(() -> shows(page, "爱美的阿花"));
        waitFor(() -> shows(page, "秋冬口红")); // the topics tab, its page already loaded
    }

    @Test
    public void theMessageIconKeepsItsPlaceAtTheTopRightOfTheMeTab() throws Exception {
        Activity main = meTab("token-1", "小南瓜");
        RelativeLayout.LayoutParams icon = (RelativeLayout.LayoutParams) main.findViewById(R.id.iv_me_message).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, icon.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        // The icon must keep its right alignment with a right margin of 48 dp in pixels: at
        // density 1.5 that is 72 px.
        assertEquals(Math.round(48 * main.getResources().getDisplayMetrics().density), icon.rightMargin);
    }

    @Test
    public void aLookCollectedOnItsPageShowsAmongMyCollectedLooks() throws Exception {
        WorkDetailsActivity look = BookingSteps.openFirstLook(BookingSteps.openBeauty());
        click(look.findViewById(R.id.work_details_collect_btn));
        // Collecting the look must create a bookingMarks record for work 1. launch then restarts
        // the app with BookingSteps.TOKEN, whose header name is expected to be 小南瓜.
        waitFor(() -> Backend.store().find("bookingMarks", "workId", "1") != null);

        Activity main = launch(BookingSteps.TOKEN);
        click(main.findViewById(R.id.tab_me));
        waitText(main.getWindow().getDecorView(), R.id.tv_me_name, "小南瓜");
        click(main.findViewById(R.id.rl_me_dresser_collection));
        MyBeautyCollectionActivity looks = next(main, MyBeautyCollectionActivity.class);
        View page = looks.getWindow().getDecorView();
        waitFor(() -> shows(page, "清透自然的新娘妆") && shows(page, "十分钟通勤妆"));
        assertTrue(shows(page, "¥100")); // the discounted look's price beside its struck-through ¥200

        // Tapping the role label opens GuestEditorGuideActivity on its first title.
        click(main.findViewById(R.id.tv_me_role));
        GuestEditorGuideActivity guide = next(main, GuestEditorGuideActivity.class);
        assertEquals(guide.getString(R.string.guest_editor_guide_title1), text(guide.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void tipRecordsShowWhoTippedMyPost() throws Exception {
        Activity main = meTab("token-2", "美妆达人");
        click(main.findViewById(R.id.rl_me_reward));
        RewardRecordActivity records = next(main, RewardRecordActivity.class);
        View page = records.getWindow().getDecorView();
        // The tip records for token-2's user must name the tipper and the amount, +10南瓜币.
        waitFor(() -> shows(page, "爱美的阿花") && shows(page, "+10南瓜币"));
    }

    @Test
    public void recommendedUsersListOthersAndFollowOne() throws Exception {
        startApp("token-2");
        // UserListActivity is built directly after startApp, so it runs with token-2. Its first
        // row is expected to be 小南瓜, and following that user must create a follows record for user
        // 2.
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class).setup().get();
        View first = row(users.getWindow().getDecorView(), 0);
        assertEquals("小南瓜", text(first, R.id.tv_recommend_user_name));
        click(first.findViewById(R.id.btn_recommend_user_follow));
        waitFor(() -> Backend.store().find("follows", "userId", 2) != null);
    }

    @Test
    public void editTheProfileNickname() throws Exception {
        Activity main = meTab("token-1", "小南瓜");
        // While logged in, the header view rv_me_to_login opens MyInfoActivity instead of the
        // log-in screen.
        click(main.findViewById(R.id.rv_me_to_login));
        MyInfoActivity info = next(main, MyInfoActivity.class);
        waitFor(() -> "小南瓜".equals(text(info.getWindow().getDecorView(), R.id.info_name)));
        // An empty nickname is refused on the device, before any save.
        type(info, R.id.info_name, "");
        click(info.findViewById(R.id.info_save_btn));
        assertEquals(info.getString(R.string.my_info_no_nickname_err), toast());
        type(info, R.id.info_name, "南瓜妹");
        click(info.findViewById(R.id.summary_layout));
        SummaryMeActivity signature = next(info, SummaryMeActivity.class);
        type(signature, R.id.et_summary_me, "每天都要美美的");
        click(signature.findViewById(R.id.tv_right));
        // Robolectric does not pass a finished activity's result back to its caller. The result
        // SummaryMeActivity set is therefore handed to info with receiveResult, keyed by the
        // intent that started it.
        shadowOf(info).receiveResult(signature.getIntent(), shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        click(info.findViewById(R.id.info_save_btn));
        waitFor(info::isFinishing);
        assertEquals("南瓜妹", Backend.store().find("users", "userId", 1).get("nickName"));
        assertEquals("每天都要美美的", Backend.store().find("users", "userId", 1).get("summary"));
    }

    @Test
    public void bindAPhoneToAWechatAccount() throws Exception {
        // token-4's user is the WeChat account, and binding a phone starts from settings.
        Activity main = meTab("token-4", "微信用户");
        SettingsActivity settings = settings(main);
        click(settings.findViewById(R.id.setting_account_bind));
        AccountBindSetting bind = next(settings, AccountBindSetting.class);
        waitText(bind.getWindow().getDecorView(), R.id.tv_phone_bind, bind.getString(R.string.bind_text));
        click(bind.findViewById(R.id.tv_phone_bind));
        // The confirm dialog's buttons must read 取消 and 确定. Cancel must dismiss it, and a second
        // tap on the bind text then confirms.
        View ask = dialog(R.id.tv_cancel_bind);
        assertEquals("取消确定", text(ask, R.id.tv_cancel_bind) + text(ask, R.id.tv_confirm_bind));
        click(ask.findViewById(R.id.tv_cancel_bind));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(bind.findViewById(R.id.tv_phone_bind));
        click(dialog(R.id.tv_confirm_bind).findViewById(R.id.tv_confirm_bind));
        PhoneNumBindOneActivity one = next(bind, PhoneNumBindOneActivity.class);
        type(one, R.id.et_account_bind_phone, "13700000004");
        click(one.findViewById(R.id.btn_account_bind_get_code));
        waitFor(() -> Backend.store().find("smsCodes", "phoneNum", "13700000004") != null);
        type(one, R.id.et_account_bind_vercode, smsCode("13700000004"));
        click(one.findViewById(R.id.btn_account_bind_code_verification));
        PhoneNumBindTwoActivity two = next(one, PhoneNumBindTwoActivity.class);
        // The password 123 fails the screen's own check, whose toast is read at once. pass1234
        // then binds 13700000004 to user 4.
        type(two, R.id.et_account_bind_password, "123");
        click(two.findViewById(R.id.btn_account_bind));
        assertEquals(two.getString(R.string.password_verification_string), toast());
        type(two, R.id.et_account_bind_password, "pass1234");
        click(two.findViewById(R.id.btn_account_bind));
        waitFor(two::isFinishing);
        assertEquals("13700000004", Backend.store().find("users", "userId", 4).get("phoneNum"));
    }

    @Test
    public void sendFeedbackAndChatWithCustomerService() throws Exception {
        SettingsActivity settings = settings(meTab("token-1", "小南瓜"));
        click(settings.findViewById(R.id.feetback_layout));
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        // Empty feedback is refused at once with the feedback_content_empty toast.
        click(feedback.findViewById(R.id.feedback_submit));
        assertEquals(feedback.getString(R.string.feedback_content_empty), toast());
        type(feedback, R.id.feedback_content, "希望多一些妆容教程");
        click(feedback.findViewById(R.id.feedback_submit));
        waitFor(() -> Backend.store().find("feedbacks", "userId", 1) != null);

        click(settings.findViewById(R.id.setting_contact));
        ContactServiceActivity chat = next(settings, ContactServiceActivity.class);
        // The sent message must be item 0 of the chat list's adapter right after the click.
        type(chat, R.id.et_contact_message, "优惠券怎么用？");
        click(chat.findViewById(R.id.btn_contact_send));
        ListView messages = (ListView) chat.findViewById(R.id.lv_contact_messages);
        assertEquals("优惠券怎么用？", messages.getAdapter().getItem(0));
    }

    @Test
    public void aCommentOnMyPostReachesMyMessagesWhereIReplyAndReadThem() throws Exception {
        MainActivity reader = startApp("token-1");
        RecyclerView feed = reader.findViewById(R.id.rv_recommend);
        // The feed row for 五分钟通勤妆 may load after the adapter is set, so the wait checks both.
        waitFor(() -> feed.getAdapter() != null && AppSteps.row(feed, "五分钟通勤妆") != null);
        click(AppSteps.row(feed, "五分钟通勤妆").findViewById(R.id.ll_recommend_post_box));
        ArticlesDetailsActivity article = next(reader, ArticlesDetailsActivity.class);
        // The comment is typed into the first EditText inside the ek_bar view.
        find(article.findViewById(R.id.ek_bar), EditText.class).setText("这个通勤妆很实用，明天就试试");
        click(article.findViewById(R.id.btn_send2));
        waitFor(() -> Backend.store().find("comments", "comment", "这个通勤妆很实用，明天就试试") != null);

        // the post's author: two unread post messages, the new one first, and a system message
        Activity main = launch("token-2");
        click(main.findViewById(R.id.tab_me));
        // After the comment, token-2's user must see an unread count of 3 on the Me tab.
        waitText(main.getWindow().getDecorView(), R.id.tv_un_read_msg, "3");
        click(main.findViewById(R.id.iv_me_message));
        MessageActivity centre = next(main, MessageActivity.class);

        click(centre.findViewById(R.id.rl_message_comment));
        CommentListActivity comments = next(centre, CommentListActivity.class);
        // The pull-to-refresh view wraps the real ListView. Header rows come first in its adapter,
        // so the first comment sits at getHeaderViewsCount(), and the wait needs more items than
        // headers.
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.lv_comment_list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        View comment = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("小南瓜", text(comment, R.id.tv_articles_details_username));
        assertEquals("这个通勤妆很实用，明天就试试", text(comment, R.id.tv_articles_comment_content));
        // Tapping a comment must set the reply box's hint to 回复 followed by the commenter's name.
        click(comment.findViewById(R.id.tv_articles_comment_content));
        EditText box = find(comments.findViewById(R.id.ek_bar), EditText.class);
        assertEquals("回复小南瓜:", box.getHint().toString());
        box.setText("谢谢！");
        click(comments.findViewById(R.id.btn_send2));
        waitFor(() -> Backend.store().find("postMessages", "content", "谢谢！") != null);
        // The reply must be stored as a postMessages record for user 1, whose id is held as a
        // Long, hence 1L.
        assertEquals(1L, Backend.store().find("postMessages", "content", "谢谢！").get("toUserId"));

        click(centre.findViewById(R.id.rl_message_system));
        SystemMessageActivity system = next(centre, SystemMessageActivity.class);
        // Opening the system messages must mark them read in the store. After resume reloads
        // MainActivity, the unread badge must stop being visible.
        waitFor(() -> ((Number) Backend.store().find("systemMessages", "toUserId", 2).get("isRead")).intValue() == 1);
        assertNotNull(system.findViewById(R.id.message_xListView));
        AccountJobsTest.resume(main);
        waitFor(() -> main.findViewById(R.id.tv_un_read_msg).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aBlankReplyInMyMessagesLeavesTheScreenUsable() throws Exception {
        startApp("token-2");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zallazo://nguser/postMsg"));
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, link).setup().get();
        CommentListActivity comments = next(redirect, CommentListActivity.class);
        // Spaces alone count as a blank reply.
        find(comments.findViewById(R.id.ek_bar), EditText.class).setText("   ");
        click(comments.findViewById(R.id.btn_send2));
        // nothing is sent, so no wait dialog covers the screen
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void claimTheProfileTaskOnce() throws Exception {
        Activity main = meTab("token-2", "美妆达人");
        click(main.findViewById(R.id.iv_me_user_guide_text));
        NewUserGuideActivity guide = next(main, NewUserGuideActivity.class);
        View page = guide.getWindow().getDecorView();
        // The claim button must read new_user_guide_receive before the tap and
        // new_user_guide_received after it, and user 2's score must then be 900.
        waitText(page, R.id.tv_user_guide_info_receive, guide.getString(R.string.new_user_guide_receive));
        click(page.findViewById(R.id.tv_user_guide_info_receive));
        waitText(page, R.id.tv_user_guide_info_receive, guide.getString(R.string.new_user_guide_received));
        assertEquals(900L, Backend.store().find("users", "userId", 2).get("score"));
    }

    @Test
    public void couponsFromADeepLinkAndRedeemAnInvitationCode() throws Exception {
        startApp("token-3");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zallazo://nguser/coupon"));
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, link).setup().get();
        MyCouponsActivity coupons = next(redirect, MyCouponsActivity.class);
        click(coupons.findViewById(R.id.mycoupon_receive));
        MyCoupons redeem = next(coupons, MyCoupons.class);
        // NOPE is refused with the server's 邀请码不可用 message. Y1 must create a coupon for user 3 and
        // leave user 1's leftTimes at 4.
        type(redeem, R.id.Coupons_Text, "NOPE");
        click(redeem.findViewById(R.id.Coupons_Btn));
        waitFor(() -> "邀请码不可用".equals(toast()));
        type(redeem, R.id.Coupons_Text, "Y1");
        click(redeem.findViewById(R.id.Coupons_Btn));
        waitFor(() -> Backend.store().find("coupons", "userId", 3) != null);
        assertEquals(4L, Backend.store().find("users", "userId", 1).get("leftTimes"));

        // back on the list, the coupon shows its face value and unit
        AccountJobsTest.resume(coupons);
        // After resume the coupon list reloads. waitRows waits on its inner ListView, and the
        // first row's cost and unit together must read 5元.
        View coupon = AppSteps.row(waitRows(((PullToRefreshListView) coupons.findViewById(R.id.mycoupons_listview)).getRefreshableView(), 1), 0);
        assertEquals("5元", text(coupon, R.id.tv_coupon_cost) + text(coupon, R.id.tv_coupon_unit));

        // this user's own invitation code has no shares left
        click(coupons.findViewById(R.id.mycoupon_share));
        // The share button must answer with the my_coupons_shared_counts_used_up toast.
        waitFor(() -> coupons.getString(R.string.my_coupons_shared_counts_used_up).equals(toast()));
    }
}
