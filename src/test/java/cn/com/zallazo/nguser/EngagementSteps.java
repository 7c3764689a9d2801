package cn.com.zallazo.nguser;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitText;

import android.app.Activity;

import java.util.Calendar;

import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.backend.EngagementRoutes;
import cn.com.zallazo.nguser.ui.activity.CheckInActivity;

/** Steps of the engagement tests: the app started on a fixed day as a user with points, the way to check-in. */
public final class EngagementSteps {

    private EngagementSteps() {
    }

    /**
     * Starts the app as its launcher does on 16 Dec 2026, the guide already seen, signed in as the
     * seeded user 4 (token-4) who has 120 points.
     */
    public static Activity startApp() throws Exception {
        AppSteps.freshServer();
        Backend.store().find("users", "userId", 4).put("score", 120);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 16, 12, 0, 0);
        EngagementRoutes.clock = day.getTimeInMillis();
        return AppSteps.launch("token-4");
    }

    /** From the start to the check-in screen the way the Me tab leads there; its page loaded. */
    public static CheckInActivity openCheckIn() throws Exception {
        return openCheckIn(startApp());
    }

    /** From the started app (main) to the check-in screen the way the Me tab leads there; its page loaded. */
    public static CheckInActivity openCheckIn(final Activity main) throws Exception {
        click(main.findViewById(R.id.tab_me));
        waitFor(() -> main.findViewById(R.id.tv_me_check_in) != null);
        click(main.findViewById(R.id.tv_me_check_in));
        CheckInActivity checkIn = next(main, CheckInActivity.class);
        waitText(checkIn.getWindow().getDecorView(), R.id.tv_check_in_points, "120");
        return checkIn;
    }
}
