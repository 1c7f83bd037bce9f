/*
 * Forwards the price dialog's OK click to saveSelections, which stores the amounts and the chosen
 * client and then closes the dialog.
 */
package com.norvaza.oms.gui.it.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PriceDialogOkListener implements ActionListener
{
    final StockAidPriceDialog dialog;

    PriceDialogOkListener(StockAidPriceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.saveSelections(e);
    }
}
