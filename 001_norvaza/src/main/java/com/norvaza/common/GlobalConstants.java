package com.norvaza.common;


public class GlobalConstants {

	public static final int FONT_FAMILIES = 0;
	public static final int FONT_SIZES = 0;
	public static final int HIDDEN_REPORT_IDS = 0;
	public static final int NOTIFICATION_MODES = 0;
	public static final int THEME_COLORS = 0;


}
