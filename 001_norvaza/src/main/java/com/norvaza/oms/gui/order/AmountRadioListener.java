/*
 * Clicking the amount radio re-runs the dialog's focus update, which moves the cursor into the
 * amount field and revalidates its text.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AmountRadioListener implements ActionListener {
    AmountRadioListener(DiscountAndReturnChargeDialog dialog) {
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent evt) {
        dialog.onInputChanged();
    }

    private final DiscountAndReturnChargeDialog dialog;
}
