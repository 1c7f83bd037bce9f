/*
 * Forwards tax code combo actions to onTaxCodeChanged, which reruns updateSaveButton so the save
 * state follows the selection.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaxCodeChangeListener implements ActionListener {
    final TripPricingEditDialog dialog;

    TaxCodeChangeListener(TripPricingEditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onTaxCodeChanged(e);
    }
}
