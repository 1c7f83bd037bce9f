/*
 * Routes the OK button's action to the dialog's dismiss, which closes it while keeping the
 * selection.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockItemDialogOkListener implements ActionListener {
    StockItemDialogOkListener(StockItemDialog stockItemDialog) {
        dialog = stockItemDialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dismiss(e);
    }

    private final StockItemDialog dialog;
}
