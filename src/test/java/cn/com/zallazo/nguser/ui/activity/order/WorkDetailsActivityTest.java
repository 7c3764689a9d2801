/*
 * Checks the look detail screen and the dresser pages it opens, under Robolectric. Likes, collects
 * and follows are checked through bookingMarks records in the store rather than on screen; service
 * areas and posts are checked through the lists that show them. The second test empties every
 * dresser's areas in the store after the look opens but before the areas page loads, so that page
 * meets an empty list.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.recycler;
import static cn.com.zallazo.nguser.AppSteps.rowView;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static cn.com.zallazo.nguser.BookingSteps.openFirstLook;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import cn.com.zallazo.nguser.BookingSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.DresserBizAreasActivity;
import cn.com.zallazo.nguser.ui.activity.dresser.DresserWorksActivity;
import cn.com.zallazo.nguser.ui.fragment.DresserPostListFragment;

/** A look's detail from the hub: like it, collect it, see where its dresser works, follow the dresser from the dresser's page and read the dresser's posts. */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailsActivityTest {

    static boolean marked(String kind) {
        // Returns true on the first stored mark of the given kind made with the test user's token;
        // marks by other tokens or of other kinds are skipped, and extra copies change nothing.
        for (Map<String, Object> m : Backend.store().list("bookingMarks")) {
            if (kind.equals(m.get("kind")) && BookingSteps.TOKEN.equals(m.get("token"))) return true;
        }
        return false;
    }

    @Test
    public void likeAndCollectALookAndFollowItsDresser() throws Exception {
        WorkDetailsActivity look = openFirstLook(BookingSteps.openBeauty());
        click(look.findViewById(R.id.iv_like));
        waitFor(() -> marked("like"));
        click(look.findViewById(R.id.work_details_collect_btn));
        waitFor(() -> marked("collect"));

        // the dresser's service areas: two areas, the first one's districts beside them
        click(look.findViewById(R.id.tv_dresser_profile_serv_area));
        DresserBizAreasActivity areas = next(look, DresserBizAreasActivity.class);
        final ListView areaList = (ListView) areas.findViewById(R.id.lv_dresser_biz_areas);
        final ListView districts = (ListView) areas.findViewById(R.id.lv_dresser_biz_areas_address);
        // Both lists fill asynchronously, so the wait holds until the two areas and the first
        // area's two districts are all shown.
        waitFor(() -> areaList.getAdapter().getCount() == 2 && districts.getAdapter().getCount() == 2);

        click(look.findViewById(R.id.rl_avatar_container));
        DresserWorksActivity dresser = next(look, DresserWorksActivity.class);
        // The profile name is awaited in the window's decor view, so follow is tapped only on a
        // loaded dresser page.
        waitText(dresser.getWindow().getDecorView(), R.id.tv_dresser_profile_name, "化妆师：林小美");
        click(dresser.findViewById(R.id.tv_dresser_profile_follow));
        waitFor(() -> marked("follow"));

        // the dresser's posts: the one post with its photo
        click(dresser.findViewById(R.id.rl_order_comment_tab));
        RecyclerView posts = recycler(fragment(dresser, DresserPostListFragment.class));
        View post = rowView(posts, R.id.tv_post_desc);
        assertEquals("今天的新娘很美", ((TextView) post).getText().toString());
        // The picture view is looked up in the same parent as the post's text, so it belongs to
        // that post.
        assertEquals(View.VISIBLE, ((View) post.getParent()).findViewById(R.id.iv_post_pic).getVisibility());
    }

    @Test
    public void aDresserWithNoServiceAreasShowsNone() throws Exception {
        WorkDetailsActivity look = openFirstLook(BookingSteps.openBeauty());
        // Each dresser record gets an empty areas list; the page then shows no area rows while the
        // district list still shows one row.
        for (Map<String, Object> dresser : Backend.store().list("bookingDressers")) dresser.put("areas", new ArrayList<>());
        click(look.findViewById(R.id.tv_dresser_profile_serv_area));
        DresserBizAreasActivity areas = next(look, DresserBizAreasActivity.class);
        final ListView districts = (ListView) areas.findViewById(R.id.lv_dresser_biz_areas_address);
        waitFor(() -> districts.getAdapter().getCount() == 1);
        assertEquals(0, ((ListView) areas.findViewById(R.id.lv_dresser_biz_areas)).getAdapter().getCount());
    }
}
