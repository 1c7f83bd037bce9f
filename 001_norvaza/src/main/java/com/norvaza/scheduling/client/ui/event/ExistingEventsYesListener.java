/*
 * Routes the Yes button press to the conflict dialog's onYes, which records a true answer and
 * closes the dialog.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExistingEventsYesListener implements ActionListener {

    final AvailabilityConflictDialog dialog;

    ExistingEventsYesListener(AvailabilityConflictDialog dialog) {

        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {

        dialog.onYes(evt);
    }
}
