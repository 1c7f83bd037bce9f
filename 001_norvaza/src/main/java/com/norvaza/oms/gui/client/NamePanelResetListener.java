package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the reset action to NamePanel through onGenderChanged, passing the event on.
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
        this.panel.onGenderChanged(e);
    }
}
