/*
 * Forwards every change to the client discrepancy table model, whatever rows or type it covers, to
 * the panel's propertyChange with a null event.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Listens for changes to the client discrepancy table.
 */
class MergeClientDiscrepancyTableListener implements TableModelListener {
	final MergeClientsWizardClientDiscrepanciesPanel panel;

	MergeClientDiscrepancyTableListener(MergeClientsWizardClientDiscrepanciesPanel panel) {
		this.panel = panel;
	}

	@Override
	public void tableChanged(TableModelEvent tableModelEvent) {
			panel.propertyChange(null);
	}
}
