/*
 * Shows a Role's name in a table cell on the background color given at construction, and adds a
 * warning icon when the role is inactive.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.Role;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderers takes an arbritrary object in its <code>setValue()</code> method.
 * 
 */
public class RoleNameRenderer extends DefaultTableCellRenderer
{
	protected static ImageIcon warningIcon = OMSUtil
			.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	protected Color validColor;

	public RoleNameRenderer(final Color backgroundColor)
	{
		super();
		if (backgroundColor != null)
		{
			validColor = backgroundColor;
		}
	}

	/**
	 * The value must be a Role or null, and null leaves the text empty.
	 */
	protected void setValue(final Object value)
	{
		setBackground(validColor);
		String cellText = "";
		if (value != null)
		{
			final Role item = (Role) value;
			cellText = item.getName();
			if (!item.isActive())
			{
				setIcon(warningIcon);
			}
		}
		setText(cellText);
	}
}
