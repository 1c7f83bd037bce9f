/*
 * Forwards each action event from the dialog's account combo box to onAccountChanged, so a new
 * selection re-checks whether OK is enabled.
 */
package com.norvaza.oms.gui.il.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BranchAccountListener implements ActionListener {

    final BranchPaymentDialog dialog;

    BranchAccountListener(BranchPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onAccountChanged(evt);
    }
}
