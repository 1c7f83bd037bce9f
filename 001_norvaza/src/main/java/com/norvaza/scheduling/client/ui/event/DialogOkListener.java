/*
 * Forwards an action event, such as an OK button press, to the owning NotificationTypeDialog's
 * close routine, passing no window event.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener {
    
    final NotificationTypeDialog dialog;
    
    DialogOkListener(NotificationTypeDialog parent) {
        super();
        dialog = parent;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onWindowClosing(null);
    }
    
}
