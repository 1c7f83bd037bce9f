package com.norvaza.oms.gui.accounting;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change to owner.refreshSaveState; no name check here.
 */
class PropertyChangeForwarder
    implements PropertyChangeListener
{
    final AidSelectionDialog owner;

    PropertyChangeForwarder(AidSelectionDialog owner)
    {
        this.owner = owner;

    }

    public void propertyChange(PropertyChangeEvent propertyData)
    {
        owner.refreshSaveState(propertyData);

    }

}
