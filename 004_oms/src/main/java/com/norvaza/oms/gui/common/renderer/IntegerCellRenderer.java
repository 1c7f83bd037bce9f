/*
 * Centres a cell value and shows it through toString. The two-argument constructor runs the
 * centring constructor first and replaces the default white validColor only when a background
 * colour is given.
 */
package com.norvaza.oms.gui.common.renderer;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class IntegerCellRenderer extends DefaultTableCellRenderer {
	
	protected Color validColor = new Color(255, 255, 255);
	protected Color invalidColor = new Color(204, 204, 255);
	
	public IntegerCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	public IntegerCellRenderer(boolean aShowZeros, Color backgroundColor) {
		this();
		if (backgroundColor != null) {
			validColor = backgroundColor;
		}
	}
	
	/**
	 * A null value shows no text.
	 */
	protected void setValue(Object value) {
		
		String cellText = "";
		
		if (value != null) {
			cellText = value.toString();
		}
		setText(cellText);
		
	}

}
