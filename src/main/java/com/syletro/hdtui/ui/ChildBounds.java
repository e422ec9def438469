/*
 * Mutable holder of a child's four edge coordinates in its parent.
 */
package com.syletro.hdtui.ui;

/**
 * A child's place as PredicateLayout.onMeasure computes it; onLayout only applies it.
 */
final class ChildBounds {
	int left;
	int top;
	int right;
	int bottom;
}
