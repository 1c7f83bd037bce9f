package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the save action to NamePanel through onSalutationChanged, passing the event on.
 */
class NamePanelSaveListener
    implements ActionListener
{
    final NamePanel panel;


    NamePanelSaveListener(final NamePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        this.panel.onSalutationChanged(e);
    }
}
