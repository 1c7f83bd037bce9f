/*
 * Turns any action event into a call to the HTML form list panel's onEdit, passing null instead of
 * the event.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HtmlFormListActionListener implements ActionListener
{
	final HTMLFormListPanel panel;


	HtmlFormListActionListener(HTMLFormListPanel panel)
	{
		this.panel = panel;
	}


	@Override
	public void actionPerformed(ActionEvent event)
	{
		panel.onEdit((ActionEvent) null);
	}
}
