package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the reset action to NamePanel through access$5600, passing the event on.
 */
class NamePanelResetListener
    implements ActionListener
{
    final NamePanel panel;


    NamePanelResetListener(final NamePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        NamePanel.access$5600(this.panel, e);
    }
}
