package com.norvaza.oms.gui.accounting.batch.quickbooks;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events from its source to the panel's doStateChanged handler unchanged.
 */
class PanelChangeRelay implements ChangeListener {

    final QuickbooksAccountingSyncPanel panel;

    PanelChangeRelay(QuickbooksAccountingSyncPanel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent changeEvent) {
        panel.onTabChanged(changeEvent);
    }

}
