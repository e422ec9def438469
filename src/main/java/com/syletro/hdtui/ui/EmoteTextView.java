/*
 * Turns smiley codes into images. getSmileys loads the code and image arrays into one shared list
 * on first use. toEmoteText scans the text for bracketed tokens and lays an image span over each
 * one that equals a code. setText applies this to every non-empty text, and SmileGridAdapter and
 * EmoteEditText use the same table.
 */
package com.syletro.hdtui.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.SmileInfo;
import com.syletro.hdtui.utils.ResourceImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView in which every known smiley code ("[..]", res/values/smileys.xml) shows as its image.
 * The text itself keeps the codes; unknown bracketed text stays as it is.
 */
public class EmoteTextView extends TextView {
	/**
	 * A bracket pair with at least one non-bracket character inside and nothing nested; in
	 * "a[x][y]]" it finds "[x]" and "[y]".
	 */
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
	/**
	 * Shared by every caller and filled once under the class lock in getSmileys.
	 */
	private static List<SmileInfo> smileys;

	public EmoteTextView(Context context) {
		super(context);
	}

	public EmoteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The smiley table in its order: smiley_codes[i] shows as smiley_images[i]. Read once.
	 */
	public static synchronized List<SmileInfo> getSmileys(Context context) {
		if (smileys == null) {
			Resources res = context.getResources();
			String[] codes = res.getStringArray(R.array.smiley_codes);
			TypedArray images = res.obtainTypedArray(R.array.smiley_images);
			List<SmileInfo> list = new ArrayList<SmileInfo>();
			for (int i = 0; i < codes.length; i++) {
				// An entry with no image resource gets id 0.
				list.add(new SmileInfo(codes[i], images.getResourceId(i, 0)));
			}
			// The TypedArray is recycled as soon as it has been read, as the platform requires.
			images.recycle();
			smileys = list;
		}
		return smileys;
	}

	/**
	 * The text with an image span over each known smiley code.
	 */
	static Spannable toEmoteText(Context context, CharSequence text) {
		SpannableString result = new SpannableString(text);
		Matcher matcher = CODE.matcher(text);
		while (matcher.find()) {
			// Linear search through the table for each token; the first equal code wins.
			for (SmileInfo smiley : getSmileys(context)) {
				if (smiley.getValue().equals(matcher.group())) {
					// Exclusive flags keep text typed at either edge out of the span.
					result.setSpan(new ResourceImageSpan(context, smiley.getResource()),
							matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
		}
		return result;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text != null && text.length() > 0) {
			text = toEmoteText(getContext(), text);
		}
		super.setText(text, type);
	}
}
