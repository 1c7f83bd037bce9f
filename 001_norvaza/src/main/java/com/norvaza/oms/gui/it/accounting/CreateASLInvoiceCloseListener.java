/*
 * Hands each action it receives to the panel's closeWindow, so all closing logic stays in the
 * panel; the listener keeps nothing but its panel.
 */
package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateASLInvoiceCloseListener implements ActionListener {

    final CreateASLInvoicePanel panel;

    CreateASLInvoiceCloseListener(CreateASLInvoicePanel panel) {
        this.panel = panel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        panel.closeWindow(e);
    }
}
