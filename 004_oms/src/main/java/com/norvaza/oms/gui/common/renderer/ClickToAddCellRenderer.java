/*
 * Shows a non-null string value in bold italic with the button colour; a null value shows empty
 * text.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.UIConstants;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The Click to add cell text renderer
 * 
 */
public class ClickToAddCellRenderer extends DefaultTableCellRenderer {
	
	protected void setValue(Object value) {
		String cellText = "";
		if(value != null) {
			cellText = (String) value;
			setFont(UIConstants.ITALIC_BOLD_FONT);
			super.setForeground(UIConstants.DEFAULT_BUTTON_COLOR);
		}
		setText(cellText);		
	}
}
