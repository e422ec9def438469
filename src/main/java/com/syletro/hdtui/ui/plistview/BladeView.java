/*
 * Maps a touch's Y position to one of 26 equal slots, each holding a letter, and repaints when the
 * slot changes. Drawing and touch handling share the selected index: -1 means not touched, and any
 * other value darkens the bar and draws that letter in black.
 */
package com.syletro.hdtui.ui.plistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of the section letters A to Z. Touching or sliding over it tells the listener
 * each letter the finger comes to; the bar darkens while touched.
 */
public class BladeView extends View {
	/**
	 * Letters A to Z, built from character codes, in slot order from top to bottom.
	 */
	private static final String[] SECTIONS = new String[26];
	static {
		for (int i = 0; i < SECTIONS.length; i++) {
			SECTIONS[i] = String.valueOf((char) ('A' + i));
		}
	}
	private OnSectionSelectedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Index of the slot under the finger, or -1 between touches.
	 */
	private int selected = -1;

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnIndexListener(OnSectionSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (selected != -1) {
			canvas.drawColor(0x33000000);
		}
		// Each letter gets an equal slot: with a height of 520 a slot is 20 px and the text is at
		// most 16 px, also capped at 80% of the width.
		float slot = (float) getHeight() / SECTIONS.length;
		paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < SECTIONS.length; i++) {
			paint.setColor(i == selected ? Color.BLACK : Color.DKGRAY);
			// The baseline sits 80% of the way down the slot: letter 0 in a 20 px slot is drawn at
			// 16.
			canvas.drawText(SECTIONS[i], getWidth() / 2f, slot * (i + 1) - slot * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Y as a share of the height picks the slot: y 130 in a height of 520 gives 6.5, so
			// index 6 and letter G; the clamp keeps a finger dragged past either end on A or Z.
			int index = (int) (event.getY() / getHeight() * SECTIONS.length);
			index = Math.max(0, Math.min(index, SECTIONS.length - 1));
			// A letter is reported only when the slot changes, so sliding within one slot reports
			// it once.
			if (index != selected) {
				selected = index;
				if (listener != null) {
					listener.onSectionSelected(SECTIONS[index]);
				}
				invalidate();
			}
			// Claiming the down event keeps the rest of the gesture's moves coming here.
			return true;
		default:
			// Up, cancel or any other action ends the selection and removes the darkening; no
			// letter is reported.
			selected = -1;
			invalidate();
			return true;
		}
	}
}
