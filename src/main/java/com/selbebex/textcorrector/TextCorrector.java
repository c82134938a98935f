package com.selbebex.textcorrector;

/**
 * Fits a text to the small boards: a text of several words is broken into two lines at the space
 * nearest its middle. That space becomes a line break, so the length stays the same; a text of
 * one word comes back unchanged.
 */
public class TextCorrector {

	public static String correcTheText(String text) {
		final int middle = text.length() / 2;
		int breakIndex = -1;
		for (int i = text.indexOf(' '); i >= 0; i = text.indexOf(' ', i + 1)) {
			if (breakIndex < 0 || Math.abs(i - middle) < Math.abs(breakIndex - middle)) {
				breakIndex = i;
			}
		}
		if (breakIndex < 0) {
			return text;
		}
		return text.substring(0, breakIndex) + '\n' + text.substring(breakIndex + 1);
	}
}
