/*
 * Switches the panel into tablet mode by recomputing field visibility and validity when the tablet
 * radio button is pressed.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabletRadioListener implements ActionListener {

    final FormsRequestEmailPanel dialog;

    TabletRadioListener(FormsRequestEmailPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.updateFieldVisibility();
    }
}
