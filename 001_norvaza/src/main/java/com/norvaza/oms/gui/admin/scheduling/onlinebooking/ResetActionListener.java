package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The reset action only calls updateBrandingState on the panel.
 */
class ResetActionListener implements ActionListener
{
    final OnlineBookingConfigurationPanel panel;

    ResetActionListener(OnlineBookingConfigurationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.updateBrandingState();
    }
}
