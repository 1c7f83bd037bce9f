package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes every action event from this item to jMenuItem12ActionPerformed on the owning panel.
 */
class MenuItem12ActionListener implements ActionListener
{

	final SchedulingMainPanel this$0;

	MenuItem12ActionListener( SchedulingMainPanel schedulingmainpanel )
	{
		super();
		this$0 = schedulingmainpanel;
	}

	public void actionPerformed( ActionEvent actionevent )
	{
		this$0.jMenuItem12ActionPerformed( actionevent );
	}
}
