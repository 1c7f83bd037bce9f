/*
 * Whenever the manufacturer combo fires, sets the selected ManufacturerID on every aid order of
 * the panel's client order.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.RepairOrder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

class ManufacturerChangeListener implements ActionListener {
    final RepairDetailsPanel panel;

    ManufacturerChangeListener(final RepairDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent event) {
        // The raw double cast only quiets generics; an aid order that is not a RepairOrder throws
        // ClassCastException partway through the loop, leaving earlier orders already changed.
        for (final RepairOrder repairOrder : (Collection<RepairOrder>) (Collection) panel.clientOrder.getAidOrders()) {
            repairOrder.setManufacturerID((ManufacturerID) panel.manufacturerCombo.getSelectedItem());
        }
    }
}
