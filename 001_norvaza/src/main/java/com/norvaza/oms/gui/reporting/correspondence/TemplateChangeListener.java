/*
 * Forwards action events from the template combo box to the dialog's onTemplateChanged, which
 * reloads bodies and recomputes the choices.
 */
package com.norvaza.oms.gui.reporting.correspondence;

class TemplateChangeListener implements java.awt.event.ActionListener {
    final CorrespondenceDetailsDialog2 dialog;


    TemplateChangeListener(CorrespondenceDetailsDialog2 d) {
        this.dialog = d;
    }


    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onTemplateChanged(evt);
    }
}
