/*
 * Enables the date-of-birth-required check box only while the date-of-birth check box is selected,
 * re-reading that selection every time an action fires.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DateOfBirthRequiredToggleListener implements ActionListener
{
    final OnlineBookingConfigurationPanel panel;

    DateOfBirthRequiredToggleListener(OnlineBookingConfigurationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.dateOfBirthRequiredCheckBox.setEnabled(panel.dateOfBirthCheckBox.isSelected());
    }
}
