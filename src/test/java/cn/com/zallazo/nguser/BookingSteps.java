package cn.com.zallazo.nguser;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.recycler;
import static cn.com.zallazo.nguser.AppSteps.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.backend.BookingRoutes;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.BeautyListFragment;

/** Steps of the booking tests. The user of backend/booking.json ("booking-user") is signed in with phone 13900000000. */
public final class BookingSteps {

    public static final String TOKEN = "booking-user";

    private BookingSteps() {
    }

    /** From the launcher to the looks hub the way the Me tab leads there, on 16 Dec 2026 at noon, the guide already seen. */
    public static BeautyActivity openBeauty() throws Exception {
        Calendar noon = Calendar.getInstance();
        noon.set(2026, Calendar.DECEMBER, 16, 12, 0, 0);
        BookingRoutes.clock = noon.getTimeInMillis();
        AppSteps.freshServer();
        UserInfoManager.instance().savePhoneNum("13900000000");
        final Activity main = AppSteps.launch(TOKEN);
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

    /** On a rating screen, the one picture in the device's Pictures folder picked through the add cell, the app let read it. */
    public static void pickAPhoto(Activity rating) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "tea.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final GridView photos = (GridView) rating.findViewById(R.id.gv_rating_pics_box);
        photos.performItemClick(null, 0, 0); // the cell after the photos opens the picker
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo));
        waitFor(() -> photos.getAdapter().getCount() == 2);
    }

    /** The user's reservations, opened from the hub's orders icon. */
    public static OrderListActivity openOrders() throws Exception {
        BeautyActivity beauty = openBeauty();
        click(beauty.findViewById(R.id.iv_beauty_orders));
        return next(beauty, OrderListActivity.class);
    }
}
