/*
 * Enables the message-to-clinic-required check box only while the message-to-clinic check box is
 * selected, re-reading that selection every time an action fires.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageToClinicRequiredToggleListener implements ActionListener
{
    final OnlineBookingConfigurationPanel panel;

    MessageToClinicRequiredToggleListener(OnlineBookingConfigurationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.messageToClinicRequiredCheckBox.setEnabled(panel.messageToClinicCheckBox.isSelected());
    }
}
