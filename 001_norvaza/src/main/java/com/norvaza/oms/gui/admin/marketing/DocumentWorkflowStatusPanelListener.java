/*
 * Relays an action event, such as a button press, to the owning workflow status panel, asking it
 * to open its color chooser for the status currently selected there.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentWorkflowStatusPanelListener implements ActionListener {
    final DocumentWorkflowStatusPanel panel;

    /* Constructor */
    DocumentWorkflowStatusPanelListener(DocumentWorkflowStatusPanel panel) {
        this.panel = panel;
    }

    /**
     * Displays color chooser dialog.
     *
     * @param e Action event.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.chooseColor(panel.selectedStatus);
    }
}
