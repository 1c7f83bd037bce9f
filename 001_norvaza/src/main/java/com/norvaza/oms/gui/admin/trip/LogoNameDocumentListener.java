/*
 * Passes every change to the logo name field's document (insert, remove or attribute change) to
 * LogoDialog.propertyChange, so Save and the name panel's validity follow each keystroke.
 */
package com.norvaza.oms.gui.admin.trip;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class LogoNameDocumentListener implements DocumentListener {

    final LogoDialog dialog;

    LogoNameDocumentListener(final LogoDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(final DocumentEvent event) {
        this.dialog.propertyChange(null);
    }

    public void removeUpdate(final DocumentEvent event) {
        this.dialog.propertyChange(null);
    }

    public void changedUpdate(final DocumentEvent event) {
        this.dialog.propertyChange(null);
    }
}
