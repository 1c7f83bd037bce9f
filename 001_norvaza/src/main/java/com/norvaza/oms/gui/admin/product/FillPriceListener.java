/*
 * Forwards a menu action to HearingAidModelDialog2.fillPrices, which copies the first selected
 * row's price (column 4) into every row.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillPriceListener implements ActionListener {
    final HearingAidModelDialog2 dialog;

    FillPriceListener(HearingAidModelDialog2 dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.fillPrices(e);
    }
}
