/*
 * Turns Enter in the percent field into a click on the dialog's save button, so that pressing
 * Enter submits the entry.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PercentFieldActionListener implements ActionListener {
    PercentFieldActionListener(DiscountAndReturnChargeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.submitOnEnter(evt);
    }

    private final DiscountAndReturnChargeDialog dialog;
}
