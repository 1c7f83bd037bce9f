/*
 * Handles a date chosen in the calendar popup's month view: it hides the popup menu and copies the
 * picked date into the dialog's spinner group, keeping both date controls in step.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.CalendarPopupButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DatePopupListener implements ActionListener {

    final CalendarPopupButton picker;
    final SearchEventsDialog dialog;
    
    DatePopupListener(SearchEventsDialog dialog, CalendarPopupButton picker) {
        
        this.dialog = dialog;
        this.picker = picker;
    }

    public void actionPerformed(ActionEvent e) {
        picker.getPopupMenu().setVisible(false);
        dialog.spinnerGroup.setDate(picker.getDate());
    }    
}
