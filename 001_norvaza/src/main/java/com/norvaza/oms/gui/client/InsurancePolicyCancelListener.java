/*
 * Forwards each action event it receives to the insurance policy dialog's onCancel method, and
 * holds only the dialog reference given at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurancePolicyCancelListener implements ActionListener {

    final InsurancePolicyDialog controller;

    InsurancePolicyCancelListener(InsurancePolicyDialog controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        controller.onCancel(e);
    }
}
