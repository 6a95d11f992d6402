package com.calnovex.baseapp.uiframe;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live activities, newest last. BaseActivity adds itself in onCreate and removes
 * itself in onDestroy.
 */
public class AppManager {

	private static AppManager instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * The newest live activity, or null when there is none.
	 */
	public Activity getCurrentActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public Activity getTopActivity() {
		return getCurrentActivity();
	}

	/**
	 * The live instance of the class, or null.
	 */
	public Activity getActivity(Class<?> cls) {
		for (Activity activity : activities) {
			if (activity.getClass() == cls) {
				return activity;
			}
		}
		return null;
	}

	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass() == cls) {
				activity.finish();
			}
		}
	}

	public void finishAllExcept(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass() != cls) {
				activity.finish();
			}
		}
	}

	public void finishAll() {
		finishAllExcept(null);
	}
}
