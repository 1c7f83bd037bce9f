/*
 * Forwards every selection change on the alternate contact discrepancies list, including ones
 * still adjusting, to the panel's propertyChange with a null event.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MergeAlternateContactSelectionListener implements ListSelectionListener {

	final MergeClientsWizardAlternateContactDiscrepanciesPanel panel;

	MergeAlternateContactSelectionListener(MergeClientsWizardAlternateContactDiscrepanciesPanel panel) {
		this.panel = panel;
	}

    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
       panel.propertyChange(null);
    }
}
