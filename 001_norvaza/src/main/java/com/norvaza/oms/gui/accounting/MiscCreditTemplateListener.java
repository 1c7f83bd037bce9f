/*
 * Forwards template combo actions to the misc-credit dialog's onTemplateSelectionChanged handler.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MiscCreditTemplateListener implements ActionListener {
    final EditMiscCreditDialog dialog;

    MiscCreditTemplateListener(EditMiscCreditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
            dialog.onTemplateSelectionChanged(evt);
    }
}
