/*
 * Runs the cosmetic trial flows under Robolectric from the Found tab. It covers the all and mine
 * lists, a trial's detail with applicants and messages, and applying with a phone number that is
 * first rejected. It also covers writing a report with text and a photo, then reading the reports,
 * including one whose picture has no size. openTrials is the shared entry point; every test but
 * one starts from it. It then moves on with tap or detail and reads the lists through the two
 * listOf overloads. Sharing is checked through the last entry of ShareSDK.SHARED. The last test
 * edits the Backend store to shape what the report screens load.
 */
package cn.com.zallazo.nguser.ui.activity;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static cn.com.zallazo.nguser.EngagementSteps.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialDetailsResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialItem;
import cn.com.zallazo.nguser.ui.ApplyTrialNextActivity;
import cn.com.zallazo.nguser.ui.activity.articles.EditParagraphActivity;
import cn.com.zallazo.nguser.ui.activity.trial.SubmitTrialReportActivity;
import cn.com.zallazo.nguser.ui.fragment.AllCosmeticTrialFragment;
import cn.com.zallazo.nguser.ui.fragment.MyCosmeticTrialFragment;
import cn.sharesdk.framework.ShareSDK;

/**
 * Cosmetic trials from the Found tab's free-trial header: the lists, a trial's detail, applying,
 * writing and reading reports.
 * The seeded user 4 was chosen for the published trial 42.
 */
@RunWith(RobolectricTestRunner.class)
public class CosmeticTrialActivityTest {

    /**
     * Looks up the first attached fragment of the given class and returns its recycler's adapter.
     * The fragment's view must already exist. If no fragment matches, it throws an AssertionError
     * that names the page, so a missing page fails plainly rather than as a null.
     */
    private static BaseQuickAdapter<?, ?> listOf(FragmentActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return (BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * Same lookup for screens that hold the recycler themselves instead of in a fragment.
     */
    private static BaseQuickAdapter<?, ?> listOf(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
    }

    /** From the start through the Found tab's free-trial header to the trials, the "all" page loaded. */
    private static CosmeticTrialActivity openTrials() throws Exception {
        final Activity main = startApp();
        click(main.findViewById(R.id.tab_found));
        // The Found tab builds its header asynchronously, so the header is awaited before it can
        // be clicked.
        waitFor(() -> main.findViewById(R.id.rl_free_trial_header) != null);
        click(main.findViewById(R.id.rl_free_trial_header));
        CosmeticTrialActivity trials = next(main, CosmeticTrialActivity.class);
        final BaseQuickAdapter<?, ?> all = listOf(trials, AllCosmeticTrialFragment.class);
        // Ready means the all page holds three items and the past trial's row is laid out, since
        // tests click that row's views straight away.
        waitFor(() -> all.getData().size() == 3 && trials.findViewById(R.id.ll_item_related_products_top) != null);
        return trials;
    }

    /** Taps a view of the trial lists: the running trial's picture, the past trial or its reports. */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> opens) throws Exception {
        click(from.findViewById(id));
        return next(from, opens);
    }

    private static CosmeticTrialDetailsActivity detail(Activity trials, int id, String title) throws Exception {
        CosmeticTrialDetailsActivity detail = tap(trials, id, CosmeticTrialDetailsActivity.class);
        // The detail fills its title asynchronously, so waiting on it ensures the trial's data has
        // arrived.
        waitText(detail.getWindow().getDecorView(), R.id.title, title);
        return detail;
    }

    /** Shares the screen's trial to a WeChat chat through its share button; the link that was shared. */
    private static String sharedLink(Activity a) throws Exception {
        click(a.findViewById(R.id.right));
        click(dialog(R.id.share_friend).findViewById(R.id.share_friend));
        // Reads the url parameter from the newest recorded share.
        return (String) ((Map<?, ?>) ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1)[1]).get("url");
    }

