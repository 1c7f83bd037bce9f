package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The theme colour action only calls updateBrandingState on the panel.
 */
class ThemeColorComboListener implements ActionListener
{
    final OnlineBookingConfigurationPanel panel;

    ThemeColorComboListener(OnlineBookingConfigurationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.updateBrandingState();
    }
}
