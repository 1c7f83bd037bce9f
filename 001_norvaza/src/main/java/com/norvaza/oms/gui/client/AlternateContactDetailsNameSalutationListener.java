/*
 * Adapter that passes each action event straight to the name panel's salutation-action handler,
 * keeping only a final panel reference.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on to AlternateContactDetailsNamePanel.onSalutationAction.
 */
class AlternateContactDetailsNameSalutationListener
        implements ActionListener
{
    final AlternateContactDetailsNamePanel panel;
    AlternateContactDetailsNameSalutationListener(AlternateContactDetailsNamePanel nameentrypanel)
    {
        super();
        panel = nameentrypanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // The same event object is passed on, so the handler can read its source and command.
        panel.onSalutationAction(actionevent);
    }
}
