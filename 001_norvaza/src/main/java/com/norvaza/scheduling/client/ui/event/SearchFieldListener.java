/*
 * Re-checks whether Search is enabled whenever text is inserted into or removed from the dialog's
 * search field; attribute-only changes are ignored.
 */
package com.norvaza.scheduling.client.ui.event;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchFieldListener implements DocumentListener {

    final SearchEventsDialog dialog;
    
    SearchFieldListener(SearchEventsDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e) {
        dialog.updateSearchEnabled();
    }
    
    public void removeUpdate(DocumentEvent e) {
        dialog.updateSearchEnabled();
    }
    
    public void changedUpdate(DocumentEvent e) {}
    
}
