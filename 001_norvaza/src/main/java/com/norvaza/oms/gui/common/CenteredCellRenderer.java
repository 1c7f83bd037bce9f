/*
 * Table cell renderer that left-aligns its text and shows the value's toString, or empty text for
 * a null value.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CenteredCellRenderer extends DefaultTableCellRenderer {
	
	/**
	 * plainColor defaults to white (255,255,255) and highlightColor to RGB 204,204,255; both are
	 * protected, so subclasses can read them.
	 */
	protected Color plainColor;
	protected Color highlightColor;
	
	public CenteredCellRenderer() {
		super();
		plainColor = new Color(255,255,255);
		highlightColor = new Color(204,204,255);
		setHorizontalAlignment(SwingConstants.LEFT);
	}
	
        public CenteredCellRenderer(boolean k, Color newPlainColor) {
            super();
            plainColor = new Color(255,255,255);
            // A null newPlainColor keeps the white default.
            if (newPlainColor != null) {
                plainColor = newPlainColor;
            }
            
            highlightColor = new Color(204,204,255);

            setHorizontalAlignment(SwingConstants.LEFT);
	}
	
	@Override
	protected void setValue(Object value) {
	    String stringValue = "";
		if (value!=null) {
			stringValue = value.toString();
		}
		setText(stringValue);
	}
	
}
