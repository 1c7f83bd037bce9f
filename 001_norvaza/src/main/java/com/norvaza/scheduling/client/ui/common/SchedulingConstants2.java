package com.norvaza.scheduling.client.ui.common;

import java.awt.Color;

/**
 * Additional scheduling constants.
 * 
 */
public interface SchedulingConstants2 {
	
	/** Row height in table. */
	public static final int ROW_HEIGHT = 25;

	/** Transparent black. */
	public static final Color LIGHT_SHADE = new Color(0.0f, 0.0f, 0.0f, 0.35f);
	
	/** Transparent black. */
	public static final Color DARK_SHADE = new Color(0.0f, 0.0f, 0.0f, 0.55f);

	/** Color to use for the GREEN label. */
	public static final java.awt.Color GREEN_COLOR = new java.awt.Color(0.0f,
			0.5f, 0.0f, 1.0f);
}
