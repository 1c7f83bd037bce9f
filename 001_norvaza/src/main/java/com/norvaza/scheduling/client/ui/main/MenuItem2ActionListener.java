/*
 * Routes action events from one menu item to jMenuItem2ActionPerformed on SchedulingMainPanel,
 * passing the event on unchanged; the panel is fixed at construction.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuItem2ActionListener implements ActionListener
{

	final SchedulingMainPanel panel;

	MenuItem2ActionListener( SchedulingMainPanel schedulingmainpanel )
	{
		super();
		panel = schedulingmainpanel;
	}

	public void actionPerformed( ActionEvent actionevent )
	{
		panel.jMenuItem2ActionPerformed( actionevent );
	}
}
