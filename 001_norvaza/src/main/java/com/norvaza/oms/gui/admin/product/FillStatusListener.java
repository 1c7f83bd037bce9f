/*
 * Forwards a menu action to HearingAidModelDialog2.fillStatuses, which copies the first selected
 * row's status (column 5) into every row.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillStatusListener implements ActionListener {
    final HearingAidModelDialog2 dialog;

    FillStatusListener(HearingAidModelDialog2 dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.fillStatuses(e);
    }
}
