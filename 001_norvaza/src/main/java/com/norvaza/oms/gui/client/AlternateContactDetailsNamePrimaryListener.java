/*
 * Adapter that forwards every action event, unchanged, to the name panel's field-action handler,
 * storing only the panel reference.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AlternateContactDetailsNamePanel.onFieldAction.
 */
class AlternateContactDetailsNamePrimaryListener
        implements ActionListener
{

    /**
     * Fixed at construction, so one listener serves exactly one panel.
     */
    final AlternateContactDetailsNamePanel panel;

    AlternateContactDetailsNamePrimaryListener(AlternateContactDetailsNamePanel nameentrypanel)
    {
        super();
        panel = nameentrypanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onFieldAction(actionevent);
    }
}
