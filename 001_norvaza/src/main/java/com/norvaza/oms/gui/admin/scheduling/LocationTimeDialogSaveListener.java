/*
 * Forwards the save button's action to SchedulingLocationTimeDialog.saveLocation, which disables
 * the button and sends a clone carrying the edited start and end times.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LocationTimeDialogSaveListener implements ActionListener {

    final SchedulingLocationTimeDialog dialog;

    LocationTimeDialogSaveListener(SchedulingLocationTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        dialog.saveLocation(evt);

    }
}
