package com.norvaza.oms.gui.it.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that marks the panel as edited on inserts and removals
 *
 */

class ASLDetailsDocumentListener implements DocumentListener {

    /**
     * The panel that gets marked as edited.
     */
    final ASLDetailsPanel panel;

    ASLDetailsDocumentListener(ASLDetailsPanel panel) {
        this.panel = panel;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e) {
        // Do Nothing
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent e) {
        // Any typed or removed text revalidates the panel.
        panel.markEdited();
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e) {
        panel.markEdited();
    }
}
