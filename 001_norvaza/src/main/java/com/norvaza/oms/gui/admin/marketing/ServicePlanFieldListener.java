package com.norvaza.oms.gui.admin.marketing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables the dialog's save button whenever the input fields
 * hold valid values.
 */
class ServicePlanFieldListener implements DocumentListener {
    /*
     * Dialog reference.
     */
    final ServicePlanEditDialog dialog;

    /* Constructor */
    ServicePlanFieldListener(ServicePlanEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Gives notification that there was an insert into the document.
     * The range given by the DocumentEvent bounds the freshly inserted region.
     *
     * @param e <code>DocumentEvent</code> containing information about the event.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        // Every insertion rechecks both fields, so typing the character that makes the input valid
        // enables save at once.
        dialog.saveButton.setEnabled(dialog.isInputValid());
    }

    /**
     * Gives notification that a portion of the document has been removed.
     * The range is given in terms of what the view last saw (that is,
     * before updating sticky positions).
     *
     * @param e DocumentEvent containing information about the event.
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        // Removals recheck too, so clearing either field disables save again.
        dialog.saveButton.setEnabled(dialog.isInputValid());
    }

    /**
     * Gives notification that an attribute or set of attributes changed.
     *
     * @param e DocumentEvent containing information about the event.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {

    }
}
