/*
 * Stand-in for the NetEase IM UI kit's TeamUtil: keeps the team screens so they can all be closed at once.
 */
package com.netease.nim.uikit.session.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class TeamUtil {

    private static final TeamUtil INSTANCE = new TeamUtil();

    private final List<Activity> activities = new ArrayList<>();

    public static TeamUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
