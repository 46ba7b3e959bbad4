/*
 * Supplies tab titles from three string arrays, wrapping positions with modulo so that short
 * arrays repeat.
 */
package com.brabetix.streaming.view;

final class StringArrayTabTitles implements TabTitleProvider {
	String[] labels;
	String[] primaryTitles;
	String[] secondaryTitles;
	String[] tertiaryTitles;

	StringArrayTabTitles() {}

	StringArrayTabTitles(byte unused) {
		this();
	}

	@Override
	public final String getPrimaryTitle(int position) {
		// With three primary titles, position 4 returns index 1; an empty array makes the modulo
		// throw.
		final String title = primaryTitles[position % primaryTitles.length];
		return title;
	}

	@Override
	public final String getSecondaryTitle(int position) {
		final String title = secondaryTitles[position % secondaryTitles.length];
		return title;
	}

	@Override
	public final String getTertiaryTitle(int position) {
		final String title = tertiaryTitles[position % tertiaryTitles.length];
		return title;
	}
	
}
