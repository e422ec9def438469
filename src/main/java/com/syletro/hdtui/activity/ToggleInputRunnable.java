/*
 * Posts the CommentsActivity's pendingRunnable to its handler, reaching the activity through the
 * owning click listener.
 */
package com.syletro.hdtui.activity;

final class ToggleInputRunnable implements Runnable {
	final ToggleInputClickListener owner;

	ToggleInputRunnable(ToggleInputClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.handler.post(owner.activity.pendingRunnable);
	}
}
