package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the salutation action to NamePanel through onSalutationChanged, passing the event on.
 */
class NamePanelSalutationListener
    implements ActionListener
{
    final NamePanel panel;


    NamePanelSalutationListener(final NamePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        this.panel.onSalutationChanged(e);
    }
}
