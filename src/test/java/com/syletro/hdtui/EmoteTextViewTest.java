/*
 * Checks that EmoteTextView turns a known smiley code in its text into exactly one
 * ResourceImageSpan over that code. The displayed characters stay unchanged, and an unknown
 * bracketed code is left as plain text.
 */
package com.syletro.hdtui;

import android.text.Spanned;

import com.syletro.hdtui.model.SmileInfo;
import com.syletro.hdtui.ui.EmoteTextView;
import com.syletro.hdtui.utils.ResourceImageSpan;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EmoteTextViewTest extends AppTestCase {

	@Test
	public void aKnownSmileyCodeShowsAsItsImageAndOtherTextStays() {
		SmileInfo smiley = EmoteTextView.getSmileys(app).get(0);
		EmoteTextView view = new EmoteTextView(app);
		view.setText("好" + smiley.getValue() + "[未知]");
		Spanned shown = (Spanned) view.getText();
		assertEquals("好" + smiley.getValue() + "[未知]", shown.toString());
		ResourceImageSpan[] spans = shown.getSpans(0, shown.length(), ResourceImageSpan.class);
		assertEquals(1, spans.length);
		// After the one-character prefix "好", the span starts at 1 and ends at 1 plus the code's
		// length.
		assertEquals(1, shown.getSpanStart(spans[0]));
		assertEquals(1 + smiley.getValue().length(), shown.getSpanEnd(spans[0]));
	}
}
