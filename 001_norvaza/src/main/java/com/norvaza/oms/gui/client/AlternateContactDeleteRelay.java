package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener relay for delete button. Deletes the alternate contact.
 * 
 */
class AlternateContactDeleteRelay implements ActionListener {

	/**
	 * The panel hosting UI widget that triggers event or actions.
	 */

	final AlternateContactDetailsPanel panel;

	/**
	 * 
	 * @param panel
	 *            the panel hosting the selector
	 */
	AlternateContactDeleteRelay( AlternateContactDetailsPanel panel )
	{

		// Each delete button event is passed unchanged to onDelete on this panel.
		this.panel = panel;

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * java.awt.event.ActionListener#actionPerformed (java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed( ActionEvent e )
	{

		// Invoke handler
		panel.onDelete( e );

	}
}
