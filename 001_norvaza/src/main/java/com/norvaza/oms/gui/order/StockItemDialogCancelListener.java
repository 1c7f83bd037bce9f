/*
 * Routes the cancel button's action to the dialog's onCancelClicked, which clears the selection
 * and closes the dialog.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockItemDialogCancelListener implements ActionListener {
    StockItemDialogCancelListener(StockItemDialog stockItemDialog) {
        dialog = stockItemDialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onCancelClicked(e);
    }

    private final StockItemDialog dialog;
}
