/*
 * Holds fixed int arrays under names; nothing here computes, reads or checks them. The arrays are
 * static final, so each reference can't be reassigned, but Java still lets their elements be
 * changed at runtime.
 */
package com.syletro.hdtui;

/**
 * attrs 向量组
 */
public final class StyleableIds {

	public static final int[] attrsOne = new int[] { 2130771970 };

	public static final int[] attrsDual = new int[] { 2130772016, 2130772017 };

	public static final int[] attrsPair = new int[] { 2130772018, 2130772019 };

	public static final int[] CircleFlowIndicator = new int[] { 2130771971, 2130771972,
			2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
			2130771978 };

	public static final int[] CircleImageView = new int[] { 2130772013, 2130772014,
			2130772015 };

	public static final int[] attrsFlag = new int[] { 2130771969 };

	/**
	 * Holds 14 values, running in steps of one.
	 */
	public static final int[] attrsFourteen = new int[] { 2130771979,
			2130771980, 2130771981, 2130771982, 2130771983, 2130771984,
			2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
			2130771990, 2130771991, 2130771992 };

	/**
	 * Holds 12 values, running in steps of one.
	 */
	public static final int[] SwipeListView = new int[] { 2130772020, 2130772021,
			2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
			2130772027, 2130772028, 2130772029, 2130772030, 2130772031 };

	/**
	 * Holds 15 values; the first three lie in a different range from the twelve consecutive ones
	 * after them.
	 */
	public static final int[] attrsFifteen = new int[] { 16842901, 16842904,
			16842964, 2130771999, 2130772002, 2130772003, 2130772004,
			2130772005, 2130772006, 2130772007, 2130772008, 2130772009,
			2130772010, 2130772011, 2130772012 };

	public static final int[] ViewFlow = new int[] { 2130771968 };

	public static final int[] attrsSix = new int[] { 2130771993, 2130771994,
			2130771995, 2130771996, 2130771997, 2130771998 };

}
