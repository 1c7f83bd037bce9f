/*
 * Calls markEdited on the AddAidPanel after every text insertion or removal in the watched
 * document; attribute-only changes reach changedUpdate, which is left empty.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AddAidPanelDocumentListener implements DocumentListener {

    final AddAidPanel panel;

    AddAidPanelDocumentListener(AddAidPanel panel) {
        this.panel = panel;
    }

    public void insertUpdate(DocumentEvent e) {
        panel.markEdited();
    }

    public void removeUpdate(DocumentEvent e) {
        panel.markEdited();
    }

    public void changedUpdate(DocumentEvent e) {
    }

}
