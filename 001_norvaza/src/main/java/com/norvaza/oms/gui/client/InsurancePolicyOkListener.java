/*
 * Forwards each action event it receives to the insurance policy dialog's onSave method, and holds
 * only the dialog reference given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurancePolicyOkListener implements ActionListener {

    final InsurancePolicyDialog controller;

    InsurancePolicyOkListener(InsurancePolicyDialog controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        controller.onSave(e);
    }
}
