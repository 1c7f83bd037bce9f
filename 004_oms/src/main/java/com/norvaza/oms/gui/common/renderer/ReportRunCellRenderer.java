/*
 * Renders every cell of its column as a new borderless button with a fixed right-arrow icon. The
 * value, selection and focus arguments are ignored, so every row looks the same.
 */
package com.norvaza.oms.gui.common.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This is a cell renderer for custom arrow image in Report Generator button. 
 * 
 * 
 */

public class ReportRunCellRenderer extends DefaultTableCellRenderer
{
	@Override
	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column)
	{
		final JButton runButton = new JButton(new ImageIcon(getClass()
				.getResource("/right_arrow_16.png")));
		runButton.setBorder(null);
		return runButton;
	}
}
