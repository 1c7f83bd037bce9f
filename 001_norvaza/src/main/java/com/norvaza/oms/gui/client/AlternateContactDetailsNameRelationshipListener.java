/*
 * Adapter that forwards each action event, unchanged, to the name panel's relationship-action
 * handler, holding no state besides the panel.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AlternateContactDetailsNamePanel.onRelationshipAction.
 */
class AlternateContactDetailsNameRelationshipListener
        implements ActionListener
{

    /**
     * Assigned once in the constructor; a null panel fails on the first event.
     */
    final AlternateContactDetailsNamePanel panel;

    AlternateContactDetailsNameRelationshipListener(AlternateContactDetailsNamePanel nameentrypanel)
    {
        super();
        panel = nameentrypanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onRelationshipAction(actionevent);
    }
}
