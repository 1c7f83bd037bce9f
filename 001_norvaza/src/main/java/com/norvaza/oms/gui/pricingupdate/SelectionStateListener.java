/*
 * Ties the enabled state of the panel's release and delete buttons to whether its table has any
 * selected row.
 */
package com.norvaza.oms.gui.pricingupdate;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionStateListener
implements ListSelectionListener {
    final ReleasePricingUpdatePanel panel;

    SelectionStateListener(ReleasePricingUpdatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Runs on every selection event, including interim ones while a drag is still adjusting,
        // so both buttons follow each step together.
        if (this.panel.table.getSelectedRowCount() > 0) {
            this.panel.releaseButton.setEnabled(true);
            this.panel.deleteButton.setEnabled(true);
        } else {
            this.panel.releaseButton.setEnabled(false);
            this.panel.deleteButton.setEnabled(false);
        }
    }
}
