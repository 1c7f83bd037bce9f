/*
 * Forwards action events from the insurer e-mail field, such as pressing Enter, to the owning
 * telephone and fax panel's handler.
 */
package com.norvaza.oms.gui.admin.insurer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailFieldActionListener implements ActionListener {
    final InsurerTelephoneFaxPanel panel;

    EmailFieldActionListener(InsurerTelephoneFaxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onEmailActionPerformed(event);
    }
}
