package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AlternateContactDetailsNamePanel.access$5500.
 */
class AlternateContactDetailsNameForwardActionListener
        implements ActionListener
{

    final AlternateContactDetailsNamePanel panel;

    AlternateContactDetailsNameForwardActionListener(AlternateContactDetailsNamePanel nameentrypanel)
    {
        super();
        panel = nameentrypanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        AlternateContactDetailsNamePanel.access$5500(panel, actionevent);
    }
}
