/*
 * Relays each action event to onCancel on the dialog given at construction, which re-enables the
 * parent window, then hides and disposes the dialog.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarketingEmailDialogCancelListener implements ActionListener {
    final MarketingEmailDialog dialog;

    MarketingEmailDialogCancelListener(MarketingEmailDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        this.dialog.onCancel(evt);
    }
}
