/*
 * Uses a panel as its own table renderer. Each call loads the GenericListItem into this same panel
 * and returns it, so a null value leaves the panel showing the previous cell's item. Non-null rows
 * are also forced to 60 pixels high.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.common.GenericListItemNameWithStatusAndPhotoPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class GenericListItemNameWithStatusAndPhotoRenderer extends GenericListItemNameWithStatusAndPhotoPanel implements TableCellRenderer {

	public GenericListItemNameWithStatusAndPhotoRenderer(Color backgroundColor, Color selectionBackground, boolean enableClientPhoto) {
		super(backgroundColor, selectionBackground, enableClientPhoto);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
		
		if (value != null) {
			GenericListItem genericListItem = (GenericListItem) value;
			// The item, the selection flag and the row index are all handed to the panel, which
			// does the actual drawing.
			super.setGenericListItem(genericListItem, isSelected, row, false);
			double rowHeight = 60.0;
			// The height is changed only when it differs from 60. Repainting a row that is already
			// 60 high therefore does not resize the table again.
			double actualRowHeight = Double.valueOf(table.getRowHeight(row));
			if (Double.compare(rowHeight,actualRowHeight) != 0)
				table.setRowHeight(row, (int)rowHeight);
		}

		return this;
	}
}
