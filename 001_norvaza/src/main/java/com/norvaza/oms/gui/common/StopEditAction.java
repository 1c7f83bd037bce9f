/*
 * Ends the table's current cell edit and is bound to Enter. With no active editor it does nothing,
 * and an editor that rejects its value stays open.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

@SuppressWarnings("serial")
class StopEditAction extends AbstractAction {
	final AudiogramMaskingTable table;

	StopEditAction(AudiogramMaskingTable table) {
		super();
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		final JTable table = (JTable)e.getSource();
		if (table.getCellEditor() != null) {
			table.getCellEditor().stopCellEditing();
		}
	}
}
