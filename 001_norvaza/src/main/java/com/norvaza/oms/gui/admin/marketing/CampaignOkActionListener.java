/*
 * Forwards OK button presses to the onOkAction method of the dialog given at construction.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CampaignOkActionListener implements ActionListener {

    final CampaignEditDialog dialog;

    CampaignOkActionListener(CampaignEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onOkAction(evt);
    }
}
