/*
 * Keeps a last-in stack of activities: addActivity puts one on top, currentActivity returns the
 * top without taking it off (or null when the stack is empty), and removeActivity finishes the
 * given activity and drops it from wherever it sits in the stack.
 */
package com.nornenix.pp.manager;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	private Stack<Activity> activities = new Stack<Activity>();
	private Stack<Activity> pausedActivities = new Stack<Activity>();
	private Stack<Activity> hiddenActivities = new Stack<Activity>();
	
	public Activity currentActivity() {
		Activity activity = null;
		if(!activities.empty()) {
			activity = activities.lastElement();
		}
		return activity;
	}
	
	public void removeActivity(Activity activity) {
		if(activity != null) {
			activity.finish();
			activities.remove(activity);
		}
	}
	
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
