/*
 * Overrides only componentRemoved, so additions to the container do nothing; each removal event
 * reaches the panel unchanged, with the removed child available from the event.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/**
 * Passes component removals to
 * {@link FormsRequestPanel#unregisterListener(ContainerEvent)}.
 */
class ContainerRemovedListener extends ContainerAdapter {
    final FormsRequestPanel panel; 
    
    ContainerRemovedListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void componentRemoved(ContainerEvent e) {
        panel.unregisterListener(e);
    }
}
