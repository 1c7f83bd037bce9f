/*
 * Forwards each action of the fitter combo box to the dialog's onFitterSelected, which re-checks
 * whether OK may be enabled.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitterSelectionListener implements ActionListener {
    final WarrantyDatesDialog dialog;

    FitterSelectionListener(WarrantyDatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onFitterSelected(e);
    }
}
