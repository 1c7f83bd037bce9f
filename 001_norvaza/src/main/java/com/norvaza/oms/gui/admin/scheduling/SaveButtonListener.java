/*
 * Passes every save-button action event to the onSave method of the SchedulingEventTypeDialog
 * given at construction, which builds the event type and submits it.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
    
    final SchedulingEventTypeDialog dialog;

    SaveButtonListener(SchedulingEventTypeDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onSave(e);
    }
}
