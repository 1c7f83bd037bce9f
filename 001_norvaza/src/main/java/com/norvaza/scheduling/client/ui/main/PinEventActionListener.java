/*
 * Routes action events to the panel's pinEventMenuItemActionPerformed handler, passing the event
 * on unchanged; the panel is fixed at construction.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PinEventActionListener implements ActionListener
{

	final SchedulingMainPanel panel;

	PinEventActionListener( SchedulingMainPanel schedulingmainpanel )
	{
		super();
		panel = schedulingmainpanel;
	}

	public void actionPerformed( ActionEvent actionevent )
	{
		panel.pinEventMenuItemActionPerformed( actionevent );
	}
}
