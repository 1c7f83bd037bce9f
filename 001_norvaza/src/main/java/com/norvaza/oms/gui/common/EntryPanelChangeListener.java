/*
 * Marks the owning entry panel as edited whenever text is inserted into or removed from a document
 * it watches.
 */
package com.norvaza.oms.gui.common;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EntryPanelChangeListener implements DocumentListener {
    final OMSEntryPanel panel;
    EntryPanelChangeListener(OMSEntryPanel panel) {
        this.panel = panel;
    }
    @Override
    public void insertUpdate(DocumentEvent e) {
        panel.markEdited();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        panel.markEdited();
    }

    /**
     * Attribute-only changes leave the edited state alone.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
