/*
 * Keeps a process-wide registry of open activities so they can be closed together. Activities
 * register with addActivity and leave with removeActivity, and finishAll calls finish on each one
 * still listed.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityStack {

	/**
	 * Creates the single shared instance lazily on the first call; later calls return that same
	 * object.
	 */
	public static ActivityStack getInstance() {
		if (instance == null)
			instance = new ActivityStack();
		return instance;
	}

	public final void addActivity(Activity activity) {
		this.activities.add(activity);
	}

	public final void removeActivity(Activity activity) {
		this.activities.remove(activity);
	}

	public final void finishAll() {
		// Null entries are skipped, so a null added earlier does not stop the remaining activities
		// from finishing.
		for (Activity localActivity : this.activities) {
			if (localActivity != null)
				localActivity.finish();
		}
	}

	private static ActivityStack instance;
	private ArrayList<Activity> otherActivities = new ArrayList<Activity>();
	private ArrayList<Activity> activities = new ArrayList<Activity>();
}
