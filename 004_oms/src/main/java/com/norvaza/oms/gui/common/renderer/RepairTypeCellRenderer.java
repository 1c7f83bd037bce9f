package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * This renderer takes an arbritrary object in its <code>setValue()</code> method.
 * <p>
 * 
 */

public class RepairTypeCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Fetched once when the class loads and shared by all instances.
	 */
	protected static GlobalSettings gs = OMSUtil.getGlobalSettings();

	protected void setValue(Object value)
	{
		// Any other value, including null, clears the text.
		if (value != null && value instanceof Long)
		{
			setText(gs.getRepairType((Long)value).toString());
		}
		else
		{
			setText("");
		}
	}
}