    @Test
    public void allTrialsAndMine() throws Exception {
        CosmeticTrialActivity trials = openTrials();
        BaseQuickAdapter<?, ?> all = listOf(trials, AllCosmeticTrialFragment.class);
        // Item 0 wraps the running trial and item 2 a past one; each item's title is read through
        // its own entity type.
        assertEquals("精华水免费试用", ((CosmeticTrialItem) all.getData().get(0)).getCurrListEntity().getTitle());
        assertEquals("防晒乳试用", ((CosmeticTrialItem) all.getData().get(2)).getPastListEntity().getTitle());

        click(trials.findViewById(R.id.ll_my_cosmetic_trial));
        // Tapping the mine tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) trials.findViewById(R.id.vp_cosmetic_trial)).getCurrentItem());
        final BaseQuickAdapter<?, ?> mine = listOf(trials, MyCosmeticTrialFragment.class);
        waitFor(() -> mine.getData().size() == 2); // the past header and trial 42, the one applied for
        assertEquals("防晒乳试用", ((CosmeticTrialItem) mine.getData().get(1)).getPastListEntity().getTitle());
    }

    @Test
    public void trialDetailWithApplicantsAndMessages() throws Exception {
        // The related-products row opens past trial 42. The seeded user was chosen for it, so the
        // left label congratulates and the right offers the report.
        CosmeticTrialDetailsActivity detail = detail(openTrials(), R.id.ll_item_related_products_top, "防晒乳试用");
        assertEquals("恭喜，申请成功", text(detail.getWindow().getDecorView(), R.id.tv_cosmetic_trial_details_left));
        assertEquals("写试用报告", text(detail.getWindow().getDecorView(), R.id.tv_cosmetic_trial_details_right));
        assertTrue(sharedLink(detail).endsWith("/freeTrial.html?cosmeticId=42"));

        final ListView rows = (ListView) detail.findViewById(R.id.lv_cosmetic_trial_content);
        waitFor(() -> rows.getAdapter().getCount() == 1 + 1 + 1 + 2); // header, introduction, chosen users, 2 messages
        // Position 2 is the chosen-users row, which lists two names.
        CosmeticTrialDetailsResponse.CosmeticDetailBean chosen = (CosmeticTrialDetailsResponse.CosmeticDetailBean) rows.getAdapter().getItem(2);
        assertEquals(2, chosen.getNameResponses().size());
        // Position 4 is the last of the two messages; its more link opens the full message list.
        View lastMessage = rows.getAdapter().getView(4, null, rows);
        assertEquals("想试试这款防晒", text(lastMessage, R.id.tv_cosmetic_trial_item_message));

        click(lastMessage.findViewById(R.id.tv_cosmetic_trial_more));
        ApplyMessagesActivity messages = next(detail, ApplyMessagesActivity.class);
        final BaseQuickAdapter<?, ?> all = listOf(messages);
        waitFor(() -> all.getData().size() == 2);
    }

    @Test
    public void applyForATrialWithAValidPhone() throws Exception {
        CosmeticTrialActivity trials = openTrials();
        // The running trial's picture opens trial 41, which the link check below confirms.
        CosmeticTrialDetailsActivity detail = detail(trials, R.id.iv_item_cosmetic_trial, "精华水免费试用");
        assertEquals("申请试用", text(detail.getWindow().getDecorView(), R.id.tv_cosmetic_trial_details_left));
        click(detail.findViewById(R.id.tv_cosmetic_trial_details_left));
        ApplyTrialActivity apply = next(detail, ApplyTrialActivity.class);

        View post = apply.findViewById(R.id.tv_apply_trial_post);
        // Posting stays disabled until every field has text.
        assertFalse(post.isEnabled());
        ((EditText) apply.findViewById(R.id.et_apply_trial_name)).setText("林小美");
        ((EditText) apply.findViewById(R.id.et_apply_trial_wechat)).setText("xiaomei");
        ((EditText) apply.findViewById(R.id.rg_apply_trial_address)).setText("上海市徐汇区1号");
        ((EditText) apply.findViewById(R.id.et_apply_trial_phone)).setText("1380000");
        assertTrue(post.isEnabled());
        click(post);
        // Filled fields enable posting, but a seven-digit phone is rejected with a toast and the
        // screen stays.
        assertEquals("请输入正确的手机号", toast());

        ((EditText) apply.findViewById(R.id.et_apply_trial_phone)).setText("13800000000");
        click(post);
        ApplyTrialNextActivity sent = next(apply, ApplyTrialNextActivity.class);
        assertTrue(sharedLink(sent).endsWith("/freeTrial.html?cosmeticId=41"));
        click(sent.findViewById(R.id.tv_apply_trial_next_right));
        ApplyTrialDetailsActivity state = next(sent, ApplyTrialDetailsActivity.class);
        assertEquals("审核中", text(state.getWindow().getDecorView(), R.id.tv_apply_trial_check));

        // Going back to the list and reopening the same trial must now show it as applied; the
        // label is awaited because the detail reloads.
        CosmeticTrialDetailsActivity again = detail(trials, R.id.iv_item_cosmetic_trial, "精华水免费试用");
        waitText(again.getWindow().getDecorView(), R.id.tv_cosmetic_trial_details_left, "已申请");
    }

