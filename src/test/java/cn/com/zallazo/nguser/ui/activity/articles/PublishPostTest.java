/*
 * Exercises the publish screen reached from the Home tab's edit button. The body is a RecyclerView
 * whose row 0 holds the title and row 1 the text, reached through field. Pickers for photo, label
 * and product are started with next, driven, and then handed back with returnTo so the publish
 * screen gets their results. The stored post is checked in the backend: status 1 when published, 0
 * when saved as a draft. A saved draft is then reopened through the draft box.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.find;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.main.post.label.PostLabelActivity;
import cn.com.zallazo.nguser.ui.activity.AddSeedProductsActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.MyDraftBoxActivity;

/** Writing a post from the Home tab: publishing needs a title and a cover; leaving saves a draft that the draft box opens again; a post with a photo, a label and a seeded product is published. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    /** The text field of the body's row at position (the rows re-id their fields by position). */
    private static EditText field(RecyclerView list, int position) throws Exception {
        // The row call is made only for its effect on the list before the position lookup; its
        // result is unused.
        row(list, "");
        // The EditText is taken as the first child of the row's view at that position.
        return (EditText) ((ViewGroup) list.getLayoutManager().findViewByPosition(position)).getChildAt(0);
    }

    /** Hands the result of the screen that from opened (started by next) back to from. */
    private static void returnTo(Activity from, Activity opened) {
        // Feeds the opened screen's intent, result code and result intent into from's
        // onActivityResult, as a finished child activity would.
        shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    @Test
    public void publishAPostWithAPhotoALabelAndASeededProduct() throws Exception {
        // Mounted storage and the two granted permissions let the picker run, and the 30×20 PNG
        // gives it one photo to return.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "lips.png"))) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = start(1);
        click(main.findViewById(R.id.iv_edit));
        PublishPostActivity publish = next(main, PublishPostActivity.class);
        RecyclerView body = publish.findViewById(R.id.rv_publish_post);
        waitFor(() -> body.getAdapter() != null && body.getAdapter().getItemCount() >= 2);
        field(body, 0).setText("豆沙色试色");
        field(body, 1).setText("薄涂很自然。");

        // Focus on the title makes the inserted photo split neither text field.
        field(body, 0).requestFocus(); // a photo added while the title has focus splits no text
        click(publish.findViewById(R.id.tv_post_add_pic)); // the first photo becomes the cover
        returnTo(publish, next(publish, com.zhihu.matisse.ui.MatisseActivity.class));
        click(publish.findViewById(R.id.ll_post_label));
        PostLabelActivity labels = next(publish, PostLabelActivity.class);
        waitFor(() -> find(labels.getWindow().getDecorView(), "口红") != null);
        click(find(labels.getWindow().getDecorView(), "口红"));
        click(labels.findViewById(R.id.tv_label_finish));
        returnTo(publish, labels);
        click(publish.findViewById(R.id.tv_post_add_product));
        AddSeedProductsActivity products = next(publish, AddSeedProductsActivity.class);
        ((EditText) products.findViewById(R.id.et_search_input)).setText("口红");
        click(products.findViewById(R.id.tv_search));
        RecyclerView found = products.findViewById(R.id.recycler_view);
        waitFor(() -> row(found, "豆沙色口红") != null);
        click(row(found, "豆沙色口红").findViewById(R.id.rl_search_box));
        click(products.findViewById(R.id.tv_right));
        returnTo(publish, products);

        click(publish.findViewById(R.id.btn_publish_post));
        // Waits for the post to be stored and for the publish screen to finish, so the checks
        // below read the final record.
        waitFor(() -> Backend.store().find("posts", "title", "豆沙色试色") != null && publish.isFinishing());
        Map<String, Object> post = Backend.store().find("posts", "title", "豆沙色试色");
        assertEquals(1L, ((Number) post.get("status")).longValue());
        assertEquals("薄涂很自然。", post.get("descrip"));
        // The cover path must contain "/files/", which the test takes as the uploaded form of the
        // picked photo.
        assertTrue(String.valueOf(post.get("detailImg")).contains("/files/"));
        assertEquals("[口红]", String.valueOf(post.get("officialLabels")));
        String article = String.valueOf(post.get("article"));
        // The article text must carry a type=3 entry and the seeded product id 702 picked above.
        assertTrue(article, article.contains("type=3") && article.contains("seedProductId=702"));
    }

    @Test
    public void publishWithoutTitleOrCoverIsRefusedAndLeavingSavesADraft() throws Exception {
        MainActivity main = start(1);
        click(main.findViewById(R.id.iv_edit));
        PublishPostActivity publish = next(main, PublishPostActivity.class);
        RecyclerView body = publish.findViewById(R.id.rv_publish_post);
        waitFor(() -> body.getAdapter() != null && body.getAdapter().getItemCount() >= 2);

        click(publish.findViewById(R.id.btn_publish_post));
        // The first tap, with an empty title, is refused with the title message.
        assertEquals(publish.getString(R.string.title_not_empty), toast());

        field(body, 0).setText("我的卸妆心得");
        field(body, 1).setText("先用卸妆油，再用洗面奶。");
        // Sleeping 1.1 s gets past the one-second window in which a second tap is ignored.
        Thread.sleep(1100); // the publish button ignores a second tap within a second
        click(publish.findViewById(R.id.btn_publish_post));
        assertEquals("publishing also needs a cover photo", publish.getString(R.string.please_ddd_cover), toast());
        // A refused publish stores nothing under that title.
        assertNull(Backend.store().find("posts", "title", "我的卸妆心得"));
        click(publish.findViewById(R.id.left));
        // Leaving through the back button and confirming stores the draft.
        click(dialog(R.id.tv_write_articles_yes).findViewById(R.id.tv_write_articles_yes));
        waitFor(() -> Backend.store().find("posts", "title", "我的卸妆心得") != null);
        Map<String, Object> draft = Backend.store().find("posts", "title", "我的卸妆心得");
        // Status 0 distinguishes the draft from a published post with status 1.
        assertEquals(0L, ((Number) draft.get("status")).longValue());
        assertEquals("先用卸妆油，再用洗面奶。", draft.get("descrip"));

        MyDraftBoxActivity box = org.robolectric.Robolectric.buildActivity(MyDraftBoxActivity.class,
                MyDraftBoxActivity.newInstance(main)).setup().get();
        RecyclerView drafts = box.findViewById(R.id.recycler_view);
        waitFor(() -> drafts.getAdapter() != null && row(drafts, "我的卸妆心得") != null);
        // The draft time must look like four digits, two, two, then HH:mm, for example 2000-01-02
        // 03:04.
        assertTrue("shown as a date and time", text(row(drafts, "我的卸妆心得"), R.id.tv_draft_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        // a draft opens again in the publish screen with what was written
        click(row(drafts, "我的卸妆心得"));
        PublishPostActivity again = next(box, PublishPostActivity.class);
        RecyclerView reopened = again.findViewById(R.id.rv_publish_post);
        // The reopened screen fills asynchronously, so both the row count and the title text are
        // polled.
        waitFor(() -> reopened.getAdapter().getItemCount() >= 2 && "我的卸妆心得".equals(field(reopened, 0).getText().toString()));
        assertEquals("先用卸妆油，再用洗面奶。", field(reopened, 1).getText().toString());
    }
}
