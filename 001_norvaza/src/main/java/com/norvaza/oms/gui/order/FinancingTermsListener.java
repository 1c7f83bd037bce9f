/*
 * Passes each action event on unchanged to the cost allocation panel's onFinancingTermsChanged,
 * whatever component fires it.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinancingTermsListener implements ActionListener {
    final BillingConfirmationCostAllocationPanel panel;

    FinancingTermsListener(BillingConfirmationCostAllocationPanel pricingpanel) {
        panel = pricingpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.onFinancingTermsChanged(actionevent);
    }
}
