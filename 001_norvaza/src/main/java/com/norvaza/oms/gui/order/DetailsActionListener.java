/*
 * Sends every action event from the component it is registered on to the details panel's
 * onBillToAction, unchanged.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsActionListener implements ActionListener {

    final StockOrderDetailsPanel panel;

    DetailsActionListener(StockOrderDetailsPanel p) {
        panel = p;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onBillToAction(evt);
    }
}
