/*
 * Relays each action event to goBack on the MarketingEmailDialog given at construction, which
 * moves the wizard back one card and refreshes its buttons.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarketingEmailDialogBackListener implements ActionListener {
    final MarketingEmailDialog dialog;

    MarketingEmailDialogBackListener(MarketingEmailDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.goBack(evt);
    }
}
