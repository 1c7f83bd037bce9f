package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AlternateContactDetailsNamePanel.access$8600.
 */
class AlternateContactDetailsNameForwardFourthActionListener
        implements ActionListener
{
    final AlternateContactDetailsNamePanel panel;
    AlternateContactDetailsNameForwardFourthActionListener(AlternateContactDetailsNamePanel nameentrypanel)
    {
        super();
        panel = nameentrypanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        AlternateContactDetailsNamePanel.access$8600(panel, actionevent);
    }
}
