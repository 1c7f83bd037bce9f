package com.norvaza.oms.gui.admin.common;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * A ComponentListener for responding when the main panel is shown.
 */
class ListItemComponentShownListener extends ComponentAdapter {

    final GenericListItemEditingPanel owner;

    ListItemComponentShownListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the event on to the panel
     * @param event ComponentEvent containing information on the component's visibility change
     */
    @Override
    public void componentShown(ComponentEvent event) {
        // Called each time the panel becomes visible, not only the first time.
        owner.onComponentShown(event);
    }
}
