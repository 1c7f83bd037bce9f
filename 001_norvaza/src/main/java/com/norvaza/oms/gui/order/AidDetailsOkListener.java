package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AidDetailsOkListener implements ActionListener {

    final AidDetailsDialog owner;

    AidDetailsOkListener(AidDetailsDialog aiddetailsdialog) {
        owner = aiddetailsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Passes the event to the dialog through okButtonActionPerformed. The listener holds only the owner
        // reference.
        owner.okButtonActionPerformed(actionevent);
    }



}
