package cn.com.zallazo.nguser.ui.activity.order;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static cn.com.zallazo.nguser.BookingSteps.openFirstLook;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.com.zallazo.nguser.BookingSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.DresserBizAreasActivity;
import cn.com.zallazo.nguser.ui.activity.dresser.DresserWorksActivity;

/** A look's detail from the hub: like it, collect it, see where its dresser works, follow the dresser from the dresser's page. */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailsActivityTest {

    static boolean marked(String kind) {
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
        waitFor(() -> areaList.getAdapter().getCount() == 2 && districts.getAdapter().getCount() == 2);

        click(look.findViewById(R.id.rl_avatar_container));
        DresserWorksActivity dresser = next(look, DresserWorksActivity.class);
        waitText(dresser.getWindow().getDecorView(), R.id.tv_dresser_profile_name, "化妆师：林小美");
        click(dresser.findViewById(R.id.tv_dresser_profile_follow));
        waitFor(() -> marked("follow"));
    }
}
