package com.norvaza.oms.gui.browser;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CustomerBrowserSelectionListener implements ListSelectionListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserSelectionListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(final ListSelectionEvent listSelectionEvent) {
        // Skips the events fired while the selection is still moving, so onSelectionChanged runs once for
        // each settled change.
        if(!listSelectionEvent.getValueIsAdjusting()) {
            panel.onSelectionChanged(listSelectionEvent);
        }
    }
}
