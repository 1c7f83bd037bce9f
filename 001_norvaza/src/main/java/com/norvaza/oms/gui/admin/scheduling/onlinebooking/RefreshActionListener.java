/*
 * Calls reloadSettings on the panel on each action, the same call ConfigurationShownAdapter makes
 * when the panel is shown.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener
{
    final OnlineBookingConfigurationPanel panel;

    RefreshActionListener(OnlineBookingConfigurationPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        panel.reloadSettings();
    }
}
