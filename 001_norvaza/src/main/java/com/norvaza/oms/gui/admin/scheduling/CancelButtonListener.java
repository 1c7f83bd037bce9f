/*
 * Forwards each cancel-button action event to the onCancel method of the SchedulingEventTypeDialog
 * it was constructed with.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final SchedulingEventTypeDialog dialog;

    CancelButtonListener(SchedulingEventTypeDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.onCancel(e);
    }
}
