/*
 * Passes each component-shown event to the owning AidSelectionDialog's loadRepairOrdersOnShow,
 * which is called every time the component becomes visible.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards component-shown events to the dialog.
 */
class ComponentShownListener extends ComponentAdapter {
    final AidSelectionDialog owner;

    ComponentShownListener(AidSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void componentShown(ComponentEvent event) {
        owner.loadRepairOrdersOnShow(event);
    }
}
