/*
 * A table cell renderer that draws every cell with this one JCheckBox, set up from the cell value.
 * A Boolean sets the check state, a CheckBoxItem with non-empty text shows that text with a check
 * or blank icon, and a MergeClient's result object is read as a Boolean. A null or any other value
 * leaves the box as the previous cell left it.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.MergeClient;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CheckboxCellRenderer extends JCheckBox implements TableCellRenderer
{
	
	/**
	 * The icons are loaded once for the class and shared by every renderer.
	 */
	protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
	protected static ImageIcon selectionIcon = OMSUtil.loadIcon("CHECK_ITEM_ICON");

	private int horizontalAlignment;
	
	public CheckboxCellRenderer()
	{
		horizontalAlignment = SwingConstants.CENTER;
		setHorizontalAlignment(horizontalAlignment);
	}
	
	/**
	 * Allows the horizontal alignment of the cell value to be set
	 *
	 * @param horizontalAlignment Horizontal alignment SwingConstants.LEFT, RIGHT or CENTER
	 */
	public CheckboxCellRenderer(int horizontalAlignment)
	{
		this.horizontalAlignment = horizontalAlignment;
		setHorizontalAlignment(horizontalAlignment);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (value != null)
		{
			if (value instanceof Boolean)
			{
				setSelected(((Boolean)value).booleanValue());
				setHorizontalAlignment(horizontalAlignment);
			}
			else if (value instanceof CheckBoxItem && !((CheckBoxItem)value).getString().isEmpty())
			{
				CheckBoxItem item = (CheckBoxItem)value;
				setFont(UIConstants.DEFAULT_FONT);
				setText(item.getString());
				// Show full text on hover:
                                setToolTipText("<html> " +item.getString().replaceAll("[\n\r]", "<br>") + "</html>");
				// For CheckBoxItem cells the check state is shown by swapping icons, not by
				// setSelected.
				setIcon(item.isSelected() ? selectionIcon :  blankIcon);
			}
			else if (value instanceof MergeClient)
			{
				MergeClient mergeClient = (MergeClient)value;
                // getResultObject must hold a Boolean here; any other type makes the cast throw.
                setSelected(((Boolean)mergeClient.getResultObject()).booleanValue());
				setHorizontalAlignment(horizontalAlignment);
			}
		}
		
		return this;
	}
}
