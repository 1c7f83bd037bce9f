/*
 * Keeps the dialog's OK button enabled exactly while hasInput is true, re-checking after every
 * insertion, removal or attribute change in the serial field's document.
 */
package com.norvaza.oms.gui.aids;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class InputChangeListener implements DocumentListener {

    final AidOrderBrowserDialog dialog;

    InputChangeListener(AidOrderBrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Document listeners run after the change is applied, so hasInput sees the updated text.
        dialog.okButton.setEnabled(dialog.hasInput());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        dialog.okButton.setEnabled(dialog.hasInput());
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        dialog.okButton.setEnabled(dialog.hasInput());
    }

}
