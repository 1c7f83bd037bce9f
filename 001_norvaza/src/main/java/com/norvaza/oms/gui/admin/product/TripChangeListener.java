/*
 * Forwards trip combo actions to onTripChanged, which reruns updateSaveButton. For a new entry,
 * choosing a trip that already has a price disables save.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripChangeListener implements ActionListener {
    final TripPricingEditDialog dialog;

    TripChangeListener(TripPricingEditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onTripChanged(e);
    }
}
