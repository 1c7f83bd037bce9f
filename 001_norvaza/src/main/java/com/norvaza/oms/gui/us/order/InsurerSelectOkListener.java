/*
 * Forwards an action event, such as an OK button press, to its owning InsurerSelectDialog's onOk
 * handler.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerSelectOkListener implements ActionListener
{
    final InsurerSelectDialog owner;

    InsurerSelectOkListener(final InsurerSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        owner.onOk(event);
    }
}
