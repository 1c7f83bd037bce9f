/*
 * Revalidates the forms request panel whenever a salutation is chosen; no other panel state
 * changes here.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalutationSelectionListener implements ActionListener {

    final FormsRequestEmailPanel dialog;

    SalutationSelectionListener(FormsRequestEmailPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.markEdited();
    }
}
