/*
 * Re-validates the test email dialog's input when the language selection fires an action.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Local class for handling events.
 * 
 *
 */
class SendTestLanguageListener implements ActionListener {
    final SendTestEmailDialog dialog;

    SendTestLanguageListener(SendTestEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Uses a null event, as the field listener does; the check reads the current field text.
        this.dialog.onPropertyChange(null);
    }

}
