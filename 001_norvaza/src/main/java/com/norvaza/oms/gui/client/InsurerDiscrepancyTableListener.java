/*
 * Passes every change to the insurer discrepancy table on to its wizard panel by calling
 * propertyChange with a null event.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class InsurerDiscrepancyTableListener implements TableModelListener {
    final MergeClientsWizardInsurerDiscrepanciesPanel panel;

    InsurerDiscrepancyTableListener(MergeClientsWizardInsurerDiscrepanciesPanel mcwidp) {
        this.panel = mcwidp;
    }
    @Override
    public void tableChanged(TableModelEvent tme) {
        panel.propertyChange(null);
    }
}
