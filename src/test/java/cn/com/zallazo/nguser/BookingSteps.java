package cn.com.zallazo.nguser;

import static cn.com.zallazo.nguser.EngagementSteps.click;
import static cn.com.zallazo.nguser.EngagementSteps.next;
import static cn.com.zallazo.nguser.EngagementSteps.settle;
import static cn.com.zallazo.nguser.EngagementSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.backend.BookingRoutes;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;
import cn.com.zallazo.nguser.ui.activity.LauncherActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.BeautyListFragment;
import cn.com.zallazo.nguser.utils.SettingUtils;

/** Steps the booking tests share. The user of backend/booking.json ("booking-user") is signed in with phone 13900000000. */
public final class BookingSteps {

    public static final String TOKEN = "booking-user";

    private BookingSteps() {
    }

    /** From the launcher to the looks hub the way the Me tab leads there, on 16 Dec 2026 at noon, the guide already seen. */
    public static BeautyActivity openBeauty() throws Exception {
        Calendar noon = Calendar.getInstance();
        noon.set(2026, Calendar.DECEMBER, 16, 12, 0, 0);
        BookingRoutes.clock = noon.getTimeInMillis();
        Backend.start();
        Backend.reset();
        SettingUtils.instance().saveValue("setting_guideflag", false);
        AccountManager.instance().saveToken(TOKEN);
        UserInfoManager.instance().savePhoneNum("13900000000");
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        final Activity main = next(launcher, MainActivity.class);
        click(main.findViewById(R.id.tab_me));
        waitFor(() -> main.findViewById(R.id.rl_me_dresser) != null);
        click(main.findViewById(R.id.rl_me_dresser));
        return next(main, BeautyActivity.class);
    }

    /** The hub's first look (of the first special) opened from its cell. */
    public static WorkDetailsActivity openFirstLook(BeautyActivity beauty) throws Exception {
        final RecyclerView groups = recycler(fragment(beauty, BeautyListFragment.class));
        waitFor(() -> groups.getChildCount() > 0
                && ((RecyclerView) groups.getChildAt(0).findViewById(R.id.recycler_view_beauty)).getChildCount() > 0);
        RecyclerView looks = groups.getChildAt(0).findViewById(R.id.recycler_view_beauty);
        click(looks.getChildAt(0).findViewById(R.id.ll_beauty_special_cell));
        WorkDetailsActivity detail = next(beauty, WorkDetailsActivity.class);
        waitFor(() -> detail.findViewById(R.id.rl_avatar_container) != null);
        return detail;
    }

    /** The first fragment of class cls shown in the activity, nested ones included. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        List<T> found = fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), cls, new ArrayList<T>());
        if (found.isEmpty()) throw new AssertionError("no " + cls.getSimpleName());
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> List<T> fragments(List<Fragment> list, Class<T> cls, List<T> found) {
        for (Fragment f : list) {
            if (cls.isInstance(f)) found.add((T) f);
            if (f.isAdded()) fragments(f.getChildFragmentManager().getFragments(), cls, found);
        }
        return found;
    }

    public static RecyclerView recycler(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /** Hands what from finished with back to caller, which started it for a result. */
    public static void back(Activity caller, Activity from) throws Exception {
        shadowOf(caller).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }
}
