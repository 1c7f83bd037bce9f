/*
 * Renders a StockAid in a table cell through the inherited StockAidModelSerialPanel, which this
 * class both extends and returns as the cell component.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.StockAidModelSerialPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StockAidModelSerialCellRenderer extends StockAidModelSerialPanel implements TableCellRenderer {

	public StockAidModelSerialCellRenderer( Color backgroundColor, Color selectionBackgroundColor, InsurerID insurerID ) {
		super( backgroundColor, selectionBackgroundColor, insurerID );
	}

	public Component getTableCellRendererComponent( JTable table, Object value,
			boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

		// Only a StockAid value reconfigures the panel, passing on the selection flag and row
		// index. The same instance is returned for every cell.
		if( value != null && value instanceof StockAid ) {
			StockAid stockAid = (StockAid)value;
			setHearingAid( stockAid, isSelected, rowIndex, false );
		}

		return this;
	}
}
