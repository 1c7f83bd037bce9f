/*
 * Shows a GenericListItem's description over a fixed background and adds a warning icon when the
 * item is inactive. The background comes from the constructor and is applied after the base class
 * sets selection colors, so selected rows get it as well.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSUtil;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class GenericListItemNameRenderer extends DefaultTableCellRenderer {

	protected static ImageIcon warningIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	protected Color validColor;

	public GenericListItemNameRenderer(Color backgroundColor) {
		if (backgroundColor != null) {
			this.validColor = backgroundColor;
		}
	}
	protected void setValue(Object value) {
		this.setBackground(validColor);
		// the renderer is reused across cells, so clear any icon left from a previous row
		this.setIcon(null);
		
		String cellText = "";
		if (value != null) {
			// A non-null value of any other type fails this cast.
			GenericListItem item = (GenericListItem) value;
			cellText = item.getDescription();
			// Active items keep the null icon set above, so the icon reflects only the current
			// row.
			if (!item.isActive())
				this.setIcon(warningIcon);
		}
		this.setText(cellText);
	}
}
