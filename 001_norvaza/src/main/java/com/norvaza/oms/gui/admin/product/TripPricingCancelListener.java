/*
 * Forwards cancel button presses to TripPricingEditDialog.onCancel, which re-enables the parent
 * frame and disposes the dialog without saving.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripPricingCancelListener implements ActionListener {
    final TripPricingEditDialog dialog;

    TripPricingCancelListener(TripPricingEditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
