/*
 * Forwards a menu action to HearingAidModelDialog2.fillCatalogNumbers, which copies the first
 * selected row's catalog number into every row.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillCatalogListener implements ActionListener {
    final HearingAidModelDialog2 dialog;

    FillCatalogListener(HearingAidModelDialog2 dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.fillCatalogNumbers(e);
    }
}
