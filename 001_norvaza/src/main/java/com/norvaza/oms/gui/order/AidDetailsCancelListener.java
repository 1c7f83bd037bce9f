/*
 * Forwards each action event from its source to the owning dialog's cancel method, keeping only
 * the dialog reference.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AidDetailsCancelListener implements ActionListener {

    final AidDetailsDialog owner;

    AidDetailsCancelListener(AidDetailsDialog aiddetailsdialog) {
        owner = aiddetailsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.cancel(actionevent);
    }



}
