package cn.com.zallazo.nguser.main.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.MainActivity;

/** Steps of the community tests: the app started signed in as a seeded user. */
public final class CommunitySteps {

    private CommunitySteps() {
    }

    /** Starts the app from its launcher, signed in as the seeded user userId (guide already seen). */
    public static MainActivity start(long userId) throws Exception {
        AppSteps.freshServer();
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", "token-" + userId);
        session.put("userId", userId);
        Backend.store().add("tokens", session);
        return AppSteps.launch("token-" + userId);
    }

    /** The view id of the last popup window shown (the comment menus of delete, reply, report). */
    public static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }
}
