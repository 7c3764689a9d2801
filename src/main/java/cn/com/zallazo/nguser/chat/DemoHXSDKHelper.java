package cn.com.zallazo.nguser.chat;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's chat helper: the contact list in memory (loaded from UserDao on first use) and the
 * activities in the foreground, most recent last.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    private Map<String, User> contactList;
    private final List<Activity> activityList = new ArrayList<Activity>();

    public Map<String, User> getContactList() {
        if (contactList == null && appContext != null) {
            contactList = new UserDao(appContext).getContactList();
        }
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
