/*
 * Calls reloadSettings on the panel each time the attached component becomes visible, so the shown
 * values match what that call loads at that moment.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ConfigurationShownAdapter extends ComponentAdapter
{
    final OnlineBookingConfigurationPanel panel;

    ConfigurationShownAdapter(OnlineBookingConfigurationPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent componentEvent)
    {
        panel.reloadSettings();
    }
}
