/*
 * Routes the No button press to the conflict dialog's onNo, which records a false answer and
 * closes the dialog.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExistingEventsNoListener implements ActionListener {

    final AvailabilityConflictDialog dialog;

    ExistingEventsNoListener(AvailabilityConflictDialog dialog) {

        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {

        dialog.onNo(evt);
    }
}
