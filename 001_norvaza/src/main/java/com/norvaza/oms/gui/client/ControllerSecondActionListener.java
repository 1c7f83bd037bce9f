package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button's action event to the controller's onCancel handler.
 */
class ControllerSecondActionListener implements ActionListener {

    final InsurancePolicyDialog controller;

    ControllerSecondActionListener(InsurancePolicyDialog controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        controller.onCancel(e);
    }
}
