/*
 * Keeps one process-wide stack of live activities so the app can end them all at once. Screens
 * push themselves as they are created and are removed as they leave, and clear pops and finishes
 * them newest first.
 */
package com.syletro.hdtui.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens: each BaseFragmentActivity joins it in onCreate and leaves it on Back;
 * clear() finishes every screen still on it, which ends the app.
 */
public final class AppConfig {
	private static AppConfig instance;
	private static final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public static void onActivityCreate(Activity activity) {
		activities.push(activity);
	}

	public static void onActivityBack(Activity activity) {
		activities.remove(activity);
	}

	public static void clear() {
		while (!activities.isEmpty()) {
			// Popping before finish empties the stack even when a screen's finish leads to
			// onActivityBack, which then finds nothing to remove.
			activities.pop().finish();
		}
	}
}
