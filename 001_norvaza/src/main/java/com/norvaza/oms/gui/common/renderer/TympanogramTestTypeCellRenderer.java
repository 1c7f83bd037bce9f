package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * CellRenderer that displays the correct display text from the GUI Labels
 * file.
 */
public class TympanogramTestTypeCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Look up in GUI Labels file.
	 */
	@Override
    protected void setValue(Object value)
    {
		if (value != null && value instanceof Integer)
		{
			// The value selects the key, e.g. 2 looks up "TYMPANOGRAM_TEST_TYPE_2"; a missing key
			// throws MissingResourceException.
			setText(OMSUtil.getGuiLabels().getString(
							"TYMPANOGRAM_TEST_TYPE_" + ((Integer)value)));
		}
		else
		{
			super.setValue(value);
		}
    }
}
