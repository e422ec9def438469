/*
 * Static helpers for entity decoding, line-end normalising and a recursive sum of file sizes.
 */
package com.syletro.hdtui.utils;

import java.io.File;

public final class FileUtils {

	/**
	 * Turns the HTML entities of server text back into characters; null stays null.
	 */
	public static String decodeText(String text) {
		if (text == null) {
			return null;
		}
		// &amp; goes last, so "&amp;lt;" becomes "&lt;" and not "<".
		return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	/**
	 * Text as it is shown: line ends made "\n" and outer blanks removed; null stays null.
	 */
	public static String formatText(String text) {
		if (text == null) {
			return null;
		}
		// Windows line ends are replaced first so each one becomes a single newline, not two; a
		// lone carriage return then becomes a newline as well.
		return text.replace("\r\n", "\n").replace('\r', '\n').trim();
	}

	/**
	 * Bytes of all files under the directory, 0 for null or a missing one.
	 */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		// listFiles gives null for a directory it cannot read, which then counts as 0.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Subdirectories are summed by the same method, so nested files at any depth are
				// counted.
				size += getDirSize(file);
			}
		}
		return size;
	}
}
