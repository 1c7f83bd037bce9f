/*
 * Action listener that forwards every event it receives to the onSave handler of the
 * PatientTypeDialog it was built with.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {
    final PatientTypeDialog target;

    ForwardingActionListener(PatientTypeDialog dialog) {
        target = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        target.onSave(e);
    }
}
