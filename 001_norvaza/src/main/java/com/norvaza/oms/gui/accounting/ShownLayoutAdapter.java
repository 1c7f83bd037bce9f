/*
 * Reacts only to componentShown. The other ComponentAdapter callbacks stay empty, so hiding,
 * moving or resizing never triggers loadClientAidsOnShow.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Calls owner.loadClientAidsOnShow each time the component becomes shown.
 */
class ShownLayoutAdapter
    extends ComponentAdapter
{
    final AidSelectionDialog owner;

    ShownLayoutAdapter(AidSelectionDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void componentShown(ComponentEvent evt)
    {
        owner.loadClientAidsOnShow(evt);
    }
}
