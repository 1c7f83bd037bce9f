/*
 * Reacts only to componentShown. The constructor parameter called receiver is stored as owner, and
 * hide, move and resize events stay ComponentAdapter no-ops.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Calls owner.loadStockAidsOnShow each time the component becomes shown.
 */
class ShownRefreshAdapter
    extends ComponentAdapter
{
    final AidSelectionDialog owner;

    ShownRefreshAdapter(AidSelectionDialog receiver)
    {
        this.owner = receiver;
    }

    @Override
    public void componentShown(ComponentEvent evt)
    {
        owner.loadStockAidsOnShow(evt);
    }
}
