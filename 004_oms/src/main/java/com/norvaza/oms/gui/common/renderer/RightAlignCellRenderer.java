package com.norvaza.oms.gui.common.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * This renderer takes an arbritrary object in its <code>setValue()</code> method.
 * <p>
 * 
 */
public class RightAlignCellRenderer extends DefaultTableCellRenderer
{
	public RightAlignCellRenderer()
	{
		super();
		// Only the alignment changes; the text still comes from the default conversion.
		setHorizontalAlignment(RIGHT);
	}
}
