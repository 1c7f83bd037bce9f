/*
 * Routes action events from one menu item to jMenuItem9ActionPerformed on SchedulingMainPanel,
 * passing the event on unchanged; the panel is fixed at construction.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuItem9ActionListener implements ActionListener
{

	final SchedulingMainPanel panel;

	MenuItem9ActionListener( SchedulingMainPanel schedulingmainpanel )
	{
		super();
		panel = schedulingmainpanel;
	}

	public void actionPerformed( ActionEvent actionevent )
	{
		panel.jMenuItem9ActionPerformed( actionevent );
	}
}
