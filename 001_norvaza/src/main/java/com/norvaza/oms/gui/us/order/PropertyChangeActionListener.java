package com.norvaza.oms.gui.us.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that refreshes the owning dialog by forwarding the action as a property change.
 */
class PropertyChangeActionListener implements ActionListener
{
	/**
	 * The dialog that every action is forwarded to.
	 */
	final InsurerSelectDialog owner;

	PropertyChangeActionListener(final InsurerSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e)
    {
        // Every action, whatever its source, leads to the same refresh call with no event object.
        owner.propertyChange(null);
    }
}
