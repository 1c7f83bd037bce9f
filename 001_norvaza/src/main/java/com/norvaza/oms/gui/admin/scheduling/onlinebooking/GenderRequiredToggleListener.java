/*
 * Enables the gender-required check box only while the gender check box is selected, re-reading
 * that selection every time this listener receives an action.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenderRequiredToggleListener implements ActionListener
{
    final OnlineBookingConfigurationPanel panel;

    GenderRequiredToggleListener(OnlineBookingConfigurationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.genderRequiredCheckBox.setEnabled(panel.genderCheckBox.isSelected());
    }
}
