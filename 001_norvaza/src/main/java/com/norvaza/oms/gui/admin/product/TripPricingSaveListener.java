/*
 * Forwards save button presses to TripPricingEditDialog.onSaveClicked, which disables the button
 * and sends the pricing to the service.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripPricingSaveListener implements ActionListener {
    final TripPricingEditDialog dialog;

    TripPricingSaveListener(TripPricingEditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onSaveClicked(e);
    }
}
