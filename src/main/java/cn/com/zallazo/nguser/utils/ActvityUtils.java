/*
 * Keeps one static list of Activity objects shared across the whole process.
 */
package cn.com.zallazo.nguser.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActvityUtils {

	public static List<Activity> activityList = new ArrayList<Activity>();

}
