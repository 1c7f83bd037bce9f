package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AlternateContactDetailsNamePanel.onRelationshipAction.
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
        panel.onRelationshipAction(actionevent);
    }
}
