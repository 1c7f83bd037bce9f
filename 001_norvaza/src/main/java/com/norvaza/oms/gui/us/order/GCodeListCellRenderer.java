/*
 * List renderer for GCode values: the cell shows the code's toString text with its description as
 * the tool tip, while null entries keep the default rendering; a non-GCode value fails the cast.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.us.GCode;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class GCodeListCellRenderer extends DefaultListCellRenderer
{
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value != null)
		{
			// show the code, with its description as the tool tip
			this.setText(((GCode) value).toString());
			this.setToolTipText(((GCode) value).getGCodeDescription());
		}

		return c;
	}
}
