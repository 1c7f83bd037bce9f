/*
 * Relays each action event to sendOrAdvance on the dialog given at construction, which either
 * leaves the recipients step or confirms and sends the emails.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarketingEmailDialogNextListener implements ActionListener {
    final MarketingEmailDialog dialog;

    MarketingEmailDialogNextListener(MarketingEmailDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.sendOrAdvance(evt);
    }
}
