/*
 * Forwards a Cancel button press to the owning search dialog's onCancel, which closes it without
 * searching.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelSearchListener implements ActionListener {

    final SearchEventsDialog dialog;
    
    CancelSearchListener(SearchEventsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
