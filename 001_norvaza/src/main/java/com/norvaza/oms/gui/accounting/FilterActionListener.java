package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends combo actions to the dialog's template change handler.
 */
class FilterActionListener implements ActionListener {
    final EditMiscCreditDialog dialog;

    FilterActionListener(EditMiscCreditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.onTemplateChanged(evt);
    }
}
