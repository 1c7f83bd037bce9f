/*
 * Routes each model combo box action to onModelChanged, so the OK button follows the current
 * selection.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockItemDialogModelListener implements ActionListener {
    StockItemDialogModelListener(StockItemDialog stockItemDialog) {
        dialog = stockItemDialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onModelChanged(e);
    }

    private final StockItemDialog dialog;
}
