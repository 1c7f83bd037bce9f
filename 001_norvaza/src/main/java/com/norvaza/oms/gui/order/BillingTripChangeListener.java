/*
 * Whenever the bill-to combo fires an action, copies the selected Trip's item id into the panel's
 * client order as its billing trip. With nothing selected, the cast yields null and getItemId
 * throws.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.address.Trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingTripChangeListener implements ActionListener {
    final RepairDetailsPanel panel;

    BillingTripChangeListener(final RepairDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent event) {
        panel.clientOrder.setBillingTripId(((Trip) panel.billToCombo.getSelectedItem()).getItemId());
    }
}
