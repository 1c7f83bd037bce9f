package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the gender action to NamePanel through onGenderChanged, passing the event on.
 */
class NamePanelGenderListener
    implements ActionListener
{
    final NamePanel panel;


    NamePanelGenderListener(final NamePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        this.panel.onGenderChanged(e);
    }
}
