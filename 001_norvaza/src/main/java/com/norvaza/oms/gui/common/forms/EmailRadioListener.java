/*
 * Switches the forms request panel into email mode by recomputing its field visibility and
 * validity when the email radio button is pressed.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailRadioListener implements ActionListener {

    final FormsRequestEmailPanel dialog;

    EmailRadioListener(FormsRequestEmailPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.updateFieldVisibility();
    }
    
}
