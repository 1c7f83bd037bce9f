/*
 * Hands each action it receives to the panel's submitAsl with the event unchanged; the listener
 * keeps no state besides the panel it was built with.
 */
package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateASLInvoiceSaveListener implements ActionListener {

    final CreateASLInvoicePanel panel;

    CreateASLInvoiceSaveListener(CreateASLInvoicePanel panel) {
        this.panel = panel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        panel.submitAsl(e);
    }
}
