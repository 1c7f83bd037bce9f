/*
 * Forwards every action event it receives to editCoverages on the pricing panel it was built with,
 * and does nothing else.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenericPricingEditDetailsListener implements ActionListener {
    final GenericPricingPanel panel;

    GenericPricingEditDetailsListener(GenericPricingPanel panel) { this.panel = panel; }

    public void actionPerformed(ActionEvent event) { panel.editCoverages(event); }
}
