package com.norvaza.oms.common;

/**
 * String helpers shared by the client screens.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * @return true when the text is null or holds only white space
	 */
	public static boolean isNullString(String text) {
		return text == null || text.trim().length() == 0;
	}
}
