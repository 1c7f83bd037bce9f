/*
 * Draws a table cell with a panel that this object itself is: every call loads the cell value into
 * the panel and returns the same instance.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.common.marketing.ModifiedTimeUserPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ModifiedTimeUserRenderer extends ModifiedTimeUserPanel implements TableCellRenderer {

	public ModifiedTimeUserRenderer(ResourceBundle guiLabels, GlobalSettings gs, Color backgroundColor, Color selectionBackground) {
		super(guiLabels,gs,backgroundColor,selectionBackground);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
		
		// Selection and focus flags are ignored here; only the cell value changes what the panel
		// shows.
		setPanelDetails(value);
		
		return this;
	}

}
