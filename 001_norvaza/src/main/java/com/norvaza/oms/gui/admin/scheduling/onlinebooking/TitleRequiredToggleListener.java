/*
 * Enables the title-required check box only while the name title check box is selected, re-reading
 * that selection every time an action fires.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TitleRequiredToggleListener implements ActionListener
{
    final OnlineBookingConfigurationPanel panel;

    TitleRequiredToggleListener(OnlineBookingConfigurationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.nameTitleRequiredCheckBox.setEnabled(panel.nameTitleCheckBox.isSelected());
    }
}
