/*
 * Adapter that turns property change notifications into calls on the name panel's relationship
 * setter, passing each event as received without filtering by property name.
 */
package com.norvaza.oms.gui.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes each property change on to AlternateContactDetailsNamePanel.setRelationshipOnChange.
 */
class AlternateContactDetailsNamePropertyListener
        implements PropertyChangeListener
{

    /**
     * Final panel reference; a null panel would fail on the first change event.
     */
    final AlternateContactDetailsNamePanel panel;

    AlternateContactDetailsNamePropertyListener(AlternateContactDetailsNamePanel nameentrypanel)
    {
        super();
        panel = nameentrypanel;
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        panel.setRelationshipOnChange(propertychangeevent);
    }
}
