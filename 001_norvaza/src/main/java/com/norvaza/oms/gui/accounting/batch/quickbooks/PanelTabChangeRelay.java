package com.norvaza.oms.gui.accounting.batch.quickbooks;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events from its source to the panel's onTabChanged handler unchanged.
 */
class PanelTabChangeRelay implements ChangeListener {

    final QuickbooksAccountingSyncPanel panel;

    PanelTabChangeRelay(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent changeEvent) {
        panel.onTabChanged(changeEvent);
    }

}
