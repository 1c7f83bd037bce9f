/*
 * Keeps the address-required check box enabled only while the address check box is selected,
 * re-reading that selection every time an action fires.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddressRequiredToggleListener implements ActionListener
{
    final OnlineBookingConfigurationPanel panel;

    AddressRequiredToggleListener(OnlineBookingConfigurationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.addressRequiredCheckBox.setEnabled(panel.addressCheckBox.isSelected());
    }
}
