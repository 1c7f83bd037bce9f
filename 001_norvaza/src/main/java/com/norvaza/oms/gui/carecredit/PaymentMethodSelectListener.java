/*
 * Re-runs the settings dialog's refreshState whenever the payment method combo fires an action,
 * such as a new selection.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaymentMethodSelectListener implements ActionListener
{
    final CareCreditSettingsDialog dialog;

    PaymentMethodSelectListener(CareCreditSettingsDialog cased) {
        dialog = cased;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.refreshState();
    }
}