    @Test
    public void writeATrialReportWithAPhotoThenReadTheReports() throws Exception {
        // Writes an 8 by 6 PNG into the public pictures directory, so the photo step has a real
        // image file there.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "report.png"))) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CosmeticTrialActivity trials = openTrials();
        CosmeticTrialDetailsActivity detail = detail(trials, R.id.ll_item_related_products_top, "防晒乳试用");
        click(detail.findViewById(R.id.tv_cosmetic_trial_details_right));
        final SubmitTrialReportActivity report = next(detail, SubmitTrialReportActivity.class);
        final View release = report.findViewById(R.id.btn_trial_report_release);
        assertFalse(release.isEnabled());

        click(report.findViewById(R.id.ll_write_post_text));
        EditParagraphActivity edit = next(report, EditParagraphActivity.class);
        ((EditText) edit.findViewById(R.id.et_edit_paragraph)).setText("用了两周，清爽不油");
        click(edit.findViewById(R.id.btn_edit_paragraph_finish));
        // Robolectric does not hand a finished activity's result back by itself. The editor's
        // result code and intent are passed to the report screen, which then enables release.
        ShadowActivity editShadow = shadowOf(edit);
        shadowOf(report).receiveResult(edit.getIntent(), editShadow.getResultCode(), editShadow.getResultIntent());
        assertTrue(release.isEnabled());

        // The storage permission is granted first, so choosing a photo goes ahead without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(report.findViewById(R.id.ll_write_post_image));
        click(dialog(R.id.item_popupwindows_Photo).findViewById(R.id.item_popupwindows_Photo));
        final RecyclerView paragraphs = (RecyclerView) report.findViewById(R.id.rv_trial_report);
        waitFor(() -> paragraphs.getAdapter().getItemCount() == 4); // two guide rows, the text, the photo

        click(release);
        click(dialog(R.id.tv_write_articles_yes).findViewById(R.id.tv_write_articles_yes));
        // Publishing finishes the report screen, and the test waits for that before reading the
        // list.
        waitFor(report::isFinishing);

        // The report count link on the trial row opens that trial's reports.
        CosmeticReportListActivity list = tap(trials, R.id.ll_item_related_products_num, CosmeticReportListActivity.class);
        final BaseQuickAdapter<?, ?> reports = listOf(list);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Child count is awaited too, so the rows exist as views before getChildAt picks one.
        waitFor(() -> reports.getData().size() == 2 && rows.getChildCount() == 2); // this one and the one already published
        click(rows.getChildAt(1));
        ReportDetailActivity read = next(list, ReportDetailActivity.class);
        waitText(read.getWindow().getDecorView(), R.id.tv_report_detail_name, "美妆达人");
        // One list entry is the header, leaving two paragraphs.
        assertEquals(2, ((ListView) read.findViewById(R.id.lv_report_detail)).getAdapter().getCount() - 1);
    }

    @Test
    public void aReportPictureWithoutItsSizeStillShows() throws Exception {
        CosmeticTrialActivity trials = openTrials();
        // Report 61's detail is replaced by a single paragraph that has only a content path and no
        // size fields, before the list is opened.
        Backend.store().find("trialReports", "reportId", 61).put("reportDetail", "[{\"type\":3,\"content\":\"/files/c1.png\"}]");
        CosmeticReportListActivity list = tap(trials, R.id.ll_item_related_products_num, CosmeticReportListActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Only report 61 is listed for this trial at this point.
        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        final ListView paragraphs = (ListView) next(list, ReportDetailActivity.class).findViewById(R.id.lv_report_detail);
        waitFor(() -> paragraphs.getAdapter().getCount() == 2); // the header and the picture
        View picture = paragraphs.getAdapter().getView(1, null, paragraphs);
        // The picture view must still be visible even though no size was given.
        assertEquals(View.VISIBLE, picture.findViewById(R.id.view_report_detail).getVisibility());
    }
}
