/*
 * Re-runs the online booking panel's scheduling option validation whenever the sender email combo
 * fires an action.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SenderEmailComboListener implements ActionListener {
    final OnlineBookingConfigurationPanel panel;
    SenderEmailComboListener(OnlineBookingConfigurationPanel panel) { this.panel = panel; }


    @Override
	public void actionPerformed(ActionEvent evt) {
        panel.validateSchedulingOptions();
    }

}
