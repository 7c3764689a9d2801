package cn.com.zallazo.nguser.ui.activity.articles;

import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.click;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.dialog;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.next;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.toast;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.row;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.MyDraftBoxActivity;

/** Writing a post from the Home tab: publishing needs a title and a cover; leaving saves a draft that the draft box opens again. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    /** The text field of the body's row at position (the rows re-id their fields by position). */
    private static EditText field(RecyclerView list, int position) throws Exception {
        row(list, "");
        return (EditText) ((ViewGroup) list.getLayoutManager().findViewByPosition(position)).getChildAt(0);
    }

    @Test
    public void publishWithoutTitleOrCoverIsRefusedAndLeavingSavesADraft() throws Exception {
        MainActivity main = start(1);
        click(main.findViewById(R.id.iv_edit));
        PublishPostActivity publish = next(main, PublishPostActivity.class);
        RecyclerView body = publish.findViewById(R.id.rv_publish_post);
        waitFor(() -> body.getAdapter() != null && body.getAdapter().getItemCount() >= 2);

        click(publish.findViewById(R.id.btn_publish_post));
        assertEquals(publish.getString(R.string.title_not_empty), toast());

        field(body, 0).setText("我的卸妆心得");
        field(body, 1).setText("先用卸妆油，再用洗面奶。");
        Thread.sleep(1100); // the publish button ignores a second tap within a second
        click(publish.findViewById(R.id.btn_publish_post));
        assertEquals("publishing also needs a cover photo", publish.getString(R.string.please_ddd_cover), toast());
        assertNull(Backend.store().find("posts", "title", "我的卸妆心得"));
        click(publish.findViewById(R.id.left));
        click(dialog(R.id.tv_write_articles_yes).findViewById(R.id.tv_write_articles_yes));
        waitFor(() -> Backend.store().find("posts", "title", "我的卸妆心得") != null);
        Map<String, Object> draft = Backend.store().find("posts", "title", "我的卸妆心得");
        assertEquals(0L, ((Number) draft.get("status")).longValue());
        assertEquals("先用卸妆油，再用洗面奶。", draft.get("descrip"));

        MyDraftBoxActivity box = org.robolectric.Robolectric.buildActivity(MyDraftBoxActivity.class,
                MyDraftBoxActivity.newInstance(main)).setup().get();
        RecyclerView drafts = box.findViewById(R.id.recycler_view);
        waitFor(() -> drafts.getAdapter() != null && row(drafts, "我的卸妆心得") != null);

        // a draft opens again in the publish screen with what was written
        click(row(drafts, "我的卸妆心得"));
        PublishPostActivity again = next(box, PublishPostActivity.class);
        RecyclerView reopened = again.findViewById(R.id.rv_publish_post);
        waitFor(() -> reopened.getAdapter().getItemCount() >= 2 && "我的卸妆心得".equals(field(reopened, 0).getText().toString()));
        assertEquals("先用卸妆油，再用洗面奶。", field(reopened, 1).getText().toString());
    }
}
