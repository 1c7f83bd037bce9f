package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for actions performed within the return dialog ok button.
 *
 */
class ReturnDialogOkListener implements ActionListener {

    final ReturnToStockDialog panel;

    ReturnDialogOkListener(ReturnToStockDialog adapter) {
        this.panel = adapter;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The dialog processes its stock aids and then closes itself.
        panel.onOkClicked(evt);
    }
}
