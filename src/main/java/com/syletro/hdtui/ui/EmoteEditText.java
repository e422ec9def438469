/*
 * Edit box for text with smileys. Both setText and insertEmote pass the text through
 * EmoteTextView.toEmoteText, which lays image spans over known codes. The editable text keeps the
 * code characters underneath the images.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText in which smiley codes show as their images, as in EmoteTextView. The text (getText())
 * keeps the codes, so it is what gets sent.
 */
public class EmoteEditText extends EditText {

	public EmoteEditText(Context context) {
		super(context);
	}

	public EmoteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Inserts a smiley code at the cursor (at the end when there is none), shown as its image.
	 */
	public void insertEmote(String code) {
		int start = getSelectionStart();
		// A negative selection start means there is no cursor.
		if (start < 0) {
			start = getText().length();
		}
		// Only the inserted code is spanned here, so the spans already in the text stay as they
		// are.
		getText().insert(start, EmoteTextView.toEmoteText(getContext(), code));
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null or empty text is passed through untouched.
		if (text != null && text.length() > 0) {
			text = EmoteTextView.toEmoteText(getContext(), text);
		}
		super.setText(text, type);
	}
}
