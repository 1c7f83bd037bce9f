package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes every action event from this item to pinEventMenuItemActionPerformed on the owning panel.
 */
class PinEventActionListener implements ActionListener
{

	final SchedulingMainPanel this$0;

	PinEventActionListener( SchedulingMainPanel schedulingmainpanel )
	{
		super();
		this$0 = schedulingmainpanel;
	}

	public void actionPerformed( ActionEvent actionevent )
	{
		this$0.pinEventMenuItemActionPerformed( actionevent );
	}
}
