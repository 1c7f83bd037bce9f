package com.norvaza.oms.gui.common;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table renderer that centres it's contents
 */
public class CenterAlignedCellRenderer extends DefaultTableCellRenderer
{
/**
 * Sets the horizontal alignment for the cell to centre
 */
public CenterAlignedCellRenderer()
{
	// CENTER comes from SwingConstants through JLabel.
	this.setHorizontalAlignment(CENTER);
}
}
