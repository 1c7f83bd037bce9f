/*
 * Uses a stock aid panel as a table cell renderer. Each stock aid value is passed, with the
 * selection state and row, to addStockAid, and the panel itself is returned.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.StockAidPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StockAidRenderer extends StockAidPanel implements TableCellRenderer {

	public StockAidRenderer(Color background, Color altBackground, InsurerID insurerId) {
		super(background, altBackground, insurerId);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		if (value != null) {

			// Null and other kinds of value leave the panel unchanged from its last use.
			if (value instanceof StockAid) {
				this.addStockAid((StockAid) value, isSelected, row, false);
			}
		}

		return this;
	}

}
