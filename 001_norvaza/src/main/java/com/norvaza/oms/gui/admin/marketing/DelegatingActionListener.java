/*
 * Action listener that forwards every event it receives to the onCancel handler of the
 * PatientTypeDialog it was built with.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener {
    final PatientTypeDialog target;

    DelegatingActionListener(PatientTypeDialog dialog) {
        target = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        target.onCancel(e);
    }
}
