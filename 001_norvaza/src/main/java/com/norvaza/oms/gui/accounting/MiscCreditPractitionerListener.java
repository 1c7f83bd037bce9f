package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends combo actions to the dialog's reason or practitioner change handler.
 */
class MiscCreditPractitionerListener implements ActionListener {
    final EditMiscCreditDialog dialog;

    MiscCreditPractitionerListener(EditMiscCreditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.onReasonOrPractitionerChanged(evt);
    }
}
